/*
 * Page for one numbered residence certificate photo. Its direction text is picked from the
 * resource's array by the page index.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.document.shooting.CountNumberPage
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named

/**
 * 住民票撮影ページ
 */
class ResidenceCertificatePage(index: Int) :
    CountNumberPage<ResidenceCertificateResource>(index = index) {
    override val directionStringsRes: Int?
        get() = res.directionStrings[index]

    override fun injectResource(): ResidenceCertificateResource {
        val qualifier = named(qualifierName)
        return if (this is KoinScopeComponent) scope.get(qualifier = qualifier)
        else getKoin().scopeRegistry.rootScope.get(qualifier = qualifier)
    }
}
