package com.pridevia.veldevio.model;

/**
 * The trading platform of a user account: id, name and code.
 */
public class Platform {

    private final String id;
    private final String name;
    private final String code;

    public Platform(String id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
