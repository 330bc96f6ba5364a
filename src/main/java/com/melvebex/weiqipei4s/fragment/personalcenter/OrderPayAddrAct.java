/*
 * Order checkout step where the buyer confirms a delivery address before choosing a payment
 * method. onCreate reads the order ids and total price from the intent and wires the views. It
 * then loads the address list in the background and shows the entry marked as default, storing its
 * id in mAddressId. The next-step button refuses to go on while mAddressId is negative; otherwise
 * it passes the message, ids, price and address id to OrderPayTypeSelectAct. Coming back from the
 * address chooser reloads the default, and a result code of 10001 closes this screen with that
 * same code.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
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
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.AddressInfo;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

import java.util.List;

/**
 * @des 立即下单 下单页面-支付前填写地址页面
 */
public class OrderPayAddrAct extends BaseReceiverAct{

	private Context mContext;
	/** 收货人姓名 */
	private TextView mTvName;
	/** 收货人 手机号 */
	private TextView	mTvPhone;
	/** 收货人详细地址 */
	private TextView	mTvAddress;
	/** 提交定单 */
	private Button		mBtnNextStep;
	/** 订单留言 */
	private EditText	mEtOrderMsg;
	/** 选择地址 */
	private RelativeLayout mRlChooseAddr;
	/** 返回 */
	private LinearLayout  mLlBack;

	//支付单的、总费用
	private String			mOrderIds;
	private double 			mTotalPrice;
	/**
	 * -1 means no usable address; the next-step button blocks while this is negative.
	 */
	private int 			mAddressId = -1;
	private List<AddressInfo> mAddressInfo;
	/**
	 * Set to true when the scan finds an entry whose defaults is 1; if it is still false after the
	 * scan, mAddressId goes back to -1.
	 */
	private boolean ifAddress;
	//loading 样式dailog
	private Dialog mLoadingDialog; 
	//错误信息
	private String errorMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_order_pay_addr_layout);

		mContext = this;

		Intent dataIt = getIntent();
		if(dataIt != null){
			mOrderIds =	dataIt.getStringExtra("orderids");
			// Becomes -1 when the caller gave no price.
			mTotalPrice = dataIt.getDoubleExtra("totalPrice", -1);
		}
		mLoadingDialog = App.createLoadingDialog(mContext, "加载中...");
		init();
		//进页面 就加载默认地址
		getDefualtAddr();
	}
	
	private void init(){
		mTvName    			= (TextView) findViewById(R.id.name);
		mTvPhone   			= (TextView) findViewById(R.id.phone);
		mTvAddress 			= (TextView) findViewById(R.id.tv_address);
		mBtnNextStep 		= (Button)findViewById(R.id.btn_next_step);
		mEtOrderMsg         = (EditText)findViewById(R.id.et_order_msg);
		// These settings make the order message box a multi-line field that starts typing at the
		// top.
		mEtOrderMsg.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
		mEtOrderMsg.setGravity(Gravity.TOP);
		mEtOrderMsg.setSingleLine(false);
		mEtOrderMsg.setHorizontallyScrolling(false);
		mRlChooseAddr     = (RelativeLayout)findViewById(R.id.rl_address_choose);
		mLlBack				= (LinearLayout)findViewById(R.id.ll_back);
		
		mLlBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OrderPayAddrAct.this.finish();
			}
		});		
		
		mBtnNextStep.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 跳转到支付方式选择页面
				if(mAddressId < 0){
					Toast.makeText(mContext,"请点击上方蓝色区域，去添加收货地址或者选择默认收货地址！", Toast.LENGTH_LONG).show();
				}else{
					Intent gotoSelecAddress = new Intent(mContext,OrderPayTypeSelectAct.class);
					gotoSelecAddress.putExtra("msg", mEtOrderMsg.getText().toString());
					gotoSelecAddress.putExtra("orderids", mOrderIds);
					gotoSelecAddress.putExtra("totalPrice", mTotalPrice);
					gotoSelecAddress.putExtra("addressid", mAddressId);
					// Request 10001; onActivityResult finishes this screen when the result code is
					// also 10001.
					startActivityForResult(gotoSelecAddress, 10001);
				}
			}
		});

		mRlChooseAddr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 显示收货地址列表
				Intent gotoSelecAddress = new Intent(mContext,AddressChooseAct.class);
				gotoSelecAddress.putExtra("order", true);
				// onActivityResult reloads the default only when both the request code and the
				// result code are 10004, so the chooser must return 10004.
				startActivityForResult(gotoSelecAddress, 10004);
			}
		});
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择地址后，返回加载默认地址
        if(requestCode == resultCode && resultCode == 10004){
        	getDefualtAddr();
        }
        // A 10001 result from any request is passed up to this screen's caller, and then this
        // screen closes.
        if(resultCode == 10001){
        	setResult(resultCode);
        	finish();
        }
    }
	//获取默认地址
	private void getDefualtAddr(){
		// The dialog is dismissed in onPostExecute, whether or not the load worked.
		mLoadingDialog.show();
		new EasyLocalTask<Void, List<AddressInfo>>(){
			protected List<AddressInfo> doInBackground(Void... params) {
				List<AddressInfo> list = null;
				try {
					list = AddressBiz.index();
				} catch (BizFailure e) {
					// The failure code becomes the toast text. Other exceptions leave errorMsg
					// null, which shows the generic toast instead.
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return list;
			}
			protected void onPostExecute(List<AddressInfo> result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				// An empty or null list counts as a failure. In that case mAddressId keeps its
				// earlier value rather than being reset.
				if(result!=null && result.size()!=0){
					mAddressInfo = result;
					ifAddress = false;
					for(int i=0; i< mAddressInfo.size(); i++){
						AddressInfo tempAI = mAddressInfo.get(i);
						if(tempAI.getDefaults()==1){
							mTvName.setText(tempAI.getName());
							mTvPhone.setText(tempAI.getPhone());
							String receiverString;
							// A missing city or district shows as empty text.
							String city = tempAI.getCity() == null ? "" : tempAI.getCity().getName();
							String country = tempAI.getCountry() == null ? "" : tempAI.getCountry().getName();
							// The city is dropped when it matches the province name. Province X
							// with city X gives X + district + street, so X does not appear twice.
							if(!tempAI.getProvice().getName().equals(city)){
								receiverString = tempAI.getProvice().getName() + city+
										country + tempAI.getAddress();
							}else{
								receiverString = tempAI.getProvice().getName() +
										country + tempAI.getAddress();
							}
							mTvAddress.setText(receiverString);
							mAddressId = tempAI.getId();
							ifAddress = true;
							break;
						}
					}
					// The list has entries but none is the default, so the next-step button stays
					// blocked.
					if(!ifAddress){
						mAddressId = -1;
					}
					return ;
				}else{
				   if(errorMsg != null){
						Toast.makeText(mContext,errorMsg,Toast.LENGTH_LONG).show();
						// Cleared so that a later failure without a code falls back to the generic
						// message.
						errorMsg = null;
				   }else {
					   Toast.makeText(mContext,"获取默认地址失败！请从新选择。",Toast.LENGTH_LONG).show();
				   }
				}
			}
		}.execute();			
	}
	
	
	@Override
	protected void onFeedback(Intent intent) {
		// No extra handling beyond the base class for feedback broadcasts.
		super.onFeedback(intent);	

	}
}
