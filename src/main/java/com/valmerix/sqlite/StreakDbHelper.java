package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the user_streaks table that StreakProvider reads and writes.
 */
public class StreakDbHelper extends SQLiteOpenHelper {

  public StreakDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE user_streaks ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "date TEXT, "
        + "duration INTEGER, "
        + "streak_count INTEGER, "
        + "longest_streak INTEGER)");
  }

  /** Brings an older database to this schema by creating the table anew. */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Upgrading drops every stored row, because the old table is removed before onCreate builds
    // the current columns; no data is carried across versions.
    db.execSQL("DROP TABLE IF EXISTS user_streaks");
    onCreate(db);
  }
}
