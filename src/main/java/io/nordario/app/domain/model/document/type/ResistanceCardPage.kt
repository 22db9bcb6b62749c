/*
 * Residence card page for one detect type. Its resource comes from Koin under the page's
 * qualifier, from its own scope when it is a scope component and from the root scope otherwise.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named

class ResistanceCardPage(detectType: DetectType) : IdDocumentShootingPage<ResistanceCardResource>(detectType = detectType) {

    override fun injectResource(): ResistanceCardResource {
        val qualifier = named(qualifierName)
        return if (this is KoinScopeComponent) scope.get(qualifier = qualifier)
        else getKoin().scopeRegistry.rootScope.get(qualifier = qualifier)
    }
}
