/*
 * Wraps a list of addresses, stores it as given and returns it as a read-only view; a null list
 * makes the getter throw NullPointerException.
 */
package com.pridevia.veldevio.model;

import java.util.Collections;
import java.util.List;

public class LookupAddressResult {

    private List<LookupAddress> addresses;

    public LookupAddressResult(List<LookupAddress> addresses) {
        this.addresses = addresses;
    }

    //region Public Methods

    public List<LookupAddress> getAddresses() {
        return Collections.unmodifiableList(addresses);
    }

    //endregion
}
