/*
 * Keeps one process-wide contact for display, which ServiceInfoFragment reads when its page
 * becomes visible. It starts as an empty Contacter, so reads before any fetch still find an
 * object. updateContacter fetches the contact and replaces it when the reply succeeds.
 */
package com.garrevio.transport.util;

import com.garrevio.transport.model.CommonModel;
import com.garrevio.transport.network.ExceptionHandler;
import com.garrevio.transport.network.RspCallback;
import com.garrevio.transport.network.response.ApiContacter;
import com.garrevio.transport.network.response.Contacter;

public class CommonInfo {

    private static CommonInfo mInstance;
    private Contacter contacter = new Contacter();

    private CommonInfo() {
    }

    public static CommonInfo getInstance() {
        if (mInstance == null) {
            synchronized (CommonInfo.class) {
                if (mInstance == null) {
                    mInstance = new CommonInfo();
                }
            }
        }
        return mInstance;
    }

    private CommonModel model;

    public Contacter getContacter() {
        return contacter;
    }

    /**
     * Asynchronous: contacter changes on the main thread after the reply arrives, and a failure
     * leaves the previous contact in place. The model is created once and reused.
     */
    public void updateContacter() {
        if (model == null) {
            model = new CommonModel();
        }
        model.getContacter(new RspCallback<ApiContacter>() {
            @Override
            public void onSuccess(ApiContacter obj) {
                contacter = obj.getContactMap();
            }

            @Override
            public void onFail(ExceptionHandler.ApiException apiException) {

            }
        });
    }
}
