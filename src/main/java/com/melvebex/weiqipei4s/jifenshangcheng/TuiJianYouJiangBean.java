/*
 * Holds one referral record as raw strings, shown row by row in TuiJianYouJiangAdapter.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

public class TuiJianYouJiangBean {
	
	public String id;
	public String userid;
	public String zhuce_id;
	public String phone;
	public String status;
	public String create_time;
	public String get_jifen;
	
}
