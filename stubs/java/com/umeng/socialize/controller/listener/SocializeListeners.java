// Stand-in for the Umeng social SDK's listener holder (not served by any registry): the share
// outcome listener (stCode 200 = shared, 40000 = cancelled).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	public interface SnsPostListener {

		void onStart();

		void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);

	}

}
