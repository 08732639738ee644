/*
 * Checks, through AppStartTest's Dart-side helpers, that playMp3 starts playback only after the
 * player reports that it is prepared, and that a start and stop pair of recording calls sends the
 * recording's path to Dart, whose answer is then logged.
 */
package com.li.clothingcity;

import static com.li.clothingcity.AppStartTest.call;
import static com.li.clothingcity.AppStartTest.launch;
import static com.li.clothingcity.AppStartTest.listen;
import static com.li.clothingcity.AppStartTest.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Test
    public void playMp3PlaysSourceOncePrepared() {
        call(launch(), "playMp3", "mp3Url", "file:///sdcard/song.mp3");
        // Preparing is posted to the main looper, so playback can only start once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("playing file:///sdcard/song.mp3"));
    }

    @Test
    public void recordingPathGoesToDart() {
        MainAct act = launch();
        List<String> received = listen(act, "ok");
        // Both calls reply with a one-element array holding null.
        assertArrayEquals(new Object[] {null}, (Object[]) call(act, "startRecord"));
        assertArrayEquals(new Object[] {null}, (Object[]) call(act, "stopRecord"));

        File file = new File(received.get(0));
        // The recording must be in the app's external files folder and, with the MP3 format, end
        // in .mp3.
        assertEquals(Apps.getInstance().getExternalFilesDir(null), file.getParentFile());
        assertTrue(file.getName().endsWith(".mp3") && file.exists());
        assertTrue(logged("录音文件返回给Flutter完成了：ok"));
    }
}
