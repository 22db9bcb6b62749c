/*
 * Function0 that returns, on every invoke, the same passport shooting fragment it was built with.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

import kotlin.jvm.functions.Function0;

public final class PassportFragmentProvider implements Function0<ShootingNormalCameraPassportFragment> {
    public final ShootingNormalCameraPassportFragment fragment;

    public PassportFragmentProvider(ShootingNormalCameraPassportFragment shootingNormalCameraPassportFragment) {
        this.fragment = shootingNormalCameraPassportFragment;
    }

    @Override
    public final ShootingNormalCameraPassportFragment invoke() {
        return this.fragment;
    }
}
