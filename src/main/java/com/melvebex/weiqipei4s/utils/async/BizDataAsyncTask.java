/*
 * Runs doExecute on AsyncTask's background thread and keeps either declared exception in a field
 * instead of letting it escape. onPostExecute then calls exactly one of the three callbacks on the
 * main thread. The exception field is checked before the failure field, and success is reported
 * with whatever result doExecute returned, null included.
 */
package com.melvebex.weiqipei4s.utils.async;

import android.os.AsyncTask;

import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;

/**
 * 后台取业务数据，结果在主线程分发给成功、异常或业务失败
 */
public abstract class BizDataAsyncTask<T> extends AsyncTask<Void, Void, T> {
	private MelveBexException exception;
	private BizFailure failure;

	protected abstract T doExecute() throws MelveBexException, BizFailure;

	protected abstract void onExecuteSucceeded(T result);

	protected abstract void onExecuteException(MelveBexException exception);

	protected abstract void onExecuteFailure(BizFailure failure);

	@Override
	protected T doInBackground(Void... params) {
		try {
			return doExecute();
		} catch (MelveBexException e) {
			exception = e;
		} catch (BizFailure e) {
			failure = e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(T result) {
		if (exception != null) {
			onExecuteException(exception);
		} else if (failure != null) {
			onExecuteFailure(failure);
		} else {
			onExecuteSucceeded(result);
		}
	}
}
