/*
 * Defines the provider root URI and, in a nested BaseColumns class, the courses URI that appends
 * one "courses" segment to it.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CoursesContract {

	public static final Uri DEFENCE_URI = Uri.parse("content://com.valmerix.defence");

	public CoursesContract() {
	}

	public static final class Courses implements BaseColumns {

		public static final Uri COURSES_URI = Uri.withAppendedPath(DEFENCE_URI, "courses");
	}
}
