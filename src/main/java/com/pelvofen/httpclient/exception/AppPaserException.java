package com.pelvofen.httpclient.exception;

/**
 * A reply that could not be read.
 */
public class AppPaserException extends Exception {

    public AppPaserException(Throwable cause) {
        super(cause);
    }
}
