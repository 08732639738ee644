// Stand-in for the audio player library's prepared listener.
package com.ywl5320.listener;

public interface OnPreparedListener {
    void onPrepared();
}
