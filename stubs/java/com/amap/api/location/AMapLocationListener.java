// Stand-in for the AMap location SDK's listener (not served by any registry): an Android
// LocationListener that also takes AMap results.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);

}
