/*
 * Tests the daily streaks content provider end to end through the Robolectric application's
 * ContentResolver, covering insert, query, update, delete, getType, change notifications and the
 * refusal of bad input or unknown URIs. Each test seeds rows with day() or insertDays() and checks
 * the stored state with read(), which renders the rows as one date-sorted string. Two URI shapes
 * are used throughout: the table URI, which honours the caller's selection, and the dated URI from
 * dated(), which addresses one day and, as the assertions show, replaces any selection passed
 * along with it.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreakProviderTest {

  private static final Uri TABLE = StreakContract.DailyStreaks.DAILY_STREAKS_URI;

  private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

  /**
   * Builds a row with all four columns the provider requires on insert, so a test can drop one key
   * to probe a single validation message.
   */
  private static ContentValues day(String date, long duration, int count, int longest) {
    ContentValues values = new ContentValues();
    values.put("date", date);
    values.put("duration", duration);
    values.put("streak_count", count);
    values.put("longest_streak", longest);
    return values;
  }

  /**
   * The date becomes the last path segment, so "2026-12-01" yields the table URI followed by
   * "/2026-12-01", the same URI that insert returns for that day.
   */
  private static Uri dated(String date) {
    return Uri.withAppendedPath(TABLE, date);
  }

  /** Reads "date:duration:streak_count" for each row of the query, ordered by date. */
  private String read(Uri uri, String selection, String... args) {
    StringBuilder rows = new StringBuilder();
    // The projection fixes the column order that the indexes 0, 1 and 2 below rely on, and sorting
    // on the date text gives calendar order because the dates are zero-padded year-month-day
    // strings.
    try (Cursor c = resolver.query(uri, new String[] {"date", "duration", "streak_count"}, selection, args, "date")) {
      while (c.moveToNext()) {
        rows.append(c.getString(0)).append(':').append(c.getLong(1)).append(':').append(c.getInt(2)).append(' ');
      }
    }
    // Trimming drops the trailing space, so an empty result reads as "", which the insert-refusal
    // test compares against.
    return rows.toString().trim();
  }

  /**
   * The days are inserted out of order, so a date-ordered read proves the sort rather than the
   * insertion order.
   */
  private void insertDays() {
    resolver.insert(TABLE, day("2026-12-02", 600, 2, 2));
    resolver.insert(TABLE, day("2026-12-01", 300, 1, 1));
    resolver.insert(TABLE, day("2026-12-03", 900, 3, 3));
  }

  @Test
  public void insertReturnsRowUriAndStoresTheDay() {
    Uri row = resolver.insert(TABLE, day("2026-12-01", 300, 1, 1));

    assertEquals(dated("2026-12-01"), row);
    try (Cursor c = resolver.query(row, null, null, null, null)) {
      assertTrue(c.moveToFirst());
      assertEquals("2026-12-01", c.getString(c.getColumnIndexOrThrow("date")));
      assertEquals(300, c.getLong(c.getColumnIndexOrThrow("duration")));
      assertEquals(1, c.getInt(c.getColumnIndexOrThrow("streak_count")));
      assertEquals(1, c.getInt(c.getColumnIndexOrThrow("longest_streak")));
    }
  }

  @Test
  public void olderDatabaseIsBroughtToTheCurrentSchema() {
    // Writes a version 5 database under the provider's file name with a one-column user_streaks
    // table before the provider opens it; the insert and full read below pass only once that table
    // has been replaced by the complete schema.
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
        RuntimeEnvironment.getApplication().getDatabasePath("daily_streaks.db"), null);
    old.execSQL("CREATE TABLE user_streaks (date TEXT)");
    old.setVersion(5);
    old.close();

    resolver.insert(TABLE, day("2026-12-01", 300, 1, 1));
    assertEquals("2026-12-01:300:1", read(TABLE, null));
  }

  @Test
  public void queryHonoursSelectionAndSortAndDatedUriReadsOneDay() {
    insertDays();

    assertEquals("2026-12-01:300:1 2026-12-02:600:2 2026-12-03:900:3", read(TABLE, null));
    // The bound "300" with a strict greater-than leaves only the 600 and 900 rows.
    assertEquals("2026-12-02:600:2 2026-12-03:900:3", read(TABLE, "duration>?", "300"));
    // The dated URI replaces the caller's selection.
    assertEquals("2026-12-02:600:2", read(dated("2026-12-02"), "duration>?", "5000"));
  }

  @Test
  public void updateChangesSelectedRowsOrOneDayAndEmptyValuesChangeNothing() {
    insertDays();
    ContentValues count = new ContentValues();
    count.put("streak_count", 7);

    // A duration of at least 600 matches 2026-12-02 and 2026-12-03, so the count is 2 and both get
    // streak_count 7.
    assertEquals(2, resolver.update(TABLE, count, "duration>=?", new String[] {"600"}));
    ContentValues duration = new ContentValues();
    duration.put("duration", 1200L);
    // The selection duration=-1 matches no row, yet one row changes, because the dated URI selects
    // 2026-12-01 instead.
    assertEquals(1, resolver.update(dated("2026-12-01"), duration, "duration=?", new String[] {"-1"}));
    // Empty values make the provider report 0 rows and leave the table as it was.
    assertEquals(0, resolver.update(TABLE, new ContentValues(), null, null));

    assertEquals("2026-12-01:1200:1 2026-12-02:600:7 2026-12-03:900:7", read(TABLE, null));
  }

  @Test
  public void deleteRemovesSelectedRowsOrOneDay() {
    insertDays();

    assertEquals(1, resolver.delete(dated("2026-12-02"), "duration=?", new String[] {"-1"}));
    // With 2026-12-02 already gone, only the 900 row exceeds 600, so exactly 2026-12-03 is
    // removed.
    assertEquals(1, resolver.delete(TABLE, "duration>?", new String[] {"600"}));
    assertEquals("2026-12-01:300:1", read(TABLE, null));
  }

  @Test
  public void getTypeGivesDirForTableAndItemForDay() {
    // The table URI maps to a dir MIME type and the dated URI to an item type under the same
    // subtype.
    assertEquals("vnd.android.cursor.dir/com.valmerix.defence_streak_data/daily_streaks", resolver.getType(TABLE));
    assertEquals("vnd.android.cursor.item/com.valmerix.defence_streak_data/daily_streaks",
        resolver.getType(dated("2026-12-01")));
  }

  @Test
  public void observersAreToldOnlyOfChangesThatWroteRows() {
    // Only the three inserts here notify; the update and delete that match no row and the insert
    // that fails on an unknown column (returning null) must add nothing, keeping the count at 3.
    insertDays();
    ContentValues count = new ContentValues();
    count.put("streak_count", 9);
    resolver.update(TABLE, count, "date=?", new String[] {"2000-01-01"});
    resolver.delete(dated("2000-01-01"), null, null);
    ContentValues unknownColumn = day("2026-12-04", 60, 1, 1);
    unknownColumn.put("no_such_column", 1);
    assertNull(resolver.insert(TABLE, unknownColumn));
    assertEquals(3, shadowOf(resolver).getNotifiedUris().size());

    // Each successful change notifies the URI it was called with, so entries 3 and 4 are the dated
    // URI and the table URI in call order.
    resolver.update(dated("2026-12-01"), count, null, null);
    resolver.delete(TABLE, "date=?", new String[] {"2026-12-02"});
    assertEquals(dated("2026-12-01"), shadowOf(resolver).getNotifiedUris().get(3).uri);
    assertEquals(TABLE, shadowOf(resolver).getNotifiedUris().get(4).uri);
  }

  @Test
  public void insertRefusesMissingValuesAndDatedUri() {
    // Each pair names the column removed from an otherwise complete row and the exact message the
    // insert must throw.
    String[][] cases = {
        {"date", "Streaks require a date"},
        {"duration", "Streaks require a duration in seconds"},
        {"streak_count", "Insert query requires a streak count"},
        {"longest_streak", "Insert query requires longest streak count as well"},
    };
    for (String[] missing : cases) {
      ContentValues values = day("2026-12-01", 300, 1, 1);
      values.remove(missing[0]);
      assertEquals(missing[1], assertThrows(IllegalArgumentException.class, () -> resolver.insert(TABLE, values)).getMessage());
    }
    Uri day = dated("2026-12-01");
    assertEquals("Insertion is not supported for " + day,
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(day, day("2026-12-01", 300, 1, 1))).getMessage());
    // Nothing from the refused inserts may reach the table.
    assertEquals("", read(TABLE, null));
  }

  @Test
  public void updateRefusesNullDateOrDuration() {
    insertDays();
    // putNull sets the key explicitly to null, which update refuses, unlike a key that is simply
    // absent.
    ContentValues nullDate = new ContentValues();
    nullDate.putNull("date");
    ContentValues nullDuration = new ContentValues();
    nullDuration.putNull("duration");

    assertEquals("Streaks require a date",
        assertThrows(IllegalArgumentException.class, () -> resolver.update(TABLE, nullDate, null, null)).getMessage());
    assertEquals("Streaks require duration in seconds",
        assertThrows(IllegalArgumentException.class, () -> resolver.update(TABLE, nullDuration, null, null)).getMessage());
    // Both refused updates leave the seeded rows untouched.
    assertEquals("2026-12-01:300:1 2026-12-02:600:2 2026-12-03:900:3", read(TABLE, null));
  }

  @Test
  public void unknownUrisAreRefused() {
    // A path under the same authority that the provider does not match; query, update and delete
    // throw IllegalArgumentException while getType throws IllegalStateException.
    Uri unknown = Uri.withAppendedPath(StreakContract.STREAK_DATA_URI, "weekly_streaks");

    assertEquals("Cannot query unknown URI " + unknown,
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null)).getMessage());
    assertEquals("Update is not supported for " + unknown,
        assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, new ContentValues(), null, null)).getMessage());
    assertEquals("Deletion is not supported for " + unknown,
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null)).getMessage());
    assertThrows(IllegalStateException.class, () -> resolver.getType(unknown));
  }
}
