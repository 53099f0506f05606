/*
 * Presenter for image upload. It sends the request to a FileModel and, on success, passes the
 * returned strings to the view along with the caller's size and name.
 */
package com.ralsarel.mall.presenter;

import com.ralsarel.mall.contract.FileContract;
import com.ralsarel.mall.model.BaseListener;
import com.ralsarel.mall.model.FileModel;

import java.io.File;

public class FilePresenter extends BasePresenter<FileContract.View, FileContract.Model> implements FileContract.Presenter {

    @Override
    public FileContract.Model getModel() {
        return new FileModel();
    }

    @Override
    public void uploadImage(String path, final String size, String token, final String name, File file) {
        // The listener keeps the view bound at call time for loading and toasts. success instead
        // reads the presenter's current view field, which unBindView may have set to null.
        model.uploadImage(path, size, token, name, file, new BaseListener<FileContract.View, String[]>(view) {
            @Override
            public void success(String[] data) {
                FilePresenter.this.view.uploadImageSuccess(data, size, name);
            }
        });
    }
}
