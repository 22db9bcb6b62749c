/*
 * Callback interface that receives a boolean value each time a state changes.
 */
package com.pridevia.util;

public interface IBooleanStateChanger {
	void onStateChanged(boolean state);
}
