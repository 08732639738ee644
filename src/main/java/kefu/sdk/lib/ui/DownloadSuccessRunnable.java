package kefu.sdk.lib.ui;

import android.view.View;

import com.example.weblibrary.Activity.KFFileDownloadActivity;

/**
 * Shows that the file is downloaded: it can be opened.
 */
public class DownloadSuccessRunnable implements Runnable {

    private final KFFileDownloadActivity activity;

    public DownloadSuccessRunnable(KFFileDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        showEnded(activity, "已下载", "打开");
    }

    /** Hides the progress bar, shows the state and enables the button again with its text. */
    static void showEnded(KFFileDownloadActivity activity, String state, String text) {
        activity.progressBar.setVisibility(View.GONE);
        activity.stateView.setText(state);
        activity.btn.setText(text);
        activity.btn.setEnabled(true);
    }
}
