/*
 * Builds the home page as a RecyclerView list. A banner row comes first, then a recommended-goods
 * row and a hot-goods row, each present only when its list is non-empty, then one row per
 * recommended colliery. getItemCount and getItemViewType derive this layout from the same
 * non-empty checks. onBindViewHolder maps a colliery row back to its list index by subtracting the
 * header rows, which it counts into the count field. Goods and colliery rows each host a
 * HorizontalListView with a fresh HorizontalListViewAdapter, and clicking one of its items opens
 * GoodsInfoActivity with the goods id and the formatted price.
 */
package com.ralsarel.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.GoodsInfoActivity;
import com.ralsarel.mall.bean.BeanBanner;
import com.ralsarel.mall.bean.BeanHomePageGoods;
import com.ralsarel.mall.bean.BeanRecommendColliery;
import com.ralsarel.mall.util.DeviceUtil;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.view.BannerView;
import com.ralsarel.mall.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页adapter
 */
public class HomeFragAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, read the device width and start GoodsInfoActivity from item clicks.
     */
    private Context mContext;

    /**
     * A null or empty banner list gets one local banner, so the banner row always has content; a
     * given list is kept, so banners loaded into it later replace the local one. The goods and colliery lists are kept as given and may be null.
     */
    public HomeFragAdapter(Context mContext, List<BeanBanner> listBanner, List<BeanHomePageGoods> listReCommGoods, List<BeanHomePageGoods> listHotGoods, List<BeanRecommendColliery> listRecommendColliery) {
        this.mContext = mContext;
        /**
         * 如果访问接口,banner的图片为空,就加载本地的图片
         */
        if(listBanner == null || listBanner.isEmpty()){
            this.listBanner = listBanner == null ? new ArrayList<>() : listBanner;
            BeanBanner bean = new BeanBanner();
            // The local banner carries a drawable resource id and an empty link instead of a
            // remote image.
            bean.setBannerSrouce(R.mipmap.banner);
            bean.setId("1");
            bean.setLink_url("");
            this.listBanner.add(bean);
        } else{
            this.listBanner = listBanner;
        }
        this.listReCommGoods = listReCommGoods;
        this.listHotGoods = listHotGoods;
        this.listRecommendColliery = listRecommendColliery;
    }

    /**
     * Reassigned on every goods or colliery bind, so it refers only to the adapter of the row
     * bound most recently.
     */
    HorizontalListViewAdapter horAdapter;
    List<BeanHomePageGoods> listReCommGoods;
    List<BeanHomePageGoods> listHotGoods;
    List<BeanBanner> listBanner;

    List<BeanRecommendColliery> listRecommendColliery;

    /**
     * Background colours for the colliery logo letter, picked by adapter position parity in the
     * colliery branch.
     */
    int[] textColors = new int[] {R.color.color_5CBBBB, R.color.color_66BBEF, R.color.color_F37D7B};

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The cases match the values getItemViewType returns (0 to 3). Types 1 and 2 share the
        // same layout and holder class and differ only in the data bound later.
        switch (viewType) {
            case 0://banner
                viewHolder = new HomeBannerHolder(LayoutInflater.from(mContext).inflate(R.layout.mian_adapter_banner, viewGroup, false));
                break;
            case 1: //推荐商品
                viewHolder = new HomeGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tuijian, viewGroup, false));
                break;
            case 2://热销产品
                viewHolder = new HomeGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tuijian, viewGroup, false));
                break;
            case 3://煤矿
                viewHolder = new HomeCoalHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coal, viewGroup, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            case 0: {//banner

                HomeBannerHolder homeBannerHolder = (HomeBannerHolder) viewHolder;
                ViewGroup.LayoutParams params = homeBannerHolder.bannerView.getLayoutParams();
                // The banner height in pixels is chosen from the screen width band. For example, a
                // width of 1080 gives 497, 1440 gives 664 and 2160 or more gives 993. Below 1080
                // no branch matches and the height from the layout is kept.
                int width = DeviceUtil.getDeviceWidth(mContext);
                if (width < 1440 && width >= 1080) {
                    params.height = 497;
                } else if (width >= 1440 && width < 2160) {
                    params.height = 664;
                } else if (width >= 2160) {
                    params.height = 993;
                }
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                homeBannerHolder.bannerView.setLayoutParams(params);
                // The banner view is handed the adapter's own list, including the local banner
                // when the constructor had to add it.
                homeBannerHolder.bannerView.setList(listBanner);
                //设置广告的点击事件
                homeBannerHolder.bannerView.setOnBannerItemClickListener(p ->
                        TextUtils.isEmpty(listBanner.get(p).getLink_url()==null?"":listBanner.get(p).getLink_url()));

                break;
            }
            case 1: {//推荐商品
                HomeGoodsHolder holder = (HomeGoodsHolder) viewHolder;
                // An empty list collapses the row with GONE rather than showing a title with no
                // items.
                if (listReCommGoods != null && listReCommGoods.size() > 0) {
                    holder.ll_goods.setVisibility(View.VISIBLE);
                    holder.txtType.setText("推荐商品");
                    horAdapter = new HorizontalListViewAdapter(mContext, listReCommGoods);
                    holder.horizontalListView.setAdapter(horAdapter);
                    // i1 indexes listReCommGoods directly, since the inner adapter shows that list
                    // in order. The goods id goes under INTENTTAG and the price, formatted by f22,
                    // goes under INTENTVALUE.
                    holder.horizontalListView.setOnItemClickListener((adapterView, view, i1, l) ->
                            mContext.startActivity(new Intent(mContext, GoodsInfoActivity.class)
                                    .putExtra("INTENTTAG", listReCommGoods.get(i1).getGoodsId())
                                    .putExtra("INTENTVALUE", FormatUtil.f22(listReCommGoods.get(i1).getPrice()))));
                } else {
                    holder.ll_goods.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {//热销产品
                HomeGoodsHolder homeGoodsHolder = (HomeGoodsHolder) viewHolder;
                if (listHotGoods != null && listHotGoods.size() > 0) {
                    homeGoodsHolder.ll_goods.setVisibility(View.VISIBLE);
                    homeGoodsHolder.txtType.setText("热销产品");
                    horAdapter = new HorizontalListViewAdapter(mContext, listHotGoods);
                    homeGoodsHolder.horizontalListView.setAdapter(horAdapter);
                    // Same as the recommended row, but reading listHotGoods.
                    homeGoodsHolder.horizontalListView.setOnItemClickListener((adapterView, view, i12, l) -> mContext.startActivity(new Intent(mContext, GoodsInfoActivity.class)
                            .putExtra("INTENTTAG", listHotGoods.get(i12).getGoodsId())
                            .putExtra("INTENTVALUE", FormatUtil.f22(listHotGoods.get(i12).getPrice()))));
                } else {
                    homeGoodsHolder.ll_goods.setVisibility(View.GONE);
                }
                break;
            }
            case 3: { //矿山
                HomeCoalHolder coalHolder = (HomeCoalHolder) viewHolder;

                // Counts the rows above the first colliery: 1 for the banner plus 1 for each
                // non-empty goods list. With both goods lists filled, count is 3, so position 3
                // maps to colliery 0. With only hot goods, count is 2, so position 2 maps to
                // colliery 0.
                count = 1;
                if (listReCommGoods != null && listReCommGoods.size() > 0) {
                    count++;
                }

                if (listHotGoods != null && listHotGoods.size() > 0) {
                    count++;
                }


                // Type 3 only reaches a bound row when getItemCount has added colliery rows, which
                // needs a non-null, non-empty listRecommendColliery.
                BeanRecommendColliery recommendColliery = listRecommendColliery.get(i - count);

                String name;
                // A missing name is shown as "-", and that "-" also becomes the logo letter.
                if (recommendColliery.getName() == null) name = "-";
                else name = recommendColliery.getName();

                if (!TextUtils.isEmpty(name) && name.length() > 0) {
                    // The logo shows the first character of the name.
                    String str = name.substring(0, 1);
                    coalHolder.txt_logo.setText(str);
                }
                // Alternates the logo background by position parity. For example, position 3 gets
                // index 1 and position 4 gets index 0.
                coalHolder.txt_logo.setBackgroundResource(textColors[i % 2]);

                coalHolder.txt_companyName.setText(name);
                // A freight of exactly 0 is shown as "-" instead of a price.
                if (recommendColliery.getFreight() != 0) {
                    coalHolder.txt_price.setText("预估运价：" + FormatUtil.f22(recommendColliery.getFreight()) + "元");
                } else {
                    coalHolder.txt_price.setText("预估运价：-");
                }
                horAdapter = new HorizontalListViewAdapter(mContext, recommendColliery.getGoodsList());
                coalHolder.horizontalListView.setAdapter(horAdapter);
                // The click handler recomputes the colliery from i - count when clicked, reading
                // the count field as it is then. Each bind sets count from the same lists, so the
                // value holds while those lists are unchanged.
                coalHolder.horizontalListView.setOnItemClickListener((adapterView, view, j, l) -> mContext.startActivity(new Intent(mContext, GoodsInfoActivity.class)
                        .putExtra("INTENTTAG", listRecommendColliery.get(i - count).getGoodsList().get(j).getGoodsId())
                        .putExtra("INTENTVALUE", FormatUtil.f22(listRecommendColliery.get(i - count).getGoodsList().get(j).getPrice()))));

                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 is the first goods section that exists: recommended, else hot, else the first
        // colliery. Position 2 is hot goods only when both goods lists are non-empty, otherwise a
        // colliery. For example, with an empty recommended list and filled hot list, the rows are
        // banner, hot, then collieries from position 2.
        if (position == 0) {//banner
            return 0;
        } else if (position == 1) {
            if (listReCommGoods != null && listReCommGoods.size() > 0) {
                return 1;
            } else {
                if (listHotGoods != null && listHotGoods.size() > 0) {
                    return 2;
                } else {
                    return 3;
                }
            }
        } else if (position == 2) {
            if (listReCommGoods != null && listReCommGoods.size() > 0 && listHotGoods != null && listHotGoods.size() > 0) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return 3;
        }
    }

    /**
     * Shared between onBindViewHolder and the colliery click handlers. It holds the number of rows
     * above the colliery rows.
     */
    int count = 1;

    @Override
    public int getItemCount() {
        // This local shadows the count field and does not change it. Example: banner plus both
        // goods rows plus 4 collieries gives 1 + 2 + 4 = 7.
        int count = 1;
        if (listReCommGoods != null && listReCommGoods.size() > 0) {
            count++;
        }

        if (listHotGoods != null && listHotGoods.size() > 0) {
            count++;
        }

        if (listRecommendColliery != null && listRecommendColliery.size() > 0) {
            count += listRecommendColliery.size();
        }

        return count;
    }

    /**
     * Used for both goods sections. ll_goods is the container that is hidden when the section's
     * list is empty.
     */
    class HomeGoodsHolder extends RecyclerView.ViewHolder {
        HorizontalListView horizontalListView;
        TextView txtType;
        LinearLayout ll_goods;

        public HomeGoodsHolder(@NonNull View itemView) {
            super(itemView);
            horizontalListView = itemView.findViewById(R.id.horzontListView);
            txtType = itemView.findViewById(R.id.txtType);
            ll_goods = itemView.findViewById(R.id.ll_goods);
        }
    }

    /**
     * Holds the views of one colliery row: logo letter, company name, estimated freight and its
     * goods strip.
     */
    class HomeCoalHolder extends RecyclerView.ViewHolder {
        HorizontalListView horizontalListView;
        TextView txt_logo, txt_companyName, txt_price;
        LinearLayout ll_recommend_tag;

        public HomeCoalHolder(@NonNull View itemView) {
            super(itemView);
            horizontalListView = itemView.findViewById(R.id.horzontListView);
            txt_logo = itemView.findViewById(R.id.txt_logo);
            txt_companyName = itemView.findViewById(R.id.txt_companyName);
            txt_price = itemView.findViewById(R.id.txt_price);
            ll_recommend_tag = itemView.findViewById(R.id.ll_recommend_tag);
        }
    }


    /**
     * Wraps the BannerView whose height is set at bind time.
     */
    class HomeBannerHolder extends RecyclerView.ViewHolder {
        BannerView bannerView;

        public HomeBannerHolder(@NonNull View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.banner_view);
        }
    }


}
