/*
 * Shows a company's detail page: a header with logo, name, contact and masked phone, plus two tabs
 * for the company's goods and its information. The company id arrives in the INTENTTAG extra. It
 * is passed to the goods fragment as an argument and sent in the getCompanyInfo request. The
 * response is handled on the main thread, where it fills the header views and passes the same bean
 * to the info fragment through reFreshData.
 */
package com.ralsarel.mall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanCompanyInfo;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.fragment.Fragment_Copany_info;
import com.ralsarel.mall.fragment.Fragment_company_goods;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.FragPagerAdaper;
import com.ralsarel.mall.util.GlideUtils;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopDetailActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.smart_tab)
    SmartTabLayout mPagerTab;
    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager mViewPager;
    List<Fragment> listFrag = new ArrayList<>();
    /**
     * Tab labels, listed in the same order as the fragments added to listFrag: goods first, info
     * second.
     */
    String[] mTitles = new String[]{"商品信息", "企业信息"};
    @BindView(R.id.txt_companyName)
    TextView txt_companyName;
    @BindView(R.id.txt_user)
    TextView txt_user;
    @BindView(R.id.txt_tel)
    TextView txt_tel;
    @BindView(R.id.img_logo)
    ImageView img_logo;
    /**
     * Last response from getCompanyInfo. It stays null until a non-null result arrives.
     */
    BeanCompanyInfo beanCompanyInfo;

    @Override
    protected int getLayouResId() {
        return R.layout.activity_company_detail;
    }

    /**
     * Kept as a field so that the request callback can push data into the info tab once it loads.
     */
    Fragment_Copany_info fragment_copany_info;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        String companyId = getActivity().getIntent().getStringExtra("INTENTTAG");
        myTitleBarLayout.setActivity(this).setTile("商家详情");
        Fragment_company_goods fragment_company_goods = new Fragment_company_goods();
        Bundle bundle = new Bundle();
        bundle.putString("INTENTTAG", companyId);
        fragment_company_goods.setArguments(bundle);
        listFrag.add(fragment_company_goods);
        fragment_copany_info = new Fragment_Copany_info();
        listFrag.add(fragment_copany_info);
        mViewPager.setAdapter(new FragPagerAdaper(getActivity().getSupportFragmentManager(), listFrag, mTitles));
        mViewPager.setNoScroll(false);
        mPagerTab.setViewPager(mViewPager);
        // The request starts after the fragments are created, so fragment_copany_info is already
        // set when the response arrives.
        getData(companyId);
    }

    public void getData(String companyId) {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);

        ApiManager.doRequest("getCompanyInfo", true, 1, map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanCompanyInfo>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanCompanyInfo beanEmpty) {
                        // A null response leaves the header as laid out and the info tab
                        // untouched.
                        if (beanEmpty != null) {
                            beanCompanyInfo = beanEmpty;
                            if (fragment_copany_info != null) {
                                fragment_copany_info.reFreshData(beanEmpty);
                            }
                            // The logo is loaded only for a non-empty URL; otherwise img_logo
                            // keeps whatever the layout shows.
                            if (!TextUtils.isEmpty(beanCompanyInfo.getImgUrlLogo()))
                                GlideUtils.Load(getActivity(), beanCompanyInfo.getImgUrlLogo(), img_logo);
                            // A missing name or contact is shown as a dash.
                            txt_companyName.setText(beanCompanyInfo.getName() == null ? "-" : beanCompanyInfo.getName());
                            txt_user.setText(beanCompanyInfo.getContact() == null ? "-" : beanCompanyInfo.getContact());
                            String temp = (beanCompanyInfo.getMobile() == null ? "-" : beanCompanyInfo.getMobile());
                            // Only an 11-character value is masked. Anything else, including the
                            // dash substituted for a null mobile (length 1), leaves the phone line
                            // blank.
                            if (!TextUtils.isEmpty(temp) && temp.length() == 11) {
                                // Masks characters 3 to 6 by position. For example,
                                // "13812345678" displays as "138****5678".
                                String str = temp.substring(0, 3) + "****" + temp.substring(7);
                                txt_tel.setText(str);
                            } else {
                                txt_tel.setText("");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // onSuccess never hides the loading indicator, so it is closed here on
                        // error or in onCompleted.
                        hideLoading();
                        ToastUtil.show(t.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }
}
