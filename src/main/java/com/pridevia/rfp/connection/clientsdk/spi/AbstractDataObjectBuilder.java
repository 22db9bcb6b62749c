package com.pridevia.rfp.connection.clientsdk.spi;

import com.pridevia.rfp.connection.clientsdk.DataObject;

/**
 * Base class for {@link DataObjectBuilder DataObjectBuilders} that are bound to the
 * {@link DataObjectBuilderFactory} that created them.
 */
public abstract class AbstractDataObjectBuilder implements DataObjectBuilder
{


	/**
	 * One slot per thread, shared by every builder in this JVM.
	 */
	private final static ThreadLocal<DataObject> local = new ThreadLocal<DataObject>();


	private DataObjectBuilderFactory owner;


	public static ThreadLocal<DataObject> getLocal()
	{
		return local;
	}


	/**
	 * @see DataObjectBuilder#init(DataObjectBuilderFactory)
	 */
	public final void init(final DataObjectBuilderFactory owner)
	{
		// init is final so the owner is always set before afterInit runs; subclasses hook into
		// afterInit instead.
		this.owner = owner;

		afterInit();
	}


	protected void afterInit()
	{

	}


	protected final DataObjectBuilderFactory getOwner()
	{
		return this.owner;
	}

}
