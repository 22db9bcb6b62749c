/*
 * Builds, once at class load, a second table for ItrustJpkiShootingData.State with a different
 * numbering: SIGN_AND_GET_BASIC_INFO gets 1, READ_MY_NUMBER gets 2 and FINISHED gets 3.
 */
package io.nordario.app.verification.tutorial.jpki.itrust;

import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData;

public abstract class JpkiStateSwitchMap {
   // Maps ItrustJpkiShootingData.State ordinals to the case numbers used by switch statements
   public static final int[] $SwitchMap$io$nordario$app$domain$model$document$shooting$ItrustJpkiShootingData$State;

   static {
      // Because the numbering differs from JpkiStateOrderSwitchMap, a switch must read the table
      // whose numbers its cases use; the same state gives 1 here but 2 there.
      int[] cases = new int[ItrustJpkiShootingData.State.values().length];
      try {
         cases[ItrustJpkiShootingData.State.SIGN_AND_GET_BASIC_INFO.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         cases[ItrustJpkiShootingData.State.READ_MY_NUMBER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         cases[ItrustJpkiShootingData.State.FINISHED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$io$nordario$app$domain$model$document$shooting$ItrustJpkiShootingData$State = cases;
   }
}
