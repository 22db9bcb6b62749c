/*
 * Contract for an alarm overlay drawn on a chart. It exposes which kind of alarm value is being
 * selected and which side of a term is being edited. Touch handling is split into down, move and
 * up steps that each receive the chart view and the selected pane, alongside drawing onto a canvas
 * for a pane and disposal.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface AlarmGraph
{
    public enum AlarmSelectorType
    {
        NONE,
        PRICE,
        INDICATOR,
        VALUE,
        CLOSE_PRICE
    }

    public enum AlarmTermSelectorType
    {
        NONE,
        LEFT,
        RIGHT
    }

    AlarmSelectorType getAlarmSelectorType();
    void setAlarmSelectorType(AlarmSelectorType alarmSelectorType);

    AlarmTermSelectorType getAlarmTermSelectorType();
    void setAlarmTermSelectorType(AlarmTermSelectorType alarmTermSelectorType);

    void onDownAction(
            MotionEvent e, GraphView chart,
            Pane selectedPane);

    void onMoveAction(
            MotionEvent e,
            GraphView chart,
            Pane selectedPane);

    void onUpAction(
            MotionEvent e, GraphView chart,
            Pane selectedPane);

    void draw(
            Canvas g, Pane selectedPane);

    void dispose();
}
