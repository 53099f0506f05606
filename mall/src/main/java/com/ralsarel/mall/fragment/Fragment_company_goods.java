/*
 * Lists a company's goods in a pull-to-refresh, load-more list. initView reads the company id from
 * the arguments, sets up the refresh layout, the adapter and item clicks, then starts a refresh.
 * Both refresh and load-more call getData, which posts a paged request. Its callbacks run on the
 * main thread, merge results into the shared list and advance page. The fields list, page and
 * companyid are shared by the listener, the adapter and the request callbacks.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.GoodsInfoActivity;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanMallGoods;
import com.ralsarel.mall.bean.ListData;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.GlideUtils;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Fragment_company_goods extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;

    public Fragment_company_goods() {
    }

    /**
     * Backing data for the adapter and for item clicks; the same instance is handed to the adapter
     * and to every refresh call.
     */
    List<BeanMallGoods> list = new ArrayList<>();
    BaseRecyclerAdapter<BeanMallGoods> baseRecyclerAdapter;
    /**
     * Paired by index with colors, so rows alternate between two background and text-color pairs.
     */
    int[] drawables = {R.drawable.status_background1, R.drawable.status_background2};
    int[] colors = {R.color.color_69c0ff, R.color.color_5cdbd3};
    /**
     * Next page to request, 1-based. It is reset on pull-to-refresh and advanced only after a
     * non-empty page arrives.
     */
    int page = 1;

    /**
     * While this is empty no request is sent; refresh and load-more just close their indicators.
     */
    String companyid = "";

    @Override
    protected int getContentResource() {
        return R.layout.frag_company_goods;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        // The company id comes from the fragment's arguments under INTENTTAG, so those arguments
        // must be set before the view is created.
        companyid = getArguments().getString("INTENTTAG");

        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting page to 1 makes onSuccess clear the list and scroll to the top instead
                // of appending.
                page = 1;
                if (!TextUtils.isEmpty(companyid)) {
                    getData(true);
                } else {
                    twinkRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps the current page, which already points past the last page
                // loaded.
                if (!TextUtils.isEmpty(companyid)) {
                    getData(true);
                } else {
                    twinkRefreshLayout.finishLoadmore();
                }
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        baseRecyclerAdapter = new BaseRecyclerAdapter<BeanMallGoods>(list, R.layout.item_mall) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanMallGoods model, int position) {
                holder.text(R.id.txt_name, model.getGoodsName()==null?"-":model.getGoodsName());
                holder.text(R.id.txt_address, model.getCollieryName()==null?"-":model.getCollieryName());
                // Calorific and sulfur values get a label prefix only when present; a missing
                // value shows a bare dash.
                holder.text(R.id.txt_hots,model.getkCalValue()==null?"-":"热值  "+model.getkCalValue());
                holder.text(R.id.txt_liu,model.getsTValue()==null?"-":"硫份  "+model.getsTValue());
                holder.text(R.id.txt_price, FormatUtil.f22(model.getPrice()));
                holder.findViewById(R.id.txt_distence).setVisibility(View.GONE);
                holder.text(R.id.img_goodType, model.getCompanyName()==null?"":model.getCompanyName());

                TextView imageView = holder.findViewById(R.id.img_goodType);
                imageView.setText(model.getCompanyName()==null?"":model.getCompanyName());
                // position % 2 picks the pair: row 0 uses the first background and color, row 1
                // the second, and row 2 the first again.
                imageView.setBackgroundResource(drawables[position % 2]);
                imageView.setTextColor(getResources().getColor(colors[position % 2]));

                ImageView image = holder.findViewById(R.id.img_goods);
                // Rows without an image URL get the default icon set explicitly, so a recycled
                // view does not keep the previous row's picture.
                if(!TextUtils.isEmpty(model.getImgUrls())) {
                    GlideUtils.Load(getActivity(),model.getImgUrls(),image);
                }else{
                    image.setImageResource(R.mipmap.icon_header_default);
                }
                 }
        };
        recyclerView.setAdapter(baseRecyclerAdapter);
        // Clicks index into list, which matches adapter positions because the adapter is built
        // over that list. The goods id and the formatted price go to the detail screen.
        baseRecyclerAdapter.setOnItemClickListener((recyclerView, itemView, position, id) ->
                getActivity().startActivity(new Intent(getActivity(), GoodsInfoActivity.class).putExtra("INTENTTAG", list.get(position).getGoodsId()).putExtra("INTENTVALUE", FormatUtil.f22(list.get(position).getPrice()))));
        // Starting a refresh here runs onRefresh and so performs the first load. It comes after
        // the adapter is attached so the result has somewhere to go.
        twinkRefreshLayout.startRefresh();
    }


    private void getData(boolean isLogin) {
        JSONObject object = new JSONObject();
        try {
            // The page number is sent as a string with a fixed page size of 20; orderBy and sort
            // are constant values.
            object.put("page", "" + page);
            object.put("limit", "20");
            object.put("orderBy", "1");
            object.put("sort", "1");
            object.put("companyId", companyid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is flagged as authenticated only when a token is present. Network work runs
        // on the io scheduler and callbacks on the main thread, where the list and views may be
        // touched.
        ApiManager.doRequest("listShopGoods", !TextUtils.isEmpty(App.getToken()), 1, object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<ListData<BeanMallGoods>>() {
                    @Override
                    public void onSuccess(ListData response) {
                        // Page 1 means a fresh load, so old rows are dropped and the view scrolls
                        // to the top before new rows are added.
                        if (page == 1) {
                            list.clear();
                            recyclerView.scrollToPosition(0);
                        }
                        // Example: the first page returns 20 items, so the list holds 20 and page
                        // becomes 2. A later empty page adds nothing and leaves page at 2, so the
                        // next load-more asks for page 2 again.
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            list.addAll(response.getList());
                            baseRecyclerAdapter.refresh(list);
                            page++;
                        } else {
                            baseRecyclerAdapter.refresh(list);
                        }
                        // The last argument tells finishRefresh whether the list is empty.
                        PublicRequest.finishRefresh(twinkRefreshLayout, recyclerView, "", null, list.size() == 0 ? true : false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loaded rows stay and page is unchanged, so a retry requests
                        // the same page.
                        ToastUtil.show(e.getMessage());
                        PublicRequest.finishRefresh(twinkRefreshLayout, recyclerView, "", null, list.size() == 0 ? true : false);
                    }

                    @Override
                    public void onCompleted() {
                        PublicRequest.finishRefresh(twinkRefreshLayout, recyclerView, "", null, list.size() == 0 ? true : false);
                    }

                    @Override
                    public void onStart() {

                    }
                }));
    }

}
