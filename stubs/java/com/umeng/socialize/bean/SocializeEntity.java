// Stand-in for the Umeng social SDK's shared-item record (not served by any registry): handed to
// SnsPostListener.onComplete; the app reads nothing from it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
