/*
 * Lists logistics companies from the "listCompanyByType" request with type "3" and hands the
 * tapped one back to the caller. onActivityCreated sets up the title bar, a vertical list built on
 * companyList and pull-to-refresh with load-more off, then requests at once. Pulling down repeats
 * the request. A row tap sets result code RESULTCODE10002 carrying the company under the "company"
 * extra, then finishes.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.BeanLogicCompany;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseLogisticsCompanyActivity extends BaseActivity {

    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Passed to the adapter constructor and refilled by each non-empty response.
     */
    List<BeanLogicCompany> companyList = new ArrayList<>();
    BaseRecyclerAdapter baseRecyclerAdapter;

    @Override
    protected int getLayouResId() {
        return R.layout.choose_logistics_company;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this).setTile("物流公司");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        baseRecyclerAdapter = new BaseRecyclerAdapter<BeanLogicCompany>(companyList, R.layout.item_company) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanLogicCompany item, int position) {
                // A null company name is shown as an empty string rather than passed to the view.
                holder.text(R.id.txt_name, item.getCompanyName() == null ? "" : item.getCompanyName());
                LinearLayout ll_company = holder.findViewById(R.id.ll_company);
                // The listener is reattached on every bind, so a recycled row always captures the
                // item it currently shows.
                ll_company.setOnClickListener(v -> {
                    // The result reaches whichever activity started this one for a result. The
                    // Intent here only carries the "company" extra.
                    setResult(Constants.RESULTCODE10002, new Intent(getActivity(), CheckOrderActivity.class).putExtra("company", item));
                    finish();

                });
            }
        };
        recyclerView.setAdapter(baseRecyclerAdapter);
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        // Load-more is off because the request fetches the full list in one call, with no page
        // parameter.
        twinkRefreshLayout.setEnableLoadmore(false);
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getlistCompanyByType();
            }
        });
        getlistCompanyByType();
    }

    /**
     * Runs on the io scheduler and delivers on the main thread. onStart shows the loading dialog.
     * onCompleted and onError both hide it and stop the refresh header, so neither outcome leaves
     * the spinner running.
     */
    private void getlistCompanyByType() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        ApiManager.doRequest("listCompanyByType", true, 1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<List<BeanLogicCompany>>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        twinkRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                        hideLoading();
                        twinkRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onSuccess(List<BeanLogicCompany> logicCompanyList) {
                        // A null or empty response leaves the previous companies shown. Otherwise
                        // companyList is replaced and the adapter is refreshed with the new data.
                        if (logicCompanyList != null && logicCompanyList.size() > 0) {
                            companyList.clear();
                            companyList.addAll(logicCompanyList);
                            baseRecyclerAdapter.refresh(logicCompanyList);
                        }
                        // Stops the refresh header as soon as data arrives, whether or not the
                        // response had entries.
                        twinkRefreshLayout.finishRefreshing();
                    }
                }));
    }
}
