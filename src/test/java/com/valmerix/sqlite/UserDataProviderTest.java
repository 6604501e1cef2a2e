/*
 * Checks that the user data provider returns whatever string is saved in shared preferences as a
 * single-row cursor with a data_saved column, and refuses other paths under its authority.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataProviderTest {

  private static final Uri USER_DATA_URI = Uri.parse("content://com.valmerix.defence.userdata/user_data");

  private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

  private String readSaved() {
    try (Cursor cursor = resolver.query(USER_DATA_URI, null, null, null, null)) {
      // The cursor always has exactly one row, even before anything is saved.
      assertEquals(1, cursor.getCount());
      cursor.moveToFirst();
      return cursor.getString(cursor.getColumnIndexOrThrow("data_saved"));
    }
  }

  @Test
  public void queryReadsSavedUserDataOrEmpty() {
    // With no saved preference the column reads as an empty string, not null.
    assertEquals("", readSaved());
    // Writes the preferences file and key the provider reads; commit() is synchronous, so the
    // following query sees the value.
    RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.valmerix.defenceuser_data", Context.MODE_PRIVATE)
        .edit().putString("prefs_user_data", "{\"name\":\"Ada\"}").commit();
    assertEquals("{\"name\":\"Ada\"}", readSaved());
  }

  @Test
  public void queryOfUnknownUriIsRefused() {
    // Same authority, different path, so the provider's URI matching rejects it.
    Uri unknown = Uri.parse("content://com.valmerix.defence.userdata/users");
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> resolver.query(unknown, null, null, null, null));
    assertEquals("Cannot query unknown URI " + unknown, e.getMessage());
  }
}
