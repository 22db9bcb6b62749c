/*
 * A capture page for the residence card. It resolves its ResistanceCardResourceNormal from Koin by
 * the qualifierName qualifier, using its own scope if it is a KoinScopeComponent and the root
 * scope otherwise.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named

class ResistanceCardPageNormal(detectType: DetectType) :
    IdDocumentShootingPage<ResistanceCardResourceNormal>(detectType) {
    override fun injectResource(): ResistanceCardResourceNormal {
        val qualifier = named(qualifierName)
        return when (this) {
            is KoinScopeComponent -> scope.get(qualifier = qualifier)
            else -> getKoin().scopeRegistry.rootScope.get(qualifier = qualifier)
        }
    }
}
