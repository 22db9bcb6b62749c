/*
 * Represents one side of the basic resident registration card as a shooting page. Its resource is
 * fetched from Koin under the inherited qualifierName.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import org.koin.core.component.get
import org.koin.core.qualifier.named

class BasicResidentRegistrationCardPage(
    detectType: DetectType
) : IdDocumentShootingPage<BasicResidentRegistrationCardResource>(detectType) {

    override fun injectResource(): BasicResidentRegistrationCardResource =
        get(named(qualifierName))
}
