/*
 * Builds, once at class load, a table from BackType ordinals to the numbers 1 to 3, so a switch
 * over BackType can branch on ints.
 */
package io.nordario.app.verification.tutorial.jpki.itrust;

import io.nordario.app.verification.tutorial.BackType;

public abstract class JpkiBackTypeMap {
   // Maps BackType ordinals to the case numbers used by switch statements
   public static final int[] $SwitchMap$io$nordario$app$verification$tutorial$BackType;

   static {
      // Sized from values(), so every ordinal is a valid index; a constant not set below keeps 0,
      // which matches no case.
      int[] cases = new int[BackType.values().length];
      // Each catch lets class loading go on, leaving that slot 0, if the named constant is absent
      // at run time.
      try {
         cases[BackType.PopBackStack.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         cases[BackType.SuperOnBackPressed.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         cases[BackType.BackToTutorial.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$io$nordario$app$verification$tutorial$BackType = cases;
   }
}
