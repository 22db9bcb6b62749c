/*
 * Data object of type SERVICES_HASH that collects MetaDataHash items in insertion order.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.util.ArrayList;
import java.util.List;

public class ServicesHash extends DataObject {

    private ArrayList<MetaDataHash> metaDataHash = new ArrayList<MetaDataHash>();

    public ServicesHash() {
        super(DataObjectType.SERVICES_HASH);
    }

    /**
     * Calls finishConfig on each item right after storing it in the list.
     */
    public void addMetaDataHash(MetaDataHash metaDataHash) {
        this.metaDataHash.add(metaDataHash);
        metaDataHash.finishConfig();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MetaDataHash> getMetaDataHashes() {
        return metaDataHash;
    }

}
