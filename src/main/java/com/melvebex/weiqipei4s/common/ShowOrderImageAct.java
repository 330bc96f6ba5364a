/*
 * Shows one order image full screen with pinch zoom, loaded from the server path passed as the
 * "picurl" extra. The loading dialog opens in onCreate and closes in the loader's completion or
 * failure callback. When no path is given, a delayed handler message closes it and shows the
 * failure toast after three seconds. Tapping the image closes the screen, and onDestroy cancels
 * any pending work.
 */
package com.melvebex.weiqipei4s.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.view.photoview.PhotoViewAttacher;

public class ShowOrderImageAct extends BaseReceiverAct {
	private PhotoViewAttacher attacher;
	private ImageView mImg;
	private Dialog mLoadingDialog;
	private Context mContext;
	private String mPicUrl;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	@SuppressLint("HandlerLeak")
	private Handler mToastHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingDialog.dismiss();
			mToastHandler.removeMessages(msg.what);
			Toast.makeText(mContext, "加载原图失败！", Toast.LENGTH_LONG).show();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_show_big_image);

		mLoadingDialog = App.createLoadingDialog(mContext, "图片加载中....");
		mLoadingDialog.show();

		mImg = (ImageView) findViewById(R.id.image);

		// The attacher adds zoom and pan to the ImageView; a single tap ends the activity.
		attacher = new PhotoViewAttacher(mImg);
		attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});

		

		// The same placeholder is shown while loading, for an empty URI and on failure; images are
		// cached in memory and on disk, and the zero-length fade makes them appear at once.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.white_holder)
				.showImageForEmptyUri(R.drawable.white_holder).showImageOnFail(R.drawable.white_holder).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new FadeInBitmapDisplayer(0)).build();

		//加载图片开始
		Intent showImgIt = getIntent();
		if (showImgIt != null) {
			mPicUrl = getIntent().getStringExtra("picurl");

			if (!TextUtils.isEmpty(mPicUrl)) {
				// The extra holds only a path, which is appended to a fixed server base to form
				// the full image address.
				mImageLoader.displayImage("http://www.server.example" + mPicUrl, mImg, options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "加载原图失败！", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						mLoadingDialog.dismiss();
						// Refreshes the attacher after the new bitmap is set so its zoom and pan
						// fit the loaded image.
						attacher.update();
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			} else {
				// Uses message code 1, the same code onDestroy removes.
				mToastHandler.sendEmptyMessageDelayed(1, 3000);
			}

		}
	}


	@Override
	protected void onFeedback(Intent msg) {
		super.onFeedback(msg);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed while loading: the dialog goes with the screen, and neither the queued failure
		// message nor the loader's callback reaches it afterwards.
		mToastHandler.removeMessages(1);
		mImageLoader.cancelDisplayTask(mImg);
		mLoadingDialog.dismiss();
		System.gc();
		System.gc();
		System.gc();
	}
}
