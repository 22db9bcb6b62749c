/*
 * Holds the drawing style of a line: width, dash on and off lengths with a dash flag, visibility,
 * anti-aliasing and an ARGB color. Copies come from clone or from the copy constructor, and both
 * copy every field.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Color;

import java.io.Serializable;

@SuppressWarnings("serial")
public class LineBase implements Cloneable, Serializable {


	@Override
	public Object clone() {
	    try {
	        return super.clone();
	    } catch (CloneNotSupportedException e) {
	        return null;
	    }
	}
	/**
	 * Initial field values. Color is always overridden by the constructors.
	 */
	private static class Default {
		public static final float width = 1f;
		public static final float dashOn = 1f;
		public static final float dashOff = 1f;
		public static final boolean isVisible = true;
		public static final boolean isAntiAlias = false;
		public static final boolean isDashStyle = false;
		public static final int color = Color.BLACK;
	}
	
	private static final long serialVersionUID = 4439246477616164679L;
	
	protected float width = Default.width;
	
	private float dashOn = Default.dashOn;
	private float dashOff = Default.dashOff; 

	protected boolean isVisible = Default.isVisible;
	
	private boolean isAntiAlias = Default.isAntiAlias;
	private boolean isDashStyle = Default.isDashStyle;

	protected int color = Default.color;

	public LineBase() {
		// Color 0 is fully transparent in Android's ARGB format, and it replaces the black
		// default.
		this(0);
	}

	public LineBase(int color) {
		this.color = color;
	}

	public LineBase(LineBase lb) {
		this.width = lb.width;
		this.dashOn = lb.dashOn;
		this.dashOff = lb.dashOff;
		this.isVisible = lb.isVisible;
		this.isAntiAlias = lb.isAntiAlias;
		this.isDashStyle = lb.isDashStyle;
		this.color = lb.color;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getDashOn() {
		return dashOn;
	}

	public void setDashOn(float dashOn) {
		this.dashOn = dashOn;
	}

	public float getDashOff() {
		return dashOff;
	}

	public void setDashOff(float dashOff) {
		this.dashOff = dashOff;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public boolean isAntiAlias() {
		return isAntiAlias;
	}

	public void setAntiAlias(boolean isAntiAlias) {
		this.isAntiAlias = isAntiAlias;
	}

	public boolean isDashStyle() {
		return isDashStyle;
	}

	public void setDashStyle(boolean isDashStyle) {
		this.isDashStyle = isDashStyle;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

}
