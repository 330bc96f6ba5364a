package com.melvebex.weiqipei4s.jifenshangcheng;

/**
 * Holds one lottery row. Every field is kept as a string.
 */
public class ChouJiangListViewBean {
	public String id;// (string, optional): 抽奖id ,
	public String item;// (object, optional): <说明有机会> ,
	public String title;// (string, optional): 中奖项 ,
	public String num;// (string, optional): <剩余次数> ,
}
