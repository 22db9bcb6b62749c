/*
 * Stand-in for com.google.mlkit:face-detection (not served here). The face finding itself is
 * handed on to the platform's android.media.FaceDetector, which finds faces in a bitmap and tells
 * the eye midpoint, eye distance and roll of each; the bounding box spans the eyes and the face
 * below them.
 */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector implements Closeable {
    private static final int MAX_FACES = 5;

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    @NonNull
    public Task<List<Face>> process(@NonNull InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) {
            return Tasks.forException(new IllegalArgumentException("Only bitmap input images are supported"));
        }
        try {
            return Tasks.forResult(findFaces(bitmap, image.getRotationDegrees()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private List<Face> findFaces(Bitmap source, int rotationDegrees) {
        Bitmap upright = source;
        if (rotationDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            upright = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        // The platform finder wants an RGB_565 bitmap of even width.
        int width = upright.getWidth() - (upright.getWidth() % 2);
        Bitmap rgb565 = Bitmap.createBitmap(width, upright.getHeight(), Bitmap.Config.RGB_565);
        new android.graphics.Canvas(rgb565).drawBitmap(upright, 0f, 0f, null);

        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(width, rgb565.getHeight(), MAX_FACES).findFaces(rgb565, found);
        List<Face> faces = new ArrayList<>(count);
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            android.media.FaceDetector.Face face = found[i];
            face.getMidPoint(mid);
            float eyes = face.eyesDistance();
            Rect box = new Rect(
                    Math.round(mid.x - eyes),
                    Math.round(mid.y - eyes),
                    Math.round(mid.x + eyes),
                    Math.round(mid.y + eyes * 1.5f));
            float roll = (float) Math.toDegrees(face.pose(android.media.FaceDetector.Face.EULER_Z));
            faces.add(new Face(box, roll));
        }
        return faces;
    }

    @Override
    public void close() {
    }
}
