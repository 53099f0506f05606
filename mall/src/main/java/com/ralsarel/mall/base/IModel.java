/*
 * Model contract whose refresh reports its result through an IHandler.
 */
package com.ralsarel.mall.base;

public interface IModel<T> {

  /**
   * 刷新数据
   */
  void refresh(IHandler<T> handler);

}
