/*
 * Holds the outcome of an external address lookup: a success flag, a result string and a list of
 * address strings, where the list is stored and returned as the same reference with no copy or
 * read-only wrapper.
 */
package com.pridevia.veldevio.model.payments;

import java.util.List;

public class AddressLookupExtResult {
    public static final String SUCCESS = "success";
    public static final String RESULT = "result";
    public static final String ADDRESS_RESULTS = "addressResults";


    private final boolean success;
    private final String result;
    private final List<String> addressResults;

    public AddressLookupExtResult(boolean success, String result, List<String> addressResults) {
        this.success = success;
        this.result = result;
        this.addressResults = addressResults;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public List<String> getAddressResults() {
        return addressResults;
    }
}
