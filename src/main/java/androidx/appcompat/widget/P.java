package androidx.appcompat.widget;

/**
 * The app's string helper that the providers use to build their error messages.
 */
public final class P {

  private P() { }

  /** Returns the text followed by the object, e.g. "Cannot query unknown URI content://a/b". */
  public static String j(Object obj, String text) {
    return text + obj;
  }
}
