/*
 * Shows the saved addresses in a swipeable list and lets the user add, edit or delete one. Loading
 * goes through getRecivAddress, which fills listAddress, the adapter and the shared
 * App.listAddress; pull-to-refresh, a RefreshEvent from AddAddressActivity and a successful delete
 * each call it again. Tapping a row opens AddAddressActivity in edit mode with that address, while
 * the create button opens it empty. mSlideListener keeps at most one row's delete button revealed,
 * and when launched with tag "commitOrder" a back press returns a result to the caller.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.ralsarel.mall.bean.BeanAddress;
import com.ralsarel.mall.bean.ListData;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DimenTool;
import com.ralsarel.mall.util.MyViewUtils;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.SwipeItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressListActivity extends BaseActivity
{
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout    myTitleBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView        recyclerView;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    @BindView(R.id.btn_create_address)
    Button              btn_create_address;
    /**
     * Value of the launching intent's "INTENTTAG" extra; only "commitOrder" changes behaviour, in
     * doBack.
     */
    String  tag = "";
    // 当前的删除视图
    private SwipeItemView mItemView;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, and the same list
     * is passed to refresh.
     */
    List<BeanAddress> listAddress = new ArrayList<>();
    BaseRecyclerAdapter baseRecyclerAdapter;

    @Override
    protected int getLayouResId()
    {
        return R.layout.activity_address;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState)
    {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        tag = getIntent().getStringExtra("INTENTTAG");
        ButterKnife.bind(R.layout.title_bar_layout, myTitleBarLayout);
        myTitleBarLayout
                .setActivity(this)
                .setTile("地址管理")
                .setLeftText("", v -> onBackPressed());
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        // Only pull-down refresh is used; the list loads in one request.
        twinkRefreshLayout.setEnableLoadmore(false);
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout)
            {
                getRecivAddress("", "");
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // Activity.getDrawable needs API 21; on older devices the divider keeps its default
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dividerItemDecoration.setDrawable(
                    getDrawable(R.color.dd));
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(baseRecyclerAdapter = new BaseRecyclerAdapter<BeanAddress>(listAddress, R.layout.item_address_swipe) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanAddress model, final int position)
            {
                // Each row is a horizontal LinearLayout whose first child is stretched to the
                // screen width, so the second child, which holds the delete action, lies beyond
                // the visible width until the row slides.
                LinearLayout linearLayout = holder.findViewById(R.id.layout_swipe);
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) linearLayout.getChildAt(0).getLayoutParams();//item父布局
                lp2.width = DimenTool.getWidthPx(getActivity()); // 设置当前控件布局的宽度
                MyViewUtils.setViewWidthByHeight(linearLayout.getChildAt(1));
                holder.text(R.id.tv_address_name, model.getRemark());
                holder.text(R.id.tv_address_person, model.getContact() + "  " + model.getMobile());
                holder.text(R.id.tv_address_content, model.getAddress());
                holder.findViewById(R.id.tv_item_delete)
                        .setOnClickListener(v -> {
                            // Uses the address bound for this row: its id is sent, and the same
                            // address is removed on success, wherever it is in the list by then.
                            deleteAddress(model.getId(), model);
                        });
                ((SwipeItemView) holder.itemView).setOnSlideListener(mSlideListener);
            }
        });
        // Treats a tap like a reveal so any other open row is hidden first, then opens the editor
        // with the address at that position.
        baseRecyclerAdapter.setOnItemClickListener((parent, view, position, id) -> {
            mSlideListener.onDeleteViewShown(view);
            startActivity(new Intent(getActivity(), AddAddressActivity.class)
                    .putExtra("INTENTTAG", listAddress.get(position)));
        });
        recyclerView.setAdapter(baseRecyclerAdapter);
        // Request code 101 is not read back here; the list reloads through the RefreshEvent that
        // AddAddressActivity posts after saving.
        btn_create_address.setOnClickListener(v -> {
            startActivityForResult(new Intent(getActivity(), AddAddressActivity.class), 101);
        });
        // Initial load when the screen is created.
        getRecivAddress("", "");
    }

    /**
     * Runs on the main thread, so it can touch the adapter directly; it is delivered only while
     * this activity is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddAddressActivity.RefreshEvent event) {
        getRecivAddress("", "");
    }

    /**
     * doBack must run before super.onBackPressed, which finishes the activity, so the result is
     * set in time.
     */
    @Override
    public void onBackPressed()
    {
        doBack();
        super.onBackPressed();
    }

    private void doBack(){
        // Returns RESULTCODE10001 with an intent carrying no extras, and only when the screen was
        // opened with tag "commitOrder".
        if(TextUtils.equals(tag,"commitOrder")){
            setResult(Constants.RESULTCODE10001,new Intent(getActivity(),CommitOrderActivity.class));
        }
    }
    /**
     * Every caller passes empty strings for companyId and info. A null or empty list in the
     * response leaves listAddress, the adapter and App.listAddress as they were; otherwise all
     * three are replaced, so three returned addresses give three rows and an App.listAddress of
     * size three.
     */
    private void getRecivAddress(String companyId, String info)
    {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("info", info);
        ApiManager.doRequest("listAddress", true, 1, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<ListData<BeanAddress>>() {
                    @Override
                    public void onSuccess(ListData<BeanAddress> data)
                    {
                        if (data.getList() != null && data.getList()
                                .size() > 0) {
                            listAddress.clear();
                            listAddress.addAll(data.getList());
                            baseRecyclerAdapter.refresh(listAddress);
                            App.listAddress.clear();
                            App.listAddress.addAll(data.getList());
                        }
                        // The refresh indicators are stopped here and again in onCompleted or
                        // onError.
                        twinkRefreshLayout.finishRefreshing();
                        twinkRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        ToastUtil.show(e.getMessage());
                        twinkRefreshLayout.finishRefreshing();
                        twinkRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onCompleted()
                    {
                        twinkRefreshLayout.finishRefreshing();
                        twinkRefreshLayout.finishLoadmore();
                    }
                }));
    }

    /**
     * Sends only the id; address is the bound object that onSuccess removes from listAddress.
     */
    private void deleteAddress(String id, BeanAddress address)
    {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiManager
                .doRequest("delAddress", true, 1, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<String>() {
                    @Override
                    public void onSuccess(String data)
                    {
                        // Removes the row locally for immediate feedback, then reloads from the
                        // server.
                        listAddress.remove(address);
                        baseRecyclerAdapter.refresh(listAddress);
                        // If the server now holds no addresses, this reload keeps the list as the
                        // local removal left it, since empty responses are ignored.
                        getRecivAddress("", "");
                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onCompleted()
                    {

                    }
                }));
    }

    /**
     * Keeps a single revealed row: when a new row reports its delete view shown, the previously
     * recorded row is hidden, and reporting the same row again changes nothing.
     */
    private SwipeItemView.OnSlideListener mSlideListener = new SwipeItemView.OnSlideListener() {

        @Override
        public void onDeleteViewShown(View view)
        {
            if (mItemView != null && mItemView != view) {
                mItemView.hideDeleteView();
            }
            mItemView = (SwipeItemView) view;
        }

    };
}
