package com.melvebex.weiqipei4s.entry;

import com.melvebex.weiqipei4s.base.BaseAct;

/**
 * 启动页面
 */

public class SplashAct extends BaseAct {
}
