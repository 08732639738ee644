// Stand-in for the customer-service chat SDK's ChatActivityCallback.
package com.example.weblibrary.CallBack;

public interface ChatActivityCallback {

    void onChatActivityFinished();
}
