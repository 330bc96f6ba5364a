/*
 * Unchecked exception for a failed business call, carrying a status message and an optional code
 * that the splash screen reads through getCode and shows.
 */
package com.melvebex.weiqipei4s.exception;

public class BizFailure extends RuntimeException {
    private static final long serialVersionUID = -5995790406608055706L;
    private String mRequestCode;


    public BizFailure() {
    }

    public BizFailure(String status) {
        super(status);
    }

    public BizFailure(String strCode, String status) {
        super(status);
        mRequestCode = strCode;
    }

    public String getCode() {
        return mRequestCode;
    }

    public void setCode(String strCode) {
        mRequestCode = strCode;
    }
}
