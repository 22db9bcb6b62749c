/*
 * Lets the rows of a list be reordered by dragging in edit mode. A press caught in
 * onInterceptTouchEvent on a row's handle area starts a drag, putting a translucent snapshot of
 * the row in the parent's overlay. onTouchEvent then takes every event to move the snapshot.
 * Lifting the finger ends the drag and reports the source and target positions to the
 * DropListener. This view does not reorder its adapter itself.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to another place while it is in edit mode: a row is taken by
 * its handle side (the right end, or the left end once mirrored) and dropped where the finger is
 * let go; the DropListener hears the two positions.
 */
public class RearrangementListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    /**
     * At density 3 the handle strip is 168 px wide.
     */
    private static final int HANDLE_WIDTH_DIP = 56;

    private boolean editMode;
    private boolean mirrored;
    private DropListener dropListener;
    private int dragFrom = INVALID_POSITION;
    /**
     * Updated on every press, whether in edit mode or not.
     */
    private int lastTouchedElement = INVALID_POSITION;
    private ImageView dragImage;
    private int dragOffsetY;

    public RearrangementListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** The drag handle is at the left end of the rows instead of the right. */
    public void mirrorDragLocation() {
        mirrored = true;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    /** Position of the row last touched. */
    public int getLastToucedElement() {
        return lastTouchedElement;
    }

    private boolean onHandle(float x) {
        float handle = HANDLE_WIDTH_DIP * getResources().getDisplayMetrics().density;
        return mirrored ? x < handle : x > getWidth() - handle;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchedElement = pointToPosition((int) event.getX(), (int) event.getY());
            // Returning true takes the gesture from the rows, so the following events arrive in
            // onTouchEvent.
            if (editMode && dropListener != null && lastTouchedElement != INVALID_POSITION && onHandle(event.getX())) {
                startDrag(lastTouchedElement, (int) event.getY());
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    private void startDrag(int position, int y) {
        View row = getChildAt(position - getFirstVisiblePosition());
        // With no view for the row, no drag starts: dragFrom stays invalid and onTouchEvent hands
        // later events to the normal list handling.
        if (row == null) {
            return;
        }
        dragFrom = position;
        // Keeps the finger at the same spot on the snapshot as it had on the row while moving.
        dragOffsetY = y - row.getTop();
        // Sizes are kept at least 1 because a bitmap cannot be empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        dragImage = new ImageView(getContext());
        dragImage.setImageBitmap(bitmap);
        dragImage.setAlpha(0.7f);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).getOverlay().add(dragImage);
            dragImage.layout(getLeft(), getTop() + row.getTop(), getLeft() + row.getWidth(), getTop() + row.getBottom());
        }
    }

    private void moveDrag(int y) {
        if (dragImage != null) {
            // The overlay belongs to the parent, so the list's top is added. With the list at 100,
            // the finger at 250 and an offset of 20, the image top goes to 330.
            int top = getTop() + y - dragOffsetY;
            dragImage.layout(dragImage.getLeft(), top, dragImage.getRight(), top + dragImage.getHeight());
        }
    }

    private void endDrag(int x, int y, boolean drop) {
        if (dragImage != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).getOverlay().remove(dragImage);
        }
        dragImage = null;
        int from = dragFrom;
        // dragFrom is reset before the listener is called, so the view is out of drag mode
        // whatever the listener does.
        dragFrom = INVALID_POSITION;
        if (drop) {
            int to = pointToPosition(x, y);
            // Releasing over the starting row or over no row reports nothing, and a cancel never
            // reports.
            if (to != INVALID_POSITION && to != from) {
                dropListener.drop(from, to);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveDrag((int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                endDrag((int) event.getX(), (int) event.getY(), true);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag((int) event.getX(), (int) event.getY(), false);
                break;
            default:
                break;
        }
        return true;
    }
}
