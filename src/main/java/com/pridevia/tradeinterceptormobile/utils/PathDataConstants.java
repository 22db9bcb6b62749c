package com.pridevia.tradeinterceptormobile.utils;

import android.content.res.Resources;

/**
 * Sizes, in pixels of this screen, of the icons drawn from SVG path data on the chart's tool bars
 * (ICON_SIZE) and in the rows of the tool and indicator lists (ICON_SIZE_SMALL).
 */
public class PathDataConstants {

	public static final int ICON_SIZE = (int) (24 * Resources.getSystem().getDisplayMetrics().density);

	public static final int ICON_SIZE_SMALL = (int) (16 * Resources.getSystem().getDisplayMetrics().density);
}
