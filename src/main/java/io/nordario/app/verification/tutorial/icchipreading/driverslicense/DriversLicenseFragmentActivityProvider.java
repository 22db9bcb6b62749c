/*
 * Supplies the host activity of the reading fragment on each invoke.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;

public final class DriversLicenseFragmentActivityProvider implements Function0<FragmentActivity> {
    public final TutorialDriversLicenseReadingFragment fragment;

    public DriversLicenseFragmentActivityProvider(TutorialDriversLicenseReadingFragment tutorialDriversLicenseReadingFragment) {
        this.fragment = tutorialDriversLicenseReadingFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final FragmentActivity invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run while it is attached.
        return this.fragment.requireActivity();
    }
}
