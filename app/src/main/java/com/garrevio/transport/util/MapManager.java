/*
 * Draws freight flows on an AMap map and switches between an overview and highlighted views. init
 * filters the flows, draws them and installs the camera and marker listeners. After that, every
 * redraw is aMap.clear() followed by performDraw(), which rebuilds all overlays from the shared
 * fields currentFlow, currentLine, lineList, showAreaLine and freightBean. highLight and
 * highLightFlow change that state and redraw, the camera listener redraws when zoom crosses 11,
 * and showFreight adds a price label at the end point recorded during the last redraw. init must
 * run before the other public methods, since they read flowList.
 */
package com.garrevio.transport.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.garrevio.transport.R;
import com.garrevio.transport.activity.LineListActivity;
import com.garrevio.transport.bean.FlowFreightBean;
import com.garrevio.transport.network.response.ApiFlowList;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class MapManager {
    /**
     * Z-order of the overlays, lowest first: circles under lines, lines under flow markers, and
     * the freight label (6) on top. Each highlighted variant sits one level above its plain form.
     */
    private static final int LEVEL_CIRCLE = 1;
    private static final int LEVEL_LINE = 2;
    private static final int LEVEL_HIGHLIGHT_LINE = 3;
    private static final int LEVEL_COALPIT = 4;
    private static final int LEVEL_HIGHLIGHT_COALPIT = 5;
    private static final int LEVEL_FREIGHT = 6;

    private final Context context;
    private AMap aMap;

    private Bitmap bmp_station;
    private Bitmap arrow_blue, arrow_green;

    private ApiFlowList flowList;

    private ApiFlowList.FlowDetail currentFlow;
    private ApiFlowList.FlowDetail.FlowListBean currentLine;
    private List<ApiFlowList.FlowDetail.FlowListBean> lineList;

    private FlowFreightBean freightBean;//高亮连线的运费数据
    private int lineWidth, highlightWidth;

    /**
     * True once zoom has reached 11. drawFlow then draws area lines for every flow instead of city
     * lines.
     */
    private boolean showAreaLine;
    /**
     * End point of the highlighted line, set by drawStationMarker during a redraw and read to
     * place the freight label. highLight and highLightFlow reset it to null before their redraw.
     */
    private ApiFlowList.FlowDetail.FlowListBean freightPoints;

    private OnMapClickListener mOnMapClickListener;

    public MapManager(Context context, AMap aMap) {
        this.aMap = aMap;
        this.context = context;
        // Icons are decoded once and reused for every station and arrow marker. The widths convert
        // 1 dp and 3 dp to pixels.
        bmp_station = BitmapFactory.decodeResource(context.getResources(), R.drawable.transport_ico_station);
        arrow_green = BitmapFactory.decodeResource(context.getResources(), R.drawable.transport_ico_arrow_green);
        arrow_blue = BitmapFactory.decodeResource(context.getResources(), R.drawable.transport_ico_arrow_blue);
        lineWidth = QMUIDisplayHelper.dp2px(context, 1);
        highlightWidth = QMUIDisplayHelper.dp2px(context, 3);
    }

    public void init(ApiFlowList flowList) {
        List<ApiFlowList.FlowDetail> list = new ArrayList<>();
        if (flowList.getList().size() > 0) {
            for (ApiFlowList.FlowDetail detail : flowList.getList()) {
                // Only flows with both coordinates positive are kept, so a flow at 0,0 or with a
                // negative value is dropped.
                if (detail.getLng() > 0 && detail.getLat() > 0) {
                    list.add(detail);
                }
            }
        }
        // The filtered list is put back into the caller's ApiFlowList object, so the caller sees
        // the filtered list as well.
        flowList.setList(list);
        this.flowList = flowList;
        performDraw();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                float zoom = cameraPosition.zoom;
                //缩放级别达到11时显示区县连线
                if (zoom >= 11.0f) {
                    // Redraws only when the zoom crosses 11 in either direction; showAreaLine
                    // records the side last drawn. For example, 10 to 12 sets it true and redraws,
                    // while 12 to 13 does nothing.
                    if (!showAreaLine) {
                        showAreaLine = true;
                        aMap.clear();
                        performDraw();

                        // aMap.clear() also removed the freight label, so it is drawn again from
                        // the stored freightBean at freightPoints.
                        if (freightBean != null) {
                            LatLng latLng = new LatLng(freightPoints.getEndAreaLat(), freightPoints.getEndAreaLng());
                            drawFreightMarker(latLng, freightBean);
                        }
                    }
                } else {
                    if (showAreaLine) {
                        showAreaLine = false;
                        aMap.clear();
                        performDraw();

                        if (freightBean != null) {
                            LatLng latLng = new LatLng(freightPoints.getEndAreaLat(), freightPoints.getEndAreaLng());
                            drawFreightMarker(latLng, freightBean);
                        }
                    }
                }
            }
        });

        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Flow markers carry their FlowDetail (see drawFlowMarker), and a click opens the
                // line list for that flow.
                if (marker.getObject() instanceof ApiFlowList.FlowDetail) {
                    //点击了流向
                    ApiFlowList.FlowDetail detail = (ApiFlowList.FlowDetail) marker.getObject();
                    context.startActivity(new Intent(context, LineListActivity.class)
                            .putExtra("id", detail.getId())
                            .putExtra("title", detail.getName())
                            .putExtra("is_coalpit", true));
                } else if (marker.getObject() instanceof ApiFlowList.FlowDetail.FlowListBean) {
                    //点击了路线节点
                    ApiFlowList.FlowDetail.FlowListBean flowListBean = (ApiFlowList.FlowDetail.FlowListBean) marker.getObject();
                    // A click on the line that is already highlighted is ignored, which avoids a
                    // clear and redraw.
                    if (currentLine != null && currentLine.getId() == flowListBean.getId()) {
                        //已经是高亮了不必执行高亮
                        return true;
                    }
                    // The marker holds only the line, so its owning flow is found by matching ids
                    // across all flows. The first match wins.
                    for (ApiFlowList.FlowDetail detail : flowList.getList()) {
                        for (ApiFlowList.FlowDetail.FlowListBean lineBean : detail.getFlowList()) {
                            if (lineBean.getId() == flowListBean.getId()) {
                                highLight(detail, lineBean);
                                if (mOnMapClickListener != null)
                                    mOnMapClickListener.onLineClick(lineBean);
                                return true;
                            }
                        }
                    }
                }
                // Every click is reported as handled, including clicks on markers with no object,
                // such as arrows and city-level station markers.
                return true;
            }
        });
    }

    public void showAllFlow() {
        LatLngBounds.Builder boundBuilder = LatLngBounds.builder();
        for (ApiFlowList.FlowDetail coalPit : flowList.getList()) {
            LatLng latLng = new LatLng(coalPit.getLat(), coalPit.getLng());
            boundBuilder.include(latLng);
        }
        // Fits all flow points with 100 px padding. The same fit is posted again after 100 ms on a
        // Handler of the calling thread.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), 100));
        new Handler().postDelayed(() ->
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), 100)), 100);
    }

    private void performDraw() {
        // For each flow this draws a warning circle, the flow marker and then its lines. Only the
        // flow equal to currentFlow is drawn highlighted.
        for (ApiFlowList.FlowDetail coalPit : flowList.getList()) {
            LatLng latLng = new LatLng(coalPit.getLat(), coalPit.getLng());

            //画警戒线
            drawCircle(latLng);

            //画流向
            drawFlowMarker(latLng, coalPit);

            //画线段
            drawFlow(coalPit, coalPit == currentFlow);
        }
    }

    private void drawCircle(LatLng latLng) {
        aMap.addCircle(new CircleOptions()
                .center(latLng)
                .radius(10000)
                .fillColor(Color.parseColor("#33E35E20"))
                .strokeColor(Color.parseColor("#E35E20")).zIndex(LEVEL_CIRCLE).strokeWidth(1));
    }

    private void drawFlow(ApiFlowList.FlowDetail detail, boolean isHighLight) {
        // The highlighted flow always gets area lines (FlowListBean ends), and every flow gets
        // them at zoom 11 or more. Otherwise a flow shows only lines to its city points.
        if (isHighLight || showAreaLine) {
            for (ApiFlowList.FlowDetail.FlowListBean bean : detail.getFlowList()) {
                boolean selected = false;
                // A line is selected when it is currentLine. With no current line, it is selected
                // if its id is in lineList, so after highLightFlow all lines of that flow are
                // selected.
                if (currentLine != null) {
                    if (currentLine.getId() == bean.getId())
                        selected = true;
                } else if (lineList != null) {
                    for (ApiFlowList.FlowDetail.FlowListBean line : lineList) {
                        if (line.getId() == bean.getId()) {
                            selected = true;
                            break;
                        }
                    }
                }
                drawLine(detail, bean, selected);
            }
        } else {
            for (ApiFlowList.FlowDetail.LatLngBean bean : detail.getCityList()) {
                drawLine(detail, bean);
            }
        }
    }

    private void drawFlowMarker(LatLng latLng, ApiFlowList.FlowDetail flow) {
        View customerView = View.inflate(context, R.layout.transport_map_flow, null);
        TextView tv_title = customerView.findViewById(R.id.title);
        tv_title.setText(flow.getName());

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromView(customerView));
        markerOption.setFlat(true);
        // An anchor at 82% of the height puts the map point near the bottom of the inflated view.
        markerOption.anchor(0.5f, 0.82f);
        // The highlighted flow's marker is drawn above the other flow markers.
        markerOption.zIndex(currentFlow == flow ? LEVEL_HIGHLIGHT_COALPIT : LEVEL_COALPIT);
        Marker marker = aMap.addMarker(markerOption);
        marker.setObject(flow);//数据存进去
        marker.setClickable(true);

    }

    private Marker drawStationMarker(LatLng latLng, ApiFlowList.FlowDetail.FlowListBean station) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bmp_station));
        markerOption.setFlat(true);
        markerOption.anchor(0.5f, 0.5f);
        // A non-null station means the line is highlighted, and its end point is kept in
        // freightPoints for showFreight. If several highlighted lines are drawn, as after
        // highLightFlow, the last one drawn wins.
        markerOption.zIndex(station != null ? LEVEL_HIGHLIGHT_LINE : LEVEL_LINE);
        Marker marker = aMap.addMarker(markerOption);
        if (station != null) {
            freightPoints = station;
        }
        marker.setClickable(true);
        return marker;
    }

    /**
     * Draws one straight segment from a flow to a line's area end, with an arrow and a clickable
     * station marker at the end. Highlighted lines are wider, use the other colour and sit one
     * level higher.
     */
    private void drawLine(ApiFlowList.FlowDetail startCoalPit, ApiFlowList.FlowDetail.FlowListBean endStation, boolean isHighLight) {
        LatLng startPoint = new LatLng(startCoalPit.getLat(), startCoalPit.getLng());
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.add(startPoint);
        LatLng endPoint = new LatLng(endStation.getEndAreaLat(), endStation.getEndAreaLng());
        lineOptions.add(endPoint);
        if (isHighLight) {
            lineOptions.width(highlightWidth).color(Color.parseColor("#1890FF")).zIndex(LEVEL_HIGHLIGHT_LINE);
        } else {
            lineOptions.width(lineWidth).color(Color.parseColor("#13C2C2")).zIndex(LEVEL_LINE);
        }
        aMap.addPolyline(lineOptions);

        //画箭头
        drawArrow(startPoint, endPoint, isHighLight);

        //画用于点击的Marker: it carries its line, which the marker click listener looks up
        drawStationMarker(endPoint, isHighLight ? endStation : null).setObject(endStation);
    }

    /**
     * City-level variant: it is never highlighted, and its station marker carries no object, so
     * the click listener only consumes clicks on it.
     */
    private void drawLine(ApiFlowList.FlowDetail startCoalPit, ApiFlowList.FlowDetail.LatLngBean endCoalPit) {
        LatLng startPoint = new LatLng(startCoalPit.getLat(), startCoalPit.getLng());
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.add(startPoint);
        LatLng endPoint = new LatLng(endCoalPit.getEndCityLat(), endCoalPit.getEndCityLng());
        lineOptions.add(endPoint);
        lineOptions.width(lineWidth).color(Color.parseColor("#13C2C2")).zIndex(LEVEL_LINE);
        aMap.addPolyline(lineOptions);

        //画箭头
        drawArrow(startPoint, endPoint, false);

        //画用于点击的Marker
        drawStationMarker(endPoint, null);
    }

    public void showFreight(int lineId, List<FlowFreightBean> flowFreightList) {
        // Results apply only if lineId is still the highlighted line, so results for an earlier
        // selection are dropped. Only the first entry of the list is shown.
        if (currentLine.getId() == lineId) {
            LatLng latLng = new LatLng(freightPoints.getEndAreaLat(), freightPoints.getEndAreaLng());
            // Stored so that the zoom-crossing redraw can restore the label.
            freightBean = flowFreightList.get(0);
            drawFreightMarker(latLng, freightBean);
        }
    }

    private void drawFreightMarker(LatLng start, FlowFreightBean bean) {
        View customerView = View.inflate(context, R.layout.transport_map_station_window, null);
        TextView tv_driver = customerView.findViewById(R.id.driver);
        TextView tv_freight = customerView.findViewById(R.id.freight);
        tv_driver.setText("运力数：" + bean.getDriverCount());
        tv_freight.setText("运价约：" + bean.getFreightPrice() + "元/吨");
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(start);
        markerOption.icon(BitmapDescriptorFactory.fromView(customerView));
        markerOption.setFlat(true);
        markerOption.zIndex(LEVEL_FREIGHT);
        Marker marker = aMap.addMarker(markerOption);
        marker.setClickable(false);
    }

    /**
     * Highlights one line of a flow. It clears the map, resets the line-related state and redraws,
     * so exactly this line is drawn selected.
     */
    public void highLight(ApiFlowList.FlowDetail coalPit, ApiFlowList.FlowDetail.FlowListBean flow) {
        this.currentFlow = coalPit;
        this.currentLine = flow;

        //先清除覆盖物
        aMap.clear();

        // Clearing freightPoints and freightBean keeps the old label from coming back; performDraw
        // sets freightPoints again from the new highlighted line.
        freightPoints = null;

        // lineList is cleared so that a later redraw without a current line does not select the
        // lines of an earlier highLightFlow.
        lineList = null;
        freightBean = null;

        performDraw();

        // Zoom 12 is past the threshold of 11, so coming from a lower zoom makes the camera
        // listener redraw once more with area lines for all flows.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLine.getEndAreaLat(), currentLine.getEndAreaLng()), 12));
    }

    /**
     * Highlights a whole flow: all its lines become selected through lineList. currentLine is
     * cleared because drawFlow would otherwise check it first.
     */
    public void highLightFlow(ApiFlowList.FlowDetail flow) {
        this.currentFlow = flow;
        this.lineList = flow.getFlowList();
        //先清除覆盖物
        aMap.clear();

        freightPoints = null;

        currentLine = null;
        freightBean = null;

        performDraw();

        // The camera fits the flow point and every line end, with 100 px padding.
        LatLngBounds.Builder boundBuilder = LatLngBounds.builder();
        boundBuilder.include(new LatLng(flow.getLat(), flow.getLng()));
        for (ApiFlowList.FlowDetail.FlowListBean line : lineList) {
            LatLng latLng = new LatLng(line.getEndAreaLat(), line.getEndAreaLng());
            boundBuilder.include(latLng);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), 100));
    }

    private void drawArrow(LatLng startPoint, LatLng endPoint, boolean isHighLight) {
        MarkerOptions arrowOption = new MarkerOptions().position(endPoint)
                .zIndex(isHighLight ? LEVEL_HIGHLIGHT_LINE : LEVEL_LINE);
        // Anchoring the top centre at the end point lets the rotated arrow hang from the line's
        // end.
        arrowOption.anchor(0.5f, 0.0f);//上部中心
        arrowOption.icon(BitmapDescriptorFactory.fromBitmap(isHighLight ? arrow_blue : arrow_green));
        arrowOption.rotateAngle((float) getAngle(startPoint, endPoint));
        arrowOption.setFlat(true);

        aMap.addMarker(arrowOption);
    }

    /*计算偏转角度*/
    public double getAngle(LatLng A, LatLng B) {
        // Returns the direction from A to B in degrees within [0, 360): 0 points north and the
        // value grows counter-clockwise. atan2 of the absolute differences gives a first-quadrant
        // angle, and the sign checks move it to the right quadrant. If B is due north, y = π/2,
        // giving 90, minus 90, which is 0. If B is due east, y = 0, giving 0, minus 90 and plus
        // 360, which is 270. Equal points also give 270.
        double PI = Math.PI;
        double degree = 0;
        double dLat = Math.abs(A.latitude - B.latitude);
        double dLon = Math.abs(A.longitude - B.longitude);

        double y = Math.atan2(dLat, dLon);

        if (B.latitude >= A.latitude) {
            if (B.longitude >= A.longitude) {
                degree = y;
            } else {
                degree = PI - y;
            }
        } else {
            if (B.longitude >= A.longitude) {
                degree = 2 * PI - y;
            } else {
                degree = PI + y;
            }
        }
        degree = degree * 180 / PI;
        degree -= 90;
        if (degree < 0)
            degree += 360;

        return degree;
    }

    /**
     * The listener is notified only when a marker click changes the highlighted line, not when
     * highLight is called directly.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public interface OnMapClickListener {
        void onLineClick(ApiFlowList.FlowDetail.FlowListBean bean);
    }
}
