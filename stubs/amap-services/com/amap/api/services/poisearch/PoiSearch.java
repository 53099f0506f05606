// Stand-in for AMap's search SDK com.amap.api.services.poisearch.PoiSearch: keyword search over the
// place table (core.PlaceTable) instead of AMap's servers. A place matches when its name or street
// address holds the keyword, it lies in the query's city (when one is given) and its category is
// one of the query's '|'-separated types (when given). Pages count from 0; the answer reaches the
// listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        List<String> types = TextUtils.isEmpty(q.types) ? null : Arrays.asList(q.types.split("\\|"));
        List<PoiItem> matches = new ArrayList<>();
        for (PoiItem place : PlaceTable.all()) {
            // An empty keyword matches nothing here, where AMap's search accepts a query by types
            // alone.
            boolean named = !TextUtils.isEmpty(q.keyword)
                    && (place.getTitle().contains(q.keyword) || place.getSnippet().contains(q.keyword));
            // The city is a strict filter here; AMap's search treats it only as a preference
            // unless setCityLimit(true) is set.
            boolean inCity = TextUtils.isEmpty(q.city) || place.getCityName().equals(q.city)
                    || place.getAdCode().equals(q.city);
            if (named && inCity && (types == null || types.contains(place.getTypeDes()))) {
                matches.add(place);
            }
        }
        int from = Math.min(q.pageNum * q.pageSize, matches.size());
        final PoiResult result = new PoiResult(new ArrayList<>(matches.subList(from, Math.min(from + q.pageSize, matches.size()))));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Success is reported even with no network, where AMap's SDK reports a network
                    // error code.
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public static class Query {
        private final String keyword;
        private final String types;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String types, String city) {
            this.keyword = keyword;
            this.types = types;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
