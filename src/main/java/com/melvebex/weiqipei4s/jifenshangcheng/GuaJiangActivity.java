/*
 * Scratch-card draw screen that shows a draw's banner, cost, description and prize list, and lets
 * the user spend points to reveal a result on a RubberView. initView builds the info request once,
 * and onResume executes it on every resume while resetting the scratch layer under the
 * guajiang_rel cover. Tapping the cover asks for confirmation, then runs
 * GetHome_Index_Jifen_choujiang, stores its result in info and writes it onto the coating. Wiping
 * half of the coating shows either a retry button or a claim button that opens AddressChooseAct.
 * Both requests pass the fixed draw id "1".
 */
package com.melvebex.weiqipei4s.jifenshangcheng;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.AppCache;
import com.melvebex.weiqipei4s.BaseActivity;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.fragment.personalcenter.AddressChooseAct;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.http.AsyCallBack;

public class GuaJiangActivity extends BaseActivity implements OnClickListener {
	/**
	 * Built once in initView and reused, since onResume calls execute on it each time; onCreate
	 * must therefore run initView first.
	 */
	GetHome_Index_getchoujiangInfo GetHome_Index_getchoujiangInfo;
	private RelativeLayout back_rel;
	private TextView center_tv;
	private ImageView img;
	private TextView xiaohao_tv;
	private TextView desc_tv;
	private ListView mylistview;
	private RubberView rubberView1;
	private TextView zailaiyici_tv;
	private RelativeLayout zailaiyici;
	private TextView right_tv;
	private LinearLayout myscrollview;
	private RelativeLayout guajiang_rel;
	GetHome_Index_Jifen_choujiang.Info jinfo;
	/**
	 * Draw details from the last successful info request; the confirm dialog reads its jifen, so
	 * it relies on that request having succeeded.
	 */
	private GetHome_Index_getchoujiangInfo.Info jsoninfo;
	@SuppressLint("InflateParams") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guajiang_activity);
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting the rubber view and showing the cover on every resume means that returning
		// from the claim or records screen starts a fresh, covered card.
		rubberView1.init(this);
		guajiang_rel.setVisibility(View.VISIBLE);
		zailaiyici.setVisibility(View.GONE);
		GetHome_Index_getchoujiangInfo.execute(this , false);
	}

	private void setListener() {
		back_rel.setOnClickListener(this);
	}
	/**
	 * Result of the last successful draw. The wipe listener reads its title and
	 * choujiang_shoping_id, and it stays null until a draw succeeds.
	 */
	GetHome_Index_Jifen_choujiang.Info info;
	private void initView() {
		back_rel = (RelativeLayout) findViewById(R.id.back_rel);
		center_tv = (TextView) findViewById(R.id.center_tv);
		center_tv.setVisibility(View.VISIBLE);
		zailaiyici_tv = (TextView) findViewById(R.id.zailaiyici_tv);
		zailaiyici = (RelativeLayout) findViewById(R.id.zailaiyici);
		myscrollview = (LinearLayout) findViewById(R.id.myscrollview);
		center_tv.setText("积分抽奖");
		rubberView1 = (RubberView) findViewById(R.id.rubberView1);
		rubberView1.setOnWipeListener(new RubberView.onWipeListener() {
			@Override
			public void onWipe(int percent) {
                // once half of the coating is wiped, show the follow-up action
                if (percent >= 50){
                	// A title of "谢谢惠顾" (thanks for taking part) means no prize, so the button
                	// offers another try; any other title is treated as a win to claim.
                	if ("谢谢惠顾".equals(info.title)) {
                		zailaiyici.setVisibility(View.VISIBLE);
                		zailaiyici_tv.setText("再试一次");
                		zailaiyici_tv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
                    			// Retrying only restores the cover and a fresh coating; the next
                    			// draw still goes through the cover's confirmation dialog and a
                    			// new request.
                    			guajiang_rel.setVisibility(View.VISIBLE);
                        		zailaiyici.setVisibility(View.GONE);
                				rubberView1.init(GuaJiangActivity.this);
							}
						});
					}else{
						zailaiyici.setVisibility(View.VISIBLE);
						zailaiyici_tv.setText("立即领取");
						zailaiyici_tv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(GuaJiangActivity.this, AddressChooseAct.class);
								Bundle bundle =new Bundle();
								bundle.putBoolean("islingjiang", true);
								bundle.putString("choujiang_shoping_id", info.choujiang_shoping_id);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
					}
                 }
			}
		});
		mylistview = (ListView) findViewById(R.id.mylistview);
		// The footer is inflated without a parent and passed through the screen-scaling and
		// binding helpers before it is added. desc_tv is therefore looked up in the footer, while
		// xiaohao_tv and img come from the main layout.
		view = LayoutInflater.from(this).inflate(R.layout.guajiangbottom, null);
		view.setVisibility(View.VISIBLE);
		BoundViewHelper.boundView(this, App.ScaleScreenHelper.loadView((ViewGroup) view));
		mylistview.addFooterView(view);
		desc_tv = (TextView) view.findViewById(R.id.desc_tv);
		xiaohao_tv = (TextView) findViewById(R.id.xiaohao_tv);
		img = (ImageView) findViewById(R.id.img);
		// The user id comes from index 3 of the cached user array and the token from the current
		// user; the request itself runs only in onResume.
		GetHome_Index_getchoujiangInfo = new GetHome_Index_getchoujiangInfo( new AppCache(this).getmUser()[3] + "", App.getCurrentUser().getToken(), "1", new AsyCallBack<GetHome_Index_getchoujiangInfo.Info>() {
						@Override
						public void onEnd(String toast, int type)throws Exception {
							super.onEnd(toast, type);
						}

						@Override
						public void onFail(String toast, int type)throws Exception {
							super.onFail(toast, type);
						}

						@Override
						public void onStart(int type) throws Exception {
							super.onStart(type);
						}

						@Override
						public void onSuccess(String toast, int type,GetHome_Index_getchoujiangInfo.Info t)throws Exception {
							super.onSuccess(toast, type, t);
							jsoninfo =t;
							myscrollview.setVisibility(View.VISIBLE);
							// The banner URL is the server prefix plus the relative img path, with
							// morenbanner passed as the default image.
							App.UtilAsyncBitmap.get("http://www.img-server.example" + t.img, img,
									R.drawable.morenbanner);
							desc_tv.setText(t.desc);
							// For example, a jifen of "20" gives "每次刮奖消耗20积分", the cost of each
							// scratch.
							xiaohao_tv.setText("每次刮奖消耗" + t.jifen + "积分");
							ChouJiangListViewAdapter adapter = new ChouJiangListViewAdapter(GuaJiangActivity.this, t.duihuans);
							mylistview.setAdapter(adapter);
						}
					});
			guajiang_rel = (RelativeLayout) findViewById(R.id.guajiang_rel);
			guajiang_rel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								final MyAlertDialog ad = new MyAlertDialog(GuaJiangActivity.this);
								ad.setMessage("确认花费" + jsoninfo.jifen + "积分刮奖");
								ad.setPositiveButton("确定", new OnClickListener() {
									@Override				
									public void onClick(View v) {
										ad.dismiss();
										// The dialog closes before the draw request starts; only a
										// successful response replaces info and hides the cover.
										new GetHome_Index_Jifen_choujiang( new AppCache(GuaJiangActivity.this).getmUser()[3] + "", 
												App .getCurrentUser().getToken(),
												"1", new AsyCallBack<GetHome_Index_Jifen_choujiang.Info>() {
													@Override
													public void onEnd(String toast, int type)throws Exception {
														super.onEnd(toast, type);
													}

													@Override
													public void onFail(String toast, int type)throws Exception {
														super.onFail(toast, type);
														// Shows the server's message.
														Toast.makeText(GuaJiangActivity.this, toast, Toast.LENGTH_SHORT).show();
													}

													@Override
													public void onStart(int type) throws Exception {
														super.onStart(type);
													}

													@Override
													public void onSuccess(String toast, int type,GetHome_Index_Jifen_choujiang.Info t)throws Exception {
														super.onSuccess(toast, type, t);
														info = t;
														guajiang_rel.setVisibility(View.GONE);
														guajiang_rel.setVisibility(View.GONE);
														// The prize text is the item, a space and the title;
														// for example, item "A" and title "B" become "A B".
														rubberView1.setText(t.item + " " + t.title);
													}
												}).execute(GuaJiangActivity.this, false);
									}
								});
								ad.setNegativeButton("取消", new OnClickListener() {
									@Override
									public void onClick(View v) {
										ad.dismiss();
									}
								});
							}
						});
		right_tv = (TextView) findViewById(R.id.right_tv);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("中奖记录");
		right_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GuaJiangActivity.this, ZhongJiangJiLuActivity.class);
				startActivity(intent);
			}
		});
	}
	View view;
	@Override
	public void onClick(View v) {
		// Only back_rel is registered with this listener in setListener, so finishing on it is the
		// only case handled; other views have their own listeners.
		switch (v.getId()) {
		case R.id.back_rel:
			finish();
			break;
		default:
			break;
		}
	}

}
