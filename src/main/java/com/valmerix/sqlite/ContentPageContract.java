/*
 * Holds content URIs for content-page data. The root URI joins the provider base string with the
 * page name. Three nested classes each append one segment: offline questions, offline discussions
 * and offline page rows.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/*
    Content page db contract
 */

public final class ContentPageContract {

  public static final Uri CONTENT_PAGE_URI = Uri.parse("content://com.valmerix.defence" + "content_page");

  public ContentPageContract() { }

  public static final class QuestionsOffline implements BaseColumns {

    public static final Uri QUESTIONS_OFFLINE_URI = Uri.withAppendedPath(CONTENT_PAGE_URI, "questions_offline");

  }

  /**
   * Unlike its siblings, this class does not implement BaseColumns, so it offers no _ID or _COUNT
   * constants.
   */
  public static final class DiscussOffline {
    public static final Uri DISCUSS_OFFLINE_URI = Uri.withAppendedPath(CONTENT_PAGE_URI, "discuss_offline");
  }

  public static final class ContentPageOffline implements BaseColumns {

    public static final Uri CONTENT_PAGE_OFFLINE_URI = Uri.withAppendedPath(CONTENT_PAGE_URI, "content_page_offline");

  }
}
