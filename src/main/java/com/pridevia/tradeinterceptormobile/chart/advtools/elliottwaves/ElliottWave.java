package com.pridevia.tradeinterceptormobile.chart.advtools.elliottwaves;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.advtools.MultiPointsTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;

/**
 * Base of the Elliott wave tools: requiredPoints anchor points joined by straight segments, each
 * point labelled with the wave sign that the subclass gives for the chosen wave degree (see
 * getWaveSymbolAt). The label sits above a point that is higher than the one before it and below
 * one that is lower, and is circled where the descriptor asks for it.
 */
public abstract class ElliottWave extends MultiPointsTool {

    private static final long serialVersionUID = 1L;

    /** Wave degrees from the largest to the smallest, in the order the property lists them. */
    public enum ElliottWaveDegree {
        Supermillennium, Millennium, Submillennium,
        GrandSupercycle, Supercycle, Cycle,
        Primary, Intermediate, Minor,
        Minute, Minuette, Subminuette,
        Micro, Submicro, Miniscule
    }

    /** The label of one point: its text, whether it is circled, and its text size. */
    protected static class WaveDescriptor {
        public String waveSign;
        public boolean requiredCircle;
        public float textSize;
    }

    protected ElliottWaveDegree waveDegree = ElliottWaveDegree.Primary;

    private transient Rect textBounds;

    public ElliottWave(String symbol, int graphId) {
        super(symbol, graphId);
    }

    /**
     * The label of the point at index (0 to requiredPoints - 1) for the current wave degree.
     */
    protected abstract WaveDescriptor getWaveSymbolAt(int index);

    public ElliottWaveDegree getWaveDegree() {
        return waveDegree;
    }

    public void setWaveDegree(ElliottWaveDegree waveDegree) {
        this.waveDegree = waveDegree;
    }

    @Override
    protected void setDefaultParameters() {
        ToolProperty parameters = new ToolProperty(this, "Parameters", "", "", ToolPropertyType.Group);
        ToolProperty degree = ToolPropertyHelper.getElliottWaveDegreeProperty(this, "Wave Degree", "waveDegree", waveDegree);
        parameters.addPropety(degree);
        properties.add(parameters);
    }

    @Override
    protected void setDefaultStyles() {
        ToolProperty styleGroup = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name,
                ToolPropertyHelper.asList(ToolPropertyIndex.Color, ToolPropertyIndex.ColorText, ToolPropertyIndex.Size,
                        ToolPropertyIndex.Visible, ToolPropertyIndex.Locked));
        properties.add(styleGroup);
    }

    @Override
    public void draw(Canvas canvas, Pane pane) {
        super.draw(canvas, pane);

        PointF[] points = getToolPoints();
        if (points.length == 0) {
            return;
        }

        int width = 1, color = Color.GRAY, textColor = Color.WHITE;
        ToolProperty styleGroup = findCommonStyleGroup();
        if (styleGroup != null) {
            ToolProperty prop = styleGroup.findStyleProperty(ToolPropertyIndex.Visible.getCode());
            if (prop != null && !(boolean) prop.getValue()) {
                return;
            }
            prop = styleGroup.findStyleProperty(ToolPropertyIndex.Color.getCode());
            if (prop != null) {
                color = (int) prop.getValue();
            }
            prop = styleGroup.findStyleProperty(ToolPropertyIndex.ColorText.getCode());
            if (prop != null) {
                textColor = (int) prop.getValue();
            }
            prop = styleGroup.findStyleProperty(ToolPropertyIndex.Size.getCode());
            if (prop != null) {
                width = (int) prop.getValue();
            }
        }

        RectF rect = pane.getRect();
        if (textBounds == null) {
            textBounds = new Rect();
        }
        try {
            canvas.save();
            canvas.clipRect(rect);
            for (int i = 1; i < points.length; i++) {
                GraphicUtils.drawLine(canvas, rect, points[i - 1], points[i], width, color, null);
                addLineInHitPath(points[i - 1], points[i]);
            }
            for (int i = 0; i < points.length && i < requiredPoints; i++) {
                WaveDescriptor wave = getWaveSymbolAt(i);
                GraphicUtils.getTextBounds(wave.waveSign, wave.textSize, textBounds);
                // above a point that rises from the one before (smaller y), below one that falls
                boolean above = i == 0 ? points.length > 1 && points[1].y > points[0].y : points[i].y <= points[i - 1].y;
                float gap = textBounds.height();
                PointF center = new PointF(points[i].x, above ? points[i].y - gap : points[i].y + gap);
                if (wave.requiredCircle) {
                    float radius = Math.max(textBounds.width(), textBounds.height()) * 0.75f;
                    GraphicUtils.drawCircle(canvas, rect, center, radius, 1, color, Color.TRANSPARENT);
                }
                GraphicUtils.drawTextLabel(canvas, new PointF(center.x - textBounds.width() / 2f, center.y),
                        wave.waveSign, wave.textSize, textColor, GraphicUtils.AlignmentY.CENTER);
            }
            if (shouldDrawHandles()) {
                for (PointF point : points) {
                    drawHandle(canvas, point);
                }
            }
        } finally {
            canvas.restore();
        }
    }
}
