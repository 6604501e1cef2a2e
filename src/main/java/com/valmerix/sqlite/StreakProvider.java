/*
 * Serves daily streak rows from the user_streaks table of a SQLite database opened through
 * StreakDbHelper, which onCreate sets up before any other call uses it. Each operation passes the
 * URI through the shared UriMatcher. The bare daily_streaks path addresses the whole table with
 * the caller's selection. daily_streaks/<segment> replaces any selection with a match on the date
 * column equal to that segment. Writes that change rows notify the content resolver on the request
 * URI, and query registers that same URI on the returned cursor, so observers learn of later
 * changes.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

/**
 * Provides daily streak records stored in the user_streaks table.
 */

public class StreakProvider extends ContentProvider {

  private static final String LOG_TAG = "StreakProvider";

  /**
   * These are the match codes returned by uriMatcher: 100 marks the whole-table path and 101 the
   * path with one trailing date segment.
   */
  private static final int DAILY_STREAKS = 100;

  private static final int DAILY_STREAKS_WITH_DATE = 101;



  public StreakDbHelper dbHelper;

  public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    uriMatcher.addURI(StreakContract.STREAK_DATA_URI.getAuthority(), StreakContract.DailyStreaks.DAILY_STREAKS_URI.getLastPathSegment(), DAILY_STREAKS);
    uriMatcher.addURI(StreakContract.STREAK_DATA_URI.getAuthority(), StreakContract.DailyStreaks.DAILY_STREAKS_URI.getLastPathSegment() + "/*", DAILY_STREAKS_WITH_DATE);
  }


  @Override
  public final boolean onCreate() {
    // Uses the database file daily_streaks.db at schema version 6, with the default cursor
    // factory.
    dbHelper = new StreakDbHelper(getContext(), "daily_streaks.db", null, 6);
    return true;
  }

  @Override
  public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    Cursor cursor;
    int match = uriMatcher.match(uri);
    switch (match) {
      case DAILY_STREAKS:
        cursor = database.query("user_streaks", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      case DAILY_STREAKS_WITH_DATE:
        // The dated form discards the caller's selection and args, so a query on daily_streaks/X
        // returns only rows whose date column equals X.
        selection = "date=?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = database.query("user_streaks", projection, selection, selectionArgs, null, null, sortOrder);
        break;
      default:
        throw new IllegalArgumentException("Cannot query unknown URI " + uri);
    }

    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  @Override
  public final Uri insert(Uri uri, ContentValues contentValues) {
    int match = uriMatcher.match(uri);
    if (match == DAILY_STREAKS) {
      // All four fields are required on insert. Any missing or null one throws before the database
      // is opened, so nothing partial is written.
      if (contentValues.getAsString("date") == null) {
        throw new IllegalArgumentException("Streaks require a date");
      }

      if (contentValues.getAsLong("duration") == null) {
        throw new IllegalArgumentException("Streaks require a duration in seconds");
      }

      if (contentValues.getAsInteger("streak_count") == null) {
        throw new IllegalArgumentException("Insert query requires a streak count");
      }

      if (contentValues.getAsInteger("longest_streak") == null) {
        throw new IllegalArgumentException("Insert query requires longest streak count as well");
      }

      SQLiteDatabase database = dbHelper.getWritableDatabase();
      long id = database.insert("user_streaks", null, contentValues);
      // SQLiteDatabase.insert returns -1 on failure. In that case no change is broadcast and the
      // caller gets null instead of a URI.
      if (id != -1) {
        getContext().getContentResolver().notifyChange(uri, null);
      } else {
        Log.e(LOG_TAG, "Failed to insert row for " + uri);
        return null;
      }

      // The returned URI is the dated one that query, update and delete read: inserting the day
      // 2026-12-01 through the daily_streaks URI returns that URI with "/2026-12-01" appended.
      return Uri.withAppendedPath(uri, contentValues.getAsString("date"));

    }  else {
      throw new IllegalArgumentException("Insertion is not supported for " + uri);
    }
  }

  @Override
  public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
    int match = uriMatcher.match(uri);
    switch (match) {
      case DAILY_STREAKS:
        return updateStreaks(uri, contentValues, selection, selectionArgs);
      case DAILY_STREAKS_WITH_DATE:
        // This is the same override as in query: the date segment replaces any selection passed
        // in.
        selection = "date=?";
        selectionArgs = new String[] {uri.getLastPathSegment()};
        return updateStreaks(uri, contentValues, selection, selectionArgs);
      default:
        throw new IllegalArgumentException("Update is not supported for " + uri);
    }
  }

  /**
   * Shared by both update paths. date and duration may be left out, but if present they must be
   * non-null; streak_count and longest_streak are not checked here. An empty values set returns 0
   * without opening the database, and observers are notified only when at least one row changed.
   */
  public final int updateStreaks(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    if (values.containsKey("date")) {
      String date = values.getAsString("date");
      if (date == null) {
        throw new IllegalArgumentException("Streaks require a date");
      }
    }

    if (values.containsKey("duration")) {
      Long duration = values.getAsLong("duration");
      if (duration == null) {
        throw new IllegalArgumentException("Streaks require duration in seconds");
      }
    }

    if (values.size() == 0) {
      return 0;
    }

    SQLiteDatabase database = dbHelper.getWritableDatabase();
    int rows = database.update("user_streaks", values, selection, selectionArgs);
    if (rows != 0) {
      getContext().getContentResolver().notifyChange(uri, null);
    }

    return rows;
  }

  @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs) {
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    int match = uriMatcher.match(uri);
    int rowsDeleted;
    switch (match) {
      case DAILY_STREAKS:
        // With a null selection, SQLiteDatabase.delete removes every row in user_streaks.
        rowsDeleted = database.delete("user_streaks", selection, selectionArgs);
        break;
      case DAILY_STREAKS_WITH_DATE:
        selection = "date=?";
        selectionArgs = new String[] {uri.getLastPathSegment()};
        rowsDeleted = database.delete("user_streaks", selection, selectionArgs);
        break;
      default:
        throw new IllegalArgumentException("Deletion is not supported for " + uri);
    }

    if (rowsDeleted != 0) {
      getContext().getContentResolver().notifyChange(uri, null);
    }
    return rowsDeleted;
  }

  @Override
  public final String getType(Uri uri) {
    final int match = uriMatcher.match(uri);
    switch (match) {
      case DAILY_STREAKS:
        // Returns the directory type for the whole table and the item type for one dated row. Both
        // are the base cursor type followed by /com.valmerix.defence_streak_data/daily_streaks.
        return ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + StreakContract.STREAK_DATA_URI.getAuthority() + "/" + StreakContract.DailyStreaks.DAILY_STREAKS_URI.getLastPathSegment();
      case DAILY_STREAKS_WITH_DATE:
        return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + StreakContract.STREAK_DATA_URI.getAuthority() + "/" + StreakContract.DailyStreaks.DAILY_STREAKS_URI.getLastPathSegment();
      default:
        throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
    }
  }
}
