/*
 * Pairs an image file with its ShootingMode; equality compares both fields.
 */
package io.nordario.app.domain.model

import io.nordario.app.domain.model.document.ShootingMode
import java.io.File

data class ShootingDataWrapper(val imageFile: File, val shootingMode: ShootingMode)
