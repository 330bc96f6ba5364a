// Stand-in for the zcx helper library's request callback (not served by any registry): AsyGet
// calls these on the main thread, onStart first and onEnd last; the bodies do nothing.
package com.zcx.helper.http;

public class AsyCallBack<T> {

	public void onStart(int type) throws Exception {
	}

	public void onSuccess(String toast, int type, T t) throws Exception {
	}

	public void onFail(String toast, int type) throws Exception {
	}

	public void onEnd(String toast, int type) throws Exception {
	}

}
