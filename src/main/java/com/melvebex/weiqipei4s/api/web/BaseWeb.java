/*
 * Sends HTTP POST requests to API_URL plus "/module/table/method" and turns the JSON replies into
 * results or exceptions; the other api.web classes go through this one. request and
 * requestWithTokenMaunally check the network, check that parameters come as name/value pairs, post
 * them, then pass the reply text to parseResponse. A reply with code 1 yields its "data" element,
 * and any other code becomes a BizFailure. download returns the raw stream and skips
 * parseResponse.
 */
package com.melvebex.weiqipei4s.api.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.OperationTimeOutException;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.utils.NetworkDetection;
import com.melvebex.weiqipei4s.utils.http.Post;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * Web 接口父类 
 * 
 */
@SuppressLint("SimpleDateFormat")
public class BaseWeb {
	/**
	 * Tag for the log line that parseResponse writes when the server returns an error code.
	 */
	private static final  String WEB_LOG_TAG = "======= BaseWeb =======";
	/**
	 * Key names in every reply object: "code" picks success or failure, "data" carries the payload
	 * on success, and "message" carries the text shown on failure.
	 */
	private static final String RESPONSE_CODE = "code";
	private static final String RESPONSE_DATA = "data";
	private static final String RESPONSE_MESSAGE = "message";
	
	// API_URL 
	public static String API_URL = "https://www.yuanyewang.cn";
	/**
	 * UTF-8 request
	 * @param module module name
	 * @param table table name
	 * @return
	 * @throws MelveBexException, BizFailure
	 */
	protected static JsonElement request(String module,String table,String method,Object... params) throws MelveBexException, BizFailure { 
		// Fails fast with a user-facing BizFailure before any connection is tried.
		if (NetworkDetection.isNetworkAvailable(App.getmAppContext()) == false) {

			throw new BizFailure("无法连接到网络，请检查网络配置！","无法连接到网络，请检查网络配置！");
		}
		// Arguments alternate name then value, e.g. ("userid",5,"token",t) has length 4; an odd
		// count would leave a name with no value.
		if (params.length % 2 != 0)
			throw new IllegalArgumentException("Invalid parameters count: " + params.length);
		Post post = new Post(buildRequestUrl(module, table, method));
	
		try {
			// The reply is logged in full before parsing, so errors can be matched to the raw
			// text.
			String response = post.execute(params);
			Log.e("response",response);
			return parseResponse(response);			
		} catch (SocketTimeoutException ex) {
			Log.e("request", "request exception", ex);
			// This catch comes before the IOException one; SocketTimeoutException is a subclass
			// and would otherwise be wrapped as a plain MelveBexException.
			throw new OperationTimeOutException(ex);
		} catch (BizFailure ex) {
			Log.e("request", "other request exception", ex);
			// Server-side failures from parseResponse are rethrown unchanged so callers keep the
			// server's message, instead of being wrapped by the Exception catch below.
			throw ex; 
		}  catch (IOException ex) {
			Log.e("request", "request exception", ex);
			throw new MelveBexException(ex);
		} catch (Exception ex) {
			Log.e("request", "other request exception", ex);
			throw new MelveBexException(ex);
		}
		
	}
	
	/**
	 * 该方法只能在异步线程中调用
	 * @param module
	 * @param table
	 * @param method
	 * @param accessToken
	 * @param params
	 * @return
	 * @throws MelveBexException
	 * @throws BizFailure
	 */
	protected static JsonElement requestWithTokenMaunally(String module,String table,String method,String accessToken,Object... params) throws MelveBexException, BizFailure {
		if (NetworkDetection.isNetworkAvailable(App.getmAppContext()) == false) {
			throw new BizFailure("无法连接到网络，请检查网络配置！","network is note available!!!!");
		}
		if (params.length % 2 != 0)
			throw new IllegalArgumentException("Invalid parameters count: " + params.length);
		Post post = new Post(buildRequestUrl(module, table, method));
		Log.d("start city server url", buildRequestUrl(module, table, method));
	
		String response;
		// 令牌随参数以 token 发送
		Object[] withToken = Arrays.copyOf(params, params.length + 2);
		// With 4 params the copy has length 6, so "token" and its value fill positions 4 and 5 as
		// one more pair.
		withToken[params.length] = "token";
		withToken[params.length + 1] = accessToken;
		try {
			response = post.execute(withToken); 
			Log.e("response",response);
			return parseResponse(response);			
		} catch (SocketTimeoutException ex) {
			// This catch has no BizFailure branch, so an error code from parseResponse reaches the
			// caller wrapped in MelveBexException.
			throw new OperationTimeOutException(ex);
		} catch (IOException ex) {
			Log.e("request", "request exception", ex);
			throw new MelveBexException(ex);
		} catch (Exception ex) {
			Log.e("request", "other request exception", ex);
			throw new MelveBexException(ex);
		}
	}
	
	public static InputStream download(String module,String table,String method,Object... params) throws MelveBexException, BizFailure {
		if (NetworkDetection.isNetworkAvailable(App.getmAppContext()) == false) {
			throw new BizFailure("无法连接到网络，请检查网络配置！","network is note available!!!!");
		}
		Post post = new Post(buildRequestUrl(module, table, method));
		Log.d("start city server url", buildRequestUrl(module, table, method));
		try {
			// The parameter count is not checked here, and the stream goes back to the caller
			// unparsed.
			return post.download(params);
		} catch (IOException ex) {
			Log.e("request", "request exception", ex);
			throw new MelveBexException(ex);
		} catch (RuntimeException ex) {
			Log.e("request", "request exception", ex);
			// Unchecked exceptions become a BizFailure that carries only the exception message.
			throw new BizFailure(ex.getMessage());
		} catch (Exception ex) {
			Log.e("request", "other request exception", ex);
			throw new MelveBexException(ex);
		}		
	}
	/**
	 * 
	 * @param module
	 * @param table
	 * @param method
	 * @return
	 */
	protected static String buildRequestUrl(String module, String table, String method){
		// For example, ("home","user","login") gives API_URL + "/home/user/login".
		String url = String.format("/%s/%s/%s", module, table, method);
		return API_URL + url;
	}

	protected static JsonElement parseResponse(String response) throws MelveBexException, BizFailure {
		try {
			JsonParser jsonParser = new JsonParser();
			// Non-object JSON throws here and ends up as a MelveBexException.
			JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
			int code = jsonObject.get(RESPONSE_CODE).getAsInt();
			String message;
			// success ,return data
			if (code == 1) {
				// The payload may be any JSON type, or null when "data" is absent.
				return jsonObject.get(RESPONSE_DATA);
			} else {// fail , return fail message.
				message = jsonObject.get(RESPONSE_MESSAGE).getAsString();
			}
			Log.e(WEB_LOG_TAG, "code is :" + code + ",message is :" + message);
			
			// These two codes also send a "logout" broadcast through the app context, and a
			// BizFailure is still thrown below.
			if (code == 1103||code == 1126) {

				Intent intent = new Intent();
				intent.setAction("logout");
				App.getmAppContext().sendBroadcast(intent);

			}
			throw new BizFailure(message, "code is error , error code is :" + code);

		} catch (Exception ex) {
			Log.e("parseResponse", "parseResponse exception", ex);
			// A missing "code" or "message" key makes get return null and the call then throws
			// NullPointerException, which is rethrown as an unchecked RuntimeException.
			if (ex instanceof NullPointerException) {
				throw new RuntimeException(ex);
			}else if(ex instanceof BizFailure){
				throw (BizFailure)ex;
			}else {
			throw new MelveBexException(ex);
			}
		}
	}
}
