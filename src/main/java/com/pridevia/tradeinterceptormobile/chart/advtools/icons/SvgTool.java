/*
 * Places a shape icon on a chart pane as a rotatable rectangle of four corner points, and draws
 * the shape fitted inside that rectangle. fillValuesForPane creates an 80 by 80 rectangle at the
 * tapped point. touchMove reshapes the rectangle through its corner handles or moves it by the
 * body. draw parses the descriptor's path data, fits it into the rectangle inset by 20 on each
 * side, rotates it and paints it. Corner 0 is copied into the base class's point 0 after every
 * change, and width, height and angle are kept as fields so updateTool can rebuild the rectangle
 * from that point alone.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.GraphicsPath;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.svg.PathParser;

import java.util.Arrays;
import java.util.List;

public class SvgTool extends AbstractTool
{

  private static final long serialVersionUID = 1L;

  /**
   * The chosen icon shape; setSvgToolType keeps it and svgToolDescriptor in step.
   */
  private SvgToolType svgToolType;

  /**
   * Supplies the path-data string that draw parses on every call; the field is not transient, so
   * it is serialized with the tool.
   */
  private SvgToolDescriptor svgToolDescriptor;

  /**
   * Holds four corners, in the order top-left, top-right, bottom-right, bottom-left before
   * rotation, with a matching closed outline. Being transient, it is null after deserialization
   * until draw calls updateTool. Every edit replaces it with a new object rather than changing the
   * old one.
   */
  private transient GraphicsPath toolPath;

  /**
   * True between touchDown and touchUp; while it is set, draw does not rebuild the rectangle from
   * point 0, so a drag in progress is not overwritten.
   */
  private boolean isInEditMode = false;

  /**
   * Rectangle size in pixels and its rotation; draw and the start of each resize recompute them
   * from the corners, and updateTool uses them to rebuild the corners from point 0.
   */
  private float width, height, angle;

  /**
   * Created on first use and then reused by rescalePath to hold the parsed path's bounds.
   */
  transient RectF pathBounds;

  public SvgTool(String symbol, int graphId)
  {
    // Without an explicit shape the tool starts as an up arrow.
    this(symbol, graphId, SvgToolType.Arrow_Up);
  }

  public SvgTool(String symbol, int graphIdentifier,
      SvgToolType svgToolType)
  {
    super(symbol, graphIdentifier);
    this.type = ToolType.SvgTool;
    // The descriptor must be set before any draw, because draw reads its path data.
    setSvgToolType(svgToolType);
    // Set before setDefaultStyles, which passes name into the style group it builds.
    name = "Icon";
    setDefaultParameters();
    setDefaultStyles();
  }

  @Override
  public void setDefaultStyles()
  {
    // Builds one style group with border color, fill color, line size, visibility and lock; draw
    // later reads these back by their codes.
    ToolProperty tpsgroup = ToolPropertyHelper
        .getDefaultPropertyStyleGroup(this,
            name,
            ToolPropertyHelper
                .asList(ToolPropertyIndex.Color,
                    ToolPropertyIndex.ColorFill, ToolPropertyIndex.Size,
                    ToolPropertyIndex.Visible,
                    ToolPropertyIndex.Locked));
    // Border and fill both start as the same blue; draw falls back to grey only when a property is
    // absent.
    tpsgroup
        .findStyleProperty(
            ToolPropertyIndex.Color.getCode())
        .setValue(Color.rgb(65, 105, 225));
    ToolProperty fillColorTrSt = tpsgroup
        .findStyleProperty(
            ToolPropertyIndex.ColorFill.getCode());
    if (fillColorTrSt != null)
    {
      fillColorTrSt.setValue(Color.rgb(65,
          105, 225));
    }
    properties.add(tpsgroup);
  }

  public void setSvgToolType(SvgToolType toolType)
  {
    this.svgToolType = toolType;
    this.svgToolDescriptor = SvgToolHelper
        .getSvgToolDescriptor(toolType);
  }

  public SvgToolType getSvgToolType()
  {
    return svgToolType;
  }

  @Override
  public void fillValuesForPane(
      List<PointF> points) throws Exception
  {
    // Does nothing without a pane or without points. The last point in the list is the tap
    // position, and it becomes corner 0 and stored point 0.
    if (this.pane != null && points.size() > 0)
    {
      PointF startPoint, secondPoint,
          thirdPoint, fourPoint;
      startPoint = points.get(points.size() - 1);
      addPoint(startPoint);
      // New icons start as an axis-aligned 80 by 80 square; a tap at (100, 50) gives corners (100,
      // 50), (180, 50), (180, 130) and (100, 130).
      width = kDefWidth;
      height = kDefHeight;
      secondPoint = new PointF(
          startPoint.x + width,
          startPoint.y);
      thirdPoint = new PointF(
          startPoint.x + width,
          startPoint.y + height);
      fourPoint = new PointF(startPoint.x,
          startPoint.y + height);
      Path path = new Path();
      PointF[] pointArray = { startPoint,
          secondPoint, thirdPoint, fourPoint, };
      GraphicUtils.addLinesToPath(path, pointArray);
      toolPath = new GraphicsPath(path,
          Arrays.asList(pointArray));
    }
  }

  @Override
  public PointF[] getToolPoints()
  {
    // Returns a new array of the current corners. Before any path exists it returns four zero
    // points, so callers can still index 0 to 3.
    if (toolPath != null)
    {
      List<PointF> points = toolPath
          .getPoints();
      return (points.toArray(new PointF[points
          .size()]));
    }
    else
    {
      return new PointF[] { new PointF(),
          new PointF(), new PointF(),
          new PointF() };
    }
  }

  @Override
  public void touchDown(
      PointF oldLocationPoint)
  {
    // Edit mode is switched on before the base class handles the touch.
    isInEditMode = true;
    super.touchDown(oldLocationPoint);
  }

  @Override
  public void touchMove(PointF newPoint)
  {

    try
    {
      switch (toolSelection)
      {
        // Each handle branch rebuilds toolPath as a new four-corner path and copies its corner 0
        // into stored point 0.
        case Handles:
          PointF[] toolPoints = getToolPoints();
          PointF firstHandle = toolPoints[0];
          PointF secondHandle = toolPoints[1];
          PointF thirdHandle = toolPoints[2];
          PointF fourHandle = toolPoints[3];
          float handleAngle;
          Matrix rotate;
          float[] points;
          float newDistance;
          // Handles 0 and 1 resize the icon, handles 2 and 3 rotate it
          switch (handleHitIndex)
          {
            // Top-right handle: the corners are rotated by minus angle around the cursor so the
            // rectangle is axis-aligned. The cursor's offset from that corner then moves the top
            // and right edges, while the left and bottom edges stay fixed.
            case 1:
              width = (float) GraphicUtils
                  .getDistance(firstHandle,
                      secondHandle);
              height = (float) GraphicUtils
                  .getDistance(secondHandle,
                      thirdHandle);
              angle = (float) GraphicUtils
                  .getAngle(secondHandle,
                      firstHandle);
              rotate = new Matrix();
              rotate.postRotate(-angle,
                  newPoint.x, newPoint.y);
              points = new float[] {
                  newPoint.x,
                  newPoint.y,
                  secondHandle.x,
                  secondHandle.y,
                  thirdHandle.x,
                  thirdHandle.y,
                  fourHandle.x,
                  fourHandle.y,
                  firstHandle.x,
                  firstHandle.y };
              rotate.mapPoints(points);
              PointF cursorPoints = new PointF(
                  points[0], points[1]);
              PointF points2 = new PointF(
                  points[2], points[3]);
              PointF points8 = new PointF(
                  points[8], points[9]);
              // At angle 0, dragging a rectangle from (100, 100) to (180, 180) to (200, 90) gives
              // widthDif 20 and heightDif -10. The new corners are (100, 90), (200, 90), (200,
              // 180) and (100, 180), so width becomes 100 and height 90.
              float widthDif = cursorPoints.x
                  - points2.x;
              float heightDif = cursorPoints.y
                  - points2.y;
              float[] rectVertexes = {
                  points8.x,
                  points8.y + heightDif,
                  points8.x + width + widthDif,
                  points8.y + heightDif,
                  points8.x + width + widthDif,
                  points8.y + height,
                  points8.x,
                  points8.y + height };

              // A resize that would make either side shorter than 40 is dropped and the rectangle
              // stays as it was; the view's old location is still advanced after the switch.
              if (width + widthDif < kMinWidth)
              {
                break;
              }
              if (height - heightDif < kMinHeight)
              {
                break;
              }

              // Rotating back by angle around the same cursor point restores the icon's
              // orientation.
              Matrix rotate2 = new Matrix();
              rotate2.postRotate(angle,
                  newPoint.x, newPoint.y);
              rotate2.mapPoints(rectVertexes);
              Path newPaths = new Path();
              PointF[] pointArrays = {
                  new PointF(rectVertexes[0],
                      rectVertexes[1]),
                  new PointF(rectVertexes[2],
                      rectVertexes[3]),
                  new PointF(rectVertexes[4],
                      rectVertexes[5]),
                  new PointF(rectVertexes[6],
                      rectVertexes[7]) };
              GraphicUtils
                  .addLinesToPath(newPaths,
                      pointArrays);
              toolPath = new GraphicsPath(
                  newPaths,
                  Arrays.asList(pointArrays));
              PointF returnPoint = toolPath
                  .getPoints().get(0);
              setPointAtIndex(0, returnPoint);

              break;
            // Top-left handle: the corner jumps to the cursor and width and height shrink by the
            // cursor's offset, so the bottom-right corner stays fixed. At angle 0, dragging (100,
            // 100)-(180, 180) to (90, 110) gives widthDif -10 and heightDif 10, which yields a 90
            // by 70 rectangle from (90, 110) to (180, 180).
            case 0:
              width = (float) GraphicUtils
                  .getDistance(firstHandle,
                      secondHandle);
              height = (float) GraphicUtils
                  .getDistance(secondHandle,
                      thirdHandle);
              angle = (float) GraphicUtils
                  .getAngle(secondHandle,
                      firstHandle);
              Matrix angleMatrix = new Matrix();
              angleMatrix.postRotate(-angle,
                  newPoint.x, newPoint.y);
              points = new float[] {
                  newPoint.x,
                  newPoint.y,
                  firstHandle.x,
                  firstHandle.y,
                  secondHandle.x,
                  secondHandle.y,
                  thirdHandle.x,
                  thirdHandle.y,
                  fourHandle.x,
                  fourHandle.y };
              angleMatrix.mapPoints(points);
              cursorPoints = new PointF(
                  points[0], points[1]);
              points2 = new PointF(points[2],
                  points[3]);

              widthDif = cursorPoints.x
                  - points2.x;
              heightDif = cursorPoints.y
                  - points2.y;
              float[] rectVertexes2 = {
                  newPoint.x,
                  newPoint.y,
                  newPoint.x + width
                      - widthDif,
                  newPoint.y,
                  newPoint.x + width
                      - widthDif,
                  newPoint.y + height
                      - heightDif,
                  newPoint.x,
                  newPoint.y + height
                      - heightDif };
              if (width - widthDif < kMinWidth)
              {
                break;
              }
              if (height - heightDif < kMinHeight)
              {
                break;
              }
              Matrix rotate3 = new Matrix();
              rotate3.postRotate(angle,
                  newPoint.x, newPoint.y);
              rotate3.mapPoints(rectVertexes2);
              Path newPaths2 = new Path();
              PointF[] pointArrays2 = {
                  new PointF(rectVertexes2[0],
                      rectVertexes2[1]),
                  new PointF(rectVertexes2[2],
                      rectVertexes2[3]),
                  new PointF(rectVertexes2[4],
                      rectVertexes2[5]),
                  new PointF(rectVertexes2[6],
                      rectVertexes2[7]) };
              GraphicUtils
                  .addLinesToPath(newPaths2,
                      pointArrays2);
              toolPath = new GraphicsPath(
                  newPaths2,
                  Arrays.asList(pointArrays2));
              // Corner 0 equals the cursor here, because the rectangle starts at newPoint and
              // rotating about newPoint leaves that point in place.
              setPointAtIndex(0, newPoint);

              break;
            // Bottom-right handle: rotates the whole rectangle around corner 1. The turn is the
            // difference between the cursor's direction and corner 2's direction, both measured
            // from corner 1, so corner 2 swings toward the cursor.
            case 2:
              handleAngle = (float) GraphicUtils
                  .getAngle(secondHandle,
                      thirdHandle);
              newDistance = (float) GraphicUtils
                  .getAngle(secondHandle,
                      newPoint) - handleAngle;
              rotate = new Matrix();
              rotate.postRotate(newDistance,
                  secondHandle.x, secondHandle.y);
              List<PointF> pointsApp = toolPath
                  .getPoints();
              float[] rectangle = {
                  pointsApp.get(0).x,
                  pointsApp.get(0).y,
                  pointsApp.get(1).x,
                  pointsApp.get(1).y,
                  pointsApp.get(2).x,
                  pointsApp.get(2).y,
                  pointsApp.get(3).x,
                  pointsApp.get(3).y };
              rotate.mapPoints(rectangle);
              Path newPaths3 = new Path();
              PointF[] pointArrays3 = {
                  new PointF(rectangle[0],
                      rectangle[1]),
                  new PointF(rectangle[2],
                      rectangle[3]),
                  new PointF(rectangle[4],
                      rectangle[5]),
                  new PointF(rectangle[6],
                      rectangle[7]) };
              GraphicUtils
                  .addLinesToPath(newPaths3,
                      pointArrays3);
              toolPath = new GraphicsPath(
                  newPaths3,
                  Arrays.asList(pointArrays3));
              PointF returnPoint3 = toolPath
                  .getPoints().get(0);
              setPointAtIndex(0, returnPoint3);
              break;
            // Bottom-left handle: the same rotation, but pivoting on corner 0 and measuring corner
            // 3's direction from it.
            case 3:
              handleAngle = (float) GraphicUtils
                  .getAngle(firstHandle,
                      fourHandle);
              float angle1 = (float) GraphicUtils
                  .getAngle(firstHandle,
                      newPoint) - handleAngle;
              Matrix rotateMatrix = new Matrix();
              rotateMatrix.postRotate(angle1,
                  firstHandle.x,
                  firstHandle.y);
              List<PointF> points1 = toolPath
                  .getPoints();
              float[] points12 = {
                  points1.get(0).x,
                  points1.get(0).y,
                  points1.get(1).x,
                  points1.get(1).y,
                  points1.get(2).x,
                  points1.get(2).y,
                  points1.get(3).x,
                  points1.get(3).y };
              rotateMatrix.mapPoints(points12);
              Path newPaths4 = new Path();
              PointF[] pointArrays4 = {
                  new PointF(points12[0],
                      points12[1]),
                  new PointF(points12[2],
                      points12[3]),
                  new PointF(points12[4],
                      points12[5]),
                  new PointF(points12[6],
                      points12[7]) };
              GraphicUtils
                  .addLinesToPath(newPaths4,
                      pointArrays4);
              toolPath = new GraphicsPath(
                  newPaths4,
                  Arrays.asList(pointArrays4));

              PointF returnPoint4 = toolPath
                  .getPoints().get(0);
              setPointAtIndex(0, returnPoint4);
              break;
          }
          break;
        // A body drag shifts all four corners by the delta that findDelta returns.
        case Body:
          translate(findDelta());
          break;
        default:
          break;
      }
      // Runs after every branch, including rejected resizes, so the view's old location advances
      // to the new one.
      pane.getGraphView()
          .setOldLocationPoint(
              pane.getGraphView()
                  .getNewLocationPoint());
    }
    catch (Exception ex)
    {
      // Any failure is logged and swallowed, and the touch carries on with whatever toolPath
      // holds.
      Logger.write(ex);
    }
  }

  @Override
  public void touchUp(PointF newPoint)
  {
    super.touchUp(newPoint);
    // Edit mode ends after the base class finishes, so the next draw may rebuild the rectangle
    // from point 0.
    isInEditMode = false;
  }

  @Override
  public boolean hitTest(PointF point)
  {
    // Tests against the icon shape that draw stored in lastToolPath, not against the handle
    // rectangle, so selection matches the most recently painted shape.
    return GraphicUtils
        .isPathSelected(lastToolPath,
            point.x, point.y,
            pane.getGraphView()
                .getMasterPaneRectangle());
  }

  @Override
  protected void translate(PointF deltaPoint)
      throws Exception
  {
    // Zero movement is ignored, and so is a tool that has no corners yet.
    if (GraphicUtils
        .isEmptyPoint(deltaPoint))
    {
      return;
    }
    if (toolPath == null)
    {
      return;
    }
    // Moves the four corners rather than the anchor, then copies the new corner 0 into point 0 so
    // that draw's anchor check sees no difference.
    Matrix translate = new Matrix();
    translate.postTranslate(deltaPoint.x,
        deltaPoint.y);
    List<PointF> points = getToolPath()
        .getPoints();
    float[] rectangle = {
        points.get(0).x,
        points.get(0).y,
        points.get(1).x,
        points.get(1).y,
        points.get(2).x,
        points.get(2).y,
        points.get(3).x,
        points.get(3).y };
    translate.mapPoints(rectangle);
    Path newPaths = new Path();
    PointF[] pathPoints = {
        new PointF(rectangle[0],
            rectangle[1]),
        new PointF(rectangle[2],
            rectangle[3]),
        new PointF(rectangle[4],
            rectangle[5]),
        new PointF(rectangle[6],
            rectangle[7]) };
    GraphicUtils
        .addLinesToPath(newPaths, pathPoints);
    toolPath = new GraphicsPath(
        newPaths, Arrays.asList(pathPoints));
    PointF returnPoint = toolPath
        .getPoints().get(0);
    setPointAtIndex(0, returnPoint);
  }

  /**
   * Rebuilds the corners from stored point 0, as converted by the pane, plus width and height,
   * rotated by angle about that point. draw calls it when toolPath is missing or when point 0 no
   * longer matches corner 0. Errors are logged and swallowed.
   */
  private void updateTool()
  {
    try
    {

      PointF firstHandle = getPointByIndex(
          0, pane);
      PointF secondHandle = new PointF(
          firstHandle.x + width,
          firstHandle.y);
      PointF thirdHandle = new PointF(
          firstHandle.x + width,
          firstHandle.y + height);
      PointF fourHandle = new PointF(
          firstHandle.x,
          firstHandle.y + height);
      float[] points = {
          firstHandle.x,
          firstHandle.y,
          secondHandle.x,
          secondHandle.y,
          thirdHandle.x,
          thirdHandle.y,
          fourHandle.x,
          fourHandle.y };
      Matrix rotate = new Matrix();
      rotate.postRotate(angle,
          firstHandle.x, firstHandle.y);
      rotate.mapPoints(points);
      Path newPath = new Path();
      PointF[] pathPoints = {
          new PointF(points[0], points[1]),
          new PointF(points[2], points[3]),
          new PointF(points[4], points[5]),
          new PointF(points[6], points[7]) };
      GraphicUtils.addLinesToPath(newPath,
          pathPoints);
      toolPath = new GraphicsPath(newPath,
          Arrays.asList(pathPoints));

      PointF returnPoint = toolPath
          .getPoints().get(0);
      // Rotating about firstHandle leaves it in place, so this writes the anchor back in agreement
      // with the new corners.
      setPointAtIndex(0, returnPoint);
    }
    catch (Exception e)
    {
      Logger.write(e);
    }

  }

  /**
   * Scales the path by the ratio of target bounds to current bounds, then shifts it by the
   * target's top-left, so a path whose bounds start at the origin fills dstBounds exactly. A 10 by
   * 20 path fitted into 40 by 40 is scaled by 4 and 2. Bounds with zero width or height make the
   * float division infinite or NaN.
   */
  private void rescalePath(Path path,
      RectF dstBounds)
  {
    if (pathBounds == null)
    {
      pathBounds = new RectF();
    }
    path.computeBounds(pathBounds, true);
    Matrix matrix = new Matrix();
    matrix.postScale(
        dstBounds.width()
            / pathBounds.width(),
        dstBounds.height()
            / pathBounds.height());
    matrix.postTranslate(dstBounds.left,
        dstBounds.top);
    path.transform(matrix);
  }

  @Override
  public void draw(Canvas canvas, Pane pane)
  {
    // Base class drawing runs first; this method then makes sure a path exists before reading the
    // corners.
    super.draw(canvas, pane);

    if (toolPath == null)
    {
      updateTool();
    }
    PointF[] toolPoints = getToolPoints();
    if (toolPoints.length == 0)
    {
      return;
    }
    // Outside a gesture, a stored point 0 that differs from corner 0 means the anchor moved apart
    // from the corners. The rectangle is then rebuilt at the anchor with the same size and angle.
    if (!isInEditMode)
    {
      try
      {
        PointF firstPoint = getPointByIndex(
            0, pane);
        if (firstPoint.x != toolPoints[0].x
            || firstPoint.y != toolPoints[0].y)
        {
          updateTool();
          toolPoints = toolPath.getPoints()
              .toArray(
                  new PointF[toolPath
                      .getPoints().size()]);
        }
      }
      catch (Exception e)
      {
        Logger.write(e);
      }
    }
    // Grey fill and border and a 1-pixel line apply when the style group or a property is missing.
    int fillColor, borderColor;
    fillColor = borderColor = 0xFF888888;
    int borderWidth = 1;

    ToolProperty styleGroup = findCommonStyleGroup();
    if (styleGroup != null)
    {
      ToolProperty visibleStyle = styleGroup
          .findStyleProperty(ToolPropertyIndex.Visible
              .getCode());
      // A hidden tool returns before canvas.save, so there is nothing to restore.
      if (visibleStyle != null
          && !(Boolean) visibleStyle.getValue())
      {
        return;
      }
      ToolProperty colorStyle = styleGroup
          .findStyleProperty(ToolPropertyIndex.Color
              .getCode());
      if (colorStyle != null)
      {
        borderColor = (Integer) colorStyle
            .getValue();
      }
      ToolProperty fillStyle = styleGroup
          .findStyleProperty(ToolPropertyIndex.ColorFill
              .getCode());
      if (fillStyle != null)
      {
        fillColor = (Integer) fillStyle
            .getValue();
      }
      ToolProperty sizeStyle = styleGroup
          .findStyleProperty(ToolPropertyIndex.Size
              .getCode());
      if (sizeStyle != null)
      {
        borderWidth = (Integer) sizeStyle
            .getValue();
      }
    }

    // Copies keep the geometry below separate from the corner objects that toolPath holds.
    PointF firstHandle = new PointF(
        toolPoints[0].x, toolPoints[0].y);
    PointF secondHandle = new PointF(
        toolPoints[1].x, toolPoints[1].y);
    PointF thirdHandle = new PointF(
        toolPoints[2].x, toolPoints[2].y);
    PointF fourHandle = new PointF(
        toolPoints[3].x, toolPoints[3].y);

    RectF rectBoundary = pane.getRect();
    try
    {
      // The clip to the pane's rectangle is undone by restore in the finally block, even if
      // parsing or drawing throws.
      canvas.save();
      canvas.clipRect(rectBoundary);

      // Size and angle are recomputed from the corners on every draw, so updateTool and the next
      // resize start from the drawn geometry.
      width = (float) GraphicUtils
          .getDistance(firstHandle,
              secondHandle);
      height = (float) GraphicUtils
          .getDistance(secondHandle,
              thirdHandle);
      angle = (float) GraphicUtils.getAngle(
          secondHandle, firstHandle);
      // The shape is laid out axis-aligned at corner 0 and rotated afterwards.
      RectF handleRect = new RectF(
          firstHandle.x,
          firstHandle.y,
          firstHandle.x + width, firstHandle.y
              + height);
      // Subtracting -20 and adding -20 insets each side by 20; an 80 by 80 rectangle at (100, 100)
      // gives a 40 by 40 area from (120, 120) to (160, 160).
      RectF dataRect = new RectF(
          handleRect.left - -20,
          handleRect.top - -20,
          handleRect.right + -20,
          handleRect.bottom + -20);

      // The path data is parsed afresh on each draw, so every draw produces a new Path object.
      Path newPath = PathParser
          .createPathFromPathData(svgToolDescriptor.svgToolPath);
      rescalePath(newPath, dataRect);
      Matrix matrix = new Matrix();
      // Rotating about corner 0 by the corner-derived angle lines the shape up with the rotated
      // rectangle.
      matrix.postRotate(angle,
          firstHandle.x, firstHandle.y);
      newPath.transform(matrix);
      GraphicUtils.drawPath(canvas, newPath,
          borderColor, fillColor,
          borderWidth);
      // Stored for hitTest.
      lastToolPath = newPath;
      // Corners 0 and 1 get main handles for resizing, and corners 2 and 3 get sub-handles for
      // rotating.
      if (shouldDrawHandles())
      {
        drawHandle(canvas, firstHandle);
        drawHandle(canvas, secondHandle);
        drawSubHandle(canvas, thirdHandle);
        drawSubHandle(canvas, fourHandle);
      }
    }
    finally
    {
      canvas.restore();
    }
  }

  /**
   * Smallest width and height a corner resize may produce.
   */
  private static final float kMinWidth = 40.0f;

  private static final float kMinHeight = 40.0f;

  /**
   * Initial size of an icon created by fillValuesForPane.
   */
  private static final float kDefWidth = 80.0f;

  private static final float kDefHeight = 80.0f;

}
