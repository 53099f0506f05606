/*
 * Shows a paged list of goods with status "40" from the "listHomeGoods" request, with
 * pull-to-refresh and load-more. initData wires the refresh layout, builds the adapter over
 * listGoods and calls startRefresh, whose onRefresh resets page to 1 before calling getData, while
 * load-more calls getData with page as it stands. getData sends page and pageSize as strings, and
 * its callbacks run on the main thread, where they clear listGoods on page 1, append the results,
 * advance page and stop both refresh indicators. Tapping a row opens GoodsInfoActivity with that
 * row's goods id.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.GoodsInfoActivity;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanGoodControl;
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

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品管理
 */
public class GoodsControlFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;

    /**
     * The adapter shows listGoods, and each successful response hands it listGoods again through
     * refresh.
     */
    BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * page is the next page to request, counting from 1, and pageSize is sent as the "limit"
     * value, so each request asks for 20 items.
     */
    int page = 1, pageSize = 20;
    /**
     * listGoods is cleared only when a page-1 response succeeds, so errors and later pages keep
     * the rows already shown.
     */
    List<BeanGoodControl> listGoods = new ArrayList<>();


    @Override
    protected void initView(View view) {
    }

    @Override
    protected int getContentResource() {
        return R.layout.fragment_good_control;
    }

    /**
     * All setup happens here rather than in initView, which is left empty.
     */
    @Override
    protected void initData() {
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Page 1 makes the next success clear listGoods before appending.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page is not reset here. For example, after pages 1 and 2 both returned items,
                // page is 3, so load-more asks for page 3.
                getData();
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Rows bind from listGoods. A null name, heat value or sulfur value shows "-", and the
        // label prefix appears only when the value exists.
        baseRecyclerAdapter = new BaseRecyclerAdapter<BeanGoodControl>(listGoods, R.layout.item_goods_control) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanGoodControl model, int position) {
                holder.text(R.id.txt_name, model.getGoodsName() == null ? "-" : model.getGoodsName());
                holder.text(R.id.txt_hots, model.getkCalValue() == null ? "-" : "热值  " + model.getkCalValue());
                holder.text(R.id.txt_liu, model.getsTValue() == null ? "-" : "硫份  " + model.getsTValue());
                holder.text(R.id.txt_price, FormatUtil.f22(model.getPrice()));

                ImageView imageView = holder.findViewById(R.id.img_goodType);
                // TextUtils.equals tolerates null, so a null or any other type shows the second
                // badge.
                if (TextUtils.equals("1", model.getType())) {
                    imageView.setImageResource(R.mipmap.ico_bq_donglimei);
                } else {
                    imageView.setImageResource(R.mipmap.ico_bq_lianjiaomei);
                }

                ImageView image = holder.findViewById(R.id.img_goods);
                ImageView imageviewV = holder.findViewById(R.id.img_has_xiajia);
                // When there is no URL, the default image is set so that a recycled row does not
                // keep the previous item's picture.
                if (!TextUtils.isEmpty(model.getImgUrls())) {
                    GlideUtils.Load(getActivity(), model.getImgUrls(), image);
                } else {
                    image.setImageResource(R.mipmap.icon_header_default);
                }
            }
        };
        recyclerView.setAdapter(baseRecyclerAdapter);
        // The position indexes listGoods, the adapter's backing list.
        baseRecyclerAdapter.setOnItemClickListener((recyclerView, itemView, position, id) -> {
            Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
            // Only the goods id is passed to GoodsInfoActivity.
            intent.putExtra("INTENTTAG", listGoods.get(position).getGoodsId());
            startActivity(intent);
        });
        // This starts the first load through onRefresh.
        twinkRefreshLayout.startRefresh();
    }

    public void getData() {
        JSONObject object = new JSONObject();
        try {
            // Values are sent as strings. For example, the first request sends "1" for page and
            // "20" for limit.
            object.put("page", "" + page);
            object.put("limit", "" + pageSize);
            // Only goods with status "40" are requested. Every call is sent with the second
            // argument set to true.
            object.put("status", "40");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler, and its callbacks are delivered on the main
        // thread, because they change the list, the adapter and the refresh layout.
        ApiManager.doRequest("listHomeGoods", true, 1, object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<ListData<BeanGoodControl>>() {
                    @Override
                    public void onSuccess(ListData response) {
                        // Page 1 replaces earlier results. Later pages are appended.
                        if (page == 1) {
                            listGoods.clear();
                        }
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            listGoods.addAll(response.getList());
                            // The page advances only when items arrived, so an empty page is
                            // requested again on the next load-more.
                            page++;
                        }
                        // refresh also runs when a response is empty. For example, an empty page-1
                        // response first clears listGoods, so the list then shows no rows.
                        baseRecyclerAdapter.refresh(listGoods);
                        // The same request serves both pull-to-refresh and load-more, so both
                        // indicators are stopped.
                        finishRefresh(twinkRefreshLayout);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // hideLoading is called from error and completion, but not from success.
                        hideLoading();
                        ToastUtil.show(e.getMessage());
                        finishRefresh(twinkRefreshLayout);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion stops the indicators again after onSuccess has already
                        // stopped them.
                        hideLoading();
                        finishRefresh(twinkRefreshLayout);
                    }

                    @Override
                    public void onStart() {

                    }
                }));
    }

    /**
     * This stops both the load-more and refresh indicators. It is called from success, error and
     * completion, so it runs more than once per request.
     */
    private void finishRefresh(TwinklingRefreshLayout twLayout) {
        twLayout.finishLoadmore();
        twLayout.finishRefreshing();
    }


}
