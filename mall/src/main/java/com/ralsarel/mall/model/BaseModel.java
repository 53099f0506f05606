/*
 * Base model whose SMS-code request has an empty body and never calls its listener.
 */
package com.ralsarel.mall.model;

import com.ralsarel.mall.contract.BaseContract;

public class BaseModel implements BaseContract.Model{
    @Override
    public void sendSmsCodeForApp(String phone, String sign, BaseListener<BaseContract.View, String> listener) {

    }
}
