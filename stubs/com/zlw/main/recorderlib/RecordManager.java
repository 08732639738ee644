// Stand-in for the recorder library's shared recorder. There is no microphone here: start() makes
// the recording's file, named by the time it started, and nothing is captured into it; stop() ends
// it and hands the file to the result listener.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final RecordManager instance = new RecordManager();

    private Application application;
    private boolean showLog;
    private RecordConfig recordConfig = new RecordConfig();
    private RecordResultListener recordResultListener;
    private String recordDir;
    private File recording;

    public static RecordManager getInstance() {
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.application = application;
        this.showLog = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) { recordConfig.setFormat(format); }
    public RecordConfig getRecordConfig() { return recordConfig; }
    public void changeRecordConfig(RecordConfig recordConfig) { this.recordConfig = recordConfig; }
    public void setRecordResultListener(RecordResultListener listener) { this.recordResultListener = listener; }
    public void changeRecordDir(String recordDir) { this.recordDir = recordDir; }

    public void start() {
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(recordDir, "record_" + name + recordConfig.getFormat().getExtension());
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            recording = file;
        } catch (IOException e) {
            Log.e("RecordManager", "cannot create " + file, e);
        }
    }

    public void stop() {
        File file = recording;
        if (file == null) {
            return;
        }
        recording = null;
        if (recordResultListener != null) {
            recordResultListener.onResult(file);
        }
    }
}
