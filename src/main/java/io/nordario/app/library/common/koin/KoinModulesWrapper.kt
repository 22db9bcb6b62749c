/*
 * Holds a list of Koin modules together with a mutable loaded flag, and is marked deprecated in
 * favour of the module's own flag.
 */
package io.nordario.app.library.common.koin

import org.koin.core.module.Module

@Deprecated("org.koin.core.module.Module#isLoadedに置き換える。公開されたバージョンを使用しているため。 https://code.example/project/pull/1742 ")
data class KoinModulesWrapper(val modules: List<Module>) {
    var isLoaded = false
}
