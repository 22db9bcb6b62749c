package com.pridevia.tradeinterceptormobile.chart.advtools;

import java.util.ArrayList;

/**
 * A named section of the drawing tools list (Lines, Fibonacci, Gann ...) and its tools in the
 * order they were added.
 */
public class ToolDescriptorGroup {

	private final String name;
	private final String description;
	private final ArrayList<ToolDescriptor> list = new ArrayList<ToolDescriptor>();

	public ToolDescriptorGroup(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void addToolDescriptor(ToolDescriptor descriptor) {
		list.add(descriptor);
	}

	public ArrayList<ToolDescriptor> getList() {
		return list;
	}
}
