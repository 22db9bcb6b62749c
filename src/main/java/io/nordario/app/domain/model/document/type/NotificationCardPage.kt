/*
 * Describes one shot side of the notification card. The page's resource is bound in Koin under a
 * qualifier built from the class name plus the detect type's name, and the page's check labels are
 * read from that resource.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.DetectPage
import io.nordario.app.domain.model.document.Page
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named
import kotlin.reflect.KClass

/**
 * 個人番号通知書撮影ページ
 */
class NotificationCardPage(override val detectType: DetectType) :
    Page<NotificationCardResource>(), DetectPage {
    override fun injectResource(): NotificationCardResource {
        val qualifier = named(qualifierName)
        // Resolves from the page's own Koin scope when it is a scope component, and otherwise from
        // the root scope.
        return if (this is KoinScopeComponent) scope.get(qualifier = qualifier)
        else getKoin().scopeRegistry.rootScope.get(qualifier = qualifier)
    }

    override val checkListLabel: List<Int>
        get() = buildList {
            // Unset checks are skipped, so the list holds zero, one or two labels.
            res.check1?.let { add(it) }
            res.check2?.let { add(it) }
        }

    override val qualifierName: String
        get() = NotificationCardPage.qualifierName(NotificationCardPage::class, detectType)

    companion object {
        // For FRONT, the qualifier is the JVM class name with FRONT appended and no separator.
        fun qualifierName(clazz: KClass<out Page<*>>, detect: DetectType) =
            "${clazz.java.name}${detect.name}"
    }
}
