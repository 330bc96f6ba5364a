/*
 * Holds one banner image path that ShouyeBannerView appends to a fixed host.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

public class JifenShangChengXiangQingBannerBean {

	public String picurl;
}
