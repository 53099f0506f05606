/*
 * Drives a keyword place-search panel. Text typed into the field is posted on the default EventBus
 * as a PoiSearchEvent, and results come back through updateSearchResult, which appends them to
 * poiList for the list adapter. pageIndex and poiList are shared state: each text change or
 * clearSearchResult resets both, and a pull on the refresh layout asks for the next page only once
 * a first page is held. Showing the fragment slides the search bar in and opens the keyboard,
 * while cancelling or hiding slides it out and hides the keyboard. A tapped row is posted as an
 * OnKeywordsResultChosenEvent.
 */
package com.ralsarel.mall.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.util.DimenTool;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class KeywordsSearchFrg extends BaseFragment {

    @BindView(R.id.rl_search_area)
    RelativeLayout rlSearchArea;
    @BindView(R.id.et_key_words)
    EditText etKeyWords;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindColor(R.color.white)
    int colorWhite;
    @BindColor(R.color.half_tranparent)
    int colorHalfTransparent;

    private PoiSearchAdapter mAdapter;

    /**
     * Page number of the last request. It is 0 for the first page, goes up by one per refresh
     * pull, and is reset on each text change.
     */
    private int pageIndex = 0;
    /**
     * Results gathered across pages. Null means no result yet, which getCount reports as 0 rows.
     */
    private ArrayList<PoiItem> poiList;

    public static KeywordsSearchFrg build() {
        return new KeywordsSearchFrg();
    }

    @Override
    protected int getContentResource() {
        return R.layout.frg_keywords_search;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        afterView();
    }

    /**
     * Order matters here: initView creates mAdapter and the listeners before the animation and
     * keyboard steps run.
     */
    public void afterView() {
        initView();
        playDropdownAnimation(false);
        openSoftKey();
    }

    private void initView() {
        etKeyWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new search, so paging and held results are reset before the
                // adapter is told to redraw.
                pageIndex = 0;
                poiList = null;
                if (TextUtils.isEmpty(s)) {
                    // An emptied field posts no search. It starts the header refresh with poiList
                    // already cleared and dims the background.
                    twinkRefreshLayout.startRefresh();
                    rlRoot.setBackgroundColor(colorHalfTransparent);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new PoiSearchEvent(s.toString()));
                }
            }
        });
        mAdapter = new PoiSearchAdapter();
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        // Paging is driven by the top pull, not by a bottom load-more.
        twinkRefreshLayout.setEnableLoadmore(false);
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Paging only continues an existing result set; nothing is requested before the
                // first page arrives, so the pull ends at once.
                if (poiList == null || poiList.size() == 0) {
                    refreshLayout.finishRefreshing();
                    return;
                }
                PoiSearchEvent mPoiSearchEvent = new PoiSearchEvent(etKeyWords.getText().toString());
                // This is a pre-increment, so the first pull after page 0 asks for page 1, and
                // after two pulls pageNum is 2.
                mPoiSearchEvent.setPageNum(++pageIndex);
                EventBus.getDefault().post(mPoiSearchEvent);
            }
        });
        rlRoot.setBackgroundColor(colorHalfTransparent);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // position indexes poiList directly because the adapter shows its items in the same
            // order.
            EventBus.getDefault().post(new OnKeywordsResultChosenEvent(poiList.get(position)));
        });
        listView.setAdapter(mAdapter);
    }

    @OnClick(R.id.tv_cancel)
    public void cancelSearch() {
        playDropdownAnimation(true);
        hideSoftKey();
        EventBus.getDefault().post(new SearchPoiPopHideEvent());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            clearSearchResult();
            hideSoftKey();
            rlRoot.setBackgroundColor(colorHalfTransparent);
        } else {
            // Clearing the text fires afterTextChanged, which resets paging and takes the
            // empty-field branch.
            etKeyWords.setText("");
            etKeyWords.requestFocus();
            playDropdownAnimation(false);
            openSoftKey();
        }
    }

    private void playDropdownAnimation(boolean isCancel) {
        // Cancelling moves the bar from 0 up to -50dp. Opening moves it from -50dp down to 0, so
        // it slides in from above.
        ObjectAnimator.ofFloat(rlSearchArea, "translationY", isCancel ? 0 : -DimenTool.dip2px(getActivity(), 50), isCancel ? -DimenTool.dip2px(getActivity(), 50) : 0).start();
    }

    private void openSoftKey() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etKeyWords, InputMethodManager.SHOW_FORCED);
        inputManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideSoftKey() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etKeyWords.getWindowToken(), 0);
    }

    public void updateSearchResult(ArrayList<PoiItem> poiItemList, boolean isLastPage) {
        // Any answer ends the pull that asked for it.
        twinkRefreshLayout.finishRefreshing();
        // Results that arrive after the field was emptied are dropped, so old rows do not come
        // back.
        if (TextUtils.isEmpty(etKeyWords.getText())) {
            rlRoot.setBackgroundColor(colorHalfTransparent);
            return;
        }
        // An empty page leaves the current list and the refresh setting unchanged.
        if (poiItemList == null || poiItemList.size() == 0) {
            rlRoot.setBackgroundColor(colorHalfTransparent);
            return;
        }
        if(poiList==null){
            poiList = new ArrayList<>();
        }
        // The last page turns off pulling for more and makes the background opaque white. A page
        // that is not the last keeps refresh on and the background half transparent.
        twinkRefreshLayout.setEnableRefresh(!isLastPage);
        rlRoot.setBackgroundColor(isLastPage ? colorWhite : colorHalfTransparent);
        // Pages are appended, so page 2 rows follow page 1 rows.
        poiList.addAll(poiItemList);
        mAdapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets paging and empties the list view. It is called when the fragment is hidden.
     */
    public void clearSearchResult() {
        pageIndex = 0;
        poiList = null;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * When run, posts a first-page PoiSearchEvent for the stored content.
     */
    private class PoiQuery implements Runnable {

        private String content;

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public void run() {
            EventBus.getDefault().post(new PoiSearchEvent(content));
        }
    }

    private class PoiSearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return poiList == null ? 0 : poiList.size();
        }

        @Override
        public Object getItem(int position) {
            // This assumes poiList is non-null, which holds whenever getCount reports rows for the
            // ListView to ask about.
            return poiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row view is its own tag, so the cast below gets the same MapSearchResultItem
                // back when a recycled row is reused.
                convertView = MapSearchResultItem.build(getActivity());
                convertView.setTag(convertView);
            }
            MapSearchResultItem tag = (MapSearchResultItem) convertView.getTag();
            PoiItem poiItem = poiList.get(position);
            // Each row gets the trimmed keyword along with the item's title and snippet.
            tag.update(etKeyWords.getText().toString().trim(), poiItem.getTitle(), poiItem.getSnippet());
            return convertView;
        }
    }

    /**
     * Posted on a row click, carrying the chosen PoiItem.
     */
    public static class OnKeywordsResultChosenEvent {
        public PoiItem mPoiItem;

        public OnKeywordsResultChosenEvent(PoiItem item) {
            mPoiItem = item;
        }
    }

    /**
     * Search request. pageNum stays 0 unless setPageNum is called, as for the first-page search
     * sent after typing.
     */
    public static class PoiSearchEvent {
        public String keyWords;
        public int pageNum;

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public PoiSearchEvent(String keyWords) {
            this.keyWords = keyWords;
        }
    }

    /**
     * Posted with no data when the user cancels the search.
     */
    public static class SearchPoiPopHideEvent {

    }
}
