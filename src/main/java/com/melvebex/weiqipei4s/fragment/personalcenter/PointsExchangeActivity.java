/*
 * Shows the details of one voucher to be bought with points, taken from the launching Intent's
 * extras, and exchanges it on request. onCreate keeps the Intent, then looks up the views,
 * attaches the listeners and fills the views; setData needs the views found first. The confirm
 * button checks the current user's points against the required points that setData wrote on
 * screen. It then calls VoucherBiz.exchange on a worker thread. Only after a successful exchange
 * does it update the in-memory user's points and voucher total on the UI thread and close.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.VoucherBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.utils.LooperUtil;

/** 
 * 
 * 功能描述: 积分兑换抵用券
 * 
 */
public class PointsExchangeActivity extends BaseReceiverAct {
	
	private TextView denomination,condition,type,pieces,total,total_money,date,require_points;
	private Button ok_exchange;
	private LinearLayout ll_back;
	private Intent intent;
	private int amount;
	private int daijinjuanid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points_exchange);
		// If the extra is absent, the voucher id falls back to 0 and that id is still sent to
		// VoucherBiz.exchange.
		daijinjuanid = getIntent().getIntExtra("daijinjuanid", 0);
		intent = getIntent();
		initView();
		initListener();
		setData();
		
	}

	/**
	 * 
	 * 功能描述: 设置数据
	 */
	private void setData() {
		// The extra is shown with a "0" appended, so a value such as "10.0" displays as "¥10.00".
		denomination.setText("¥"+intent.getStringExtra("denomination")+"0");
		type.setText(intent.getStringExtra("type"));
		pieces.setText("x"+intent.getStringExtra("pieces").toString());
		condition.setText(intent.getStringExtra("condition"));
		// The last two characters of the denomination are dropped before parsing, so "10.0" gives
		// 10; with pieces "3" the amount is 30. A value that is not a whole number once trimmed
		// makes parseInt throw here.
		amount = Integer.parseInt(intent.getStringExtra("pieces"))*Integer.parseInt(intent.getStringExtra("denomination").substring(0, intent.getStringExtra("denomination").length()-2));
		total.setText("¥"+amount+".00");
		date.setText(intent.getStringExtra("date"));
		total_money.setText(amount+".00");
		// Points needed are the per-voucher "jifen" extra times the piece count, e.g. 200 × 3 =
		// "600"; a missing extra gives -1 per piece.
		require_points.setText(intent.getIntExtra("jifen", -1)*Integer.parseInt(intent.getStringExtra("pieces"))+"");
		
	}

	private void initListener() {
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ok_exchange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The required points are parsed back from the TextView, so this check depends on
				// setData having run.
				if(App.getCurrentUser().getPoints() >= Integer.parseInt(require_points.getText().toString())){
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The looper lets the failure Toast below be shown from this worker
							// thread, and quits once it has shown.
							Looper.prepare();
							try {
								VoucherBiz.exchange(daijinjuanid,Integer.parseInt(intent.getStringExtra("pieces")));
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(PointsExchangeActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
										// Points are subtracted and the voucher total raised only
										// here, after exchange returned without throwing, so a
										// failed exchange leaves the in-memory user unchanged.
										App.getCurrentUser().setPoints(App.getCurrentUser().getPoints()-Integer.parseInt(require_points.getText().toString()));
										App.getCurrentUser().setVoucher(App.getCurrentUser().getVoucher()+amount);
										finish();
									}
								});
							} catch (MelveBexException e) {
								e.printStackTrace();
							} catch (BizFailure e) {
								// A BizFailure's code is used as the message text; a null code
								// shows nothing, and other exceptions are only printed.
								String errorMsg = e.getCode();
								if(errorMsg != null){
									Toast.makeText(PointsExchangeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							LooperUtil.loop();
						}
					}).start();
				}else{
					Toast.makeText(PointsExchangeActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		denomination = (TextView) findViewById(R.id.denomination);
		condition = (TextView) findViewById(R.id.condition);
		type = (TextView) findViewById(R.id.type);
		pieces = (TextView) findViewById(R.id.pieces);
		total = (TextView) findViewById(R.id.total);
		date = (TextView) findViewById(R.id.date);
		total_money = (TextView) findViewById(R.id.total_money);
		require_points = (TextView) findViewById(R.id.require_points);
		ok_exchange = (Button) findViewById(R.id.ok_exchange);
	}

	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}
}
