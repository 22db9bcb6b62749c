/*
 * Static drawing and geometry helpers for chart panes on an Android Canvas. They draw lines,
 * polylines, filled shapes, ellipses, arcs, rectangles, boxed text labels and price labels at a
 * pane's right edge. They also provide segment intersection, point-to-line distance, angle
 * conversion, color and dash-pattern helpers, a bitmap-based path hit test and point-in-polygon
 * tests. Every drawing call reconfigures one of three shared static Paint objects (stroke pen,
 * fill brush, text paint) before drawing, and most skip drawing when a coordinate is NaN or
 * infinite. Because the paints, the text-bounds Rect, the cached Path and the hit-test bitmap are
 * static and mutated on each call, calls made concurrently from several threads would interfere
 * with each other.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsUtils;
import com.pridevia.tradeinterceptormobile.svg.PathHelper;
import com.pridevia.util.Pair;

import java.util.List;

public class GraphicUtils {
    /**
     * Float coordinates are widened to double for the checks, so (NaN, 5) or (Infinity, 0) returns
     * false and only two finite coordinates return true.
     */
    public static boolean pointIsValid(PointF p){
        return !(Double.isNaN(p.x) || Double.isNaN(p.y) || Double.isInfinite(p.x) || Double.isInfinite(p.y));
    }
    public static boolean pointIsValid(float x, float y){
        return !(Double.isNaN(x) || Double.isNaN(y) || Double.isInfinite(x) || Double.isInfinite(y));
    }
    /**
     * Only the two corners are checked for finiteness; ordering and emptiness are not, so a rect
     * with left greater than right still counts as valid.
     */
    public static boolean rectIsValid(RectF r){
        PointF lt = new PointF(r.left, r.top);
        PointF rb = new PointF(r.right, r.bottom);
        return pointIsValid(lt) && pointIsValid(rb);
    }
    /**
     * Shared stroke paint. Each outline or line call sets its own color and width, and dashed
     * calls clear the path effect again after drawing.
     */
    private static Paint linePen;
    private static Paint textPaint;
    private static Paint fillBrush;
    /**
     * Scratch Rect that every text-measuring method overwrites; its contents are only meaningful
     * right after a getTextBounds call.
     */
    private static Rect textBounds = new Rect();
    /**
     * Reused by drawPathWithPoints, which resets it instead of allocating a new Path per call.
     */
    private static Path cachedPath;
    static {
        // All three paints start as opaque gray, but every drawing method sets its own color
        // before use, so these defaults rarely show.
        linePen = new Paint();
        linePen.setAntiAlias(true);
        linePen.setColor(0xFF888888);
        linePen.setStrokeWidth(1f);
        linePen.setStyle(Paint.Style.STROKE);
        linePen.setStrokeJoin(Paint.Join.ROUND);

        fillBrush = new Paint();
        fillBrush.setAntiAlias(true);
        fillBrush.setColor(0xFF888888);
        fillBrush.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setTextSize(MainHost.getDIPSize(10f));
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFF888888);
        textPaint.setStyle(Paint.Style.FILL);

        // Assigning PADDING, eps and the check paints here, although they are declared further
        // down, is legal because these are plain assignments, not reads.
        PADDING = MainHost.getDIPSize(1);

        // Tolerance for the float intersection overload; the PointWrapper overload uses a fixed
        // 0.01 slack instead.
        eps = 0.00005f;

        // Opaque black fill used to clear the hit-test bitmap before each isPathSelected check.
        checkBackground = new Paint();
        GraphicUtils.checkBackground.setStyle(Paint.Style.FILL);
        GraphicUtils.checkBackground.setColor(0xFF000000);

        // Opaque red stroke for the hit test. RGB_565 stores pure red and black exactly, so the
        // pixel comparison in isPathSelected can use plain equality.
        checkPaint = new Paint();
        GraphicUtils.checkPaint.setAntiAlias(true);
        GraphicUtils.checkPaint.setStyle(Paint.Style.STROKE);
        GraphicUtils.checkPaint.setColor(0xFFFF0000);
        // The stroke is centered on the path, so a touch within about half this width on either
        // side of the path counts as a hit.
        GraphicUtils.checkPaint.setStrokeWidth(MainHost.getDIPSize(AbstractTool.SELECTION_RANGE));
    }
    /**
     * Passing a null dash draws a solid line.
     */
    public static void drawLine(Canvas context, PointF p1, PointF p2, float lineWidth, int strokeColor){
        drawLine(context, p1, p2, lineWidth, strokeColor, null);
    }
    public static void drawLine(Canvas context, float p1x, float p1y, float p2x, float p2y, float lineWidth, int strokeColor){
        drawLine(context, p1x, p1y, p2x, p2y, lineWidth, strokeColor, null);
    }
    public static void drawLine(Canvas context, RectF clipRect, PointF p1, PointF p2, float lineWidth, int strokeColor, float[] dash){
        // When the clipper returns null, nothing is drawn; otherwise the clipped end points go
        // through the dashed overload.
        Pair<PointF, PointF> res = GraphicsClipper.ClipLineInRect.ClipSegment(clipRect, p1, p2);
        if(res != null){
            GraphicUtils.drawLine(context, res.first, res.second, lineWidth, strokeColor, dash);
        }
    }
    public static void drawLine(Canvas context, PointF p1, PointF p2, float lineWidth, int strokeColor, float[] dash){
        // If either end point is NaN or infinite, the whole segment is skipped rather than partly
        // drawn.
        if(pointIsValid(p1) && pointIsValid(p2)) {
            linePen.setColor(strokeColor);
            linePen.setStrokeWidth(lineWidth);
            // The dash array alternates on and off lengths in pixels, with phase 1 shifting the
            // pattern start by one pixel. DashPathEffect needs an even count of at least two,
            // which every array from getLineDashPattern has.
            if (dash != null)
                linePen.setPathEffect(new DashPathEffect(dash, 1));
            else
                linePen.setPathEffect(null);
            context.drawLine(p1.x, p1.y, p2.x, p2.y, linePen);
            // The effect is cleared so the shared pen is solid for the next caller.
            linePen.setPathEffect(null);
        }
    }
    public static void drawLine(Canvas context, float p1x, float p1y, float p2x, float p2y, float lineWidth, int strokeColor, float[] dash){
        if(pointIsValid(p1x, p1y) && pointIsValid(p2x, p2y)) {
            linePen.setColor(strokeColor);
            linePen.setStrokeWidth(lineWidth);
            if (dash != null)
                linePen.setPathEffect(new DashPathEffect(dash, 1));
            else
                linePen.setPathEffect(null);
            context.drawLine(p1x, p1y, p2x, p2y, linePen);
            linePen.setPathEffect(null);
        }
    }
    public static void drawLines(Canvas context, List<PointF> points, float lineWidth, int strokeColor, float[] dash){
        // An empty list draws nothing. A one-point list builds a path with only a moveTo, which
        // strokes nothing visible.
        if (points.size() > 0) {
            // A single invalid point cancels the whole polyline, not just its own segment.
            for(int i =0; i < points.size(); i++)
                if(!pointIsValid(points.get(i)))
                    return;
            linePen.setColor(strokeColor);
            linePen.setStrokeWidth(lineWidth);
            if (dash != null)
                linePen.setPathEffect(new DashPathEffect(dash, 1));
            else
                linePen.setPathEffect(null);
            Path linePath = new Path();
            PointF p = points.get(0);
            linePath.moveTo(p.x, p.y);
            for(int i = 1; i < points.size(); i++){
                p = points.get(i);
                linePath.lineTo(p.x, p.y);
            }
            context.drawPath(linePath, linePen);
            linePen.setPathEffect(null);
        }
    }
    public static void drawLines(Canvas context, PointF[] points, int n, float lineWidth, int strokeColor){
        drawLines(context, points, n, lineWidth, strokeColor, null);
    }
    /**
     * Here n is the last index, not a count: points[0..n] are read, so the array must hold n+1
     * entries. For example, n = 2 draws through three points, and n = 0 draws nothing.
     */
    public static void drawLines(Canvas context, PointF[] points, int n, float lineWidth, int strokeColor, float[] dash){
        if (n > 0) {
            for(int i =0; i <= n; i++)
                if(!pointIsValid(points[i]))
                    return;
            linePen.setColor(strokeColor);
            linePen.setStrokeWidth(lineWidth);
            if (dash != null)
                linePen.setPathEffect(new DashPathEffect(dash, 1));
            else
                linePen.setPathEffect(null);
            Path linePath = new Path();
            PointF p = points[0];
            linePath.moveTo(p.x, p.y);
            for(int i = 1; i <= n; i++){
                p = points[i];
                linePath.lineTo(p.x, p.y);
            }
            context.drawPath(linePath, linePen);
            linePen.setPathEffect(null);
        }
    }

    /**
     * Uses the same last-index convention as drawLines. The fill paint closes the outline
     * implicitly, so the points describe the filled area's boundary.
     */
    public static void drawHistogram(Canvas context, PointF[] points, int n, int strokeColor){
        if (n > 0) {
            for(int i =0; i <= n; i++)
                if(!pointIsValid(points[i]))
                    return;
            // A strokeColor of 0 leaves fillBrush with whatever color the previous fill call set.
            if(strokeColor != 0)
                fillBrush.setColor(strokeColor);
            Path linePath = new Path();
            PointF p = points[0];
            linePath.moveTo(p.x, p.y);
            for(int i = 1; i <= n; i++){
                p = points[i];
                linePath.lineTo(p.x, p.y);
            }
            context.drawPath(linePath, fillBrush);
        }
    }

    public static void addLinesToPathAndClose(Path path, PointF[] pts){
        addLinesToPath(path, pts);
        // close adds the segment from the last point back to the first.
        path.close();
    }
    public static void addLinesToPath(Path path, PointF[] pts){
        addLinesToPath(path, pts, true);
    }
    /**
     * With initPoint false, segments continue from the path's current point. On a fresh contour,
     * Android starts lineTo from (0,0).
     */
    public static void addLinesToPath(Path path, PointF[] pts, boolean initPoint){
        if(pts.length > 0){
            int start = 0;
            if(initPoint) {
                PointF p = pts[0];
                path.moveTo(p.x, p.y);
                start = 1;
            }
            for(int i = start; i < pts.length; i++){
                PointF p = pts[i];
                path.lineTo(p.x, p.y);
            }
        }
    }
    public static void drawCircle(Canvas context, RectF paneFrame, PointF p, float radius, float lineWidth, int strokeColor, int fillColor){
        // Builds the bounding square of side 2 * radius around p; for example p (10,10) with
        // radius 4 gives the square (6,6)-(14,14).
        drawCircle(context, paneFrame, new RectF(p.x - radius, p.y - radius, p.x + radius, p.y + radius), lineWidth, strokeColor, fillColor);
    }
    public static void drawCircle(Canvas context, RectF paneFrame, RectF frame, float lineWidth, int strokeColor, int fillColor){
        // The frame goes straight to drawEllipse, so a non-square frame yields an ellipse.
        drawEllipse(context, frame, lineWidth, strokeColor, fillColor);
    }
    public static void drawEllipse(Canvas context, RectF frame, float lineWidth, int strokeColor, int fillColor) {
        if(rectIsValid(frame)) {
            // The fill is drawn before the stroke so the outline stays on top. A color of 0
            // (transparent black) skips that part.
            if (fillColor != 0) {
                fillBrush.setColor(fillColor);
                context.drawOval(frame, fillBrush);
            }
            if (strokeColor != 0) {
                linePen.setColor(strokeColor);
                linePen.setStrokeWidth(lineWidth);
                linePen.setPathEffect(null);
                context.drawOval(frame, linePen);
            }
        }
    }

    public static void drawArc(Canvas context, PointF point, float radius, float lineWidth, float[] dash, int strokeColor, boolean clockwise){
        // Defaults to a half circle (sweep of 180 degrees).
        drawArc(context, point, radius, lineWidth, dash, 180f, strokeColor, clockwise);
    }
    public static void drawArc(Canvas context, PointF p, float radius, float lineWidth, float[] dash, float sweepAngle, int strokeColor, boolean clockwise){
        if(pointIsValid(p)) {
            linePen.setColor(strokeColor);
            linePen.setStrokeWidth(lineWidth);
            if (dash != null)
                linePen.setPathEffect(new DashPathEffect(dash, 1));
            else
                linePen.setPathEffect(null);

            // The arc starts at angle 0, on the positive x axis. Because canvas y grows downward,
            // a positive sweep turns clockwise. For example, 90 degrees clockwise runs from 3
            // o'clock to 6 o'clock, while the negated sweep runs to 12 o'clock.
            float sweep = sweepAngle * (clockwise ? 1 : -1);
            // useCenter is false, so an open arc is stroked rather than a pie wedge.
            context.drawArc(new RectF(p.x - radius, p.y - radius, p.x + radius, p.y + radius), 0, sweep, false, linePen);
            linePen.setPathEffect(null);
        }
    }

    /**
     * The fill goes first and the outline second; either part is skipped when its color is 0.
     */
    public static void drawRect(Canvas context, RectF paneFrame, float lineWidth, int strokeColor, int fillColor){
        if(rectIsValid(paneFrame)) {
            if (fillColor != 0) {
                fillBrush.setColor(fillColor);

                context.drawRect(paneFrame, fillBrush);
            }
            if (strokeColor != 0) {
                linePen.setColor(strokeColor);
                linePen.setStrokeWidth(lineWidth);
                linePen.setPathEffect(null);
                context.drawRect(paneFrame, linePen);
            }
        }
    }
    /**
     * cornerRadius serves as both the x and the y radius. lineWidth only matters for the outline.
     */
    public static void DrawRoundedRectangle(Canvas context, RectF paneFrame, float cornerRadius, int strokeColor, int fillColor, float lineWidth){
        if(rectIsValid(paneFrame)) {
            if (fillColor != 0) {
                fillBrush.setColor(fillColor);

                context.drawRoundRect(paneFrame, cornerRadius, cornerRadius, fillBrush);
            }
            if (strokeColor != 0) {
                linePen.setColor(strokeColor);
                linePen.setStrokeWidth(lineWidth);
                linePen.setPathEffect(null);

                context.drawRoundRect(paneFrame, cornerRadius, cornerRadius, linePen);
            }
        }
    }

    /**
     * How a label sits vertically against its anchor y. TOP puts the glyphs above the anchor,
     * CENTER centers them on it, and BOTTOM hangs them below it.
     */
    public enum AlignmentY {
        CENTER,
        BOTTOM,
        TOP,
    };

    public static void drawTextLabel(Canvas context, PointF p, String txtLabel, float textSize, int textColor, AlignmentY alignment){
        if(pointIsValid(p)) {
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);

            // The bounds are relative to the baseline origin: top is negative (ascent side) and
            // bottom is positive (descent).
            textPaint.getTextBounds(txtLabel, 0, txtLabel.length(), textBounds);

            // Subtracting textBounds.left makes the ink's left edge land exactly on p.x despite
            // the glyph side bearing.
            PointF real = new PointF(p.x - textBounds.left, p.y);
            // Example with bounds top -10, bottom 3 (height 13) and p.y 100. TOP gives baseline 97
            // and ink 87..100. CENTER gives baseline 103.5 and ink 93.5..106.5. BOTTOM gives
            // baseline 110 and ink 100..113.
            switch (alignment) {
                case TOP:
                    real.y -= textBounds.bottom;
                    break;
                case CENTER:
                    real.y += textBounds.height() /2f - textBounds.bottom;
                    break;
                case BOTTOM:
                    real.y += textBounds.height() - textBounds.bottom;
                    break;
            }
            context.drawText(txtLabel, real.x, real.y, textPaint);
        }
    }
    /**
     * Never returns null. A hidden style or an invalid point yields an empty rect at the origin
     * and draws nothing; otherwise the result is the label's box as drawn.
     */
    public static RectF drawTextLabel(Canvas context, PointF p, String txtLabel, LabelStyle style, AlignmentY alignment){
        RectF res = null;
        if(style.isVisible() && pointIsValid(p)) {
            textPaint.setTextSize(style.getTextSize());
            textPaint.setColor(style.getTextColor());

            textPaint.getTextBounds(txtLabel, 0, txtLabel.length(), textBounds);
            PointF real = new PointF(p.x - textBounds.left, p.y);
            switch (alignment) {
                case TOP:
                    real.y -= textBounds.bottom;
                    break;
                case CENTER:
                    real.y += textBounds.height() /2f - textBounds.bottom;
                    break;
                case BOTTOM:
                    real.y += textBounds.height() - textBounds.bottom;
                    break;
            }
            // Horizontally, the box spans from the drawing origin real.x across the text width.
            // Vertically, baseline + bottom - height equals the ink top, so the box hugs the ink.
            // Each side is then grown by its border distance plus padding.
            res = new RectF(real.x - style.getBorderDistance().getLeft() - style.getPaddingLeft(), real.y + textBounds.bottom - textBounds.height() - style.getBorderDistance().getTop() - style.getPaddingTop(),
                    real.x + textBounds.width() + style.getBorderDistance().getRight() + style.getPaddingRight(), real.y + textBounds.bottom + style.getBorderDistance().getBottom() + style.getPaddingBottom());

            // Background, border, then text, in that order, so the text stays readable on top. In
            // the rounded case, a stroke color of 0 makes DrawRoundedRectangle fill only.
            if(style.getBackgroundColor() != 0){
                if(style.getCornerRadius() > 0){
                    DrawRoundedRectangle(context, res, style.getCornerRadius(), 0, style.getBackgroundColor(), style.getBorderWidth());
                }else{
                    fillBrush.setColor(style.getBackgroundColor());
                    context.drawRect(res, fillBrush);
                }
            }
            // A border needs both a positive width and a nonzero color here.
            if(style.getBorderWidth() > 0 && style.getBorderColor() != 0){
                if(style.getCornerRadius() > 0){
                    DrawRoundedRectangle(context, res, style.getCornerRadius(), style.getBorderColor(), 0, style.getBorderWidth());
                }else{
                    linePen.setColor(style.getBorderColor());
                    linePen.setStrokeWidth(style.getBorderWidth());
                    linePen.setPathEffect(null);
                    context.drawRect(res, linePen);
                }
            }
            context.drawText(txtLabel, real.x, real.y, textPaint);
        }else{
            res = new RectF(0,0,0,0);
        }
        return res;
    }

    /**
     * Side effect: textPaint keeps this size until the next text call sets its own.
     */
    public static void getTextBounds(String text, float size, Rect rect){
        textPaint.setTextSize(size);
        textPaint.getTextBounds(text, 0, text.length(), rect);
    }

    /**
     * Here p is the top of the text. The baseline is moved down by height - bottom so the ink
     * starts at p.y. The box is always centered on p.x with a 2-dip margin plus padding, while the
     * text's horizontal placement follows alignment, so box and text coincide for CENTER.
     */
    public static RectF drawTextLabel(Canvas context, PointF p, String txtLabel, LabelStyle style, Paint.Align alignment){
        RectF res = null;
        if(style.isVisible() && pointIsValid(p)) {
            PointF real = new PointF(p.x, p.y);
            textPaint.setTextSize(style.getTextSize());
            textPaint.setColor(style.getTextColor());
            float EPS = MainHost.getDIPSize(2);

            textPaint.getTextBounds(txtLabel, 0, txtLabel.length(), textBounds);
            res = new RectF(real.x - EPS - textBounds.width()/2 - style.getPaddingLeft(), real.y - EPS  - style.getPaddingTop(),
                    real.x + textBounds.width()/2 + EPS + style.getPaddingRight(), real.y + textBounds.height() + EPS + style.getPaddingBottom());

            if(style.getBackgroundColor() != 0){
                if(style.getCornerRadius() > 0)
                    DrawRoundedRectangle(context, res, style.getCornerRadius(), 0, style.getBackgroundColor(), style.getBorderWidth());
                else {
                    fillBrush.setColor(style.getBackgroundColor());
                    context.drawRect(res, fillBrush);
                }
            }
            // Only the border color is tested. A border width of 0 gives an Android hairline
            // stroke of one pixel.
            if(style.getBorderColor() != 0){
                if(style.getCornerRadius() > 0)
                    DrawRoundedRectangle(context, res, style.getCornerRadius(), style.getBorderColor(), 0, style.getBorderWidth());
                else {
                    linePen.setColor(style.getBorderColor());
                    linePen.setStrokeWidth(style.getBorderWidth());
                    linePen.setPathEffect(null);
                    context.drawRect(res, linePen);
                }
            }

            textPaint.setTextAlign(alignment);
            real.y = real.y + textBounds.height() - textBounds.bottom;
            context.drawText(txtLabel, real.x, real.y, textPaint);
            // Alignment goes back to LEFT because the other text methods compute x from
            // textBounds.left and assume a left-aligned origin.
            textPaint.setTextAlign(Paint.Align.LEFT);
        }else{
            res = new RectF(0,0,0,0);
        }
        return res;
    }

    /**
     * p is a y pixel coordinate, such as a price mapped to the pane. The box starts at the pane's
     * right edge plus the left margin and is centered on p. It uses the fixed PADDING rather than
     * the style's padding and border distances.
     */
    public static void drawPriceLabel(Canvas context, RectF paneFrame, float p, String txtLabel, LabelStyle style){
        if(style.isVisible()) {
            // isNaN rejects NaN only; an infinite p passes this check.
            if (rectIsValid(paneFrame) && !Double.isNaN(p)) {
                float xPos = paneFrame.right + style.getMargin().getLeft();
                textPaint.setTextSize(style.getTextSize());
                textPaint.setColor(style.getTextColor());
                textPaint.getTextBounds(txtLabel, 0, txtLabel.length(), textBounds);

                // Example: bounds height 13, bottom 3, p 200 and PADDING 1 give box y 192.5..207.5
                // and baseline 203.5, so the ink spans 193.5..206.5, centered on p. Text x is
                // shifted one PADDING inside the box.
                PointF real = new PointF(xPos - textBounds.left, p + textBounds.height() / 2f - textBounds.bottom);
                float top = p - textBounds.height() / 2f;
                RectF rt = new RectF(xPos, top - PADDING, xPos + textBounds.width() + PADDING * 2, top + textBounds.height() + PADDING);

                if(style.getBackgroundColor() != 0){
                    if(style.getCornerRadius() > 0)
                        DrawRoundedRectangle(context, rt, style.getCornerRadius(), 0, style.getBackgroundColor(), style.getBorderWidth());
                    else {
                        fillBrush.setColor(style.getBackgroundColor());
                        context.drawRect(rt, fillBrush);
                    }
                }
                if(style.getBorderColor() != 0){
                    if(style.getCornerRadius() > 0)
                        DrawRoundedRectangle(context, rt, style.getCornerRadius(), style.getBorderColor(), 0, style.getBorderWidth());
                    else {
                        linePen.setColor(style.getBorderColor());
                        linePen.setStrokeWidth(style.getBorderWidth());
                        linePen.setPathEffect(null);
                        context.drawRect(rt, linePen);
                    }
                }
                context.drawText(txtLabel, real.x + PADDING, real.y, textPaint);
            }
        }
    }

    /**
     * One dip, set in the static initializer; it is the gap between a price label's text and its
     * box edge.
     */
    private static float PADDING;
    /**
     * Same layout as the LabelStyle overload, but the box starts exactly at the pane's right edge
     * with no margin. Colors, size and corner radius come in as plain arguments.
     */
    public static void drawPriceLabel(Canvas context, Pane pane, float p, String txtLabel, float textSize, int textColor, int backColor, int strokeColor, float cornerRadius){
        if (rectIsValid(pane.getRect()) && !Double.isNaN(p)) {
            float xPos = pane.getRect().right;
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            textPaint.getTextBounds(txtLabel, 0, txtLabel.length(), textBounds);

            PointF real = new PointF (xPos - textBounds.left, p  + textBounds.height() / 2f - textBounds.bottom);
            float top = p - textBounds.height() / 2f;
            RectF rt = new RectF(xPos, top - PADDING, xPos + textBounds.width() + PADDING*2, top + textBounds.height() + PADDING);
            if(backColor != 0){
                fillBrush.setColor(backColor);
                if(cornerRadius > 0)
                    DrawRoundedRectangle(context, rt, cornerRadius, 0, backColor, 1);
                else
                    context.drawRect(rt, fillBrush);
            }
            if(strokeColor != 0){
                linePen.setColor(strokeColor);
                linePen.setStrokeWidth(1f);
                linePen.setPathEffect(null);
                if(cornerRadius > 0)
                    DrawRoundedRectangle(context, rt, cornerRadius, strokeColor, 0, 0);
                context.drawRect(rt, linePen);
            }
            context.drawText(txtLabel, real.x + PADDING, real.y, textPaint);
        }
    }


    /**
     * Builds a closed polygon through all points, in order, in the shared cachedPath; an empty
     * array draws nothing. Unlike drawLines, the points are not checked for NaN.
     */
    public static void drawPathWithPoints(Canvas context, PointF[] points, int strokeColor, int fillColor, float lineWidth){
        if(points.length > 0) {
            if(cachedPath == null)
                cachedPath = new Path();
            else
                cachedPath.reset();
            PointF p = points[0];
            cachedPath.moveTo(p.x, p.y);
            for (int i = 1; i < points.length; i++) {
                p = points[i];
                cachedPath.lineTo(p.x, p.y);
            }
            cachedPath.close();
            drawPath(context, cachedPath, strokeColor, fillColor, lineWidth);
        }
    }
    public static void drawPath(Canvas context, Path path, int strokeColor, int fillColor, float lineWidth){
        // Fill before stroke, and a color of 0 skips that part, matching drawRect and drawEllipse.
        if(fillColor != 0) {
            fillBrush.setColor(fillColor);
            context.drawPath(path, fillBrush);
        }
        if(strokeColor != 0){
            linePen.setColor(strokeColor);
            linePen.setStrokeWidth(lineWidth);
            linePen.setPathEffect(null);
            context.drawPath(path, linePen);
        }
    }

    public static void drawClipPath(Canvas context, Path path, RectF r, int strokeColor, int fillColor, float lineWidth){
        // save and clipRect limit drawing to r. The restore in finally removes the clip even if
        // drawing throws, so later drawing on this canvas is unaffected.
        context.save();
        context.clipRect(r);
        try {
            drawPath(context, path, strokeColor, fillColor, lineWidth);
        }finally {
            context.restore();
        }
    }

    public static void drawClipPath(Canvas context, PointF[] point, RectF r, int strokeColor, int fillColor, float lineWidth){
        context.save();
        context.clipRect(r);
        try {
            drawPathWithPoints(context, point, strokeColor, fillColor, lineWidth);
        }finally {
            context.restore();
        }
    }

    /**
     * Takes two crossing points on frame sides and returns the frame corner between them; points
     * on the same side give null. Left with Top gives top-left, and Left with any other side gives
     * bottom-left. Top without Left gives top-right, and every remaining pair gives bottom-right.
     */
    public static PointF findMidPoint(ToolsUtils.IntersectPointWrapper p1, ToolsUtils.IntersectPointWrapper p2, RectF bounds) {
        if (p1.side == p2.side) {
            return null;
        } else if ((p1.side == ToolsUtils.FrameSide.Left) || (p2.side == ToolsUtils.FrameSide.Left)) {
            if ((p1.side == ToolsUtils.FrameSide.Top) || (p2.side == ToolsUtils.FrameSide.Top)) {
                return new PointF(bounds.left, bounds.top);
            } else {
                return new PointF(bounds.left, bounds.bottom);
            }

        } else if ((p1.side == ToolsUtils.FrameSide.Top) || (p2.side == ToolsUtils.FrameSide.Top)) {
            return new PointF(bounds.right, bounds.top);
        }
        return new PointF(bounds.right, bounds.bottom);
    }
    public static boolean rectEquals(RectF r1, RectF r2){
        // Exact float comparison with no tolerance.
        return r1.left == r2.left && r1.top == r2.top && r1.right == r2.right && r1.bottom == r2.bottom;
    }
    public static boolean rectEquals(Rect r1, Rect r2){
        return r1.left == r2.left && r1.top == r2.top && r1.right == r2.right && r1.bottom == r2.bottom;
    }

    public static boolean pointEquals(PointF p1, PointF p2){
        // Also exact; (1.0, 2.0) and (1.00001, 2.0) are different points.
        return p1.equals(p2.x, p2.y);
    }

    /**
     * Intersection of segments p1p2 and p3p4 via the determinant form of the line-line formula; d
     * = 0 (parallel or collinear) leaves the wrapper invalid. Example: (0,0)-(2,2) against
     * (0,2)-(2,0) gives d = -8, c1 = 0 and c2 = -4, so px = -8/-8 = 1, py = 1, and the result is
     * (1,1).
     */
    public static PointWrapper intersection(PointF p1, PointF p2, PointF p3, PointF p4){
        PointWrapper wrapper = new PointWrapper();
        wrapper.valid = false;

        float p1_x = p1.x;
        float p2_x = p2.x;
        float p3_x = p3.x;
        float p4_x = p4.x;

        float p1_y = p1.y;
        float p2_y = p2.y;
        float p3_y = p3.y;
        float p4_y = p4.y;

        float d = (p1_x - p2_x) * (p3_y - p4_y) - (p1_y - p2_y) * (p3_x - p4_x);
        if(d != 0){
            float c1 = p1_x * p2_y - p1_y * p2_x;
            float c2 = p3_x * p4_y - p3_y * p4_x;
            float px = (c1 * (p3_x - p4_x) - c2 * (p1_x - p2_x))/d;
            float py = (c1 * (p3_y - p4_y) - (p1_y - p2_y) * c2)/d;

            // The computed point already lies on both infinite lines. Staying inside both
            // segments' bounding boxes, with 0.01 slack for rounding at end points, therefore
            // means it lies on both segments.
            if(px < Math.min(p1_x, p2_x) - 0.01 ||
               px > Math.max(p1_x, p2_x) + 0.01 ||
               px < Math.min(p3_x, p4_x) - 0.01 ||
               px > Math.max(p3_x, p4_x) + 0.01)
                return wrapper;

            if(py < Math.min(p1_y, p2_y) - 0.01 ||
               py > Math.max(p1_y, p2_y) + 0.01 ||
               py < Math.min(p3_y, p4_y) - 0.01 ||
               py > Math.max(p3_y, p4_y) + 0.01)
                return wrapper;

            wrapper.point = new PointF(px, py);
            wrapper.valid = true;
            return wrapper;
        }

        return wrapper;
    }

    /**
     * Slack for the float intersection overload, set to 0.00005 in the static initializer.
     */
    private static float eps;

    /**
     * Same computation as the PointWrapper overload, but it returns null for parallel or
     * non-touching segments and uses the eps slack.
     */
    public static PointF intersection(float p1_x, float p1_y, float p2_x, float p2_y, float p3_x, float p3_y, float p4_x, float p4_y){
        float d = (p1_x - p2_x) * (p3_y - p4_y) - (p1_y - p2_y) * (p3_x - p4_x);
        if(d != 0){
            float c1 = p1_x * p2_y - p1_y * p2_x;
            float c2 = p3_x * p4_y - p3_y * p4_x;
            float px = (c1 * (p3_x - p4_x) - c2 * (p1_x - p2_x))/d;
            float py = (c1 * (p3_y - p4_y) - (p1_y - p2_y) * c2)/d;

            if(px < Math.min(p1_x, p2_x) - eps ||
                    px > Math.max(p1_x, p2_x) + eps ||
                    px < Math.min(p3_x, p4_x) - eps ||
                    px > Math.max(p3_x, p4_x) + eps)
                return null;

            if(py < Math.min(p1_y, p2_y) - eps ||
                    py > Math.max(p1_y, p2_y) + eps ||
                    py < Math.min(p3_y, p4_y) - eps ||
                    py > Math.max(p3_y, p4_y) + eps)
                return null;

            PointF res = new PointF(px, py);
            return res;
        }
        return null;
    }
    /**
     * Finds where a segment from (x1,y1) toward (x2,y2) enters bounds. A segment moving right is
     * tested against the left edge first, otherwise the right edge; then one moving down (y1 < y2)
     * against the top edge, otherwise the bottom. Example: bounds (0,0,100,100) and segment
     * (-10,50)-(50,50) give (0,50). Null means no edge was hit.
     */
    public static PointF normalizePointInRect(RectF bounds, float x1, float y1, float x2, float y2) {
        PointF res;
        if (x1 < x2) {
            res = intersection(x1, y1, x2, y2, bounds.left, bounds.top, bounds.left, bounds.bottom);
            if (res != null)
                return res;
            if (y1 < y2) {
                res = intersection(x1, y1, x2, y2, bounds.left, bounds.top, bounds.right, bounds.top);
                return res;
            }
            return intersection(x1, y1, x2, y2, bounds.left, bounds.bottom, bounds.right, bounds.bottom);
        } else {
            res = intersection(x1, y1, x2, y2, bounds.right, bounds.top, bounds.right, bounds.bottom);
            if (res != null)
                return res;
            if (y1 < y2) {
                res = intersection(x1, y1, x2, y2, bounds.left, bounds.top, bounds.right, bounds.top);
                return res;
            }
            return intersection(x1, y1, x2, y2, bounds.left, bounds.bottom, bounds.right, bounds.bottom);
        }
    }

    public static double getDistance(float A1_x, float A1_y, float A2_x, float A2_y){
        // The subtractions and products are computed in float and only the sum is widened for
        // sqrt.
        return Math.sqrt((A1_x - A2_x) * (A1_x - A2_x) + (A1_y - A2_y) * (A1_y - A2_y));
    }

    public static double getDistance(PointF A1, PointF A2){
        return getDistance(A1.x, A1.y, A2.x, A2.y);
    }

    /**
     * Distance from P to the infinite line through A1 and A2: the cross-product magnitude divided
     * by |A1A2|. When A1 equals A2, this is 0/0, which yields NaN.
     */
    public static double getDistance(PointF A1, PointF A2, PointF P){
        return Math.abs((A2.x-A1.x)*(A1.y-P.y)-(A1.x-P.x)*(A2.y-A1.y)) / Math.sqrt((A2.x-A1.x)*(A2.x-A1.x)+(A2.y-A1.y)*(A2.y-A1.y));
    }
    /**
     * Distance from point C to segment AB. t is C's projection onto AB as a fraction of its
     * length. Inside [0,1], the perpendicular distance |cross| / |AB| applies. Example: A(0,0),
     * B(10,0) and C(5,3) give t 0.5 and distance 3, while C(13,4) gives t 1.3, so the distance to
     * B, 5, is returned.
     */
    public static double distanceFromLine(double cx, double cy, double ax, double ay , double bx, double by) {
        double dx = cx - ax;
        double dy = cy - ay;
        double abx = bx - ax;
        double aby = by - ay;

        double abLen2 = abx * abx + aby * aby;
        double k = dx * abx + dy * aby;
        double t = k / abLen2;

        // Dividing by abLen2 and multiplying by its square root amounts to dividing by |AB|.
        double distance = Math.abs((ay - cy) * abx - (ax - cx) * aby) / abLen2 * Math.sqrt(abLen2);
        // outside the segment (or degenerate segment): distance to the nearer end point
        if(!(t >= 0 && t <= 1)){
            dx = cx - ax;
            dy = cy - ay;
            double da = dx * dx + dy * dy;

            dx = cx - bx;
            dy = cy - by;
            double db = dx * dx + dy * dy;

            return Math.sqrt((da < db ? da : db));
        }

        return distance;
    }

    /**
     * The point under test comes first, then the segment's end points.
     */
    public static double distanceToLine(PointF p0, PointF A, PointF B){
        return distanceFromLine(p0.x, p0.y, A.x, A.y, B.x, B.y);
    }

    public static double getRadian(PointF A, PointF B){
        // Direction of the vector from B to A, in (-pi, pi]. With screen y pointing down, A(0,10)
        // and B(0,0) give pi/2.
        return Math.atan2(A.y - B.y, A.x - B.x);
    }
    public static double getRadian(PointF B, PointF A, PointF D, PointF C){
        // Difference of two direction angles without normalizing, so the result can range beyond
        // plus or minus pi.
        return getRadian(B, A) - getRadian(D, C);
    }

    public static double getAngle(PointF A, PointF B){
        return radianToDegree(getRadian(A, B));
    }
    public static double getAngle(PointF B, PointF A, PointF D, PointF C){
        return radianToDegree(getRadian(B, A, D, C));
    }

    public static PointF getCenterPoint(PointF A, PointF B){
        return new PointF((A.x + B.x)/2, (A.y + B.y)/2);
    }
    public static double degreeToRadian(double angle){
        // 180 converts to pi; the float literal is widened to double before the division.
        return Math.PI * angle/180.0f;
    }

    public static double radianToDegree(double radian){
        return radian * (180.0 / Math.PI);
    }

    /**
     * Hit-test resources. The bitmap is sized to the bounds passed to isPathSelected and rebuilt
     * only when those bounds change.
     */
    private static Bitmap checkBmp;
    private static RectF lastBounds;
    private static Canvas checkCanvas;
    private static Paint checkBackground;
    private static Paint checkPaint;

    private static void validatePathCheckGraphics(RectF r){
        // lastBounds keeps the caller's RectF itself, not a copy, so mutating that same object in
        // place changes what the next comparison sees.
        if(checkBmp == null || lastBounds == null || !rectEquals(lastBounds, r)){
            if(checkBmp != null)
                checkBmp.recycle();
            lastBounds = r;
            // The sizes truncate toward zero. A width or height under 1 makes Bitmap.createBitmap
            // throw IllegalArgumentException.
            checkBmp = Bitmap.createBitmap((int)r.width(), (int)r.height(), Bitmap.Config.RGB_565);
            checkCanvas = new Canvas(checkBmp);
        }
    }
    /**
     * Clears the bitmap to black, strokes the path in wide red, then reads the pixel under (x, y).
     * r only sets the bitmap's size, so the path and point must already be relative to its
     * top-left corner. A point outside the bitmap makes getPixel throw IllegalArgumentException.
     */
    public static boolean isPathSelected(Path p, float x, float y, RectF r){
        validatePathCheckGraphics(r);
        checkCanvas.drawPaint(checkBackground);
        checkCanvas.drawPath(p, checkPaint);
        return checkBmp.getPixel(Math.round(x), Math.round(y)) == checkPaint.getColor();
    }


    /**
     * Plain holder pairing a point with a modified flag; it has no logic of its own.
     */
    public static class PointDescriptor{
        public PointDescriptor(){}
        public PointF point;
        public boolean isModified;
    }

    public static boolean isEmptyPoint(PointF p1){
        // (0,0) acts as the empty marker, so a real point at the origin also reads as empty.
        return p1.x == 0 && p1.y == 0;
    }

    /**
     * Result of the PointWrapper intersection. point stays null whenever valid is false.
     */
    public static class PointWrapper{
        public PointF point;
        public boolean valid;
    }

    public static int getComplimentColor(int color){
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int res = 0;
        // The luminance weights are 0.299, 0.587 and 0.114. The division is integer, so the result
        // is truncated before the float assignment. Yellow (255,255,0) gives 225, which returns
        // black; blue (0,0,255) gives 29, which returns white. Alpha is kept.
        float y = (299 * r + 587 * g + 114 * b) / 1000;
        if(y >= 140){
            res = 0;
        }else{
            res = 255;
        }
        return Color.argb(a, res, res, res);
    }

    public static int getTransparentColor(int a, int color){
        // Keeps the RGB of color and replaces its alpha with a, which Color.argb expects in the
        // range 0..255.
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }

    /**
     * On and off lengths in pixels for DashPathEffect. Type 0 or any unknown type returns null,
     * which the drawing methods treat as a solid line.
     */
    public static float[] getLineDashPattern(int patternType){
        switch(patternType){
            case 1:
                return new float[]{ 30f, 10f, 10f, 10f };
            case 2:
                return new float[]{ 25f, 10f, 6f, 10f };
            case 3:
                return new float[]{ 15f, 12f, 8f, 12f };
            case 4:
                return new float[]{ 15f, 10f };
            case 5:
                return new float[]{ 5f, 5f };
            case 6:
                return new float[]{ 5f, 8f };
        }
        return null;
    }

    public static void updateToolBarButtonState(ImageButton btn, String d, int size, int color){
        // Renders the path data d into a size by size bitmap in the given color, using the
        // application's resources from MainHost.
        Bitmap newBMP =  PathHelper.createBitmap(d, size, size, MainHost.getInstance().getResources(), 3,
                color);
        BitmapDrawable bmpDrawable = null;
        Drawable bd = btn.getDrawable();
        if(bd != null && bd instanceof BitmapDrawable) {
            bmpDrawable = (BitmapDrawable) bd;
        }
        // The old bitmap is captured before setImageBitmap so it can be recycled once the button
        // no longer shows it. Any error from recycle is swallowed.
        Bitmap oldBMP = bmpDrawable != null ? bmpDrawable.getBitmap() : null;

        btn.setImageBitmap(newBMP);
        if(oldBMP != null)
            try {
                oldBMP.recycle();
            } catch (Throwable e) {

            }
    }

    /**
     * Polygon given as parallel x and y arrays with ps vertices; the arrays are kept by reference,
     * not copied.
     */
    public static class Polygon{
        private int polySides;
        private float[] polyX;
        private float[] polyY;

        //Constructor gets and saves the variables necessary
        public Polygon(float[] px, float[] py, int ps) {
            polyX = px;
            polyY = py;
            polySides = ps;
        }

        //Quick and Dirty pointInPolygon test.
        public boolean contains1(float x, float y) {

            // Even-odd ray casting. For each edge from vertex j to vertex i that straddles the
            // horizontal line at y, the crossing x is computed and the state toggles when it lies
            // left of x. An odd count means inside; for example, the square
            // (0,0),(4,0),(4,4),(0,4) has one crossing left of (2,2), so that point is inside.
            int   i, j=polySides-1 ;
            boolean  pointStatus=false;

            for(i=0;i<polySides; i++) {
                // The straddle test guarantees polyY[i] differs from polyY[j], so the division
                // below never divides by zero.
                if ((polyY[i] < y && polyY[j] >= y || polyY[j] < y && polyY[i] >= y)) {
                    if (polyX[i] + (y - polyY[i]) / (polyY[j] - polyY[i]) * (polyX[j] - polyX[i]) < x) {
                        pointStatus = !pointStatus;
                    }

                }
                j = i;
            }
            return pointStatus;
        }

        /**
         * Same even-odd test, counting crossings to the right of x. The strict > on both ends
         * counts a vertex lying exactly at height y once, not twice. Points exactly on an edge may
         * land either way.
         */
        public boolean contains2(float x, float y) {
            int i, j;
            boolean c = false;
            for (i = 0, j = polySides - 1; i < polySides; j = i++) {
                if (((polyY[i] > y) != (polyY[j] > y))
                        && (x < (polyX[j] - polyX[i]) * (y - polyY[i])
                          / (polyY[j] - polyY[i]) + polyX[i]))

                    c = !c;
            }
            return c;
        }

    }

}
