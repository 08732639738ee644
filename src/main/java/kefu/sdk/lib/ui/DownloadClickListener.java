package kefu.sdk.lib.ui;

import android.Manifest;
import android.view.View;

import com.example.weblibrary.Activity.KFFileDownloadActivity;

/**
 * Opens the file when the button reads "打开"; otherwise asks for the storage permissions with
 * request code 257, whose result starts the download in the screen's onRequestPermissionsResult.
 */
public class DownloadClickListener implements View.OnClickListener {

    private final KFFileDownloadActivity activity;

    public DownloadClickListener(KFFileDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("打开".contentEquals(activity.btn.getText())) {
            activity.openFile();
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 257);
        }
    }
}
