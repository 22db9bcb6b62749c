/*
 * Holds a user's name, email, phone and country as plain strings, and each setter calls
 * assertConfigurable before it writes.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

/**
 * The user's personal details as the server keeps them, used to fill in a broker's account forms.
 * The country is its ISO code.
 */
public class UserAccountInfoObj extends DataObject {
    private static final long serialVersionUID = 1L;

    /**
     * No field has a default, so a getter returns null for any detail never set, and form-filling
     * code has to handle missing values.
     */
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    /**
     * Stored as given: setCountry neither checks nor converts the value, so the caller must supply
     * the ISO code itself.
     */
    private String country;

    public UserAccountInfoObj() {
        super(DataObjectType.RESERVED_EXTERNAL);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        assertConfigurable();
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        assertConfigurable();
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        assertConfigurable();
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        assertConfigurable();
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        assertConfigurable();
        this.country = country;
    }
}
