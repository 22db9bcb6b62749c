package com.pridevia.rfp.alarms.model.terms;

import java.io.Serializable;

/**
 * An enum parameter value: the enum's simple class name and the constant's name.
 */
public class EnumDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	private String type;
	private String value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
