/*
 * Callback that receives either a result of type T or a failure message string.
 */
package com.vallelia.jio.jiosdk.service;

public interface IRequestCallback<T> {
    void onResult(T result);

    void onFault(String offlineMessage);
}
