// Stand-in for the Umeng social SDK's share controller (not served by any registry): the share
// services themselves are not rebuilt. openShare lists the configured platforms in a plain
// dialog; picking one reports it shared (onStart, then onComplete with 200); cancelling reports
// nothing.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.util.List;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();

	private String shareContent;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void openShare(Activity activity, final SnsPostListener listener) {
		final List<SHARE_MEDIA> platforms = config.getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = name(platforms.get(i));
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onStart();
					listener.onComplete(platforms.get(which), 200, new SocializeEntity());
				}
			}
		}).setNegativeButton("取消", null).show();
	}

	private static String name(SHARE_MEDIA media) {
		switch (media) {
		case WEIXIN:
			return "微信";
		case WEIXIN_CIRCLE:
			return "微信朋友圈";
		case QQ:
			return "QQ";
		default:
			return "QQ空间";
		}
	}

}
