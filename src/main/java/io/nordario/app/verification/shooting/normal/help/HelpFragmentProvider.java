/*
 * Function0 whose invoke returns the help dialog fragment it was built with.
 */
package io.nordario.app.verification.shooting.normal.help;

import kotlin.jvm.functions.Function0;

public final class HelpFragmentProvider implements Function0<ShootingNormalHelpDialogFragment> {
    public final ShootingNormalHelpDialogFragment fragment;

    public HelpFragmentProvider(ShootingNormalHelpDialogFragment shootingNormalHelpDialogFragment) {
        this.fragment = shootingNormalHelpDialogFragment;
    }

    @Override
    public final ShootingNormalHelpDialogFragment invoke() {
        return this.fragment;
    }
}
