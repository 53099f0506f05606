/*
 * View-side contract that receives a loaded value through bindData.
 */
package com.ralsarel.mall.base;

public interface IViewAdapter<T> {

  void bindData(T t);

}
