/*
 * Carries the outcome of a submission: status strings, application id and sub-status, a message, a
 * password, an Account and two settable fields. It is Serializable through a custom
 * writeObject/readObject pair that sends one map of eight string entries, so password and account
 * never travel in the stream. The two methods must stay in step: each key written has to be read
 * back under the same name.
 */
package com.pridevia.veldevio.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SubmitResult implements Serializable {
    private String status;
    private String gbg_result;
    private String applicationStatus;
    private String applicationId;
    private String applicationSubStatus;
    private String message;
    /**
     * Final and left out of the serialized map; deserialization runs no constructor of this class,
     * so on a deserialized instance this field and account come back null.
     */
    private final String password;
    private final Account account;
    private String appropriatenessLevel;
    private String orgId;

    /**
     * Parameter order puts applicationId before applicationStatus, the reverse of the field order;
     * both are Strings, so swapping them compiles without error.
     */
    public SubmitResult(String status, String gbg_result, String applicationId, String applicationStatus,
                        String applicationSubStatus, String message,String password, Account account,
                        String appropriatenessLevel, String orgId) {
        this.status = status;
        this.gbg_result = gbg_result;
        this.applicationStatus = applicationStatus;
        this.applicationId = applicationId;
        this.applicationSubStatus = applicationSubStatus;
        this.message = message;
        this.password = password;
        this.account = account;
        this.appropriatenessLevel = appropriatenessLevel;
        this.orgId = orgId;
    }

    public String getStatus() {
        return status;
    }

    public String getGbg_result() {
        return gbg_result;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationSubStatus() {
        return applicationSubStatus;
    }

    public String getMessage() {
        return message;
    }

    public String getPassword() {
        return password;
    }

    public Account getAccount() {
        return account;
    }

    public String getAppropriatenessLevel() {
        return appropriatenessLevel;
    }

    public void setAppropriatenessLevel(String appropriatenessLevel) {
        this.appropriatenessLevel = appropriatenessLevel;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Replaces default serialization: no defaultWriteObject call is made, so the stream holds only
     * this one map of eight entries, with null values kept as entries.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        Map<String, String> serialized = new HashMap<>(3);
        serialized.put("status", this.status);
        serialized.put("gbg_result", this.gbg_result);
        serialized.put("applicationStatus", this.applicationStatus);
        serialized.put("applicationId", this.applicationId);
        serialized.put("applicationSubStatus", this.applicationSubStatus);
        serialized.put("message", this.message);
        serialized.put("appropriatenessLevel", this.appropriatenessLevel);
        serialized.put("orgId", this.orgId);

        oos.writeObject(serialized);
    }

    /**
     * Reads back the single map written by writeObject; a key absent from the map, as from a
     * stream written with fewer keys, leaves its field null, and an object in the stream that is
     * not a map fails with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        Map<String, String> serialized = (Map<String, String>) ois.readObject();
        this.status = serialized.get("status");
        this.gbg_result = serialized.get("gbg_result");
        this.applicationStatus = serialized.get("applicationStatus");
        this.applicationId = serialized.get("applicationId");
        this.applicationSubStatus = serialized.get("applicationSubStatus");
        this.message = serialized.get("message");
        this.appropriatenessLevel = serialized.get("appropriatenessLevel");
        this.orgId = serialized.get("orgId");
        // password and account are not serialized
    }

    /**
     * Nested account record of id, number and type with package-visible final fields; it does not
     * implement Serializable and writeObject never writes it.
     */
    public static class Account {
        public static final String ID = "id";
        public static final String ACCOUNT_NUMBER = "accountNumber";
        public static final String TYPE = "type";

        final String id;
        final String accountNumber;
        final String type;

        public Account(String id, String accountNumber, String type) {
            this.id = id;
            this.accountNumber = accountNumber;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getType() {
            return type;
        }
    }
}
