/*
 * Single-method callback interface that is handed one object.
 */
package com.pridevia.util;

public interface UpdateClient
{
	public void updateClient(Object obj);
}
