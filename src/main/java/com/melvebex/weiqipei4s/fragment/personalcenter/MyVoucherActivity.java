package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.VoucherBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.VoucherInfo;
import com.melvebex.weiqipei4s.utils.LooperUtil;

import java.util.List;

/**
 * 戒买卡代金券
 * 
 */
public class MyVoucherActivity extends BaseReceiverAct {
	private LinearLayout ll_back;
	private ListView my_voucher_list;
	private VoucherAdapter voucherAdapter;
	private String errorMsg;
	/**
	 * Running voucher total, starting at 0 and added to on the UI thread.
	 */
	private float total;
	private TextView my_voucher_counts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_voucher);
		initView();
		initListener();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Looper is prepared so that getData() can show a Toast from this thread; it quits
				// once the Toast has shown
				Looper.prepare();
				getData();
				LooperUtil.loop();
			}
		}).start();
	}

	private void getData() {
		try {
			// Final local so the UI-thread runnable can capture it.
			final List<VoucherInfo> data = VoucherBiz.index(1);
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					voucherAdapter = new VoucherAdapter(data,MyVoucherActivity.this);
					my_voucher_list.setAdapter(voucherAdapter);
					for (VoucherInfo info : data) {
						// The sum of money × num keeps its cents. For example, 9.5×2 gives 19,
						// then adding 0.5×1 gives 19.5.
						total = info.getMoney()*info.getNum() + total;
					}
					// The total is shown with two decimals, so 19.5 shows as "19.50".
					my_voucher_counts.setText(String.format("%.2f", total));
					// The same total, in whole yuan as the user holds it, is stored on the current user.
					App.getCurrentUser().setVoucher((int) total);
				}
			});
			
			
		} catch (MelveBexException e) {
			e.printStackTrace();
		} catch (BizFailure e) {
			errorMsg = e.getCode();
			if (errorMsg != null) {
				Toast.makeText(MyVoucherActivity.this, errorMsg,
						Toast.LENGTH_LONG).show();
				errorMsg = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initListener() {
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyVoucherActivity.this.finish();
			}
		});
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		my_voucher_counts=(TextView) findViewById(R.id.my_voucher_counts);
		my_voucher_list=(ListView) findViewById(R.id.my_voucher_list);
	}

	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}

}
