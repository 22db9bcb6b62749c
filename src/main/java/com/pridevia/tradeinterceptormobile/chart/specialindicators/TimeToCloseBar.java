/*
 * Shows a countdown to the close time of the newest bar in the chart's history. The text is drawn
 * in a corner of the pane or, for the title location, placed in the indicator's parameters string.
 * The constructor builds two property groups, parameters first and style second, and draw depends
 * on that order because it reads the style group at index 1. The calculation hooks are empty.
 * Instead, update starts a one-second timer that asks the graph view to redraw, each draw
 * recomputes the remaining time, and clearState stops the timer.
 */
package com.pridevia.tradeinterceptormobile.chart.specialindicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimeToCloseBar extends AbstractIndicator {

	private enum Location {
		DOWN_RIGHT("Down Right"),
		CENTER_RIGHR("Center Right"),
		UP_RIGHT("Up Right"),
		INDICATOR_TITLE("Indicator Title");

		private String name;

		Location(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return this.name;
		}
	}

	private Paint paint;
	private Rect textBounds = new Rect();
	/**
	 * Holds the last text computed by draw; clearState sets it to null until the next draw that
	 * finds history data.
	 */
	String timePart = null;

	/**
	 * draw reads these four fields directly, not the property objects that setDefaultProperties
	 * builds from them.
	 */
	private Location location = Location.DOWN_RIGHT;
	private boolean showOnlyTime = true;
	private int offsetX = 5;
	private int offsetY = 10;

	private ScheduledExecutorService timer;

	public TimeToCloseBar(String key, Integer id) {
		super(key, id);

		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	@Override
	protected void setDefaultProperties() {
		isSpecial = true;

		// This group becomes properties index 0, and it must be added before the style group so
		// that draw finds the style group at index 1.
		IndicatorPropertyX rootCroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

		IndicatorPropertyX locationProperty = new IndicatorPropertyX(this, "Location", "location", location, IndicatorPropertyType.MultiValue, null);
		locationProperty.addPropety(new IndicatorPropertyX(this, Location.DOWN_RIGHT.toString(), "", Location.DOWN_RIGHT, IndicatorPropertyType.TitleValue, null));
		locationProperty.addPropety(new IndicatorPropertyX(this, Location.CENTER_RIGHR.toString(), "", Location.CENTER_RIGHR, IndicatorPropertyType.TitleValue,  null));
		locationProperty.addPropety(new IndicatorPropertyX(this, Location.UP_RIGHT.toString(), "", Location.UP_RIGHT, IndicatorPropertyType.TitleValue, null));
		locationProperty.addPropety(new IndicatorPropertyX(this, Location.INDICATOR_TITLE.toString(), "", Location.INDICATOR_TITLE, IndicatorPropertyType.TitleValue, null));

		IndicatorPropertyX showOnlyTimeProperty = new IndicatorPropertyX(this, "Show only time", "showOnlyTime", showOnlyTime, IndicatorPropertyType.ToggleSwitch, null);
		IndicatorPropertyX offsetXProperty = new IndicatorPropertyX(this, "Offset X", "offsetX", offsetX, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, 3000, 1));
		IndicatorPropertyX offsetYProperty = new IndicatorPropertyX(this, "Offset Y", "offsetY", offsetY, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, 3000, 1));

		rootCroup.addPropety(locationProperty);
		rootCroup.addPropety(showOnlyTimeProperty);
		rootCroup.addPropety(offsetXProperty);
		rootCroup.addPropety(offsetYProperty);

		properties.add(rootCroup);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		// Added second, which gives it the index 1 that draw reads. draw then finds each child by
		// its IndicatorPropertyIndex code, not by its position.
		IndicatorPropertyX stylesRootCroup = new IndicatorPropertyX(this, Localizer.formatInvariant("Style %s", name), "", "", IndicatorPropertyType.Croup, 0, null);

		IndicatorPropertyX upColorProperty = PropertyHelper.getColorsProperty(this, "Color Text", IndicatorPropertyIndex.ColorUpTrend.getCode());
		IndicatorPropertyX fontSizeProperty =
				new IndicatorPropertyX(this, "Font Size", "", 14, IndicatorPropertyType.UpDown, IndicatorPropertyIndex.Size.getCode(), new IndicatorPropertyX.ValueHolder(8, 72, 1));
		fontSizeProperty.setTag("pt");
		IndicatorPropertyX visibilityProperty = new IndicatorPropertyX(this, "Visible", "", true, IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode(), null);

		stylesRootCroup.addPropety(upColorProperty);
		stylesRootCroup.addPropety(fontSizeProperty);
		stylesRootCroup.addPropety(visibilityProperty);

		properties.add(stylesRootCroup);
	}

	@Override
	protected void doCalcOnInit() {

	}

	@Override
	protected void doCalcOnUpdate() {
		// nothing
	}


	@Override
	public String getParamString() {
		return "";
	}

	@Override
	public void draw(Canvas canvas, Pane pane) {
		// Cleared on every draw, so the title carries the countdown only while the location is the
		// title and the history has bars.
		this.parameters = "";
		IndicatorPropertyX drawingStyle = properties.get(1);
		IndicatorPropertyX visibility = drawingStyle.findStyleProperty(IndicatorPropertyIndex.Visible.getCode());
		// The countdown is still computed when Visible is off if the location is the title, so the
		// title keeps updating.
		if ((visibility != null) && ((boolean) visibility.getValue() || location == Location.INDICATOR_TITLE)) {
			int size = pane.getGraphView().getHistoryData().size();
			if (size > 0) {
				// Both times are divided by 1000, so dif is in whole seconds when the close time
				// is in milliseconds, like getTimeInMillis.
				long closeTime = pane.getGraphView().getHistoryData().get(size - 1).getCloseTime() / 1000;
				long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
				long dif = closeTime - currentTime;
				// Picks a format by size. For example, dif 45 passes 45 seconds, dif 125 passes 2
				// minutes and 5 seconds, dif 3725 passes 1 hour and 2 minutes (3725 % 3600 = 125,
				// then / 60 = 2), and dif 90000 passes 1 day and 1 hour. Exactly 60 still uses the
				// seconds form, and exactly 3600 uses the minutes form with 60 minutes and 0
				// seconds.
				if (dif >= 0) {
					if (dif <= 60) {
						timePart = Localizer.format("%02d s", dif);
					} else if (dif <= 3600) {
						long secs = dif % 60;
						timePart = Localizer.format("%02d m, %02d s", dif / 60, secs);
					} else if (dif <= 86400) {
						long minutes = dif % 3600 / 60;
						timePart = Localizer.format("%d h, %02d m", dif / 3600, minutes);
					} else {
						long hours = dif % 86400 / 3600;
						timePart = Localizer.format("%d d, %d h", dif / 86400, hours);
					}
				} else {
					timePart = "Bar closed";
				}

				boolean onlyTime = showOnlyTime;
				if (location == Location.INDICATOR_TITLE) {
					onlyTime = true;
					this.parameters = timePart;
				}
				if ((boolean) visibility.getValue() && (location != Location.INDICATOR_TITLE)) {
					RectF rect = pane.getRect();

					canvas.save();
					// Clipping to the pane rectangle keeps long text inside the pane, and the
					// save/restore pair removes the clip so later drawing on the shared canvas is
					// not cut off.
					canvas.clipRect(rect);

					IndicatorPropertyX upColor = drawingStyle.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
					IndicatorPropertyX fontSize = drawingStyle.findStyleProperty(IndicatorPropertyIndex.Size.getCode());

					if (paint == null) {
						paint = new Paint();
						paint.setAntiAlias(true);
					}

					paint.setColor((int) upColor.getValue());
					paint.setTextSize((int)fontSize.getValue());

					int textX = 0;
					int textY = 0;

					String text = onlyTime ? timePart : Localizer.format("Bar closes in %s", timePart);

					paint.getTextBounds(text, 0, text.length(), textBounds);

					switch (location) {
						case DOWN_RIGHT:
							// For example, rect.right 500, offsetX 5 and a text width of 60 give
							// textX 435. The baseline sits offsetY above the pane bottom.
							textX = (int) (rect.right - offsetX - textBounds.width());
							textY = (int) (rect.bottom - offsetY);
							break;
						case CENTER_RIGHR: {
							// measured from the canvas top, not from rect.top
							textX = (int) (rect.right - offsetX - textBounds.width());
							// For example, a rect height of 400, offsetY 10 and a text height of
							// 20 give textY 200 + 10 + 10 = 220.
							textY = (int) (rect.height() / 2 + offsetY + textBounds.height() / 2);
							break;
						}
						case UP_RIGHT:
							textX = (int) (rect.right - offsetX - textBounds.width());
							// drawText takes the baseline, so adding the text height places the
							// top of the text about offsetY below the pane top.
							textY = (int) (rect.top + offsetY + textBounds.height());
							break;
					}

					canvas.drawText(text, textX, textY, paint);

					canvas.restore();
				}
			}
		}

	}

	@Override
	protected boolean isDisplacementSupported() {
		return false;
	}

	@Override
	public String getCellName() {
		return "";
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}

	@Override
	public boolean checkAlarmSupport() {
		return false;
	}

	@Override
	protected void doInitTransient() {

	}

	@Override
	public void update(GraphView graphView) {
		// Waits until a pane exists, because the timer task reads it, and skips when a timer
		// already exists, so repeated updates keep a single executor.
		if (getPane() != null &&  timer == null) {
			startTimer();
		}
	}

	private void invalidateTimer() {
		if (timer != null) {
			// shutdown cancels the periodic redraw task, and setting the field to null lets update
			// start a new timer later.
			timer.shutdown();
			this.timer = null;
		}
	}

	private void startTimer() {
		invalidateTimer();

		// redraw once per second so the countdown stays current
		timer = Executors.newSingleThreadScheduledExecutor();
		// Runs on the executor's thread, so it calls postInvalidate, which queues a redraw from a
		// non-UI thread. The initial delay of 0 gives the first redraw immediately.
		timer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				getPane().getGraphView().postInvalidate();
			}

		}, 0, 1, TimeUnit.SECONDS);
	}

	@Override
	public void clearState() {
		// Stops the redraw ticks and drops the last text; a later update starts the timer again if
		// a pane is set.
		invalidateTimer();
		timePart = null;
	}
}
