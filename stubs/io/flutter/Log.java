// Stand-in for the Flutter engine's io.flutter.Log: hands each line on to android.util.Log.
package io.flutter;

public final class Log {

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
