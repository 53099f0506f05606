/*
 * Shows a bottom dialog for picking a province, city and area one level at a time. The instance
 * fields hold the chosen regions, the current level in index (0 province, 1 city, 2 area) and
 * clickable, which is false while a region list is loading. Each row or tab click sets the new
 * level, locks clicks and asks CommonModel for the sub-regions; the shared callback then fills the
 * list and unlocks. The listener receives an AddressBean with all three levels, or, through the OK
 * button, with province and city only.
 */
package com.garrevio.transport.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.transport.R;
import com.garrevio.transport.adapter.BaseAdapter;
import com.garrevio.transport.adapter.PickCityAdapter;
import com.garrevio.transport.bean.AddressBean;
import com.garrevio.transport.model.CommonModel;
import com.garrevio.transport.network.ExceptionHandler;
import com.garrevio.transport.network.RspCallback;
import com.garrevio.transport.network.response.ApiRegionList;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class PickCityDialog {
    ApiRegionList.Region provinceRegion, cityRegion, areaRegion;
    int index = 0;
    /**
     * Starts false, so rows and tabs do nothing until the first list load finishes.
     */
    boolean clickable;

    public interface OnCitySelectedListener {
        void onSelected(AddressBean bean);
    }

    public void show(Activity activity, OnCitySelectedListener listener) {
        Dialog bottomDialog = DialogUtil.getBottomDialog(
                activity, QMUIDisplayHelper.dp2px(activity, 335));
        View view = LayoutInflater.from(activity).inflate(R.layout.transport_dialog_city, null, false);
        bottomDialog.getWindow().setContentView(view);

        TextView btn_ok = view.findViewById(R.id.btn_ok);
        LinearLayout btnChina = view.findViewById(R.id.btn_china);
        View line_china = view.findViewById(R.id.line_china);

        LinearLayout btn_province = view.findViewById(R.id.btn_province);
        TextView tv_province = view.findViewById(R.id.tv_province);
        View line_province = view.findViewById(R.id.line_province);

        LinearLayout btn_city = view.findViewById(R.id.btn_city);
        TextView tv_city = view.findViewById(R.id.tv_city);
        View line_city = view.findViewById(R.id.line_city);

        LinearLayout btn_area = view.findViewById(R.id.btn_area);
        TextView tv_area = view.findViewById(R.id.tv_area);
        View line_area = view.findViewById(R.id.line_area);

        ImageView btn_close = view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(v -> {
            bottomDialog.dismiss();
        });

        CommonModel model = new CommonModel();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        PickCityAdapter adapter = new PickCityAdapter(activity);
        // One callback serves every level and shows the reply as the list for whatever level index
        // holds. Clicks stay locked until it arrives, so this dialog has at most one request in
        // flight.
        RspCallback<ApiRegionList> callback = new RspCallback<ApiRegionList>() {
            @Override
            public void onSuccess(ApiRegionList rsp) {
                clickable = true;
                // Scrolls back to the top so that a new level does not open at the previous list's
                // offset.
                recyclerView.scrollToPosition(0);
                adapter.setDatas(rsp.getSubRegionList());
            }

            @Override
            public void onFail(ExceptionHandler.ApiException e) {
                // Re-enabled on failure too. Otherwise the dialog would stay locked. The old list
                // goes, as its rows belong to another level than index.
                clickable = true;
                adapter.setDatas(null);
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ApiRegionList.Region>() {
            @Override
            public void onClick(ApiRegionList.Region data, int position) {
                // Taps are ignored while a list is loading.
                if (!clickable) {
                    return;
                }
                // The meaning of a row click depends on index. At 0 it picks a province and loads
                // its cities; at 1 it picks a city, shows OK and loads its areas; at 2 it picks an
                // area and finishes.
                switch (index) {
                    case 0:
                        index = 1;
                        provinceRegion = data;
                        line_china.setVisibility(View.INVISIBLE);
                        btn_province.setVisibility(View.VISIBLE);
                        line_province.setVisibility(View.VISIBLE);
                        tv_province.setText(data.getName());
                        clickable = false;
                        model.getRegionList(data.getCode(), callback);
                        break;
                    case 1:
                        index = 2;
                        cityRegion = data;
                        line_province.setVisibility(View.INVISIBLE);
                        btn_city.setVisibility(View.VISIBLE);
                        line_city.setVisibility(View.VISIBLE);
                        tv_city.setText(data.getName());
                        // From this point the user may confirm without choosing an area.
                        btn_ok.setVisibility(View.VISIBLE);
                        clickable = false;
                        model.getRegionList(data.getCode(), callback);
                        break;
                    // No further level is loaded and index stays at 2. The listener gets all three
                    // codes and names, and the dialog closes.
                    case 2:
                        areaRegion = data;
                        line_city.setVisibility(View.INVISIBLE);
                        btn_area.setVisibility(View.VISIBLE);
                        line_area.setVisibility(View.VISIBLE);
                        tv_area.setText(data.getName());
                        if (listener != null)
                            listener.onSelected(new AddressBean(
                                    provinceRegion.getCode(), provinceRegion.getName(),
                                    cityRegion.getCode(), cityRegion.getName(),
                                    areaRegion.getCode(), areaRegion.getName()));
                        bottomDialog.dismiss();
                        break;
                }
            }
        });

        // Tab handlers go back to an earlier level. A tap on the current level is ignored;
        // otherwise deeper choices are cleared and their tabs hidden, OK is hidden, and that
        // level's list is reloaded.
        btnChina.setOnClickListener(v -> {
            if (!clickable)
                return;
            if (index == 0)
                return;
            index = 0;
            provinceRegion = null;
            cityRegion = null;
            areaRegion = null;
            line_china.setVisibility(View.VISIBLE);
            btn_province.setVisibility(View.INVISIBLE);
            btn_city.setVisibility(View.INVISIBLE);
            btn_area.setVisibility(View.INVISIBLE);
            btn_ok.setVisibility(View.GONE);

            clickable = false;
            // This uses the same code as the first load, so the top-level list comes back.
            model.getRegionList("00", callback);
        });
        btn_province.setOnClickListener(v -> {
            if (!clickable)
                return;
            if (index == 1)
                return;
            index = 1;
            cityRegion = null;
            areaRegion = null;
            line_province.setVisibility(View.VISIBLE);
            btn_city.setVisibility(View.INVISIBLE);
            btn_area.setVisibility(View.INVISIBLE);
            btn_ok.setVisibility(View.GONE);

            clickable = false;
            // Reloads the cities of the kept province. This tab is only made visible after a
            // province has been picked.
            model.getRegionList(provinceRegion.getCode(), callback);
        });

        btn_city.setOnClickListener(v -> {
            if (!clickable)
                return;
            if (index == 2)
                return;
            index = 2;
            areaRegion = null;
            line_city.setVisibility(View.VISIBLE);
            // OK stays visible here because a city is still chosen.
            btn_area.setVisibility(View.INVISIBLE);

            clickable = false;
            model.getRegionList(cityRegion.getCode(), callback);
        });

        // OK sends the province and city with a null area code and name. It is not gated by
        // clickable, and it only becomes visible once a city has been picked.
        btn_ok.setOnClickListener(v -> {
            if (listener != null)
                listener.onSelected(new AddressBean(
                        provinceRegion.getCode(), provinceRegion.getName(),
                        cityRegion.getCode(), cityRegion.getName(), null, null));
            bottomDialog.dismiss();
        });

        // Loads the top-level list when the dialog is set up.
        model.getRegionList("00", callback);
    }
}
