/*
 * Shows one coal product's detail page: it loads the goods record from the server, fills the
 * banner, price, test, company, attribute and favorite views, and estimates freight from a chosen
 * colliery to a chosen delivery address. onActivityCreated wires the views and starts the first
 * load, and refreshUi spreads each response over the screen. Colliery choice, address choice,
 * address reload and a delayed call at the end of refreshUi all lead to seachPrice, which
 * refreshes the freight line. The address and colliery lists and their selected indices are kept
 * in fields and handed to the order screen when buying. A scroll listener and two tab labels keep
 * a sliding indicator in step with whether the goods part or the detail part is on screen, and
 * role checks on App.getUserType() separate buyers (type 1) from sellers (type 2).
 */
package com.ralsarel.mall.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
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
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.BeanAddress;
import com.ralsarel.mall.bean.BeanAttrs;
import com.ralsarel.mall.bean.BeanBanner;
import com.ralsarel.mall.bean.BeanColliery;
import com.ralsarel.mall.bean.BeanComputePrice;
import com.ralsarel.mall.bean.BeanEmpty;
import com.ralsarel.mall.bean.BeanGoodsInfo;
import com.ralsarel.mall.bean.BeanPayMethod;
import com.ralsarel.mall.bean.ListData;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.fragment.FragmentChart;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DialogUtils;
import com.ralsarel.mall.util.DimenTool;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.GlideUtils;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.util.StringUtil;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.BannerView;
import com.ralsarel.mall.view.EntryViewFactory;
import com.ralsarel.mall.view.EntryViewGroup;
import com.ralsarel.mall.view.MyTitleBarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsInfoActivity extends BaseActivity {

    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    @BindView(R.id.myTitleBarLayout)
    MyTitleBarLayout myTitleBarLayout;
    @BindView(R.id.bannerview)
    BannerView bannerview;
    @BindView(R.id.txt_good_name)
    TextView txt_good_name;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.test_address)
    TextView test_address;
    @BindView(R.id.test_date)
    TextView test_date;
    @BindView(R.id.txt_Origin_address)
    TextView txt_Origin_address;
    @BindView(R.id.txt_receive_address)
    TextView txt_receive_address;
    @BindView(R.id.entryViewGroup)
    EntryViewGroup entryViewGroup;
    @BindView(R.id.txt_company_name)
    TextView txt_company_name;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.img_report)
    ImageView img_report;
    @BindView(R.id.txt_Logo)
    TextView txt_Logo;
    @BindView(R.id.rl_company)
    RelativeLayout rl_company;
    @BindView(R.id.txt_compute_price)
    TextView txt_compute_price;
    @BindView(R.id.txt_company_user)
    TextView txt_company_user;
    @BindView(R.id.txt_tel)
    TextView txt_tel;
    @BindView(R.id.txt_goods)
    TextView txt_goods;
    @BindView(R.id.txt_info)
    TextView txt_info;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.txt_goods_type)
    TextView txt_goods_type;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.indicator)
    View view_indicator;
    @BindView(R.id.checkbox_like)
    TextView checkbox_like;

    @BindView(R.id.btn_update)
    Button btn_update;

    @BindView(R.id.btn_checkOrder)
    Button btn_checkOrder;

    /**
     * Height in pixels of ll_content, the goods part above the details. It stays 0 until the first
     * global layout measures it. It is both the scroll target of the detail tab and the zero point
     * of the indicator logic.
     */
    int goodsPageHeight;

    String[] mTitles = {"商品", "详情"};

    /**
     * Delivery addresses offered to the picker and to the order screen. After the assignment in
     * onActivityCreated it can be the very list object held in App.listAddress, so changes made
     * through either name show in both.
     */
    List<BeanAddress> listAddress = new ArrayList<>();
    /**
     * Collieries of the current goods, replaced by each refreshUi call that brings a non-empty
     * list.
     */
    List<BeanColliery> listColliery = new ArrayList<>();

    /**
     * Goods id from the intent; an empty value skips every goods load, including pull to refresh.
     */
    String goodsId = "";
    /**
     * Colliery name sent as collieryName in the freight query: the goods name after a load, then
     * the name of whichever colliery the user picks.
     */
    String colliery = "";
    /**
     * Index of the chosen entry in listAddress and listColliery; -1 means none chosen yet and is
     * passed unchanged to the order screen.
     */
    int adressPostition = -1;
    int coalPostition = -1;
    /**
     * 1 when the goods is in the user's favorites, else 0; it decides which endpoint doCheckLike
     * calls and is flipped only after the server accepts.
     */
    int isFavorite = 0;
    int isInit = 1;


    BeanGoodsInfo beanGoodsInfo;
    FragmentChart fragmentChart ;
    FragmentTransaction fragmentTransaction;
    /**
     * Price text from the intent, shown when the goods has no pay methods or more than two.
     */
    String price;
    @Override
    protected int getLayouResId() {
        return R.layout.activity_goodsinfo;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(R.layout.include_title_bar, myTitleBarLayout);
        myTitleBarLayout.setActivity(this).setTile("");
        // INTENTTAG carries the goods id and INTENTVALUE a preformatted price string that
        // refreshUi uses as its fallback.
        goodsId = getIntent().getStringExtra("INTENTTAG");
        price = getIntent().getStringExtra("INTENTVALUE");


        // The chart fragment is attached before any request starts, so refreshUi and the colliery
        // picker find fragmentChart set. commitAllowingStateLoss lets the commit go through after
        // the state was saved instead of throwing.
        fragmentChart = new FragmentChart();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_chart,fragmentChart);
        fragmentTransaction.commitAllowingStateLoss();


        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));//Refresh样式
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        // Only pull-down refresh is used. A pull reloads the goods without the loading dialog and,
        // for a logged-in user, reloads the addresses too.
        twinkRefreshLayout.setEnableLoadmore(false);
        twinkRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(goodsId)) {
                    getHomePageData(false);
                    if (!TextUtils.isEmpty(App.getToken()))
                        getRecivAddress("", "");
                }

            }
        });

        // Sellers (type 2) cannot order, so the order-check button is hidden for them.
        if (App.getUserType() == 2) {
            btn_checkOrder.setVisibility(View.GONE);
        } else {
            btn_checkOrder.setVisibility(View.VISIBLE);
        }

        // i1 is the new scroll Y; subtracting goodsPageHeight gives how far the viewport top is
        // below the start of the detail part, which is negative while still in the goods part.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int i, int i1, int i2, int i3) {
                animaIndicator(i1 - goodsPageHeight);
            }

        });

        // The listener removes itself on its first call so the measurement runs once, and
        // goodsPageHeight is only written while still 0, so a later layout pass cannot overwrite
        // it.
        final ViewTreeObserver observer = ll_content.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                if (goodsPageHeight == 0) {
                    //布局完成后在此处拿控件宽高
                    goodsPageHeight = ll_content.getHeight();
                    // Distance the indicator slides between the two tabs: from the left of the
                    // goods label to the right of the detail label, less 35 dp. With
                    // txt_goods.left at 100 px, txt_info.right at 400 px and a density of 2, this
                    // gives 400 − 100 − 70 = 230 px.
                    indicatorSpace = txt_info.getRight() - txt_goods.getLeft() - DimenTool.dip2px(getActivity(), 35);
                }
            }
        });

        // The tabs jump straight to the detail part or to the top; the scroll listener then moves
        // the indicator.
        txt_info.setOnClickListener(v -> nestedScrollView.scrollTo(0, goodsPageHeight));

        txt_goods.setOnClickListener(v -> nestedScrollView.scrollTo(0, 0));

        // The first load shows a loading dialog, unlike pull to refresh.
        if (!TextUtils.isEmpty(goodsId)) {
            getHomePageData(true);
        }
        // Addresses already cached in App are reused, with the first one selected and freight
        // queried at once. Only when none are cached and the user is logged in are they fetched
        // from the server.
        if (App.listAddress != null && App.listAddress.size() != 0) {
            listAddress = App.listAddress;
            adressPostition = 0;
            txt_receive_address.setText(App.listAddress.get(0).getRemark() == null ? "-" : App.listAddress.get(0).getRemark());
            seachPrice();
        } else if (!TextUtils.isEmpty(App.getToken())) {
            getRecivAddress("", "");
        }
    }

    /**
     * Set once in the global layout callback and 0 until then, so an animator created before that
     * would slide nowhere.
     */
    float indicatorSpace;

    /**
     * Built lazily on first use and then reused; each one keeps the indicatorSpace value it was
     * created with.
     */
    ObjectAnimator leftAnimator;
    ObjectAnimator rightAnimator;

    /**
     * Y is scrollY minus goodsPageHeight. At Y ≥ 0 the indicator slides right, but only from its
     * resting spot (translationX ≤ 0) and when not already moving. It slides back only once Y
     * drops below −20, leaving a 20 px band where neither runs, so small scrolls near the boundary
     * do not flip it back and forth. With goodsPageHeight 1200, scrollY 1250 gives Y = 50 and
     * moves right, 1190 gives −10 and does nothing, and 1100 gives −100 and moves left.
     */
    private void animaIndicator(int Y) {
        if (Y >= 0) {
            if (rightAnimator == null) {
                rightAnimator = ObjectAnimator.ofFloat(view_indicator,
                        "translationX",
                        0f,
                        indicatorSpace);
                rightAnimator.setDuration(300);
            }
            if (!rightAnimator.isRunning() && view_indicator.getTranslationX() <= 0) {
                rightAnimator.start();
            }
        } else {
            if(Y < -20) {
                if (leftAnimator == null) {
                    leftAnimator = ObjectAnimator.ofFloat(view_indicator,
                            "translationX",
                            indicatorSpace,
                            0f);
                    leftAnimator.setDuration(300);
                }
                // The guard requires the indicator to sit at the far right, so a left slide never
                // starts midway through a right slide.
                if (!leftAnimator.isRunning() && view_indicator.getTranslationX() >= indicatorSpace) {
                    leftAnimator.start();
                }
            }
        }
    }


    /**
     * Runs on the main thread because it may finish the activity or start a request that updates
     * views. MESSAGESTATUS3 closes this page; flag 0 reloads the addresses for a logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Constants.MessageEvent messageEvent) {
        if (messageEvent.getFlag() == Constants.MESSAGESTATUS3) {
            finish();
        } else if (messageEvent.getFlag() == 0) {
            if (!TextUtils.isEmpty(App.getToken()))
                getRecivAddress("", "");
        }
    }

    /**
     * Does nothing until a goods record has loaded. Logged-out users go to login and sellers (type
     * 2) get a toast. Everyone else opens the order screen with the goods, both lists and both
     * selected indices, which are -1 when nothing was chosen.
     */
    @OnClick(R.id.btn_placeOrder)
    public void placeOrder() {
        if (beanGoodsInfo != null) {
            if (TextUtils.isEmpty(App.getToken())) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                if (TextUtils.equals("2", App.getUserType() + "")) {
                    ToastUtil.show("当前角色无法购买商品，请与客服联系!");
                } else {
                    startActivity(new Intent(getActivity(), CommitOrderActivity.class)
                            .putExtra("INTENTTAG", beanGoodsInfo)
                            .putExtra("LISTADDRESS", (Serializable) listAddress)
                            .putExtra("ADRESSPOSITION", adressPostition)
                            .putExtra("LISTCOAL", (Serializable) listColliery)
                            .putExtra("COLIRYPOSITION", coalPostition)
                    );
                }
            }
        }
    }

    @OnClick(R.id.ll_OriginAddress)
    public void choosOriginAddress() {
        // A pick marks that colliery selected, shows its freight history in the chart and uses its
        // name for the next freight query.
        DialogUtils.getInstance().showChoosCoal(getActivity(), listColliery, (position, entity) -> {
            listColliery.get(position).setSelect(true);
            coalPostition = position;
            txt_Origin_address.setText(entity.getName() == null ? "-" : entity.getName());
            colliery = entity.getName();
            fragmentChart.reFreshFreightHistory(listColliery.get(position).getGoodsFreightHistoryList());
            seachPrice();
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

    @OnClick(R.id.ll_receive_Address)
    public void chooserecAddress() {
        // Only buyers (type 1) get the address sheet; taps from other roles do nothing.
        if (TextUtils.equals("1", App.getUserType() + ""))
            DialogUtils.getInstance().showAddress(getActivity(), listAddress, (addressPostition, entity) -> {
                // The sheet is closed before the selection is applied; then the freight line is
                // queried for the new address.
                DialogUtils.getInstance().dissMissDialog();
                listAddress.get(addressPostition).setSelect(true);
                adressPostition = addressPostition;
                txt_receive_address.setText(entity.getRemark() == null ? "-" : entity.getRemark());
                seachPrice();
            });
    }

    @SuppressLint("SetTextI18n")
    private void refreshUi(final BeanGoodsInfo beanGoodsInfo) {
        fragmentChart.reFreshDate(beanGoodsInfo);
        this.beanGoodsInfo = beanGoodsInfo;
        colliery = beanGoodsInfo.getName();

        List<BeanBanner> list = new ArrayList<>();
        // imgUrls is a comma-separated list, one banner per entry, each with the local banner
        // image as its default. Java's split drops trailing empty strings, so a value made only of
        // commas yields no entries and an empty banner list. A null or empty value yields one
        // banner with only the local image.
        if (!TextUtils.isEmpty(beanGoodsInfo.getImgUrls())) {
            String[] img = beanGoodsInfo.getImgUrls().split(",");
            if (img.length > 0) {
                for (int i = 0; i < img.length; i++) {
                    BeanBanner beanBanner = new BeanBanner();
                    beanBanner.setBanner_url(img[i]);
                    beanBanner.setBannerSrouce(R.mipmap.banner);
                    list.add(beanBanner);
                }
            }
        } else {
            BeanBanner beanBanner = new BeanBanner();
            beanBanner.setBannerSrouce(R.mipmap.banner);
            list.add(beanBanner);
        }
        bannerview.setList(list);

        txt_good_name.setText(beanGoodsInfo.getName() == null ? "-" : beanGoodsInfo.getName());
        // One pay method shows its price. Two show "low~high", or a single price when they are
        // equal; 650 and 600, for example, show as 600~650 after formatting. Any other count falls
        // back to the intent's price text.
        List<BeanPayMethod> listMethod = beanGoodsInfo.getPayMethodList();
        if (listMethod != null && listMethod.size() > 0) {
            if (listMethod.size() == 1) {
                txt_price.setText(FormatUtil.formatPrice(listMethod.get(0).getPrice(), false));
            } else if (listMethod.size() == 2) {
                if (listMethod.get(0).getPrice() > listMethod.get(1).getPrice()) {
                    txt_price.setText(FormatUtil.formatPrice(listMethod.get(1).getPrice(), false) + "~" + FormatUtil.formatPrice(listMethod.get(0).getPrice(), false));
                } else if (listMethod.get(0).getPrice() == listMethod.get(1).getPrice()) {
                    txt_price.setText(FormatUtil.formatPrice(listMethod.get(0).getPrice(), false));
                } else {
                    txt_price.setText(FormatUtil.formatPrice(listMethod.get(0).getPrice(), false) + "~" + FormatUtil.formatPrice(listMethod.get(1).getPrice(), false));
                }

            }
            else{
                txt_price.setText(price == null ? "-" : price);
            }
        }else{
            txt_price.setText(price == null ? "-" : price);
        }
        // Type 1 is labelled as thermal coal and any other value as coking coal.
        txt_goods_type.setText(beanGoodsInfo.getType() == 1 ? "动力煤" : "炼焦煤");
        test_address.setText(beanGoodsInfo.getTestingOrganization() == null ? "-" : beanGoodsInfo.getTestingOrganization());
        test_date.setText(beanGoodsInfo.getTestingDate() == null ? "-" : beanGoodsInfo.getTestingDate());
        if (beanGoodsInfo.getTestingImgUrls() != null && !TextUtils.isEmpty(beanGoodsInfo.getTestingImgUrls())) {
            GlideUtils.Load(getActivity(), beanGoodsInfo.getTestingImgUrls(), img_report);
        }
        // The first character of the company name becomes the text logo; an empty name leaves it
        // blank.
        String name = beanGoodsInfo.getCompanyVo().getCompanyName() == null ? "" : beanGoodsInfo.getCompanyVo().getCompanyName();
        txt_company_name.setText(name);
        txt_tel.setText(beanGoodsInfo.getCompanyVo().getCompanyMobile() == null ? "" : beanGoodsInfo.getCompanyVo().getCompanyMobile());
        txt_company_user.setText(beanGoodsInfo.getCompanyVo().getCompanyContact() == null ? "" : beanGoodsInfo.getCompanyVo().getCompanyContact());
        txt_Logo.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));

        // Listeners are set anew on each refresh, each capturing the latest beanGoodsInfo.
        rl_company.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ShopDetailActivity.class)
                    .putExtra("INTENTTAG", beanGoodsInfo.getCompanyVo().getCompanyId())
            );
        });

        // The first colliery becomes the default origin, and a freight query is sent for it.
        if (beanGoodsInfo.getCollieryList() != null && beanGoodsInfo.getCollieryList().size() > 0) {
            listColliery = beanGoodsInfo.getCollieryList();
            coalPostition = 0;
            txt_Origin_address.setText(listColliery.get(0).getName() == null ? "-" : listColliery.get(0).getName());
            seachPrice();
        }

        if (beanGoodsInfo.getAttrList() != null && beanGoodsInfo.getAttrList().size() > 0) {
            List<BeanAttrs> beanAttrses = beanGoodsInfo.getAttrList();
            int listSize = beanAttrses.size();
            EntryViewFactory factory = new EntryViewFactory(getActivity());
            entryViewGroup.removeAllViews();
            for (int i = 0; i < listSize; i++) {
                entryViewGroup.add(factory.createDefault(beanAttrses.get(i).getName(), beanAttrses.get(i).getValue() == null ? "-" : beanAttrses.get(i).getValue()));
            }
        }

        txt_phone.setOnClickListener(v -> {
            if (beanGoodsInfo.getCompanyVo() != null && !TextUtils.isEmpty(beanGoodsInfo.getCompanyVo().getCompanyMobile())) {
                StringUtil.callPhone(getActivity(), beanGoodsInfo.getCompanyVo().getCompanyMobile());
            }
        });

        // setCompoundDrawables draws a drawable within its own bounds, so each icon first gets its
        // minimum size as bounds; without that it would draw at zero size.
        if (beanGoodsInfo.getIsFavorite() == 1) {
            isFavorite = 1;
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ico_like_filled);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            checkbox_like.setCompoundDrawables(drawable, null, null, null);
        } else {
            isFavorite = 0;
            checkbox_like.setSelected(false);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ico_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            checkbox_like.setCompoundDrawables(drawable, null, null, null);
        }

        checkbox_like.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(App.getToken())) {
                doCheckLike(goodsId);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        // The status button appears only when a seller views goods of their own company.
        String currentStoreId = beanGoodsInfo.getCompanyVo().getCompanyId();
        String storeId = App.getUserBean().getCompanyId();
        if (App.getUserType() == 2 && TextUtils.equals(currentStoreId, storeId)) {
            btn_update.setVisibility(View.VISIBLE);
            setGoodStatus(beanGoodsInfo.getStatus() + "");
        }

        // One more freight query runs 500 ms later, posted through the like view's handler.
        checkbox_like.postDelayed(this::seachPrice, 500);
    }

    /**
     * Status "30" shows the delist label, and a tap sends "40". Status "40" shows the list label,
     * and a tap sends "30". Any other status hides the button. The "40" branch relies on the
     * button having been made visible beforehand.
     */
    private void setGoodStatus(String status) {
        if (TextUtils.equals("30", status)) {
            btn_update.setText("下架");
            btn_update.setVisibility(View.VISIBLE);
            btn_update.setOnClickListener(v -> updateGoodsStatus("40"));
        } else if (TextUtils.equals("40", status)) {
            btn_update.setText("上架");
            btn_update.setOnClickListener(v -> updateGoodsStatus("30"));
        } else {
            btn_update.setVisibility(View.GONE);
        }
    }

    /**
     * Adds lat and lng from the first saved address, or else from MainActivity's coordinates when
     * both are positive, or else neither. The request is marked as using the token only when one
     * exists, so guests can still view goods.
     */
    private void getHomePageData(boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        if (App.listAddress != null && App.listAddress.size() > 0) {
            map.put("lat", FormatUtil.f22(App.listAddress.get(0).getLat()));
            map.put("lng", FormatUtil.f22(App.listAddress.get(0).getLng()));
        } else if (MainActivity.latitude > 0D && MainActivity.lngitude > 0D) {
            double latitude = MainActivity.latitude;
            double lngitude = MainActivity.lngitude;
            map.put("lat", FormatUtil.f22(latitude));
            map.put("lng", FormatUtil.f22(lngitude));
        }
        map.put("goodsId", goodsId);


        ApiManager.doRequest("getShopGoodsInfo", !TextUtils.isEmpty(App.getToken()), 1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<BeanGoodsInfo>() {
                    @Override
                    public void onStart() {
                        if (showLoading)
                            showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanGoodsInfo beanGoodsInfo) {
                        // finishRefreshing is called on success, error and completion, so the pull
                        // header closes whichever way the request ends.
                        if (beanGoodsInfo != null) {
                            refreshUi(beanGoodsInfo);
                        }
                        twinkRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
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

    /**
     * Sends the new status; the button and its next action switch only after the server accepts,
     * in onSuccess.
     */
    private void updateGoodsStatus(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("status", status);


        ApiManager.doRequest("updateGoodsStatus", true, 1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<BeanEmpty>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanEmpty beanEmpty) {
                        setGoodStatus(status);
                        // "30" means the goods went on sale, so the toast reports listing;
                        // otherwise it reports delisting.
                        if (TextUtils.equals("30", status)) {
                            ToastUtil.show("上架成功");
                        } else {
                            ToastUtil.show("下架成功");
                        }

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


    /***
     * 获取收货地址
     */
    private void getRecivAddress(String companyId, String info) {


        // Fetches the user's addresses, with empty companyId and info filters as called here. An
        // empty result leaves the current list and selection alone. A non-empty one replaces both
        // the page's list and App's cached list, selects the first entry and queries freight
        // again.
        Map<String, String> map = new HashMap<>();
        map.put("companyId",companyId);
        map.put("info", info);

        ApiManager.doRequest("listAddress", true,1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<ListData<BeanAddress>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ListData<BeanAddress> list) {
                        if (list.getList() != null && list.getList().size() > 0) {
                            listAddress.clear();
                            listAddress.addAll(list.getList());
                            App.listAddress.clear();
                            App.listAddress.addAll(list.getList());
                            adressPostition = 0;
                            txt_receive_address.setText(list.getList().get(0).getRemark() == null ? "-" : list.getList().get(0).getRemark());
                            seachPrice();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * 查询运费
     */
    private void seachPrice() {
        // Builds a one-element JSON array from the texts now on screen (origin colliery and
        // trimmed delivery address) and the colliery name, so it must run after those views are
        // set. Only the first result is shown: the server text "未知" becomes the unknown-freight
        // message, and any other value is shown as a price per tonne. Errors show the exception
        // message as a toast.
        JSONArray array = new JSONArray();

        JSONObject object = new JSONObject();
        try {
            object.put("sendAddress", txt_Origin_address.getText().toString());
            object.put("arriveAddress", txt_receive_address.getText().toString().trim());
            object.put("collieryName", colliery);
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiManager.doWebJsonRequest("tryComputeFreight", true, 1, array.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<List<BeanComputePrice>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<BeanComputePrice> list) {
                        if (list != null && !list.isEmpty()) {
                            txt_compute_price.setText(TextUtils.equals("未知", list.get(0).getPrice()) ? "近期运价未知" : "近期运价约" + list.get(0).getPrice() + "元/吨");
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                    }
                }));

    }

    /**
     * 关注
     */
    public void doCheckLike(String id) {

        // The endpoint follows the current state: remove when the goods is already a favorite, add
        // otherwise.
        String type = isFavorite == 1 ? "deleteGoodsFavorite" : "insertGoodsFavorite";
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", id);

        ApiManager.doRequest(type, true, 1, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<BeanEmpty>() {
                    @Override
                    public void onStart() {
                        showLoading("请稍后...");
                    }

                    @Override
                    public void onSuccess(BeanEmpty empty) {
                        // Flips isFavorite and swaps the icon and selected state only on success;
                        // a failed call leaves both unchanged.
                        if (isFavorite == 1) {
                            isFavorite = 0;
                            ToastUtil.show("取消成功");
                            checkbox_like.setSelected(false);
                            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ico_like);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            checkbox_like.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            isFavorite = 1;
                            ToastUtil.show("关注成功");
                            checkbox_like.setSelected(true);
                            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ico_like_filled);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            checkbox_like.setCompoundDrawables(drawable, null, null, null);
                        }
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


    private void tryComputeFreight() {
        if (listColliery == null || listColliery.size() == 0)
            return;
        if (TextUtils.isEmpty(txt_receive_address.getText().toString().trim()))
            return;
        JSONArray array = new JSONArray();
        for (BeanColliery colliery : listColliery) {
            JSONObject object = new JSONObject();
            try {
                object.put("sendAddress", colliery.getAddress() == null ? "" : colliery.getAddress());
                object.put("arriveAddress", txt_receive_address.getText().toString());
                object.put("collieryName", colliery.getName() == null ? "" : colliery.getName());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ApiManager.doWebJsonRequest("tryComputeFreight", true, 1, array.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new CommonCallBack<List<BeanComputePrice>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<BeanComputePrice> list) {
                        if (list != null) {
                            entryViewGroup.removeAllViews();
                            EntryViewFactory factory = new EntryViewFactory(getActivity());
                            for (int i = 0; i < list.size(); i++) {
                                entryViewGroup.add(factory.createTryComputeFreightText(list.get(i).getCollieryName() == null ? "-" : list.get(i).getCollieryName(),
                                        list.get(i).getPrice() == null ? "-" : list.get(i).getPrice()));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                    }
                }));

    }
}
