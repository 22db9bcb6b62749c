/*
 * Exposes the image files shown together on a multi-image confirmation step.
 */
package io.nordario.app.domain.model.document

import java.io.File

interface MultiImagesConfirmationCardData {
  val currentConfirmationImagesList: List<File>
}
