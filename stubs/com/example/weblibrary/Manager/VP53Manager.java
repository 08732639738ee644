// Stand-in for the customer-service chat SDK and its server, which can't be had here. It keeps the
// SDK's state in one shared instance, logs each call and answers on the calling thread. The chat
// screen isn't rebuilt, and the server holds no messages.
package com.example.weblibrary.Manager;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.example.weblibrary.Bean.WebProphetMessage;
import com.example.weblibrary.CallBack.ChatActivityCallback;
import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.ServiceCallback;

import java.util.ArrayList;

import kefu.sdk.lib.config.SdkConfig;

public class VP53Manager {

    private static final String TAG = "VP53Manager";
    private static final VP53Manager instance = new VP53Manager();

    private final ChatConfigManager chatConfigManager = new ChatConfigManager();
    private String appId;
    private String visitorId;

    public static VP53Manager getInstance() {
        return instance;
    }

    public ChatConfigManager getChatConfigManager() {
        return chatConfigManager;
    }

    public void initSDK(String appId, String arg, boolean debug, Application application, InitCallback callback) {
        if (appId == null || appId.isEmpty() || arg == null || arg.isEmpty()) {
            callback.onInitError("appId and arg are required");
            return;
        }
        this.appId = appId;
        SdkConfig.fileProviderAuthority = application.getPackageName() + ".fileprovider";
        Log.i(TAG, "initSDK " + appId + " " + arg);
        callback.onInitSuccess();
    }

    public void registerPush(String pushToken, String pushType) {
        Log.i(TAG, "registerPush for " + appId);
    }

    public void loginService(String visitorId, LoginCallback callback) {
        if (appId == null) {
            callback.onLoginError("SDK not initialised");
        } else if (visitorId == null || visitorId.isEmpty()) {
            callback.onLoginError("visitor id is empty");
        } else {
            this.visitorId = visitorId;
            Log.i(TAG, "loginService " + visitorId);
            callback.onLoginSuccess(visitorId);
            callback.onLoadFinish();
        }
    }

    public void loadChatList(String visitorId, MessageCallback callback) {
        callback.onUnreadMessageClear(visitorId);
    }

    public void startChatActivity(String arg, String type, String title, Activity activity,
                                  ArrayList<WebProphetMessage> messages, ChatActivityCallback callback) {
        if (visitorId != null) {
            Log.i(TAG, "startChatActivity " + title + " for " + visitorId);
            callback.onChatActivityFinished();
        }
    }

    public void quitService(ServiceCallback callback) {
        if (visitorId == null) {
            callback.onQuitFailed();
        } else {
            visitorId = null;
            callback.onQuitSuccess();
        }
    }
}
