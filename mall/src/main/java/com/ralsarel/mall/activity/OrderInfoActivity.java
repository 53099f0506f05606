/*
 * Shows one order's full details and the actions the current user may take on it. The order id
 * comes from a list item passed in the launching Intent, and getOrderDetail fetches the detail on
 * open and on each pull-to-refresh. reFreshData then picks buttons and the status icon from the
 * user type and status code, fills the text fields and wires the click handlers. The handlers lead
 * to cancelling, paying behind a password popup, changing the freight price, or accepting price
 * changes. Cancel and pay post an EventBus message and close the screen. getComanyInfo fills the
 * buyerInfo and sellerInfo query fragments, which are read when the agreement link is tapped.
 */
package com.ralsarel.mall.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.BeanCompanyInfo;
import com.ralsarel.mall.bean.BeanComputeOrderPrice;
import com.ralsarel.mall.bean.BeanEmpty;
import com.ralsarel.mall.bean.BeanOrderConfirm;
import com.ralsarel.mall.bean.BeanOrderDetail;
import com.ralsarel.mall.bean.BeanOrderList;
import com.ralsarel.mall.bean.BeanOrderResult;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.config.IPConfig;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DeviceUtil;
import com.ralsarel.mall.util.DialogUtils;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.GlideUtils;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.util.StringUtil;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MyPagerAdapter;
import com.ralsarel.mall.view.MyTitleBarLayout;
import com.ralsarel.mall.view.NewPayPwdPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderInfoActivity extends BaseActivity {
    /**
     * List item taken from the launching Intent; this class reads only its id and status text, and
     * it must be set before any request runs.
     */
    BeanOrderList beanOrderList;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout titleBarLayout;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    @BindView(R.id.txt_cancel)
    TextView txt_cancel;
    @BindView(R.id.txt_change_price)
    TextView txt_change_price;
    @BindView(R.id.txt_pay)
    TextView txt_pay;
    @BindView(R.id.txt_check)
    TextView txt_check_order;
    @BindView(R.id.rl_gaikuang)
    RelativeLayout rl_gaikuang;
    @BindView(R.id.img_status)
    ImageView img_status;
    @BindView(R.id.rl_pager)
    RelativeLayout rl_pager;
    @BindView(R.id.txt_order_status)
    TextView txt_order_status;
    @BindView(R.id.txt_phone)
    TextView txt_phone;

    @BindView(R.id.txt_phone2)
    TextView txt_phone2;

    @BindView(R.id.txt_company_name)
    TextView txt_company_name;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.txt_tel)
    TextView txt_tel;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.txt_coal_name)
    TextView txt_coal_name;
    @BindView(R.id.txt_goodType)
    TextView txt_goodType;
    @BindView(R.id.txt_goods_price)
    TextView txt_goods_price;
    @BindView(R.id.txt_goods_count)
    TextView txt_goods_count;
    @BindView(R.id.txt_seller_companyname)
    TextView txt_seller_companyname;
    @BindView(R.id.txt_seller_name)
    TextView txt_seller_name;
    @BindView(R.id.txt_seller_coal)
    TextView txt_seller_coal;
    @BindView(R.id.txt_coal_money)
    TextView txt_coal_money;
    @BindView(R.id.txt_trans_money)
    TextView txt_trans_money;
    @BindView(R.id.txt_tarnce_free_money)
    TextView txt_tarnce_free_money;
    @BindView(R.id.txt_free_money)
    TextView txt_free_money;
    @BindView(R.id.txt_total_money)
    TextView txt_total_money;
    @BindView(R.id.txt_order_number)
    TextView txt_order_number;
    @BindView(R.id.txt_create_time)
    TextView txt_create_time;
    @BindView(R.id.txt_end_time)
    TextView txt_end_time;
    @BindView(R.id.txt_pay_method)
    TextView txt_pay_method;
    @BindView(R.id.txt_arrive_method)
    TextView txt_arrive_method;
    @BindView(R.id.good_img)
    ImageView good_img;
    @BindView(R.id.txt_copy)
    TextView txt_copy;
    @BindView(R.id.txt_meijia)
    TextView txt_meijia;
    @BindView(R.id.txt_watch_agreement)
    TextView txt_watch_agreement;


    @BindView(R.id.ll_points)
    LinearLayout mLinearLayout;

    @BindView(R.id.txt_sign)
    TextView txt_sign;
    @BindView(R.id.txt_send)
    TextView txt_send;
    @BindView(R.id.txt_receive)
    TextView txt_receive;
    @BindView(R.id.txt_time_read)
    TextView txt_time_read;
    @BindView(R.id.txt_re_order)
    TextView txt_re_order;
    @BindView(R.id.txt_user_type)
    TextView txt_user_type;
    @BindView(R.id.txt_label1)
    TextView txt_label1;

    @BindView(R.id.txt_label2)
    TextView txt_label2;

    @BindView(R.id.txt_label3)
    TextView txt_label3;
    @BindView(R.id.txt_more_data)
    TextView txt_more_data;


    /**
     * Dots built by initIndicator, one per price-change entry; it is rebuilt on every render that
     * shows the pager.
     */
    private View[] mIndicator;
    /**
     * Latest password popup; showPwdPop replaces it on each call, and the dismiss listener reads
     * the typed password back from it.
     */
    NewPayPwdPop payPwdPop;
    /**
     * Seller query fragment built by getComanyInfo with i == 2. It stays empty until that response
     * arrives, so an agreement opened earlier lacks the seller part.
     */
    String sellerInfo="";
    /**
     * Buyer query fragment built by getComanyInfo with i == 1, appended to the agreement URL just
     * before sellerInfo.
     */
    String buyerInfo="";
    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // Title bar setup, then the order comes from the INTENTTAG extra. The following lines call
        // methods on it at once, so the extra must be present. The status text is shown before the
        // detail request returns.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.title_bar_layout, titleBarLayout);
        titleBarLayout.setActivity(this).setTile("订单详情");
        beanOrderList = (BeanOrderList) getIntent().getSerializableExtra("INTENTTAG");
        txt_order_status.setText(beanOrderList.getStatusText()==null?"-":beanOrderList.getStatusText());
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        // Only pull-down refresh is used; load-more stays off because the screen shows a single
        // order.
        twinkRefreshLayout.setEnableLoadmore(false);
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull reloads without the loading dialog, since the refresh header already
                // shows progress.
                getOrderDetail(beanOrderList.getId(), false);
            }
        });
        // The first load shows the loading dialog; later reloads come from the refresh listener
        // above.
        getOrderDetail(beanOrderList.getId(), true);
    }



    @OnClick(R.id.txt_check)
    void checkOrder() {
        // Request code 101. onActivityResult only calls super, so no result from this screen is
        // handled. After the first render, reFreshData replaces this view's click listener.
        startActivityForResult(new Intent(getActivity(), CheckOrderActivity.class),101);
    }
    @OnClick(R.id.txt_more_data)
    void txt_more_data() {
        // Opens the data survey screen with no extra. The summary box set up in reFreshData opens
        // the same screen with the order detail attached.
        startActivityForResult(new Intent(getActivity(), DataSurveyActivity.class),102);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Constants.MessageEvent messageEvent) {
        // Closes this screen when another part of the app posts MESSAGESTATUS6; other flags are
        // ignored.
        if (messageEvent.getFlag() == Constants.MESSAGESTATUS6) {
            finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates, so request codes 101 and 102 get no handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SetTextI18n")
    private void reFreshData(BeanOrderResult beanOrderResult, int status, BeanOrderDetail beanOrderDetail) {
        if (beanOrderResult.getOrder() != null) {
            // Each render starts with no action button shown; the branches below show the ones
            // the current status offers.
            txt_cancel.setVisibility(View.GONE);
            txt_change_price.setVisibility(View.GONE);
            txt_pay.setVisibility(View.GONE);
            txt_check_order.setVisibility(View.GONE);
            txt_meijia.setVisibility(View.GONE);
            txt_re_order.setVisibility(View.GONE);
            // User type 2 and all other types get different buttons, counters and phone targets.
            // Status codes not listed in a branch only reset the buttons and change nothing else.
            if (App.getUserType() == 2) {
                // Status codes 10 to 70 decide which action buttons and which status icon show.
                if (status == 10 || status == 20) {
                    txt_cancel.setVisibility(View.VISIBLE);
                    txt_check_order.setVisibility(View.VISIBLE);
                    // Status 20 hides the check button again, so for type 2 it shows only at
                    // status 10.
                    if (status == 20) {
                        txt_check_order.setVisibility(View.GONE);
                    }
                    img_status.setImageResource(R.mipmap.ico_clock);
                    rl_gaikuang.setVisibility(View.GONE);

                    // Hidden first so the pager shows only when this response carries price-change
                    // entries.
                    rl_pager.setVisibility(View.GONE);
                    // initIndicator is called only with a non-empty list, which its one-dot rule
                    // relies on.
                    if (beanOrderResult.getOrderConfirmList() != null&&beanOrderResult.getOrderConfirmList().size()>0) {
                        rl_pager.setVisibility(View.VISIBLE);

                        initIndicator(beanOrderResult.getOrderConfirmList());

                    }
                } else if (status == 30) {
                    txt_cancel.setVisibility(View.VISIBLE);

                    img_status.setImageResource(R.mipmap.ico_clock);
                    rl_gaikuang.setVisibility(View.GONE);

                    if (beanOrderResult.getOrderConfirmList() != null&&beanOrderResult.getOrderConfirmList().size()>0) {
                        rl_pager.setVisibility(View.VISIBLE);

                        initIndicator(beanOrderResult.getOrderConfirmList());

                    }


                } else if (status == 40) {
                    txt_cancel.setVisibility(View.VISIBLE);
                    img_status.setImageResource(R.mipmap.ico_deliver);
                    rl_gaikuang.setVisibility(View.GONE);

                } else if (status == 50) {
                    txt_cancel.setVisibility(View.VISIBLE);
                    rl_gaikuang.setVisibility(View.VISIBLE);

                } else if (status == 60) {
                    rl_gaikuang.setVisibility(View.VISIBLE);

                    img_status.setImageResource(R.mipmap.ico_dind);
                }
                // For type 2 the three counters show today's sign, send and receive counts under
                // the layout's own labels.
                txt_sign.setText(FormatUtil.f22(beanOrderDetail.getTodaySignCount()));
                txt_send.setText(FormatUtil.f22(beanOrderDetail.getTodaySendCount()));
                txt_receive.setText(FormatUtil.f22(beanOrderDetail.getTodayReceiveCount()));

            } else {

                // For other users the same three TextViews get new labels and show on-the-way,
                // waiting-to-sign and today-signed counts.
                txt_label1.setText("在途运单");
                txt_label2.setText("等待签收");
                txt_label3.setText("今日签收");

                txt_sign.setText(FormatUtil.f22(beanOrderDetail.getOnTheWayCount()));
                txt_send.setText(FormatUtil.f22(beanOrderDetail.getWaitSignCount()));
                txt_receive.setText(FormatUtil.f22(beanOrderDetail.getTodaySignCount()));
                if (status == 10 || status == 20) {
                    txt_cancel.setVisibility(View.VISIBLE);
                    img_status.setImageResource(R.mipmap.ico_clock);
                    rl_gaikuang.setVisibility(View.GONE);
                    if (beanOrderResult.getOrderConfirmList() != null&&beanOrderResult.getOrderConfirmList().size()>0) {
                        rl_pager.setVisibility(View.VISIBLE);

                        initIndicator(beanOrderResult.getOrderConfirmList());

                    }
                } else if (status == 30) {
                    // Status 30 offers cancel, change price and pay. txt_meijia, which opens the
                    // list of price changes to accept, shows only when entries exist.
                    txt_cancel.setVisibility(View.VISIBLE);
                    txt_change_price.setVisibility(View.VISIBLE);
                    txt_pay.setVisibility(View.VISIBLE);
                    img_status.setImageResource(R.mipmap.ico_clock);
                    if (beanOrderResult.getOrderConfirmList() != null&&beanOrderResult.getOrderConfirmList().size()>0) {
                        txt_meijia.setVisibility(View.VISIBLE);
                        rl_pager.setVisibility(View.VISIBLE);

                        initIndicator(beanOrderResult.getOrderConfirmList());

                    }
                    rl_gaikuang.setVisibility(View.GONE);
                } else if (status == 40) {
                    txt_change_price.setVisibility(View.VISIBLE);
                    txt_cancel.setVisibility(View.VISIBLE);
                    img_status.setImageResource(R.mipmap.ico_deliver);
                    rl_gaikuang.setVisibility(View.VISIBLE);
                    if (beanOrderResult.getOrderConfirmList() != null&&beanOrderResult.getOrderConfirmList().size()>0) {
                        txt_meijia.setVisibility(View.VISIBLE);
                        rl_pager.setVisibility(View.VISIBLE);

                        initIndicator(beanOrderResult.getOrderConfirmList());

                    }
                } else if (status == 50) {

                    txt_cancel.setVisibility(View.VISIBLE);
                    txt_change_price.setVisibility(View.VISIBLE);//改変价格
                    rl_gaikuang.setVisibility(View.VISIBLE);
                    if (beanOrderResult.getOrderConfirmList() != null&&beanOrderResult.getOrderConfirmList().size()>0) {
                        txt_meijia.setVisibility(View.VISIBLE);
                        rl_pager.setVisibility(View.VISIBLE);

                        initIndicator(beanOrderResult.getOrderConfirmList());

                    }
                    img_status.setImageResource(R.mipmap.ico_deliver);
                } else if (status == 60) {
                    // Statuses 60 and 70 show only re-order and the summary box; 70 uses its own
                    // icon.
                    rl_gaikuang.setVisibility(View.VISIBLE);
                    img_status.setImageResource(R.mipmap.ico_dind);
                    txt_re_order.setVisibility(View.VISIBLE);
                } else if (status == 70) {
                    rl_gaikuang.setVisibility(View.VISIBLE);
                    txt_re_order.setVisibility(View.VISIBLE);
                    img_status.setImageResource(R.mipmap.ico_dindgb);
                }
                // The listener is set for every status in this branch, but the button is visible
                // only at statuses 40 and 50. The dialog starts with the formatted goods, freight
                // and myb prices. Typing a freight calls searchPrice to refresh the dialog's
                // figure, and committing calls updateOrderPrice.
                txt_change_price.setOnClickListener((x) -> {

                    DialogUtils.getInstance().showChangeFreightRate(getActivity(), FormatUtil.f22(beanOrderDetail.getGoodsPrice()), FormatUtil.f22(beanOrderDetail.getFreightPrice()), FormatUtil.f22(beanOrderDetail.getMybPrice()), new DialogUtils.OnTranceChange() {

                        @Override
                        public void onCommitListener(String price, String tance) {
                            updateOrderPrice(beanOrderDetail, price, tance);
                        }

                        @Override
                        public void onTranceChang(String price, TextView textView) {
                            searchPrice(beanOrderDetail, price, textView);
                        }
                    });
                });
            }
            // A null detail ends the method here, so the later listeners and company requests are
            // also skipped.
            if (beanOrderDetail == null)

                return;
            // The summary box opens the data survey screen with the full detail as its INTENTTAG
            // extra.
            rl_gaikuang.setOnClickListener((x) -> {
                startActivity(new Intent(getActivity(),DataSurveyActivity.class).putExtra("INTENTTAG", beanOrderDetail));
            });

            if (App.getUserType() == 2) {
                // Type 2 users call the buyer's mobile through txt_phone2, while other users call
                // the seller's through txt_phone. Exactly one of the two views is visible.
                txt_phone2.setVisibility(View.VISIBLE);
                txt_phone.setVisibility(View.GONE);
                txt_phone2.setOnClickListener((x) -> {
                    // A missing mobile passes "-" to callPhone instead of null.
                    StringUtil.callPhone(getActivity(),beanOrderDetail.getBuyerUserMobile()==null?"-":beanOrderDetail.getBuyerUserMobile());
                });
            } else {
                txt_phone2.setVisibility(View.GONE);
                txt_phone.setVisibility(View.VISIBLE);
                txt_phone.setOnClickListener((x) -> {
                    StringUtil.callPhone(getActivity(),beanOrderDetail.getSellerUserMobile()==null?"-":beanOrderDetail.getSellerUserMobile());
                });
            }
            // Null strings show as "-", except the buyer company name, which shows empty.
            txt_company_name.setText(beanOrderDetail.getBuyerCompanyName() == null ? "" : beanOrderDetail.getBuyerCompanyName());
            txt_user_name.setText(beanOrderDetail.getBuyerUserName() == null ? "-" : beanOrderDetail.getBuyerUserName());
            txt_tel.setText(beanOrderDetail.getBuyerUserMobile() == null ? "-" : beanOrderDetail.getBuyerUserMobile());
            txt_address.setText(beanOrderDetail.getAddress() == null ? "-" : beanOrderDetail.getAddress());
            txt_coal_name.setText(beanOrderDetail.getGoodsName() == null ? "-" : beanOrderDetail.getGoodsName());
            // Goods type 1 picks the first coal name; any other value, including 0, picks the
            // second.
            txt_goodType.setText(beanOrderDetail.getGoodsType()==1?"动力煤":"炼焦煤");
            txt_goods_price.setText(FormatUtil.f22(beanOrderDetail.getGoodsPrice()) + "元/吨");
            // The quantity is appended as it is, not through FormatUtil, e.g. number 30 gives x30
            // followed by the ton unit.
            txt_goods_count.setText("x" + beanOrderDetail.getNumber() + "吨");
            txt_seller_companyname.setText(beanOrderDetail.getSellerCompanyName() == null ? "-" : beanOrderDetail.getSellerCompanyName());
            String name1 = beanOrderDetail.getSellerUserName() == null ? "-" : beanOrderDetail.getSellerUserName();
            String phone1 = beanOrderDetail.getSellerUserMobile() == null ? "-" : beanOrderDetail.getSellerUserMobile();
            txt_seller_name.setText(name1 + " " + phone1);
            txt_seller_coal.setText(beanOrderDetail.getCollieryName() == null ? "-" : beanOrderDetail.getCollieryName());
            txt_coal_money.setText("¥" + FormatUtil.f22(beanOrderDetail.getTotalGoodsPrice()));
            txt_trans_money.setText("¥" + FormatUtil.f22(beanOrderDetail.getFreightPrice()));
            txt_tarnce_free_money.setText("¥" + FormatUtil.f22(beanOrderDetail.getAppTotalTaxFreight()));
            txt_free_money.setText("¥" + FormatUtil.f22(beanOrderDetail.getAppTotalSale()));
            txt_total_money.setText("¥" + FormatUtil.f22(beanOrderDetail.getTotalPrice()));
            txt_order_number.setText(beanOrderDetail.getSn() == null ? "-" : beanOrderDetail.getSn());
            txt_create_time.setText(beanOrderDetail.getCreateTime() == null ? "-" : beanOrderDetail.getCreateTime());
            String str1 = beanOrderDetail.getStartTime() == null ? "-" : beanOrderDetail.getStartTime();
            String str2 = beanOrderDetail.getEndTime() == null ? "-" : beanOrderDetail.getEndTime();
            // The validity range is shown as start~end, with "-" for each missing side, e.g.
            // "-~2024" when only the end exists.
            txt_end_time.setText(str1 + "~" + str2);
            // Both texts are two-way choices: value 1 picks the first wording and any other value
            // picks the second.
            txt_pay_method.setText(beanOrderDetail.getPayMethod() == 1 ? "一车一结（单车冻结，货到付款）" : "批次付款");
            txt_arrive_method.setText(beanOrderDetail.getPayStatus() == 1 ? "一票到站" : "先款后货");

            // With an empty URL no load happens and the ImageView keeps whatever it showed before.
            if (!TextUtils.isEmpty(beanOrderDetail.getImgUrls())) {
                GlideUtils.Load(getActivity(), beanOrderDetail.getImgUrls(), good_img);
            }


        // Copies the order number as plain text; an empty number does nothing and shows no toast.
        txt_copy.setOnClickListener((x) -> {
            String sn=beanOrderDetail.getSn();
            if(!TextUtils.isEmpty(sn)){
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("订单编号", sn));
                ToastUtil.show("已复制到剪贴板");
            }
        });

        }
        // The URL is built when the user taps, so it uses whichever buyerInfo and sellerInfo have
        // arrived by then. Values are concatenated as they are, with no encoding, and Java writes
        // a null getter result as the text "null".
        txt_watch_agreement.setOnClickListener((x) -> {
            String coalName=beanOrderDetail.getGoodsType()==1?"动力煤":"炼焦煤";
            String currentUrl=IPConfig.AGREEMENTURL
                    + "son="+beanOrderDetail.getSn()
                    +"&ptp="+beanOrderDetail.getSellerUserName()
                    +"&ptpm="+beanOrderDetail.getSellerUserMobile()
                    +"&pat="+beanOrderDetail.getNumber()
                    +"&gt="+coalName
                    +"&gn="+beanOrderDetail.getGoodsName()
                    +"&gma="+beanOrderDetail.getCollieryAddress()
                    +"&cyn="+ beanOrderDetail.getCollieryName()
                    +"&cpt="+beanOrderDetail.getGoodsPrice()
                    +"&ddr="+beanOrderDetail.getCreateTime()
                    +"&da="+beanOrderDetail.getAddress()
                    +"&dt="+beanOrderDetail.getPayMethodText()
                    +buyerInfo
                    +sellerInfo;
            startActivity(new Intent(getActivity(), WebViewInfoActivity.class).putExtra("INTENTVALUE",currentUrl));
        });


        // Cancelling needs a reason from the dialog. The status of this render goes along only for
        // the event posted on success; the request does not send it.
        txt_cancel.setOnClickListener((x) -> {
            DialogUtils.getInstance().showReason(getActivity(), new DialogUtils.OnReasonChoose() {
                @Override
                public void onReasonChoose(String reason) {
                    canelOrder(beanOrderDetail.getId(), status + "", reason);
                }
            });
        });
        txt_pay.setOnClickListener((x) -> {
            // The popup is anchored to the title bar and shown at the bottom. The order's status
            // travels as text to payOrder for its success event.
            showPwdPop(titleBarLayout, beanOrderDetail.getId(), beanOrderDetail.getStatus()+"");
        });
        txt_check_order.setOnClickListener((x) -> {
            // Replaces the @OnClick handler, so after a render this button opens the check screen
            // with the detail attached.
            startActivity(new Intent(getActivity(), CheckOrderActivity.class).putExtra("INTENTTAG",beanOrderDetail));
        });
        txt_meijia.setOnClickListener((x) -> {
            // Passes the response's own list, so accepting an entry in the dialog updates that
            // same list object.
            doChangePriec(beanOrderResult.getOrderConfirmList());
        });

        // Both company requests run on every render, including each pull refresh: 1 fills
        // buyerInfo and 2 fills sellerInfo.
        getComanyInfo(beanOrderDetail.getBuyerCompanyId(),1);
        getComanyInfo(beanOrderDetail.getSellerCompanyId(),2);
    }


    private void initIndicator(List<BeanOrderConfirm> orderConfirmList) {
        // One dot and one page per entry. Example: three entries give three dots with the first
        // enabled, and three pages in the pager.
        mIndicator = new View[orderConfirmList.size()];
        // Cleared first so a re-render does not stack new dots after the old ones.
        mLinearLayout.removeAllViews();
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < mIndicator.length; i++) {
            View view = new View(getActivity());
            view.setBackgroundResource(R.drawable.point_background);
            // Each dot is d9 square with 6dp margins on all sides; enabled state picks the
            // selected look from point_background.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.d9), (int) getResources().getDimension(R.dimen.d9));
            layoutParams.setMargins((int) DeviceUtil.dipToPx(getActivity(), 6), (int) DeviceUtil.dipToPx(getActivity(), 6), (int) DeviceUtil.dipToPx(getActivity(), 6), (int) DeviceUtil.dipToPx(getActivity(), 6));
            view.setLayoutParams(layoutParams);
            if (i == 0) {
                //默认选中第一个指示点
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
            mIndicator[i] = view;
            mLinearLayout.addView(view);

            BeanOrderConfirm beanOrderConfirm = orderConfirmList.get(i);
            // Inflated with no parent, so the pager adapter gets bare views to add itself.
            View gridView = LayoutInflater.from(getActivity()).inflate(R.layout.item_orderconfirm, null);
            TextView txt_good_name = gridView.findViewById(R.id.txt_good_name);
            TextView txt_good_price = gridView.findViewById(R.id.txt_good_price);
            TextView txt_good_price2 = gridView.findViewById(R.id.txt_good_price2);
            TextView txt_good_time = gridView.findViewById(R.id.txt_good_time);
            TextView label2 = gridView.findViewById(R.id.label2);

            // The before price is compared with the after price. Example: 650 to 620 gets the
            // lowered-to label, while 620 to 650 or an equal price gets the raised-to label.
            if (beanOrderConfirm.getBeforePrice() > beanOrderConfirm.getAfterPrice()) {
                label2.setText("下调至");
            } else {
                label2.setText("上调至");
            }

            txt_good_name.setText("商品名称:" + (beanOrderConfirm.getGoodsName() == null ? "" : beanOrderConfirm.getGoodsName()));
            txt_good_price2.setText(FormatUtil.f22(beanOrderConfirm.getAfterPrice()));

            txt_good_price.setText(FormatUtil.f22(beanOrderConfirm.getBeforePrice()));

            txt_good_time.setText("生效时间:" + (beanOrderConfirm.getStartTime() == null ? "-" : beanOrderConfirm.getStartTime()));
            viewList.add(gridView);
        }
        // A new adapter is set on every call, so the pager always shows the latest list.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(viewList);
        viewPager.setAdapter(myPagerAdapter);
        // A single entry hides the dot row because there is nothing to swipe to.
        if (orderConfirmList.size() == 1) {
            mLinearLayout.setVisibility(View.GONE);

        } else {
            mLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showPwdPop(View rootView, String orderID, String orderStatus) {
        // The transparent background and focusable flag let the popup take keyboard input and
        // close on outside touch. The window is dimmed just before showing and restored in the
        // dismiss listener.
        payPwdPop = new NewPayPwdPop(getActivity());
        ColorDrawable dw = new ColorDrawable(0);
        payPwdPop.setBackgroundDrawable(dw);
        payPwdPop.setFocusable(true);
        payPwdPop.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            String pwd = payPwdPop.getPwd();
            // Payment is sent only when exactly six characters were entered. Closing the popup
            // with fewer or more characters just restores the window and sends nothing.
            if (pwd.length() == 6) {
                try {
                    payOrder(orderID, pwd, orderStatus);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        payPwdPop.setAnimationStyle(R.style.pop_translate_top_buttom);//设置进出动画
        backgroundAlpha(0.5f);
        payPwdPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the activity window's own alpha, so 0.5 makes the whole screen behind the popup
        // half transparent, and 1 brings it back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;//透明度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //0.0完全透明,1.0完全不透明
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }

    @Override
    protected int getLayouResId() {
        // Layout inflated for this activity, which holds every view bound above.
        return R.layout.activity_orderinfo;
    }


    private void getOrderDetail(String orderId, boolean showLoading) {
        // An empty id toasts and returns before the request. A pull refresh started with an empty
        // id therefore never gets finishRefreshing.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show("订单id为空!");
            return;
        }
        JSONObject requestObject = new JSONObject();
        try {
            // The request body is {"id": orderId}. The JSONException catch keeps the call going
            // with whatever the object holds.
            requestObject.put("id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call runs on the io scheduler and its callbacks run on the main thread, which the
        // view updates below need.
        ApiManager
                .doRequest("detailOrder", true,1, requestObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanOrderResult>() {

                    @Override
                    public void onStart() {
                        if (showLoading)
                            showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanOrderResult beanOrderResult) {
                        if (beanOrderResult != null) {
                            // A null result or order skips rendering, so the screen keeps its
                            // previous content, but the refresh still ends.
                            if (beanOrderResult.getOrder() != null)
                                reFreshData(beanOrderResult, beanOrderResult.getOrder().getStatus(), beanOrderResult.getOrder());
                        }
                        // The refresh is finished on success, error and completion, so the header
                        // never stays spinning after a response. The loading dialog is closed only
                        // on error or completion.
                        twinkRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                        twinkRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        twinkRefreshLayout.finishRefreshing();
                    }
                }));
    }

    public void doChangePriec(List<BeanOrderConfirm> listChange) {
        // The dialog reports the chosen row, and the request sends that entry's id with status
        // "1".
        DialogUtils.getInstance().showCoalPriceChange(getActivity(), listChange, (position, isAgree, pricedapter) -> {
            try {
                BeanOrderConfirm beanOrderConfirm = listChange.get(position);
                JSONObject requestObject = new JSONObject();
                requestObject.put("id", beanOrderConfirm.getId());
                requestObject.put("status", "1");
                String jsonstr = requestObject.toString();
                operationOrderGoodsPrice(jsonstr, position, listChange, pricedapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
    /**
     * Accepts one price change. On success it updates the dialog list in place, then reloads the
     * order so the pager and buttons match the server.
     */
    private void operationOrderGoodsPrice(String jsonstr, int position, List<BeanOrderConfirm> listChange, BaseRecyclerAdapter pricedapter) {
        ApiManager
                .doRequest("operationOrderGoodsPrice", true,1, jsonstr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanEmpty>() {


                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanEmpty beanEmpty) {
                        //已接受
                        ToastUtil.show("已接受");
                        // Marks the local entry accepted and redraws the dialog's list from the
                        // same list object.
                        listChange.get(position).setStatus(1);
                        pricedapter.refresh(listChange);
                        // startRefresh runs the refresh listener set in onActivityCreated, which
                        // calls getOrderDetail without the loading dialog. It runs 500 ms after
                        // the success.
                        twinkRefreshLayout.postDelayed(() -> {
                            twinkRefreshLayout.startRefresh();
                        }, 500);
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
    /**
     * price is sent as freightPrice, together with the order's own id, start time and end time;
     * trance (the new price per ton shown in the dialog) is not sent.
     */
    private void updateOrderPrice(BeanOrderDetail beanOrderRefundResult, String price, String trance) {
        JSONObject optionalRequestObject = new JSONObject();
        try {
            optionalRequestObject.put("startTime", beanOrderRefundResult.getStartTime());
            optionalRequestObject.put("endTime", beanOrderRefundResult.getEndTime());
            optionalRequestObject.put("id", beanOrderRefundResult.getId());
            optionalRequestObject.put("freightPrice", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The updateOrder request is sent whatever the catch above left in the object.
        ApiManager
                .doRequest("updateOrder", true,1, optionalRequestObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanEmpty>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanEmpty beanOrderList) {
                        // Closes the dialog on success without reloading the detail, so the shown
                        // prices change only after the next refresh.
                        ToastUtil.show("修改成功!");
                        DialogUtils.getInstance().dissMissDialog();
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }


    private void canelOrder(String orderId, String status, String reason) {
        // An empty id toasts and returns; nothing is sent and the screen stays open.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show("订单id为空!");
            return;
        }
        JSONObject requestObject = new JSONObject();
        try {
            // The body holds only the id and reason; the status parameter goes only into the event
            // posted on success.
            requestObject.put("id", orderId);
            requestObject.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiManager
                .doRequest("applyCancelOrder", true,1,  requestObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanEmpty>() {


                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanEmpty beanEmpty) {
                        ToastUtil.show("取消成功");
                        // Posts MESSAGESTATUS5 with the old status before closing, so listeners
                        // elsewhere can update their lists.
                        PublicRequest.sendEvenBusMess(status, Constants.MESSAGESTATUS5);
                        finish();

                    }

                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }


    private void payOrder(String orderId, String payPwd, String status) {
        // Same empty-id guard as canelOrder; the six-character check has already happened in
        // showPwdPop.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show("订单id为空!");
            return;
        }
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("id", orderId);
            // The password is sent in the JSON body as typed, next to the order id.
            requestObject.put("payPassword", payPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiManager
                .doRequest("payOrder", true,1, requestObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanEmpty>() {


                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanEmpty beanEmpty) {
                        ToastUtil.show("支付成功");
                        // As in canelOrder, a MESSAGESTATUS5 event carrying the status goes out
                        // before the screen closes.
                        PublicRequest.sendEvenBusMess(status, Constants.MESSAGESTATUS5);
                        finish();
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }



    private void getCurrentTime() {
        ApiManager.getWebData("getTime", false,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String postBeanOrder) {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    /*运费变更后重新计算价格*/
    private void searchPrice(BeanOrderDetail orderRefundResult, String startime, TextView textView) {
        // All numbers are sent as strings. The freight typed in the dialog arrives as startime and
        // goes under the key "frightPrice".
        JSONObject optionalRequestObject = new JSONObject();
        try {
            optionalRequestObject.put("goodsId", orderRefundResult.getGoodsId() + "");
            optionalRequestObject.put("payMethod", orderRefundResult.getPayMethod() + "");
            optionalRequestObject.put("number", orderRefundResult.getNumber() + "");
            // startime carries the freight text from onTranceChang, not a time.
            optionalRequestObject.put("frightPrice", startime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiManager
                .doRequest("computeOrderPrice", true,1, optionalRequestObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanComputeOrderPrice>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BeanComputeOrderPrice beanComputeOrderPrice) {
                        // The recomputed myb price is written straight into the dialog's TextView;
                        // a null response leaves the old figure.
                        if (beanComputeOrderPrice != null) {
                            double feilv = beanComputeOrderPrice.getMybPrice();
                            textView.setText(FormatUtil.f22(feilv));
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        // The error and completion paths close a loading dialog this request never
                        // opens.
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                }));
    }

    public void getComanyInfo(String companyId, int i) {

        // Unlike the other requests, this one sends a Map body rather than a JSON string.
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("companyId", companyId);
        ApiManager
                .doRequest("getCompanyInfo", true,1, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<BeanCompanyInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BeanCompanyInfo beanCompanyInfo) {

                        if (beanCompanyInfo != null) {
                            // i == 1 builds the buyer keys (pcn, pcc, pcp, pca), and any other
                            // value builds the seller keys (scn, scc, scp, sca). Null fields are
                            // left out. Example: name A, no credit code, legal person B, no
                            // address gives "&pcn=A&pcp=B". Each response replaces the earlier
                            // fragment.
                            if (i == 1) {

                                String tag1 =beanCompanyInfo.getName() == null ? "" :"&pcn="+ beanCompanyInfo.getName();
                                String tag2 = beanCompanyInfo.getSocialCreditCode() == null ? "" : "&pcc="+beanCompanyInfo.getSocialCreditCode();
                                String tag3 = beanCompanyInfo.getLegalPersonName() == null ? "" : "&pcp="+beanCompanyInfo.getLegalPersonName();
                                String tag4 = beanCompanyInfo.getAddress() == null ? "" : "&pca="+beanCompanyInfo.getAddress();
                                buyerInfo=tag1+tag2+tag3+tag4;
                            } else {
                                String tag1 =beanCompanyInfo.getName() == null ? "" :"&scn="+ beanCompanyInfo.getName();
                                String tag2 = beanCompanyInfo.getSocialCreditCode() == null ? "" : "&scc="+beanCompanyInfo.getSocialCreditCode();
                                String tag3 = beanCompanyInfo.getLegalPersonName() == null ? "" : "&scp="+beanCompanyInfo.getLegalPersonName();
                                String tag4 = beanCompanyInfo.getAddress() == null ? "" : "&sca="+beanCompanyInfo.getAddress();
                                sellerInfo=tag1+tag2+tag3+tag4;
                                
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors only toast the message; the fragment keeps its last value, which
                        // is "" if no response has arrived.
                        ToastUtil.show(error.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }
}
