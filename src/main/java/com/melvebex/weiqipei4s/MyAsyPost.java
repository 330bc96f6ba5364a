/*
 * POST request class whose HttpServer annotation binds requests to the service host; the callback
 * passes straight to AsyPost.
 */
package com.melvebex.weiqipei4s;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;
import com.zcx.helper.http.note.HttpServer;

@HttpServer("https://www.service-host.example/")
public class MyAsyPost<T> extends AsyPost<T> {

	public MyAsyPost(AsyCallBack<T> asyCallBack) {
		super(asyCallBack);
	}
	
}
