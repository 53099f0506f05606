/*
 * Shows a map above a draggable bottom sheet that lists flows and, for the selected flow, its
 * lines. onViewCreated finds the views, then sets up the map, the sheet behaviour, both lists and
 * finally the network load, in that order because each later step uses fields the earlier ones
 * set. When the flow list arrives, MapManager gets the whole response, the sheet is measured and
 * capped so at least width × 3/5 of the container's height stays free, and the first flow is
 * selected. Tapping a line highlights it on the map and loads its freight. A placeholder view
 * follows the sheet's height while it expands, collapses or slides.
 */
package com.garrevio.transport.fragment;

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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garrevio.transport.R;
import com.garrevio.transport.activity.FlowDetailActivity;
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

public class BottomSheetMapFragment extends Fragment {

    /**
     * Expanded sheet height in px, set by measureBottomSheet and capped at maxBottomHeight; it is
     * 0 until then, and the deferred measurement only writes it while it is still 0.
     */
    private int bottomSheetHeight;
    /**
     * Largest allowed sheet height, taken once from the container's first layout; it stays 0
     * before that, so any sheet measured earlier would be capped to 0.
     */
    private int maxBottomHeight;
    private AMap mMap;
    private RecyclerView rv_line, rv_flow;
    private LineListAdapter lineAdapter;
    private FlowListAdapter flowAdapter;
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    /**
     * Flow whose lines are listed; each flow row click replaces it, and it is read when a line is
     * tapped or the line-count row is opened.
     */
    private ApiFlowList.FlowDetail currentFlow;
    private LinearLayout bottomSheet;
    private MapManager mapManager;
    private View placeholder;
    private FlowModel model;
    private ImageView btn_close;
    private FrameLayout layout_expend;
    private FrameLayout layout_line_count;
    private TextView tv_line_count;

    public static BottomSheetMapFragment newInstance() {
        return new BottomSheetMapFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.transport_fragment_map_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        placeholder = view.findViewById(R.id.placeholder);
        btn_close = view.findViewById(R.id.btn_close);
        layout_line_count = view.findViewById(R.id.layout_line_count);
        tv_line_count = view.findViewById(R.id.tv_line_count);
        layout_expend = view.findViewById(R.id.layout_expend);
        // Decides on the behaviour's current state, so any state other than expanded, including
        // dragging or settling, leads to expanding.
        layout_expend.setOnClickListener(v -> {
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // initMap must run before initData, which hands mMap to MapManager, and initRecyclerView
        // must run before initData because its callback fills flowAdapter and uses rv_flow.
        initMap();
        initBottomSheet(view);
        initRecyclerView(view);
        initData();
    }

    /**
     * The first flow in the response is selected by default; with no flow (none sent or none with
     * coordinates) nothing is selected.
     */
    private void initData() {
        mapManager = new MapManager(getActivity(), mMap);
        model = new FlowModel();
        model.flowList(new RspCallback<ApiFlowList>() {
            @Override
            public void onSuccess(ApiFlowList list) {
                flowAdapter.setDatas(list.getList());
                // Deferred with post so the first child is read after the new data has had a
                // chance to be laid out; mapManager.init below runs first, before this block.
                rv_flow.post(() -> {
                    measureBottomSheet();
                    if (list.getList().isEmpty()) return;

                    currentFlow = list.getList().get(0);
                    layout_line_count.setVisibility(View.VISIBLE);
                    // The listener reads currentFlow when it is tapped, not now, so after another
                    // flow is chosen it opens that flow's detail.
                    layout_line_count.setOnClickListener(v -> startActivity(new Intent(getActivity(), FlowDetailActivity.class)
                            .putExtra("id", currentFlow.getId()).putExtra("title", currentFlow.getName())));
                    // For example, 4 coal mines and 12 lines give 共4个煤矿、12条线路 for the selected
                    // flow.
                    tv_line_count.setText("共" + currentFlow.getCoalpitCount() + "个煤矿、" + currentFlow.getFlowCount() + "条线路");

                    // Clicks the first row view, so the row's own click handling runs as if the
                    // user had tapped flow 0.
                    rv_flow.getChildAt(0).performClick();
                });
                // Runs right away, before the posted block, so the map gets the whole response
                // whether or not the list is empty.
                mapManager.init(list);
            }

            @Override
            public void onFail(ExceptionHandler.ApiException e) {
                Toast.makeText(rv_flow.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                // The sheet is sized all the same, so that expanding it keeps its height.
                rv_flow.post(() -> measureBottomSheet());
            }
        });
    }

    private void initRecyclerView(View view) {
        rv_line = view.findViewById(R.id.rv_line);
        rv_line.setLayoutManager(new LinearLayoutManager(getContext()));
        lineAdapter = new LineListAdapter(getContext());
        // Lines only appear after a flow click fills lineAdapter, and that same click sets
        // currentFlow, so currentFlow is set whenever this runs.
        lineAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ApiFlowList.FlowDetail.FlowListBean>() {
            @Override
            public void onClick(ApiFlowList.FlowDetail.FlowListBean bean, int position) {
                mapManager.highLight(currentFlow, bean);
                getFreight(bean.getId());
            }
        });
        rv_line.setAdapter(lineAdapter);

        rv_flow = view.findViewById(R.id.rv_flow);
        rv_flow.setLayoutManager(new LinearLayoutManager(getContext()));
        flowAdapter = new FlowListAdapter(getContext());
        flowAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ApiFlowList.FlowDetail>() {
            @Override
            public void onClick(ApiFlowList.FlowDetail detail, int position) {
                // The line list and currentFlow change together, which keeps line taps matched to
                // the flow they belong to.
                lineAdapter.setDatas(detail.getFlowList());
                currentFlow = detail;
                tv_line_count.setText("共" + currentFlow.getCoalpitCount() + "个煤矿、" + currentFlow.getFlowCount() + "条线路");
            }
        });
        rv_flow.setAdapter(flowAdapter);
    }

    private void initMap() {
        // Looked up once. The child fragment under R.id.map must exist and be a
        // TextureSupportMapFragment, or the cast or the getMap call throws.
        if (mMap == null) {
            mMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        }
    }

    private void initBottomSheet(View view) {
        bottomSheet = view.findViewById(R.id.ll_bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Starts expanded; measureBottomSheet later fixes the height this state shows.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            // Collapsed placeholder height: 90 dp in px, for example 270 px at density 3.
            private int peekHeight = QMUIDisplayHelper.dp2px(getActivity(), 90);

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the two settled states give the placeholder a fixed height; other states
                // leave it as onSlide last set it.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    btn_close.setImageResource(R.drawable.transport_ico_fold);
                    placeholder.getLayoutParams().height = bottomSheetHeight;
                    placeholder.requestLayout();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    btn_close.setImageResource(R.drawable.transport_ico_expand);
                    placeholder.getLayoutParams().height = peekHeight;
                    placeholder.requestLayout();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Linear blend from peekHeight at offset 0 to bottomSheetHeight at offset 1. With
                // 270 and 900 px, offset 0.5 gives 270 + 630 × 0.5 = 585.
                placeholder.getLayoutParams().height = (int) (peekHeight + (bottomSheetHeight - peekHeight) * slideOffset);
                placeholder.requestLayout();
            }
        });

        measureMap(view);
    }

    private void measureMap(View view) {
        LinearLayout map_container = view.findViewById(R.id.map_container);
        ViewTreeObserver observer = map_container.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mapWidth;

            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the limit comes from the first layout only.
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                if (mapWidth == 0) {
                    mapWidth = map_container.getWidth();
                    // Keeps width × 3/5 of the container free: a 1080 × 2000 px container gives
                    // 2000 − 648 = 1352. The multiplication by 3 happens before the integer
                    // division.
                    maxBottomHeight = map_container.getHeight() - mapWidth * 3 / 5;
                }
            }
        });
    }

    private void measureBottomSheet() {
        // A height of 0 means the sheet has not been laid out yet, so measuring waits for the next
        // global layout.
        if (bottomSheet.getHeight() == 0) {
            ViewTreeObserver observer = bottomSheet.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (observer.isAlive()) {
                        observer.removeOnGlobalLayoutListener(this);
                    }
                    // Only the first deferred measurement sets the height; later ones leave an
                    // already set value alone.
                    if (bottomSheetHeight == 0) {
                        bottomSheetHeight = bottomSheet.getHeight();
                        // A taller sheet is pinned to the limit through its layout height, so 1500
                        // px becomes 1352.
                        if (bottomSheetHeight > maxBottomHeight) {
                            bottomSheetHeight = maxBottomHeight;
                            bottomSheet.getLayoutParams().height = maxBottomHeight;
                            bottomSheet.requestLayout();
                        }
                        // The placeholder is set to the expanded sheet height so the two match
                        // from the start.
                        placeholder.getLayoutParams().height = bottomSheetHeight;
                        placeholder.requestLayout();
                    }
                }
            });
        } else {
            // The sheet is already laid out, so it is measured now with the same capping as the
            // deferred branch. There is no 0 check here, so each call re-reads the height.
            bottomSheetHeight = bottomSheet.getHeight();
            if (bottomSheetHeight > maxBottomHeight) {
                bottomSheetHeight = maxBottomHeight;
                bottomSheet.getLayoutParams().height = maxBottomHeight;
                bottomSheet.requestLayout();
            }
            placeholder.getLayoutParams().height = bottomSheetHeight;
            placeholder.requestLayout();
        }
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
