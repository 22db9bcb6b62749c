/*
 * Shows queued text messages one at a time as an animated toast view added to a container, using
 * this background thread to pace them and a Handler to touch views on the UI thread. Callers queue
 * messages through addMessage. The run loop takes each message, posts the shared ToastRunnable to
 * show it, waits on the Handler's monitor for the message duration, then posts the same runnable
 * again to zoom the toast out. The zoom-out listener removes the view and notifies the monitor,
 * which frees the loop for the next message; a tap or setSuspended(false) can also wake the
 * waiting loop early. The caller must start the thread with start() for anything to be shown.
 */
package com.veldevio.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Toaster extends Thread {
    public static final int TYPE_REGULAR = 1;
    public static final int TYPE_CONFIRMATION = 2;
    public static final int TYPE_ERROR = 3;
    /**
     * Durations are milliseconds, passed straight to Object.wait(long) in run.
     */
    public static final int DURATION_SHORT = 2000;
    public static final int DURATION_MEDIUM = 3000;
    public static final int DURATION_LONG = 4000;
    /**
     * Fair queue that holds at most 64 pending messages; put blocks while it is full, which is why
     * addMessage hands the put to a separate executor.
     */
    private BlockingQueue<Message> messages = new ArrayBlockingQueue<Message>(64, true);
    private Context context;
    private ViewGroup container;
    private volatile boolean running = true;
    private volatile boolean suspended = false;
    /**
     * True only while the run thread is in its timed or suspended wait, so setSuspended knows
     * whether there is a waiter to release.
     */
    private volatile boolean showingMessage = false;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that runs the
     * constructor; that must be the UI thread for posted runnables to touch views. The same object
     * is also the monitor for every wait and notify in this class.
     */
    private Handler uiHandler = new Handler();
    /**
     * One instance is reused for both the show and the hide post; appliedParameters overwrites its
     * fields before each post.
     */
    private ToastRunnable toastRunnable = new ToastRunnable();
    private TextView toast;
    private Animation zoomIn;
    private Animation zoomOut;
    /**
     * Written only from animation and click callbacks on the UI thread; together they limit
     * tap-to-dismiss to the time between the end of zoom-in and the start of zoom-out.
     */
    private boolean zoomInEnded = false;
    private boolean zoomOutStarted = false;
    private final ExecutorService mesageHandler = Executors.newSingleThreadExecutor();

    public Toaster(ViewGroup container) {
        this.container = container;
        this.context = container.getContext();
        this.setupToastView();
    }

    private void setupToastView() {
        toast = new TextView(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Lifts the toast 64dp above the bottom edge; setTextSize(float) below reads 16 as sp.
        params.setMargins(0, 0, 0, UIHelper.getPXFromDP(context, 64));
        int padding1 = UIHelper.getPXFromDP(context, 12);
        int padding2 = UIHelper.getPXFromDP(context, 24);
        toast.setPadding(padding2, padding1, padding2, padding1);
        toast.setTextColor(Color.WHITE);
        toast.setTextSize(16.0f);
        toast.setLayoutParams(params);

        zoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        zoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out);

        zoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                zoomInEnded = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                zoomInEnded = true;
            }
        });

        zoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                zoomOutStarted = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                zoomOutStarted = false;
                // Removing the view empties the container again, which is the condition run checks
                // before taking the next message, and the notify releases run's wait after the
                // hide post.
                container.removeView(toast);
                synchronized (uiHandler) {
                    uiHandler.notifyAll();
                }
            }
        });

        // Tapping a fully shown toast dismisses it early
        toast.setOnClickListener(view -> {
            // Wakes the run thread's timed wait early; taps outside the fully shown window are
            // ignored so they cannot cut short the wait for zoom-out to finish.
            if (zoomInEnded && !zoomOutStarted) {
                synchronized (uiHandler) {
                    uiHandler.notifyAll();
                }
            }
        });
    }

    /**
     * Returns at once because the single-thread executor does the blocking put, so messages keep
     * their submission order and a full queue stalls only the executor; if that put is interrupted
     * the message is dropped.
     */
    public void addMessage(String text, int type, int duration) {
        mesageHandler.submit(() -> {
            try {
                messages.put(new Message(text, type, duration));
            } catch (InterruptedException e) {
            }
        });
    }

    public void run() {
        while (running) {
            try {
                // A new message is taken only when the container has no children at this check.
                while (container.getChildCount() == 0) {
                    Message message = messages.take();

                    uiHandler.post(toastRunnable.appliedParameters(message, true));

                    synchronized (uiHandler) {
                        showingMessage = true;
                        // Returns after the duration, or sooner when a tap or setSuspended(false)
                        // notifies. Suspension is checked once, after this wait, and then holds
                        // the toast on screen until setSuspended(false) calls notifyAll.
                        uiHandler.wait(message.duration);
                        if (suspended)
                            uiHandler.wait();
                        showingMessage = false;
                    }

                    uiHandler.post(toastRunnable.appliedParameters(message, false));

                    // Wait until the zoom-out animation has removed the toast
                    synchronized (uiHandler) {
                        uiHandler.wait();
                    }
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Resuming wakes the run thread only while a message is showing; suspending never notifies, so
     * it takes effect at the check after the timed wait.
     */
    public synchronized void setSuspended(boolean suspended) {
        this.suspended = suspended;
        if (!suspended && showingMessage) {
            synchronized (uiHandler) {
                uiHandler.notifyAll();
            }
        }
    }

    public void stopProcessingMessages() {
        // Cleared flag is read only at the top of the outer loop, so the thread ends the next time
        // control reaches that check.
        running = false;
    }

    private class Message {
        String text;
        int type;
        int duration;

        Message(String text, int type, int duration) {
            this.text = text;
            this.type = type;
            this.duration = duration;
        }
    }

    private class ToastRunnable implements Runnable {
        private Message message;
        private boolean show;

        /**
         * Returns this so the result can go straight into Handler.post.
         */
        ToastRunnable appliedParameters(Message message, boolean show) {
            this.message = message;
            this.show = show;
            return this;
        }

        public void run() {
            if (container != null) {
                if (show) {
                    // Regular is the default and only confirmation and error override it, so any
                    // other type value gets the regular background.
                    int drawableResId = StyleRepository.AppTemplate.getToastRegularDrawable();
                    if (message.type == TYPE_CONFIRMATION)
                        drawableResId = StyleRepository.AppTemplate.getToastConfirmationDrawable();
                    else if (message.type == TYPE_ERROR)
                        drawableResId = StyleRepository.AppTemplate.getToastErrorDrawable();

                    toast.setBackgroundResource(drawableResId);
                    toast.setText(message.text);
                    // The view is added before the animation starts; zoomIn's start listener
                    // clears zoomInEnded, so taps are ignored until the zoom-in completes.
                    container.addView(toast);
                    toast.startAnimation(zoomIn);

                } else {
                    toast.startAnimation(zoomOut);
                }
            }
        }
    }
}
