// Stand-in for the customer-service chat SDK's InitCallback.
package com.example.weblibrary.CallBack;

public interface InitCallback {

    void onInitSuccess();

    void onInitError(String errorMsg);
}
