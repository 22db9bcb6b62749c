/*
 * Maps integer navigation-state codes to readable labels for logging or display. The public name
 * method just delegates to the label method.
 */
package io.nordario.app.verification.oauth;

public abstract class NavigationStateNames {
   public static final String getNavigationStateName(int state) {
      // Delegates without adding behaviour, so both methods give the same text for every input.
      return getNavigationStateLabel(state);
   }

   // Readable name of a Custom Tabs navigation event code.
   public static final String getNavigationStateLabel(int state) {
      String name;
      switch (state) {
         case 1:
            name = "NAVIGATION_STARTED";
            break;
         case 2:
            name = "NAVIGATION_FINISHED";
            break;
         case 3:
            name = "NAVIGATION_FAILED";
            break;
         case 4:
            name = "NAVIGATION_ABORTED";
            break;
         case 5:
            name = "TAB_SHOWN";
            break;
         case 6:
            name = "TAB_HIDDEN";
            break;
         // Codes outside 1 to 6 do not throw; they are embedded in the text, so 7 yields
         // "Unknown(7)" and 0 yields "Unknown(0)".
         default:
            name = "Unknown(" + state + ")";
      }

      return name;
   }
}
