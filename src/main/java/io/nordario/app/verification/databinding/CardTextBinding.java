/*
 * View binding whose root is a CardView, paired with a title TextView; getRoot returns the card.
 */
package io.nordario.app.verification.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardTextBinding implements ViewBinding {
   @NonNull
   public final CardView cardView;
   @NonNull
   public final TextView titleText;

   public CardTextBinding(CardView cardView, TextView titleText) {
      this.cardView = cardView;
      this.titleText = titleText;
   }

   @NonNull
   @Override
   public final View getRoot() {
      // The card itself serves as root, because there is no separate layout field.
      return this.cardView;
   }
}
