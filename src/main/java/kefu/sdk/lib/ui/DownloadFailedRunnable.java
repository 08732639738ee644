package kefu.sdk.lib.ui;

import com.example.weblibrary.Activity.KFFileDownloadActivity;

/**
 * Shows that the download failed: it can be tried again.
 */
public class DownloadFailedRunnable implements Runnable {

    private final KFFileDownloadActivity activity;

    public DownloadFailedRunnable(KFFileDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DownloadSuccessRunnable.showEnded(activity, "下载失败", "下载");
    }
}
