/*
 * Detects a multi-finger vertical swipe from a stream of Android touch events. onTouchEvent counts
 * the fingers that are down. Only while exactly requiredPointers are down does it feed each
 * historical and current sample into trackPointer, which keeps one PointerTrack per pointer id in
 * the shared pointers map. A track is marked as a match once it has moved far enough vertically
 * within the time limit. A lifted pointer's track is dropped, and any other finger count clears
 * the map. isAllSwiped is polled afterwards and succeeds when the number of matched tracks equals
 * requiredPointers.
 */
package com.sydalio.android;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

public class TouchTracker implements TouchEventSink {
    /**
     * Scratch counter used only inside isAllSwiped, which resets it to zero before returning.
     */
    public int swipeCount = 0;
    /**
     * Fingers currently down, counted from down and up actions; the decrements are guarded so it
     * never goes below zero.
     */
    public int activePointers = 0;
    public int requiredPointers = 0;
    /**
     * Limits in event-time milliseconds and in pixels of vertical travel; the constructor sets
     * them to 800 and 270.
     */
    public long mMaxSwipeTime = 0;
    public float mMinSwipeDistance = 0;

    /**
     * Keyed by MotionEvent pointer id, which stays stable while a finger is down, unlike the
     * pointer index.
     */
    public Map<Integer,PointerTrack> pointers =
            new HashMap<Integer,PointerTrack>();

    public TouchTracker(int requiredPointers) {
        this.requiredPointers = requiredPointers;
        mMinSwipeDistance = 270;
        mMaxSwipeTime = 800;
    }

    @Override
    public boolean isAllSwiped() {
        for (int i : pointers.keySet()) {
            PointerTrack pointer = pointers.get(i);
            // This class never clears isMatch; a track stops counting only when it is removed from
            // the map.
            if (pointer.isMatch == true) {
                swipeCount++;
            }
        }
        boolean result = requiredPointers == swipeCount;
        swipeCount = 0;
        // Resetting activePointers on success means later up events are not counted down from the
        // old total.
        if(result == true) {
            activePointers = 0;
        }
        return result;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // The mask strips the pointer index bits that POINTER_DOWN and POINTER_UP carry in the
        // action.
        int action = event.getAction()&MotionEvent.ACTION_MASK;
        boolean pointerUp = false;
        switch(action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointers++;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                pointerUp = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointers = 0;
                pointers.clear();
                return;
            default:
        }
        // Any other finger count discards all tracks, so a swipe only counts when every sample was
        // taken with exactly the required fingers down. Example with 2 required: the first
        // finger's down leaves the count at 1 and returns here; the second makes it 2 and tracking
        // begins.
        if(activePointers != requiredPointers) {
            if(pointerUp == true && activePointers > 0) {
                activePointers--;
            }
            pointers.clear();
            return;
        }

        final int hSize = event.getHistorySize();
        final int pointerCount = event.getPointerCount();
        // Historical samples are fed first, oldest to newest, so each track sees its positions in
        // time order before the current sample.
        for (int h = 0; h < hSize; h++) {
            for (int p = 0; p < pointerCount; p++) {
                int id = event.getPointerId(p);
                trackPointer(id,
                        event.getHistoricalX(p, h),
                        event.getHistoricalY(p, h),
                        event.getHistoricalEventTime(h));
            }
        }
        for(int p=0;p<pointerCount;p++) {
            int id = event.getPointerId(p);
            trackPointer(id,
                    event.getX(p),
                    event.getY(p),
                    event.getEventTime());
        }

        // The lifted pointer is still part of this event, so its last position was tracked above
        // before its track is removed here.
        if(pointerUp == true) {
            int activeAsPointerID = -1;
            int activePointerIndex = event.getActionIndex();
            if(activePointerIndex >= event.getPointerCount()) {
                // action index out of range: take the tracked pointer that is no longer part of the event
                for (int i : pointers.keySet()) {
                    if(event.findPointerIndex(i) < 0) {
                        activeAsPointerID = i;
                    }
                }
            } else {
                activeAsPointerID = event.getPointerId(activePointerIndex);
            }
            if(activePointers > 0) {
                activePointers--;
            }
            if(pointers.containsKey(activeAsPointerID) == false) {
                Logger2.debug("Error :  touchtracker not found!");
                return;
            }
            PointerTrack pointer = pointers.get(activeAsPointerID);
            // These two values are only logged; the match decision was already made in
            // trackPointer.
            final float swipeTime = event.getEventTime() - pointer.startTime;
            final float swipeDist = Math.abs(event.getY() - pointer.startPoint.y);
            Logger2.debug("  pointer %d: (%f,%f), continuous %s, ismatch %s, swipeTime %s, swipeDist %s",
                    activeAsPointerID,
                    event.getX(),
                    event.getY(),
                    pointer.continuous,
                    pointer.isMatch,
                    swipeTime,
                    swipeDist);
            // Once removed, this pointer no longer counts toward a later isAllSwiped.
            pointers.remove(activeAsPointerID);
        }
    }


    /**
     * Creates the track on first sight, using that sample as start point and start time, then
     * measures only vertical travel from the start. Example: start y 100 at time 1000, sample y
     * 400 at time 1500; distance 300 exceeds 270 and time 500 is under 800, so a continuous track
     * becomes a match.
     */
    public final void trackPointer(int id, float x, float y, long time) {
        PointerTrack pointer = pointers.get(id);
        if (pointer == null) {
            pointer = new PointerTrack(new PointF(x,y), time);
            pointers.put(id, pointer);
        }
        pointer.addPoint(x, y, time);
        final float swipeTime = time - pointer.startTime;
        final float swipeDist = Math.abs(y - pointer.startPoint.y);
        if (pointer.continuous && swipeTime < mMaxSwipeTime &&
                swipeDist > mMinSwipeDistance) {
            // signum gives the direction; positive means y grew, which is downward on screen.
            Logger2.verbose("This is a swipe %s",
                    Math.signum(y-pointer.startPoint.y));
            pointer.isMatch = true;
        }
    }
}
