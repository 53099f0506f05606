/*
 * Shows the account screen: a header with company, name and masked phone when a token is stored,
 * or a login prompt otherwise, above a three-row menu. initView builds the adapter once, and
 * initData must follow it because it calls adapter.refresh. initData rebuilds the rows for the
 * user type, switches the header and the list's top margin by login state, and starts the amount
 * request when logged in. That request writes its result into the first row, and a row tap goes
 * through doIntent, which picks an activity by the row's label.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.AddressListActivity;
import com.ralsarel.mall.activity.CompanyInfoActivity;
import com.ralsarel.mall.activity.FinancialManagementActivity;
import com.ralsarel.mall.activity.GoodControlActivity;
import com.ralsarel.mall.activity.LoginActivity;
import com.ralsarel.mall.activity.PersonSettingActivity;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanMe;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DimenTool;
import com.ralsarel.mall.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人中心主界面
 */
public class MeFragment extends BaseFragment {
    /**
     * Created in initView; initData and the amount callback both use it, so neither may run before
     * initView.
     */
    BaseRecyclerAdapter adapter;
    @BindView(R.id.txt_login)
    TextView txt_login;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_userInfo)
    RelativeLayout rl_userInfo;
    @BindView(R.id.img_user_logo)
    ImageView img_user_logo;
    @BindView(R.id.txt_companyName)
    TextView txt_companyName;
    @BindView(R.id.txt_userName)
    TextView txt_userName;
    @BindView(R.id.txt_phone)
    TextView txt_phone;

    /**
     * Labels and icons are parallel arrays read by the same index: the 2 arrays when
     * App.getUserType() is 2, the 1 arrays otherwise. Every label must match a case in doIntent,
     * or its row does nothing when tapped.
     */
    String[] names1 = new String[]{"财务管理", "地址管理", "个人设置"};
    String[] names2 = new String[]{"财务管理", "商品管理", "个人设置"};
    int[] imgs1 = new int[]{R.mipmap.ico_transaction_fill, R.mipmap.ico_select_fill, R.mipmap.ico_setup_fill};
    int[] imgs2 = new int[]{R.mipmap.ico_transaction_fill, R.mipmap.ico_service_fill, R.mipmap.ico_setup_fill};

    /**
     * Shared with the adapter; entry 0 is the finance row in both layouts and carries the amount
     * text.
     */
    List<BeanMe> listNames = new ArrayList<>();
    BeanMe beanMe;
    double acount = 0.0;

    @Override
    protected int getContentResource() {
        return R.layout.frag_me;
    }

    @Override
    protected void initView(View view) {
        //跳转到登录界面
        txt_login.setOnClickListener(clickedView -> {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1001);
        });

        adapter = new BaseRecyclerAdapter<BeanMe>(listNames, R.layout.item_me) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanMe model, int position) {
                holder.text(R.id.txt_type, model.getName());
                ImageView imageView = holder.findViewById(R.id.img_title);
                imageView.setImageResource(listNames.get(position).getResurce());

                // Only row 0 sets a value. An empty string gives a blank label; otherwise the
                // stored text is parsed back to a double and reformatted with a ¥ prefix. A
                // non-numeric stored value makes parseDouble throw.
                if (position == 0) {
                    holder.text(R.id.txt_value, TextUtils.isEmpty(listNames.get(position).getValues()) ? "" : "¥" + FormatUtil.formatPrice(Double.parseDouble(listNames.get(position).getValues()), false));
                }
                RelativeLayout rl_me = holder.findViewById(R.id.rl_me);
                rl_me.setOnClickListener(clickedView -> {
                    doIntent(listNames.get(position).getName());
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Cleared first so repeated calls rebuild the rows rather than append to them.
        listNames.clear();

        if (App.getUserType() == 2) {
            //卖家
            for (int i = 0; i < names2.length; i++) {
                beanMe = new BeanMe();
                beanMe.setName(names2[i]);
                beanMe.setResurce(imgs2[i]);
                // Row 0 starts with an empty value, so its amount stays blank until getAmountSum
                // succeeds, and stays blank whenever the user is logged out.
                if (i == 0) {
                    beanMe.setValues("");
                }
                listNames.add(beanMe);
            }
        } else {
            //买家
            for (int i = 0; i < names1.length; i++) {
                beanMe = new BeanMe();
                beanMe.setName(names1[i]);
                beanMe.setResurce(imgs1[i]);
                if (i == 0) {
                    beanMe.setValues("");
                }
                listNames.add(beanMe);
            }
        }
        adapter.refresh(listNames);

        //判断是否登录
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!TextUtils.isEmpty(App.getToken())) {
            rl_userInfo.setVisibility(View.VISIBLE);
            txt_login.setVisibility(View.GONE);
            params.setMargins(0, DimenTool.dip2px(getActivity(), 10), 0, 0);

            //设置公司信息
            txt_companyName.setText(App.getUserBean().getCompanyName());
            txt_userName.setText(App.getUserBean().getName());
            String phoneNo = "***********";
            // With a null login name the eleven asterisks pass through the masking below
            // unchanged: "***" + "****" + "****".
            if (App.getUserBean().getLoginName() == null) {
                phoneNo = "***********";
            } else {
                phoneNo = App.getUserBean().getLoginName();
            }
            // Characters 3 to 6 are masked, e.g. "13812345678" shows as "138****5678". A login
            // name shorter than 7 characters makes substring throw.
            phoneNo = phoneNo.substring(0, 3) + "****" + phoneNo.substring(7);
            txt_phone.setText(phoneNo);

            //获取金额汇总
            getAmountSum();
            rl_userInfo.setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), CompanyInfoActivity.class));
            });
        } else {
            params.setMargins(0, DimenTool.dip2px(getActivity(), 160), 0, 0);
            rl_userInfo.setVisibility(View.GONE);
            txt_login.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutParams(params);
    }

    /**
     * 跳转到指定界面
     *
     * @param intentName 菜单项名称
     */
    private void doIntent(String intentName) {
        // With no stored token, any row opens login with request code 10002 instead of its own
        // screen.
        if (TextUtils.isEmpty(App.getToken())) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 10002);
            return;
        }
        Intent intent = null;
        // Matched on the display label; a label with no case leaves intent null, so the tap does
        // nothing.
        switch (intentName) {
            case "商品管理": //跳转到商品管理
                intent = new Intent(getActivity(), GoodControlActivity.class);
                break;
            case "财务管理": //跳转到财务管理
                intent = new Intent(getActivity(), FinancialManagementActivity.class);
                break;
            case "地址管理": //跳转到地址管理
                intent = new Intent(getActivity(), AddressListActivity.class);
                break;
            case "个人设置": //跳转到个人设置
                intent = new Intent(getActivity(), PersonSettingActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    //获取流水
    private void getAmountSum() {
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // may touch views and the adapter. The loading dialog shows in onStart and is hidden in
        // onError or onCompleted, not in onSuccess.
        ApiManager.doRequest("amountSum", true, 1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<Double>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(Double model) {
                        // Stores the amount as FormatUtil.f22 text; onBindViewHolder parses that
                        // text again, so f22's output has to stay readable by Double.parseDouble.
                        listNames.get(0).setValues(FormatUtil.f22(model));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }
}
