/*
 * Shows a 2x enlarged circular view of part of a given bitmap. setBitmap crops a square around a
 * point, scales it, masks it to a circle and draws the result with a gray ring into an off-screen
 * buffer, then requests a redraw. onDraw only copies that buffer to the screen. The buffer is
 * sized in onSizeChanged, and setBitmap derives its sizes from the view's laid-out height.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class Magnifier extends View {
	private Paint magnifireStrokePaint = new Paint();
	private ChartDoubleBuffer db = new ChartDoubleBuffer();

	public Magnifier(Context context, AttributeSet attrs) {
		super(context, attrs);

		magnifireStrokePaint.setAntiAlias(true);
		magnifireStrokePaint.setStrokeWidth(1.5f);
		magnifireStrokePaint.setStyle(Paint.Style.STROKE);
		magnifireStrokePaint.setColor(Color.GRAY);
	}

	private PointF getMagnifierPoint(int bitmapWidth, int bitmapHeight, float anchorX, float anchorY, int magnifierWidth) {

		// Centers a square with side magnifierWidth on the anchor and pushes it back inside the
		// bitmap at the edges. With an 800 px wide bitmap and side 100, anchor x 30 gives 0, 400
		// gives 350 and 780 gives 700.
		int magnifierHalf = magnifierWidth / 2;
		PointF point = new PointF();
		float offsetX = anchorX - magnifierHalf;
		float offsetY = anchorY - magnifierHalf;

		if (offsetX < 0) {
			point.x = 0;
		} else if (anchorX + magnifierHalf > bitmapWidth) {
			point.x = bitmapWidth - magnifierWidth;
		} else {
			point.x = offsetX;
		}

		if (offsetY < 0) {
			point.y = 0;
		} else if (anchorY + magnifierHalf > bitmapHeight) {
			point.y = bitmapHeight - magnifierWidth;
		} else {
			point.y = offsetY;
		}

		return point;
	}

	public void setBitmap(Bitmap bmp, float cx, float cy) {
		// The source square is half the view height, so after the 2x scale it fills the view
		// height.
		int examineBoxLength = getHeight() / 2;

		float centerX = getWidth() / 2;
		float centerY = getHeight() / 2;
		Matrix m = new Matrix();
		m.postScale(2.0f, 2.0f);

		PointF examineBoxAnchor = getMagnifierPoint(bmp.getWidth(), bmp.getHeight(), cx, cy, examineBoxLength);

		Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(Color.RED);
		Bitmap maskMap = Bitmap.createBitmap(bmp, (int)examineBoxAnchor.x, (int)examineBoxAnchor.y, examineBoxLength, examineBoxLength, m, true);
		int maskMapWidth = maskMap.getWidth();
		int maskMapHeight = maskMap.getHeight();
		Bitmap maskBmp = Bitmap.createBitmap(maskMapWidth, maskMapHeight, Bitmap.Config.ARGB_8888);
		Canvas maskCanvas = new Canvas(maskBmp);
		// The circle has radius examineBoxLength and sits inscribed in the scaled crop, which is
		// twice that wide.
		maskCanvas.drawCircle(maskMapWidth / 2, maskMapHeight / 2, examineBoxLength, circlePaint);
		// The xfermode is set only after the mask circle is drawn normally. When the mask is drawn
		// with DST_IN, only buffer pixels under the opaque circle are kept, which clears the
		// crop's corners.
		circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		Canvas dbCanvas = db.getGraphics();

		dbCanvas.drawBitmap(maskMap, centerX - maskMapWidth / 2, centerY - maskMapHeight / 2, null);
		db.getGraphics().drawBitmap(maskBmp, centerX - maskMapWidth / 2, centerY - maskMapHeight / 2, circlePaint);
		db.getGraphics().drawCircle(centerX, centerY, examineBoxLength, magnifireStrokePaint);

		// The temporary bitmaps can be freed here because their pixels have already been drawn
		// into the buffer.
		maskBmp.recycle();
		maskMap.recycle();

		// postInvalidate allows setBitmap to be called off the UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (db.canDoubleBuffer()) {
			db.render(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The buffer is rebuilt at the new view size.
		db.createDoubleBuffer(w, h);
	}
}
