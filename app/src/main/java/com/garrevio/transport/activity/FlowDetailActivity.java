/*
 * Shows one flow by id: it loads the start coalpits and destination stations into two lists and
 * prices the trip the user picks. A destination is either a listed station or a province/city
 * address from PickCityDialog, and choosing one clears the other, so at most one of stationBean
 * and addressBean is set. Each change of start or destination calls getPrice, which asks FlowModel
 * for freight and shows the driver count and price. The car button hands the current picks,
 * possibly still null, to CommitInfoDialog.
 */
package com.garrevio.transport.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.transport.R;
import com.garrevio.transport.adapter.BaseAdapter;
import com.garrevio.transport.adapter.FlowCoalpitAdapter;
import com.garrevio.transport.adapter.FlowStationAdapter;
import com.garrevio.transport.bean.AddressBean;
import com.garrevio.transport.bean.CoalpitBean;
import com.garrevio.transport.bean.FlowFreightBean;
import com.garrevio.transport.bean.StationBean;
import com.garrevio.transport.model.FlowModel;
import com.garrevio.transport.network.ExceptionHandler;
import com.garrevio.transport.network.RspCallback;
import com.garrevio.transport.network.response.ApiFlowDetail;
import com.garrevio.transport.util.CommitInfoDialog;
import com.garrevio.transport.util.DialogUtil;
import com.garrevio.transport.util.FlowLayoutManager;
import com.garrevio.transport.util.PickCityDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class FlowDetailActivity extends BaseActivity {

    public static final String TITLE = "title";
    public static final String ID = "id";

    private RecyclerView rv_start;
    private RecyclerView rv_end;
    private TextView tv_driver;
    private TextView tv_freight;
    private LinearLayout btn_mobile;
    private TextView btn_car;

    private FlowModel model;
    private int id;

    private FrameLayout layout_address;
    private TextView btn_other;
    private TextView address_other;

    private FlowCoalpitAdapter coalpitAdapter;
    private FlowStationAdapter stationAdapter;

    private CoalpitBean coalpitBean;
    private StationBean stationBean;
    private AddressBean addressBean;

    @Override
    protected int getLayoutId() {
        return R.layout.transport_activity_flow_detail;
    }

    @Override
    protected void preInit() {
        super.preInit();

        // Read here because preInit runs before initData, which loads the detail for this id; a
        // missing extra gives 0.
        id = getIntent().getIntExtra(ID, 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        setLeftIcon(R.drawable.transport_ico_back);
        setLeftIconColor(getResources().getColor(R.color.transport_25));
        setTitle(getIntent().getStringExtra(TITLE));

        tv_driver = findViewById(R.id.tv_driver);
        tv_freight = findViewById(R.id.tv_freight);

        btn_mobile = findViewById(R.id.btn_mobile);
        btn_mobile.setOnClickListener(v -> DialogUtil.showCall(this));

        btn_car = findViewById(R.id.btn_car);
        btn_car.setOnClickListener(v -> {
            // Built at tap time, so it carries whatever picks exist then.
            CommitInfoDialog commitInfoDialog = new CommitInfoDialog(coalpitBean, stationBean, addressBean);
            commitInfoDialog.show(getSupportFragmentManager(), "");
        });

        initAddressBtn();
        initRecyclerView();
    }

    private void initAddressBtn() {
        layout_address = findViewById(R.id.layout_address);
        btn_other = findViewById(R.id.btn_other);
        address_other = findViewById(R.id.address_other);

        btn_other.setOnClickListener(v -> {
            // Only opens the picker while no address is chosen; once one is chosen, the user taps
            // the address row below to change it.
            if (!btn_other.isSelected()) {
                new PickCityDialog().show(this, addressBean -> {
                    this.addressBean = addressBean;
                    btn_other.setSelected(true);
                    // The address row is shown only while an address is the destination.
                    layout_address.setVisibility(View.VISIBLE);
                    if (addressBean.getAreaName() != null) {
                        // The label joins the parts with slashes, e.g. province P, city C, area A
                        // gives P/C/A, and P/C when the area is null.
                        address_other.setText(addressBean.getProvinceName() + "/" + addressBean.getCityName() + "/" + addressBean.getAreaName());
                    } else {
                        address_other.setText(addressBean.getProvinceName() + "/" + addressBean.getCityName());
                    }
                    // Dropping the station leaves the address as the only destination before
                    // pricing.
                    stationAdapter.unSelect();
                    stationBean = null;
                    getPrice();
                });
            }
        });

        layout_address.setOnClickListener(v -> {
            // Re-picks an address that is already chosen; btn_other stays selected and the station
            // is dropped again.
            new PickCityDialog().show(this, addressBean -> {
                if (addressBean.getAreaName() != null) {
                    address_other.setText(addressBean.getProvinceName() + "/" + addressBean.getCityName() + "/" + addressBean.getAreaName());
                } else {
                    address_other.setText(addressBean.getProvinceName() + "/" + addressBean.getCityName());
                }
                this.addressBean = addressBean;
                address_other.setSelected(true);
                stationAdapter.unSelect();
                stationBean = null;
                getPrice();
            });
        });
    }

    private void initRecyclerView() {
        rv_start = findViewById(R.id.rv_start);
        rv_start.setLayoutManager(new FlowLayoutManager());
        coalpitAdapter = new FlowCoalpitAdapter(this);
        coalpitAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<CoalpitBean>() {
            @Override
            public void onClick(CoalpitBean data, int pos) {
                // The adapter hands over the tapped coalpit; pricing runs once a destination also
                // exists.
                coalpitBean = data;
                getPrice();
            }
        });
        rv_start.setAdapter(coalpitAdapter);

        rv_end = findViewById(R.id.rv_end);
        rv_end.setLayoutManager(new FlowLayoutManager());
        stationAdapter = new FlowStationAdapter(this);
        stationAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<StationBean>() {
            @Override
            public void onClick(StationBean data, int pos) {
                // A station replaces any custom address: the address button is deselected and its
                // row hidden.
                if (addressBean != null) {
                    btn_other.setSelected(false);
                    layout_address.setVisibility(View.GONE);
                    addressBean = null;
                }
                stationBean = data;
                getPrice();
            }
        });
        rv_end.setAdapter(stationAdapter);
    }

    @Override
    protected void initData() {
        model = new FlowModel();
        // model is created here, before any tap can call getPrice, and the reply fills both lists.
        model.flowDetail(id, new RspCallback<ApiFlowDetail>() {
            @Override
            public void onSuccess(ApiFlowDetail rsp) {
                // Both lists come from the same reply; a failure only shows the error message and
                // fills neither.
                coalpitAdapter.setDatas(rsp.getStartCoalpitList());
                stationAdapter.setDatas(rsp.getStationList());
            }

            @Override
            public void onFail(ExceptionHandler.ApiException e) {
                Toast.makeText(FlowDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getPrice() {
        // A price needs a start and a destination; with either missing no request is sent and the
        // shown values stay. A failed request shows none.
        if (coalpitBean == null || (stationBean == null && addressBean == null)) {
            return;
        }
        // One of stationBean and addressBean is null here; FlowModel gets both along with the
        // coalpit id.
        model.freight(coalpitBean.getId(), stationBean, addressBean, new RspCallback<FlowFreightBean>() {
            @Override
            public void onSuccess(FlowFreightBean rsp) {
                tv_driver.setText(String.valueOf(rsp.getDriverCount()));
                // The price is shown as the string the bean returns, without formatting.
                tv_freight.setText(rsp.getFreightPrice());
            }

            @Override
            public void onFail(ExceptionHandler.ApiException e) {
                // Placeholders so a price from an earlier pick is not left showing.
                tv_driver.setText("--");
                tv_freight.setText("--");
                Toast.makeText(FlowDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
