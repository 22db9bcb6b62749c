package com.pridevia.tradeinterceptormobile.utils;

import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;

/**
 * An alarm term pointing at a drawing tool on the chart.
 */
public class ToolSelector extends IndicatorSelector {
    private AbstractTool tool;

    public AbstractTool getTool() {
        return tool;
    }

    public void setTool(AbstractTool tool) {
        this.tool = tool;
    }
}
