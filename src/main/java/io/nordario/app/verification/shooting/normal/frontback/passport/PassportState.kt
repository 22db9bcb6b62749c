package io.nordario.app.verification.shooting.normal.frontback.passport

/**
 * The passport shooting steps, one shared object each (compare by identity): One, the page with
 * the photo and MRZ is being looked for; Two, it was found (MRZ read); Three to Six, the tilted
 * page and the later checks as ShootingNormalPassportViewModel moves on.
 */
sealed class PassportState

object PassportStateOne : PassportState()
object PassportStateTwo : PassportState()
object PassportStateThree : PassportState()
object PassportStateFour : PassportState()
object PassportStateFive : PassportState()
object PassportStateSix : PassportState()
