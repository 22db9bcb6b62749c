/*
 * Data object with no fields of its own and no declared constructor.
 */
package com.pridevia.rfp.connection.clientsdk;

public class ReplaceChannelRequest extends DataObject {
    private static final long serialVersionUID = 0;
}
