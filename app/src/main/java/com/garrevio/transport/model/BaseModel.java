/*
 * Wraps a Retrofit service and runs its calls off the main thread. A subclass names the service
 * interface as its type argument, and the constructor builds that service into loader. Each
 * subclass method passes one of loader's observables to request, which unwraps the BaseResponse
 * and hands the data or an ApiException to the callback on the main thread.
 */
package com.garrevio.transport.model;

import com.garrevio.transport.network.ExceptionHandler;
import com.garrevio.transport.network.RetrofitFactory;
import com.garrevio.transport.network.RspCallback;
import com.garrevio.transport.network.response.BaseResponse;

import java.lang.reflect.ParameterizedType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseModel<T> {

    protected T loader;

    /**
     * Works only for a direct subclass with a concrete type argument, such as CommonModel; a raw
     * BaseModel has no ParameterizedType superclass, so the cast fails.
     */
    public BaseModel(){
        // The Retrofit service interface is the subclass's type argument
        Class clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        loader = (T) RetrofitFactory.getInstance().create(clazz);
    }

    protected <K> void request(Observable observable, RspCallback<K> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> {
                            // Emissions that are not a BaseResponse, and any result when callback
                            // is null, are dropped without a call.
                            if (callback != null && response instanceof BaseResponse) {
                                BaseResponse<K> res = (BaseResponse<K>) response;
                                // Any status other than exactly "success", null included, goes to
                                // onFail with CUSTOM_ERROR and the server's message.
                                if ("success".equals(res.getStatus())) {
                                    callback.onSuccess(res.getData());
                                } else {
                                    callback.onFail(new ExceptionHandler.ApiException(ExceptionHandler.CUSTOM_ERROR, res.getMessage()));
                                }
                            }
                        },
                        throwable -> {
                            if (callback!=null){
                                callback.onFail(ExceptionHandler.handleException((Throwable) throwable));
                            }
                        }
                );
    }

}
