/*
 * Classifies a page by its detectType. Each flag is a plain equality check, so at most one of them
 * is true.
 */
package io.nordario.app.domain.model.document

import io.nordario.app.domain.model.DetectType

interface DetectPage {
  val detectType: DetectType

  /** 表であるか? */
  val isFront: Boolean
    get() = detectType == DetectType.FRONT

  /** 裏であるか? */
  val isBack: Boolean
    get() = detectType == DetectType.BACK

  /** 横向きか? */
  val isSide: Boolean
    get() = detectType == DetectType.SIDE
}
