/*
 * Implemented by objects that expose a string identifier.
 */
package com.pridevia.mng;

public interface Identifiable {
	String getId();
}
