/*
 * Tracks paging for a list model. refresh resets pageIndex to 1 and loadMore increments it; each
 * then calls the subclass's request, which can read pageIndex and pageSize (10 by default).
 * hasMoreData returns true unconditionally.
 */
package com.ralsarel.mall.base;

public abstract class IListModelImp<T> implements IListModel<T> {

  protected int pageIndex = 1;

  protected int pageSize = 10;

  protected int totalCount ;

  public IListModelImp() {
    this(10);
  }

  public IListModelImp(int pageSize) {
    this.pageSize = pageSize;
  }

  @Override
  public void loadMore(IHandler< ListResult<T> > handler) {
    pageIndex++;
    request(handler);
  }

  @Override
  public void refresh(IHandler< ListResult<T >> handler) {
    pageIndex = 1;
    request(handler);
  }

  @Override
  public boolean hasMoreData() {
    return true;
  }

  public abstract void request(IHandler< ListResult<T >> handler);


}
