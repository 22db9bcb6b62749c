/*
 * Callback interface that receives data objects from the connection.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.util.EventListener;

public interface DataObjectListener extends EventListener {

	void onDataObject(DataObject dataObject);

}
