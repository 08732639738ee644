/*
 * Holds the download screen and one progress value fixed at construction; running it sets that
 * value on the screen's progress bar.
 */
package kefu.sdk.lib.ui;

import com.example.weblibrary.Activity.KFFileDownloadActivity;

/**
 * Shows the download percentage on the screen's progress bar.
 */
public class DownloadProgressRunnable implements Runnable {

    private final KFFileDownloadActivity activity;
    private final int progress;

    public DownloadProgressRunnable(KFFileDownloadActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.progressBar.setProgress(progress);
    }
}
