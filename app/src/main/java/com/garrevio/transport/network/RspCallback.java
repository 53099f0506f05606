/*
 * Receives a request's outcome: the unwrapped data on success, otherwise an ApiException.
 */
package com.garrevio.transport.network;

public interface RspCallback<T> {

    public void onSuccess(T obj);

    public void onFail(ExceptionHandler.ApiException apiException);
}
