/*
 * Declares get and put for one ShootingDataWrapper that is held as temporary data.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.ShootingDataWrapper

interface ShootingDataTempUseCase {
    fun get(): ShootingDataWrapper
    fun put(shootingData: ShootingDataWrapper)
}
