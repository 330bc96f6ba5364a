package com.melvebex.weiqipei4s.exception;

/**
 * Checked MelveBexException subtype for an operation that timed out.
 */
public class OperationTimeOutException extends MelveBexException {
    public OperationTimeOutException() {
    }

    public OperationTimeOutException(String message) {
        super(message);
    }

    public OperationTimeOutException(Throwable e) {
        super(e);
    }
}
