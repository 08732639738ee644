// Replacement for the chat SDK library's log helper, handed on to android.util.Log.
package kefu.sdk.lib.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String message) {
        Log.d("KeFu", message);
    }
}
