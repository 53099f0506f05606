/*
 * Shows a paged list of waybills for one order and status, fetched from the "listWaybill" request
 * and shown in a pull-to-refresh list. initView reads the fragment arguments and sets up the
 * adapter and refresh callbacks, and initData then loads the first page. Each getData call sends
 * the current page, limit, status and order id, and appends the returned rows to listOrder, the
 * list behind the adapter. The page counter is shared state: refresh and the empty-view click
 * reset it to 1, and a non-empty response moves it forward. Each row opens the trajectory screen
 * or a photo screen when its data holds that content.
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
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 运单 电子运单
 */

public class WayBillFragment2 extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    /**
     * Argument key for the status value, which getData sends to the server as "status".
     */
    public static final String FLAG_TYPE = "invoice_state";

    /**
     * Number of the next page to request. It starts at 1 and goes up only after a response that
     * brings rows.
     */
    int page = 1;
    int billStatus;
    /**
     * Read from the "INTENTVALUE" argument. If it is null, Android's JSONObject.put drops the
     * "orderId" key from the request body rather than storing it.
     */
    String orderid;
    int pageSize = 20;
    BaseRecyclerAdapter<BeanWaybill1> baseRecyclerAdapter;
    /**
     * Backs the adapter and builds up across pages, so load-more appends to it and page 1 replaces
     * it.
     */
    List<BeanWaybill1> listOrder = new ArrayList<>();


    @Override
    protected void initView(View view) {
        emptyView.setMessage(EmptyView.no_express);
        // getArguments() must not be null here. A missing status key gives Bundle's default of 0.
        billStatus = getArguments().getInt(FLAG_TYPE);
        orderid = getArguments().getString("INTENTVALUE");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        baseRecyclerAdapter = new BaseRecyclerAdapter<BeanWaybill1>(listOrder, R.layout.item_waybill2) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final BeanWaybill1 model, int position) {
                // A missing field shows "-" rather than an empty cell.
                holder.text(R.id.txt_sn, model.getOrderSn() == null ? "-" : model.getOrderSn());
                holder.text(R.id.txt_start, model.getSjbSendTime() == null ? "-" : model.getSjbSendTime());
                holder.text(R.id.txt_carNumber, model.getPlateNumber() == null ? "-" : model.getPlateNumber());
                holder.text(R.id.txt_carUser, model.getDriverName() == null ? "-" : model.getDriverName());
                //地址
                holder.text(R.id.txt_start_address, model.getLoadingAddress() == null ? "-" : model.getLoadingAddress());
                holder.text(R.id.txt_end_address, model.getUnloadingAddress() == null ? "-" : model.getUnloadingAddress());
                //发送重量和接受重量
                String sendNum = FormatUtil.f22(model.getSendNumber()) + "吨";
                holder.text(R.id.txt_has_send, sendNum);

                String receive = FormatUtil.f22(model.getReceiveNumber()) + "吨";
                holder.text(R.id.txt_has_receive, receive);

                TextView upLoadData = holder.findViewById(R.id.txt_upload_date);
                TextView unLoadDate = holder.findViewById(R.id.txt_unload_date);
                TextView signDate = holder.findViewById(R.id.txt_sign_date);
                TextView txtMap = holder.findViewById(R.id.txt_gui_ji);

                upLoadData.setText(model.getLoadingSignTime() == null ? "-" : model.getLoadingSignTime());
                unLoadDate.setText(model.getUnloadingSignTime() == null ? "-" : model.getUnloadingSignTime());
                signDate.setText(model.getSignTime() == null ? "-" : model.getSignTime());

                //轨迹和图片入口
                RelativeLayout rl_trajectory = holder.findViewById(R.id.rl_trajectory);
                RelativeLayout rl_upLoad = holder.findViewById(R.id.rl_upload);
                RelativeLayout rl_unLoad = holder.findViewById(R.id.rl_unload);
                RelativeLayout rl_signTime = holder.findViewById(R.id.rl_sign_time);
                ImageView img_1 = holder.findViewById(R.id.img_1);
                ImageView img_2 = holder.findViewById(R.id.img_2);
                ImageView img_3 = holder.findViewById(R.id.img_3);
                ImageView img_4 = holder.findViewById(R.id.img_4);
                // The else below pairs with this if, not with the try: an empty progress string
                // shows the plain icon. A recycled row drops its previous waybill's listener.
                rl_trajectory.setOnClickListener(null);
                if (!TextUtils.isEmpty(model.getProgress()))
                try{
                    // The progress string must parse as a JSON array. Only a non-empty array
                    // enables the trajectory screen, which receives the raw string.
                    JSONArray jsonArray = new JSONArray(model.getProgress());
                    if(jsonArray.length()>0){
                        img_4.setImageResource(R.mipmap.coordinates_fill);
                        rl_trajectory.setOnClickListener(v->{
                            startActivity(new Intent(getActivity(),TrajectoryActivity.class)
                            .putExtra("INTENTTAG",model.getProgress()));
                        });
                    }else {
                        img_4.setImageResource(R.mipmap.ico_coordinates);
                    }
                }catch (JSONException e){
                    // Malformed progress shows the plain icon and opens nothing.
                    e.printStackTrace();
                    img_4.setImageResource(R.mipmap.ico_coordinates);
                }else {
                    img_4.setImageResource(R.mipmap.ico_coordinates);
                }

                // These calls run on every bind, so a recycled row gets the tag and icon for its
                // current waybill. The click handlers below read that tag.
                setImagTag(rl_upLoad, img_1, model.getVoucher(), "sourcePhoto");
                setImagTag(rl_unLoad, img_2, model.getVoucher(), "targetPhoto");
                setImagTag(rl_signTime, img_3, model.getVoucher(), "signPhoto");

                //查看图片详情
                rl_upLoad.setOnClickListener(view -> {
                    if ("1".equals(rl_upLoad.getTag())) {
                        startActivity(new Intent(getActivity(), WaybillPhotoActivity.class)
                                .putExtra("INTENTTAG", model.getVoucher())
                                .putExtra("INTENTVALUE", "sourcePhoto"));
                    }
                });

                rl_unLoad.setOnClickListener(view -> {
                    if ("1".equals(rl_unLoad.getTag())) {
                        startActivity(new Intent(getActivity(), WaybillPhotoActivity.class)
                                .putExtra("INTENTTAG", model.getVoucher())
                                .putExtra("INTENTVALUE", "targetPhoto"));
                    }
                });

                rl_signTime.setOnClickListener(view -> {
                    if ("1".equals(rl_signTime.getTag())) {
                        startActivity(new Intent(getActivity(), WaybillPhotoActivity.class)
                                .putExtra("INTENTTAG", model.getVoucher())
                                .putExtra("INTENTVALUE", "signPhoto"));
                    }
                });
            }
        };
        recyclerView.setAdapter(baseRecyclerAdapter);
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(context));
        twinkRefreshLayout.setHeaderHeight(140f);
        twinkRefreshLayout.setBottomView(new RefreshButtonView(context));
        // Refresh resets to page 1 before fetching. Load-more keeps the current page, which
        // already points past the last page loaded. For example, after pages 1 and 2, page is 3.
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


        //点击空视图重新请求
        emptyView.setClickListener(v -> {
            page = 1;
            getData(true);
        });

    }

    /**
     * 图片显示：凭证中有对应图片时标记为可点击
     */
    private void setImagTag(RelativeLayout rl_layout, ImageView img, String voucher, String name) {
        // Sets tag "1" and the filled picture icon only when the voucher parses as a JSON object
        // holding a non-empty value under the given key. Otherwise it sets "2" and the plain icon.
        try {
            if (!TextUtils.isEmpty(voucher)) {
                JSONObject jsonObject = new JSONObject(voucher);
                // optString returns "" for a missing key, so a missing key counts as no photo.
                String photo = jsonObject.optString(name);
                if (TextUtils.isEmpty(photo)) {
                    rl_layout.setTag("2");
                    img.setImageResource(R.mipmap.picture);
                } else {
                    rl_layout.setTag("1");
                    img.setImageResource(R.mipmap.picture_fill);
                }
            } else {
                rl_layout.setTag("2");
                img.setImageResource(R.mipmap.picture);
            }
        } catch (JSONException e) {
            // A malformed voucher counts as no photo.
            e.printStackTrace();
            rl_layout.setTag("2");
            img.setImageResource(R.mipmap.picture);
        }

    }


    @Override
    protected void initData() {
        // Initial load. page is still 1 here, so the list starts from the first page.
        getData(false);
    }


    private void getData(boolean toTop) {
        // Request body with the fields "page", "limit" (20 per page), "status" and "orderId".
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("limit", pageSize);
            object.put("status", billStatus);
            object.put("orderId",orderid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request runs on an IO thread, and its callbacks run on the main thread, so they can
        // touch views and listOrder directly.
        ApiManager.doRequest("listWaybill", true, 1, object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanWayBill<BeanWaybill1>>() {

                    @Override
                    public void onSuccess(BeanWayBill<BeanWaybill1> data) {
                        // Page 1 replaces the list. For example, with pages 1 and 2 loaded, a
                        // refresh sets page to 1, this clears the list, 20 new rows are added, and
                        // page becomes 2.
                        if (page == 1) listOrder.clear();
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            listOrder.addAll(data.getList());
                            // An empty or null result leaves page unchanged, so the next load-more
                            // asks for the same page again.
                            page++;
                            baseRecyclerAdapter.refresh(listOrder);
                        } else {
                            ToastUtil.show("没有更多了...");
                        }

                        // Ends the refresh or load-more animation. It passes whether the list is
                        // empty, which decides between the empty view and the list.
                        PublicRequest.finishRefresh(twinkRefreshLayout, recyclerView, "", emptyView, listOrder.size() == 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure keeps the rows already loaded and shows the error message.
                        ToastUtil.show(e.getMessage());
                        PublicRequest.finishRefresh(twinkRefreshLayout, recyclerView, "", emptyView, listOrder.size() == 0);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {
                        // Completion also ends the refresh, with the same empty check as
                        // onSuccess.
                        PublicRequest.finishRefresh(twinkRefreshLayout, recyclerView, "", emptyView, listOrder.size() == 0);
                    }
                }));
    }


    @Override
    protected int getContentResource() {
        // Layout that must contain recyclerView, emptyView and twinkRefreshLayout for the
        // bindings.
        return R.layout.fragment_waybill2;
    }


}
