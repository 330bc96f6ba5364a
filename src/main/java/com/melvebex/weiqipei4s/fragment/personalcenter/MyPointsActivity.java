/*
 * Shows the current user's points and a list of voucher records. onCreate binds the views and
 * click handlers, then starts a worker thread that calls getData. getData fetches the list through
 * VoucherBiz and sets the adapter on the UI thread. If the fetch fails with a BizFailure, its code
 * is shown as a Toast. The points figure comes from App's current user and is set again on every
 * resume.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.VoucherBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.common.WebViewAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.VoucherInfo;
import com.melvebex.weiqipei4s.utils.LooperUtil;

import java.util.List;

/**
 * 我的积分
 * 
 */
public class MyPointsActivity extends BaseReceiverAct {

	private TextView my_points_counts;
	private TextView points_rule;
	private PointsAdapter pointsAdapter;
	private LinearLayout ll_back;
	private String errorMsg;
	private ListView my_voucher_list;

	/**
	 * Filled on the worker thread and read by the UI-thread runnable in getData, so it is a field
	 * rather than a local.
	 */
	private List<VoucherInfo> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_points);
		initView();

		initListener();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Looper is prepared so that getData() can show a Toast from this thread
				Looper.prepare();

				getData();
				// Runs this thread's message queue until a Toast created in getData() has been
				// shown.
				LooperUtil.loop();
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the points on each resume, so a change made while another screen was open shows
		// on return.
		my_points_counts.setText(App.getCurrentUser().getPoints()+ "");
	}

	private void getData() {
		try {
			// Runs on the worker thread started in onCreate; if it throws, no adapter is ever set
			// and the list stays empty.
			data = VoucherBiz.tongyon(1);

			// The adapter is built and attached on the UI thread, because views may only be
			// changed there.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					pointsAdapter = new PointsAdapter(data, MyPointsActivity.this) ;
					my_voucher_list.setAdapter(pointsAdapter);
			
				}
			});

			
		} catch (MelveBexException e) {
			e.printStackTrace();
		} catch (BizFailure e) {
			// The failure's code is itself the text shown to the user; errorMsg is cleared once
			// shown.
			errorMsg = e.getCode();
			if (errorMsg != null) {
				Toast.makeText(MyPointsActivity.this, errorMsg,
						Toast.LENGTH_LONG).show();
				errorMsg = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void initView() {
		my_points_counts = (TextView) findViewById(R.id.my_points_counts);
		points_rule = (TextView) findViewById(R.id.points_rule);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		my_voucher_list=(ListView) findViewById(R.id.my_voucher_list);
		my_points_counts.setText(App.getCurrentUser().getPoints()+"");
	}

	private void initListener() {
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyPointsActivity.this.finish();
			}
		});
		
		points_rule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// WebViewAct takes its title, the operation flag and the urlType from these
				// extras.
				Intent goto_points_rule = new Intent(MyPointsActivity.this,WebViewAct.class);
		        goto_points_rule.putExtra("title", getString(R.string.points_rule));
		        goto_points_rule.putExtra("operation", false);
		        goto_points_rule.putExtra("urlType", 5);
		        startActivity(goto_points_rule);
			}
		});
		
		my_voucher_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}

}
