/*
 * Bridges a Flutter method channel to native audio playback, audio recording and the VP53Manager
 * chat service. MainAct builds one instance and calls registerWith, which installs a second
 * instance bound to the same activity as the real handler. playMp3 streams a URL through WlMusic.
 * loginChat styles the chat screen and logs the visitor in, joinChat opens the chat activity, and
 * loginOutChat clears storage and quits. startRecord and stopRecord drive RecordManager, and the
 * finished file path goes back to Dart over MainAct.messageChannel.
 */
package com.li.clothingcity;

import android.graphics.Color;
import android.media.AudioFormat;
import android.widget.Toast;

import com.example.weblibrary.Bean.TitleTheme;
import com.example.weblibrary.Bean.WebProphetMessage;
import com.example.weblibrary.CallBack.ChatActivityCallback;
import com.example.weblibrary.CallBack.LoginCallback;
import com.example.weblibrary.CallBack.MessageCallback;
import com.example.weblibrary.CallBack.ServiceCallback;
import com.example.weblibrary.Manager.VP53Manager;
import com.li.clothingcity.utils.SPUtils;
import com.ywl5320.libenum.MuteEnum;
import com.ywl5320.libenum.SampleRateEnum;
import com.ywl5320.libmusic.WlMusic;
import com.ywl5320.listener.OnPreparedListener;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import io.flutter.Log;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives calls from Dart on CHANNEL and dispatches them by method name, then answers success.
 * Names not listed here are answered as not implemented.
 */
public class FlutterPluginJumpToAct implements MethodChannel.MethodCallHandler {

    /**
     * Used as the Context for toasts and the chat activity, and as the owner of messageChannel.
     */
    private MainAct mAct;

    public FlutterPluginJumpToAct(MainAct mAct) {
        this.mAct = mAct;
    }

    /**
     * Static, so each registerWith call overwrites it and only the last channel is kept here.
     */
    static MethodChannel channel;
    public static String CHANNEL = "com.jzhu.jump/plugin";

    public void registerWith(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, CHANNEL);
        // A new instance, not this one, becomes the handler. It shares mAct, but isLoadFinish
        // lives on that new instance.
        channel.setMethodCallHandler(new FlutterPluginJumpToAct(mAct));
        Log.w("TAG",">>>>>>注册接收>>>>>>>>>>");
    }


    /**
     * 实现onMethodCall这个方法
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.w("TAG",">>>>>>接收回调>>>>>>>>>>"+call.method);
        if (call.method.equals("playMp3")) {
            onPlayMusicAction(call,result);
        } else if(call.method.equals("loginChat")){
            loginChatAction(call,result);
        }  else if(call.method.equals("joinChat")){
            joinChatAction();
        }  else if(call.method.equals("loginOutChat")){
            loginOutChatAction();
        } else if(call.method.equals("startRecord")){
            onStartRecordAction(call,result);
        }else if(call.method.equals("stopRecord")){
            onStopRecordAction(call, result);
        } else {
            result.notImplemented();
            return;
        }
        // Success is sent as soon as the action is dispatched, before playback, login, quit or
        // recording finish. Dart learns results only through later channel messages or not at all.
        result.success(null);
    }

    private void onPlayMusicAction(MethodCall call, MethodChannel.Result result){
        String mp3Url = call.argument("mp3Url");
        final WlMusic wlMusic = WlMusic.getInstance();
        //设置播放地址(在播放前调用)
        wlMusic.setSource(mp3Url);
        //设置是否需要 设置 PCM 数据回调 true 或 false
        wlMusic.setCallBackPcmData(true);
        //设置是否需要 设置 分贝 值回调 true 或 false
        wlMusic.setShowPCMDB(true);
        //设置是否循环播放
        wlMusic.setPlayCircle(false);
        //设置音量大小
        wlMusic.setVolume(80);
        //设置播放速度
        wlMusic.setPlaySpeed(1.0f);
        //设置音调
        wlMusic.setPlayPitch(1.0f);
        //设置声道
        wlMusic.setMute(MuteEnum.MUTE_CENTER);

        //设置重采样音频比率
        wlMusic.setConvertSampleRate(SampleRateEnum.RATE_44100);

        //解析音频文件
        wlMusic.prePared();

        //设置prepared监听函数，当文件解析成功之后会回调此方法
        wlMusic.setOnPreparedListener(new OnPreparedListener() {
            // Playback starts only from this callback, after the file has been parsed.
            @Override
            public void onPrepared() {
                //文件解析成功后开始播放
                wlMusic.start();
            }
        });
    }

    private void loginChatAction(MethodCall call, MethodChannel.Result result){
        // The mobile number sent from Dart serves as the visitor id for the chat login.
        String userMobile = call.argument("userMobile");
        //自定义对话框UI
        VP53Manager.getInstance().getChatConfigManager()
                //设置状态栏颜色
                .setStatusBarColor(Color.parseColor("#FFFFFF"))
                //设置标题栏返回图标
                .setTitleBackImage(R.mipmap.pic_back_black)
                //设置标题栏背景色
                .setTitleBackgroundColor(Color.parseColor("#FFFFFF"))
                //设置标题栏主色调
                .setTitleTheme(TitleTheme.black)
                //设置标题栏投影高度
                .setTitleElevationHeight(1)
                //设置系统消息背景颜色
                .setSystemTipsBackgroundColor(Color.parseColor("#EEEEEE"))
                //设置系统消息文字颜色
                .setSystemTipsTextColor(Color.parseColor("#000000"))
                //设置自己聊天气泡背景色
                .setRightChatBubbleBackgroundColor(Color.parseColor("#EEEEEE"))
                //设置自己聊天文字颜色
                .setRightChatTextColor(Color.BLACK)
                //设置自己聊天气泡圆角半径
                .setRightChatBubbleRadius(5)
                //设置对方聊天气泡背景色
                .setLeftChatBubbleBackgroundColor(Color.parseColor("#EEEEEE"))
                //设置对方聊天文字颜色
                .setLeftChatTextColor(Color.BLACK)
                //设置对方聊天气泡圆角半径
                .setLeftChatBubbleRadius(5)
                //设置下拉刷新文字
                .setRefreshingHeaderText("下拉刷新")
                //设置下拉刷新文字颜色
                .setRefreshingHeaderTextColor(Color.parseColor("#f18932"))
                //应用配置
                .apply();


        //登录客服
        // The id is stored before loginService, because onLoadFinish reads it back from storage,
        // not from userMobile.
        SPUtils.save("single_visitorID" + Apps.KEFU_ARG, userMobile);
        Log.e("TAG", "LoginService: " + userMobile);
        // The two callbacks may arrive in either order, and the chat list should load once.
        // Because the id was just saved, onLoadFinish normally loads it with userMobile.
        // onLoginSuccess loads it only when onLoadFinish ran earlier and found an empty stored id,
        // which sets the flag.
        VP53Manager.getInstance().loginService(userMobile, new LoginCallback() {
            @Override
            public void onLoginSuccess(String visitorId) {
                Log.e("TAG", ">>>>>>>登录服务成功 visitorId: " + visitorId);
                // For example, if userMobile is "" and onLoadFinish runs first, it sets the flag.
                // onLoginSuccess then loads the list with the SDK's visitorId.
                if (visitorId != null && !visitorId.isEmpty() && isLoadFinish) {
                    VP53Manager.getInstance().loadChatList(visitorId, new I53SdkMessageCallback());
                }
            }
            @Override
            public void onLoginError(String errorMsg) {
                Log.e("TAG", "登录服务失败: " + errorMsg);
                Toast.makeText(mAct, "登录服务失败- " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onLoadFinish() {
                Log.e("TAG", ">>>>>>>>>>onLoadFinish");
                String visitorId = String.valueOf(SPUtils.get("single_visitorID"+ Apps.KEFU_ARG, ""));
                if (!visitorId.isEmpty())
                    VP53Manager.getInstance().loadChatList(visitorId, new I53SdkMessageCallback());
                else
                    isLoadFinish = true;
            }
        });
    }

    /**
     * Starts false and is only ever set to true, so once set it stays set for the life of this
     * handler.
     */
    boolean isLoadFinish = false;

    private void joinChatAction(){
        //进入聊天界面
        ArrayList<WebProphetMessage> webProphetMessages = new ArrayList<>();
        // An empty list of prophet messages is passed. "1" and the title are handed to the SDK as
        // they stand.
        VP53Manager.getInstance().startChatActivity(Apps.KEFU_ARG, "1", "在线客服", mAct, webProphetMessages, new ChatActivityCallback() {
            @Override
            public void onChatActivityFinished() {
                Log.e("TAG", ">>>>>>>>>>>>进入聊天页面完成onChatActivityFinished");
            }
        });
    }

    private void loginOutChatAction(){
        Log.e("TAG", ">>>>>>>>>>>>退出成功");
        // Storage is cleared before quitService and whatever its result. The saved visitor id is
        // gone even if quitting fails, so the next MainAct start skips the automatic login.
        SPUtils.clear();
        VP53Manager.getInstance().quitService(new ServiceCallback() {
            @Override
            public void onQuitSuccess() {
                Log.e("TAG", "服务退出成功");
            }
            @Override
            public void onQuitFailed() {
                Toast.makeText(mAct, "退出失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onStartRecordAction(MethodCall call, MethodChannel.Result result){
        // Each startRecord call reinitialises the shared RecordManager as MP3 at 16000 Hz with
        // 16-bit PCM, and replaces the result listener.
        RecordManager recordManager = RecordManager.getInstance();
        //初始化
        recordManager.init(Apps.getInstance(), true);
        //录音音频格式
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        //采样率
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        //编码格式
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        //录音回调
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File file) {
                String path = file.getAbsolutePath();
                android.util.Log.e("TAG",">>>>>>>>>>>>>录音文件路径："+path);
                // Sends the recorded file's absolute path to Dart as a plain string. It relies on
                // MainAct.configureFlutterEngine having created messageChannel.
                mAct.messageChannel.send(path, new BasicMessageChannel.Reply<String>() {
                    @Override
                    public void reply(String reply) {
                        android.util.Log.e("TAG",">>>>>>>>>>>>>录音文件返回给Flutter完成了："+reply);
                    }
                });
            }
        });
        //录音文件根目录
        recordManager.changeRecordDir(getRootFilePath());
        //开始录音
        recordManager.start();
    }

    private void onStopRecordAction(MethodCall call, MethodChannel.Result result){
        // No result is sent from here. The path reaches Dart only through the listener set in
        // onStartRecordAction.
        RecordManager recordManager = RecordManager.getInstance();
        //停止录音
        recordManager.stop();
    }

    // 获取录音文件根路径
    public String getRootFilePath() {
        // The app-specific external files dir needs no storage permission from API 19 on.
        return Apps.getInstance().getExternalFilesDir(null).getAbsolutePath();
    }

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
