package com.pridevia.rfp.alarms.model.terms;

import java.io.Serializable;

/**
 * A named indicator parameter with its value, which is an int, a double, a boolean, a time in
 * milliseconds or an enum constant (given by its name).
 */
public class ParameterDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String displayName;
	private Object value;
	private EnumDescriptor enumDescriptor;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * The value as it was set; for an enum, the constant's name.
	 */
	public Object getValue() {
		return enumDescriptor != null ? enumDescriptor.getValue() : value;
	}

	public void setInt(Integer value) {
		this.value = value;
	}

	public void setDouble(Double value) {
		this.value = value;
	}

	public void setBoolean(Boolean value) {
		this.value = value;
	}

	public void setTime(Long value) {
		this.value = value;
	}

	public EnumDescriptor getEnum() {
		return enumDescriptor;
	}

	public void setEnum(EnumDescriptor enumDescriptor) {
		this.enumDescriptor = enumDescriptor;
	}

	@Override
	public String toString() {
		return name + "=" + getValue();
	}
}
