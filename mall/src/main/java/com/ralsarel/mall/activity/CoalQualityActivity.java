/*
 * Shows a pickable list of coal-quality records that are fetched for an id passed in the launching
 * intent, and returns the tapped record to the caller. onActivityCreated sets up the list, its
 * adapter and the pull-to-refresh layout, then loads once. Each pull-down calls the same loader
 * again with the same id. The loader delivers results on the main thread, where listCoal and the
 * adapter are refilled and the refresh state is ended. Tapping a row sets result code
 * RESULTCODE10001 with the record under the extra "CoalQuality" and finishes the activity.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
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
import com.ralsarel.mall.bean.BeanCoalQuality;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoalQualityActivity extends BaseActivity {


    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * Backing list handed to the adapter; the loader clears and refills it only when a response
     * holds at least one record.
     */
    List<BeanCoalQuality> listCoal = new ArrayList<>();


    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this).setTile("升贴水规则");
        // Read once and captured by the refresh listener, so every reload queries with the id from
        // the launching intent; getStringExtra gives null when the extra is absent.
        String id = getIntent().getStringExtra("INTENTTAG");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.color.dd));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(baseRecyclerAdapter = new BaseRecyclerAdapter<BeanCoalQuality>(listCoal, R.layout.item_coal_choose) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanCoalQuality model, int position) {
                holder.text(R.id.txt_name, model.getNormTitle());
                holder.text(R.id.txt_address, model.getSn());
                LinearLayout linearLayout = holder.findViewById(R.id.ll_coal);
                // The listener captures this row's model, so a tap returns the record bound at
                // this position even after the holder is reused.
                linearLayout.setOnClickListener(view -> {
                    // The intent carries the record back to the caller's onActivityResult under
                    // the "CoalQuality" extra; putExtra compiles only because the bean is
                    // Serializable or Parcelable.
                    setResult(Constants.RESULTCODE10001, new Intent(getActivity(), CheckOrderActivity.class)
                            .putExtra("CoalQuality", model));
                    finish();
                });
            }
        });

        //设置刷新样式
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        // Only pull-down refresh is active; the bottom view is set, but load-more is off, so the
        // whole list comes from one request.
        twinkRefreshLayout.setEnableLoadmore(false);
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getlistCompanyByType(id);
            }
        });
        getlistCompanyByType(id);
    }

    private void getlistCompanyByType(String id) {
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch the list and the views directly.
        ApiManager.getAppData("supplierCoalQualityQueryByBuyer",
                true, 1, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<List<BeanCoalQuality>>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(List<BeanCoalQuality> beanCoalQualities) {
                        // A null or empty response leaves the old rows in place; for example, a
                        // refresh returning zero records still shows the previous list.
                        if (null != beanCoalQualities && beanCoalQualities.size() > 0) {
                            listCoal.clear();
                            listCoal.addAll(beanCoalQualities);
                            baseRecyclerAdapter.refresh(beanCoalQualities);
                        }
                        // The pull-down state is ended on every outcome: here, in onError and in
                        // onCompleted.
                        twinkRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                        // An RxJava stream ends with either onError or onCompleted, not both, so
                        // the error path hides the loading dialog itself.
                        hideLoading();
                        twinkRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        twinkRefreshLayout.finishRefreshing();
                    }
                }));
    }


    @Override
    protected int getLayouResId() {
        // This layout must contain the title bar, refresh layout and recycler view ids that the
        // binding class looks up.
        return R.layout.activity_coalquality;
    }


}
