package com.pridevia.tradeinterceptormobile.chart;

/** The Enum PaneLayout. Describes chart layout for displaying data<br>
 * (see {@link MainPane} for details). */
public enum PaneLayout {
	/** Single cell layout. */
	SingleCell(0),

	/** Explicit column x row 2x1 layout. Totally 2 panes: 2 columns and 1 row */
	ExplicitColRow2x1(1),

	/** Explicit column x row 1x2 layout. Totally 2 panes: 1 column and 2 rows */
	ExplicitColRow1x2(2),

	/** Explicit column x row 3x1 layout. Totally 3 panes: 3 columns and 1 row */
	ExplicitColRow3x1(3),

	/** Explicit row 2x1x2 layout. Totally 3 panes: 2 rows, 1st row have 1 cell, 2nd - 2 cells */
	ExplicitRow2x1x2(4),

	/** Explicit column 2x1x2 layout. Totally 3 panes: 2 columns, first 1 cell, second - 2 cells */
	ExplicitCol2x1x2(5),

	/** Square layout. Totally 4 panes: 2 columns and 2 rows */
	Square(6),

	/** Explicit row 2x1x3 layout. Totally 4 panes: 2 rows, 1st row have 1 cell, 2nd - 3 cells */
	ExplicitRow2x1x3(7),

	/** Explicit column 2x1x3 layout. Totally 4 panes: 2 columns, first 1 cell, second - 3 cells */
	ExplicitCol2x1x3(8),

	/** Explicit column x row 3x2 layout. Totally 6 panes: 3 columns and 2 rows */
	ExplicitColRow3x2(9),

	/** Explicit column x row 2x3 layout. Totally 6 panes: 2 columns and 3 rows */
	ExplicitColRow2x3(10),
	
	/** Master pane and child panes layout. */
	MasterAndChilds(11);

	/** The value. */
	private int value;

	/**
	 * Instantiates a new pane layout.
	 * 
	 * @param value
	 *            the value
	 */
	private PaneLayout(int value) {
		// getValue returns this explicit code rather than ordinal(), so reordering constants does
		// not change it.
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

}
