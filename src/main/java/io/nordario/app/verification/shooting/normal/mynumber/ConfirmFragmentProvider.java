/*
 * Function0 that gives back the My Number confirm fragment it was built with, each time it is
 * invoked.
 */
package io.nordario.app.verification.shooting.normal.mynumber;

import kotlin.jvm.functions.Function0;

public final class ConfirmFragmentProvider implements Function0<ShootingNormalCameraMyNumberConfirmFragment> {
    public final ShootingNormalCameraMyNumberConfirmFragment fragment;

    public ConfirmFragmentProvider(ShootingNormalCameraMyNumberConfirmFragment shootingNormalCameraMyNumberConfirmFragment) {
        this.fragment = shootingNormalCameraMyNumberConfirmFragment;
    }

    @Override
    public final ShootingNormalCameraMyNumberConfirmFragment invoke() {
        return this.fragment;
    }
}
