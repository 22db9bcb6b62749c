/*
 * Mutable holder filled field by field through its setters and read back through matching getters;
 * nothing is checked or derived, so each getter returns exactly what was last set.
 */
package com.pridevia.veldevio.model;

/**
 * What the live-account form hands on to register an account for e-verification: the applicant,
 * the application status the portal returned and the new trading account's number and password.
 */
public class EVerifyAccountData {

    /**
     * All eight fields start null and stay null until their setter runs; a getter called before
     * that returns null.
     */
    private String applicationStatus;
    private String firstName;
    private String lastName;
    private String countryCode;
    /**
     * The phone code and the phone number are kept apart from the country code, and no setter
     * joins, trims or reformats any of them.
     */
    private String phoneCode;
    private String phone;
    private String providerAccountId;
    private String password;

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProviderAccountId() {
        return providerAccountId;
    }

    public void setProviderAccountId(String providerAccountId) {
        this.providerAccountId = providerAccountId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
