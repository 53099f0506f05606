/*
 * Main transport screen: a pager holds a map page and a service info page, switched by two tab
 * buttons that also recolour themselves. Other buttons place a call and open CommitInfoDialog.
 * initData refreshes the shared CommonInfo contact data once the views exist.
 */
package com.garrevio.transport.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrevio.transport.R;
import com.garrevio.transport.fragment.MapFragment;
import com.garrevio.transport.fragment.ServiceInfoFragment;
import com.garrevio.transport.fragment.ViewPagerAdapter;
import com.garrevio.transport.util.CommitInfoDialog;
import com.garrevio.transport.util.CommonInfo;
import com.garrevio.transport.util.DialogUtil;
import com.garrevio.transport.widget.NoScrollViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class TransportActivity extends BaseActivity {

    public static final String TOKEN = "token";

    private NoScrollViewPager viewPager;

    private TextView btn_car;
    private LinearLayout btn_mobile;
    private LinearLayout btn_map;
    private TextView tv_map;
    private View line_map;
    private LinearLayout btn_details;
    private TextView tv_details;
    private View line_details;


    @Override
    protected int getLayoutId() {
        return R.layout.transport_activity_transport;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        setLeftIcon(R.drawable.transport_ico_back);
        setLeftIconColor(getResources().getColor(R.color.transport_25));

        viewPager = findViewById(R.id.viewpager);
        // Page order matters: index 0 is the map and 1 the service info, as the tab buttons'
        // setCurrentItem calls assume.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), null, new Fragment[]{MapFragment.newInstance(), ServiceInfoFragment.newInstance()}));

        btn_map = findViewById(R.id.btn_map);
        tv_map = findViewById(R.id.tv_map);
        line_map = findViewById(R.id.line_map);
        btn_details = findViewById(R.id.btn_details);
        tv_details = findViewById(R.id.tv_details);
        line_details = findViewById(R.id.line_details);

        // The selected tab gets yellow text and a visible underline. The other goes grey with its
        // underline INVISIBLE, which keeps its space so the tabs do not shift.
        btn_map.setOnClickListener(v -> {
            viewPager.setCurrentItem(0);
            tv_map.setTextColor(getResources().getColor(R.color.transport_yellow_main));
            line_map.setVisibility(View.VISIBLE);
            tv_details.setTextColor(getResources().getColor(R.color.transport_25));
            line_details.setVisibility(View.INVISIBLE);
        });

        // Mirror of the map tab, for page 1.
        btn_details.setOnClickListener(v -> {
            viewPager.setCurrentItem(1);
            tv_map.setTextColor(getResources().getColor(R.color.transport_25));
            line_map.setVisibility(View.INVISIBLE);
            tv_details.setTextColor(getResources().getColor(R.color.transport_yellow_main));
            line_details.setVisibility(View.VISIBLE);
        });

        btn_mobile = findViewById(R.id.btn_mobile);
        btn_mobile.setOnClickListener(v -> DialogUtil.showCall(this));

        btn_car = findViewById(R.id.btn_car);
        btn_car.setOnClickListener(v -> {
            // No picks are passed here, unlike the flow detail screen, which passes its coalpit,
            // station and address.
            CommitInfoDialog commitInfoDialog = new CommitInfoDialog();
            commitInfoDialog.show(getSupportFragmentManager(), "");
        });
    }

    @Override
    protected void initData() {
        // Called on each creation, so a recreated activity asks again.
        CommonInfo.getInstance().updateContacter();
    }
}
