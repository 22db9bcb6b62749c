/*
 * Plays an animated Movie, decoded from a raw resource, inside a plain View. The resource comes
 * from the XML src attribute or from setResourceID; init decodes it, and onDraw picks the frame
 * from the time since the first draw. onDraw scales the movie to fit the view, centres it, and
 * invalidates itself again, so frames keep coming while a movie is loaded.
 */
package com.veldevio.views.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.veldevio.views.interfaces.TemplateView;

import java.io.InputStream;

public class TMAnimationView extends View implements TemplateView {
    private InputStream inputStream;
    private Movie movie;
    /**
     * Uptime in milliseconds of the first onDraw; 0 means no frame has been drawn yet. Loading a
     * new resource does not reset it.
     */
    private long start;
    private int height;
    private int width;
    private TemplateParameters templateParameters = new TemplateParameters();
    Paint paint = new Paint();

    public TMAnimationView(Context context) {
        super(context);
        setup();
    }

    public TMAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
        extractTemplateParameters(context, attrs);
        loadResourceFromXML(attrs);
    }

    public TMAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setup();
        extractTemplateParameters(context, attrs);
        loadResourceFromXML(attrs);
    }

    private void setup() {
        // Forces a software layer, so the canvas that onDraw hands to Movie.draw is a software
        // canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public TemplateParameters getTemplateParameters() {
        return this.templateParameters;
    }

    private void loadResourceFromXML(AttributeSet attrs) {
        // find resource id and set movie (link to resource file)
        int resource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
        if (resource != -1) {
            setResourceID(resource);
        }
    }

    private void init() {
        setFocusable(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The width and height read here can still be 0 before the first layout; onLayout
        // refreshes them.
        movie = Movie.decodeStream(inputStream);
        width = getWidth();
        height = getHeight();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (start == 0) { // first time
            start = now;
        }
        // show next frame
        if (movie != null) {
            int duration = movie.duration();
            // A duration of 0 would make the modulo below divide by zero, so such a movie is timed
            // as a 1000 ms loop.
            if (duration == 0) {
                duration = 1000;
            }
            // Example: start 1000, now 3500 and duration 1000 give (2500 % 1000) = frame time 500.
            int relTime = (int) ((now - start) % duration);
            // Fit-inside scale. A 200x100 view with a 100x100 movie gives min(1.0, 2.0) = 1.0.
            float scale = Math.min((float) height / movie.height(), (float) width / movie.width());
            canvas.scale(scale, scale);
            // The translation is in scaled units, so the view size is divided by the scale. In the
            // 200x100 example the shift is (200 - 100) / 2 = 50 across and 0 down, which centres
            // the movie.
            canvas.translate(((width / scale) - movie.width()) / 2.0f, ((height / scale) - movie.height()) / 2.0f);
            movie.setTime(relTime);
            movie.draw(canvas, 0, 0, paint);
            // Requests the next frame at once, so the view redraws for as long as a movie is set.
            invalidate();
        }
    }

    public void setResourceID(int id) {
        inputStream = getContext().getResources().openRawResource(id);
        init();
    }

    public void setColorFilter(int color) {
        // SRC_ATOP paints the colour only over the movie's drawn pixels. The continuous redraw
        // picks it up on the next frame.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }
}
