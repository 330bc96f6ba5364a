// Stand-in for the AMap location SDK's locator (not served by any registry): the location service
// is not rebuilt and no position is known, so each request is answered once, on the main thread,
// with error 33 (no location service); the app then falls back to the user's own province.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(final String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		listeners.add(listener);
		handler.post(new Runnable() {
			public void run() {
				// Skipped when removeUpdates or destroy came first.
				if (listeners.contains(listener)) {
					listener.onLocationChanged(new AMapLocation(provider, "", "", new AMapLocException(33, "定位服务不可用")));
				}
			}
		});
	}

	public void setGpsEnable(boolean enable) {
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
	}

}
