/*
 * Covers the chat login, open and logout methods that Dart calls on MainAct, checking what SPUtils
 * holds, the log and the toasts. The chat SDK here is the VP53Manager in stubs, which answers on
 * the calling thread, so each check can follow its call directly.
 */
package com.li.clothingcity;

import static com.li.clothingcity.AppStartTest.VISITOR_KEY;
import static com.li.clothingcity.AppStartTest.call;
import static com.li.clothingcity.AppStartTest.launch;
import static com.li.clothingcity.AppStartTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.li.clothingcity.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void loginChatSavesIdAndLoadsChatListOnce() {
        call(launch(), "loginChat", "userMobile", "13900000000");
        assertEquals("13900000000", SPUtils.get(VISITOR_KEY, ""));
        // Exactly one such message: the chat list must be loaded once for each login.
        assertEquals(1, ShadowLog.getLogs().stream().filter(item -> item.msg.equals("未读消息清空: 13900000000")).count());
    }

    @Test
    public void loginChatErrorShowsToast() {
        call(launch(), "loginChat", "userMobile", "");
        // The toast joins a fixed prefix and the SDK's error text for an empty id.
        assertEquals("登录服务失败- visitor id is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinChatOpensChatAfterLogin() {
        MainAct act = launch();
        call(act, "loginChat", "userMobile", "13900000000");
        call(act, "joinChat");
        assertTrue(logged("进入聊天页面完成onChatActivityFinished"));
    }

    @Test
    public void loginOutChatClearsStorageAndFailsWithNoVisitor() {
        MainAct act = launch();
        call(act, "loginChat", "userMobile", "13900000000");
        call(act, "loginOutChat");
        // After logout the saved id is gone, so get gives back the default.
        assertEquals("", SPUtils.get(VISITOR_KEY, ""));
        assertTrue(logged("服务退出成功"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // A second logout finds no visitor, so the failure toast must show.
        call(act, "loginOutChat");
        assertEquals("退出失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
