/*
 * Calling fireException always throws an unchecked RuntimeException.
 */
package com.pridevia.rfp.alarms.model;

public class TestClass1
{
	public void fireException()
	{
		throw new RuntimeException("ldfkjdf");
	}
}
