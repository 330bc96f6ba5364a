/*
 * Page-size constants shared by the biz classes that extend this one.
 */
package com.melvebex.weiqipei4s.api.biz;

public class BaseBiz {

	public static final int DEFAULT_PAGE_NUM = 20;// 默认每页获取条数

	public static final int DEFAULT_PAGE_NUM_10 = 10;// 默认每页获取条数

	public static final int DEFAULT_PAGE_NUM_5 = 5;// 默认每页获取条数

}
