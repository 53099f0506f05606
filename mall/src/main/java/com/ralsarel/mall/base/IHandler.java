package com.ralsarel.mall.base;

/**
 * Callback contract for one request; T is the result type.
 */
public interface IHandler<T> {

  /**
   *  请求成功
   */
  void onSuccess(T t);

  /**
   * 请求失败
   * @param status
   * @param msg
   */
  void onFail(int status, String msg);

  /**
   * 请求之前的准备工作,比如:回收数据的准备
   */
  void onBefore();

}
