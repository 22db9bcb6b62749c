/*
 * A capture page for one card side that resolves its IndividualNumberResourceNormal from Koin by
 * the qualifierName qualifier. It uses its own scope when it is a KoinScopeComponent and the root
 * scope otherwise.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named

class IndividualNumberReaderDataPageNormal(detectType: DetectType) :
    IdDocumentShootingPage<IndividualNumberResourceNormal>(detectType) {
    override fun injectResource(): IndividualNumberResourceNormal {
        val qualifier = named(qualifierName)
        return when (this) {
            is KoinScopeComponent -> scope.get(qualifier = qualifier)
            else -> getKoin().scopeRegistry.rootScope.get(qualifier = qualifier)
        }
    }
}
