package com.melvebex.weiqipei4s.utils.async;

import android.os.AsyncTask;

/**
 * 简单的后台任务
 */
public abstract class EasyLocalTask<Params, Result> extends AsyncTask<Params, Void, Result> {
}
