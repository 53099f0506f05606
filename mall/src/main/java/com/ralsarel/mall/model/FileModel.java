/*
 * Model for image upload whose uploadImage has an empty body, so the listener it receives is never
 * called.
 */
package com.ralsarel.mall.model;

import com.ralsarel.mall.contract.FileContract;

import java.io.File;

public class FileModel extends BaseModel implements FileContract.Model {
    @Override
    public void uploadImage(String path, String size, String token, String name, File file, BaseListener<FileContract.View, String[]> listener) {
    }
}
