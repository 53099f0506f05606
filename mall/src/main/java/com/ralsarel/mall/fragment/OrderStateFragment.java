/*
 * Shows one list of orders filtered by a status group read from the fragment arguments, loaded
 * page by page. initView reads the arguments, binds each BeanOrderList row, and points both
 * pull-to-refresh and load-more at getData. initData starts the first refresh. getData posts page,
 * limit and the status array from getOrderStatus to "listOrder", merges the reply into listOrder
 * on the main thread, and stops both refresh indicators. page is the shared cursor: refresh sets
 * it back to 1, and each reply with items advances it.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.OrderInfoActivity;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanOrderList;
import com.ralsarel.mall.bean.ListData;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DateUtil;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.GlideUtils;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.util.StringUtil;
import com.ralsarel.mall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderStateFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;

    BaseRecyclerAdapter<BeanOrderList> baseRecyclerAdapter;
    /**
     * Next page to request, counting from 1. A pull refresh resets it to 1, and only a reply with
     * at least one item moves it forward.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Argument keys: FLAG_TYPE holds the status group code that getOrderStatus maps to status
     * values, and FLAG_NANME holds the text stored in statusName.
     */
    public static final String FLAG_TYPE = "invoice_state";
    public static final String FLAG_NANME = "invoice_name";
    int billStatus;
    String statusName;
    /**
     * Backing list the adapter is built from and refreshed with. The row-click listener also
     * indexes it by position, so it must stay in the order the adapter shows.
     */
    List<BeanOrderList> listOrder = new ArrayList<>();

    @Override
    protected int getContentResource() {
        return R.layout.fragmen_order_list;
    }

    @Override
    protected void initView(View view) {
        // getArguments() must be non-null here. A missing FLAG_TYPE reads as 0, which selects the
        // first status group (10, 20, 30), and a missing FLAG_NANME leaves statusName null.
        billStatus = getArguments().getInt(FLAG_TYPE);
        statusName = getArguments().getString(FLAG_NANME);
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        // Both gestures call getData. Refresh resets page first, so the reply replaces the list;
        // load-more keeps page, so the reply is appended.
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData(true);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Binds one order card from its model. Of the texts, only the status text falls back to
        // "-" when null; the others are passed as they come.
        baseRecyclerAdapter = new BaseRecyclerAdapter<BeanOrderList>(listOrder, R.layout.item_orderlist) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanOrderList model, int position) {
                holder.text(R.id.txt_sn, model.getSn());
                holder.text(R.id.txt_status, model.getStatusText() == null ? "-" : model.getStatusText());
                holder.text(R.id.txt_goodName, model.getGoodsName());
                // User type 2 sees the buyer's company and gets no call button. Any other type
                // sees the seller's company, and the call button dials the seller's mobile.
                if (App.getUserType() == 2) {
                    holder.text(R.id.txt_companyName, model.getBuyerCompanyName());
                } else {
                    holder.text(R.id.txt_companyName, model.getSellerCompanyName());
                }

                TextView txtTimeOut = holder.findViewById(R.id.txt_time_out);
                TextView txtStopSend = holder.findViewById(R.id.txt_stop_send);
                // Pay method 2 gets one label and every other value gets the other. Unit price and
                // quantity go through FormatUtil.f22 with fixed unit texts, and the total is
                // prefixed with the ¥ sign.
                holder.text(R.id.txt_payType, (model.getPayMethod() == 2 ? "先款后货" : "一车一结"));
                holder.text(R.id.txt_price, FormatUtil.f22(model.getMybPrice()) + "元/吨");
                holder.text(R.id.txt_count, "\u00a5" + FormatUtil.formatPrice(model.getTotalPrice(), false));
                holder.text(R.id.txt_unit, "x" + FormatUtil.f22(model.getNumber()) + "吨");
                ImageView ivGoodImg = holder.findViewById(R.id.img_logo);
                // Without an image URL the default icon is set explicitly, so a reused row does
                // not show a previous order's picture.
                if (!TextUtils.isEmpty(model.getImgUrls())) {
                    GlideUtils.Load(getActivity(), model.getImgUrls(), ivGoodImg);
                } else {
                    ivGoodImg.setImageResource(R.mipmap.icon_header_default);
                }
                TextView txtCallPhone = holder.findViewById(R.id.txt_call_phone);
                ImageView imgGoodtype = holder.findViewById(R.id.img_goodType);
                LinearLayout llOrder = holder.findViewById(R.id.ll_order);
                txtCallPhone.setVisibility(App.getUserType() == 2 ? View.GONE : View.VISIBLE);
                txtCallPhone.setOnClickListener(view -> {
                    StringUtil.callPhone(getActivity(), model.getSellerUserMobile());
                });
                // Goods types 1, 2 and 3 each pick their own tag icon.
                if (model.getGoodsType() == 1) {
                    imgGoodtype.setImageResource(R.mipmap.ico_bq_donglimei);
                } else if (model.getGoodsType() == 2) {
                    imgGoodtype.setImageResource(R.mipmap.ico_bq_huagongmei);
                } else if (model.getGoodsType() == 3) {
                    imgGoodtype.setImageResource(R.mipmap.ico_bq_lianjiaomei);
                }
                llOrder.setOnClickListener(view -> {
                    startActivity(new Intent(getActivity(), OrderInfoActivity.class)
                            .putExtra("INTENTTAG", model));
                });
                // The two labels are only touched when getOrderConfirm is non-null. If
                // DateUtil.isLate holds for the current time against the start time, both in
                // "yyyy-MM-dd HH:mm:ss", the time-out label shows and the stop-send label hides;
                // otherwise it is the other way round.
                if (model.getOrderConfirm() != null) {
                    if (DateUtil.isLate(DateUtil.getCurDateStr(), model.getStartTime(), "yyyy-MM-dd HH:mm:ss")) {
                        txtTimeOut.setVisibility(View.VISIBLE);
                        txtStopSend.setVisibility(View.GONE);
                    } else {
                        txtTimeOut.setVisibility(View.GONE);
                        txtStopSend.setVisibility(View.VISIBLE);
                    }

                }

            }
        };
        recyclerView.setAdapter(baseRecyclerAdapter);
        // A row click, like a click on ll_order, sends the whole model under "INTENTTAG".
        baseRecyclerAdapter.setOnItemClickListener((adapterView, view1, position, l) -> {
            Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
            // position goes straight into listOrder, so this relies on the adapter showing
            // listOrder in the same order.
            intent.putExtra("INTENTTAG", listOrder.get(position));
            startActivity(intent);

        });

    }

    @Override
    protected void initData() {
        // The first load goes through the refresh layout, so the header shows and the onRefresh
        // listener sets page to 1 before getData runs.
        twinkRefreshLayout.startRefresh();
    }

    /**
     * Page and limit are sent as strings. For example, page 2 with billStatus 1 gives page "2",
     * limit "20" and inStatusArray [40].
     */
    public void getData(boolean isRefresh) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page + "");
            jsonObject.put("limit", pageSize + "");
            jsonObject.put("inStatusArray", getOrderStatus(billStatus));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Work is subscribed on the io scheduler and the callbacks below run on the Android main
        // thread, so they can touch views and listOrder directly.
        ApiManager.doRequest("listOrder", true, 1, jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<ListData<BeanOrderList>>() {

                    @Override
                    public void onStart() {
                        if (isRefresh) {

                        }
                    }

                    @Override
                    public void onSuccess(ListData<BeanOrderList> beanOrderListBeanWayBill) {
                        // Page 1 replaces the list and later pages append to it. A null or empty
                        // page leaves page unchanged, so the next load-more asks for the same page
                        // again; an empty page 1 empties the list shown.
                        if (page == 1) {
                            listOrder.clear();
                        }
                        if (beanOrderListBeanWayBill != null && beanOrderListBeanWayBill.getList() != null && beanOrderListBeanWayBill.getList().size() > 0) {
                            listOrder.addAll(beanOrderListBeanWayBill.getList());
                            page++;
                        }
                        baseRecyclerAdapter.refresh(listOrder);
                        finishRefresh(twinkRefreshLayout);

                    }

                    // On failure the list stays as it was and the error message is toasted. page
                    // is not advanced, so the next load-more asks for the same page again.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.show(e.getMessage());
                        finishRefresh(twinkRefreshLayout);
                    }

                    // Completion stops the indicators too, so they stop whichever callback ends
                    // the request.
                    @Override
                    public void onCompleted() {
                        hideLoading();
                        finishRefresh(twinkRefreshLayout);
                    }
                }));

    }

    /**
     * Maps the status group code to the values sent as inStatusArray. 0 gives [10, 20, 30], codes
     * 1 to 4 give one value each (40, 50, 60, 70), and any other code gives an empty array.
     */
    private JSONArray getOrderStatus(int status) {
        JSONArray jsonArray = new JSONArray();
        if (status == 0) {
            jsonArray.put(10);
            jsonArray.put(20);
            jsonArray.put(30);
        } else if (status == 1) {
            jsonArray.put(40);
        } else if (status == 2) {
            jsonArray.put(50);
        } else if (status == 3) {
            jsonArray.put(60);
        }else if (status == 4) {
            jsonArray.put(70);
        }
        return jsonArray;
    }

    /**
     * Stops both the load-more footer and the refresh header, because the same callbacks serve
     * both gestures.
     */
    private void finishRefresh(TwinklingRefreshLayout refreshLayout) {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }


}
