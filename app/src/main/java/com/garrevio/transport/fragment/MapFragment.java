/*
 * Shows a map above a sheet that lists flows and their lines, sizing and toggling the sheet by
 * hand with a 250 ms height animation rather than a sheet behaviour. After the views, map and
 * adapters are set up, initData loads the flows. It writes the summed line count, hands the
 * response to MapManager, caps the sheet so at least width × 4/5 of the container stays free, and
 * selects the first flow. Flow clicks after the first highlight the flow on the map. Line taps
 * highlight the line and load its freight when the flow has positive coordinates, and always open
 * the line list; map taps also load freight. expand and collapse share expanded and isAnimating,
 * so only one animation runs at a time.
 */
package com.garrevio.transport.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureSupportMapFragment;
import com.garrevio.transport.R;
import com.garrevio.transport.activity.LineListActivity;
import com.garrevio.transport.adapter.BaseAdapter;
import com.garrevio.transport.adapter.FlowListAdapter;
import com.garrevio.transport.adapter.LineListAdapter;
import com.garrevio.transport.model.FlowModel;
import com.garrevio.transport.network.ExceptionHandler;
import com.garrevio.transport.network.RspCallback;
import com.garrevio.transport.network.response.ApiFlowFreightList;
import com.garrevio.transport.network.response.ApiFlowList;
import com.garrevio.transport.util.MapManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class MapFragment extends Fragment {

    /**
     * Expanded sheet height in px: the end point of expand and the start of collapse. It is set
     * after the flow request returns and is 0 before that.
     */
    private int bottomSheetHeight;
    private int maxBottomHeight;
    /**
     * Collapsed sheet height, 90 dp in px, and the other end of both animations.
     */
    private int minBottomHeight;
    private AMap mMap;
    private RecyclerView rv_line, rv_flow;
    private LineListAdapter lineAdapter;
    private FlowListAdapter flowAdapter;
    private ApiFlowList.FlowDetail currentFlow;
    private MapManager mapManager;
    private FlowModel model;
    private ImageView btn_close;
    private FrameLayout layout_expend;
    private FrameLayout layout_line_count;
    private TextView tv_line_count, tv_line_description;
    /**
     * Whether the last finished animation left the sheet expanded; it starts true and changes only
     * in onAnimationEnd.
     */
    private boolean expanded = true;
    private LinearLayout ll_line_description, ll_bottom_sheet;
    /**
     * Set while an animation runs; expand and collapse return at once while it is true, so toggle
     * taps during an animation are dropped.
     */
    private boolean isAnimating;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.transport_fragment_map, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_close = view.findViewById(R.id.btn_close);
        layout_line_count = view.findViewById(R.id.layout_line_count);
        tv_line_count = view.findViewById(R.id.tv_line_count);
        layout_expend = view.findViewById(R.id.layout_expend);
        ll_line_description = view.findViewById(R.id.ll_line_description);
        tv_line_description = view.findViewById(R.id.tv_line_description);
        layout_expend.setOnClickListener(v -> {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        });
        // initBottomSheet sets minBottomHeight and starts the width measurement, and
        // initRecyclerView creates the adapters; both must run before initData, whose callbacks
        // use them.
        initMap();
        initBottomSheet(view);
        initRecyclerView(view);
        initData();
    }

    /**
     * The first flow is selected by default; with no flow (none sent or none with coordinates)
     * nothing is selected.
     */
    private void initData() {
        mapManager = new MapManager(getActivity(), mMap);
        model = new FlowModel();
        model.flowList(new RspCallback<ApiFlowList>() {
            @Override
            public void onSuccess(ApiFlowList list) {
                // Sums and shows the line count of every flow before the list is bound, even when
                // the list is empty.
                getTotalLineCount(list.getList());

                flowAdapter.setDatas(list.getList());
                rv_flow.post(() -> {
                    measureBottomSheet();
                    if (list.getList().isEmpty()) return;

                    currentFlow = list.getList().get(0);
                    layout_line_count.setVisibility(View.VISIBLE);
                    // Opens the line list for the selected flow with is_coalpit true; currentFlow
                    // is read at tap time, so it follows later flow clicks.
                    layout_line_count.setOnClickListener(v -> startActivity(new Intent(getActivity(), LineListActivity.class)
                            .putExtra("id", currentFlow.getId()).putExtra("title", currentFlow.getName())
                            .putExtra("is_coalpit", true)));
                    // With no coal pits the mines part is left out: 0 and 7 give 共7条线路, while 2
                    // and 7 give 共2个煤矿、7条线路.
                    if (currentFlow.getCoalpitCount() > 0) {
                        tv_line_count.setText("共" + currentFlow.getCoalpitCount() + "个煤矿、" + currentFlow.getLineCount() + "条线路");
                    } else {
                        tv_line_count.setText("共" + currentFlow.getLineCount() + "条线路");
                    }

                    // If this click reaches the flow listener, it is that listener's first call,
                    // which fills the lines without moving the map highlight.
                    rv_flow.getChildAt(0).performClick();
                });
                // Runs right away, before the posted block, so the map gets the whole response
                // whether or not the list is empty.
                mapManager.init(list);
            }

            @Override
            public void onFail(ExceptionHandler.ApiException e) {
                Toast.makeText(rv_flow.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                // The expanded height is kept all the same (measureBottomSheet would fit the map to
                // flows there are none of), so that expanding the sheet does not shrink it to 0.
                rv_flow.post(() -> bottomSheetHeight = Math.min(ll_bottom_sheet.getHeight(), maxBottomHeight));
            }
        });

        // A map tap hands back a bean whose id loads freight, just as a line row tap does.
        mapManager.setOnMapClickListener(bean -> getFreight(bean.getId()));
    }

    /**
     * Adds getLineCount over all flows (3 and 5 give 8) and shows the total in the description
     * row; an empty list shows 0.
     */
    private void getTotalLineCount(List<ApiFlowList.FlowDetail> list) {
        int totalLineCount = 0;
        for (ApiFlowList.FlowDetail flow : list) {
            totalLineCount += flow.getLineCount();
        }
        tv_line_description.setText(totalLineCount + "条精品线路，保障交付");
        ll_line_description.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView(View view) {
        rv_line = view.findViewById(R.id.rv_line);
        rv_line.setLayoutManager(new LinearLayoutManager(getContext()));
        lineAdapter = new LineListAdapter(getContext());
        lineAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ApiFlowList.FlowDetail.FlowListBean>() {
            @Override
            public void onClick(ApiFlowList.FlowDetail.FlowListBean bean, int position) {
                // Only a flow with both coordinates above 0 is drawn on; zero or negative values
                // count as no location, and the tap still opens the list below.
                if (currentFlow != null && currentFlow.getLat() > 0 && currentFlow.getLng() > 0) {
                    mapManager.highLight(currentFlow, bean);
                    getFreight(bean.getId());
                }

                // Opens the line list for this one line, with is_coalpit false.
                startActivity(new Intent(getActivity(), LineListActivity.class)
                        .putExtra("id", bean.getId()).putExtra("title", bean.getName())
                        .putExtra("is_coalpit", false));
            }
        });
        rv_line.setAdapter(lineAdapter);

        rv_flow = view.findViewById(R.id.rv_flow);
        rv_flow.setLayoutManager(new LinearLayoutManager(getContext()));
        flowAdapter = new FlowListAdapter(getContext());
        flowAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ApiFlowList.FlowDetail>() {

            // Kept per listener, so it marks the first click for this view's lifetime, whichever
            // row it is and whatever its coordinates.
            private boolean first = true;

            @Override
            public void onClick(ApiFlowList.FlowDetail detail, int position) {
                lineAdapter.setDatas(detail.getFlowList());
                currentFlow = detail;
                if (currentFlow.getCoalpitCount() > 0) {
                    tv_line_count.setText("共" + currentFlow.getCoalpitCount() + "个煤矿、" + currentFlow.getLineCount() + "条线路");
                } else {
                    tv_line_count.setText("共" + currentFlow.getLineCount() + "条线路");
                }

                // The first click leaves the map as init and showAllFlow set it; later clicks move
                // the highlight to the chosen flow if it has coordinates.
                if (first) {
                    first = false;
                } else {
                    if (detail.getLat() > 0 && detail.getLng() > 0) {
                        mapManager.highLightFlow(detail);
                    }
                }
            }
        });

        rv_flow.setAdapter(flowAdapter);
    }

    private void initMap() {
        if (mMap == null) {
            mMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        }
    }

    private void initBottomSheet(View view) {
        ll_bottom_sheet = view.findViewById(R.id.ll_bottom_sheet);
        // For example, 270 px at density 3.
        minBottomHeight = QMUIDisplayHelper.dp2px(getActivity(), 90);

        measureMap(view);
    }

    private void measureMap(View view) {
        LinearLayout map_container = view.findViewById(R.id.map_container);
        ViewTreeObserver observer = map_container.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mapWidth;

            @Override
            public void onGlobalLayout() {
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                if (mapWidth == 0) {
                    mapWidth = map_container.getWidth();
                    // Keeps width × 4/5 of the container free: a 1080 × 2000 px container gives
                    // 2000 − 864 = 1136.
                    maxBottomHeight = map_container.getHeight() - mapWidth * 4 / 5;
                }
            }
        });
    }

    private void measureBottomSheet() {
        // A height of 0 means the sheet has not been laid out yet, so measuring waits for the next
        // global layout.
        if (ll_bottom_sheet.getHeight() == 0) {
            ViewTreeObserver observer = ll_bottom_sheet.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (observer.isAlive()) {
                        observer.removeOnGlobalLayoutListener(this);
                    }
                    // Only the first deferred measurement sets the height.
                    if (bottomSheetHeight == 0) {
                        bottomSheetHeight = ll_bottom_sheet.getHeight();
                        // A taller sheet is pinned to the limit through its layout height, so 1500
                        // px becomes 1136.
                        if (bottomSheetHeight > maxBottomHeight) {
                            bottomSheetHeight = maxBottomHeight;
                            ll_bottom_sheet.getLayoutParams().height = maxBottomHeight;
                            ll_bottom_sheet.requestLayout();
                        }

                        // In both branches showAllFlow follows the sizing, so it never runs before
                        // the sheet height is set.
                        mapManager.showAllFlow();
                    }
                }
            });
        } else {
            // The sheet is already laid out, so it is measured now without the 0 check, and each
            // call re-reads the height.
            bottomSheetHeight = ll_bottom_sheet.getHeight();
            if (bottomSheetHeight > maxBottomHeight) {
                bottomSheetHeight = maxBottomHeight;
                ll_bottom_sheet.getLayoutParams().height = maxBottomHeight;
                ll_bottom_sheet.requestLayout();
            }

            mapManager.showAllFlow();
        }
    }

    private void expand() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;

        // ObjectAnimator.ofInt(0, 1) is the inherited ValueAnimator.ofInt; its int values are
        // never read, only the fraction from 0 to 1.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Grows from minBottomHeight to bottomSheetHeight. With 270 and 1136 px, fraction
                // 0.5 gives 270 + 866 × 0.5 = 703.
                ll_bottom_sheet.getLayoutParams().height = (int) (minBottomHeight + (bottomSheetHeight - minBottomHeight) * fraction);
                ll_bottom_sheet.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, which releases the guard then too.
                isAnimating = false;
                expanded = true;
                btn_close.setImageResource(R.drawable.transport_ico_fold);
            }
        });
        valueAnimator.setDuration(250);
        valueAnimator.start();
    }

    private void collapse() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;

        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Mirrors expand: fraction 0.5 gives 1136 − 866 × 0.5 = 703, and the height
                // reaches minBottomHeight at the end.
                ll_bottom_sheet.getLayoutParams().height = (int) (bottomSheetHeight - (bottomSheetHeight - minBottomHeight) * fraction);
                ll_bottom_sheet.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                expanded = false;
                btn_close.setImageResource(R.drawable.transport_ico_expand);
            }
        });
        valueAnimator.setDuration(250);
        valueAnimator.start();
    }

    private void getFreight(int id) {
        // Loads freight for one line; the line id goes to showFreight with the result so the
        // result is tied to that line.
        model.flowFreightList(id, new RspCallback<ApiFlowFreightList>() {
            @Override
            public void onSuccess(ApiFlowFreightList rsp) {
                mapManager.showFreight(id, rsp.getFreightList());
            }

            @Override
            public void onFail(ExceptionHandler.ApiException e) {

            }
        });
    }
}
