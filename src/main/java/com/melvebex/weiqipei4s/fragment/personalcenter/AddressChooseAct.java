/*
 * Lists the user's saved addresses and lets them toggle an edit mode, add a new address, or tap
 * one to make it the default. getData fetches the list on a worker thread and builds an
 * AddressAdapter on the UI thread, and the edit and ok buttons rebuild that adapter with flag set
 * to true or false. Tapping a row updates the server on a worker thread. It then either returns
 * result 10004 at once when the screen was opened with the order extra, or posts to refHandler,
 * which refreshes the list and may finish the screen or set up a prize-claim dialog. A 100001
 * result from EditAddressAct triggers a reload and sets hasOperation.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.AddressBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.jifenshangcheng.GetHome_Index_Jifen_setzhongjiang;
import com.melvebex.weiqipei4s.jifenshangcheng.MyAlertDialog;
import com.melvebex.weiqipei4s.model.AddressInfo;
import com.melvebex.weiqipei4s.utils.LooperUtil;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

/**地址管理界面
 */
public class AddressChooseAct extends BaseReceiverAct {
	private TextView edit, ok;
	private Button add_new_address;
	private ListView address_list;
	private List<AddressInfo> data;
	/**
	 * flag is the edit mode passed to each new adapter; orderFlag, isfanhui and islingjiang come
	 * from the launching intent and decide what happens after a default is set.
	 */
	private boolean flag, orderFlag,isfanhui,islingjiang;
	private LinearLayout ll_back;
	private AddressAdapter addressAdapter;
	private String errorMsg;
	private boolean hasOperation;  // 在本界面是否执有任何操作
	private TextView tv_address_title;
	Bundle bundle;
	/**
	 * Read from the extras bundle with an empty-string default and sent with the prize claim.
	 */
	private String choujiang_shoping_id;
	/**
	 * Index of the last tapped row, kept so refHandler's claim uses that address after the worker
	 * thread has ended.
	 */
	public int pos=0;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_choose);
		// Extras are read before initView because the title text depends on islingjiang.
		if (getIntent() != null) {
			orderFlag = getIntent().getBooleanExtra("order", false);
			isfanhui = getIntent().getBooleanExtra("isfanhui", false);
			islingjiang=getIntent().getBooleanExtra("islingjiang", false);
		}
		bundle=getIntent().getExtras();
		if(bundle!=null){
			choujiang_shoping_id=bundle.getString("choujiang_shoping_id", "");
		}
		initView();
		initListener();
		getData();
	
	}

	private void getData() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The looper lets the BizFailure toast be created on this worker thread.
				// LooperUtil.loop() then runs this thread's queue until the toast has shown.
				Looper.prepare();

				try {
					// A blocking network call, hence the worker thread; the result replaces data,
					// which the click handlers and the ten-entry limit read.
					data = AddressBiz.index();
					// Views may only be touched on the UI thread, so the adapter is built and
					// attached there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							addressAdapter = new AddressAdapter(data,
									AddressChooseAct.this,flag) {

								// Called by the adapter when a default is chosen inside it;
								// returning 10004 tells the caller the addresses changed.
								@Override
								void onDeafaultSelect() {
									setResult(10004);
									finish();
								}
							};
							addressAdapter.setOrderFlag(orderFlag);
							address_list.setAdapter(addressAdapter);

						}
					});

				} catch (MelveBexException e) {
					e.printStackTrace();
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					if (errorMsg != null) {
						Toast.makeText(AddressChooseAct.this, errorMsg,
								Toast.LENGTH_LONG).show();
						errorMsg = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				LooperUtil.loop();
			}
		}).start();

	}

	private void initListener() {

		ll_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// hasOperation is only set after an add or edit screen returned 100001, so the
				// caller gets 10004 only when something changed.
				if (hasOperation)
					setResult(10004);
				finish();
			}
		});

		edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new adapter is built because flag only reaches it through the constructor;
				// edit and ok swap visibility so just one of them shows.
				flag = true;
				edit.setVisibility(View.GONE);
				ok.setVisibility(View.VISIBLE);
				addressAdapter = new AddressAdapter(data, AddressChooseAct.this,flag) {


					@Override
					void onDeafaultSelect() {
						setResult(10004);
						finish();
					}
				};
				addressAdapter.setOrderFlag(orderFlag);
				address_list.setAdapter(addressAdapter);
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = false;
				ok.setVisibility(View.GONE);
				edit.setVisibility(View.VISIBLE);
				addressAdapter = new AddressAdapter(data, AddressChooseAct.this,flag) {


					@Override
					void onDeafaultSelect() {
						setResult(10004);
						finish();
					}
				};
				addressAdapter.setOrderFlag(orderFlag);
				address_list.setAdapter(addressAdapter);

			}
		});

		add_new_address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// At ten or more entries the add screen is not opened; a null list, not yet
				// loaded, is let through.
				if(data!=null&&data.size()>=10){
					Toast.makeText(AddressChooseAct.this, "地址最多添加10个！", Toast.LENGTH_LONG).show();
				}else{

					Intent add_new_address = new Intent(AddressChooseAct.this,EditAddressAct.class);
					add_new_address.putExtra("modify", "add");
					// Request code 10 is one of the two codes onActivityResult reloads on.
					startActivityForResult(add_new_address, 10);
				}


			}
		});

		address_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Saved before the thread starts so the handler can find the same row later.
				pos=position;
				new Thread(new Runnable() {

					@Override
					public void run() {
						Looper.prepare();
						try {
							// Resends the tapped entry's own fields and id with the defaults
							// argument set to 1, making it the default on the server.
							AddressBiz.updateaddress(
									data.get(position).getProvice().getCode(),
									data.get(position).getCity().getCode(),
									data.get(position).getCountry().getCode(),
									data.get(position).getAddress(), data
											.get(position).getPhone(), data
											.get(position).getName(), 1, data
											.get(position).getId());

							// Builds the display string, leaving the city out when province and
							// city names match: province A, city A, county B, address C gives ABC,
							// while city D would give ADBC.
							String receiverString = data
									.get(position)
									.getProvice()
									.getName()
									.equals(data.get(position).getCity()
											.getName()) ? data.get(position)
									.getProvice().getName()
									+ data.get(position).getCountry().getName()
									+ data.get(position).getAddress() : data
									.get(position).getProvice().getName()
									+ data.get(position).getCity().getName()
									+ data.get(position).getCountry().getName()
									+ data.get(position).getAddress();
								data.get(position).setDefaults(1);
								App.getCurrentUser().setReceiving_address(
									       receiverString);
							// Opened from an order flow, the screen closes right away with 10004
							// and the list is not refreshed.
							if (orderFlag) {

								setResult(10004);
								AddressChooseAct.this.finish();
								return;

							} else {
								// Otherwise the local copies are brought in line with the server,
								// with every other entry losing its default mark.
								for (AddressInfo tempAI : data) {
									if(tempAI.getId()!=data.get(position).getId())
									tempAI.setDefaults(0);
								}
								// The adapter must be notified on the main thread, so the change
								// is handed to refHandler.
								refHandler.sendEmptyMessage(1);

							}

						} catch (MelveBexException e) {
							e.printStackTrace();
						} catch (BizFailure e) {
							String errorMsg = e.getCode();
							if (errorMsg != null) {
								Toast.makeText(AddressChooseAct.this, errorMsg,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						LooperUtil.loop();

					}
				}).start();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler refHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (addressAdapter != null) {

				addressAdapter.notifyDataSetChanged();
				//是否从活动中中回来
				if(isfanhui){
					finish();
				}
				//是否是领奖
				if (islingjiang) {
				// Confirm sends the claim for the tapped address; cancel only closes the dialog.
				final MyAlertDialog ad=new MyAlertDialog(AddressChooseAct.this);
				ad.setMessage("确认领取奖品");
				ad.setPositiveButton("确定", new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ad.dismiss();
						
						// The claim address joins province, city and detail with single spaces and
						// omits the county, so A, D and C give "A D C".
						new GetHome_Index_Jifen_setzhongjiang(
								String.valueOf(new AppCache(AddressChooseAct.this)
										.getmUser()[3]), App
								.getCurrentUser().getToken(),
								data.get(pos).getProvice().getName()
								+ " "
								+ data.get(pos).getCity().getName()
								+ " "
								+ data.get(pos).getAddress(),
								choujiang_shoping_id,
								new AsyCallBack<GetHome_Index_Jifen_setzhongjiang.Info>() {

									@Override
									public void onEnd(String toast, int type)
											throws Exception {
										super.onEnd(toast, type);

									}

									@Override
									public void onFail(String toast, int type)
											throws Exception {
										super.onFail(toast, type);
										// Shows the failure text from the callback and leaves the
										// screen open.
										Toast.makeText(AddressChooseAct.this,
												toast		, Toast.LENGTH_SHORT).show();

									}

									@Override
									public void onStart(int type)
											throws Exception {
										super.onStart(type);
									}

									@Override
									public void onSuccess(String toast, int type,
											GetHome_Index_Jifen_setzhongjiang.Info t) throws Exception {
										super.onSuccess(toast, type, t);
										//返回上一页
										Toast.makeText(AddressChooseAct.this,toast, Toast.LENGTH_SHORT).show();

										// Closes after a successful claim without setting a
										// result.
										finish();

									}

								}).execute(AddressChooseAct.this, false);
						
						
						
					}
				});
				ad.setNegativeButton("取消", new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ad.dismiss();
						
					}
				});
				
				}
			}
		};

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only EditAddressAct's success code 100001 counts; any other result, including backing
		// out, leaves the list as it is.
		if (resultCode == 100001) {

			if (requestCode == 101 || requestCode == 10) {
				hasOperation = true;
				getData();
			}

		}
	}

	private void initView() {
		tv_address_title = (TextView) findViewById(R.id.tv_address_title);
		if(islingjiang){
			tv_address_title.setText("选择收货地址");
		}
		else{
			tv_address_title.setText("地址管理");
			}
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		edit = (TextView) findViewById(R.id.edit);
		ok = (TextView) findViewById(R.id.ok);

		address_list = (ListView) findViewById(R.id.address_list);

		add_new_address = (Button) findViewById(R.id.add_new_address);
	}

	/**
	 * Only defers to the base class.
	 */
	@Override
	protected void onFeedback(Intent intent) {
		super.onFeedback(intent);
	}

}
