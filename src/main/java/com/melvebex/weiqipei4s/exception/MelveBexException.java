/*
 * Checked base exception whose constructors pass any message or cause straight to Exception; the
 * splash screen catches it and only prints the trace.
 */
package com.melvebex.weiqipei4s.exception;

public class MelveBexException extends Exception {
    private static final long serialVersionUID = 153504232797165313L;

    public MelveBexException() {
    }

    public MelveBexException(Throwable e) {
        super(e);
    }

    public MelveBexException(String message) {
        super(message);
    }

    public MelveBexException(String message, Throwable e) {
        super(message, e);
    }
}
