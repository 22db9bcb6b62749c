package io.nordario.app.verification.tutorial.jpki.itrust

/** Where the JPKI (iTrust) tutorial goes next. */
abstract class JpkiStep

/** Nothing to do yet (the initial value). */
object JpkiIdleStep : JpkiStep()
