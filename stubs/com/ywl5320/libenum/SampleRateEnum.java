// Stand-in for the audio player library's resample rate.
package com.ywl5320.libenum;

public enum SampleRateEnum {
    RATE_44100
}
