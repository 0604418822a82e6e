package com.pelvofen.httpclient.exception;

/**
 * The server could not be reached or the exchange broke off.
 */
public class AppHttpException extends Exception {

    public AppHttpException(Throwable cause) {
        super(cause);
    }
}
