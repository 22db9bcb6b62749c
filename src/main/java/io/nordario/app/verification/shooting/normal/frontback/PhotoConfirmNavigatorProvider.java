/*
 * Resolves a Navigator from the Koin scope of a ShootingNormalCameraPhotoConfirmFragment when
 * invoked, and passes the stored parameters supplier through.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import io.nordario.app.verification.Navigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class PhotoConfirmNavigatorProvider implements Function0 {
    public final ShootingNormalCameraPhotoConfirmFragment fragment;
    public final Function0 parameters;

    public PhotoConfirmNavigatorProvider(ShootingNormalCameraPhotoConfirmFragment shootingNormalCameraPhotoConfirmFragment, Function0 function0) {
        this.fragment = shootingNormalCameraPhotoConfirmFragment;
        this.parameters = function0;
    }

    @Override
    public final Object invoke() {
        // Each invoke does a new lookup with a null qualifier. Because the raw Function0 is
        // implemented, the Navigator comes back typed only as Object.
        return AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(Navigator.class), null, this.parameters);
    }
}
