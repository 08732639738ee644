// Stand-in for the customer-service chat SDK's look settings: each setter keeps its value, and
// apply() makes the kept values the chat's current look.
package com.example.weblibrary.Manager;

import com.example.weblibrary.Bean.TitleTheme;

import java.util.HashMap;
import java.util.Map;

public class ChatConfigManager {

    private final Map<String, Object> kept = new HashMap<>();
    private final Map<String, Object> applied = new HashMap<>();

    public ChatConfigManager setStatusBarColor(int color) { return keep("statusBarColor", color); }
    public ChatConfigManager setTitleBackImage(int resId) { return keep("titleBackImage", resId); }
    public ChatConfigManager setTitleBackgroundColor(int color) { return keep("titleBackgroundColor", color); }
    public ChatConfigManager setTitleTheme(TitleTheme theme) { return keep("titleTheme", theme); }
    public ChatConfigManager setTitleElevationHeight(int height) { return keep("titleElevationHeight", height); }
    public ChatConfigManager setSystemTipsBackgroundColor(int color) { return keep("systemTipsBackgroundColor", color); }
    public ChatConfigManager setSystemTipsTextColor(int color) { return keep("systemTipsTextColor", color); }
    public ChatConfigManager setRightChatBubbleBackgroundColor(int color) { return keep("rightChatBubbleBackgroundColor", color); }
    public ChatConfigManager setRightChatTextColor(int color) { return keep("rightChatTextColor", color); }
    public ChatConfigManager setRightChatBubbleRadius(int radius) { return keep("rightChatBubbleRadius", radius); }
    public ChatConfigManager setLeftChatBubbleBackgroundColor(int color) { return keep("leftChatBubbleBackgroundColor", color); }
    public ChatConfigManager setLeftChatTextColor(int color) { return keep("leftChatTextColor", color); }
    public ChatConfigManager setLeftChatBubbleRadius(int radius) { return keep("leftChatBubbleRadius", radius); }
    public ChatConfigManager setRefreshingHeaderText(String text) { return keep("refreshingHeaderText", text); }
    public ChatConfigManager setRefreshingHeaderTextColor(int color) { return keep("refreshingHeaderTextColor", color); }

    public void apply() {
        applied.clear();
        applied.putAll(kept);
    }

    /** The applied title theme; black when none was applied. */
    public TitleTheme getTitleTheme() {
        Object theme = applied.get("titleTheme");
        return theme == null ? TitleTheme.black : (TitleTheme) theme;
    }

    private ChatConfigManager keep(String key, Object value) {
        kept.put(key, value);
        return this;
    }
}
