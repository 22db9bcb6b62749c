package com.sydalio.android;

/**
 * How the parameters of a request travel: as a JSON body (POST) or JSON in the query (GET), or
 * not at all.
 */
public enum BodyFormat {
    JSON,
    NONE
}
