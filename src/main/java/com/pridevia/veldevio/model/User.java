/*
 * Record of an id, first and last name, a Country and two optional name parts, all held in final
 * fields, with key-name constants that nothing here reads.
 */
package com.pridevia.veldevio.model;

public class User {
    public static final String ID = "id";
    public static final String FIRST_NAME = "firstName";
    public static final String FIRST_NAME_OPTIONAL = "firstNameOptional";
    public static final String SECOND_NAME_OPTIONAL = "secondNameOptional";
    public static final String LAST_NAME = "lastName";
    public static final String COUNTRY = "country";

    private final String id;
    private final String firstName;
    private final String lastName;
    private final Country country;
    private final String firstNameOptional;
    private final String secondNameOptional;

    /**
     * The Country comes fourth, before the two optional name strings, so the constructor order
     * differs from the order of the key constants; every value is stored as given, null included.
     */
    public User(String id, String firstName, String lastName, Country country, String firstNameOptional, String secondNameOptional) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.country = country;
        this.firstNameOptional = firstNameOptional;
        this.secondNameOptional = secondNameOptional;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Country getCountry() {
        return country;
    }

    public String getFirstNameOptional() {
        return firstNameOptional;
    }

    public String getSecondNameOptional() {
        return secondNameOptional;
    }
}
