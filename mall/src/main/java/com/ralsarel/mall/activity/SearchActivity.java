/*
 * Searches shop goods by keyword and lists the paged results, each opening GoodsInfoActivity when
 * tapped. A search from page 1 starts when typing pauses, when the keyboard's search key is
 * pressed, when txtCanel is tapped or when the list is pulled down. Load-more asks for the current
 * page without resetting it. getData posts the keyword, paging, position and ordering to
 * "listShopGoods". Its callback clears or appends listSearch, refreshes the adapter and advances
 * page only when results came back. page, listSearch and baseRecyclerAdapter are shared by all of
 * these paths, and every callback runs on the main thread.
 */
package com.ralsarel.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanMallGoods;
import com.ralsarel.mall.bean.ListData;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.GlideUtils;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    @BindView(R.id.txtCanel)
    TextView txtCanel;
    /**
     * Search history entries; only initListState reads them, to decide whether the history list is
     * shown.
     */
    List<String> listHist = new ArrayList<>();
    List<BeanMallGoods> listSearch = new ArrayList<>();
    /**
     * Layout managers kept for initListState: a vertical list for history and a four-column grid
     * for results.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
    BaseRecyclerAdapter baseRecyclerAdapter, hisAdapter;
    /**
     * page is the 1-based next page to request. sort is never assigned here, so it is sent as 0.
     */
    int page = 1, sort;
    /**
     * Paired with colors by index: row i uses entry i % 2 of each array, so badge styles alternate
     * row by row.
     */
    int[] drawables = new int[]{R.drawable.status_background1, R.drawable.status_background2};
    int[] colors = new int[]{R.color.color_69c0ff, R.color.color_5cdbd3};
    int orderBy = 1;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        // Reruns the current trimmed text from the first page, replacing the shown results.
        txtCanel.setOnClickListener(view -> {
            page = 1;
            getData(search_edit.getText().toString().trim());
        });
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData(search_edit.getText().toString().trim());
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Keeps page as the last successful response left it, so this fetches the next
                // page after the ones shown.
                getData(search_edit.getText().toString().trim());
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // The results start in a vertical list; only initListState switches to the grid.
        recyclerView.setLayoutManager(llm);
        baseRecyclerAdapter = new BaseRecyclerAdapter<BeanMallGoods>(listSearch, R.layout.item_mall) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanMallGoods beanMallGoods, int i) {
                holder.text(R.id.txt_name, beanMallGoods.getGoodsName() == null ? "-" : beanMallGoods.getGoodsName());
                holder.text(R.id.txt_address, beanMallGoods.getCollieryName() == null ? "-" : beanMallGoods.getCollieryName());
                // Heat and sulphur values get a label prefix, but a missing value shows a bare
                // "-".
                holder.text(R.id.txt_hots, beanMallGoods.getkCalValue() == null ? "-" : "热值  " + beanMallGoods.getkCalValue());
                holder.text(R.id.txt_liu, beanMallGoods.getsTValue() == null ? "-" : "硫份  " + beanMallGoods.getsTValue());
                holder.text(R.id.txt_price, String.valueOf(beanMallGoods.getPrice()));
                holder.text(R.id.txt_distence, beanMallGoods.getDistance() + "m");
                // The company name badge is set through the holder and again directly on the
                // TextView below, which also gets its colours.
                holder.text(R.id.img_goodType, beanMallGoods.getCompanyName() == null ? "" : beanMallGoods.getCompanyName());
                TextView txt_type = holder.findViewById(R.id.img_goodType);
                txt_type.setText(beanMallGoods.getCompanyName() == null ? "" : beanMallGoods.getCompanyName());
                // Example: row 0 gets status_background1 with color_69c0ff, row 1 the second pair,
                // and row 2 the first pair again.
                txt_type.setBackgroundResource(drawables[i % 2]);
                txt_type.setTextColor(getResources().getColor(colors[i % 2]));
                ImageView imgGoods = holder.findViewById(R.id.img_goods);
                // A null or empty image URL falls back to the default icon, so recycled rows never
                // keep an old picture.
                if (!TextUtils.isEmpty(beanMallGoods.getImgUrls())) {

                    GlideUtils.Load(getActivity(), beanMallGoods.getImgUrls(), imgGoods);
                } else {
                    imgGoods.setImageResource(R.mipmap.icon_header_default);
                }
            }
        };
        recyclerView.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.setOnItemClickListener((parent, view, position, rowID) -> {
            // Passes the goods id as INTENTTAG and the price formatted by FormatUtil.f22 as
            // INTENTVALUE.
            getActivity().startActivity(new Intent(getActivity(), GoodsInfoActivity.class).putExtra("INTENTTAG", listSearch.get(position).getGoodsId()).putExtra("INTENTVALUE", FormatUtil.f22(listSearch.get(position).getPrice())));
        });

        // Searches only once the text has been unchanged for one second, so fast typing triggers a
        // single request. Unlike the other triggers, the text is not trimmed here.
        RxTextView.textChanges(search_edit)
                .skip(1)        // 用来跳过起始时的输入事件
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()) // UI处理使用主线程
                .subscribe(charSequence -> {
                    // Clearing the box does not search, so the last results stay on screen.
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        page = 1;
                        getData(charSequence.toString());
                    }
                });
        search_edit.setInputType(EditorInfo.TYPE_CLASS_TEXT);            //设置输入框里面内容为文本
        search_edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);              //设置软键盘的回车键为搜索按钮
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning true consumes the search key; any other action returns false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {        //按下搜索键后要执行的动作
                    // 隐藏软键盘
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            search_edit.getWindowToken(), 0);
                    String key = search_edit.getText().toString();
                    // With an empty box the keyboard is still hidden, but no request is made.
                    if (TextUtils.isEmpty(key)) {
                        return true;
                    } else {
                        page = 1;
                        getData(search_edit.getText().toString());
                    }
                    return true;
                }

                return false;
            }

        });
    }

    /**
     * @param state 1历史搜索，其他为搜索结果
     */
    private void initListState(int state) {
        // State 1 shows the history list only when it has entries and hides the list otherwise.
        // Any other state shows the results in the four-column grid.
        if (state == 1) {
            if (listHist != null&&listHist.size()>0) {
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(hisAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(baseRecyclerAdapter);
        }
    }


    /**
     * 获取数据
     * @param s 搜索关键字
     */
    private void getData(String s) {
        // Captures the page sent with this request, so the callback clears and advances based on
        // it even if page changes before the reply. Example: requesting page 3 with results sets
        // page to 4.
        int requested = page;
        JSONObject param = new JSONObject();
        try {
            param.put("name", s);
            // The page and the limit of 20 are sent as strings.
            param.put("page", ""+page);
            param.put("limit", "20");
            // A positive latitude counts as a known position. Otherwise fixed fallback coordinates
            // are sent, so the distance sort always has a position.
            if (MainActivity.latitude>0.00) {
                param.put("lat", String.valueOf(MainActivity.latitude));
                param.put("lng", String.valueOf(MainActivity.lngitude));
            }else {
                param.put("lat", "39.62");
                param.put("lng", "109.80");
            }
            param.put("orderBy", ""+orderBy);
            param.put("sort", ""+sort);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiManager.doRequest("listShopGoods", false,  1, param.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<>(new CommonCallBack<ListData<BeanMallGoods>>() {
                    @Override
                    public void onSuccess(ListData<BeanMallGoods> resultData) {
                        // A first-page reply replaces the list, so refresh and new keywords do not
                        // append to stale results; later pages append.
                        if (requested == 1)
                            listSearch.clear();
                        if (resultData != null && resultData.getList() != null && resultData.getList().size() > 0) {
                            listSearch.addAll(resultData.getList());
                            baseRecyclerAdapter.refresh(listSearch);
                            // An empty reply leaves page unchanged, so the next load-more asks for
                            // the same page again.
                            page = requested + 1;
                        } else {
                            // Also shown when load-more reaches the end, while the results already
                            // listed stay.
                            ToastUtil.show("暂无数据");
                            baseRecyclerAdapter.refresh(listSearch);
                        }
                        // Both indicators are stopped because the same callback serves
                        // pull-to-refresh and load-more.
                        twinkRefreshLayout.finishRefreshing();
                        twinkRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                        twinkRefreshLayout.finishRefreshing();
                        twinkRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onCompleted() {
                        twinkRefreshLayout.finishRefreshing();
                        twinkRefreshLayout.finishLoadmore();
                    }
                }));
    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_search;
    }
}
