/*
 * Keeps a page's items in a public field that callers read and write directly.
 */
package com.ralsarel.mall.base;

import java.util.List;

/**
 * A page of results handed to the list models' handlers.
 */
public class ListResult<T> {
    public List<T> list;
}
