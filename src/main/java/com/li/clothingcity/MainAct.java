/*
 * Flutter host activity that wires the native channels and, at startup, logs a previously stored
 * visitor back into the chat service. configureFlutterEngine registers the generated plugins,
 * installs FlutterPluginJumpToAct on the Dart executor's messenger, and creates messageChannel for
 * pushing recording paths to Dart. onCreate runs the same login sequence as the plugin's
 * loginChat, but only when a visitor id was saved earlier.
 */
package com.li.clothingcity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.li.clothingcity.utils.SPUtils;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StringCodec;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainAct extends FlutterActivity {

    /**
     * Stays null until configureFlutterEngine runs. The plugin's recording listener sends on it.
     */
    public BasicMessageChannel messageChannel =null;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        registerCustomPlugin(flutterEngine.getDartExecutor().getBinaryMessenger());
       // Uses a different name from the method channel, and StringCodec, so messages to Dart are
       // plain strings.
       messageChannel = new BasicMessageChannel<>(flutterEngine.getDartExecutor().getBinaryMessenger(),"com.jzhu.send/plugin", StringCodec.INSTANCE);
    }

    private void registerCustomPlugin(BinaryMessenger messenger) {
        new FlutterPluginJumpToAct(this).registerWith(messenger);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChatConfigAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    private void initChatConfigAction(){
        //登录客服
        String oldVisitorId = String.valueOf(SPUtils.get("single_visitorID"+ Apps.KEFU_ARG, ""));
        Log.e("TAG", "LoginService: " + oldVisitorId);
        if (!oldVisitorId.isEmpty()) {
        VP53Manager.getInstance().loginService(oldVisitorId, new LoginCallback() {
                @Override
                public void onLoadFinish() {
                    Log.e("TAG", "onLoadFinish");
                    String visitorId = String.valueOf(SPUtils.get("single_visitorID" + Apps.KEFU_ARG, ""));
                    if (!visitorId.isEmpty())
                        VP53Manager.getInstance().loadChatList(visitorId, new I53SdkMessageCallback());
                    else
                        isLoadFinish = true;
                }

                @Override
                public void onLoginSuccess(String visitorId) {
                    Log.e("TAG", ">>>>>>>登录服务成功 visitorId: " + visitorId);
                    // The stored id was non-empty at startup, so onLoadFinish normally loads the
                    // list. This path runs only if storage was emptied before onLoadFinish, for
                    // example by loginOutChat.
                    if (visitorId != null && !visitorId.isEmpty() && isLoadFinish) {
                        VP53Manager.getInstance().loadChatList(visitorId, new I53SdkMessageCallback());
                    }
                }

                @Override
                public void onLoginError(String errorMsg) {
                    Log.e("TAG", "登录服务失败: " + errorMsg);
                    Toast.makeText(MainAct.this, "登录服务失败- " + errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Separate from the plugin's flag of the same name; each object tracks only its own login.
     */
    boolean isLoadFinish = false;

    /**
     * Only logs new messages and unread-count clears.
     */
    private class I53SdkMessageCallback implements MessageCallback {

        @Override
        public void onNewMessage(String viewModel) {
            Log.e("TAG", "新消息: " + viewModel);
        }

        @Override
        public void onUnreadMessageClear(String visitorId) {
            Log.e("TAG", "未读消息清空: " + visitorId);
        }
    }

}
