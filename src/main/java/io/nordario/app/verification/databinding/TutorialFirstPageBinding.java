/*
 * View binding holding two TutorialView references; getRoot returns first, and second is reachable
 * only through its field.
 */
package io.nordario.app.verification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.nordario.core.view.tutorial.TutorialView;

public final class TutorialFirstPageBinding implements ViewBinding {
   @NonNull
   public final TutorialView first;
   @NonNull
   public final TutorialView second;

   /**
    * Both arguments may be the same view, since nothing here checks whether they differ.
    */
   public TutorialFirstPageBinding(TutorialView first, TutorialView second) {
      this.first = first;
      this.second = second;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.first;
   }
}
