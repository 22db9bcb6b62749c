/*
 * Page at one position in the supplemental-document series. Its direction text is the
 * directionStrings entry at that index, so the array must cover every index.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.document.shooting.CountNumberPage
import org.koin.core.component.get
import org.koin.core.qualifier.named

class SubDocumentReaderPage(index: Int) :
    CountNumberPage<SubDocumentResource>(index) {
    override fun injectResource(): SubDocumentResource {
        return get(named(qualifierName))
    }

    override val directionStringsRes: Int get() {
        return res.directionStrings[index]
    }
}
