// Replacement for the chat SDK library's downloader: one task over HTTP(S) on its own thread. It
// writes the body to the local path, reports the percentage as it goes, then success with the path,
// or failure on a non-2xx answer or an I/O error; a partial file stays.
package kefu.sdk.lib.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kefu.sdk.lib.utils.FileDownloadManager;
import kefu.sdk.lib.utils.LogUtils;

public class FileDownloader extends Thread {

    public interface DownloadListener {
        void onDownloadSuccess(String file_path);

        void onDownloadFailed();

        void onDownloadProgress(int progress, long file_size);
    }

    private final String url;
    private final String localPath;
    private final DownloadListener listener;

    public FileDownloader(String url, String localPath, DownloadListener listener) {
        this.url = url;
        this.localPath = localPath;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean success = fetch();
        FileDownloadManager.Holder.instance.downloadingTasks.remove(url, this);
        if (success) {
            listener.onDownloadSuccess(localPath);
        } else {
            listener.onDownloadFailed();
        }
    }

    private boolean fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                LogUtils.log("download " + url + " answered " + code);
                return false;
            }
            long total = connection.getContentLengthLong();
            File file = new File(localPath);
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onDownloadProgress(percent, total);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LogUtils.log("download " + url + " failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
