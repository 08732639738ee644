// Stand-in for the audio player library's shared player. There is no sound device here: it keeps
// the settings, prepares the source asynchronously on the main looper, as the real player reports
// later than prePared() returns, and start() logs the source it plays.
package com.ywl5320.libmusic;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ywl5320.libenum.MuteEnum;
import com.ywl5320.libenum.SampleRateEnum;
import com.ywl5320.listener.OnPreparedListener;

public class WlMusic {

    private static final WlMusic instance = new WlMusic();

    private String source;
    private String preparedSource;
    private boolean callBackPcmData;
    private boolean showPCMDB;
    private boolean playCircle;
    private int volume;
    private float playSpeed;
    private float playPitch;
    private MuteEnum mute;
    private SampleRateEnum convertSampleRate;
    private OnPreparedListener onPreparedListener;
    private boolean playing;

    public static WlMusic getInstance() {
        return instance;
    }

    public void setSource(String source) { this.source = source; }
    public void setCallBackPcmData(boolean callBackPcmData) { this.callBackPcmData = callBackPcmData; }
    public void setShowPCMDB(boolean showPCMDB) { this.showPCMDB = showPCMDB; }
    public void setPlayCircle(boolean playCircle) { this.playCircle = playCircle; }
    public void setVolume(int volume) { this.volume = volume; }
    public void setPlaySpeed(float playSpeed) { this.playSpeed = playSpeed; }
    public void setPlayPitch(float playPitch) { this.playPitch = playPitch; }
    public void setMute(MuteEnum mute) { this.mute = mute; }
    public void setConvertSampleRate(SampleRateEnum convertSampleRate) { this.convertSampleRate = convertSampleRate; }
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) { this.onPreparedListener = onPreparedListener; }

    public void prePared() {
        final String toPrepare = source;
        if (toPrepare == null || toPrepare.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            preparedSource = toPrepare;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
    }

    public void start() {
        playing = true;
        Log.i("WlMusic", "playing " + preparedSource);
    }
}
