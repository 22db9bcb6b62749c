/*
 * Maps each candlestick Pattern constant to three pieces of display data: a readable name, an
 * image file name and a description text. Each of the three methods is a plain switch over the
 * same twelve constants, holds no state and can be called in any order. The enum's index field
 * numbers the constants 0 to 11 in the order they are declared.
 */
package com.pridevia.tradeinterceptormobile.chart.specialindicators;

public class PatternUtility {

	/**
	 * Each constant's index equals its declaration position, so ordinal() and getIndex() agree;
	 * adding or reordering constants without adjusting these numbers would make the two disagree.
	 */
	public enum Pattern {
		BearishEngulfing(0), BullishEngulfing(1), DarkCloudCover(2), Harami(3), PiercingLine(4), 
		ThreeBlackCrows(5), ThreeInsideDown(6), ThreeInsideUp(7), ThreeOutsideDown(8), ThreeOutsideUp(9), 
		ThreeWhiteSoldiers(10), Stars(11);

		/**
		 * This field is neither final nor private, so code in this package could reassign it;
		 * nothing shown here does.
		 */
		int index;

		Pattern(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}

	/**
	 * Switches on the Pattern value itself, not on its index. Each name is the constant name split
	 * into words, e.g. ThreeInsideUp becomes "Three Inside Up". A null argument throws
	 * NullPointerException, as any switch on a null enum does.
	 */
	public String getPatternNameByIndex(Pattern pattern) {
		switch (pattern) {
		case DarkCloudCover:
			return "Dark Cloud Cover";
		case BearishEngulfing:
			return "Bearish Engulfing";
		case BullishEngulfing:
			return "Bullish Engulfing";
		case PiercingLine:
			return "Piercing Line";
		case ThreeBlackCrows:
			return "Three Black Crows";
		case Harami:
			return "Harami";
		case Stars:
			return "Stars";
		case ThreeInsideUp:
			return "Three Inside Up";
		case ThreeInsideDown:
			return "Three Inside Down";
		case ThreeOutsideUp:
			return "Three Outside Up";
		case ThreeOutsideDown:
			return "Three Outside Down";
		case ThreeWhiteSoldiers:
			return "Three White Soldiers";
		// All twelve constants have a case, so "N/A" is reached only if a constant is added to the
		// enum without a matching case here.
		default:
			return "N/A";
		}
	}

	/**
	 * Each file name is exactly the constant name followed by ".png", e.g. Harami gives
	 * "Harami.png", so for the current constants this matches pattern.name() + ".png". A null
	 * argument throws NullPointerException, as in the name lookup.
	 */
	public String getImageNameByPattern(final Pattern pattern) {
		switch (pattern) {
			case DarkCloudCover:
				return "DarkCloudCover.png";
			case BearishEngulfing :
				return "BearishEngulfing.png";
			case BullishEngulfing:
				return "BullishEngulfing.png";
			case PiercingLine:
				return "PiercingLine.png";
			case ThreeBlackCrows:
				return "ThreeBlackCrows.png";
			case Harami:
				return "Harami.png";
			case Stars:
				return "Stars.png";
			case ThreeInsideUp:
				return "ThreeInsideUp.png";
			case ThreeInsideDown:
				return "ThreeInsideDown.png";
			case ThreeOutsideUp:
				return "ThreeOutsideUp.png";
			case ThreeOutsideDown:
				return "ThreeOutsideDown.png";
			case ThreeWhiteSoldiers:
				return "ThreeWhiteSoldiers.png";
			// Unreachable for the current twelve constants; it returns "N/A" rather than a file
			// name, so a caller would get no .png name here.
			default:
				return "N/A";
		}
	}

	/**
	 * Returns a fixed English text for each pattern, built by joining string literals at compile
	 * time; this method does not pass the text through Localizer.
	 */
	public String getPatternDescriptionByName(Pattern pattern) {

		switch (pattern) {
			case BearishEngulfing:
				return "The Bearish Engulfing Pattern is directly opposite to the bullish pattern. " +
						"It is created at the end of an up-trending market. The black real body " +
						"completely engulfs the previous day's white body. This shows that the " +
						"bears are now overwhelming the bulls.";
			case BullishEngulfing:
				return "The Bullish Engulfing Pattern is formed at the end of a downtrend. " +
						"A white body is formed that opens lower and closes higher than the black " +
						"candle open and close from the previous day. This complete engulfing of " +
						"the previous day's body represents overwhelming buying pressure dissipating the selling pressure.";
			case DarkCloudCover:
				return "The Dark Cloud Cover is a two-day bearish pattern found at the end " +
						"of an upturn or at the top of a congested trading area. The first day " +
						"of the pattern is a strong white real body. The second day's price opens " +
						"higher than any of the previous day's trading range.";
			case Harami:
				return "The Harami is a two-day reversal pattern. The first day is a long real body " +
						"in the direction of the trend. The second day is a small real body that is " +
						"completely contained within the range of the previous day's real body. " +
						"The Japanese word harami means 'pregnant', as the small body sits inside the large one.";
			case PiercingLine:
				return "The Piercing Pattern is a bottom reversal. It is a two candle pattern " +
						"at the end of a declining market. The first day real body is black. " +
						"The second day is a long white body. The white day opens sharply lower, " +
						"under the trading range of the previous day. The price comes up to where " +
						"it closes above the 50% level of the black body.";
			case ThreeBlackCrows:
				return "A bearish reversal pattern consisting of three consecutive long black " +
						"bodies where each day closes at or near its low and opens within the body " +
						"of the previous day.";
			case ThreeInsideDown:
				return "The first two days of this three-day pattern is a Bearish Harami Pattern, " +
						"and the third day confirms the reversal suggested by Bearish Harami Pattern " +
						"since it is a black candlestick closing with a new low for the three days.";
			case ThreeInsideUp:
				return "This bullish candlestick chart pattern is recognized by a long black " +
						"day with a closing price near the day’s low, followed by a short white " +
						"day indicating a limited range, which has traded within the body of the " +
						"first day’s candle. This makes up a two candlestick pattern called a Bullish " +
						"Harami Pattern. The Three Inside Up feature is added with the third candlestick, " +
						"which consists of a white candlestick with a closing price higher than the second " +
						"day’s candle. The third candlestick represents the confirmation of the Bullish " +
						"Harami Pattern.";
			case ThreeOutsideDown:
				return "This pattern begins as a Bearish Engulfing pattern. This two-day " +
						"pattern usually occurs in an uptrend and consists of a white candle " +
						"followed by a long black candle that completely engulfs the range of " +
						"the first candle. In order to complete this pattern, a third candle " +
						"for the next period is also black and closes below the previous day’s close. ";
			case ThreeOutsideUp:
				return "The Three Outside Up pattern begins as a Bullish Engulfing pattern, " +
						"a two-day pattern which occurs in a downtrend; consisting of a black candle " +
						"followed by a long white candle that completely engulfs the range of the " +
						"first candle. In order to complete the Three Outside Up pattern, a third " +
						"candle for the next period is also white and closes above the previous " +
						"day’s close. ";
			case ThreeWhiteSoldiers:
				return "A bullish reversal pattern consisting of three consecutive long " +
						"white bodies. Each should open within the previous body " +
						"and the close should be near the high of the day.";
			// This entry describes two patterns, the morning star and the evening star, separated
			// by a newline, so it shows as two paragraphs wherever line breaks are honored.
			case Stars:
				return "The Morning Star is a bottom reversal signal. Like the morning star, the " +
						"planet Mercury, it foretells the sunrise, or the rising prices. " +
						"The pattern consists of a three day signal.\n" +
						"The Evening Star is the exact opposite of the morning star. The evening star, the planet Venus, " +
						"occurs just before the darkness sets in. The evening star is found at the end of the uptrend.";

			// Unreachable for the current constants, as in the other two methods.
			default:
					return "N/A";
		}
	}

}
