/*
 * Paged list of transactions with pull-to-refresh and load-more. Both gestures and the first
 * display call getamountForApp, which requests the current page of 20 rows. The results are
 * appended to listTransaction and shown through the adapter. page is shared state: refresh resets
 * it to 1, and it advances only after a non-empty page arrives.
 */
package com.ralsarel.mall.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanTransaction;
import com.ralsarel.mall.bean.ListData;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DateUtil;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionListActivity extends BaseActivity {

    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    BaseRecyclerAdapter adapter;
    List<BeanTransaction> listTransaction = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and goes up only when a request returns rows.
     */
    int page=1;
    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.title_bar_layout, myTitleBarLayout);
        myTitleBarLayout.setActivity(getActivity()).setTile("交易明细");
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear the old rows before adding the new ones.
                page=1;
                getamountForApp();
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more asks for the current page, which the last successful response has
                // already advanced.
                getamountForApp();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseRecyclerAdapter<BeanTransaction>(listTransaction,R.layout.item_transaction){
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanTransaction model, int position) {
                // The same transTime is formatted twice: the date goes in txt_date and the hour
                // and minute go in txt_sn.
                holder.text(R.id.txt_date,DateUtil.formatYourDate2(model.getTransTime(),"yyyy-MM-dd").toString());
                holder.text(R.id.txt_sn,DateUtil.formatYourDate2(model.getTransTime(),"HH:mm").toString());
                // A null name shows "-".
                holder.text(R.id.txt_type,model.getTransName()==null?"-":model.getTransName());
                holder.text(R.id.txt_acount, FormatUtil.f22(model.getAmount()));
            }
        };
        recyclerView.setAdapter(adapter);
        getamountForApp();
    }
    private void getamountForApp() {
        Map<String, String> map = new HashMap<>();
        // page and limit are sent as strings; limit is fixed at 20 rows.
        map.put("page", page+"");
        map.put("limit", "20");
        ApiManager.doRequest("tradeFlowing", true, 1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<ListData<BeanTransaction>>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }
                    @Override
                    public void onSuccess(ListData data) {
                        // A null or empty list leaves the rows and page unchanged. For example,
                        // page 1 returns 20 rows and page becomes 2; a load-more that returns 0
                        // rows keeps page at 2.
                        if (data != null&& data.getList() !=null&&data.getList().size()>0) {
                            if (page == 1) {
                                // Only a page-1 result replaces the rows; later pages append to
                                // them.
                                listTransaction.clear();
                            }
                            listTransaction.addAll(data.getList());
                            adapter.refresh(listTransaction);
                            page++;
                        }
                        // Both indicators are finished whichever gesture started the request.
                        twinkRefreshLayout.finishLoadmore();
                        twinkRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is hidden here and in onCompleted; onSuccess does not
                        // hide it.
                        hideLoading();
                        twinkRefreshLayout.finishLoadmore();
                        twinkRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        twinkRefreshLayout.finishLoadmore();
                        twinkRefreshLayout.finishRefreshing();
                    }
                }));
    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_transaction_list;
    }
}
