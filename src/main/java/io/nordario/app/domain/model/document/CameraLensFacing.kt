/*
 * Names which camera lens, front or back, a shooting flow uses.
 */
package io.nordario.app.domain.model.document

enum class CameraLensFacing {
  LENS_FACING_FRONT,
  LENS_FACING_BACK,
}
