/*
 * Collects an order for one goods item received through the intent, keeps a live price quote on
 * screen, and submits the order only after the user accepts an agreement. The intent supplies the
 * address and colliery lists, the goods and the two starting positions. The payment radio buttons
 * and the count and freight fields share the payMethod field and call searchPrice, which asks the
 * server for a price breakdown and redraws entryViewGroup2. Seller and buyer query fragments are
 * built in onActivityCreated, with the buyer part possibly filled later by getComanyInfo, and
 * doCommit appends both to the agreement address. Accepting that agreement is the only path to
 * commitData, which creates the order and opens the success screen.
 */
package com.ralsarel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ralsarel.mall.R;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.BeanAddress;
import com.ralsarel.mall.bean.BeanColliery;
import com.ralsarel.mall.bean.BeanCompanyInfo;
import com.ralsarel.mall.bean.BeanComputeOrderPrice;
import com.ralsarel.mall.bean.BeanComputePrice;
import com.ralsarel.mall.bean.BeanGoodsInfo;
import com.ralsarel.mall.bean.BeanOrderCreated;
import com.ralsarel.mall.bean.BeanPayMethod;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.config.IPConfig;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DateUtil;
import com.ralsarel.mall.util.DialogUtils;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.GlideUtils;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.EntryViewFactory;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提交订单
 */
public class CommitOrderActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Fragment tag for the start-date picker; onDateSet compares the dialog's tag with it, so any
     * other tag, such as "endtime", is handled as an end-date pick.
     */
    private static final String DATE_TAG = "tvValidateTimeStart";
    /**
     * Used both to parse a date field's current text into the picker seed and to format the picked
     * date for display.
     */
    private static final String FORMAT = "yyyy-MM-dd";
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.txt_coal_name)
    TextView txt_coal_name;
    @BindView(R.id.txt_goods_type)
    TextView txt_goods_type;
    @BindView(R.id.txt_coal_address)
    TextView txt_coal_address;
    @BindView(R.id.txt_receive_address)
    TextView txt_receive_address;
    @BindView(R.id.txt_car_price)
    TextView txt_car_price;
    @BindView(R.id.txt_payfirst_price)
    TextView txt_payfirst_price;
    @BindView(R.id.txt_total_money)
    TextView txt_total_money;

    @BindView(R.id.img_good)
    ImageView img_good;

    @BindView(R.id.entryViewGroup)
    EntryViewGroup entryViewGroup;
    @BindView(R.id.entryViewGroup2)
    EntryViewGroup entryViewGroup2;

    @BindView(R.id.edit_count)
    EditText edit_count;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.txt_start_time)
    TextView txt_start_time;
    @BindView(R.id.txt_end_time)
    TextView txt_end_time;
    @BindView(R.id.edit_trans_price)
    EditText edit_trans_price;
    @BindView(R.id.edit_remark)
    EditText edit_remark;

    @BindView(R.id.rl_pay_fist)
    RelativeLayout rl_pay_fist;

    @BindView(R.id.rl_car_pay)
    RelativeLayout rl_car_pay;

    @BindView(R.id.check_car)
    RadioButton check_car;
    @BindView(R.id.check_pay_first)
    RadioButton check_pay_first;

    /**
     * Both lists are replaced by intent extras in onActivityCreated; addressPostition and
     * coalPostition index into them.
     */
    List<BeanAddress> listAddress = new ArrayList<>();
    List<BeanColliery> listColliery = new ArrayList<>();

    BeanGoodsInfo beanGoodsInfo;
    /**
     * 1 goes with check_car and 2 with check_pay_first; the value is sent as payMethod in price
     * queries and in the order, and as dt in the agreement address.
     */
    int payMethod = 1;
    /**
     * Starts at -1, but onActivityCreated overwrites it from the intent with a default of 0;
     * commitData reads the address id at this index.
     */
    int addressPostition = -1;
    int coalPostition = -1;
    /**
     * Query fragments appended to the agreement address; each key is left out when its value is
     * null, and both stay empty until something fills them.
     */
    String sellerInfo = "";
    String buyerInfo = "";

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this).setTile("提交订单").setLeftText("返回", null);
        listAddress = (List<BeanAddress>) getIntent().getSerializableExtra("LISTADDRESS");
        listColliery = (List<BeanColliery>) getIntent().getSerializableExtra("LISTCOAL");
        beanGoodsInfo = (BeanGoodsInfo) getIntent().getSerializableExtra("INTENTTAG");
        addressPostition = getIntent().getIntExtra("ADRESSPOSITION", 0);
        coalPostition = getIntent().getIntExtra("COLIRYPOSITION", 0);
        // Keeps the two radio buttons exclusive: checking one unchecks the other and sets
        // payMethod. Unlike the check_pay_first subscription below, this one does not requery the
        // price. RxBinding emits the current state on subscribe, so this runs once right away with
        // check_car's layout state.
        RxCompoundButton.checkedChanges(check_car)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        check_pay_first.setChecked(false);
                        payMethod = 1;
                    } else {
                        check_pay_first.setChecked(true);
                        payMethod = 2;
                    }

                });

        // Positions default to 0 when the intent has none, so these guards skip the fill only for
        // a negative index. The colliery field shows the name here but the address after a choice
        // in choosOriginAddress.
        if (addressPostition >= 0) {
            txt_receive_address.setText(listAddress.get(addressPostition).getRemark() == null ? "" : listAddress.get(addressPostition).getRemark());
        }
        if (coalPostition >= 0) {
            txt_coal_address.setText(listColliery.get(coalPostition).getName() == null ? "" : listColliery.get(coalPostition).getName());
        }
        if (beanGoodsInfo != null) {
            txt_coal_name.setText(beanGoodsInfo.getName());
            // Type 1 shows 动力煤; any other value shows 炼焦煤.
            txt_goods_type.setText(beanGoodsInfo.getType() == 1 ? "动力煤" : "炼焦煤");
            List<BeanPayMethod> listType = beanGoodsInfo.getPayMethodList();
            // With one payment method, payMethod takes its type, only that row is shown and its
            // radio is checked; for example a single type-2 entry sets payMethod to 2, hides the
            // car row and shows the prepay row. With exactly two, each row gets its price and is
            // shown, and payMethod keeps its value. Three or more leave the rows as laid out.
            if (listType != null && listType.size() > 0) {
                if (listType.size() == 1) {
                    payMethod = listType.get(0).getType();
                    if (payMethod == 1) {
                        txt_car_price.setText(FormatUtil.f22(listType.get(0).getPrice()));
                        rl_car_pay.setVisibility(View.VISIBLE);
                        rl_pay_fist.setVisibility(View.GONE);
                        check_car.setChecked(true);
                        check_pay_first.setChecked(false);
                    } else {
                        txt_payfirst_price.setText(FormatUtil.f22(listType.get(0).getPrice()));
                        check_car.setChecked(false);
                        check_pay_first.setChecked(true);
                        rl_car_pay.setVisibility(View.GONE);
                        rl_pay_fist.setVisibility(View.VISIBLE);
                    }
                } else if (listType.size() == 2) {
                    for (int i = 0; i < listType.size(); i++) {
                        if (listType.get(i).getType() == 1) {
                            txt_car_price.setText(FormatUtil.f22(listType.get(i).getPrice()));
                            rl_car_pay.setVisibility(View.VISIBLE);
                        } else {
                            txt_payfirst_price.setText(FormatUtil.f22(listType.get(i).getPrice()));
                            rl_pay_fist.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            //授信的不从这里选预付款
            if (App.getIsCreit() == 1) {
                rl_pay_fist.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(beanGoodsInfo.getImgUrls()))
                GlideUtils.Load(getActivity(), beanGoodsInfo.getImgUrls(), img_good);
            // Each company field that is present adds one key, so a company with only a name and
            // address gives "&scn=<name>&sca=<address>".
            sellerInfo = (beanGoodsInfo.getCompanyVo().getCompanyName() == null ? "" : "&scn=" + beanGoodsInfo.getCompanyVo().getCompanyName())
                    + (beanGoodsInfo.getCompanyVo().getSocialCreditCode() == null ? "" : "&scc=" + beanGoodsInfo.getCompanyVo().getSocialCreditCode())
                    + (beanGoodsInfo.getCompanyVo().getLegalPersonName() == null ? "" : "&scp=" + beanGoodsInfo.getCompanyVo().getLegalPersonName())
                    + (beanGoodsInfo.getCompanyVo().getCompanyAddress() == null ? "" : "&sca=" + beanGoodsInfo.getCompanyVo().getCompanyAddress());
        }
        // Text starting with a dot is cleared instead of quoted. Clearing fires this subscriber
        // again with empty text, which is ignored. Any other non-empty text calls searchPrice,
        // which still returns until the freight field is filled too.
        RxTextView.textChanges(edit_count)
                .subscribe(charSequence -> {
                    String string = charSequence.toString();
                    if (!TextUtils.isEmpty(string)) {
                        if (string.startsWith(".")) {
                            edit_count.setText("");
                        } else {
                            searchPrice();
                        }

                    }
                });

        // Same handling as the count field, so either field can be filled last and still trigger
        // the quote.
        RxTextView.textChanges(edit_trans_price)
                .subscribe(charSequence -> {
                    String string = charSequence.toString();
                    if (!TextUtils.isEmpty(string)) {
                        if (string.startsWith(".")) {
                            edit_trans_price.setText("");
                        } else {
                            searchPrice();
                        }
                    }
                });

        // Mirrors the check_car subscription but also requeries the price. Because checkedChanges
        // emits on subscribe, this runs once right away; if check_pay_first is unchecked at that
        // point, it checks check_car and sets payMethod to 1.
        RxCompoundButton.checkedChanges(check_pay_first)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        check_car.setChecked(false);
                        payMethod = 2;
                    } else {
                        check_car.setChecked(true);
                        payMethod = 1;
                    }
                    searchPrice();
                });
        // Uses the cached company info when it has a name, so &pcn is always present in that
        // branch. Otherwise buyerInfo stays empty until getComanyInfo answers, and an agreement
        // opened before then carries no buyer keys.
        BeanCompanyInfo beanCompanyInfo = App.getBeanCompanyInfo();
        if (!TextUtils.isEmpty(beanCompanyInfo.getName())) {
            buyerInfo = (beanCompanyInfo.getName() == null ? "" : "&pcn=" + beanCompanyInfo.getName())
                    + (beanCompanyInfo.getSocialCreditCode() == null ? "" : "&pcc=" + beanCompanyInfo.getSocialCreditCode())
                    + (beanCompanyInfo.getLegalPersonName() == null ? "" : "&pcp=" + beanCompanyInfo.getLegalPersonName())
                    + (beanCompanyInfo.getAddress() == null ? "" : "&pca=" + beanCompanyInfo.getAddress());
        } else {
            // A null company id is sent as an empty string.
            getComanyInfo(App.getUserBean().getCompanyId() == null ? "" : App.getUserBean().getCompanyId(), 1);
        }
    }


    /**
     * After a pick the field shows the colliery's address, or "-", and the index is stored for
     * commitData's collieryId. Freight estimates are then requested for every colliery.
     */
    @OnClick(R.id.txt_coal_address)
    public void choosOriginAddress() {
        DialogUtils.getInstance().showChoosCoal(getActivity(), listColliery, (p, info) -> {
            txt_coal_address.setText(info.getAddress() == null ? "-" : info.getAddress());
            coalPostition = p;
            tryComputeFreight();
        });
    }

    /**
     * Unlike the colliery choice, this closes the dialog itself. It stores the index that
     * commitData sends as addressId and requotes the price; the remark it shows is what doCommit
     * checks and sends as da.
     */
    @OnClick(R.id.txt_receive_address)
    public void chooserecAddress() {
        DialogUtils.getInstance().showAddress(getActivity(), listAddress, (p, info) -> {
            DialogUtils.getInstance().dissMissDialog();
            txt_receive_address.setText(info.getRemark() == null ? "-" : info.getRemark());
            addressPostition = p;
            searchPrice();
        });
    }

    /**
     * The address list opened from the address sheet answers 10001: the sheet then lists the
     * addresses that the list loaded last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Constants.RESULTCODE10001) {
            DialogUtils.getInstance().addressAdapter.refresh(App.listAddress);
        }
    }

    /**
     * DATE_TAG sends this pick to txt_start_time in onDateSet.
     */
    @OnClick(R.id.txt_start_time)
    public void chooseStarTime() {
        chooseTime(txt_start_time, DATE_TAG);
    }

    /**
     * Any tag other than DATE_TAG takes the end-date path in onDateSet.
     */
    @OnClick(R.id.txt_end_time)
    public void chooseEndTime() {
        chooseTime(txt_end_time, "endtime");
    }

    @OnClick(R.id.btn_commit)
    public void doCommit() {
        // Checks run in this order and stop at the first empty field with a toast; the colliery
        // and the remark are not required.
        if (TextUtils.isEmpty(edit_count.getText().toString().trim())) {
            ToastUtil.show("请输入采购数量");
            return;
        }
        if (TextUtils.isEmpty(edit_trans_price.getText().toString().trim())) {
            ToastUtil.show("请输入运价");
            return;
        }
        if (TextUtils.isEmpty(txt_start_time.getText().toString().trim())) {
            ToastUtil.show("请选择开始日期");
            return;
        }
        if (TextUtils.isEmpty(txt_end_time.getText().toString().trim())) {
            ToastUtil.show("请输结束日期");
            return;
        }
        if (TextUtils.isEmpty(txt_receive_address.getText().toString().trim())) {
            ToastUtil.show("请选择收货地址");
            return;
        }
        // Builds the agreement address from the goods, the form fields, today's date from
        // DateUtil.getCurDateStr, and payMethod as dt, followed by the seller and buyer fragments;
        // for example, a count of 50 with payMethod 2 adds "&pat=50" and "&dt=2".
        String strAgreent = IPConfig.AGREEMENTURL
                + "son=" + beanGoodsInfo.getSn()
                + "&ptp=" + beanGoodsInfo.getCompanyVo().getCompanyContact()
                + "&ptpm=" + beanGoodsInfo.getCompanyVo().getCompanyMobile()
                + "&pat=" + edit_count.getText().toString().trim()
                + "&gt=" + beanGoodsInfo.getType()
                + "&gn=" + beanGoodsInfo.getName()
                + "&gma=" + txt_coal_address.getText().toString().trim()
                + "&cyn=" + txt_coal_name.getText().toString().trim()
                + "&cpt=" + DateUtil.getCurDateStr()
                + "&da=" + txt_receive_address.getText().toString().trim()
                + "&dt=" + payMethod + sellerInfo + buyerInfo;
        // Only a positive answer from the agreement dialog submits; declining leaves the form as
        // it is.
        DialogUtils.getInstance().showAgreement(getActivity(), strAgreent, true, isAgress -> {
            if (isAgress) {
                commitData();
            }
        });


    }

    /**
     * Seeds the picker with the date already in the field, parsed with FORMAT, or with today when
     * the field is empty. The tag given to show is read back in onDateSet through view.getTag().
     */
    private void chooseTime(TextView tv, String tag) {
        Calendar now = Calendar.getInstance();
        if (!TextUtils.isEmpty(tv.getText().toString().trim())) {
            now = DateUtil.str2Calendar(tv.getText().toString().trim(), FORMAT);
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(CommitOrderActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        dpd.show(getFragmentManager(), tag);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so the padding compares it with 9 before adding 1:
        // monthOfYear 2 and day 5 give "-03-05", while monthOfYear 9 gives "-10" with no zero.
        String time = year + "-" + (monthOfYear < 9 ? "0" : "") + (monthOfYear + 1) + "-" +
                (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
        // Start picks are stored without checks. End picks need a start date first and are
        // accepted when DateUtil.dateDiff from the start to the picked day returns zero or more.
        if (DATE_TAG.equals(view.getTag())) {
            txt_start_time.setText(DateUtil.formatYourDate(time, FORMAT));
        } else {
            if (!TextUtils.isEmpty(txt_start_time.getText().toString())) {
                long diff = DateUtil.dateDiff(txt_start_time.getText().toString(), time, FORMAT);
                if (diff >= 0)
                    txt_end_time.setText(DateUtil.formatYourDate(time, FORMAT));
                else
                    ToastUtil.show("结束日期必须大于开始日期");
            } else
                ToastUtil.show("请选择开始日期");
        }
    }

    /**
     * Returns quietly until both count and freight price are filled, so editing one field alone
     * sends nothing. It then posts goodsId, payMethod, number and frightPrice to
     * computeOrderPrice.
     */
    private void searchPrice() {
        if (TextUtils.isEmpty(edit_count.getText().toString().trim())) return;
        if (TextUtils.isEmpty(edit_trans_price.getText().toString().trim())) return;
        JSONObject object = new JSONObject();
        try {
            object.put("goodsId", beanGoodsInfo.getGoodsId());
            object.put("payMethod", payMethod);
            object.put("number", edit_count.getText().toString().trim());
            if (!TextUtils.isEmpty(edit_trans_price.getText().toString().trim()))
                object.put("frightPrice", edit_trans_price.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and the answer arrives on the main thread, where
        // the views are rebuilt. Each answer replaces all rows, so the last to arrive stays on
        // screen. A failed quote leaves the previous breakdown and total in place.
        ApiManager.doRequest("computeOrderPrice", true, 1, object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanComputeOrderPrice>() {
                    @Override
                    public void onSuccess(BeanComputeOrderPrice info) {
                        if (info != null) {
                            entryViewGroup2.removeAllViews();
                            EntryViewFactory factory = new EntryViewFactory(getActivity());
                            entryViewGroup2.add(factory.createRedText("煤炭金额", "", "¥" + FormatUtil.f22(info.getTotalGoodsPrice())));
                            entryViewGroup2.add(factory.createRedText("运费", "", "¥" + FormatUtil.f22(info.getAppTotalFreightPrice())));
                            String tx = info.getTaxRate() == null ? "" : info.getTaxRate();
                            entryViewGroup2.add(factory.createRedText("运费税费", "运价" + tx + "税", "¥" + FormatUtil.f22(info.getAppTotalTaxFreightPrice())));
                            entryViewGroup2.add(factory.createRedText("优惠", "", "¥" + FormatUtil.f22(info.getSalePrice())));
                            // The platform service fee row shows fixed text and ¥0 and is not
                            // taken from the response.
                            entryViewGroup2.add(factory.createRedText("平台服务费", "优惠3元/吨", "¥0"));
                            txt_total_money.setText(FormatUtil.f22(info.getTotalPrice()));
                        }
                    }

                    @Override
                    public void onError(Throwable info) {
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onStart() {

                    }
                }));

    }

    /**
     * Sends one entry per colliery in the list, not only the chosen one, each pairing that
     * colliery's address with the current receive-address text. Nothing is sent when there are no
     * collieries or no receive address yet.
     */
    private void tryComputeFreight() {
        if (listColliery == null || listColliery.size() == 0) return;
        if (TextUtils.isEmpty(txt_receive_address.getText().toString().trim())) return;
        JSONArray jArray = new JSONArray();
        for (BeanColliery info : listColliery) {
            JSONObject object = new JSONObject();
            try {
                object.put("sendAddress", info.getAddress() == null ? "" : info.getAddress());
                object.put("arriveAddress", txt_receive_address.getText().toString() == null ? "" : txt_receive_address.getText().toString());
                object.put("collieryName", info.getName() == null ? "" : info.getName());
                jArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jArray.length() == 0) return;
        ApiManager.doWebJsonRequest("tryComputeFreight", true, 1, jArray.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<List<BeanComputePrice>>() {
                    @Override
                    public void onSuccess(List<BeanComputePrice> info) {
                        // Each result item becomes one row with the colliery name and price, using
                        // "-" for nulls, and replaces the earlier rows.
                        if (info != null) {
                            entryViewGroup.removeAllViews();
                            EntryViewFactory factory = new EntryViewFactory(getActivity());
                            for (int i = 0; i < info.size(); i++) {
                                entryViewGroup.add(factory.createTryComputeFreightText(info.get(i).getCollieryName() == null ? "-" : info.get(i).getCollieryName(), info.get(i).getPrice() == null ? "-" : info.get(i).getPrice()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable info) {
                        // Failures only show the error message; the earlier freight rows stay.
                        ToastUtil.show(info.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onStart() {

                    }
                }));

    }


    /**
     * Sends addressId from the entry at addressPostition, collieryId only when coalPostition is
     * not -1, and remark only when it is not blank. Number and freightPrice go as the trimmed
     * field strings.
     */
    private void commitData() {
        JSONObject object = new JSONObject();
        try {
            object.put("number", edit_count.getText().toString().trim());
            object.put("startTime", txt_start_time.getText().toString().trim());
            object.put("endTime", txt_end_time.getText().toString().trim());
            object.put("payMethod", payMethod);
            object.put("goodsId", beanGoodsInfo.getGoodsId());
            object.put("addressId", listAddress.get(addressPostition).getId());
            if (!TextUtils.isEmpty(edit_remark.getText().toString().trim()))
                object.put("remark", edit_remark.getText().toString().trim());
            object.put("freightPrice", edit_trans_price.getText().toString().trim());
            if (coalPostition != -1)
                object.put("collieryId", listColliery.get(coalPostition).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiManager.doRequest("createOrder", true, 1, object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanOrderCreated>() {
                    @Override
                    public void onSuccess(BeanOrderCreated info) {
                        // Event 6 is posted before navigation, and finish removes this form from
                        // the back stack so the submitted order cannot be sent twice from it. The
                        // success screen gets the colliery text under the "COLIRYNAME" key.
                        PublicRequest.sendEvenBusMess("", Constants.MESSAGESTATUS6);
                        startActivity(new Intent(getActivity(), CommitSuccessActivity.class)
                                .putExtra("INTENTTAG", info)
                                .putExtra("COLIRYNAME", txt_coal_address.getText().toString().trim()));
                        finish();
                    }

                    @Override
                    public void onError(Throwable info) {
                        // A failed order shows the error message and keeps this screen open, so
                        // the user can submit again.
                        ToastUtil.show(info.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onStart() {
                    }
                }));
    }

    @Override
    protected int getLayouResId() {
        return R.layout.activity_commit_order;
    }

    /**
     * Looks up the company by id. On a non-null answer it caches the info in App, so later
     * openings of this screen take the cached branch in onActivityCreated. It also rebuilds
     * buyerInfo with the same keys and null rules as that branch.
     */
    public void getComanyInfo(String companyId, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        ApiManager.doRequest("getCompanyInfo", true, 1, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanCompanyInfo>() {
                    @Override
                    public void onSuccess(BeanCompanyInfo info) {
                        if (info != null) {
                            App.setBeanCompanyInfo(info);
                            String name = info.getName() == null ? "" : "&pcn=" + info.getName();
                            String code = info.getSocialCreditCode() == null ? "" : "&pcc=" + info.getSocialCreditCode();
                            String man = info.getLegalPersonName() == null ? "" : "&pcp=" + info.getLegalPersonName();
                            String add = info.getAddress() == null ? "" : "&pca=" + info.getAddress();
                            buyerInfo = name + code + man + add;
                        }

                    }

                    @Override
                    public void onError(Throwable info) {
                        ToastUtil.show(info.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onStart() {
                    }
                }));

    }
}
