/*
 * Serves as a ContentProvider base whose five data operations each throw a plain Exception.
 * Subclasses implement onCreate, which stays abstract here, and override only the operations they
 * actually support.
 */
package io.nordario.app.library.common.application

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * A content provider whose operations all throw as unimplemented.
 */
abstract class EmptyProvider : ContentProvider() {
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // Any operation a subclass leaves as it is fails with this message instead of returning
        // zero, null or an empty cursor.
        throw Exception("unimplemented")
    }

    override fun getType(uri: Uri): String? {
        throw Exception("unimplemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw Exception("unimplemented")
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        throw Exception("unimplemented")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw Exception("unimplemented")
    }
}
