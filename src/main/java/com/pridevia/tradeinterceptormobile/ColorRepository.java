/*
 * Holds the app's shared style colours as packed ints from Color.rgb or Color.argb. The fields are
 * public static and not final, so assigning one anywhere changes the colour for every later
 * reader.
 */
package com.pridevia.tradeinterceptormobile;

import android.graphics.Color;

/**
 * Color Definitions for styles.
 *
 *
 */
public class ColorRepository 
{

	public static int green = Color.rgb(0x01, 0x64, 0x08);
	public static int black = Color.rgb(0x0, 0x0, 0x0);
	public static int gray =  Color.rgb(0xAB, 0xAB, 0xAB);
	public static int white = Color.rgb(0xff, 0xff, 0xff);
	
	public static int blue = Color.rgb(0x00, 0x7f, 0xff);
	public static int red = Color.rgb(0xa5, 0x0, 0x0);
	
	public static int gray_darck = Color.rgb(0x20, 0x20, 0x20);
	
	public static int gray_header = Color.rgb(0x40, 0x40, 0x40);
	public static int gray_label = Color.rgb(0x84, 0x84, 0x82);
	public static int gray_background = Color.rgb(0x9F, 0xA0, 0xA0);
	/**
	 * Alpha 0x7f is about half opacity over a 64,64,64 gray.
	 */
	public static int transperant_gray = Color.argb(0x7f, 64, 64, 64);
	
	public static int blue_trading = Color.rgb(24, 28, 217); 
	public static int red_trading = Color.rgb(0xCC, 0x26, 0x26);
	
	/**
	 * Same value as red_trading.
	 */
	public static int dark_red = Color.rgb(0xCC, 0x26, 0x26);
	
	public static int logon_gray = Color.rgb(0xB3, 0xB3, 0xB3); 
	public static int orange = Color.rgb(0xFF, 0xA5, 0x00);
	public static int cancel_gray = Color.rgb(0x96, 0x96, 0x96);
	
	public static int inactive_gray = Color.rgb(0x54, 0x54, 0x52);
	
}
