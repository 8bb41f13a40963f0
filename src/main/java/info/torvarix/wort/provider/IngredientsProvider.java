/*
 * Serves the grain table of the shared DataBaseHelper instance through a content provider.
 * onCreate only fetches the helper, and query runs the caller's projection, selection and
 * arguments against the grain table. Every write method throws UnsupportedOperationException.
 * Results are ordered by grain name unless the caller asks for another order, and each cursor is
 * registered for change notifications on the queried URI so that a loader watching it can reload.
 */
package info.torvarix.wort.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import info.torvarix.wort.DataBaseHelper;
import info.torvarix.wort.WortDBContract;

/**
 * Read-only access to the grain list of the reference database (_id, name, type, color,
 * potential), for the grain picker's loader.
 */
public class IngredientsProvider extends ContentProvider {

    /**
     * The authority must match the provider's entry in the manifest.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://info.torvarix.wort.provider.IngredientsProvider/grain");

    private DataBaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        // getReadableDatabase is not called here; the database is requested only in query.
        dbHelper = DataBaseHelper.getInstance(getContext());
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The uri is never inspected, so any path under this authority reads the grain table. A
        // null sortOrder falls back to the name column, which gives an alphabetical list; groupBy
        // and having are always null.
        Cursor cursor = dbHelper.getReadableDatabase().query(WortDBContract.grainEntry.TABLE_NAME,
                projection, selection, selectionArgs, null, null,
                sortOrder != null ? sortOrder : WortDBContract.grainEntry.COLUMN_NAME_NAME);
        // A loader that holds this cursor reloads when a change is notified on this same uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // The type describes a directory of rows, which matches query returning a multi-row cursor
        // for every uri.
        return "vnd.android.cursor.dir/vnd.info.torvarix.wort.grain";
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // Each write method fails loudly with the uri in the message rather than silently
        // returning 0 or null.
        throw new UnsupportedOperationException("The grain list is read-only: " + uri);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The grain list is read-only: " + uri);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("The grain list is read-only: " + uri);
    }
}
