/*
 * Holds the identifiers and device details quoted in a support inquiry and builds the mail-app
 * Intent that sends them, with OS version and model defaulting to the running device.
 */
package io.nordario.app.domain.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import io.nordario.app.domain.R

/**
 * Contactの情報表現
 *
 * @param id ContactID
 * @param appVersion アプリバージョン
 * @param osVersion OSバージョン
 * @param model デバイスのモデル情報
 */
data class Contact(
    val id: String,
    val appVersion: AppVersion,
    val osVersion: String = Build.VERSION.RELEASE,
    val model: String = Build.MODEL,
) {

    /**
     * 問い合わせアプリ起動Intent
     */
    fun createIntent(context: Context): Intent {
        val uri = Uri.parse("mailto:")

        val toAddress = arrayOf("support@helpdesk.example")
        val subject = context.getString(R.string.nordario__settings_list_idModify)
        // The body format string receives id, model, OS version and the whole AppVersion object,
        // in that order, not just the name string.
        val body = context.getString(
            R.string.nordario__inquiry_body_android,
            id,
            model,
            osVersion,
            appVersion
        )

        // Intentを生成
        return Intent().apply {
            // SENDTO with a bare mailto: URI addresses an email app; recipient, subject and body
            // travel as extras.
            action = Intent.ACTION_SENDTO
            type = "text/plain"
            data = uri
            putExtra(Intent.EXTRA_EMAIL, toAddress)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
    }
}
