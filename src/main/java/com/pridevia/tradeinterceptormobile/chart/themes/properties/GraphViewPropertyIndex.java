/*
 * Names property slots, each tied to a fixed int code; the codes run 0 to 11 in declaration order,
 * and getCode returns them.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.properties;

public enum GraphViewPropertyIndex {
	Color(0),
	Size(1),
	Visible(2),
	DashStyle(3),
	Font(4),
	Text(5),
	TextHorizontalAlignment(6),
	TextVerticalAlignment(7),
	FontOptions(8),
	FontName(9),
	FontStyleBold(10),
	FontStyleItalic(11);

	private int code;
	GraphViewPropertyIndex(int code){
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
