/*
 * A capture page used by the back-only individual number flow. Its qualifierName is fixed to this
 * class with DetectType.BACK, so pages built for FRONT or SIDE still resolve the same back
 * resource.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named

/**
 * 個人番号カード裏面撮影時のページ（通常時）
 */
class IndividualNumberReaderDataPageNormalBack(detectType: DetectType) :
    IdDocumentShootingPage<IndividualNumberResourceNormalBack>(detectType) {

    // 面によらず裏面用のリソースを使う
    override val qualifierName: String
        get() = IdDocumentShootingPage.qualifierName(IndividualNumberReaderDataPageNormalBack::class, DetectType.BACK)

    /**
     * The lookup uses the fixed back qualifier above, so the resolved resource does not depend on
     * this page's detectType.
     */
    override fun injectResource(): IndividualNumberResourceNormalBack {
        val qualifier = named(qualifierName)
        return when (this) {
            is KoinScopeComponent -> scope.get(qualifier = qualifier)
            else -> getKoin().scopeRegistry.rootScope.get(qualifier = qualifier)
        }
    }
}
