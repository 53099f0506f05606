/*
 * Loads the current user's company profile from the server and shows it as a logo, a name, an
 * introduction and a list of labeled rows. onActivityCreated sets the title and calls getData.
 * getData requests "getCompanyInfo" for the user's companyId, does the work on the io scheduler
 * and delivers the result on the main thread. A non-null result is kept in beanCompanyInfo, and
 * reFresh rebuilds every view from that field, so reFresh depends on getData having succeeded
 * first.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DimenTool;
import com.ralsarel.mall.util.GlideUtils;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.EntryViewFactory;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompanyInfoActivity extends BaseActivity {
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;

    @BindView(R.id.entryViewGroup)
    EntryViewGroup entryViewGroup;

    @BindView(R.id.introductText)
    TextView introductText;


    @BindView(R.id.tv_company_name)
    TextView tv_company_name;

    @BindView(R.id.img_logo)
    ImageView img_logo;

    /**
     * Stays null until a request succeeds; reFresh returns early while it is null.
     */
    BeanCompanyInfo beanCompanyInfo;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.title_bar_layout, myTitleBarLayout);
        myTitleBarLayout.setActivity(this).setTile("公司简介");
        getData();
    }

    public void getData(){
        Map<String,String> params = new HashMap<>();
        // getUserBean() must return a user here, because its companyId is read without a null
        // check.
        params.put("companyId", App.getUserBean().getCompanyId());
        // subscribeOn keeps the network call off the main thread, and observeOn moves the
        // callbacks back to it so they can touch views.
        ApiManager.doRequest("getCompanyInfo", true, 1, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanCompanyInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BeanCompanyInfo beanCompanyInfo) {
                        // A null body is ignored, which leaves whatever the screen already shows.
                        if (beanCompanyInfo != null) {
                            CompanyInfoActivity.this.beanCompanyInfo = beanCompanyInfo;
                            reFresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An Rx stream ends in either onError or onCompleted, so the loading
                        // indicator is hidden in both callbacks.
                        hideLoading();
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }

    private void reFresh(){
        if(beanCompanyInfo !=null){
            // An empty or null logo URL skips the image load, and img_logo keeps its layout
            // default.
            if(!TextUtils.isEmpty(beanCompanyInfo.getImgUrlLogo())){
                GlideUtils.Load(getActivity(),beanCompanyInfo.getImgUrlLogo(),img_logo);
            }
            introductText.setText(beanCompanyInfo.getContent()==null?"":beanCompanyInfo.getContent());
            tv_company_name.setText(beanCompanyInfo.getName()==null?"":beanCompanyInfo.getName());
        }else {
            return;
        }
        EntryViewFactory entryViewFactory = new EntryViewFactory(this);
        // Clearing first lets reFresh run again without duplicating rows.
        entryViewGroup.removeAllViews();
        // Each null field shows "-", except the settlement account number, which shows a masked
        // "********". add returns the group, so the rows chain in order. addWithMargin inserts a
        // 10dp gap, converted to pixels, before the settlement account block and again before the
        // escrow account block.
        entryViewGroup.add(entryViewFactory.createDefault("公司名称",beanCompanyInfo.getName()==null?"-":beanCompanyInfo.getName()))
                .add(entryViewFactory.createDefault("统一社会信用代码",beanCompanyInfo.getSocialCreditCode()==null?"-":beanCompanyInfo.getSocialCreditCode()))
                .add(entryViewFactory.createDefault("企业法人姓名",beanCompanyInfo.getLegalPersonName()==null?"-":beanCompanyInfo.getLegalPersonName()))
                .add(entryViewFactory.createDefault("企业法人身份证号",beanCompanyInfo.getLegalPersonIdentity()==null?"-":beanCompanyInfo.getLegalPersonIdentity()))
                .add(entryViewFactory.createDefault("公司地址",beanCompanyInfo.getAddress()==null?"-":beanCompanyInfo.getAddress()))
                .add(entryViewFactory.createDefault("联系电话",beanCompanyInfo.getMobile()==null?"-":beanCompanyInfo.getMobile()))
                .add(entryViewFactory.createDefault("电子邮箱",beanCompanyInfo.getEmail()==null?"-":beanCompanyInfo.getEmail()))
                .add(new EntryViewFactory.Builder()
                        .text("营业执照", "点击查看")
                        .rightTextColor(getResources().getColor(R.color.main_blue))
                        .rightClick(view ->
                        {
                            // The license image URL is read from the field when the row is tapped,
                            // so it reflects the latest loaded response.
                            startActivity(new Intent(getActivity(), PhotoShowActivity.class).putExtra("INTENTTAG", beanCompanyInfo.getImgUrlEntcert()));
                        }).build(getActivity()))
                .addWithMargin(entryViewFactory.createDefault("结算账户名",beanCompanyInfo.getClearAcctName()==null?"-":beanCompanyInfo.getClearAcctName()), DimenTool.dip2px(getActivity(), 10))
                .add(entryViewFactory.createDefault("开户行",beanCompanyInfo.getClearBankName()==null?"-":beanCompanyInfo.getClearBankName()))
                .add(entryViewFactory.createDefault("账号",beanCompanyInfo.getClearAcct()==null?"********":beanCompanyInfo.getClearAcct()))
                .addWithMargin(entryViewFactory.createDefault("电子托管账户开户行",beanCompanyInfo.getPayBankName()==null?"-":beanCompanyInfo.getPayBankName()), DimenTool.dip2px(getActivity(), 10))
                .add(entryViewFactory.createDefault("电子托管账户账号",beanCompanyInfo.geteAcctNo()==null?"-":beanCompanyInfo.geteAcctNo()));

    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_comany_info;
    }

}
