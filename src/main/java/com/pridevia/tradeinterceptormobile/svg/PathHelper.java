package com.pridevia.tradeinterceptormobile.svg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Icons drawn from SVG path data: the path is scaled to fit the bitmap less a padding on every side,
 * centred, and filled in one colour with the even-odd rule (as PathView draws it).
 */
public class PathHelper {

	public static Path createPathFromPathData(String pathData) {
		return PathParser.createPathFromPathData(pathData);
	}

	/**
	 * @param padding space kept free on each side, in density-independent pixels
	 */
	public static Bitmap createBitmap(String pathData, int width, int height, Resources resources, int padding,
			int color) {
		return createBitmap(createPathFromPathData(pathData), width, height, resources, padding, color);
	}

	/**
	 * The same from a parsed path (a tool's icon); the path itself is left unchanged.
	 */
	public static Bitmap createBitmap(Path iconPath, int width, int height, Resources resources, int padding,
			int color) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
		Path path = new Path(iconPath);
		RectF bounds = new RectF();
		path.computeBounds(bounds, true);
		float pad = padding * resources.getDisplayMetrics().density;
		float scale = Math.min((width - 2 * pad) / bounds.width(), (height - 2 * pad) / bounds.height());
		Matrix m = new Matrix();
		m.postTranslate(-bounds.centerX(), -bounds.centerY());
		m.postScale(scale, scale);
		m.postTranslate(width / 2f, height / 2f);
		path.transform(m);
		path.setFillType(Path.FillType.EVEN_ODD);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		new Canvas(bitmap).drawPath(path, paint);
		return bitmap;
	}
}
