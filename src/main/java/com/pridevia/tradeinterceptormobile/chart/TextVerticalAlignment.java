package com.pridevia.tradeinterceptormobile.chart;

/** The Enum TextVerticalAlignment. For aligning different objects vertically. */
public enum TextVerticalAlignment {
	/** Top text alignment. */
	Top,

	/** Middle text alignment. */
	Middle,

	/** Bottom text alignment. */
	Bottom,
}
