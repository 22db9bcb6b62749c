/*
 * Maps twelve opaque ARGB color ints to drawable resource ids through a static HashMap that is
 * filled once when the class loads.
 */
package com.pridevia.tradeinterceptormobile.utils;

import android.graphics.Color;

import com.pridevia.tradeinterceptormobile.R;

import java.util.HashMap;
import java.util.Map;

public class ColorResourceMapper
{

	private static Map<Integer, Integer> colorImageRes = new HashMap<Integer, Integer>();

	static
	{
		colorImageRes.put(0xFF000000, R.drawable.black);
		colorImageRes.put(0xFFFFFFFF, R.drawable.white);
		colorImageRes.put(0xFF888888, R.drawable.gray);
		colorImageRes.put(0xFFFF0000, R.drawable.red);
		colorImageRes.put(0xFF00FF00, R.drawable.green);
		colorImageRes.put(0xFF0000FF, R.drawable.blue);
		colorImageRes.put(0xFF00FFFF, R.drawable.cyan);
		colorImageRes.put(0xFFFFFF00, R.drawable.yellow);
		colorImageRes.put(0xFFFF00FF, R.drawable.magenta);
		colorImageRes.put(Color.rgb(255, 165, 0), R.drawable.orange);
		colorImageRes.put(Color.rgb(160, 32, 240), R.drawable.purple);
		colorImageRes.put(Color.rgb(139, 69, 19), R.drawable.brown);
	}

	/**
	 * The key must match exactly, including full alpha: Color.rgb(255, 165, 0) equals 0xFFFFA500
	 * and gives orange. For an unmapped key, get returns null and unboxing it to int throws a
	 * NullPointerException.
	 */
	public static int getRelatedResource(int key)
	{
		return colorImageRes.get(key);
	}
}
