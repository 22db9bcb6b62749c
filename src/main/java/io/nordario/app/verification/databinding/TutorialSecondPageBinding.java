package io.nordario.app.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.nordario.core.view.tutorial.TutorialView;

/**
 * The first TutorialView serves as root for getRoot; the second is reached through its field.
 */
public final class TutorialSecondPageBinding implements ViewBinding {
   @NonNull
   public final TutorialView first;
   @NonNull
   public final TutorialView second;

   public TutorialSecondPageBinding(TutorialView first, TutorialView second) {
      this.first = first;
      this.second = second;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.first;
   }
}
