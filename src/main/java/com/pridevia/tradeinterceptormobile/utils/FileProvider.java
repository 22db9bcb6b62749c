/*
 * Serves files from the app's files directory for reading, keyed by the uri's last path segment:
 * getFile resolves and checks that name, openFile opens the file read-only, query reports its
 * display name and size, and getType guesses a MIME type from the extension. Insert, delete and
 * update always throw.
 */
package com.pridevia.tradeinterceptormobile.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Read-only provider that hands files from the app's files directory to other apps (shared chart
 * images, reports, statements). A uri is CONTENT_URI followed by the file name; only the name is
 * used, so nothing outside the files directory can be reached.
 */
public class FileProvider extends ContentProvider {
    public static final String AUTHORITY = "com.pridevia.tradeinterceptormobile.utils.FileProvider";
    public static final String CONTENT_URI = "content://" + AUTHORITY + "/";

    @Override
    public boolean onCreate() {
        // Nothing to set up, since each call resolves its file anew from the context.
        return true;
    }

    private File getFile(Uri uri) throws FileNotFoundException {
        // For example, CONTENT_URI plus "report.pdf" gives the name "report.pdf", looked up
        // directly under the files directory.
        String name = uri.getLastPathSegment();
        if (name == null || name.contains("/") || name.equals("..")) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(getContext().getFilesDir(), name);
        // A directory or a missing file both end here, so openFile throws and query returns null.
        if (!file.isFile()) {
            throw new FileNotFoundException(uri.toString());
        }
        return file;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = getFile(uri);
        } catch (FileNotFoundException e) {
            // An unknown file yields no cursor at all rather than an empty one.
            return null;
        }
        // These are the columns receiving apps read for a shared file's name and size; the single
        // row describes the one file.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        String extension = name == null ? null : MimeTypeMap.getFileExtensionFromUrl(name);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // When no type is known for the extension, the generic binary type is reported.
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider only reads, so every write operation is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
