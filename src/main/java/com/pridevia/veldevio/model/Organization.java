package com.pridevia.veldevio.model;

/**
 * The regulated entity an account or country belongs to, as the client portal sends it.
 */
public class Organization {

    private final String id;
    private final String name;
    private final String guid;

    public Organization(String id, String name, String guid) {
        this.id = id;
        this.name = name;
        this.guid = guid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGuid() {
        return guid;
    }
}
