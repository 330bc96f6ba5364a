/*
 * GET request class whose HttpServer annotation binds requests to the service host; the callback
 * passes straight to AsyGet.
 */
package com.melvebex.weiqipei4s;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpServer;

@HttpServer("https://www.service-host.example/")
public class MyAsyGet<T> extends AsyGet<T> {

	public MyAsyGet(AsyCallBack<T> callBack) {
		super(callBack);
	}
	
}
