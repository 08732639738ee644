// Stand-in for the customer-service chat SDK's MessageCallback.
package com.example.weblibrary.CallBack;

public interface MessageCallback {

    void onNewMessage(String viewModel);

    void onUnreadMessageClear(String visitorId);
}
