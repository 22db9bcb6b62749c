/*
 * Selfie card page with an empty check list whose resource is resolved through Koin by a qualifier
 * built from qualifierName.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.document.Page
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named

class SelfieCardPageNormal : Page<SelfieCardResourceNormal>() {
    override val checkListLabel: List<Int> = listOf()
    override fun injectResource(): SelfieCardResourceNormal {
        val qualifier = named(qualifierName)
        // Uses the page's own Koin scope if the page is a scope component, otherwise the root
        // scope.
        return when (this) {
            is KoinScopeComponent -> scope.get(SelfieCardResourceNormal::class, qualifier, null)
            else -> getKoin().scopeRegistry.rootScope.get(SelfieCardResourceNormal::class, qualifier, null)
        }
    }
}
