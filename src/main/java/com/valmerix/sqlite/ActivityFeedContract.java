/*
 * Holds content URIs for activity-feed data. The root URI joins the provider base string with the
 * feed name. Three nested classes each append one path segment: timeline questions, timeline
 * document videos and offline feed rows. Because they implement BaseColumns, each also carries the
 * standard _ID and _COUNT names.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ActivityFeedContract {

	public static final Uri ACTIVITY_FEED_URI = Uri.parse("content://com.valmerix.defence" + "activity_feed");

	public ActivityFeedContract() { }

	public static final class TimelineQuestions implements BaseColumns {

		public static final Uri TIMELINE_QUESTION_URI = Uri.withAppendedPath(ACTIVITY_FEED_URI, "timeline_question");
	}

	public static final class TimelineDocVideos implements BaseColumns {

		public static final Uri TIMELINE_DOC_VIDEO_URI = Uri.withAppendedPath(ACTIVITY_FEED_URI, "timeline_doc_video");
	}

	public static final class ActivityFeedOffline implements BaseColumns {

		public static final Uri ACTIVITY_FEED_OFFLINE_URI = Uri.withAppendedPath(ACTIVITY_FEED_URI, "activity_feed_offline");
	}
}
