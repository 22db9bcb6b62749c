/*
 * Makes any Koin component load resourcesModules the first time getKoin is called; later calls
 * load an empty list because isLoaded is set after loading.
 */
package io.nordario.app.domain.application.di

import io.nordario.app.domain.application.di.resources.resourcesModules
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.loadKoinModules

interface ResourceKoinComponent : KoinComponent {
    override fun getKoin(): Koin {
        val koin = super.getKoin()
        loadKoinModules(
            if (resourcesModules.isLoaded) emptyList() else resourcesModules.modules
        )
        resourcesModules.isLoaded = true

        return koin
    }
}
