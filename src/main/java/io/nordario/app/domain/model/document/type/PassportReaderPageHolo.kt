/*
 * Passport side page whose Koin qualifier is just its JVM class name.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType

class PassportReaderPageHolo : PassportReaderPage(detectType = DetectType.SIDE) {
    override val qualifierName: String
        get() = this::class.java.name
}
