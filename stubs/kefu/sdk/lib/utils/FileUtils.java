// Replacement for the chat SDK library's file helpers: extension and MIME type of a file name.
package kefu.sdk.lib.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FileUtils {

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        String[] pairs = {
                "txt", "text/plain", "doc", "application/msword",
                "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "xls", "application/vnd.ms-excel",
                "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "ppt", "application/vnd.ms-powerpoint",
                "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "pdf", "application/pdf", "zip", "application/zip",
                "amr", "audio/amr", "mp3", "audio/mpeg", "wav", "audio/x-wav",
                "mp4", "video/mp4", "avi", "video/x-msvideo", "rmvb", "application/vnd.rn-realmedia-vbr",
                "asf", "video/x-ms-asf", "wmv", "video/x-ms-wmv"};
        for (int i = 0; i < pairs.length; i += 2) {
            MIME_TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    /** The text after the last dot, or "" when there is none. */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }

    /** The MIME type of the extension, or any type when it is unknown. */
    public static String getMimeType(String extension) {
        String type = MIME_TYPES.get(extension.toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
