/*
 * A ViewPager that owns its adapter. Pages are ImageViews built on demand from a private copy of
 * the banners, each loaded through GlideUtils or from a resource id. setList replaces the copy and
 * notifies the adapter. Because every page reports POSITION_NONE, all pages are then rebuilt. Taps
 * go to whichever listener is set at tap time, with the page's position.
 */
package com.ralsarel.mall.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsarel.mall.bean.BeanBanner;
import com.ralsarel.mall.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager: one picture per BeanBanner, loaded from its URL, or its local picture when the URL
 * is empty. A tap reports the banner's position.
 */
public class BannerView extends ViewPager {
    /**
     * The only source the adapter reads; setList is the way to change what it shows.
     */
    private final List<BeanBanner> list = new ArrayList<>();
    private OnBannerItemClickListener onBannerItemClickListener;

    public BannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BeanBanner banner = list.get(position);
                // A null or empty URL falls back to the banner's resource id.
                if (!TextUtils.isEmpty(banner.getBanner_url())) {
                    GlideUtils.LoadBanner(getContext(), banner.getBanner_url(), image);
                } else {
                    image.setImageResource(banner.getBannerSrouce());
                }
                // The position is fixed when the page is built, but the listener field is read at
                // tap time, so a listener set after the pages exist still gets taps.
                image.setOnClickListener(v -> {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager destroy and re-instantiate every page on
                // notifyDataSetChanged, so a page never keeps an old banner's picture.
                return POSITION_NONE;
            }
        });
    }

    public void setList(List<BeanBanner> banners) {
        // When passed the list from getList(), the clear is skipped, because it would empty that
        // list before addAll copied it. The call then only refreshes the pages.
        if (banners != list) {
            list.clear();
            list.addAll(banners);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Edits to it show only after setList or a notify.
     */
    public List<BeanBanner> getList() {
        return list;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
