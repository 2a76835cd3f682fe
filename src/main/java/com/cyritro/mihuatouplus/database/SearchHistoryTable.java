package com.cyritro.mihuatouplus.database;

import android.net.Uri;

/**
 * The search history table: one row a keyword, with the times it was first and last searched.
 * SearchActivity reaches it through SearchHistoryProvider at URI.
 */
public class SearchHistoryTable {

    public static final String AUTHORITY = "com.cyritro.mihuatouplus.search";

    public static final String TABLE_NAME = "search_history";

    public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

    public static final String ID = "_id";
    public static final String KEYWORD = "keyword";
    public static final String ADD_TIME = "addTime";
    public static final String UPDATE_TIME = "updateTime";

    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " ("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEYWORD + " TEXT UNIQUE, "
            + ADD_TIME + " INTEGER, "
            + UPDATE_TIME + " INTEGER)";
}
