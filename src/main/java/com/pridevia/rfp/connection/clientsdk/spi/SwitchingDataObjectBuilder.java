/*
 * Routes each conversion request to the child builder chosen by a subclass, then returns that
 * child's result unchanged.
 */
package com.pridevia.rfp.connection.clientsdk.spi;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.message.Message;

import java.util.Collection;

public abstract class SwitchingDataObjectBuilder extends AbstractDataObjectBuilder
{

	@Override
	public Collection<? extends DataObject> createDataObject(final String[] message)
	{
		return getBuilderForMessage(message).createDataObject(message);
	}


	@Override
	public Collection<? extends DataObject> createDataObject(final Message message)
	{
		return getBuilderForMessage(message).createDataObject(message);
	}


	/**
	 * Must return a non-null builder or throw.
	 */
	protected abstract DataObjectBuilder getBuilderForMessage(String[] message);


	protected abstract DataObjectBuilder getBuilderForMessage(Message message);


}
