/*
 * Holds one property's key and value, set through the constructor or the setters, and prints them
 * back as key=value; a null part prints as "null".
 */
package com.pridevia.mng;

/**
 * A property name with its value, as read from "name=value".
 */
public class PropertyPair {
	private String key;
	private String value;

	public PropertyPair() {
	}

	public PropertyPair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String toString() {
		return key + "=" + value;
	}
}
