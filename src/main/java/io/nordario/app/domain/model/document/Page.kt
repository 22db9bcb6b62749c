/*
 * Base for a serializable shooting page that gets its resource set lazily from its subclass's
 * injectResource and reads its guide, frame and direction resources from it.
 */
package io.nordario.app.domain.model.document

import io.nordario.app.domain.application.di.ResourceKoinComponent
import org.koin.core.Koin
import java.io.Serializable

abstract class Page<T : CardDataResource> : Serializable, ResourceKoinComponent {

    /**
     * Initialized once, on the first read of res or of any getter below that uses it.
     */
    val res: T by lazy { injectResource() }

    abstract val checkListLabel: List<Int>

    open fun getGuideStringRes(isRandomness: Boolean): Int? = res.guideString
    open val guideDrawableRes: Int? get() = res.guideDrawable
    /**
     * Null when the resource has no frame drawable; otherwise its normal variant.
     */
    open fun getFrameDrawableRes(isRandomness: Boolean): Int? = res.frameDrawable?.normal
    open val directionStringsRes: Int? get() = res.directionString
    /**
     * Defaults to the runtime class name; subclasses can make it more specific.
     */
    open val qualifierName: String
        get() = this.javaClass.name

    abstract fun injectResource(): T
}
