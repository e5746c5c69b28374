/*
 * Gives a file: uri's path directly and asks the MediaStore provider for the DATA column of a
 * MediaStore content: uri. It returns null for other schemes or authorities, for empty results and
 * for query failures.
 */
package com.torritia.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * A file path for a file: uri or a media content: uri; null for anything else.
 */
public final class PathResolver {
    private PathResolver() {
    }

    public static String resolvePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                // Only the first row's single requested column is read; a null cursor or a cursor
                // with no rows falls through to null.
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the cursor on every path, including the early return of
                // a found path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
