/*
 * Passport shooting page whose resource is resolved from Koin under the page's qualifier, using
 * its own scope if it has one and the root scope otherwise.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named

/**
 * パスポート撮影ページ
 */
open class PassportReaderPage(detectType: DetectType) :
    IdDocumentShootingPage<PassportResource>(detectType = detectType) {

    /**
     * check2 is not read. check1 and check3 must both be set, or the !! throws.
     */
    override val checkListLabel: List<Int>
        get() = listOf(res.check1!!, res.check3!!)

    override fun injectResource(): PassportResource {
        val qualifier = named(qualifierName)
        return if (this is KoinScopeComponent) scope.get(qualifier = qualifier)
        else getKoin().scopeRegistry.rootScope.get(qualifier = qualifier)
    }
}
