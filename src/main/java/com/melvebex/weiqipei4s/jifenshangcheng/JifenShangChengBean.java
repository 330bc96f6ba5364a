/*
 * Plain holder for one exchangeable item's fields, all kept as strings.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

public class JifenShangChengBean {
	public String id, title,price,jifen,create_time,head_img,yonghujifen;
	
}
