// Stand-in for the Umeng social SDK's share configuration (not served by any registry): the
// platforms the share panel lists, in order.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));

	public void setPlatforms(SHARE_MEDIA... medias) {
		platforms.clear();
		if (medias != null) {
			platforms.addAll(Arrays.asList(medias));
		}
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return new ArrayList<SHARE_MEDIA>(platforms);
	}

}
