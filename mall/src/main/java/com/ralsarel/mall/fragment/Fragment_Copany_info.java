/*
 * Shows a company's profile. initView and initData do nothing, so the fragment stays blank until a
 * caller passes a company bean to reFreshData. That method fills the intro text and rebuilds the
 * label/value rows in the entry group, and its last row opens a photo viewer with two image URLs
 * taken from the bean.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.PhotoShowActivity;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.bean.BeanCompanyInfo;
import com.ralsarel.mall.view.EntryViewFactory;
import com.ralsarel.mall.view.EntryViewGroup;

public class Fragment_Copany_info extends BaseFragment {

    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.entryViewGroup)
    EntryViewGroup entryViewGroup;

    public Fragment_Copany_info() {
    }

    @Override
    protected int getContentResource() {
        return R.layout.frag_company_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }

    /**
     * A null bean is ignored and the previous content stays on screen. Each null field falls back
     * to a dash, or to a no-introduction text for the intro, so every row is always present.
     */
    public void reFreshData(BeanCompanyInfo mBean) {
        if (mBean == null) return;

        textView4.setText(mBean.getContent() == null ? "暂无简介" : mBean.getContent());
        EntryViewFactory mFactory = new EntryViewFactory(getActivity());
        // Clearing first keeps repeated calls from appending a second set of rows.
        entryViewGroup.removeAllViews();
        entryViewGroup
                .add(mFactory.createDefault("公司名称", mBean.getName() == null ? "-" : mBean.getName()))
                .add(mFactory.createDefault("统一社会信用代码", mBean.getSocialCreditCode() == null ? "-" : mBean.getSocialCreditCode()))
                .add(mFactory.createDefault("企业法人姓名", mBean.getLegalPersonName() == null ? "-" : mBean.getLegalPersonName()))
                .add(mFactory.createDefault("企业法人身份证号", mBean.getLegalPersonIdentity() == null ? "-" : mBean.getLegalPersonIdentity()))
                .add(mFactory.createDefault("公司地址", mBean.getAddress() == null ? "-" : mBean.getAddress()))
                .add(mFactory.createDefault("联系电话", mBean.getMobile() == null ? "-" : mBean.getMobile()))
                .add(mFactory.createDefault("电子邮箱", mBean.getEmail() == null ? "-" : mBean.getEmail()))
                .add(new EntryViewFactory.Builder().text("营业执照", "点击查看")
                        .rightTextColor(getResources().getColor(R.color.main_blue)).rightClick(v -> {
                            // Only the licence row's right-hand text is clickable. The lambda
                            // captures mBean, so the licence image URL (INTENTTAG) and the
                            // identity-back image URL (INTENTVALUE) are read when the row is
                            // tapped.
                            startActivity(new Intent(getActivity(), PhotoShowActivity.class)
                                    .putExtra("INTENTTAG", mBean.getImgUrlEntcert())
                                    .putExtra("INTENTVALUE", mBean.getImgUrlIdentityBack()));
                        }).build(getActivity()));
    }
}
