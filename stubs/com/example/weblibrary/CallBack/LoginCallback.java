// Stand-in for the customer-service chat SDK's LoginCallback.
package com.example.weblibrary.CallBack;

public interface LoginCallback {

    void onLoginSuccess(String visitorId);

    void onLoginError(String errorMsg);

    void onLoadFinish();
}
