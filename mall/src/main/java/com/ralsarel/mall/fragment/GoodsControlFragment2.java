/*
 * Shows a paged, pull-to-refresh list of shop goods limited to the signed-in user's company, and
 * opens the goods detail screen when a row is tapped. initData sets up the refresh layout, builds
 * the adapter over the shared list field and requests the first page. The refresh callbacks and
 * getData share the page counter and the list, and onSuccess decides whether a response replaces
 * the list or extends it. Pull-down resets page to 1 before requesting, while load-more reuses the
 * current page, which only a non-empty response advances.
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

public class GoodsControlFragment2 extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built over the same list instance that onSuccess fills, so refresh(list) shows whatever that
     * field now holds.
     */
    BaseRecyclerAdapter<BeanMallGoods> baseRecyclerAdapter;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    List<BeanMallGoods> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; after one non-empty first page it is 2, so the next
     * load-more asks for the second page of 20.
     */
    int page = 1;
    /**
     * Paired by index with colors: entry 0 styles company names with the first prefix checked
     * below, entry 1 the second prefix, entry 2 every other name.
     */
    int[] drawables = new int[]{R.drawable.status_background1, R.drawable.status_background2, R.drawable.status_background3};
    int[] colors = new int[]{R.color.color_69c0ff, R.color.color_5cdbd3, R.color.color_purple};
    @Override
    protected int getContentResource() {
        return R.layout.fragment_good_control;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        // Pull-down sets page back to 1 so onSuccess clears the list, while load-more keeps page
        // so new rows are appended.
        twinkRefreshLayout
                .setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });

        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setAdapter(baseRecyclerAdapter = new BaseRecyclerAdapter<BeanMallGoods>(list, R.layout.item_mall) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanMallGoods beanMallGoods, int position) {
                // Missing fields show "-" rather than an empty view, and the heat and sulfur
                // values get their label prefix only when a value is present.
                holder.text(R.id.txt_name,beanMallGoods.getGoodsName()==null?"-":beanMallGoods.getGoodsName());
                holder.text(R.id.txt_address,beanMallGoods.getCollieryName()==null?"-":beanMallGoods.getCollieryName());
                holder.text(R.id.txt_hots,beanMallGoods.getkCalValue()==null?"-":"热值  "+beanMallGoods.getkCalValue());
                holder.text(R.id.txt_liu,beanMallGoods.getsTValue()==null?"-":"硫份  "+beanMallGoods.getsTValue());
                holder.text(R.id.txt_price, FormatUtil.f22(beanMallGoods.getPrice()));
                // Distance is left blank in this list.
                holder.text(R.id.txt_distence,"");
                holder.text(R.id.img_goodType,beanMallGoods.getCompanyName()==null?"":beanMallGoods.getCompanyName());

                TextView goodsType = holder.findViewById(R.id.img_goodType);

                ImageView img_goods = holder.findViewById(R.id.img_goods);
                // A null company name becomes an empty string, so startsWith below cannot throw
                // and such rows take the third style.
                String s = beanMallGoods.getCompanyName()==null?"":beanMallGoods.getCompanyName();
                goodsType.setText(s);
                if (s.startsWith("内蒙")){
                    goodsType.setBackgroundResource(drawables[0]);
                    goodsType.setTextColor(getResources().getColor(colors[0]));
                }else if (s.startsWith("山东")){
                    goodsType.setBackgroundResource(drawables[1]);
                    goodsType.setTextColor(getResources().getColor(colors[1]));
                }else {
                    goodsType.setBackgroundResource(drawables[2]);
                    goodsType.setTextColor(getResources().getColor(colors[2]));
                }



                // A null or empty URL falls back to the default icon; setting it explicitly also
                // replaces the image a recycled row showed before.
                if (!TextUtils.isEmpty(beanMallGoods.getImgUrls())) {
                    GlideUtils.Load(getActivity(), beanMallGoods.getImgUrls(), img_goods);
                } else {
                    img_goods.setImageResource(R.mipmap.icon_header_default);
                }

            }
        });
        baseRecyclerAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // Sends the tapped item's goods id and its price formatted by FormatUtil.f22; position
            // indexes list, the adapter's backing data.
            getActivity().startActivity(new Intent(getActivity(), GoodsInfoActivity.class).putExtra("INTENTTAG", list.get(position).getGoodsId()).putExtra("INTENTVALUE", FormatUtil.f22(list.get(position).getPrice())));
        });
        // First load of page 1, made without going through the pull-down animation.
        getData();
    }


    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Paging values go out as text, for example "1" and then "2" for the next load-more.
            jsonObject.put("page", page + "");
            jsonObject.put("limit",  "20");
            jsonObject.put("orderBy",  "1");
            jsonObject.put("sort",  "1");
            // Limits the listing to the current user's company, so App.getUserBean() must be set
            // before this runs.
            jsonObject.put("sellCompanyId",  App.getUserBean().getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request carries authentication only when a token is stored; the call runs on the io
        // scheduler and the callbacks run on the main thread, where list and the adapter are
        // touched.
        ApiManager.doRequest("listShopGoods", !TextUtils.isEmpty(App.getToken()), 1,
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<ListData<BeanMallGoods>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                        // Stops the refresh or load animation; the last argument tells
                        // finishRefresh whether the list is empty.
                        PublicRequest.finishRefresh(twinkRefreshLayout,recyclerView,"",null,list.size()==0);
                    }

                    @Override
                    public void onSuccess(ListData<BeanMallGoods> responseBody) {
                        // Page 1 means a refresh, so old rows are dropped and the view jumps to
                        // the top before the new rows are added.
                        if (page == 1) {
                            list.clear();
                            recyclerView.scrollToPosition(0);
                        }
                        // Page advances only when items arrived, so a null or empty response
                        // leaves it unchanged and the next load-more asks for the same page again.
                        if (responseBody!=null&&responseBody.getList()!=null&&responseBody.getList().size()>0){
                          list.addAll(responseBody.getList());
                            baseRecyclerAdapter.refresh(list);
                            page+=1;
                        }else {
                            baseRecyclerAdapter.refresh(list);
                        }
                        PublicRequest.finishRefresh(twinkRefreshLayout,recyclerView,"",null,list.size()==0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error message and still stops the refresh indicator so the
                        // layout is not left spinning.
                        ToastUtil.show(e.getMessage());
                        PublicRequest.finishRefresh(twinkRefreshLayout,recyclerView,"",null,list.size()==0);
                    }
                }));
    }
}
