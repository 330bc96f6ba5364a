// Stand-in for the zcx helper library's POST request (not served by any registry): AsyGet's
// behaviour, with the parameters sent as a form body instead of a query.
package com.zcx.helper.http;

public class AsyPost<T> extends AsyGet<T> {

	public AsyPost(AsyCallBack<T> callBack) {
		super(callBack);
		post = true;
	}

}
