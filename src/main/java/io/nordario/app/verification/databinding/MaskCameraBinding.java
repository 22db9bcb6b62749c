package io.nordario.app.verification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.nordario.app.camera.view.AutoFitTextureView;
import io.nordario.app.verification.shooting.camera.view.MaskLayout;

/**
 * Binding holding both a camera PreviewView and an AutoFitTextureView alongside the action button.
 */
public final class MaskCameraBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final Button actionButton;
   @NonNull
   public final PreviewView previewView;
   @NonNull
   public final AutoFitTextureView cameraTextureView;

   /**
    * The constructor does no null checks; the NonNull annotations rely on callers passing real
    * views.
    */
   public MaskCameraBinding(ConstraintLayout rootView, Button actionButton, ImageView firstImageView, ImageView secondImageView,
         TextView textView, MaskLayout maskLayout, PreviewView previewView, AutoFitTextureView cameraTextureView) {
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.previewView = previewView;
      this.cameraTextureView = cameraTextureView;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
