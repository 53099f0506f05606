/*
 * Presenter contract wiring an IModel to an IViewAdapter of type T.
 */
package com.ralsarel.mall.base;

public interface IPresent<T> {

  void build();

  void refresh();

  void dettchView();

  void setModel(IModel<T> model);

  void setView(IViewAdapter<T> view);

}
