/*
 * Supplies a VerificationObserver for the front/back confirm fragment by resolving it from that
 * fragment's Koin scope. The stored parameters supplier goes to Koin as given.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import io.nordario.app.verification.VerificationObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class FrontBackConfirmServiceProvider implements Function0<VerificationObserver> {
    public final ShootingNormalCameraFrontBackConfirmFragment fragment;
    public final Function0 parameters;

    public FrontBackConfirmServiceProvider(ShootingNormalCameraFrontBackConfirmFragment shootingNormalCameraFrontBackConfirmFragment, Function0 parameters) {
        this.fragment = shootingNormalCameraFrontBackConfirmFragment;
        this.parameters = parameters;
    }

    @Override
    public final VerificationObserver invoke() {
        // No qualifier is passed, so the unqualified VerificationObserver definition in the scope
        // is used. A new lookup runs each time invoke is called.
        return (VerificationObserver) AndroidKoinScopeExtKt.getKoinScope(this.fragment).get(Reflection.getOrCreateKotlinClass(VerificationObserver.class), null, this.parameters);
    }
}
