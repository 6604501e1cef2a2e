/*
 * Defines the streak provider's authority URI and the daily_streaks URI beneath it. StreakProvider
 * reads both to register its URI patterns and to build MIME types.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class StreakContract {

	public static final Uri STREAK_DATA_URI = Uri.parse("content://com.valmerix.defence_streak_data");

	public StreakContract() {
	}

	public static final class DailyStreaks implements BaseColumns {

		public static final Uri DAILY_STREAKS_URI = Uri.withAppendedPath(STREAK_DATA_URI, "daily_streaks");
	}
}
