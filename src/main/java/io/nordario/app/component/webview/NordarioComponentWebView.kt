/*
 * Opens a WebViewActivity for a URI after a one-time setup that binds an Android context to an
 * already running Koin application. The initialized flag is shared by init and release, and both
 * synchronize on the companion, so repeated init calls do nothing until release unloads the
 * WebView Koin modules and resets the flag.
 */
package io.nordario.app.component.webview

import android.content.Context
import android.content.Intent
import io.nordario.app.component.webview.internal.di.WebViewModule
import io.nordario.app.component.webview.presentation.WebViewActivity
import java.net.URI
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.unloadKoinModules

/**
 * This is a custom WebView wrapper in this project.
 */
class NordarioComponentWebView {
    companion object {
        private val mainModules = listOf(WebViewModule.webViewModule)
        private var initialized: Boolean = false

        /**
         * @param uri An url of a web page.
         */
        fun start(context: Context, uri: URI) {
            init(context)

            // URI is Serializable, so it travels as a Serializable extra under the key "url".
            val intent = Intent(context, WebViewActivity::class.java).apply { putExtra("url", uri) }
            context.startActivity(intent)
        }

        /**
         * 二重初期化をおこなってもなにも起きないようにすること
         */
        fun init(context: Context) {
            synchronized(this) {
                if (initialized) {
                    return
                }

                val koinApp = GlobalContext.getKoinApplicationOrNull()
                koinApp?.androidContext(context) ?: TODO("単独で利用したときの対応")

                initialized = true
            }
        }

        /**
         * Unloads the component's Koin modules if it was initialized.
         */
        fun release() {
            synchronized(this) {
                if (!initialized) {
                    return
                }
                unloadKoinModules(mainModules)
                initialized = false
            }
        }
    }
}
