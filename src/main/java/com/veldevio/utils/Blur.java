package com.veldevio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * A blurred picture of what a view shows, as the backdrop of a menu over it:
 * Blur.with(context).async().capture(view).into(imageView). The picture is taken scaled down and
 * blurred with a box blur; with async() the blur runs off the UI thread.
 */
public class Blur {
    private static final int SCALE = 8;
    private static final int RADIUS = 3;

    private final Context context;
    private boolean async;
    private Bitmap captured;

    private Blur(Context context) {
        this.context = context;
    }

    public static Blur with(Context context) {
        return new Blur(context);
    }

    public Blur async() {
        async = true;
        return this;
    }

    /** Takes the picture of the view as it is now drawn (on the UI thread). */
    public Blur capture(View view) {
        int width = Math.max(1, view.getWidth() / SCALE);
        int height = Math.max(1, view.getHeight() / SCALE);
        captured = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(captured);
        canvas.scale(1f / SCALE, 1f / SCALE);
        view.draw(canvas);
        return this;
    }

    public void into(final ImageView target) {
        final Bitmap source = captured;
        if (source == null) {
            return;
        }
        if (!async) {
            target.setImageBitmap(blur(source));
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap blurred = blur(source);
            handler.post(() -> target.setImageBitmap(blurred));
        }, "Blur").start();
    }

    /** Box blur, horizontal then vertical pass, of each colour channel. */
    static Bitmap blur(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        boxPass(pixels, pass, w, h, 1, w);
        boxPass(pass, pixels, h, w, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its RADIUS neighbours along one direction: length pixels per line,
     * lines lines; step moves along a line, lineStep from one line to the next.
     */
    private static void boxPass(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
