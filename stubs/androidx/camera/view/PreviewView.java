/*
 * Stand-in for androidx.camera:camera-view (not served here): the view a Preview use case draws
 * into; it shows the picture the camera stand-in delivers.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final ImageView frameView;

    public PreviewView(@NonNull Context context) {
        this(context, null);
    }

    public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @NonNull
    public Preview.SurfaceProvider getSurfaceProvider() {
        // Each frame is shown as a still, center-cropped bitmap in an ImageView; the real view
        // streams the camera into a SurfaceView or TextureView.
        return frame -> post(() -> frameView.setImageBitmap(frame));
    }
}
