// Stand-in for the Umeng social SDK's share targets (not served by any registry): the platforms
// the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {

	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE

}
