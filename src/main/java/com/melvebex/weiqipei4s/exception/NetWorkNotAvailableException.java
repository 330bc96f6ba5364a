package com.melvebex.weiqipei4s.exception;

/**
 * Checked MelveBexException subtype for when the network is unavailable.
 */
public class NetWorkNotAvailableException extends MelveBexException {
    public NetWorkNotAvailableException() {
        super();
    }

    public NetWorkNotAvailableException(String message) {
        super(message);
    }

    public NetWorkNotAvailableException(Throwable e) {
        super(e);
    }
}
