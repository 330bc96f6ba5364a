/*
 * Holds one prize-win record as public string fields that other code sets directly; the adapter
 * shows the time, description, phone, address and send status from it.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

public class ZhongJiangJiLuBean {
	public String id ;
//	id 竞猜竞拍参与表id
	public String address ;
//	地址
	public String create_time ;
	public String jifen ;
	public String phone ;
	public String lianxiren ;
	public String zhongjiang_desc ;
//	描述
	public String send_status ;
	public String userid ;
	public String is_zhongjiang ;
//	是否中奖
}
