/*
 * Help menu item that carries the view id for the help screen and the shooting data it shows.
 */
package io.nordario.app.verification.common.menu

import androidx.annotation.IdRes

import io.nordario.app.domain.model.document.ShootingData

data class ShootingNormal(
    @IdRes val viewId: Int,
    val shootingData: ShootingData,
) : ViewMenuItem()
