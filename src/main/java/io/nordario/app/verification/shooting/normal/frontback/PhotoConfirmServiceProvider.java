/*
 * Supplies a VerificationObserver for the photo confirm fragment by asking that fragment's Koin
 * scope, using the parameters supplier it was given.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class PhotoConfirmServiceProvider implements Function0 {
    public final ShootingNormalCameraPhotoConfirmFragment fragment;
    public final Function0 parameters;

    public PhotoConfirmServiceProvider(ShootingNormalCameraPhotoConfirmFragment shootingNormalCameraPhotoConfirmFragment, Function0 function0) {
        this.fragment = shootingNormalCameraPhotoConfirmFragment;
        this.parameters = function0;
    }

    @Override
    public final Object invoke() {
        // A fresh lookup with no qualifier runs on every call. The result is returned untyped, so
        // callers must cast it to VerificationObserver.
        return AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, this.parameters);
    }
}
