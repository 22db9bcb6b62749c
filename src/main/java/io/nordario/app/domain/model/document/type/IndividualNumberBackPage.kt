/*
 * Describes the single back page of the individual number card as a plain Page rather than an
 * IdDocumentShootingPage. Its Koin qualifier is built from its own class and DetectType.BACK, so
 * the resource definition must be registered under that exact string.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.Page
import org.koin.core.component.get
import org.koin.core.qualifier.named
import kotlin.reflect.KClass

class IndividualNumberBackPage : Page<IndividualNumberBackResource>() {

    override val qualifierName: String get() = qualifierName(IndividualNumberBackPage::class, DetectType.BACK)

    /**
     * Only check1 and check2 are listed; check3 of the resource is not shown on this page.
     */
    override val checkListLabel: List<Int> get() = listOfNotNull(
        res.check1,
        res.check2
    )

    /**
     * isRandomness is ignored, so the back-specific individualGuideString is returned in every
     * case.
     */
    override fun getGuideStringRes(isRandomness: Boolean): Int? = res.individualGuideString

    override fun injectResource(): IndividualNumberBackResource =
        get(named(qualifierName))


    companion object {

        fun qualifierName(clazz: KClass<out Page<*>>, detect: DetectType): String {
            // The class name and detect name are joined with no separator, e.g.
            // "io.nordario.app.domain.model.document.type.IndividualNumberBackPage" + "BACK".
            return clazz.java.name + detect.name
        }
    }
}
