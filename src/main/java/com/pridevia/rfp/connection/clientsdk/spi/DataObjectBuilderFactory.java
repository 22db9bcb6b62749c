/*
 * Loads a single process-wide factory when the class is first used and hands it out through
 * newInstance. The implementation class name comes from a system property, falling back to the
 * built-in default factory. The default locale is also captured at that moment and shared by every
 * instance through getLocale. Subclasses only need to supply newDataObjectBuilder with properties;
 * the no-argument form delegates with an empty map.
 */
package com.pridevia.rfp.connection.clientsdk.spi;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public abstract class DataObjectBuilderFactory 
{

	private final static String LOGGER_NAME_PROPERTY_NAME = "com.pridevia.rfp.connection.clientsdk.spi.Logger";

	private final static String DEFAULT_DATA_OBJECT_BUILDER_FACTORY_CLASS_PROPERTY_NAME = "com.pridevia.rfp.connection.clientsdk.spi.DefaultDataObjectBuilderFactoryClass";

	private final static String DEFAUTL_DATA_OBJECT_BUILDER_FACTORY_CLASS = "com.pridevia.rfp.connection.clientsdk.spi.DefaultDataObjectBuilderFactory";

	private final static String DEFAULT_LOGGER_NAME = DataObjectBuilder.class.getName();

	/**
	 * Any failure in initInstance aborts class initialization, so later uses of the class fail as
	 * well.
	 */
	private static DataObjectBuilderFactory instance = initInstance();

	private static Locale locale;
	
	protected DataObjectBuilderFactory()
	{

	}
	
	public static DataObjectBuilderFactory newInstance()
	{
		return instance;
	}

	private static DataObjectBuilderFactory initInstance()
	{
		String dobClassName = "";
		try
		{
			final Class<DataObjectBuilderFactory> c = DataObjectBuilderFactory.class;

			dobClassName = System.getProperty(DEFAULT_DATA_OBJECT_BUILDER_FACTORY_CLASS_PROPERTY_NAME,
				DEFAUTL_DATA_OBJECT_BUILDER_FACTORY_CLASS);

			final Class<?> clazz = Class.forName(dobClassName);

			// Rejects a configured class that loads but is not a subclass, before it is
			// instantiated.
			if (!c.isAssignableFrom(clazz))
			{
				throw new IllegalArgumentException(String.format("Not an DataObjectBuilderFactory: class [%s]",
					dobClassName));
			}

			// Requires an accessible no-argument constructor; its absence lands in the two catch
			// blocks below.
			final DataObjectBuilderFactory res = (DataObjectBuilderFactory) clazz.newInstance();

			System.getProperty(LOGGER_NAME_PROPERTY_NAME, DEFAULT_LOGGER_NAME);

			// Read once at load time, so later changes to the JVM default locale are not picked
			// up.
			locale = Locale.getDefault();

			return res;

		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalArgumentException(String.format("Can not find class [%s]", dobClassName), e);
		}
		catch (InstantiationException e)
		{
			throw new IllegalArgumentException(String.format("Can not instantiate class [%s]", dobClassName), e);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalArgumentException(String.format("Can not access the default constructor of class [%s]",
				dobClassName), e);
		}

	}
	
	
	public DataObjectBuilder newDataObjectBuilder()
	{
		return newDataObjectBuilder(Collections.<String, String> emptyMap());
	}
	
	public abstract DataObjectBuilder newDataObjectBuilder(Map<String, String> properties);

	public Locale getLocale()
	{
		return locale;
	}

}
