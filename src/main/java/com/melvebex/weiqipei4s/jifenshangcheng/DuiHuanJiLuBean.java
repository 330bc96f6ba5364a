package com.melvebex.weiqipei4s.jifenshangcheng;

/**
 * One exchange record from the listuser request. jifen is the unit price, and zong_jifen is the
 * total.
 */
public class DuiHuanJiLuBean {
	public String id;// (string, optional): <id> ,
	public String userid;// (string, optional): <用户id> ,
	public String send_status;// (string, optional): <状态;1未发货;2已发货> ,
	public String phone;// (string, optional): <联系电话> ,
	public String address;// (string, optional): <地址> ,
	public String lianxiren;// (string, optional): <联系人> ,
	public String jifen;// (string, optional): <单价> ,
	public String create_time;// (string, optional): <兑换时间> ,
	public String jifen_shop_id;// (string, optional): <商品id> ,
	public String num;// (string, optional): <购买数量> ,
	public String zong_jifen;// (string, optional): <合计> ,
}
