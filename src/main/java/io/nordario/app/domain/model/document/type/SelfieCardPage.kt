/*
 * Page for the selfie card. Its resource comes from Koin under qualifierName. The randomness flag
 * chooses which guide string and frame drawable it returns.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.document.Page
import org.koin.core.component.get
import org.koin.core.qualifier.named

class SelfieCardPage : Page<SelfieCardResource>() {
    override fun injectResource(): SelfieCardResource {
        return get(named(qualifierName))
    }

    /**
     * Skips null check labels, so the list holds zero to two ids, with check1 before check2.
     */
    override val checkListLabel: List<Int> get() {
        return mutableListOf<Int>().apply {
            res.check1?.let { add(it) }
            res.check2?.let { add(it) }
        }
    }

    override fun getGuideStringRes(isRandomness: Boolean): Int? {
        return if (isRandomness) {
            res.guideString
        } else {
            res.fitToGuideString
        }
    }

    override fun getFrameDrawableRes(isRandomness: Boolean): Int? {
        return if (isRandomness) {
            res.randomnessFrameDrawable
        } else {
            res.frameDrawable?.normal
        }
    }
}
