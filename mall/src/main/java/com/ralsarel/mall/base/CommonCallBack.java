/*
 * Turns a raw JSON response body into a typed result for one request. The constructor captures the
 * concrete type argument of the subclass into mType. onSuccess(String) parses the envelope into
 * HttpResult and handles status 401 by clearing user info and posting an EventBus event. Otherwise
 * it re-parses the data field with mType and routes to onSuccess(T) or onFail. Subclasses must
 * give a concrete type argument, usually as anonymous classes, or construction throws. setType can
 * replace the captured type before a response arrives.
 */
package com.ralsarel.mall.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.ralsarel.mall.bean.HttpResult;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public abstract class CommonCallBack<T> implements BaseSubscriber.OnBaseCallBack {

    public static final int TOKEN_MISS = 401;//token失效
    public Type mType;

    public void setType(Type type) {
        this.mType = type;
    }

    public CommonCallBack() {

        // Runs in the base constructor, so mType is filled before any subclass field initializer
        // runs.
        mType = getSuperclassTypeParameter(getClass());
    }
    public static int INTERNET_ERROR = 999;

    public abstract void onSuccess(T model);

    public void onFail(int status, String error_msg) {
        ToastUtil.show(error_msg);
    }

    @Override
    public void onSuccess(String body) {
        try {
            // Parses data as a JSON tree first (numbers kept as written), then re-serializes it and
            // re-parses it with mType, since this TypeToken cannot name T.
            HttpResult<T> httpResult = new Gson().fromJson(body,
                    new TypeToken<HttpResult<JsonElement>>() {
                    }.getType());

            String data = new Gson().toJson(httpResult.getData());

            // A 401 status ends here: neither onSuccess(T) nor onFail is called, and only the
            // posted MESSAGESTATUS401 event signals it.
            if (httpResult.status == TOKEN_MISS) {
                App.clearUserInfo();
                Constants.MessageEvent messageEvent=new Constants.MessageEvent();
                messageEvent.setFlag(Constants.MESSAGESTATUS401);
                EventBus.getDefault().post(messageEvent);
                return;
            }

            // With null data no second parse happens, so a successful response reaches
            // onSuccess(T) with null.
            if (null != httpResult.data) {
                httpResult.setData(new Gson().fromJson(data, mType));
            }
            if (httpResult.isSuccess()) {
                onSuccess(httpResult.getData());
            } else {

                onFail(httpResult.status, httpResult.getErrorMessage());
            }
        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors are mapped to INTERNET_ERROR (999) with a conversion
            // message.
            e.printStackTrace();
            onFail(INTERNET_ERROR, "数据转换异常");
        }
    }

    public static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // Only the direct superclass is read. For example, new CommonCallBack<List<Foo>>(){}
        // yields List<Foo>, but a raw subclass has a plain Class superclass and fails here.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;

        parameterized.getActualTypeArguments();
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
