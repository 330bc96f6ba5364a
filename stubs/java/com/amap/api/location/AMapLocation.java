// Stand-in for the AMap location SDK's result (not served by any registry): an Android Location
// with the province and city it lies in and an error record.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String province;

	private final String city;

	private final AMapLocException exception;

	AMapLocation(String provider, String province, String city, AMapLocException exception) {
		super(provider);
		this.province = province;
		this.city = city;
		this.exception = exception;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public AMapLocException getAMapException() {
		return exception;
	}

}
