/*
 * Converts raw string tokens or a parsed message into data objects, after being bound once to its
 * creating factory.
 */
package com.pridevia.rfp.connection.clientsdk.spi;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.message.Message;

import java.util.Collection;

public interface DataObjectBuilder
{
	void init(DataObjectBuilderFactory owner);

	Collection<? extends DataObject> createDataObject(String[] token);

	Collection<? extends DataObject> createDataObject(Message message);

}
