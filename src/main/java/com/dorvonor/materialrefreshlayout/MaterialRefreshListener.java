package com.dorvonor.materialrefreshlayout;

/**
 * 刷新过程监听
 */
public abstract class MaterialRefreshListener {
    /**
     * 刷新方法
     */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * 加载，上拉
     */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout){}

    /**
     * 完成（加载/刷新）
     */
    public void onfinish(){}
}
