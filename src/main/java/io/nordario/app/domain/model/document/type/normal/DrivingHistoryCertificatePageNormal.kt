/*
 * Normal-flow shooting page for the driving history certificate. The DetectType picks the side,
 * and the resource is fetched from Koin using qualifierName.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.get
import org.koin.core.qualifier.named

class DrivingHistoryCertificatePageNormal(detectType: DetectType) :
    IdDocumentShootingPage<DrivingHistoryCertificateResourceNormal>(detectType) {
    override fun injectResource(): DrivingHistoryCertificateResourceNormal {
        return get(named(qualifierName))
    }
}
