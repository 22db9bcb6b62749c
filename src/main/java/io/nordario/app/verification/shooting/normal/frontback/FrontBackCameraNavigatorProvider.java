/*
 * Resolves a Navigator from the Koin scope of a ShootingNormalCameraFrontBackFragment when
 * invoked, and forwards the stored parameters supplier to that lookup.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class FrontBackCameraNavigatorProvider implements Function0<Navigator> {
    public final ShootingNormalCameraFrontBackFragment fragment;
    public final Function0 parameters;

    public FrontBackCameraNavigatorProvider(ShootingNormalCameraFrontBackFragment shootingNormalCameraFrontBackFragment, Function0 parameters) {
        this.fragment = shootingNormalCameraFrontBackFragment;
        this.parameters = parameters;
    }

    @Override
    public final Navigator invoke() {
        // Every call asks the scope again with a null qualifier. The cast is needed because the
        // scope's get hands back an untyped value.
        return (Navigator) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, this.parameters);
    }
}
