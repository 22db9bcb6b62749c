/*
 * Supplies the activity's view model on demand by asking Koin to resolve
 * ShootingNormalCameraMyNumberActivityViewModel against the activity's store, creation extras and
 * Koin scope.
 */
package io.nordario.app.verification.shooting.normal.mynumber

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

class ActivityViewModelInitializer(
    private val activity: ShootingNormalCameraMyNumberActivity,
) : Function0<ShootingNormalCameraMyNumberActivityViewModel> {

    override fun invoke(): ShootingNormalCameraMyNumberActivityViewModel {
        // Because the activity's store is used, repeated calls share one instance.
        return resolveViewModel(
            ShootingNormalCameraMyNumberActivityViewModel::class,
            this.activity.viewModelStore,
            null,
            this.activity.defaultViewModelCreationExtras,
            null,
            this.activity.getKoinScope(),
            null
        )
    }
}
