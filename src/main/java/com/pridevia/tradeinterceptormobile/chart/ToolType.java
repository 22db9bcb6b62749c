package com.pridevia.tradeinterceptormobile.chart;

/** The Enum ToolType. Lists different choices after tap on chart area. */
public enum ToolType {
	/** no tool selected. */
	NoSelected,

	/** cross hair tool. */
	CrossHair,

	/** measure tool. Draws segment between two points with several calculation info. */
	PipMeasure,

	/** trend line tool. Usual line with 2 mouse clicks-handlers. */
	TrendLine,

	/** trend angle tool. */
	TrendAngle,

	/** trend arrow tool. */
	TrendArrow,

	/** horizontal line tool. Draws horizontal line across the whole chart. */
	HorizontalLine,

	/** horizontal ray tool. Draws horizontal line with starting point in interest place. */
	HorizontalRay,

	/** vertical line tool. Draws vertical line across the whole chart. */
	VerticalLine,

	/** parallel channel tool. */
	ParallelChannel,

	/** regression line tool. */
	RegressionLine,

	/**
	 * With the Regression Channel Tool you can draw a center line and an upper and lower boundary
	 * line for any price trend. The lines are drawn based on the standard deviation
	 * (regression). The center line is a regression trendline and upper and lower lines are
	 * drawn at a specified distance from the center. It is used to estimate price behavior
	 * and its possible changes. Traders can use it to get signals from a breakout of the rates
	 * above or below the price channel. Many traders use regression channels equidistant from
	 * the middle line when studying the market and to estimate the probability of the price
	 * reversion in a certain level.
	 */
	RegressionChannel,

	/**
	 * With the Raff Regression Channel tool you can draw three regression lines for a selected
	 * range: two of them lie on the same distance from the center line, but this distance may
	 * vary depending on which standard deviation you apply to build the channel.
	 * The central line of the regression channel, in fact, is a regression trendline. So, this
	 * tool enables you not only to determine the probable price deviation, but also to give
	 * the directions of its movement. For example, in case of the downward trend, the channel
	 * can consist of three parallel lines all slanting downward.
	 */
	RaffRegressionChannel,

	/**
	 * With the Standard Deviation Channel Tool you can draw a center line and an upper and
	 * lower boundary line for any price trend. The lines are drawn based on the standard
	 * deviation.
	 */
	StandardDeviationChannel,

	/**
	 * Standard Error Channel builds a channel around the linear regression using the standard
	 * error in order to identify significant deviation from expectation. Because linear
	 * regression tends to follow prices, this channel can be used in lieu of a moving average
	 * channel.
	 */
	StandardErrorChannel,

	/**
	 * The Fibonacci Retracement Tool is used to determine potential support and resistance
	 * levels during a trend. Lines are drawn across each of the points calculated by the
	 * algorithm.
	 */
	FibonacciRetracement,

	/**
	 * This is a grid of arcs at Fibonacci percentages that describe potential support and
	 * resistance places.
	 */
	FibonacciArcs,

	/**
	 * Used to show projected target price levels using the Fibonacci Retracement Tool. The trend
	 * is drawn from the low to the high when the data is increasing and from the high to the
	 * low when the data is decreasing.
	 */
	FibonacciExtension,

	/**
	 * This is a series of parallel lines at significant Fibonacci levels. This tool can be used
	 * to measure the probable size of a price swing based on Fibonacci levels.
	 */
	FibonacciTargets,

	/**
	 * This is a grid of vertical lines at significant Fibonacci intervals. Alog with Fibonacci
	 * Fan, this tool can be used to determine a significant point in time to take action (buy,
	 * sell, reverse, etc.). Similar to Fibonacci Fan, this indicator does not take into
	 * account price, only time.
	 */
	FibonacciTimeZones,

	/**
	 * Fibonacci Fan is similar to Speed Lines, it uses the same principal, but in this case
	 * uses significant Fibonacci levels.
	 */
	FibonacciFan,

	/** Gann line tool. */
	GannLine,

	/** Gann fan tool. */
	GannFan,

	/** Elliott Wave tool for drawing an impulse wave. */
	ElliottImpulseWave,

	/** Elliott Wave tool for drawing a triangle wave. */
	ElliottTriangleWave,

	/** Elliott Wave tool for drawing a triple combination wave. */
	ElliottTripleComboWave,

	/** Elliott Wave for drawing corrective wave tool. */
	ElliottCorrectionWave,

	/** Elliott Wave tool for drawing a double combination (WXY) wave. */
	ElliottDoubleComboWave,

	/** Elliott Wave tool for drawing custom wave. */
	ElliottCustomWave,

	/**
	 * X-A-B-C-D pattern can be followed for a trend reversal when there is no support or
	 * resistance from previous price action. This pattern is an "impulse-corrective-impulse"
	 * type formation. When the "impulse", "corrective", "impulse" are equal moves (starting at
	 * point X and ending with point D), it results in this pattern. This pattern does not need
	 * to be equal, but the pattern looks best if it is a repeating series.
	 */
	XABCDPattern,

	/**
	 * ABCD is a harmonic price pattern that is composed of three consecutive price swings of AB,
	 * BC and CD with the rules: -move AB is a trend move, -move BC is a correction move having
	 * 0.382 or 0.618 of the AB move, -move CD is the next trend move derived as 161.8% of the
	 * BC range or 1.27% or 1.618 of the AB range projected from BC.
	 */
	ABCDPattern,

	/**
	 * The Three Drivers Pattern has three successive time-balanced pushes in one direction.
	 * Each of these legs is a corrective counter trend example of the ABCD corrective pattern.
	 */
	ThreeDriversPattern,

	/**
	 * Three waves formation pattern, first and third shoulder - equals of time form.
	 */
	HeadAndShouldersPattern,

	/** Symmetric triangle pattern. */
	TrianglePattern,

	/** Text tool. */
	TextTool,

	/** Anchored text tool. */
	AnchoredTextTool,

	/** Ellipse tool. */
	EllipseTool,

	/** Rectangle tool. */
	RectangleTool,

	/** Rotated rectangle tool . */
	RotateRectangleTool,

	/** Segment tool. */
	SegmentTool,

	/** Curve tool. */
	CurveTool,

	/** Double curve tool. */
	DoubleCurveTool,

	/** Triangle tool. */
	TriangleTool,

	/** Up arrow tool. */
	ArrowUp,

	/** Down arrow tool. */
	ArrowDown,

	/**
	 * The Cycle Lines Tool is a series of vertical lines drawn at regular intervals.
	 */
	CycleLines,

	/**
	 * Date Price Range tool is used to determine the date and price range of the indicated
	 * section of the chart.
	 */
	DateAndPriceRange,

	/**
	 * The Percent Retracement Tool is used to determine retracement levels during a trend. Once
	 * a high and a low are calculated the indicator will draw lines across each of the points
	 * calculated by the algorithm.
	 * 
	 */
	PercentageRetracement,

	/** Date range tool. */
	DateRange,

	/**
	 * Quadrant Lines Tool is a window divided in two horizontal and two vertical lines.
	 */
	QuadrantLines,

	/**
	 * The Andrews Pitchfork Tool is made up of a line across one movement and a parallel line
	 * across the next movement.
	 */
	AndrewsPitchfork,

	/** SVG shape tool. */
	SvgTool,

	/** arrowed line. */
	ArrowLine,

	/** text tool. */
	Text,

	/** Gan line. */
	GanLine,

	/** ellipse tool. */
	Ellipse,

	/** triangle tool. */
	Triangle,

	/** rectangle tool. */
	Rectangle,

	/** segment tool. */
	Segment,

	/** eliot marker. */
	EliotMarker;

}
