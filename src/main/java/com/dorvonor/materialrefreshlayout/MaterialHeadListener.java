package com.dorvonor.materialrefreshlayout;

/**
 * 自定义Header的接口
 */
public interface MaterialHeadListener {
    /**
     * 开始下拉
     */
    void onBegin(MaterialRefreshLayout materialRefreshLayout);

    /**
     * 下拉过程中
     * @param fraction 下拉的比例
     */
    void onPull(MaterialRefreshLayout materialRefreshLayout,float fraction);

    /**
     * 释放
     * @param fraction  释放的比例
     */
    void onRelease(MaterialRefreshLayout materialRefreshLayout,float fraction);

    /**
     * 刷新中
     */
    void onRefreshing(MaterialRefreshLayout materialRefreshLayout);

    /**
     * 刷新完成
     */
    void onComlete(MaterialRefreshLayout materialRefreshLayout);
}
