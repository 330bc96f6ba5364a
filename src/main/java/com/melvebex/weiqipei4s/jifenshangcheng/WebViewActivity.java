/*
 * Screen that fetches an HTML5 entry selected by the "type" extra and shows its title. When the
 * response type is "0", the content is loaded as a URL in a WebView, and a spinner stands in until
 * progress reaches 100. Any other response type renders the content as HTML text in a TextView.
 * The back area closes the screen.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvebex.weiqipei4s.BaseActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.cpv.CircularProgressView;
import com.zcx.helper.http.AsyCallBack;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	GetHome_Index_html5 html5Request;

	private RelativeLayout back_rel;

	private CircularProgressView pb;
	WebView webView1;
	private TextView name_tv;
	private TextView center_tv;
	private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview_activity);
		initView();
		initValue();
		setListener();

	}

	public void initView() {
		name_tv = (TextView) findViewById(R.id.name_tv);
		back_rel = (RelativeLayout) findViewById(R.id.back_rel);
		center_tv = (TextView) findViewById(R.id.center_tv);
		center_tv.setVisibility(View.VISIBLE);
		back_rel.setVisibility(View.VISIBLE);
		pb = (CircularProgressView) findViewById(R.id.pb);
		webView1 = (WebView) findViewById(R.id.webView1);
		webView1.getSettings().setJavaScriptEnabled(true);
		pb.setVisibility(View.VISIBLE);
		// The page stays hidden and the spinner shows until the progress callback or the text
		// branch changes them.
		webView1.setVisibility(View.GONE);
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView1.getSettings().setDomStorageEnabled(true);

		getIntent().getStringExtra("web");

		// Read from the extras that the caller put in a Bundle; the value is null if the caller
		// sent none, and it is passed to the request as is.
		type = getIntent().getStringExtra("type");

		html5Request = new GetHome_Index_html5(type, new AsyCallBack<GetHome_Index_html5.Info>() {
			@Override
			public void onEnd(String toast, int type) throws Exception {
				super.onEnd(toast, type);
			}

			@Override
			public void onFail(String toast, int type) throws Exception {
				super.onFail(toast, type);
			}

			@Override
			public void onStart(int type) throws Exception {

				super.onStart(type);
			}

			@Override
			@SuppressLint("NewApi")
			public void onSuccess(String toast, int type, GetHome_Index_html5.Info t) throws Exception {

				super.onSuccess(toast, type, t);
				center_tv.setText(t.title);
				// The branch depends on the type in the response, not on the extra; "0" means the
				// content is a URL.
				if (t.type.equals("0")) {

					webView1.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// Loading the URL here and returning true keeps every navigation
							// inside this WebView.
							view.loadUrl(url);
							return true;
						}

						@Override
						public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
							// Any certificate error cancels that load instead of continuing with
							// it.
							handler.cancel();
						}
					});
					webView1.loadUrl(t.content);
					webView1.setWebChromeClient(new WebChromeClient() {
						@Override
						public void onProgressChanged(WebView view, int newProgress) {
							// Progress below 100 shows the spinner and hides the page, so a load
							// that restarts its progress hides the page again until it reaches
							// 100.
							if (newProgress == 100) {
								// 当进度条到100的时候 webview加载完成
								pb.setVisibility(View.GONE);
								webView1.setVisibility(View.VISIBLE);
							} else {
								// 当进度小于100时显示进度条
								pb.setVisibility(View.VISIBLE);
								webView1.setVisibility(View.GONE);

							}
						}
					});

				} else {
					// The WebView is never shown in this branch, and only the text view becomes
					// visible.
					pb.setVisibility(View.GONE);

					name_tv.setVisibility(View.VISIBLE);
					name_tv.setText(Html.fromHtml(t.content));
				}
			}
		});
		html5Request.execute(this, false);

	}

	public void initValue() {

	}

	public void setListener() {
		back_rel.setOnClickListener(this);

	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Returns false when there is no active network, and true while it is connected or still
		// connecting.
		return ni != null && ni.isConnectedOrConnecting();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_rel:
			finish();
			break;
		default:
			break;
		}
	}
}
