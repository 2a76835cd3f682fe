/*
 * Stores the search history in one SQLite table and exposes it as a ContentProvider. Each
 * operation first rejects any URI other than the table URI through checkUri, then runs on the
 * database from DatabaseHelper; every write then notifies that URI.
 */
package com.cyritro.mihuatouplus.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps the search history in SQLite across runs and serves it at SearchHistoryTable.URI.
 * Selections and values reach SQLite as parameters. Every change notifies the URI, so a
 * CursorLoader on it reloads.
 */
public class SearchHistoryProvider extends ContentProvider {

    /**
     * A different name would open a new, empty database file.
     */
    private static final String DATABASE_NAME = "cyritro.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases that already exist.
     */
    private static final int DATABASE_VERSION = 1;

    private static final int SEARCH_HISTORY = 1;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the bare table path matches; a URI with an appended id, such as one returned by
        // insert, is rejected by checkUri.
        MATCHER.addURI(SearchHistoryTable.AUTHORITY, SearchHistoryTable.TABLE_NAME, SEARCH_HISTORY);
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        // Creating the helper does not open the database; it opens on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        Cursor cursor = helper.getReadableDatabase().query(SearchHistoryTable.TABLE_NAME, projection,
                selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the URI, so the notifyChange calls made by the writes below make
        // observers reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        checkUri(uri);
        return "vnd.android.cursor.dir/vnd." + SearchHistoryTable.AUTHORITY + "." + SearchHistoryTable.TABLE_NAME;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        // KEYWORD is UNIQUE, so inserting a keyword that is already stored replaces the old row
        // with a new one under a new _id. On failure the id is -1 and null is returned.
        long id = helper.getWritableDatabase().insertWithOnConflict(SearchHistoryTable.TABLE_NAME, null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange(uri);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        // A null selection deletes every row.
        int count = helper.getWritableDatabase().delete(SearchHistoryTable.TABLE_NAME, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = helper.getWritableDatabase().update(SearchHistoryTable.TABLE_NAME, values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    private void checkUri(Uri uri) {
        if (MATCHER.match(uri) != SEARCH_HISTORY) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet.
            db.execSQL(SearchHistoryTable.CREATE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
