/*
 * Contract for components with a start and stop lifecycle.
 */
package com.pridevia.mng;

public interface BasicManager {
	public void start();
	public void stop();
}
