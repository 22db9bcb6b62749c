package com.pridevia.veldevio.model;

/**
 * This class holds data regarding the validation of an email.
 */
public class EmailValidationResult {

    /**
     * Key name for the flag; the class only holds the parsed boolean.
     */
    public static final String IS_VALID = "isValid";

    private boolean valid;

    public EmailValidationResult(boolean isValid) {
        this.valid = isValid;
    }

    public boolean isValid() {
        return valid;
    }
}
