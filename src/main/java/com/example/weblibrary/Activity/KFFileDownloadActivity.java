/*
 * Shows one remote file and lets the user download it into the app's external cache and open it.
 * initData reads the URL, name and expected byte size from the launching intent, and initView
 * looks up the views by resource name. initViewData then picks an icon from the extension, formats
 * the size, and checks the FileReceive folder for an existing copy to set the button and state
 * text. A fully granted result for permission request 257 starts FileDownloadManager's download
 * into localPath. The downloader's callbacks hand success, failure and progress to runnables on
 * the UI thread, and openFile passes localPath to a viewer app.
 */
package com.example.weblibrary.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import kefu.sdk.lib.config.SdkConfig;
import kefu.sdk.lib.download.FileDownloader;
import kefu.sdk.lib.ui.BaseActivity;
import kefu.sdk.lib.ui.DownloadClickListener;
import kefu.sdk.lib.ui.DownloadFailedRunnable;
import kefu.sdk.lib.ui.DownloadProgressRunnable;
import kefu.sdk.lib.ui.DownloadSuccessRunnable;
import kefu.sdk.lib.utils.FileDownloadManager;
import kefu.sdk.lib.utils.FileUtils;
import kefu.sdk.lib.utils.LogUtils;

/**
 * Implements FileDownloader.DownloadListener so that FileDownloadManager can report back to this
 * activity, which it passes as the listener.
 */
public class KFFileDownloadActivity extends BaseActivity implements FileDownloader.DownloadListener{

    public ImageView iconView;
    public TextView fileNameView;
    public TextView stateView;
    public TextView fileSizeView;
    public ProgressBar progressBar;
    public Button btn;

    /**
     * fileUrl, fileName and fileSize are filled from the intent in initData. localPath is set in
     * initViewData and replaced by the path reported in onDownloadSuccess.
     */
    public String fileUrl = "";
    public String fileName = "";
    public String localPath = "";
    public long fileSize;

    @Override
    public int getBlackLayoutId() {
        // getIdentifier resolves the layout by name at runtime and returns 0 when no resource of
        // that name exists in the app package.
        return getResources().getIdentifier("activity_kf_file_download_black", "layout", getPackageName());
    }

    @Override
    public int getWhiteLayoutId() {
        return getResources().getIdentifier("activity_kf_file_download_white", "layout", getPackageName());
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public String getTitleText() {
        return "文件";
    }

    @Override
    public void initViewData() {
        // Reads fileName, fileSize and fileUrl and writes to the view fields, so initData and
        // initView must have run first.
        LogUtils.log("path: " + fileName);
        // fileunknown stays the icon when no extension matches. The tests run on the lowercased
        // name, so "Report.PDF" still gets type_pdf.
        int iconId = getResources().getIdentifier("fileunknown", "mipmap", getPackageName());
        String lowerName = fileName.toLowerCase();
        if (lowerName.endsWith(".txt")) {
            iconId = getResources().getIdentifier("type_txt", "mipmap", getPackageName());
        } else if (lowerName.endsWith(".doc") || lowerName.endsWith(".docx")) {
            iconId = getResources().getIdentifier("type_doc", "mipmap", getPackageName());
        } else if (lowerName.endsWith(".xls") || lowerName.endsWith(".xlsx")) {
            iconId = getResources().getIdentifier("type_xls", "mipmap", getPackageName());
        } else if (lowerName.endsWith(".ppt") || lowerName.endsWith(".pptx")) {
            iconId = getResources().getIdentifier("type_ppt", "mipmap", getPackageName());
        } else if (lowerName.endsWith(".pdf") || lowerName.endsWith(".pdfx")) {
            iconId = getResources().getIdentifier("type_pdf", "mipmap", getPackageName());
        } else if (lowerName.endsWith(".zip") || lowerName.endsWith(".zipx")) {
            iconId = getResources().getIdentifier("compressed", "mipmap", getPackageName());
        } else if (lowerName.endsWith(".amr") || lowerName.endsWith(".mp3") || lowerName.endsWith(".wav") ) {
            iconId = getResources().getIdentifier("type_voice", "mipmap", getPackageName());
        } else if (lowerName.endsWith(".mp4") || lowerName.endsWith(".avi") || lowerName.endsWith(".rmvb") || lowerName.endsWith(".asf") || lowerName.endsWith(".wmv") ) {
            iconId = getResources().getIdentifier("type_video", "mipmap", getPackageName());
        }
        LogUtils.log("iconId: " + iconId);

        iconView.setImageResource(iconId);
        fileNameView.setText(fileName);
        // Each branch divides by 1024 until the value drops below 1. For example, 500 shows
        // "500.0B", 1536 gives 1.5 and "1.50K", and 5242880 gives 5.0 and "5.00M". Anything of
        // 1024 T or more still shows in T.
        double fSize = fileSize / 1024.0;
        if (fSize < 1.0) {
            fileSizeView.setText((double) fileSize + "B");
        } else {
            double mSize = fSize / 1024.0;
            if (mSize < 1.0) {
                // Building the BigDecimal from Double.toString makes the half-up rounding to two
                // places act on the printed decimal rather than on the binary double.
                BigDecimal bigDecimal = new BigDecimal(Double.toString(fSize));
                fileSizeView.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K");
            } else {

                double gSize = mSize / 1024.0;
                if (gSize < 1.0) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(mSize));
                    fileSizeView.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M");
                } else {
                    double tSize = gSize / 1024.0;
                    if (tSize < 1.0) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(gSize));
                        fileSizeView.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G");
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(tSize));
                        fileSizeView.setText(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T");
                    }
                }

            }

        }

        // Downloads live in a FileReceive folder under the external cache dir, and the local copy
        // is looked up by name there.
        File receiveDir = new File(getExternalCacheDir() + "/FileReceive");
        // getName keeps only the last path segment, so "a/b/c.pdf" becomes FileReceive/c.pdf.
        File file = new File(receiveDir, new File(fileName).getName());
        // getName can still return "..", which resolves to the cache dir itself. Such names fail
        // the containment check, leave localPath empty and disable the button.
        if (!isInsideDir(receiveDir, file)) {
            LogUtils.log("invalid file name: " + fileName);
            localPath = "";
            btn.setEnabled(false);
            btn.setText("下载");
            stateView.setText("未下载");
            return;
        }
        localPath = file.getPath();
        LogUtils.log("localPath: " + localPath);
        if (file.exists()) {
            LogUtils.log("文件存在: " + localPath);
            long file_size = file.length();
            LogUtils.log("download file_size: " + file_size);

            // A local file counts as downloaded when its length equals the expected size or is
            // exactly 2 bytes longer. For example, an expected 1000 matches 1000 or 1002 bytes on
            // disk.
            if (fileSize == file_size || fileSize == file_size - 2) {
                btn.setText("打开");
                stateView.setText("已下载");
            } else {
                // A shorter file whose URL is still in downloadingTasks is treated as in progress
                // and the button is disabled. Any other mismatch offers the download again.
                if (fileSize > file_size && FileDownloadManager.Holder.instance.downloadingTasks.containsKey(fileUrl)) {
                    btn.setEnabled(false);
                    btn.setText("打开");
                    stateView.setText("下载中");
                } else {
                    btn.setText("下载");
                    stateView.setText("未下载");
                }
            }
        } else {
            LogUtils.log("文件不存在: " + localPath);
            btn.setText("下载");
            stateView.setText("未下载");
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before comparing. The trailing
     * separator stops a sibling such as FileReceive2 from passing the prefix test. An IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void initData() {
        Intent intent =  getIntent();
        fileUrl = intent.getStringExtra("file_url");
        LogUtils.log("intent file_url: " + fileUrl);
        fileName = intent.getStringExtra("file_name");
        LogUtils.log("intent file_name: " + fileName);
        // file_size defaults to 0 when the extra is absent. That shows "0.0B" and matches only a
        // local file of 0 or 2 bytes.
        fileSize = intent.getLongExtra("file_size", 0);
        LogUtils.log("intent file_size: " + fileSize);
    }

    @Override
    public void initListener() {
        // Click handling lives in DownloadClickListener, which receives this activity.
        btn.setOnClickListener(new DownloadClickListener(this));
    }

    @Override
    public void initView() {
        // View ids are looked up by name at runtime, like the layouts.
        iconView = findViewById(getResources().getIdentifier("iv_icon", "id", getPackageName()));
        fileNameView = findViewById(getResources().getIdentifier("tv_file_name", "id", getPackageName()));
        stateView = findViewById(getResources().getIdentifier("tv_state", "id", getPackageName()));
        fileSizeView = findViewById(getResources().getIdentifier("tv_file_size", "id", getPackageName()));
        progressBar = findViewById(getResources().getIdentifier("progress_bar", "id", getPackageName()));
        btn = findViewById(getResources().getIdentifier("btn", "id", getPackageName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen. Other items go to BaseActivity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void openFile() {
        // The MIME type comes from localPath's extension through FileUtils. NEW_TASK lets the
        // viewer run in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0以上
            Uri contentUri = FileProvider.getUriForFile(this, SdkConfig.fileProviderAuthority, new File(localPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, FileUtils.getMimeType(FileUtils.getExtension(localPath)));
        } else {
            intent.setDataAndType(Uri.fromFile(new File(localPath)), FileUtils.getMimeType(FileUtils.getExtension(localPath)));
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 257 is handled here. The download starts only if every requested
        // permission was granted; a cancelled request delivers no results and grants nothing.
        if (requestCode == 257) {
            boolean agree = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    agree = false;
                    break;
                }
            }
            if (agree) {
                // The button is disabled before the download starts, so it cannot start another
                // download while this one runs.
                btn.setEnabled(false);
                // Downloads fileUrl into localPath and registers this activity for the success,
                // failure and progress callbacks.
                FileDownloadManager.Holder.instance.download(fileUrl, localPath, this);
                progressBar.setVisibility(View.VISIBLE);
                stateView.setText("正在下载");
                btn.setText("正在下载");
            } else {
                Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDownloadSuccess(String file_path) {
        // localPath is replaced before posting, so the success runnable and later openFile calls
        // use the path the downloader reports.
        localPath = file_path;
        // View changes from downloader callbacks are posted with runOnUiThread, because views may
        // only be touched on the main thread.
        runOnUiThread(new DownloadSuccessRunnable(this));
    }

    @Override
    public void onDownloadFailed() {
        runOnUiThread(new DownloadFailedRunnable(this));
    }

    @Override
    public void onDownloadProgress(int progress, long file_size) {
        // Only the progress value is forwarded; file_size is not used.
        runOnUiThread(new DownloadProgressRunnable(this, progress));
    }

}
