/*
 * Shows a bottom sheet for requesting vehicles on a route and submits it through
 * FlowModel.requestCar. The route's start and end come from the beans passed to the constructor
 * when present. Otherwise the user picks them, the start in PickCoalpitActivity and the end in
 * PickCityDialog. The chosen names are kept in start and end, which the commit button validates
 * together with the car count and mobile before sending, and the dialog closes on a successful
 * reply and stays open on failure.
 */
package com.garrevio.transport.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garrevio.transport.R;
import com.garrevio.transport.activity.PickCoalpitActivity;
import com.garrevio.transport.bean.AddressBean;
import com.garrevio.transport.bean.CoalpitBean;
import com.garrevio.transport.bean.StationBean;
import com.garrevio.transport.model.FlowModel;
import com.garrevio.transport.network.ExceptionHandler;
import com.garrevio.transport.network.RspCallback;

public class CommitInfoDialog extends DialogFragment {

    private CoalpitBean coalpitBean;
    private StationBean stationBean;
    private AddressBean addressBean;
    /**
     * Start and end hold what is sent as startPoint and endPoint; text typed into the two fields
     * is never read, only these values.
     */
    private String start;
    String end;
    private EditText edit_start;

    /**
     * Needed so the framework can recreate the dialog; a dialog built this way has no beans, so
     * both ends must be picked.
     */
    public CommitInfoDialog() {

    }

    public CommitInfoDialog(CoalpitBean coalpitBean, StationBean stationBean, AddressBean addressBean) {
        this.coalpitBean = coalpitBean;
        this.stationBean = stationBean;
        this.addressBean = addressBean;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.transport_dialog_commit_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One FlowModel per view creation serves every commit tap from this view.
        FlowModel model = new FlowModel();

        ImageView iv_right_start = view.findViewById(R.id.iv_right_start);
        ImageView iv_right_end = view.findViewById(R.id.iv_right_end);

        EditText edit_end = view.findViewById(R.id.edit_end);
        // The end follows the same order as FlowModel.freight: a station name first, then the
        // province, city and area names joined without spaces, with the area left out when it is
        // null.
        if (stationBean != null) {
            edit_end.setText(stationBean.getName());
            end = stationBean.getName();
        } else if (addressBean != null) {
            if (addressBean.getAreaName() == null) {
                edit_end.setText(end = addressBean.getProvinceName() + addressBean.getCityName());
            } else {
                edit_end.setText(end = addressBean.getProvinceName() + addressBean.getCityName() + addressBean.getAreaName());
            }
        } else {
            // With no preset end, the arrow shows that the field is tappable, and a city pick sets
            // end.
            iv_right_end.setVisibility(View.VISIBLE);
            edit_end.setOnClickListener(v -> {
                new PickCityDialog().show(getActivity(), new PickCityDialog.OnCitySelectedListener() {
                    @Override
                    public void onSelected(AddressBean addressBean) {
                        // The parameter shadows the field, so the pick updates only end and the
                        // text, never the dialog's addressBean.
                        if (addressBean.getAreaName() == null) {
                            end = addressBean.getProvinceName() + addressBean.getCityName();
                            edit_end.setText(end);
                        } else {
                            end = addressBean.getProvinceName() + addressBean.getCityName() + addressBean.getAreaName();
                            edit_end.setText(end);
                        }
                    }
                });
            });
        }

        edit_start = view.findViewById(R.id.edit_start);

        if (coalpitBean != null) {
            edit_start.setText(coalpitBean.getName());
            start = coalpitBean.getName();
        } else {
            // Without a coal pit the start is picked in PickCoalpitActivity, and request code 0
            // ties its result to onActivityResult.
            iv_right_start.setVisibility(View.VISIBLE);
            edit_start.setOnClickListener(v -> {
                startActivityForResult(new Intent(getContext(), PickCoalpitActivity.class), 0);
            });
        }

        EditText edit_car = view.findViewById(R.id.edit_car);

        EditText edit_mobile = view.findViewById(R.id.edit_mobile);

        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(v -> {
            dismiss();
        });

        TextView btn_commit = view.findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure (start, end, car count, then
            // mobile), each with its own toast.
            if (TextUtils.isEmpty(start)) {
                Toast.makeText(getActivity(), "请选择线路起点", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(end)) {
                Toast.makeText(getActivity(), "请选择线路终点", Toast.LENGTH_SHORT).show();
                return;
            }
            // Empty or non-numeric input throws NumberFormatException and gets the same toast as a
            // count of 0; for example "" fails and "3" sends useCount 3.
            int car = 0;
            try {
                car = Integer.parseInt(edit_car.getText().toString());
                if (car == 0) {
                    Toast.makeText(getActivity(), "请输入用车数量", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "请输入用车数量", Toast.LENGTH_SHORT).show();
                return;
            }
            // Validated by CommonUtil.isMobile and sent as read from the field.
            if (!CommonUtil.isMobile(edit_mobile.getText().toString())) {
                Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            model.requestCar(start, end, edit_mobile.getText().toString(), car, new RspCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // The dialog is dismissed only on success. On failure it stays open with the
                    // server or network message so the user can retry. A reply that comes after
                    // the dialog was closed has nothing left to show.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), "提交成功，请保持电话畅通", Toast.LENGTH_SHORT).show();
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFail(ExceptionHandler.ApiException apiException) {
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), apiException.getMessage(), Toast.LENGTH_SHORT).show();
                }

            });
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the request code 0 launch is taken; the activity returns the
        // name in the "data" extra, which replaces both start and the field's text.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            start = data.getStringExtra("data");
            edit_start.setText(start);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置Dialog的大小
        Window window = getDialog().getWindow();
        // The dialog's window exists once super.onStart has run; it is stretched to full width,
        // pinned to the bottom and given a clear background so only the layout's own drawing
        // shows.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
