/*
 * Generic success or failure callback that carries a typed result.
 */
package com.evdelin.app.views.interfaces;

public interface CallBack <T>{
    void onSuccess(T result);
    void onFailure(Exception exception);
}
