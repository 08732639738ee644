/*
 * Sets a handler that records what it receives as the default, then runs the application's
 * onCreate, which must install a MyCrashHandler in its place. The installed handler must log the
 * crash under its tag and pass the very same throwable to the recording handler.
 */
package com.li.clothingcity.crash;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.li.clothingcity.Apps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyCrashHandlerTest {

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOn() {
        Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        Apps.getInstance().onCreate();
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof MyCrashHandler);

        RuntimeException crash = new RuntimeException("boom");
        installed.uncaughtException(Thread.currentThread(), crash);
        assertTrue(ShadowLog.getLogsForTag("MyCrashHandler").stream().anyMatch(item -> item.throwable == crash));
        assertSame(crash, handedOn[0]);
        // Clears the process-wide default so that later tests do not inherit it.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
