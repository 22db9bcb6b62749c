/*
 * Shooting page for one side of a driver's licence. Its DriversCardResource is looked up in Koin
 * under the inherited qualifierName.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.get
import org.koin.core.qualifier.named

class DriversCardReaderDataPage(
    detectType: DetectType
) : IdDocumentShootingPage<DriversCardResource>(detectType) {

    override fun injectResource(): DriversCardResource =
        get(named(qualifierName))
}
