/*
 * Extends the base contract for image upload. The presenter takes the same five arguments as
 * ApiManager.uploadImage, the model adds a BaseListener typed with String[], and the view is
 * handed an array of paths along with the size and type.
 */
package com.ralsarel.mall.contract;

import com.ralsarel.mall.model.BaseListener;

import java.io.File;

public class FileContract {
    public static final String CREATE_THUMB = "1";
    public static final String CREATE_THUMB_MODE_FIT = "fit";

    public interface View extends BaseContract.View {
        void uploadImageSuccess(String[] pathArr, String size, String type);
    }

    public interface Model extends BaseContract.Model {
        void uploadImage(
                String thumb,
                String size,
                String type,
                String name,
                File file,
                BaseListener<View, String[]> listener);
    }

    public interface Presenter extends BaseContract.Presenter {
        void uploadImage(
                String thumb,
                String size,
                String type,
                String name,
                File file);
    }
}
