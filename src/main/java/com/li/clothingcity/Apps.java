/*
 * Application entry point that keeps itself as a static instance, installs a process-wide uncaught
 * exception handler, then sets up SPUtils storage and the VP53Manager SDK at startup.
 */
package com.li.clothingcity;

import android.app.Application;

import com.example.weblibrary.CallBack.InitCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.li.clothingcity.crash.MyCrashHandler;
import com.li.clothingcity.utils.SPUtils;

public class Apps extends Application {

    /** 53客服AppID **/
    public static String KEFU_APP_ID = "YOUR_KEFU_APP_ID";
    /** 53网站账号 **/
    public static String KEFU_ARG = "YOUR_KEFU_ARG";

    /**
     * Set in onCreate and null before it runs. getInstance returns it, and FlutterPluginJumpToAct
     * uses it for the recorder and files dir.
     */
    public static Apps mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler());
        init53SDK();

    }

    /** 初始化53客服SDK **/
    private void init53SDK() {
        /** 初始化客服SDK存储 **/
        SPUtils.init(getApplicationContext(),"WT");
        // Storage is initialised first because MainAct and the plugin read and write the visitor
        // id through SPUtils. Push registration runs only after the SDK reports a successful init.
        VP53Manager.getInstance().initSDK(KEFU_APP_ID, KEFU_ARG, true, this, new InitCallback() {
            @Override
            public void onInitSuccess() {
                VP53Manager.getInstance().registerPush("","");
            }

            @Override
            public void onInitError(String errorMsg) {
            }
        });
    }
    public static Apps getInstance() {
        return mApp;
    }

}
