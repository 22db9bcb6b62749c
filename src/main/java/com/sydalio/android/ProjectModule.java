/*
 * Mutable name and version pair, both starting as empty strings rather than null.
 */
package com.sydalio.android;

public class ProjectModule {

	public String version;
	public String name;

	public ProjectModule() {
		version = "";
		name = "";
	}

	@Override
	public String toString() {
		return "ProjectModule: name = " + name + "; version = " + version + ";";
	}
}
