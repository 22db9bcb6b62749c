/*
 * Chooses a child builder by feed ID, read either from the second string token or from the feed ID
 * field of a message. The string path falls back to the default builder when the ID is unknown.
 * The message path throws instead.
 */
package com.pridevia.rfp.connection.clientsdk.spi;

import com.pridevia.rfp.message.FieldNotFound;
import com.pridevia.rfp.message.Message;
import com.pridevia.rfp.message.field.custom.RFPFeedID;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PerFeedSwitchingDataBuilder extends SwitchingDataObjectBuilder
{

	private String defaultBuilderName;

	private final Map<String, DataObjectBuilder> feedToBuilderMapping = new HashMap<String, DataObjectBuilder>();


	public void addFeedBuilder(final String feedID, final DataObjectBuilder builder)
	{
		// A second registration for the same feed ID replaces the first.
		feedToBuilderMapping.put(feedID, builder);
	}


	public void setDefaultBuilderName(final String builderName)
	{
		defaultBuilderName = builderName;
	}


	@Override
	protected DataObjectBuilder getBuilderForMessage(final String[] message)
	{
		// the feed ID is taken from the second token; otherwise the default builder is used
		String feedID = defaultBuilderName;
		// Example: ["Q","24ORE.1.0"] selects the 24ORE builder, while ["Q"] keeps the default
		// name.
		if (message.length >= 2)
		{
			feedID = message[1];
		}
		if (feedID == null)
		{
			throw new IllegalArgumentException(String.format(
				"Can not find feedID, and no default configured. Message [%s]", Arrays.toString(message)));
		}
		DataObjectBuilder builder = this.feedToBuilderMapping.get(feedID);
		if (builder == null)
		{
			// An unregistered feed ID in the tokens falls back to the default builder. An
			// exception is thrown only when that is missing too.
			builder = this.feedToBuilderMapping.get(this.defaultBuilderName);
		}
		if (builder == null)
		{
			throw new IllegalArgumentException(String.format(
				"Can not find DataObjectBuilder for feedID [%s]. Message [%s]", feedID, Arrays.toString(message)));
		}
		return builder;
	}


	@Override
	protected DataObjectBuilder getBuilderForMessage(final Message message)
	{
		final RFPFeedID feedIDMessage = new RFPFeedID();
		String feedID = defaultBuilderName;
		// Checking the field first means FieldNotFound should not occur, so it is rethrown
		// unchecked.
		if (message.isSetField(feedIDMessage))
		{
			try
			{
				final RFPFeedID field = message.getField(feedIDMessage);
				feedID = field.getValue();
			}
			catch (final FieldNotFound e)
			{
				throw new RuntimeException("Unexpected exception", e);
			}
		}
		// There is no fallback here: a message whose feed ID is not registered is rejected even
		// when a default exists.
		final DataObjectBuilder builder = this.feedToBuilderMapping.get(feedID);
		if (builder == null)
		{
			throw new IllegalArgumentException(String
				.format("Can not find DataObjectBuilder for feedID [%s]", feedID));
		}
		return builder;
	}

}
