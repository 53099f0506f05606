/*
 * List view adapter contract with collection refresh, loadMore and indexed item lookup.
 */
package com.ralsarel.mall.base;

import java.util.Collection;

public interface IListAdapter<T> extends IViewAdapter {

    void refresh(Collection<T> collection);

    void loadMore(Collection<T> collection);

    T getItem(int position);
}
