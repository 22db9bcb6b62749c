package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Color;

/**
 * How a text label is drawn on the chart (GraphicUtils.drawTextLabel and drawPriceLabel): its text
 * size and colour, the background and border behind it (a colour of 0 draws none), the corner
 * radius, the padding between text and border, the distance of the border from the text and the
 * margin from the pane. Sizes are in pixels. A new style is visible, white on no background, with
 * a one-pixel border.
 */
public class LabelStyle {

	private boolean visible = true;
	private float textSize = 12;
	private int textColor = Color.WHITE;
	private int backgroundColor;
	private int borderColor;
	private float borderWidth = 1f;
	private float cornerRadius;
	private float paddingLeft;
	private float paddingTop;
	private float paddingRight;
	private float paddingBottom;
	private boolean hasShadow;
	private Margin margin = new Margin();
	private Margin borderDistance = new Margin();

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
	}

	public float getCornerRadius() {
		return cornerRadius;
	}

	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	public float getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public float getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(float paddingTop) {
		this.paddingTop = paddingTop;
	}

	public float getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}

	public float getPaddingBottom() {
		return paddingBottom;
	}

	public void setPaddingBottom(float paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public boolean hasShadow() {
		return hasShadow;
	}

	public void setHasShadow(boolean hasShadow) {
		this.hasShadow = hasShadow;
	}

	public Margin getMargin() {
		return margin;
	}

	public Margin getBorderDistance() {
		return borderDistance;
	}
}
