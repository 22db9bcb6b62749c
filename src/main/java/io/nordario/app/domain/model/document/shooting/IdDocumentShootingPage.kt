/*
 * Shooting page bound to one detect side (front, side or back). Its qualifier name combines the
 * page class with that side, so one page class gets a distinct qualifier per side.
 */
package io.nordario.app.domain.model.document.shooting

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.DetectPage
import io.nordario.app.domain.model.document.Page
import kotlin.reflect.KClass

abstract class IdDocumentShootingPage<T : CardDataResource>(override val detectType: DetectType) :
    Page<T>(),
    DetectPage {
    override val qualifierName: String
        get() = qualifierName(this::class, detectType)

    override val checkListLabel: List<Int>
        get() = mutableListOf<Int>().apply {
            res.check1?.let { add(it) }
            res.check2?.let { add(it) }
        }

    val isSideType: Boolean
        get() = detectType == DetectType.SIDE

    companion object {
        fun qualifierName(clazz: KClass<out Page<*>>, detect: DetectType): String {
            // The class's JVM name plus the enum constant name, with no separator, for example
            // "a.PageBACK".
            return clazz.java.name + detect.name
        }
    }
}
