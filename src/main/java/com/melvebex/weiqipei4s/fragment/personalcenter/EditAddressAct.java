/*
 * A form for adding a new address or editing an existing one, with the mode chosen by the "modify"
 * string extra. In edit mode, initView fills the fields and the province, city and county codes
 * from the "address" parcelable, and SelectPCCAct can replace those codes through
 * onActivityResult. The submit button shows a loading dialog and calls AddressBiz on a worker
 * thread; on success it returns 100001 so AddressChooseAct reloads. The codes sheng, shi and qu
 * are shared between the selector result and both submit paths.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.AddressBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.common.SelectPCCAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.AddressInfo;
import com.melvebex.weiqipei4s.utils.LooperUtil;
import com.melvebex.weiqipei4s.utils.StringUtil;

/**
 * 地址编辑
 * 
 */
public class EditAddressAct extends BaseReceiverAct {
	private RelativeLayout rl_choose_ppc;
	private TextView tv_pro, tv_city, tv_country,title_str;
	private EditText et_address, receive_people, phone_number;
	private Button modify_btn;
	private LinearLayout ll_back;
	/**
	 * Set only in edit mode; while it is null the region selector opens without current codes.
	 */
	private AddressInfo mAddressInfo;
	private Intent intent;
	private Dialog mLoadingDialog;
	/**
	 * Region codes sent to the server; they stay null until filled from the edited address or the
	 * selector.
	 */
	private String sheng, shi, qu, errorMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_address_layout);
		initView();
		ll_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_choose_ppc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent gotoSelectPPCPage = new Intent(EditAddressAct.this,
						SelectPCCAct.class);
				gotoSelectPPCPage.putExtra("title", "地址选择");
				// In add mode nothing is passed, so the selector starts with no codes.
				if (mAddressInfo != null) {
					gotoSelectPPCPage.putExtra("provinceCode", mAddressInfo
							.getProvice().getCode());
					gotoSelectPPCPage.putExtra("cityCode", mAddressInfo
							.getCity().getCode());
					gotoSelectPPCPage.putExtra("countryCode", mAddressInfo
							.getCountry().getCode());
				}
				// The selector must also return result code 10002, because onActivityResult
				// requires the two codes to match.
				startActivityForResult(gotoSelectPPCPage, 10002);

			}
		});

		modify_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mLoadingDialog.show();
				// The "modify" extra must be present; any value other than "modify", such as "add"
				// from AddressChooseAct, takes the add path.
				if (intent.getStringExtra("modify").equals("modify")) {

					new Thread(new Runnable() {

						@Override
						public void run() {
							Looper.prepare();
							try {
								// Edit mode sends the fields without the emptiness checks of the
								// add path. The defaults and id extras arrive as strings and are
								// parsed, and a non-number lands in the generic catch, which
								// dismisses the dialog.
								AddressBiz.updateaddress(sheng, shi, qu,
										et_address.getText().toString(),
										phone_number.getText().toString(),
										receive_people.getText().toString(),
										Integer.parseInt(intent
												.getStringExtra("defaults")),
										Integer.parseInt(intent
												.getStringExtra("id")));
								// Result and finish run on the UI thread; 100001 is the code
								// AddressChooseAct reloads on.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										setResult(100001);
										EditAddressAct.this.finish();
									}

									
								});

							} catch (MelveBexException e) {
								mLoadingDialog.dismiss();
								e.printStackTrace();
							} catch (BizFailure e) {
								mLoadingDialog.dismiss();
								errorMsg = e.getCode();
								if (errorMsg != null) {
									Toast.makeText(EditAddressAct.this,
											errorMsg, Toast.LENGTH_LONG)
											.show();
									errorMsg = null;
								}
							} catch (Exception e) {
								mLoadingDialog.dismiss();
								e.printStackTrace();
							}
							LooperUtil.loop();
							mLoadingDialog.dismiss();
						}
					}).start();

				} else {
					new Thread(new Runnable() {

						@Override
						public void run() {
							Looper.prepare();
							try {
								// Checks run in order: region codes, detail address, phone, then
								// receiver. The first one that fails dismisses the dialog, shows a
								// toast and returns without calling the server.
								if (sheng==null||shi==null||qu==null) {
									mLoadingDialog.dismiss();
									Toast.makeText(EditAddressAct.this,
											"请选择省市区！", Toast.LENGTH_LONG)
											.show();
									return;
								}
								if(StringUtil.isEmpty(et_address.getText().toString())){
									mLoadingDialog.dismiss();
									Toast.makeText(EditAddressAct.this,
											"请填写详细地址！", Toast.LENGTH_LONG)
											.show();
									return;
								}
								if(StringUtil.isEmpty(phone_number.getText().toString())){
									mLoadingDialog.dismiss();
									Toast.makeText(EditAddressAct.this,
											"请填电话！", Toast.LENGTH_LONG)
											.show();
									return;
								}
								if(StringUtil.isEmpty(receive_people.getText().toString())){
									mLoadingDialog.dismiss();
									Toast.makeText(EditAddressAct.this,
											"请填收货人！", Toast.LENGTH_LONG)
											.show();
									return;
								}
								// Reached only when all four checks pass.
								AddressBiz.addaddress(sheng, shi, qu, et_address
										.getText().toString(), phone_number
										.getText().toString(), receive_people
										.getText().toString());

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										setResult(100001);
										EditAddressAct.this.finish();
									}
								});

							} catch (MelveBexException e) {
								mLoadingDialog.dismiss();
								e.printStackTrace();
							} catch (BizFailure e) {
								mLoadingDialog.dismiss();
								String errorMsg = e.getCode();
								if (errorMsg != null) {
									Toast.makeText(EditAddressAct.this,
											errorMsg, Toast.LENGTH_LONG)
											.show();
								}
							} catch (Exception e) {
								mLoadingDialog.dismiss();
								e.printStackTrace();
							}
							LooperUtil.loop();
							mLoadingDialog.dismiss();
						}
					}).start();
				}

			}
		});
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		rl_choose_ppc = (RelativeLayout) findViewById(R.id.rl_choose_ppc);
		tv_pro = (TextView) findViewById(R.id.tv_pro);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_country = (TextView) findViewById(R.id.tv_country);
		et_address = (EditText) findViewById(R.id.et_address);
		receive_people = (EditText) findViewById(R.id.receive_people);
		phone_number = (EditText) findViewById(R.id.phone_number);
		modify_btn = (Button) findViewById(R.id.modify_btn);
		intent = getIntent();
		title_str = (TextView) findViewById(R.id.title_str);
		// The same extra checked on submit picks the mode, title, button text and loading-dialog
		// text.
		if (intent.getStringExtra("modify").equals("modify")) {

			mAddressInfo = intent.getParcelableExtra("address");

			// When province and city names are equal the province view stays empty, so the shared
			// name shows only once.
			if (!mAddressInfo.getProvice().getName()
					.equals(mAddressInfo.getCity().getName()))
				tv_pro.setText(mAddressInfo.getProvice().getName());
			tv_city.setText(mAddressInfo.getCity().getName());
			tv_country.setText(mAddressInfo.getCountry().getName());
			et_address.setText(mAddressInfo.getAddress());
			receive_people.setText(mAddressInfo.getName());
			phone_number.setText(mAddressInfo.getPhone());
			// Seeding the codes lets an edit be saved without reopening the selector.
			sheng = mAddressInfo.getProvice().getCode();
			shi = mAddressInfo.getCity().getCode();
			qu = mAddressInfo.getCountry().getCode();
			modify_btn.setText("修改");
			title_str.setText("修改地址");
			mLoadingDialog = App
					.createLoadingDialog(EditAddressAct.this, "修改中....");
		} else {
			title_str.setText("添加地址");
			modify_btn.setText("添加");
			mLoadingDialog = App
					.createLoadingDialog(EditAddressAct.this, "添加中....");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled only when the selector's result code equals the request code.
		if (requestCode == resultCode)
			switch (requestCode) {
			case 10002:
				if (data != null) {
					String showText = data.getStringExtra("showText");
					// The selector's combined showText goes into the province view and the city
					// and county views are cleared, so the picked region appears as one string.
					tv_pro.setText("");
					tv_city.setText("");
					tv_country.setText("");
					tv_pro.setText(showText);
					// These codes replace any seeded ones and are the ones both submit paths send.
					sheng = data.getStringExtra("provinceCode");
					shi = data.getStringExtra("cityCode");
					qu = data.getStringExtra("countryCode");
					Log.e("by", sheng + shi + qu);
				}
				break;
			}
	}

	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}

}
