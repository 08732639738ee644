// Stand-in for the audio player library's channel setting.
package com.ywl5320.libenum;

public enum MuteEnum {
    MUTE_CENTER
}
