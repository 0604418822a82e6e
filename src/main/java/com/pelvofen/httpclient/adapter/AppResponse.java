package com.pelvofen.httpclient.adapter;

/**
 * The raw HTTP reply: status and body.
 */
public class AppResponse {

    private final int status;
    private final String body;

    public AppResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }
}
