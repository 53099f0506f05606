/*
 * Base handler whose failures show a toast and whose onBefore does nothing.
 */
package com.ralsarel.mall.base;

import com.ralsarel.mall.util.ToastUtil;

public abstract class IHandlerImp<T> implements IHandler<T> {

  @Override
  public void onFail(int status, String msg) {
    ToastUtil.show(msg);
  }

  @Override
  public void onBefore() {

  }

}
