package com.pridevia.veldevio.model;

/**
 * A language the client portal offers as preferred language: its id, name and code.
 */
public class Language {

    private final String id;
    private final String name;
    private final String code;

    public Language(String id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }
}
