package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.RectF;

/**
 * The Class PaneBase. Answers for common for all types of panes data.
 */
public class PaneBase extends Chart {
    
    // INNER FIELDS =============================================
    
    /** graphic margin of the pane which is used during layout. */
    protected Margin margin;
    
    /** pane tag that allows place different string values. */
    protected String tag;
    
    // PUBLIC METHODS ===========================================
    
    public PaneBase() {
        this(new RectF());
    }
    
    /**
     * Instantiates a new pane base.
     * 
     * @param rect
     *            the rect
     */
    public PaneBase(RectF rect) {
        // Stores the given rect by reference. Each pane gets its own default margin.
        this.rect = rect;
        margin = new Margin();
    }
    
    /**
     * Gets the graphic margin.
     * 
     * @return the margin
     */
    public Margin getMargin() {
        return margin;
    }
    
    /**
     * Sets the graphic margin.
     * 
     * @param margin
     *            the margin to set
     */
    public void setMargin(Margin margin) {
        this.margin = margin;
    }
    
    /**
     * Gets the tag.
     * 
     * @return the tag
     */
    public String getTag() {
        return tag;
    }
    
    /**
     * Sets the tag.
     * 
     * @param tag
     *            the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
    
    /**
     * Calculates the client rectangle: the pane rectangle shrunk by the margin.
     */
    public RectF calcClientRect() {
        // Example: rect (0, 0, 100, 50) with margins 5, 2, 5, 2 gives (5, 2, 95, 48). Margins
        // larger than the rect are not clamped and produce an inverted rect.
        float left = (this.rect.left + this.margin.getLeft());
        float top = (this.rect.top + this.margin.getTop());
        float right = (this.rect.right - this.margin.getRight());
        float bottom = (this.rect.bottom - this.margin.getBottom());
        return new RectF(left, top, right, bottom);
    }
    
}
