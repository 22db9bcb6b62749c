package io.nordario.app.verification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.nordario.app.verification.R;
import io.nordario.core.view.tutorial.TutorialView;

/**
 * A tutorial page whose layout is a single TutorialView: first is the root (getRoot), second the
 * view the screen fills in. Callers pass the same view twice; tutorialView, content and rootView
 * are the names other screens read it by.
 */
public final class TutorialSecondPageBinding implements ViewBinding {
   @NonNull
   public final TutorialView first;
   @NonNull
   public final TutorialView second;
   @NonNull
   public final TutorialView tutorialView;
   @NonNull
   public final TutorialView content;
   @NonNull
   public final TutorialView rootView;

   public TutorialSecondPageBinding(@NonNull TutorialView first, @NonNull TutorialView second) {
      this.first = first;
      this.second = second;
      this.tutorialView = second;
      this.content = second;
      this.rootView = first;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.first;
   }

   @NonNull
   public static TutorialSecondPageBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /** Inflates nordario__fragment_tutorial_drivers_license_reading (a TutorialView at its root). */
   @NonNull
   public static TutorialSecondPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.nordario__fragment_tutorial_drivers_license_reading, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static TutorialSecondPageBinding bind(@NonNull View rootView) {
      TutorialView view = (TutorialView) rootView;
      return new TutorialSecondPageBinding(view, view);
   }
}
