package com.sydalio.android;

/**
 * HTTP method of a request to the strings server.
 */
public enum HttpMethod2 {
    GET,
    POST
}
