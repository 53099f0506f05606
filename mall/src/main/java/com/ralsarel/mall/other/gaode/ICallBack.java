/*
 * Callback interface that reports completion for one integer position.
 */
package com.ralsarel.mall.other.gaode;

public interface ICallBack {
    void onCompleted(int position);
}
