/*
 * Stand-in for androidx.navigation:navigation-ui (not served here): keeps an activity's action bar
 * in step with a NavController - the title follows the destination's label and the Up button shows
 * on every destination that is not top level.
 */
package androidx.navigation.ui;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;

public final class NavigationUI {
    private NavigationUI() {
    }

    public static void setupActionBarWithNavController(@NonNull AppCompatActivity activity,
            @NonNull NavController navController, @NonNull AppBarConfiguration configuration) {
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar == null) {
                return;
            }
            CharSequence label = destination.getLabel();
            if (label != null) {
                actionBar.setTitle(label);
            }
            boolean topLevel = configuration.getTopLevelDestinations().contains(destination.getId());
            actionBar.setDisplayHomeAsUpEnabled(!topLevel);
        });
    }
}
