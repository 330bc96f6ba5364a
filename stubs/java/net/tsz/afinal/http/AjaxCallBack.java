// Stand-in for afinal's request callback (not served by any registry): FinalHttp calls these on
// the main thread, onStart first, then onSuccess or onFailure.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}

}
