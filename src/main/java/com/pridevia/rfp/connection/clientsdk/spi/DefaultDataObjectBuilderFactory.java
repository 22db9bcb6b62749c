/*
 * Builds a per-feed switching builder with two registered children and FXCM.1.0 as the fallback.
 */
package com.pridevia.rfp.connection.clientsdk.spi;

import com.pridevia.rfp.connection.clientsdk.DefaultDataObjectBuilder;
import com.pridevia.rfp.connection.clientsdk.JMS24DataObjectBuilder;

import java.util.Map;

public class DefaultDataObjectBuilderFactory extends DataObjectBuilderFactory
{

	/**
	 * Creates a builder that switches between the FXCM and 24ORE builders by feed ID.
	 */
	@Override
	public DataObjectBuilder newDataObjectBuilder(final Map<String, String> properties)
	{
		final PerFeedSwitchingDataBuilder res = new PerFeedSwitchingDataBuilder();

		DefaultDataObjectBuilder r = new DefaultDataObjectBuilder();

		// Each child is bound to this factory before it is registered.
		r.init(this);

		res.addFeedBuilder("FXCM.1.0", r);

		// The reuse of r compiles only because JMS24DataObjectBuilder is a
		// DefaultDataObjectBuilder subtype.
		r = new JMS24DataObjectBuilder();

		r.init(this);

		res.addFeedBuilder("24ORE.1.0", r);

		res.setDefaultBuilderName("FXCM.1.0");

		res.init(this);

		return res;

	}

}
