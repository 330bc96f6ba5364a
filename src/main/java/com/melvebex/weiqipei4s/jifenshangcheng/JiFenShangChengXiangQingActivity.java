/*
 * Shows one exchangeable item, chosen by the shopid passed in the Intent together with the user's
 * points. The user picks a quantity and a delivery address, then confirms the exchange. The detail
 * request is built in initView and run again on every onResume, so its fields, including the
 * address, are reloaded whenever the screen comes back, for example from the address picker. The
 * exchange request is sent only from the positive button of the confirm dialog, and it closes the
 * screen on success. A phone field with a format check starts a 60-second countdown on the code
 * button.
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.BaseActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.fragment.personalcenter.AddressChooseAct;
import com.zcx.helper.http.AsyCallBack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JiFenShangChengXiangQingActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout back_rel;
	private TextView center_tv, price_tv, content_tv, name_tv, duihuan_tv, jifen_tv, address_tv;
	private Bundle bundle;
	private ShouyeBannerView shouyeBannerView;
	private ScrollView scrollview;
	private EditText yanzhengma_et, phone_et;
	private CountDownTimer timer;
	private TextView yanzhengma_tv, tishi, yonghudangqianjifen_tv;
	/**
	 * Read from the Intent extras; they stay null when the Intent has none.
	 */
	private String shopid, yonghujifen;
	private RelativeLayout dizhi_rel;
	private TextView jian_tv, jia_tv, num_tv;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jifenshangchengxiangqing_activity);
		// Extras are read before initView, because initView puts yonghujifen into a label and
		// shopid into the detail request.
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// A missing key gives an empty string rather than null.
			shopid = bundle.getString("shopid", "");
			yonghujifen = bundle.getString("yonghujifen", "");
		}
		initView();
		setListener();
	}

	private void setListener() {
		back_rel.setOnClickListener(this);
		yanzhengma_tv.setOnClickListener(this);
		duihuan_tv.setOnClickListener(this);
	}

	private void initView() {
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		back_rel = (RelativeLayout) findViewById(R.id.back_rel);
		center_tv = ((TextView) findViewById(R.id.center_tv));
		center_tv.setVisibility(View.VISIBLE);
		duihuan_tv = (TextView) findViewById(R.id.duihuan_tv);
		name_tv = (TextView) findViewById(R.id.name_tv);
		jifen_tv = (TextView) findViewById(R.id.jifen_tv);
		content_tv = (TextView) findViewById(R.id.content_tv);
		price_tv = (TextView) findViewById(R.id.price_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
		center_tv.setText("积分换礼");
		jian_tv = (TextView) findViewById(R.id.jian_tv);
		num_tv = (TextView) findViewById(R.id.num_tv);
		jia_tv = (TextView) findViewById(R.id.jia_tv);
		dizhi_rel = (RelativeLayout) findViewById(R.id.dizhi_rel);
		dizhi_rel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Opens the address picker with isfanhui set to true.
				bundle.putBoolean("isfanhui", true);
				intent.putExtras(bundle);
				intent.setClass(JiFenShangChengXiangQingActivity.this, AddressChooseAct.class);
				startActivity(intent);
			}
		});
		jia_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// num_tv must hold plain digits, since parseInt throws on anything else.
				num_tv.setText((Integer.parseInt(num_tv.getText().toString()) + 1) + "");
			}
		});
		jian_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count never goes below 1: at "1" the tap does nothing, and at "3" it shows
				// "2".
				if (Integer.parseInt(num_tv.getText().toString()) > 1) {
					num_tv.setText((Integer.parseInt(num_tv.getText().toString()) - 1) + "");
				}
			}
		});
		yonghudangqianjifen_tv = (TextView) findViewById(R.id.yonghudangqianjifen_tv);
		yonghudangqianjifen_tv.setText(yonghujifen + "积分");
		yanzhengma_tv = (TextView) findViewById(R.id.yanzhengma_tv);

		phone_et = (EditText) findViewById(R.id.phone_et);
		yanzhengma_et = (EditText) findViewById(R.id.yanzhengma_et);
		tishi = (TextView) findViewById(R.id.tishi);
		// Hidden until the countdown starts, when it takes the place of the code button.
		tishi.setVisibility(View.GONE);
		shouyeBannerView = (ShouyeBannerView) findViewById(R.id.shouyeBannerView);

		// Built once here; onResume runs it, so the lifecycle keeps it from being used before it
		// exists.
		GetHome_Index_Jifen_shopInfo = new GetHome_Index_Jifen_shopInfo(new AppCache(this).getmUser()[3] + "", App.getCurrentUser().getToken(), shopid,
				new AsyCallBack<GetHome_Index_Jifen_shopInfo.Info>() {
					public void onEnd(String toast, int type) throws Exception {
						super.onEnd(toast, type);
					}

					public void onFail(String toast, int type) throws Exception {
						super.onFail(toast, type);
					}

					public void onStart(int type) throws Exception {
						super.onStart(type);
					}

					public void onSuccess(String toast, int type, GetHome_Index_Jifen_shopInfo.Info t) throws Exception {
						super.onSuccess(toast, type, t);
						// The scroll view is made visible only once data has arrived.
						scrollview.setVisibility(View.VISIBLE);
						shouyeBannerView.setItemList(t.duihuans);
						name_tv.setText(t.title);
						content_tv.setText(t.desc);
						price_tv.setText("市场参考价格:" + t.price + "元");
						jifen_tv.setText(t.jifen);
						// The address is filled only when all three region parts are non-null, and
						// it is joined with no separators. Otherwise address_tv keeps its earlier
						// text, which is empty at first and so blocks the exchange below.
						if (t.sheng != null && t.shi != null && t.xian != null) {
							address_tv.setText(t.sheng + "" + t.shi + "" + t.xian + "" + t.address);
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, which also covers the first display after onCreate.
		GetHome_Index_Jifen_shopInfo.execute(this, false);
	}

	public static boolean isMobile(String mobiles) {
		// Matches exactly 11 characters: a 1, one character from the bracketed set, then nine
		// digits. For example, 13812345678 matches, but 12812345678 and 1381234567 do not.
		Pattern pattern = Pattern.compile("^[1][3,4,5,7,8,9][0-9]{9}$");
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rel:
			finish();
			break;
		case R.id.yanzhengma_tv:
			// The empty check comes first so that an empty field gets its own message rather than
			// the format error.
			if ("".equals(phone_et.getText().toString())) {
				Toast.makeText(this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
				phone_et.requestFocus();
				return;
			} else if (!isMobile(phone_et.getText().toString())) {
				Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
				phone_et.requestFocus();
				return;
			}
			// Counts down 60000 ms in 1000 ms ticks, showing the seconds left, e.g. 59000 ms shows
			// "59秒后重新获取". The code button stays hidden until onFinish restores it, so it cannot
			// start a second timer while one is running.
			timer = new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					yanzhengma_tv.setVisibility(View.GONE);
					tishi.setVisibility(View.VISIBLE);
					tishi.setText((millisUntilFinished / 1000) + "秒后重新获取");
				}

				@Override
				public void onFinish() {
					yanzhengma_tv.setVisibility(View.VISIBLE);
					tishi.setVisibility(View.GONE);
				}
			};
			timer.start();

			break;
		case R.id.duihuan_tv:
			// An address is required, and address_tv stays empty until the detail reply fills it.
			if ("".equals(address_tv.getText().toString())) {
				Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
				return;
			}
			final MyAlertDialog ad = new MyAlertDialog(JiFenShangChengXiangQingActivity.this);
			ad.setMessage("兑换商品");
			ad.setPositiveButton("确定", new OnClickListener() {

				@Override
				public void onClick(View v) {
					ad.dismiss();
					// Sends the address text as shown, the quantity string from num_tv and the
					// item's shopid.
					new GetHome_Index_Jifen_shoping(new AppCache(JiFenShangChengXiangQingActivity.this).getmUser()[3] + "", App.getCurrentUser().getToken(),
							address_tv.getText().toString(), num_tv.getText().toString(), shopid, new AsyCallBack<GetHome_Index_Jifen_shoping.Info>() {
						public void onEnd(String toast, int type) throws Exception {
							super.onEnd(toast, type);
						}

						public void onFail(String toast, int type) throws Exception {
							super.onFail(toast, type);
							// Shows the server's own message as the toast.
							Toast.makeText(JiFenShangChengXiangQingActivity.this, toast, Toast.LENGTH_SHORT).show();
						}

						public void onStart(int type) throws Exception {
							super.onStart(type);
						}

						public void onSuccess(String toast, int type, GetHome_Index_Jifen_shoping.Info t) throws Exception {
							super.onSuccess(toast, type, t);
							Toast.makeText(JiFenShangChengXiangQingActivity.this, "兑换成功!", Toast.LENGTH_SHORT).show();
							// Closes this screen, so the user goes back to the one that opened it.
							finish();
						}
					}).execute(JiFenShangChengXiangQingActivity.this, false);
				}
			});
			ad.setNegativeButton("取消", new OnClickListener() {

				@Override
				public void onClick(View v) {
					ad.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Detail request, built in initView and run again from onResume.
	 */
	GetHome_Index_Jifen_shopInfo GetHome_Index_Jifen_shopInfo;
	private GetHome_Index_Jifen_shopInfo.Info jsoninfo;
}
