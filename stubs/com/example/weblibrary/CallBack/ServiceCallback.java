// Stand-in for the customer-service chat SDK's ServiceCallback.
package com.example.weblibrary.CallBack;

public interface ServiceCallback {

    void onQuitSuccess();

    void onQuitFailed();
}
