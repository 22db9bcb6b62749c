/*
 * Normal-flow driver's license page for one DetectType. It resolves its resource from Koin by
 * qualifierName, so a matching named binding is required.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.get
import org.koin.core.qualifier.named

class DriversCardReaderDataPageNormal(detectType: DetectType) :
    IdDocumentShootingPage<DriversCardResourceNormal>(detectType) {
    override fun injectResource(): DriversCardResourceNormal {
        return get(named(qualifierName))
    }
}
