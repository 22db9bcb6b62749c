/*
 * Returns the fragment given at construction on every invoke, so the fragment can be passed where
 * a Function0 is expected; no lookup or copy is made.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense;

import kotlin.jvm.functions.Function0;

public final class DriversLicenseFragmentProvider implements Function0<TutorialDriversLicenseReadingFragment> {
    public final TutorialDriversLicenseReadingFragment fragment;

    public DriversLicenseFragmentProvider(TutorialDriversLicenseReadingFragment tutorialDriversLicenseReadingFragment) {
        this.fragment = tutorialDriversLicenseReadingFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final TutorialDriversLicenseReadingFragment invoke() {
        return this.fragment;
    }
}
