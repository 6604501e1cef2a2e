/*
 * Read-only provider that returns one shared-preferences string as a cursor under the authority
 * com.valmerix.defence.userdata. onCreate loads the private preferences file, and query builds a
 * fresh single-row MatrixCursor from it on each call. insert, update and delete change nothing and
 * report no result.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Exposes the saved user data from shared preferences as a single-row cursor.
 */

public class UserDataProvider extends ContentProvider {

  private static final int USER_DATA = 101;

  public SharedPreferences preferences;

  public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    uriMatcher.addURI("com.valmerix.defence.userdata", "user_data", USER_DATA);
  }


  @Override
  public final boolean onCreate() {
    Context context = getContext();
    // Without a context the preferences cannot be opened, so the provider reports a failed start
    // and the preferences field stays null.
    if (context == null)
      return false;

    // Initialize shared preferences
    preferences = context.getSharedPreferences("com.valmerix.defenceuser_data", Context.MODE_PRIVATE);
    return true;
  }

  @Override
  public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // Only the user_data path is accepted. Projection, selection and sort order are ignored, and
    // the cursor always has the single column data_saved.
    if (uriMatcher.match(uri) != USER_DATA)
      throw new IllegalArgumentException("Cannot query unknown URI " + uri);
    // Extract the value from shared preferences

    // Create a MatrixCursor and add the data. Return  the cursor
    String [] columns = {"data_saved"};
    MatrixCursor cursor = new MatrixCursor(columns);
    // When prefs_user_data is absent the row holds an empty string, so callers always get exactly
    // one row.
    cursor.addRow(new String[] {preferences.getString("prefs_user_data", "")});
    return cursor;
  }

  @Override
  public final Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public final String getType(Uri uri) {
    final int match = uriMatcher.match(uri);
    switch (match) {
      case USER_DATA:
        return "vnd.android.cursor.item/com.valmerix.defence.userdata/user_data";
      default:
        throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
    }

  }
}
