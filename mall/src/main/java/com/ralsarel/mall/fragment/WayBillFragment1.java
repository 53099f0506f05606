/*
 * Lists the waybills of one order for one status, page by page, and lets the user open a waybill's
 * track or its loading and unloading photos. initView reads the status and order id from the
 * arguments and binds each BeanWaybill1 row. It also wires pull-to-refresh, load-more and the
 * empty view's click to getData. initData loads the first page directly. getData posts page,
 * limit, status and orderId to "listWaybill", merges the reply into listOrder on the main thread,
 * and hands the refresh layout, list and empty view to PublicRequest.finishRefresh. page is shared
 * by all triggers: refresh and the empty-view click reset it to 1, and each reply with items
 * advances it.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.TrajectoryActivity;
import com.ralsarel.mall.activity.WaybillPhotoActivity;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanWayBill;
import com.ralsarel.mall.bean.BeanWaybill1;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WayBillFragment1 extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;

    BaseRecyclerAdapter<BeanWaybill1> baseRecyclerAdapter;
    /**
     * Next page to ask for, starting at 1. Only a reply with items advances it, so after an empty
     * or failed page, the next load-more asks for that page again.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Argument key for the value sent as "status". The order id comes under the separate key
     * "INTENTVALUE".
     */
    public static final String FLAG_TYPE = "invoice_state";
    int billStatus;
    /**
     * Rows the adapter was built from. getData clears it on page 1 and tests its size to decide
     * the empty state.
     */
    List<BeanWaybill1> listOrder = new ArrayList<>();
    String orderid;

    @Override
    protected int getContentResource() {
        return R.layout.fragment_waybill1;
    }

    @Override
    protected void initView(View view) {
        emptyView.setMessage(EmptyView.no_express);
        // getArguments() must be non-null. A missing FLAG_TYPE reads as status 0, and a missing
        // "INTENTVALUE" leaves orderid null.
        billStatus = getArguments().getInt(FLAG_TYPE);
        orderid = getArguments().getString("INTENTVALUE");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        baseRecyclerAdapter = new BaseRecyclerAdapter<BeanWaybill1>(listOrder, R.layout.item_waybill) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanWaybill1 model, int position) {
                // Each text falls back to "-" when null, so a reused row never keeps another
                // waybill's value.
                holder.text(R.id.txt_sn, model.getOrderSn() == null ? "-" : model.getOrderSn());
                holder.text(R.id.txt_start, model.getSjbSendTime() == null ? "-" : model.getSjbSendTime());
                holder.text(R.id.txt_carNumber, model.getPlateNumber() == null ? "-" : model.getPlateNumber());
                holder.text(R.id.txt_carUser, model.getDriverName() == null ? "-" : model.getDriverName());
                holder.text(R.id.txt_start_address, model.getLoadingAddress() == null ? "-" : model.getLoadingAddress());
                holder.text(R.id.txt_end_address, model.getUnloadingAddress() == null ? "-" : model.getUnloadingAddress());
                TextView txtUploadDate = holder.findViewById(R.id.txt_upload_date);
                TextView txtUnloadDate = holder.findViewById(R.id.txt_unload_date);
                txtUploadDate.setText(model.getLoadingSignTime() == null ? "-" : model.getLoadingSignTime());
                txtUnloadDate.setText(model.getUnloadingSignTime() == null ? "-" : model.getUnloadingSignTime());
                RelativeLayout rlGps = holder.findViewById(R.id.rl_trajectory);
                RelativeLayout rlUpload = holder.findViewById(R.id.rl_upload);
                RelativeLayout rlUnload = holder.findViewById(R.id.rl_unload);
                ImageView imgUpload = holder.findViewById(R.id.img_1);
                ImageView imgUnload = holder.findViewById(R.id.img_2);
                ImageView imgGps = holder.findViewById(R.id.img_3);

                // The trajectory icon is filled when there is a track, the same test as the click
                // below.
                if (!TextUtils.isEmpty(model.getProgress())) {
                    imgGps.setImageResource(R.mipmap.coordinates_fill);
                } else {
                    imgGps.setImageResource(R.mipmap.ico_coordinates);
                }

                // Both photo slots read the same voucher JSON under different keys. For example,
                // voucher {"sourcePhoto":"a.jpg"} gives the upload slot tag "1" with the filled
                // icon, and the unload slot tag "2" with the plain icon, so only the upload slot
                // opens a photo screen.
                setImagTag(rlUpload, imgUpload, model.getVoucher(), "sourcePhoto");
                setImagTag(rlUnload, imgUnload, model.getVoucher(), "targetPhoto");
                // With a track, the progress string goes to TrajectoryActivity under "INTENTTAG";
                // without one, the click does nothing.
                rlGps.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(model.getProgress()))
                        startActivity(new Intent(getActivity(), TrajectoryActivity.class).putExtra("INTENTTAG", model.getProgress()));
                });
                // setImagTag has already tagged this slot during the same bind, so getTag is not
                // null here. Only tag "1" opens WaybillPhotoActivity, passing the raw voucher and
                // the key to read from it.
                rlUpload.setOnClickListener(view -> {
                    if (TextUtils.equals("1", rlUpload.getTag().toString())) {
                        startActivity(new Intent(getActivity(), WaybillPhotoActivity.class)
                                .putExtra("INTENTTAG", model.getVoucher())
                                .putExtra("INTENTVALUE", "sourcePhoto"));
                    }
                });
                rlUnload.setOnClickListener(view -> {
                    if (TextUtils.equals("1", rlUnload.getTag().toString())) {
                        startActivity(new Intent(getActivity(), WaybillPhotoActivity.class)
                                .putExtra("INTENTTAG", model.getVoucher())
                                .putExtra("INTENTVALUE", "targetPhoto"));
                    }
                });

            }
        };
        recyclerView.setAdapter(baseRecyclerAdapter);
        // A tap elsewhere on the row opens WaybillPhotoActivity with no extras.
        baseRecyclerAdapter.setOnItemClickListener((adapterView, view1, position, l) -> {
            startActivity(new Intent(getActivity(), WaybillPhotoActivity.class));
        });
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setHeaderHeight(140);
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        // Refresh restarts from page 1 so the reply replaces the list; load-more keeps page so the
        // reply is appended.
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
        emptyView.setClickListener(v -> {
            page = 1;
            getData();
        });

    }

    /**
     * Gives the slot tag "1" and the filled icon when data is JSON with a non-empty value under
     * flag. Empty data, a missing value or unparsable JSON gives tag "2" and the plain icon.
     */
    private void setImagTag(RelativeLayout rl, ImageView imageView, String data, String flag) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                if (!TextUtils.isEmpty(json.optString(flag))) {
                    rl.setTag("1");
                    imageView.setImageResource(R.mipmap.picture_fill);
                } else {
                    rl.setTag("2");
                    imageView.setImageResource(R.mipmap.picture);
                }
            } else {
                rl.setTag("2");
                imageView.setImageResource(R.mipmap.picture);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            rl.setTag("2");
            imageView.setImageResource(R.mipmap.picture);
        }
    }

    @Override
    protected void initData() {
        // The first load calls getData directly rather than through the refresh layout, so no
        // header animation runs. It relies on page still holding its initial 1.
        getData();
    }

    /**
     * Page and limit are sent as numbers here. With page 1, status 2 and orderid "7", the body is
     * {"page":1,"limit":20,"status":2,"orderId":"7"}. When orderid is null, put with a null value
     * leaves orderId out of the body.
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("limit", pageSize);
            jsonObject.put("status", billStatus);
            jsonObject.put("orderId", orderid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // observeOn moves the callbacks to the main thread, so they update views and listOrder
        // directly.
        ApiManager.doRequest("listWaybill", true, 1, jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanWayBill<BeanWaybill1>>() {
                    @Override
                    public void onSuccess(BeanWayBill<BeanWaybill1> beanWayBill) {
                        // On page 1 the old rows are dropped first. A reply with items appends
                        // them, hides the empty view, advances page and refreshes the adapter. A
                        // reply without items only shows the no-more toast.
                        if (page == 1) {
                            listOrder.clear();
                        }
                        if (beanWayBill != null && beanWayBill.getList() != null && beanWayBill.getList().size() > 0) {
                            listOrder.addAll(beanWayBill.getList());
                            emptyView.setVisibility(View.GONE);
                            page++;
                            baseRecyclerAdapter.refresh(listOrder);
                        } else {
                            ToastUtil.show("没有更多了...");
                        }
                        // The last argument is true exactly when listOrder is empty after this
                        // reply, for example after an empty page 1 clears the list.
                        PublicRequest.finishRefresh(twinkRefreshLayout, recyclerView, "", emptyView, listOrder.size() == 0 ? true : false);
                    }

                    // On error listOrder is unchanged, so the empty flag reflects the rows already
                    // shown, and page is not advanced.
                    @Override
                    public void onError(Throwable e) {
                        PublicRequest.finishRefresh(twinkRefreshLayout, recyclerView, "", emptyView, listOrder.size() == 0 ? true : false);

                    }

                    // Completion makes the same call, so the indicators stop however the request
                    // ends.
                    @Override
                    public void onCompleted() {
                        PublicRequest.finishRefresh(twinkRefreshLayout, recyclerView, "", emptyView, listOrder.size() == 0 ? true : false);

                    }

                    @Override
                    public void onStart() {

                    }
                }));

    }


}
