package com.sydalio.android;

/**
 * The request methods under the names the fetch code uses; they are the HttpMethod2 constants.
 */
public final class HttpMethod {
    public static final HttpMethod2 GET = HttpMethod2.GET;
    public static final HttpMethod2 POST = HttpMethod2.POST;

    private HttpMethod() {
    }
}
