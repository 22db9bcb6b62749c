/*
 * Draws a Fibonacci fan from two anchor points. The first point is the fan origin. Each visible
 * level sends a ray from it to a point whose height lies between the two anchors, set by that
 * level's fraction. draw reads the tool's line style and clips to the pane, then drawLevels turns
 * each level into a descriptor and draws in three passes: fills between neighbouring rays, then
 * the rays, then the labels. The plain trend line is drawn only when no zero level exists, and
 * hitTest checks touches against lastToolPath.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.fibonacci;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.TextVerticalAlignment;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

public class FibonacciFan extends MultiPointsTool {

	private static final long serialVersionUID = 1L;

	private TextVerticalAlignment textVerticalAlignment = TextVerticalAlignment.Middle;
	/**
	 * When true, each ray runs past its label point to the edge of toolRect instead of stopping at
	 * the second anchor's x.
	 */
	private boolean extendLines = false;
	private boolean showDescriptionForLevels = true;
	/**
	 * Alpha in the 0–255 slider range, applied to each level's colour to fill the band between
	 * that level and the next one.
	 */
	private int background = 50;

	public FibonacciFan(String symbol, int graphId) {
		super(symbol, graphId);
		this.type = ToolType.FibonacciFan;
		this.name = "Fibonacci Fan";

		// Set before the default setup, because draw compares the number of placed points against
		// it to decide whether a second anchor exists.
		this.requiredPoints = 2;
		setDefaultParameters();
		setDefaultStyles();
		setDefaultLevels();
	}

	@Override
	public void setDefaultStyles() {
		ToolProperty styleGroup = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, this.name,
				ToolPropertyHelper.asList(ToolPropertyIndex.LineGroupProps, ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));

		ToolProperty lgp = styleGroup.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());
		lgp.setDisplayName("Trend Line");

		ToolProperty d = lgp.findPropertyAtKey(ToolPropertyIndex.DashStyle.getCode());
		// Default dash style for the trend line; draw turns this code into a pattern through
		// getLineDashPattern.
		d.setValue(Integer.valueOf(6));

		this.properties.add(styleGroup);
	}

	@Override
	public void setDefaultLevels() {
		ToolProperty levelGroup = new ToolProperty(this, "Levels", "", "", ToolPropertyType.Group, null);

		levelGroup.addPropety(new ToolProperty(this, "Levels", "", null, ToolPropertyType.Levels, ToolPropertyIndex.Levels.getCode(), null));
		levelGroup.addPropety(new ToolProperty(this, "Show description for levels", "showDescriptionForLevels", this.showDescriptionForLevels,
				ToolPropertyType.ToggleSwitch, ToolPropertyIndex.LevelPercentage.getCode(), null));

		levelGroup.addPropety(ToolPropertyHelper.getTextVerticalAlignmentProperty(this, this.textVerticalAlignment));
		levelGroup.addPropety(new ToolProperty(this, "Extend Lines", "extendLines", false, ToolPropertyType.ToggleSwitch));
		levelGroup.addPropety(new ToolProperty(this, "Background", "background", this.background, ToolPropertyType.Slider,
				new ToolProperty.ValueHolder(0, 255, 1)));

		this.properties.add(levelGroup);

		// Default levels are 0, 0.382, 0.5 and 0.618, each with the same colour for its line and
		// its text; the 0 level ends on the second anchor's height.
		addLavelGroupProp(0.0, Color.rgb(201, 218, 248), 1, 0, null, Color.rgb(201, 218, 248), true, 3);
		addLavelGroupProp(0.382f, Color.RED, 1, 0, null, Color.RED, true, 3);
		addLavelGroupProp(0.5, Color.YELLOW, 1, 0, null, Color.YELLOW, true, 3);
		addLavelGroupProp(0.618f, Color.rgb(125, 165, 228), 1, 0, null, Color.rgb(125, 165, 228), true, 3);
	}

	@Override
	public boolean hitTest(PointF touchPoint) {
		// Only geometry already recorded in lastToolPath can be hit, so a tool that has not been
		// drawn yet reports no hit.
		return GraphicUtils.isPathSelected(this.lastToolPath, touchPoint.x, touchPoint.y, this.pane.getGraphView().getMasterPaneRectangle());
	}

	@Override
	public void draw(Canvas canvas, Pane pane) {
		super.draw(canvas, pane);

		PointF[] points = this.getToolPoints();

		if (points.length == 0)
			return;

		ToolProperty styleProp = this.findCommonStyleGroup();
		int color = Color.GRAY;
		float[] lineDashPattern = null;
		int lineSize = 1;

		if (styleProp != null) {
			ToolProperty visible = styleProp.findStyleProperty(ToolPropertyIndex.Visible.getCode());

			// A hidden tool returns here, before any clipping or drawing.
			if (visible != null && !(boolean) visible.getValue())
				return;

			ToolProperty lineProps = styleProp.findPropertyAtKey(ToolPropertyIndex.LineGroupProps.getCode());

			if (lineProps != null) {
				ToolProperty colorProp = lineProps.findStyleProperty(ToolPropertyIndex.Color.getCode());
				color = colorProp != null ? (int) colorProp.getValue() : Color.GRAY;

				ToolProperty sizeProp = lineProps.findStyleProperty(ToolPropertyIndex.Size.getCode());
				lineSize = sizeProp != null ? (int) sizeProp.getValue() : 1;

				ToolProperty dashStyleProp = lineProps.findStyleProperty(ToolPropertyIndex.DashStyle.getCode());
				lineDashPattern = dashStyleProp != null ? getLineDashPattern((int) dashStyleProp.getValue()) : null;
			}
		}

		PointF pt1 = points[0];
		// While only one anchor is placed, pt2 equals pt1, so every level collapses onto the
		// origin.
		PointF pt2 = pt1;

		if (points.length == this.requiredPoints) {
			pt2 = points[1];
		}

		RectF rect = pane.getRect();
		// True only when neither anchor is inside the pane and both x values are positive. For
		// example, with pt1.x = -50 the flag stays false and labels are still drawn.
		boolean pointsOutOfFrame = !(rect.contains(pt1.x, pt1.y) || rect.contains(pt2.x, pt2.y));

		if (pointsOutOfFrame) {
			pointsOutOfFrame &= (pt1.x > 0 && pt2.x > 0);
		}

		try {
			// The save and clip pair with the restore in finally, so the clip is undone even if
			// drawing throws.
			canvas.save();
			canvas.clipRect(rect);

			// drawLevels returns true when a 0 level was drawn. That ray ends at the second
			// anchor's height, so the separate trend line and its hit segment are skipped.
			if (!drawLevels(canvas, pane, rect, pt1, pt2, pointsOutOfFrame)) {
				GraphicUtils.drawLine(canvas, rect, pt1, pt2, lineSize, color, lineDashPattern);
				addLineInHitPath(pt1, pt2);
			}

			if (shouldDrawHandles()) {
				drawHandle(canvas, pt1);
				drawHandle(canvas, pt2);
			}
		}
		finally {
			canvas.restore();
		}
	}

	/**
	 * Reused across draws and marked transient, so it is null after deserialization and is created
	 * lazily in drawLevels.
	 */
	transient RectF toolRect;

	private boolean drawLevels(Canvas canvas, Pane pane, RectF rect, PointF pt1, PointF pt2, boolean pointsOutOfFrame) {
		Path toolPath = new Path();
		GraphicUtils.addLinesToPath(toolPath, new PointF[] { pt1, pt2 });

		if (this.toolRect == null) {
			this.toolRect = new RectF();
		}

		toolPath.computeBounds(this.toolRect, true);

		// Left and top are set to -10 while right and bottom grow by 10. The result is then joined
		// with the pane rect and acts as the boundary that extended rays stop at.
		this.toolRect.left = -10;
		this.toolRect.right += 10;
		this.toolRect.top = -10;
		this.toolRect.bottom += 10;

		this.toolRect.union(rect);

		ToolProperty levelProperty = findLevelsGroupProperty();
		boolean level100Drawn = false;

		if (levelProperty.getInnerProperties().size() > 0) {

			// Stays BOTTOM if the alignment matches none of the cases.
			GraphicUtils.AlignmentY verticalAlign = GraphicUtils.AlignmentY.BOTTOM;

			switch (this.textVerticalAlignment) {
			case Top:
				verticalAlign = GraphicUtils.AlignmentY.TOP;
				break;

			case Middle:
				verticalAlign = GraphicUtils.AlignmentY.CENTER;
				break;

			case Bottom:
				verticalAlign = GraphicUtils.AlignmentY.BOTTOM;
				break;
			}

			List<ToolLevelDescriptor> pointList = new ArrayList<ToolLevelDescriptor>();

			for (ToolProperty levelProp : getSortedLevels(levelProperty)) {

				ToolProperty visible = levelProp.findStyleProperty(ToolPropertyIndex.Visible.getCode());

				if (visible != null && !(boolean) visible.getValue())
					continue;

				// Level settings are read by numeric key: percentage, font colour, line colour,
				// width and dash style. The code assumes all of them exist and have these types.
				ToolProperty levelPercentage = levelProp.findPropertyAtKey(1000);
				ToolProperty fontColorProp = levelProp.findPropertyAtKey(1003);
				ToolProperty colorProp = levelProp.findPropertyAtKey(1002);
				ToolProperty widthProp = levelProp.findPropertyAtKey(1004);
				ToolProperty dashStyleProperty = levelProp.findPropertyAtKey(1005);

				double lPercentage = (double) levelPercentage.getValue();
				float levelLineSize = (int) widthProp.getValue();

				int levelColor = (int) colorProp.getValue();
				int levelFontColor = (int) fontColorProp.getValue();

				float[] levelLineDashPattern = getLineDashPattern((int) dashStyleProperty.getValue());

				// A 0 level tells draw not to add the separate trend line.
				if (lPercentage == 0) {
					level100Drawn = true;
				}

				// For example, a fraction of 0.382 gives the label "38.2%".
				String labelText = Localizer.format("%.1f%%", 100 * lPercentage);

				// With pt1.y = 100, pt2.y = 300 and a fraction of 0.382, the difference is -200,
				// dY is -76.4 and the label y is 223.6. A fraction of 0 lands on pt2's height and
				// 1 on pt1's.
				double deltaEnd = pt1.y - pt2.y;
				double dY = deltaEnd * lPercentage;

				float labelYPos = (float) (pt2.y + dY);

				float labelOffset = MainHost.getDIPSize(2);
				// The label sits 2 dp right of the second anchor, and the unextended ray ends at
				// this same point.
				PointF textPos = new PointF(pt2.x + labelOffset, labelYPos);

				ToolLevelDescriptor lPoint = new ToolLevelDescriptor();
				lPoint.firstPoint = pt1;
				lPoint.textPoint = textPos;
				lPoint.text = labelText;
				lPoint.color = levelColor;
				lPoint.width = levelLineSize;
				lPoint.linePattern = levelLineDashPattern;
				lPoint.textSize = pane.getGraphView().getTheme().getCommonProps().getTextFontSizeDIP();
				lPoint.textColor = levelFontColor;

				PointF endPoint = textPos;
				// The intersection wrapper is kept as well as its point, because the fill pass
				// needs both neighbours' wrappers.
				if (this.extendLines) {
					lPoint.intPoint = ToolsUtils.findIntersect(pt1, textPos, this.toolRect);
					endPoint = lPoint.intPoint.point;
				}

				lPoint.secondPoint = endPoint;

				pointList.add(lPoint);
			}

			// Each band uses the previous level's colour and joins pt1 with the two neighbouring
			// ray ends, so n levels give n-1 fills.
			if (pointList.size() > 1) {
				for (int i = 1; i < pointList.size(); i++) {
					ToolLevelDescriptor previous = pointList.get(i - 1);
					ToolLevelDescriptor current = pointList.get(i);

					int levelBgColor = GraphicUtils.getTransparentColor(this.background, previous.color);

					PointF[] fillPoints = null;

					if (this.extendLines) {
						PointF intPoint = GraphicUtils.findMidPoint(previous.intPoint, current.intPoint, rect);

						// When findMidPoint returns a point, it is inserted between the two ray
						// ends, giving a five-point polygon; otherwise a triangle closed back at
						// pt1 is used.
						if (intPoint != null) {
							fillPoints = new PointF[] { previous.firstPoint, previous.secondPoint, intPoint, current.secondPoint, current.firstPoint };
						}
						else {
							fillPoints = new PointF[] { previous.firstPoint, previous.secondPoint, current.secondPoint, previous.firstPoint };
						}
					}
					else {
						fillPoints = new PointF[] { previous.firstPoint, previous.secondPoint, current.secondPoint, previous.firstPoint };
					}

					GraphicUtils.drawClipPath(canvas, fillPoints, rect, 0, levelBgColor, 1.0f);
				}
			}

			// Rays are drawn after all fills so that they stay on top. Each ray is also added to
			// the hit path.
			for (int i = 0; i < pointList.size(); i++) {
				ToolLevelDescriptor p = pointList.get(i);

				GraphicUtils.drawLine(canvas, rect, p.firstPoint, p.secondPoint, p.width, p.color, p.linePattern);
				addLineInHitPath(p.firstPoint, p.secondPoint);
			}

			// Labels are skipped when the anchors are out of frame as computed in draw.
			if (this.showDescriptionForLevels && !pointsOutOfFrame) {
				for (int i = 0; i < pointList.size(); i++) {
					ToolLevelDescriptor p = pointList.get(i);

					GraphicUtils.drawTextLabel(canvas, p.textPoint, p.text, p.textSize, p.textColor, verticalAlign);
				}
			}
		}

		// Only a 0 fraction sets this, so with no levels or no visible 0 level the caller draws
		// the trend line.
		return level100Drawn;
	}

	@SuppressWarnings("unused")
	private class ToolLevelDescriptor {
		public String text;
		public PointF textPoint;

		public PointF firstPoint;
		public PointF secondPoint;
		public ToolsUtils.IntersectPointWrapper intPoint;

		public float width;
		public int color;

		public float textSize;
		public int textColor;

		public float[] linePattern;
	}
}
