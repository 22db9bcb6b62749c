package com.pridevia.tradeinterceptormobile.svg;

import android.graphics.Path;

/**
 * Turns SVG path data ("M21 5v3.3L8.3 21H5z ...") into an android Path; the parsing is androidx's.
 */
public class PathParser {

	public static Path createPathFromPathData(String pathData) {
		return androidx.core.graphics.PathParser.createPathFromPathData(pathData);
	}
}
