/*
 * Paged model contract: refresh and loadMore both deliver ListResult pages to a handler.
 */
package com.ralsarel.mall.base;

public interface IListModel<T> extends IModel<ListResult<T>> {
  /**
   * 加载更多
   * @param handler
   */
  void loadMore(IHandler< ListResult<T> > handler);

  /**
   * 是否有更多数据
   */
  boolean hasMoreData();
}
