package com.li.clothingcity;

import static com.li.clothingcity.AppStartTest.call;
import static com.li.clothingcity.AppStartTest.dart;
import static com.li.clothingcity.AppStartTest.launch;
import static com.li.clothingcity.AppStartTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.StringCodec;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {

    @Test
    public void playMp3PlaysSourceOncePrepared() {
        call(launch(), "playMp3", "mp3Url", "file:///sdcard/song.mp3");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("playing file:///sdcard/song.mp3"));
    }

    @Test
    public void recordingPathGoesToDart() {
        MainAct act = launch();
        String[] received = new String[1];
        dart(act).setDartMessageHandler("com.jzhu.send/plugin", (message, reply) -> {
            received[0] = StringCodec.INSTANCE.decodeMessage((ByteBuffer) message);
            reply.reply(StringCodec.INSTANCE.encodeMessage("ok"));
        });
        call(act, "startRecord");
        call(act, "stopRecord");

        File file = new File(received[0]);
        assertEquals(Apps.getInstance().getExternalFilesDir(null), file.getParentFile());
        assertTrue(file.getName().endsWith(".mp3") && file.exists());
        assertTrue(logged("录音文件返回给Flutter完成了：ok"));
    }
}
