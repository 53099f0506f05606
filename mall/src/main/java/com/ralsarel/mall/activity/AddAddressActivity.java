/*
 * Lets the user create a new address or edit one passed in the launching intent, checks the form,
 * and sends it to the server. onActivityCreated picks the mode: a BeanAddress under "INTENTTAG"
 * fills the fields and turns isAdd off. Tapping the location field opens
 * ChooseDetailAddressActivity, and the location it returns is kept in mAddressPoint. On save,
 * onComplete copies the fields into mAddressBean, formatMap turns it into request parameters, and
 * a successful request posts RefreshEvent over EventBus before the screen finishes.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.AddressPoint;
import com.ralsarel.mall.bean.BeanAddress;
import com.ralsarel.mall.bean.BeanEmpty;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.REPattern;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_tel)
    EditText etContactTel;
    @BindView(R.id.tv_save)
    TextView  tv_save;
    @BindView(R.id.iv_clear_address_name)
    ImageView img_clear;
    /**
     * The address being edited, or null in add mode until onComplete creates one; the same object
     * is filled and sent, so in edit mode its id and any unchanged location codes go with the
     * request.
     */
    private BeanAddress mAddressBean;
    @Override
    protected int getLayouResId()
    {
        return R.layout.activity_add_address;
    }

    @BindView(R.id.et_address_detail_name)
    EditText  etAddressDetailName;
    @BindView(R.id.tv_location_des)
    TextView tvLocationDes;

    /**
     * Location returned by ChooseDetailAddressActivity; while it is null, onComplete leaves the
     * bean's province, city, area and coordinates as they are.
     */
    AddressPoint mAddressPoint;

    /**
     * Chooses the title, the endpoint (saveAddress or updateAddress) and the success message; it
     * becomes false only when an address arrives in the intent.
     */
    private boolean isAdd = true;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState)
    {

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);

        mAddressBean = (BeanAddress) getIntent().getSerializableExtra("INTENTTAG");
        // This check must come before the title is set, because isAdd decides which title is
        // shown.
        if (mAddressBean != null) {
            autoCompleteAddressInfo(mAddressBean);
            isAdd = false;
        }

        myTitleBarLayout.setActivity(getActivity())
                .setTile(isAdd ? "添加新地址" : "修改地址");

        // Places the cursor after any prefilled text so editing continues at the end.
        etAddressDetailName.setSelection(etAddressDetailName.getText().toString().length());
        // Caps the phone field at 11 characters; setFilters replaces any filters already on the
        // field.
        etContactTel.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});

        img_clear.setOnClickListener(this);
        tvLocationDes.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    private void autoCompleteAddressInfo(BeanAddress beanAddress)
    {
        etAddressDetailName.setText(beanAddress.getRemark());
        tvLocationDes.setText(beanAddress.getAddress());
        etContactName.setText(beanAddress.getContact());
        etContactTel.setText(beanAddress.getMobile());
    }

    /**
     * Checks the fields in order (address name, contact name, phone present, phone format, chosen
     * location) and stops at the first failure with a toast, so nothing is sent until all pass;
     * values are trimmed first, so a field holding only spaces counts as empty.
     */
    public void onComplete()
    {

        String detailName = etAddressDetailName.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(detailName)) {
            ToastUtil.show("请输入地址名称");
            return;
        }

        String contactName = etContactName.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(contactName)) {
            ToastUtil.show("请输入联系人姓名");
            return;
        }


        String contactTel = etContactTel.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(contactTel)) {
            ToastUtil.show("请输入联系人电话");
            return;
        }
        if (!REPattern.isMobileNO(contactTel)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        String zoneName = tvLocationDes.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(zoneName)) {
            ToastUtil.show("请选择地址");
            return;
        }

        if (mAddressBean == null) {
            mAddressBean = new BeanAddress();
        }

        mAddressBean.setRemark(detailName);
        mAddressBean.setContact(contactName);
        mAddressBean.setMobile(contactTel);
        mAddressBean.setAddress(zoneName);

        // Only a returned location updates the region codes and coordinates; without one, an
        // edited address keeps those already in the bean.
        if (mAddressPoint != null) {
            mAddressBean.setProvince(mAddressPoint.provinceCode);
            mAddressBean.setCity(mAddressPoint.cityCode);
            mAddressBean.setArea(mAddressPoint.adCode);

            mAddressBean.setLng(mAddressPoint.point.getLongitude());
            mAddressBean.setLat(mAddressPoint.point.getLatitude());
        }
        //添加或修改地址
        addOrModifyAddressDetail(mAddressBean);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.tv_save:
                onComplete();
                break;
            case R.id.tv_location_des://选择地址
                // Request code 132 is sent, but onActivityResult tests only the result code.
                startActivityForResult(new Intent(getActivity(), ChooseDetailAddressActivity.class), 132);
                break;
            case R.id.iv_clear_address_name://清空地址名称
                etAddressDetailName.setText("");
                etAddressDetailName.requestFocus();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ChooseDetailAddressActivity.RESULT_CODE) {
            // If the result carries no addressPoint, mAddressPoint becomes null while the shown
            // text stays, so onComplete then keeps the bean's earlier location fields.
            mAddressPoint = data.getParcelableExtra("addressPoint");
            if (mAddressPoint != null) {
                tvLocationDes.setText(mAddressPoint.name);
            }
        }
    }

    private void addOrModifyAddressDetail(BeanAddress beanAddress)
    {
        ApiManager.doRequest(isAdd ? "saveAddress" : "updateAddress", true, 1, formatMap(beanAddress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanEmpty>() {
                    @Override
                    public void onSuccess(BeanEmpty data)
                    {
                        // Lets listening screens such as AddressListActivity reload before this
                        // one closes.
                        EventBus.getDefault().post(new RefreshEvent());
                        ToastUtil.show(isAdd ? "添加成功" : "修改成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e)
                    {

                        ToastUtil.show(e.getMessage());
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
     * Builds the parameters for saveAddress and updateAddress. id is added only when non-empty, so
     * a new address is sent without one; lng and lat go through String.valueOf, so coordinates
     * 116.4 and 39.9 are sent as "116.4" and "39.9". companyId is read from the user bean held by
     * App.
     */
    public static Map<String, String> formatMap(BeanAddress addressBean)
    {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(addressBean.getId())) {//Id
            params.put("id", addressBean.getId());
        }
        params.put("province", addressBean.getProvince());//省

        params.put("city", addressBean.getCity());//市

        params.put("area", addressBean.getArea());//区县

        params.put("address", addressBean.getAddress());//详细地址

        params.put("contact", addressBean.getContact());//联系人

        params.put("mobile", addressBean.getMobile());//联系人手机电话

        params.put("lng", String.valueOf(addressBean.getLng()));

        params.put("lat", String.valueOf(addressBean.getLat()));

        params.put("remark", addressBean.getRemark()); //备注
        params.put("companyId", App.getUserBean()
                .getCompanyId());
        return params;
    }
    /**
     * Empty event posted after a successful save; its type alone tells subscribers to reload the
     * address list.
     */
    public static class RefreshEvent {
    }
}
