/*
 * Builds a filter panel of three single-choice tag grids and a price range, and turns the choices
 * into a JSON array for a listener. initData stores the label groups, and reFreshData fills
 * listType, listHots and listLiu from groups 0, 1 and 2 and attaches a grid adapter to each.
 * Tapping a tag toggles its isSelector flag. leftBtn clears every flag and both price fields,
 * while rightBtn reads the fields and flags and passes the array to onCheckResulr. The close icon
 * and the result listener are wired only through their setters, so nothing is emitted unless
 * setOnCheckClick was called before rightBtn is pressed.
 */
package com.ralsarel.mall.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsarel.mall.R;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.bean.BeanSearchLabel;
import com.ralsarel.mall.bean.BeanSearchValue;
import com.ralsarel.mall.util.DimenTool;
import com.ralsarel.mall.util.FormatUtil;
import com.ralsarel.mall.util.GridSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallFiltView extends LinearLayout {
    @BindView(R.id.grid_type)
    RecyclerView recycler_type;
    @BindView(R.id.grid_hots)
    RecyclerView recycler_hots;
    @BindView(R.id.grid_liu)
    RecyclerView recycler_liu;
    @BindView(R.id.grid_place)
    RecyclerView recycler_place;

    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView rightBtn;
    @BindView(R.id.txt_more)
    CheckBox txtMore;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.edit_limit)
    EditText edit_limit;
    @BindView(R.id.edit_max)
    EditText edit_max;

    /**
     * Stay null until reFreshData attaches them, which is why leftBtn checks each one before
     * notifying.
     */
    BaseRecyclerAdapter<BeanSearchValue> typeAdapter, hotAdapter, liuAdapter;

    /**
     * Selection state for each grid lives in the isSelector flag of these items, and the adapters
     * read these lists by adapter position.
     */
    List<BeanSearchValue> listType = new ArrayList<>();
    List<BeanSearchValue> listHots = new ArrayList<>();
    List<BeanSearchValue> listLiu = new ArrayList<>();
    /**
     * 适配器的容器布局（GridLayout）的Section之间的分隔（ItemDecoration）
     */
    GridSpaceDecoration gridSpaceDecoration;

    {
        // Instance initializers run after the LinearLayout super constructor, so getContext()
        // already works here. It gives 15dp of spacing in pixels for 3 columns, and this one
        // instance is added to all four grids.
        gridSpaceDecoration = new GridSpaceDecoration(DimenTool.dip2px(getContext(), 15), 3);
    }

    String coalClass;
    double minPrice, maxPrice;
    int goodsType;
    View.OnClickListener onDissmissClick;
    OnCheckClick onCheckClick;
    List<BeanSearchLabel> searchLabelList;
    public MallFiltView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pop_choose_screen, this);
        // Must follow the inflate: the @BindView fields are looked up in the inflated layout and
        // stay null before this call, so the listeners below would fail on them.
        ButterKnife.bind(this);

        // Reset clears every flag in all three lists, refreshes whichever adapters exist and
        // empties both price fields, but emits no result.
        leftBtn.setOnClickListener(v -> {
            //清空选择和价格输入
            for (int i = 0; i < listType.size(); i++) {
                listType.get(i).setSelector(false);
            }
            for (int i = 0; i < listLiu.size(); i++) {
                listLiu.get(i).setSelector(false);
            }
            for (int i = 0; i < listHots.size(); i++) {
                listHots.get(i).setSelector(false);
            }
            if (typeAdapter != null){
                typeAdapter.notifyDataSetChanged();
            }
            if (liuAdapter != null){
                liuAdapter.notifyDataSetChanged();
            }
            if (hotAdapter != null){
                hotAdapter.notifyDataSetChanged();
            }
            edit_limit.setText("");
            edit_max.setText("");

        });

        // The array always starts with one price entry, then gets one entry per selected tag in
        // type, kCal, St order, so with single-choice grids it holds one to four objects.
        rightBtn.setOnClickListener(v -> {
            //组装json数据
            JSONArray json = new JSONArray();
            try {
                JSONObject item = null;
                String limit = edit_limit.getText().toString();
                String max = edit_max.getText().toString();
                // Only a lower bound was typed, so the upper bound is filled in: limit 200 gives
                // value1 "200" and value2 "99999".
                if (!TextUtils.isEmpty(limit) && TextUtils.isEmpty(max)) {
                    item = new JSONObject();
                    item.put("value1", limit);
                    item.put("value2", "99999");
                    item.put("code", "price");
                    json.put(item);
                } else if (TextUtils.isEmpty(limit) && !TextUtils.isEmpty(max)) {
                    // Only an upper bound was typed, so the lower bound becomes "0": max 500 gives
                    // the range 0 to 500.
                    item = new JSONObject();
                    item.put("value1", "0");
                    item.put("value2", max);
                    item.put("code", "price");
                    json.put(item);
                } else {
                    // Both fields filled or both empty: the strings go out as typed, so two empty
                    // fields still produce a price entry, with empty values.
                    item = new JSONObject();
                    item.put("value1", limit);
                    item.put("value2", max);
                    item.put("code", "price");
                    json.put(item);
                }

                for (int i = 0; i < listType.size(); i++) {
                    if (listType.get(i).isSelector) {
                        item = new JSONObject();
                        item.put("code", "type");
                        // labelValue carries the tag's value passed through FormatUtil.f22, not
                        // its display label.
                        item.put("labelValue", FormatUtil.f22(listType.get(i).getValue()));

                        json.put(item);
                    }

                }
                for (int i = 0; i < listHots.size(); i++) {
                    if (listHots.get(i).isSelector) {
                        item = new JSONObject();
                        item.put("code", "kCal");
                        item.put("labelValue", FormatUtil.f22(listHots.get(i).getValue()));
                        json.put(item);
                    }
                }
                for (int i = 0; i < listLiu.size(); i++) {
                    if (listLiu.get(i).isSelector) {
                        item = new JSONObject();
                        item.put("code", "St");
                        item.put("labelValue", FormatUtil.f22(listLiu.get(i).getValue()));

                        json.put(item);
                    }
                }
            } catch (JSONException e) {
                // A JSONException stops adding entries, but the partly built array is still
                // delivered below.
                e.printStackTrace();
            }

            // With no listener set, the built array is dropped.
            if (onCheckClick != null){
                onCheckClick.onCheckResulr(json);
            }
        });
    }

    /**
     * Group order fixes meaning: group 0 feeds the "type" grid, 1 the "kCal" grid and 2 the "St"
     * grid.
     */
    public void initData(List<BeanSearchLabel> list) {
        searchLabelList = list;
        reFreshData(getContext());
    }

    public void reFreshData(Context context) {
        // Items are appended to the backing lists rather than replacing them, so each call adds
        // the groups' items again.
        if (searchLabelList != null && searchLabelList.size() >= 3 ) {
            listType.addAll(searchLabelList.get(0).getAttrLabel());

            listHots.addAll(searchLabelList.get(1).getAttrLabel());

            listLiu.addAll(searchLabelList.get(2).getAttrLabel());
        }


        // All four grids, including recycler_place, which never gets an adapter here, get a
        // 3-column layout and the shared spacing, even when the label groups are missing.
        GridLayoutManager typeLayoutManage = new GridLayoutManager(context, 3);
        GridLayoutManager hostsLayoutManage = new GridLayoutManager(context, 3);
        GridLayoutManager liuLayoutManage = new GridLayoutManager(context, 3);
        GridLayoutManager placeLayoutManage = new GridLayoutManager(context, 3);

        recycler_type.setLayoutManager(typeLayoutManage);
        recycler_type.addItemDecoration(gridSpaceDecoration);

        recycler_hots.setLayoutManager(hostsLayoutManage);
        recycler_hots.addItemDecoration(gridSpaceDecoration);

        recycler_liu.setLayoutManager(liuLayoutManage);
        recycler_liu.addItemDecoration(gridSpaceDecoration);

        recycler_place.setLayoutManager(placeLayoutManage);
        recycler_place.addItemDecoration(gridSpaceDecoration);


        // These calls read indices 0 to 2, so with fewer than three label groups the grids stay
        // without adapters.
        if (searchLabelList == null || searchLabelList.size() < 3) return;
        // The adapter shows the group's own list but reads and writes selection through listType
        // at the same position, so both must hold the items in the same order.
        recycler_type.setAdapter(typeAdapter = new BaseRecyclerAdapter<BeanSearchValue>(searchLabelList.get(0).getAttrLabel(), R.layout.item_dictionary) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanSearchValue model, int position) {
                TextView text_choose = holder.findViewById(R.id.text_choose);
                text_choose.setText(model.getLabel());

                // setSelected drives the tag's selected-state look from the flag, so each rebind
                // shows the current choice.
                text_choose.setSelected(listType.get(position).isSelector);

                text_choose.setOnClickListener(v -> {

                    // Single choice: tapping a selected tag clears it, and tapping another clears
                    // all flags first. For example, with A selected, tapping C clears A and sets
                    // C.
                    if (listType.get(position).isSelector) {
                        listType.get(position).setSelector(false);
                    } else {

                        for (int i = 0; i < listType.size(); i++) {

                            if (listType.get(i).isSelector) {

                                listType.get(i).setSelector(false);
                            }
                        }

                        listType.get(position).setSelector(true);

                    }
                    // Rebinds the whole grid so the previously selected tag loses its highlight
                    // too.
                    typeAdapter.notifyDataSetChanged();
                });

            }
        });

        // Same single-choice behaviour as the type grid, using listHots and hotAdapter.
        recycler_hots.setAdapter(hotAdapter = new BaseRecyclerAdapter<BeanSearchValue>(searchLabelList.get(1).getAttrLabel(), R.layout.item_dictionary) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanSearchValue model, int position) {
                TextView text_choose = holder.findViewById(R.id.text_choose);
                text_choose.setText(model.getLabel());

                text_choose.setSelected(listHots.get(position).isSelector);

                text_choose.setOnClickListener(v -> {

                    if (listHots.get(position).isSelector) {
                        listHots.get(position).setSelector(false);
                    } else {

                        for (int i = 0; i < listHots.size(); i++) {

                            if (listHots.get(i).isSelector) {

                                listHots.get(i).setSelector(false);
                            }
                        }

                        listHots.get(position).setSelector(true);

                    }
                    hotAdapter.notifyDataSetChanged();
                });

            }
        });

        // Same single-choice behaviour, using listLiu and liuAdapter.
        recycler_liu.setAdapter(liuAdapter = new BaseRecyclerAdapter<BeanSearchValue>(searchLabelList.get(2).getAttrLabel(), R.layout.item_dictionary) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanSearchValue model, int position) {
                TextView text_choose = holder.findViewById(R.id.text_choose);
                text_choose.setText(model.getLabel());

                text_choose.setSelected(listLiu.get(position).isSelector);

                text_choose.setOnClickListener(v -> {

                    if (listLiu.get(position).isSelector) {
                        listLiu.get(position).setSelector(false);
                    } else {

                        for (int i = 0; i < listLiu.size(); i++) {

                            if (listLiu.get(i).isSelector) {

                                listLiu.get(i).setSelector(false);
                            }
                        }

                        listLiu.get(position).setSelector(true);

                    }
                    liuAdapter.notifyDataSetChanged();
                });

            }
        });
    }

    int choiceCityPosition = -1;
    int kcalPosition = -1;
    int stPosition = -1;

    /**
     * The close icon has no click handler until this is called.
     */
    public void setOnDissmissClick(View.OnClickListener onDissmissClick) {
        this.onDissmissClick = onDissmissClick;
        img_close.setOnClickListener(onDissmissClick);
    }

    public void setOnCheckClick(OnCheckClick onCheckClick) {
        this.onCheckClick = onCheckClick;
    }

    /**
     * Receives the array built when rightBtn is pressed.
     */
    public interface OnCheckClick{
        void onCheckResulr(JSONArray result);
    }

}
