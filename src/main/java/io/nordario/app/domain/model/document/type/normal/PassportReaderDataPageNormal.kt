/*
 * A passport capture page that resolves its PassportResourceNormal from Koin by qualifierName,
 * using its own scope or the root scope. It also exposes the resource's three check labels.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named

class PassportReaderDataPageNormal(detectType: DetectType) :
    IdDocumentShootingPage<PassportResourceNormal>(detectType) {

    /**
     * Builds a new list on every read. It requires check1, check2 and check3 to be set in the
     * resolved resource, because each one is force-unwrapped.
     */
    override val checkListLabel: List<Int> get() {
        return listOf(res.check1!!, res.check2!!, res.check3!!)
    }

    override fun injectResource(): PassportResourceNormal {
        val qualifier = named(qualifierName)
        return when (this) {
            is KoinScopeComponent -> scope.get(qualifier = qualifier)
            else -> getKoin().scopeRegistry.rootScope.get(qualifier = qualifier)
        }
    }
}
