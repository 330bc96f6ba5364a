/*
 * Thin wrapper over the chat SDK's manager for the login check and login by chat id; getInstance
 * always returns the DemoHXSDKHelper singleton.
 */
package com.melvebex.weiqipei4s.fragment.chat.hx;

import com.easemob.chat.EMChatManager;

/**
 * 环信帮助类
 */
public abstract class HXSDKHelper {

	public interface HXSyncListener {
		void onSyncSucess(boolean success);
	}

	public static HXSDKHelper getInstance() {
		return DemoHXSDKHelper.getInstance();
	}

	public boolean isLogined() {
		return EMChatManager.getInstance().isLoggedIn();
	}

	/**
	 * 以当前用户的环信id登录聊天
	 */
	public void login(String im) {
		EMChatManager.getInstance().login(im);
	}
}
