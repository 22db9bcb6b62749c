/*
 * Shooting page for one side of the individual number card. It picks its check items by side and
 * loads IndividualNumberResource from Koin by qualifierName.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.get
import org.koin.core.qualifier.named

class IndividualNumberPage(
    detectType: DetectType
) : IdDocumentShootingPage<IndividualNumberResource>(detectType) {

    /**
     * When the inherited isSideType is true, the list is check1 and check3; otherwise it is check1
     * and check2.
     */
    override val checkListLabel: List<Int>
        get() = if (isSideType) {
            listOfNotNull(
                res.check1,
                res.check3
            )
        } else {
            listOfNotNull(
                res.check1,
                res.check2
            )
        }

    override fun injectResource(): IndividualNumberResource =
        get(named(qualifierName))
}
