package io.nordario.app.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.nordario.core.view.tutorial.TutorialView;

/**
 * getRoot returns the first TutorialView, which acts as root; the second is held as a field.
 */
public final class TutorialThirdPageBinding implements ViewBinding {
   @NonNull
   public final TutorialView first;
   @NonNull
   public final TutorialView second;

   public TutorialThirdPageBinding(TutorialView first, TutorialView second) {
      this.first = first;
      this.second = second;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.first;
   }
}
