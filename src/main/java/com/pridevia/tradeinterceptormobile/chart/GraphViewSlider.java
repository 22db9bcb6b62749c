/*
 * Keeps a draggable handle along the bottom of the chart's lowest pane (the last pane when
 * indicators are drawn, otherwise the main pane) and turns its horizontal position into a value
 * clamped to 10..100. Touch events arrive through downAction, moveAction and upAction in that
 * order. Only a down that lands near the handle makes it active, and each value change is pushed
 * to listeners as 100 minus the value.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.tradeinterceptormobile.MainHost;

import java.util.ArrayList;
import java.util.List;

public class GraphViewSlider {
	
	/**
	 * Half-width and height of the handle box, in pixels after density scaling.
	 */
	private static final float SIZE = MainHost.getDIPSize(7);
	/**
	 * Extra margin added on every side of the handle box when testing a touch, so the hit area is
	 * larger than the drawn handle.
	 */
	private static final float SELECTION_SIZE = MainHost.getDIPSize(12);
	
	private static final int MAX = 100;
	private static final int MIN = 10;
	private float value;
	private Path handle = new Path();
	private Paint handlePaint;
	private Paint extPaint;
	private int graphId = -1;
	private boolean isActive = false;
	private List<SliderValueChangedListener> valueChangedListeners = new ArrayList<SliderValueChangedListener>();
	
	public void addValueChangedListener(SliderValueChangedListener listener) {
		// A listener already registered is ignored, so each one is called once per change.
		if(!valueChangedListeners.contains(listener))
			valueChangedListeners.add(listener);
	}
	
	private void fireValueChanged(float percent) {
		for (SliderValueChangedListener listener : valueChangedListeners) {
			listener.valueChanged(percent);
		}
	}
	
	public GraphViewSlider(SliderValueChangedListener listener) {
		// The listener is added before setToDefault, so it receives the initial notification of
		// 16.5 (100 - 83.5).
		addValueChangedListener(listener);
		setToDefault();
	}
	
	public void setToDefault() {
		setValue(83.5f);
	}
	
	public boolean isInDefaultState() {
		// The exact float compare holds after setToDefault because 83.5f lies inside 10..100 and
		// is stored unchanged.
		return value == 83.5f;
	}
	
	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		// Out-of-range input is clamped: 5 becomes 10 and 120 becomes 100. Listeners are notified
		// even when the stored value does not change.
		if(value < MIN)
			this.value = MIN;
		else if(value > MAX)
			this.value = MAX;
		else
			this.value = value;
		
		// Listeners get the complement, so value 83.5 is reported as 16.5 and the reported range
		// is 0..90.
		fireValueChanged(MAX - this.value);
	}
	
	public int getGraphId() {
		return graphId;
	}

	public void setGraphId(int graphId) {
		this.graphId = graphId;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean active) {
		this.isActive = active;
	}

	public void downAction(PointF point, GraphView gv) {
		// Activation is decided only here, so a touch that starts off the handle has its move and
		// up events ignored.
		isActive = isSliderSelected(point, gv);
		
		if(isActive)
			calcValue(point, gv);
	}

	public void moveAction(PointF point, GraphView gv) {
		if(isActive)
			calcValue(point, gv);
	}

	public void upAction(PointF point, GraphView gv) {
		if(isActive) {
			calcValue(point, gv);
			isActive = false;
			// Runs once per completed drag: the final value is applied and the slider deactivated,
			// then the GraphView's scroller and stored settings are updated.
			gv.getScroller().moveToLast();
			gv.storeSettings();
		}
	}

	public void cancelAction(PointF point, GraphView gv) {
		isActive = false;
	}
	
	private RectF getSliderRectangle(GraphView gv) {
		Pane pane;
		
		List<Pane> panes = gv.getPaneList();
		if(gv.getDrawIndicators()){
			pane = panes.get(panes.size()-1);
		}
		else{
			pane = gv.getMainPane();
		}
		
		RectF rect = pane.getRect();
		// Maps value linearly across the pane width: with left 0 and width 400, value 50 gives x =
		// 200.
		float sx = rect.left + (float)(rect.width() * ((value)/(double)MAX));
		
		PointF point = new PointF(sx, 0);
		float by = rect.bottom;
		
		// The box spans SIZE on either side of that x and SIZE up from the pane bottom.
		RectF sliderRect = new RectF(point.x-SIZE, by-SIZE, point.x+SIZE, by);
		
		return sliderRect;
	}
	
	private boolean isSliderSelected(PointF point, GraphView gv) {
		RectF sliderRect = getSliderRectangle(gv);
		
		sliderRect.left -= SELECTION_SIZE;
		sliderRect.right += SELECTION_SIZE;
		sliderRect.top -= SELECTION_SIZE;
		sliderRect.bottom += SELECTION_SIZE;
		
		return sliderRect.contains(point.x, point.y);
	}
	
	private void calcValue(PointF point, GraphView gv) {
		Pane pane;
		
		List<Pane> panes = gv.getPaneList();
		if(gv.getDrawIndicators()){
			pane = panes.get(panes.size()-1);
		}
		else{
			pane = gv.getMainPane();
		}
		
		// The caller's PointF is shifted in place, so the caller sees a changed x afterwards.
		point.x -= pane.getRect().left;
		
		point = pane.getGraphView().snapLine(point);
		
		// One value unit is width/100 pixels, so with width 400 an x offset of 200 gives 50, which
		// setValue then clamps.
		float scale = pane.getRect().width() / (float)MAX;
		float value = (point.x - pane.getRect().left) / scale;
		
		setValue(value);
	}
	
	public void draw(Canvas grfx, GraphView gv) {  
		
		RectF sliderRect = getSliderRectangle(gv);
		float x = sliderRect.centerX();
		
		PointF point = new PointF(x, 0);

		//slider
		if(handlePaint == null)
		{
			handlePaint = new Paint();
			handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			handlePaint.setColor(Color.GRAY);
			handlePaint.setStrokeWidth(1);
			handlePaint.setAlpha(128);
		}
		
		// The path is reused, so reset clears the previous outline before the arrow tip and the
		// box under it are traced.
		handle.reset();
		handle.moveTo(sliderRect.left, sliderRect.bottom);
		handle.lineTo(x, sliderRect.top);
		handle.lineTo(sliderRect.right, sliderRect.bottom);
		// The box below the arrow is as tall as the handle rectangle, so it extends SIZE below the
		// pane bottom.
		handle.lineTo(sliderRect.right, sliderRect.bottom+sliderRect.height());
		handle.lineTo(sliderRect.left, sliderRect.bottom+sliderRect.height());
		handle.close();
		
		grfx.drawPath(handle, handlePaint);
		
		
		//single red line
		if(isActive) {
			// While dragging, a dashed red guide runs from 2 px below the master pane top down to
			// the arrow tip.
			float sy = gv.getMasterPaneRectangle().top + 2;
			float ey = sliderRect.top;
			
			if(extPaint == null)
			{
				extPaint = new Paint();
				extPaint.setStyle(Paint.Style.STROKE);
				extPaint.setColor(Color.RED);
				extPaint.setPathEffect(new DashPathEffect(new float[] {4,4}, 1));
				extPaint.setStrokeWidth(1);
				extPaint.setAlpha(155);
			}
	
			grfx.drawLine(point.x, sy, point.x, ey, extPaint);
		}
	}
	
	public static interface SliderValueChangedListener {
		public void valueChanged(float percent);
	}

	public void setMaxValue() {
		// Goes through setValue, so listeners are told 0.
		setValue(MAX);
	}

}
