/*
 * Normal-flow shooting page for the basic resident registration card. Its resource comes from Koin
 * under qualifierName, and the side it shows is set by the DetectType passed in.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.get
import org.koin.core.qualifier.named

class BasicResidentRegistrationCardPageNormal(detectType: DetectType) :
    IdDocumentShootingPage<BasicResidentRegistrationCardResourceNormal>(detectType) {
    override fun injectResource(): BasicResidentRegistrationCardResourceNormal {
        return get(named(qualifierName))
    }
}
