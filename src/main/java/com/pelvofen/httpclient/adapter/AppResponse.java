package com.pelvofen.httpclient.adapter;

/**
 * The raw HTTP reply body.
 */
public class AppResponse {

    private final String body;

    public AppResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
