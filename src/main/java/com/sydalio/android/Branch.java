package com.sydalio.android;

/**
 * A branch of the strings project on the server.
 */
public class Branch {
    public final String id;
    public final String name;

    public Branch(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
