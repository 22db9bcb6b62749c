/*
 * Callback contract with two result methods: one receives a whole AddressLookup, the other an
 * AddressLookupComponents object.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.AddressLookup;
import com.pridevia.rfp.connection.clientsdk.AddressLookupComponents;

/**
 * Notifies on address lookup results
 */
public interface AddressLookupListener {

    void onAddress(AddressLookup address);

    void onAddressComponents(AddressLookupComponents components);

}
