/*
 * Shows a page in a WebView, chosen by the "urlType" extra of the starting intent. Type 10001
 * loads the "url" extra as an address, and 10002 renders that same extra as HTML markup. Any other
 * positive type is looked up through BaseInfoBiz.html5 in a background task, and the returned
 * Html5Info says whether its content is an address (type 0) or markup (type 1). init reads the
 * extras and picks the branch once, from onCreate, and nothing loads when the network check fails.
 * Every load installs MyWebViewClient, and an optional operation button finishes with result code
 * 10003.
 */
package com.melvebex.weiqipei4s.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.BaseInfoBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.Html5Info;
import com.melvebex.weiqipei4s.utils.NetworkDetection;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

/**
 * JavaScript is switched on in every load path below, so the lint warning for it is suppressed for
 * the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewAct extends BaseReceiverAct implements View.OnClickListener{
	
	private LinearLayout mLlBack; // 返回按钮
	private TextView mTvTitle; // 标题
	private TextView mTvOperation ; //右方操作
	private ScrollView mSvHtml5Str;
	private TextView mTvHtml5Str;
	private WebView mWbShow; // 主视图
	
	/**
	 * Set in init only when the network is available, and cleared once an address has been handed
	 * to the WebView.
	 */
	private Intent data ; // 源数据
	/**
	 * Holds the activity itself so the anonymous task can reach it for toasts.
	 */
	private Context mContext;
	/**
	 * 0 when the extra is missing; 10001 is an address, 10002 is markup, and any other positive
	 * value is a type id sent to BaseInfoBiz.html5.
	 */
	private int mUrlType ; // 地址类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		this.mContext = this;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		this.mLlBack = (LinearLayout) this.findViewById(R.id.ll_back);
		this.mTvTitle = (TextView) this.findViewById(R.id.tv_webview_title);
		this.mTvOperation = (TextView) this.findViewById(R.id.tv_operation);
		this.mWbShow = (WebView) this.findViewById(R.id.wv_show);
		// Hidden by default; shown only when the intent carries operation=true.
		this.mTvOperation.setVisibility(View.GONE);
		
		this.mSvHtml5Str = (ScrollView) this.findViewById(R.id.sv_html5_str);
		this.mTvHtml5Str = (TextView) this.findViewById(R.id.tv_html5_str);
		this.mSvHtml5Str.setVisibility(View.GONE);
		
		this.mLlBack.setOnClickListener(this);
		this.mTvOperation.setOnClickListener(this);
	
		// 若网络不可用
		if (!NetworkDetection.isNetworkAvailable(this)) {
			// Without a network only this toast appears; the title, operation button and page stay
			// as the layout defines them.
			Toast.makeText(this, R.string.network_not_available,
					Toast.LENGTH_LONG).show();
		}else {// 若网络可用
			this.data = this.getIntent();
			
			// 初始化标题文字
			this.mUrlType = 0 ;
			if (this.data != null) {
				String title = this.data.getStringExtra("title");
				if (title != null && !title.trim().equals("")) {
					this.mTvTitle.setText(title);
				}
				boolean flagOperation = this.data.getBooleanExtra("operation", false);
				if(flagOperation){
					this.mTvOperation.setVisibility(View.VISIBLE);
					String strOperation = this.data.getStringExtra("strOperation");
					if(strOperation != null && !strOperation.trim().equals("")){
						this.mTvOperation.setText(strOperation);
					}
				}
				// A missing extra yields 0, which falls through to the invalid-address toast
				// below.
				this.mUrlType = this.data.getIntExtra("urlType" , 0);
			}
			
			// 若地址合法
			if (this.mUrlType !=0 && this.mUrlType >= 0) {
				// Only positive types get here. 10001 and 10002 are handled locally, and any other
				// value, e.g. 3, is fetched as a type id by getHtml5Info.
				if (this.mUrlType == 10001) { // 外网
					WebSettings webSettings = this.mWbShow.getSettings();
					webSettings.setJavaScriptEnabled(true); // 支持JS
					webSettings.setSupportZoom(false); // 不支持缩放
					webSettings.setBuiltInZoomControls(false); // 关闭内置缩放机制
					webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
					if (android.os.Build.VERSION.SDK_INT > 13) {
						webSettings.setDisplayZoomControls(false); // 隐藏缩放控件
					}
					
					this.mWbShow.setWebViewClient(new MyWebViewClient());
					this.mWbShow.loadUrl(this.data.getStringExtra("url")); // 加载url
					// Nothing later in the class reads the intent, so the field is released after
					// the address is passed to loadUrl.
					this.data = null;
					
				}else if(this.mUrlType == 10002){ // 纯html码
						// 若html码不为空
						if(!StringUtil.isEmpty(this.data.getStringExtra("url"))){
							// Same settings as the address branch, plus wide viewport and overview
							// mode so markup wider than the screen is zoomed out to fit.
							WebSettings webSettings = this.mWbShow.getSettings();
							webSettings.setJavaScriptEnabled(true); // 支持JS
							webSettings.setSupportZoom(false); // 不支持缩放
							webSettings.setBuiltInZoomControls(false); // 关闭内置缩放机制
							webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
							// 设置按比例缩放
							webSettings.setUseWideViewPort(true);
							webSettings.setLoadWithOverviewMode(true);
							if (android.os.Build.VERSION.SDK_INT > 13) {
								webSettings.setDisplayZoomControls(false); // 隐藏缩放控件
							}
							
							this.mWbShow.setWebViewClient(new MyWebViewClient());
							// A null base URL with text/html and utf-8 renders the extra's string
							// as markup. When the string is empty nothing loads and no toast is
							// shown.
							this.mWbShow.loadDataWithBaseURL(null, this.data.getStringExtra("url"), "text/html", "utf-8", null);
						}
				} else { // 内网
					this.getHtml5Info();
				}
			

				
			}else { // 若地址不合法
				// Reached for a missing extra (0) or a negative type.
				Toast.makeText(this, R.string.msg_invalid_url, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 获得内网地址
	 */
	private void getHtml5Info(){
		// The lookup runs in doInBackground, and only onPostExecute touches the WebView.
		new EasyLocalTask<Void, Html5Info>() {

			@Override
			protected Html5Info doInBackground(Void... params) {
				// Either exception is printed and leaves html null, which onPostExecute reports as
				// an invalid address.
				Html5Info html = null;
				try {
					html = BaseInfoBiz.html5(WebViewAct.this.mUrlType);
				} catch (BizFailure e) {
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return html;
			}

			@Override
			protected void onPostExecute(Html5Info result) {
				super.onPostExecute(result);
				
				if (result == null) { // 若地址不合法
					Toast.makeText(WebViewAct.this.mContext,
							R.string.msg_invalid_url, Toast.LENGTH_LONG).show();
				} else { // 若地址合法
					String content = result.getContent();

					// Type 0 means content is an address and type 1 means it is markup. Any other
					// type, or empty content (e.g. type 1 with ""), falls to the invalid-address
					// toast.
					if (result.getType() == 0 && !StringUtil.isEmpty(content)) { // 外网
						WebSettings webSettings = WebViewAct.this.mWbShow.getSettings();
						webSettings.setJavaScriptEnabled(true); // 支持JS
						webSettings.setSupportZoom(false); // 不支持缩放
						webSettings.setBuiltInZoomControls(false); // 关闭内置缩放机制
						webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
						if (android.os.Build.VERSION.SDK_INT > 13) {
							webSettings.setDisplayZoomControls(false); // 隐藏缩放控件
						}

						// WebViewAct.this.new is needed because MyWebViewClient is an inner class
						// of the activity and this code runs inside the anonymous task.
						WebViewAct.this.mWbShow.setWebViewClient(
										WebViewAct.this.new MyWebViewClient());
						WebViewAct.this.mWbShow.loadUrl(content); // 加载url
					} else if (result.getType() == 1 && !StringUtil.isEmpty(content)) { // html码
						WebSettings webSettings = WebViewAct.this.mWbShow.getSettings();
						webSettings.setJavaScriptEnabled(true); // 支持JS
						webSettings.setSupportZoom(false); // 不支持缩放
						webSettings.setBuiltInZoomControls(false); // 关闭内置缩放机制
						webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
						// 设置按比例缩放
						webSettings.setUseWideViewPort(true);
						webSettings.setLoadWithOverviewMode(true);
						if (android.os.Build.VERSION.SDK_INT > 13) {
							webSettings.setDisplayZoomControls(false); // 隐藏缩放控件
						}

						WebViewAct.this.mWbShow.setWebViewClient(
										WebViewAct.this.new MyWebViewClient());
						WebViewAct.this.mWbShow.loadDataWithBaseURL(null,
										content, "text/html", "utf-8", null);
					} else {
						Toast.makeText(WebViewAct.this.mContext,
								R.string.msg_invalid_url, Toast.LENGTH_LONG)
								.show();
					}
				}
			}

		}.execute();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;
		case R.id.tv_operation:
			Intent resultData = new Intent();
			resultData.putExtra("chooseState", true);
			// Returns result code 10003 with chooseState=true to the starting activity; the back
			// button finishes without setting a result.
			WebViewAct.this.setResult(10003, resultData);
			this.finish();
			break;
		default:
			break;
		}
	}


	// 拦截页面内的跳转
	private class MyWebViewClient extends WebViewClient {

		/**
		 * Returning true stops the WebView from following links tapped inside the page, so it
		 * stays on the page loaded by loadUrl or loadDataWithBaseURL.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}

		// 页面开始加载时，执行本方法
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The start and finish callbacks only defer to WebViewClient and add no behaviour.
			super.onPageStarted(view, url, favicon);
		}

		// 解析页面完成之后，执行本方法
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}
	
	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
		
	}
}
