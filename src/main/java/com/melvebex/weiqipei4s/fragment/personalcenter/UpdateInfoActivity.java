/*
 * Lets the logged-in user edit nickname, store name, owner name, phone and avatar. setData fills
 * the fields from App.getCurrentUser. Picking an avatar from the gallery decodes a scaled-down
 * bitmap into mHeadBitmap. Save checks the two required names, then updateInfo sends everything
 * through UserBiz.updateinfo in an EasyLocalTask. On success the cached user is updated, an
 * "updateuserinfo" broadcast goes out and the screen closes.
 */
package com.melvebex.weiqipei4s.fragment.personalcenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.exception.BizFailure;
import com.melvebex.weiqipei4s.exception.MelveBexException;
import com.melvebex.weiqipei4s.model.UserInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;

/**
 * 修改个人资料：店铺名称、店主姓名、联系电话、昵称与头像
 */
public class UpdateInfoActivity extends BaseReceiverAct {
	/**
	 * Request code that onActivityResult matches to the gallery pick.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;
	// 头像最长边
	private static final int HEAD_SIZE = 320;

	private LinearLayout ll_back;
	private TextView save;
	private View header_pic;
	private ImageView iv_header_pic;
	private EditText nick_name, stor_name, user_name, phone_number;
	private Dialog mLoadingDialog;
	/**
	 * Holds the newly picked avatar. It stays null until a picture is picked, and then null is
	 * passed to the update call.
	 */
	private Bitmap mHeadBitmap;
	private String errorMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_info);
		mLoadingDialog = App.createLoadingDialog(this, "加载中...");
		initView();
		initListener();
		setData();
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		save = (TextView) findViewById(R.id.save);
		header_pic = findViewById(R.id.header_pic);
		iv_header_pic = (ImageView) findViewById(R.id.iv_header_pic);
		nick_name = (EditText) findViewById(R.id.nick_name);
		stor_name = (EditText) findViewById(R.id.stor_name);
		user_name = (EditText) findViewById(R.id.user_name);
		phone_number = (EditText) findViewById(R.id.phone_number);
	}

	private void setData() {
		UserInfo user = App.getCurrentUser();
		// Without a logged-in user the fields stay empty.
		if (user == null) {
			return;
		}
		nick_name.setText(user.getNick() == null ? "" : user.getNick());
		stor_name.setText(user.getStore() == null ? "" : user.getStore());
		user_name.setText(user.getName() == null ? "" : user.getName());
		phone_number.setText(user.getPhone() == null ? "" : user.getPhone());
		String headPic = user.getHeadpic();
		// Paths that are empty or contain "defaultHeadpic" or "null" count as having no avatar and
		// show the bundled default.
		if (StringUtil.isEmpty(headPic) || headPic.indexOf("defaultHeadpic") >= 0 || headPic.indexOf("null") >= 0) {
			iv_header_pic.setImageResource(R.drawable.default_user_avatar);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_avatar)
					.showImageOnFail(R.drawable.default_user_avatar).cacheInMemory(true).cacheOnDisk(true).build();
			ImageLoader.getInstance().displayImage("http://www.server.example" + headPic, iv_header_pic, options);
		}
	}

	private void initListener() {
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		header_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 从相册选择头像
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				try {
					startActivityForResult(pick, REQUEST_PICK_IMAGE);
				} catch (Exception e) {
					Toast.makeText(UpdateInfoActivity.this, "无法打开相册", Toast.LENGTH_SHORT).show();
				}
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Store name and owner name must be non-blank, checked in that order; nickname and
				// phone may be empty. With no logged-in user the tap does nothing.
				if (stor_name.getText().toString().trim().length() == 0) {
					Toast.makeText(UpdateInfoActivity.this, "请输入店铺名称", Toast.LENGTH_SHORT).show();
				} else if (user_name.getText().toString().trim().length() == 0) {
					Toast.makeText(UpdateInfoActivity.this, "请输入店主姓名", Toast.LENGTH_SHORT).show();
				} else if (App.getCurrentUser() != null) {
					updateInfo();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without a URI are ignored, and the current avatar stays.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Bitmap bitmap = decodeBitmap(data.getData());
			if (bitmap == null) {
				Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			} else {
				mHeadBitmap = bitmap;
				iv_header_pic.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * 按头像大小缩小后解码
	 */
	private Bitmap decodeBitmap(Uri uri) {
		InputStream in = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the image size, without allocating pixels.
			opts.inJustDecodeBounds = true;
			in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, opts);
			// The stream has been consumed, so it is closed and the URI reopened for the real
			// decode.
			in.close();
			int sample = 1;
			// Doubles the sample size while the longest side, halved once more, would still be at
			// least HEAD_SIZE. For 2000×1500 the checks see 1000, then 500, then 250 and stop, so
			// the sample is 4 and the bitmap about 500×375.
			while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= HEAD_SIZE) {
				sample *= 2;
			}
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, opts);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including an unreadable URI, yields null, which the caller reports as a
			// read failure.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private void updateInfo() {
		// Field values are read here on the calling thread and captured as finals for the task.
		final String nick = nick_name.getText().toString().trim();
		final String store = stor_name.getText().toString().trim();
		final String name = user_name.getText().toString().trim();
		final String phone = phone_number.getText().toString().trim();
		// 上传时位图会被回收，传副本，界面上的头像不受影响
		final Bitmap head = mHeadBitmap == null ? null : mHeadBitmap.copy(Bitmap.Config.ARGB_8888, false);
		mLoadingDialog.show();
		new EasyLocalTask<Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					UserBiz.updateinfo(name, store, phone, nick, head);
					return true;
				} catch (BizFailure e) {
					errorMsg = e.getCode();
					e.printStackTrace();
				} catch (MelveBexException e) {
					e.printStackTrace();
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				// Only the four text fields are written back into the cached user; the avatar
				// there is not changed here.
				if (result) {
					UserInfo user = App.getCurrentUser();
					if (user != null) {
						user.setNick(nick);
						user.setStore(store);
						user.setName(name);
						user.setPhone(phone);
					}
					Toast.makeText(UpdateInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					// Screens listening for "updateuserinfo" can refresh from the changed cached
					// user.
					sendBroadcast(new Intent("updateuserinfo"));
					finish();
				} else {
					Toast.makeText(UpdateInfoActivity.this, errorMsg != null ? errorMsg : "修改失败", Toast.LENGTH_LONG).show();
					errorMsg = null;
				}
			}
		}.execute();
	}
}
