// Replacement for the chat SDK library's download manager: the tasks in progress, keyed by URL.
package kefu.sdk.lib.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kefu.sdk.lib.download.FileDownloader;

public class FileDownloadManager {

    public static class Holder {
        public static final FileDownloadManager instance = new FileDownloadManager();
    }

    /** A task leaves this map when it ends, either way. */
    public final Map<String, FileDownloader> downloadingTasks = Collections.synchronizedMap(new HashMap<>());

    public void download(String url, String localPath, FileDownloader.DownloadListener listener) {
        FileDownloader task = new FileDownloader(url, localPath, listener);
        downloadingTasks.put(url, task);
        task.start();
    }
}
