package com.pelvofen.httpclient;

/**
 * Switches of the HTTP layer.
 */
public final class HttpContants {

    /** Gates the debug logging of the requests. */
    public static final boolean DEBUG = false;

    private HttpContants() {
    }
}
