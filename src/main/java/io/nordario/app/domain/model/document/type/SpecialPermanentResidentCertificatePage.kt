/*
 * Shooting page for the special permanent resident certificate, built for one DetectType. Its
 * resource is looked up in Koin by qualifierName, so a binding under that name has to exist.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.get
import org.koin.core.qualifier.named

class SpecialPermanentResidentCertificatePage(detectType: DetectType) :
    IdDocumentShootingPage<SpecialPermanentResidentCertificateResource>(detectType) {
    override fun injectResource(): SpecialPermanentResidentCertificateResource {
        return get(named(qualifierName))
    }
}
