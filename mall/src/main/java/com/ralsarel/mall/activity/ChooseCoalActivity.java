/*
 * Shows a list of collieries and hands the tapped one's place name back to the calling screen as
 * an activity result. On creation it fills listCoal with ten placeholder entries, then sets up a
 * vertical RecyclerView whose adapter renders that list and a pull-to-refresh layout. A pull-down
 * calls getlistUsingColliery, which runs the "listUsingColliery" request on an I/O thread and
 * delivers its callbacks on the main thread. Those callbacks show a loading dialog when the
 * request starts, and hide it and end the refresh when it finishes either way.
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
import com.ralsarel.mall.bean.BeanCoalChoose;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择煤矿
 */
public class ChooseCoalActivity extends BaseActivity {

    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout    myTitleBarLayout;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * Backing list for the adapter; the placeholder entries are added before the adapter is built,
     * so the first layout already shows them.
     */
    List<BeanCoalChoose> listCoal = new ArrayList<>();

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(ChooseCoalActivity.this).setTile("选择煤矿");
       //测试数据
        for (int i = 0; i < 10; i++) {
           BeanCoalChoose  tempCoal=new BeanCoalChoose();
            tempCoal.setAddress("test"+i);
            tempCoal.setComanyName("test"+i);
            tempCoal.setId("id-"+i);
            tempCoal.setPlaceName("test"+i);
            listCoal.add(tempCoal);
        }
        //配置recyclview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        // A colour resource is loaded as the divider's drawable, so dividers take that colour.
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.color.dd));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(layoutManager);
        // Each row binds txt_name to the place name and txt_address to the address of the bean at
        // that position.
        baseRecyclerAdapter=new BaseRecyclerAdapter<BeanCoalChoose>(listCoal,R.layout.item_coal_choose) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanCoalChoose bean, int position) {
                holder.text(R.id.txt_name,bean.getPlaceName());
                holder.text(R.id.txt_address,bean.getAddress());
               LinearLayout ll_coal= holder.findViewById(R.id.ll_coal);
                // The click listener captures this row's bean, so the result carries the place
                // name of the row that was tapped.
                ll_coal.setOnClickListener(v->{
                    // The result Intent only carries data: the caller receives RESULTCODE10001
                    // with the place name under the "coal" extra, and nothing starts
                    // CheckOrderActivity here.
                    ChooseCoalActivity.this.setResult(Constants.RESULTCODE10001,new Intent(ChooseCoalActivity.this.getActivity(),CheckOrderActivity.class).putExtra("coal",bean.getPlaceName()));
                    // Finishing right after setResult delivers the result to the activity that
                    // opened this screen.
                    ChooseCoalActivity.this.finish();
                });

            }
        };
        recyclerView.setAdapter(baseRecyclerAdapter);
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
              // Only a pull-down starts the colliery request; the list shown comes from listCoal.
              getlistUsingColliery();
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            }
        });

    }
    private void getlistUsingColliery() {
        ApiManager.doRequest("listUsingColliery", true, 1, new JSONObject().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<List<BeanCoalChoose>>() {

                    @Override
                    public void onStart() {
                        // The loading dialog appears when the subscription starts, before any
                        // response arrives.
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog and the pull are ended on both error and completion, so
                        // neither stays up whichever way the stream ends.
                        hideLoading();
                        twinkRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        twinkRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onSuccess(List<BeanCoalChoose> listBeCH) {

                    }
                }));
    }
    @Override
    protected int getLayouResId() {
        // The layout must contain the myTitleBarLayout, twinkRefreshLayout and recyclerView ids
        // that the view binding looks up.
        return R.layout.choose_coal;
    }


}
