/*
 * Shows the shop goods catalogue with four sort tabs, a side filter panel and pull-to-refresh
 * paging, and opens the goods detail screen when a row is tapped. Each change of order or filter
 * goes through twinkRefreshLayout.startRefresh, whose onRefresh resets page to 1 and calls
 * getData. The list is therefore rebuilt from the first page using the current orderBy, sort and
 * arrayAttrList. Filter labels are fetched once in initView; choice either opens the panel or, if
 * the labels are still missing, fetches them and opens the panel on success. Requests include the
 * location held in MainActivity, or fixed coordinates when no position is known.
 */
package com.ralsarel.mall.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.GoodsInfoActivity;
import com.ralsarel.mall.activity.MainActivity;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.base.BaseFragment;
import com.ralsarel.mall.base.CommonCallBack;
import com.ralsarel.mall.bean.BeanMallGoods;
import com.ralsarel.mall.bean.BeanSearchLabel;
import com.ralsarel.mall.bean.ListData;
import com.ralsarel.mall.config.ApiManager;
import com.ralsarel.mall.config.App;
import com.ralsarel.mall.model.BaseSubscriber;
import com.ralsarel.mall.util.DimenTool;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.GlideUtils;
import com.ralsarel.mall.util.PublicRequest;
import com.ralsarel.mall.util.RefreshButtonView;
import com.ralsarel.mall.util.RefreshHeaderView;
import com.ralsarel.mall.util.StatusBarTool;
import com.ralsarel.mall.util.ToastUtil;
import com.ralsarel.mall.view.MallFiltView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsListFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.check_new)
    TextView check_new;
    @BindView(R.id.check_price)
    TextView check_price;
    @BindView(R.id.check_sales)
    TextView check_sales;
    @BindView(R.id.check_dis)
    TextView check_dis;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.twinkRefreshLayout)
    TwinklingRefreshLayout twinkRefreshLayout;
    BaseRecyclerAdapter<BeanMallGoods> baseRecyclerAdapter;
    List<BeanMallGoods> list = new ArrayList<>();
    /**
     * Labels behind the filter panel; empty until getSearchLabel succeeds, which is what choice
     * checks.
     */
    List<BeanSearchLabel> searchLabelList = new ArrayList<>();
    MallFiltView mallFiltView;
    /**
     * Created on the first showPop and reused afterwards, so the panel keeps its state between
     * openings.
     */
    PopupWindow choicePop;
    @BindView(R.id.choiceText)
    TextView choiceText;
    /**
     * Sent as orderBy: 1 for the check_new tab, 2 for check_price, 3 for check_sales, 4 for
     * check_dis, as set in onClick.
     */
    int orderBy = 1;
    /**
     * Sent with every request, but only the price tab changes it, so it keeps whatever value the
     * last price click left.
     */
    int sort;
    /**
     * Attribute filters picked in the panel, sent as attrList; the initial empty array means no
     * filter.
     */
    JSONArray arrayAttrList = new JSONArray();
    int popHeight;
    int page = 1;
    /**
     * Price tab toggle: 0 means the next price click sends sort 0, 1 means it sends sort 1; the
     * other tabs reset it to 0.
     */
    int isPrice=0;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    int[] drawables = new int[]{R.drawable.status_background1, R.drawable.status_background2, R.drawable.status_background3};
    int[] colors = new int[]{R.color.color_69c0ff, R.color.color_5cdbd3, R.color.color_purple};
    @Override
    protected int getContentResource() {
        return R.layout.frag_goods_list;
    }

    @Override
    protected void initView(View view) {
        // Marks the tab that matches the default orderBy of 1.
        check_new.setSelected(true);
        mallFiltView = new MallFiltView(getActivity());
        twinkRefreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        twinkRefreshLayout.setBottomView(new RefreshButtonView(getActivity()));
        twinkRefreshLayout
                .setOnRefreshListener(new RefreshListenerAdapter() {
                    @Override
                    public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                        page = 1;
                        getData(true);
                    }

                    @Override
                    public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                        getData(true);
                    }
                });
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setAdapter(baseRecyclerAdapter = new BaseRecyclerAdapter<BeanMallGoods>(list, R.layout.item_mall) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanMallGoods beanMallGoods, int position) {
                holder.text(R.id.txt_name,beanMallGoods.getGoodsName()==null?"-":beanMallGoods.getGoodsName());
                holder.text(R.id.txt_address,beanMallGoods.getCollieryName()==null?"-":beanMallGoods.getCollieryName());
                holder.text(R.id.txt_hots,beanMallGoods.getkCalValue()==null?"-":"热值  "+beanMallGoods.getkCalValue());
                holder.text(R.id.txt_liu,beanMallGoods.getsTValue()==null?"-":"硫份  "+beanMallGoods.getsTValue());
                holder.text(R.id.txt_price,FormatUtil.f22(beanMallGoods.getPrice()));
                // The distance value is shown with an "m" unit appended as it comes from
                // getDistance.
                holder.text(R.id.txt_distence,beanMallGoods.getDistance()+"m");
                holder.text(R.id.img_goodType,beanMallGoods.getCompanyName()==null?"":beanMallGoods.getCompanyName());

                ImageView img_goods = holder.findViewById(R.id.img_goods);

                TextView oldView = holder.findViewById(R.id.img_goodType);

                // A null company name becomes an empty string so startsWith cannot throw, and such
                // rows take the third style.
                String s = beanMallGoods.getCompanyName()==null?"":beanMallGoods.getCompanyName();
                oldView.setText(s);
                if (s.startsWith("内蒙")){
                    oldView.setBackgroundResource(drawables[0]);
                    oldView.setTextColor(getResources().getColor(colors[0]));
                }else if (s.startsWith("山东")){
                    oldView.setBackgroundResource(drawables[1]);
                    oldView.setTextColor(getResources().getColor(colors[1]));
                }else {
                    oldView.setBackgroundResource(drawables[2]);
                    oldView.setTextColor(getResources().getColor(colors[2]));
                }


                if (!TextUtils.isEmpty(beanMallGoods.getImgUrls())) {
                    GlideUtils.Load(getActivity(), beanMallGoods.getImgUrls(), img_goods);
                } else {
                    img_goods.setImageResource(R.mipmap.icon_header_default);
                }

            }
        });
        baseRecyclerAdapter.setOnItemClickListener((parent, view1, position, id) -> {
            getActivity().startActivity(new Intent(getActivity(), GoodsInfoActivity.class).putExtra("INTENTTAG", list.get(position).getGoodsId()).putExtra("INTENTVALUE", FormatUtil.f22(list.get(position).getPrice())));
        });
        check_new.setOnClickListener(this);
        check_price.setOnClickListener(this);
        check_sales.setOnClickListener(this);
        check_dis.setOnClickListener(this);
        // Loads the filter labels quietly: with iff false a success does not open the panel and a
        // failure shows no toast.
        getSearchLabel(false);
        // Goes through onRefresh, so page is reset to 1 before the first request.
        twinkRefreshLayout.startRefresh();
    }

    @Override
    protected void initData() {
        twinkRefreshLayout.startRefresh();
    }

    @Override
    public void onClick(View v) {
        // Each tab sets orderBy, marks only itself selected and shows the plain sort icon on the
        // price tab; after the switch, startRefresh reloads from page 1 with the new order.
        switch (v.getId()) {
            case R.id.check_new:
                orderBy = 1;
                check_new.setSelected(true);
                check_price.setSelected(false);
                check_sales.setSelected(false);
                check_dis.setSelected(false);
                Drawable price_drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ico_paixu);
                price_drawable.setBounds(0, 0, price_drawable.getIntrinsicWidth(), price_drawable
                        .getMinimumHeight());
                check_price.setCompoundDrawables(null, null, price_drawable, null);
                isPrice=0;
                break;
            case R.id.check_price:

                check_new.setSelected(false);
                check_sales.setSelected(false);
                check_dis.setSelected(false);
                orderBy = 2;
                Drawable church_drawable = ContextCompat.getDrawable(getActivity(), R.drawable.price_select);
                church_drawable.setBounds(0, 0, church_drawable.getIntrinsicWidth(), church_drawable
                        .getMinimumHeight());
                check_price.setCompoundDrawables(null, null, church_drawable, null);

                // Trace from isPrice 0: the first click sends sort 0 and leaves the price tab
                // unselected, the second sends sort 1 and selects it, the third returns to sort 0.
                if(isPrice==0){
                    sort=0;
                    isPrice=1;
                    check_price.setSelected(false);
                }else {
                    sort=1;
                    isPrice=0;
                    check_price.setSelected(true);
                }
                break;
            case R.id.check_sales:
                isPrice = 0;
                orderBy = 3;
                check_new.setSelected(false);
                check_price.setSelected(false);
                check_sales.setSelected(true);
                check_dis.setSelected(false);
                Drawable p_d = ContextCompat.getDrawable(getActivity(), R.mipmap.ico_paixu);
                p_d.setBounds(0, 0, p_d.getIntrinsicWidth(), p_d.getMinimumHeight());
                check_price.setCompoundDrawables(null, null, p_d, null);
                break;
            case R.id.check_dis:
                isPrice=0;
                orderBy = 4;
                check_new.setSelected(false);
                check_price.setSelected(false);
                check_sales.setSelected(false);
                check_dis.setSelected(true);
                Drawable p_d1 = ContextCompat.getDrawable(getActivity(), R.mipmap.ico_paixu);
                p_d1.setBounds(0, 0, p_d1.getIntrinsicWidth(), p_d1.getMinimumHeight());
                check_price.setCompoundDrawables(null, null, p_d1, null);
                break;

        }
        twinkRefreshLayout.startRefresh();
    }


    @OnClick(R.id.layout_choice)
    public void choice(View view) {
        // Labels are not loaded yet, so they are fetched with iff true: the panel opens once they
        // arrive, and a failure is shown to the user.
        if (searchLabelList == null || searchLabelList.size() <= 0) {
            getSearchLabel(true);
        } else {
            showPop(view);
        }
    }

    private void showPop(View view) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // The panel's listeners and size are set up only once, when the window is first created.
        if (choicePop == null) {
            mallFiltView.setOnDissmissClick(view1 -> {
                choicePop.dismiss();
            });

            // Applying filters closes the panel, stores the chosen array and reloads from page 1
            // so attrList takes effect.
            mallFiltView.setOnCheckClick(array -> {
                choicePop.dismiss();
                arrayAttrList = array;
                twinkRefreshLayout.startRefresh();
            });
            // Fills the screen height below the status bar; the width is the screen width less
            // 66dp, which leaves a strip uncovered on the left because the window is anchored to
            // the right.
            popHeight = DimenTool.getHeightPx(getActivity()) - StatusBarTool.getStatusBarHeight(getActivity());
            choicePop = new PopupWindow(mallFiltView, DimenTool.getWidthPx(getActivity()) - DimenTool.dip2px(getActivity(), 66),
                    popHeight);
            // 设置可以获得焦点
            choicePop.setFocusable(true);
            choicePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            choicePop.setOnDismissListener(() -> {
                choiceText.setSelected(false);
            });
            // Restores the window alpha to 1, undoing the dimming applied just before the panel is
            // shown.
            choicePop.setOnDismissListener(() -> {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            });
        }
        // 设置菜单以外其他的区域为灰色
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        // Anchored top-right and pushed down by the status bar height, which is the same height
        // already subtracted from popHeight.
        choicePop.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, StatusBarTool.getStatusBarHeight(getActivity()));

    }

    private void getData(boolean iff) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page + "");
            jsonObject.put("limit", "20");
            // A latitude above zero is taken as a real position; otherwise fixed fallback
            // coordinates are sent, and both are sent as text.
            if (MainActivity.latitude > 0) {
                jsonObject.put("lat", String.valueOf(MainActivity.latitude));
                jsonObject.put("lng", String.valueOf(MainActivity.lngitude));
            } else {
                jsonObject.put("lat", "39.62");
                jsonObject.put("lng", "109.80");
            }
            jsonObject.put("orderBy", orderBy + "");
            jsonObject.put("sort", sort + "");
            // Put as a nested JSON array rather than as a string.
            jsonObject.put("attrList", arrayAttrList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiManager.doRequest("listShopGoods", !TextUtils.isEmpty(App.getToken()), 1,
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<ListData<BeanMallGoods>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                        PublicRequest.finishRefresh(twinkRefreshLayout,recyclerView,"",null,list.size()==0);
                    }

                    @Override
                    public void onSuccess(ListData<BeanMallGoods> responseBody) {
                        // Page 1 means a refresh or a new order or filter, so old rows are dropped
                        // and the view jumps to the top.
                        if (page == 1) {
                            list.clear();
                            recyclerView.scrollToPosition(0);
                        }
                        // Page advances only when items arrived, so a null or empty response
                        // leaves it unchanged and the next load-more asks for the same page again.
                        if (responseBody!=null&&responseBody.getList()!=null&&responseBody.getList().size()>0){
                            list.addAll(responseBody.getList());
                            baseRecyclerAdapter.refresh(list);
                            page+=1;
                        }else {
                            baseRecyclerAdapter.refresh(list);
                        }
                        PublicRequest.finishRefresh(twinkRefreshLayout,recyclerView,"",null,list.size()==0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error message and still stops the refresh indicator so the
                        // layout is not left spinning.
                        ToastUtil.show(e.getMessage());
                        PublicRequest.finishRefresh(twinkRefreshLayout,recyclerView,"",null,list.size()==0);
                    }
                }));
    }

    private void getSearchLabel(boolean iff) {
        // The label request is sent without authentication and with an empty body.
        ApiManager.doRequest("listGoodsSearchLabel", false, 1, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new CommonCallBack<List<BeanSearchLabel>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onSuccess(List<BeanSearchLabel> responseBody) {
                        // Replaces the labels instead of appending, so a repeated fetch adds no
                        // duplicates, and gives the same data to the panel before it can be shown.
                        if (searchLabelList != null) {
                            searchLabelList.clear();
                            searchLabelList.addAll(responseBody);
                            mallFiltView.initData(responseBody);
                            if (iff){
                                showPop(choiceText);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are shown only for the fetch started by the user from choice.
                        if (iff) ToastUtil.show(e.getMessage());
                    }
                }));

    }
}
