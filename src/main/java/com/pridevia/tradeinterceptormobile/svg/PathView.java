/*
 * Draws a path-data string as a filled shape that fits the view. The setters store the data, pen
 * width or colour in the shared paint and request a redraw. onSizeChanged caches the view's
 * drawing rectangle. draw parses the data on every pass, scales it uniformly about the centre of
 * its bounds, moves that centre to the middle of the view and fills it using the even-odd rule.
 */
package com.pridevia.tradeinterceptormobile.svg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PathView extends View {

	private String data;

	private Rect drawingRect = new Rect();

	private Paint paint = new Paint();

	public PathView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		paint.setStrokeWidth(1);
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
		// postInvalidate can be called off the UI thread, and the new data is parsed only at the
		// next draw.
		postInvalidate();
	}

	public float getPenWidth() {
		return paint.getStrokeWidth();
	}

	public void setPenWidth(float strokeWidth) {
		paint.setStrokeWidth(strokeWidth);
		postInvalidate();
	}

	public float getColor() {
		return paint.getColor();
	}

	public void setColor(int color) {
		paint.setColor(color);
		postInvalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Before the first size change this rectangle is empty, so the computed scale has no
		// usable size to fit into.
		this.getDrawingRect(drawingRect);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Path path = PathHelper.createPathFromPathData(this.data);
		Matrix m = new Matrix();
		RectF rectF = new RectF();
		path.computeBounds(rectF, true);
		// A single factor keeps the aspect ratio, and the pen width is kept back as a margin.
		// Example: a 100x50 view, stroke 1 and bounds 20x10 give min(99/20, 49/10), which is 4.9.
		float scaleFactor = Math.min((drawingRect.width() - paint.getStrokeWidth()) / rectF.width(), (drawingRect.height() - paint.getStrokeWidth()) / rectF.height());
		m.postScale(scaleFactor, scaleFactor, rectF.centerX(), rectF.centerY());
		// Shifts the path's center to the view center on both axes.
		float tx = (drawingRect.width() - rectF.width()) / 2 - rectF.left;
		float ty = (drawingRect.height() - rectF.height()) / 2 - rectF.top;
		m.postTranslate(tx, ty);
		path.transform(m);
		// Even-odd filling leaves nested subpaths hollow whatever their winding direction.
		path.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path, paint);
	}
}
