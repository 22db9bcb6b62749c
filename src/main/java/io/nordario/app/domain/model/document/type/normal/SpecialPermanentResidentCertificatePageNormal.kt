/*
 * Shooting page for one side of the special permanent resident certificate, with the side chosen
 * by the detect type. Its screen resource is resolved through Koin with a qualifier built from
 * qualifierName.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named

class SpecialPermanentResidentCertificatePageNormal(detectType: DetectType) :
    IdDocumentShootingPage<SpecialPermanentResidentCertificateResourceNormal>(detectType) {
    override fun injectResource(): SpecialPermanentResidentCertificateResourceNormal {
        val qualifier = named(qualifierName)
        // Prefers the page's own Koin scope; other pages fall back to the root scope.
        return when (this) {
            is KoinScopeComponent -> scope.get(SpecialPermanentResidentCertificateResourceNormal::class, qualifier, null)
            else -> getKoin().scopeRegistry.rootScope.get(SpecialPermanentResidentCertificateResourceNormal::class, qualifier, null)
        }
    }
}
