package com.pridevia.tradeinterceptormobile.chart;

/** The Enum TextHorizontalAlignment. For aligning different objects horizontally. */
public enum TextHorizontalAlignment {
	/** Left text alignment. */
	Left,

	/** Center text alignment. */
	Center,

	/** Right text alignment. */
	Right
}
