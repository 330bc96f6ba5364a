// Stand-in for the AMap location SDK's error record (not served by any registry): code 0 means
// the location is valid.
package com.amap.api.location;

public class AMapLocException extends Exception {

	private final int errorCode;

	AMapLocException(int errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return getMessage();
	}

}
