/*
 * Checks that starting the app initialises the chat SDK, registers push and sets the file provider
 * authority, and that the launcher activity answers on both platform channels. The static helpers
 * are shared by the other tests: launch builds MainAct, call plays Dart invoking a method on the
 * jump channel and returns the reply, listen plays Dart answering on the send channel, and logged
 * searches the log Robolectric captured.
 */
package com.li.clothingcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.li.clothingcity.utils.SPUtils;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StringCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import kefu.sdk.lib.config.SdkConfig;

/**
 * Starts the app as Android does: Robolectric creates Apps from the manifest, then the launcher
 * activity MainAct is built and set up; the log goes to stdout (robolectric.logging in pom.xml).
 * Also the helpers through which the other tests play the Dart side.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The SPUtils key for the saved visitor id; the second test writes it before launch so that
     * MainAct finds it.
     */
    static final String VISITOR_KEY = "single_visitorID" + Apps.KEFU_ARG;

    static MainAct launch() {
        return Robolectric.buildActivity(MainAct.class).setup().get();
    }

    static DartExecutor dart(MainAct act) {
        return act.getFlutterEngine().getDartExecutor();
    }

    /** Dart calls a method on com.jzhu.jump/plugin with key/value arguments; returns the reply. */
    static Object call(MainAct act, String method, String... keyValues) {
        Map<String, Object> arguments = new HashMap<>();
        // Arguments come in pairs, key then value; an odd count throws at keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            arguments.put(keyValues[i], keyValues[i + 1]);
        }
        // The placeholder stays when no reply arrives, which tells an unanswered call apart from a
        // null reply; the array lets the lambda write to it.
        Object[] reply = {"no reply"};
        // reply[0] is read right after sendFromDart returns, so only a reply given on this thread
        // during the call is seen.
        dart(act).sendFromDart(FlutterPluginJumpToAct.CHANNEL, new MethodCall(method, arguments), r -> reply[0] = r);
        return reply[0];
    }

    /** Dart listens on com.jzhu.send/plugin, keeps each string it receives and answers with answer. */
    static List<String> listen(MainAct act, String answer) {
        List<String> received = new ArrayList<>();
        dart(act).setDartMessageHandler("com.jzhu.send/plugin", (message, reply) -> {
            // Decoded with StringCodec, so the app's channel must encode strings that way for the
            // test to read back hello.
            received.add(StringCodec.INSTANCE.decodeMessage((ByteBuffer) message));
            reply.reply(StringCodec.INSTANCE.encodeMessage(answer));
        });
        return received;
    }

    static boolean logged(String text) {
        // Matches a substring of any captured message, whatever its tag.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void appStartsAndLauncherRegistersChannels() {
        // Robolectric made the application from the manifest, and Apps must return that same
        // instance.
        assertSame(RuntimeEnvironment.getApplication(), Apps.getInstance());
        assertTrue(logged("initSDK " + Apps.KEFU_APP_ID + " " + Apps.KEFU_ARG));
        assertTrue(logged("registerPush"));
        assertEquals("com.li.clothingcity.fileprovider", SdkConfig.fileProviderAuthority);

        MainAct act = launch();
        assertTrue(logged(">>>>>>注册接收>>>>>>>>>>"));
        // With no saved visitor the launcher must not log in.
        assertTrue(!logged("loginService"));

        // ping gets a null reply, and the log must show the method name that was received.
        assertNull(call(act, "ping"));
        assertTrue(logged(">>>>>>接收回调>>>>>>>>>>ping"));

        List<String> received = listen(act, "got it");
        String[] replied = new String[1];
        // The cast gives the lambda its target type as a string reply.
        act.messageChannel.send("hello", (BasicMessageChannel.Reply<String>) reply -> replied[0] = reply);
        assertEquals(List.of("hello"), received);
        assertEquals("got it", replied[0]);
    }

    @Test
    public void launchWithSavedVisitorLogsInAndLoadsChatList() {
        // With an id saved before launch, the launcher must log in with it and then load the chat
        // list, which the stub answers by clearing unread messages.
        SPUtils.save(VISITOR_KEY, "13800000000");
        launch();
        assertTrue(logged("loginService 13800000000"));
        assertTrue(logged("未读消息清空: 13800000000"));
    }
}
