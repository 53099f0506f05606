/*
 * Builds the app's modal dialogs from one shared instance: picking a photo source, lists of coal
 * mines, addresses and goods, price-change offers, an agreement page, freight-rate editing, cancel
 * reasons and app updates. Each show method runs the same sequence: create a Dialog on the given
 * activity, show it, size its window (full width, and half the screen height anchored to the
 * bottom for all but the photo dialog), inflate a layout into it, then wire clicks to caller
 * callbacks or activity launches. The field dialog holds the dialog from the latest show call
 * until dissMissDialog closes and clears it. Results of launched pickers, settings screens and
 * activities come back through the calling activity's onActivityResult or
 * onRequestPermissionsResult, not through this class.
 */
package com.ralsarel.mall.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ralsarel.mall.R;
import com.ralsarel.mall.activity.AddressListActivity;
import com.ralsarel.mall.activity.BaseActivity;
import com.ralsarel.mall.activity.GoodsInfoActivity;
import com.ralsarel.mall.adapter.BaseRecyclerAdapter;
import com.ralsarel.mall.adapter.SmartViewHolder;
import com.ralsarel.mall.base.Constants;
import com.ralsarel.mall.bean.BeanAddress;
import com.ralsarel.mall.bean.BeanColliery;
import com.ralsarel.mall.bean.BeanMallGoods;
import com.ralsarel.mall.bean.BeanOrderConfirm;
import com.ralsarel.mall.bean.BeanReason;
import com.ralsarel.mall.bean.BeanVersionUtil;
import com.ralsarel.mall.config.App;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * Holds all dialog state on one lazily created singleton, so fields such as dialog, the adapters
 * and hasChecked are shared by every screen that calls into it.
 */
public class DialogUtils {

    /**
     * The dialog created by the most recent show call; each show method overwrites it without
     * closing the previous one, so dissMissDialog can only reach the newest.
     */
    public Dialog dialog;
    /**
     * Adapters kept as fields so callers can refresh them after changing the list they were built
     * on; showAddress and showCoalPriceChange replace them on every call.
     */
    public BaseRecyclerAdapter addressAdapter, pricedapter;
    /**
     * Index of the address row last tapped in showAddress; it is reported to the listener together
     * with that row's bean.
     */
    int addressPosition = 0;
    /**
     * Paired with colors by index: a goods row at position p uses drawables[p % 2] and colors[p %
     * 2], so rows alternate between the two styles (position 3 takes index 1).
     */
    int[] drawables = {R.drawable.status_background1, R.drawable.status_background2};
    int[] colors = {R.color.color_69c0ff, R.color.color_5cdbd3};


    /**
     * Private so the only instance is the one getInstance returns.
     */
    private DialogUtils() {
    }

    /**
     * Every caller gets the same object, so a dialog opened from one screen can be closed by
     * dissMissDialog called from another.
     */
    public static DialogUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily,
     * and the JVM's class initialisation makes that one-time construction thread-safe without
     * locking.
     */
    private static class SingletonHolder {
        private static final DialogUtils instance = new DialogUtils();
    }


    /**
     * 拍照
     */
    public void ShowTakePhoto(Activity mContext, int requst_code, ImageCaptureManager captureManager) {
        // Opens a two-choice sheet, camera or album; the caller must read the picked image in
        // onActivityResult using the offset request codes below.
        dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        // ColorDrawable(0) is a fully transparent color, so the window adds no frame and only the
        // inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width with height wrapping the content; unlike the other dialogs no gravity
        // is set here.
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_take_photo, null, false);
        dialog.getWindow().setContentView(view);
        TextView txt_xiangce = view.findViewById(R.id.text_xiangce);
        TextView txt_paishe = view.findViewById(R.id.text_paishe);
        // The dialog is closed before any branch runs, so it is gone whether the camera opens, the
        // settings screen opens, or an error toast shows.
        txt_paishe.setOnClickListener(v -> {
            dissMissDialog();
            // From API 23 permissions are granted at run time; below it they are granted at
            // install, so the camera is launched directly.
            if (Build.VERSION.SDK_INT >= 23) {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
                // A missing camera permission is not requested here; the user is sent to this
                // app's system details screen to enable it by hand.
                if (!(checkCallPhonePermission == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtil.show("相机权限已经被您禁止,请手动打开权限");
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package: URI with this app's package name makes the settings screen open
                    // on this app.
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    mContext.startActivity(intent);
                } else {
                    try {
                        // The capture manager builds the camera intent and may throw IOException,
                        // for example when it cannot create the output file; that case ends in a
                        // toast and no launch.
                        Intent intent = captureManager.dispatchTakePictureIntent();
                        // The camera result comes back as requst_code + 1; with requst_code 100
                        // the activity sees 101.
                        mContext.startActivityForResult(intent, requst_code + 1);
                    } catch (IOException e) {
                        Toast.makeText(mContext, "无法打开相机", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    Intent intent = captureManager.dispatchTakePictureIntent();
                    mContext.startActivityForResult(intent, requst_code + 1);
                } catch (IOException e) {
                    Toast.makeText(mContext, "无法打开相机", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        txt_xiangce.setOnClickListener(v -> {
            dissMissDialog();
            if (Build.VERSION.SDK_INT >= 23) {
                // The album path needs read access to external storage instead of the camera
                // permission, with the same fallback to the settings screen.
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (!(checkCallPhonePermission == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtil.show("读取存储权限已经被您禁止,请手动打开权限");
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    mContext.startActivity(intent);
                } else {
                    // Picks exactly one still image, no camera tile and no GIFs; the result
                    // arrives as requst_code + 233, so 100 becomes 333, kept apart from the
                    // camera's 101.
                    PhotoPicker.builder().
                            setPhotoCount(1).
                            setShowCamera(false).
                            setShowGif(false).
                            setPreviewEnabled(true).
                            start(mContext, requst_code + 233);

                }
            } else {
                PhotoPicker.builder().
                        setPhotoCount(1).
                        setShowCamera(false).
                        setShowGif(false).
                        setPreviewEnabled(true).
                        start(mContext, requst_code + 233);
            }
        });
        // Runs after the dialog has already been dismissed, whether by back, an outside touch or
        // dissMissDialog.
        dialog.setOnDismissListener(dialog1 -> {
            dialog1.dismiss();
        });
    }

    /**
     * Receives the tapped row's adapter position and its bean.
     */
    public interface OnCoalChoose {
        void onItemChoose(int position, BeanColliery bean);
    }

    /**
     * Lists coal mines in a bottom sheet; tapping a row closes the sheet and reports that row.
     */
    public void showChoosCoal(Activity mContext, List<BeanColliery> list, OnCoalChoose listen) {
        dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        // Half the screen height in pixels from DimenTool: a 1920 px tall screen gives a 960 px
        // sheet.
        params.height = DimenTool.getHeightPx(mContext) / 2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_choose_coal, null, false);
        dialog.getWindow().setContentView(view);
        TextView txt_title = view.findViewById(R.id.txt_dialog_title);
        ImageView img_close = view.findViewById(R.id.img_dialog_close);
        txt_title.setText("煤矿");
        img_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // The shared dialog_choose_coal layout has an action button that this list does not use,
        // so it is hidden; showAddress reuses it as its add-address button.
        view.findViewById(R.id.dialog_check).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // The divider is drawn with a color resource, which ContextCompat returns as a drawable.
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.color.dd));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(manager);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<BeanColliery>(list, R.layout.item_coal_choose) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanColliery model, int position) {
                holder.text(R.id.txt_name, model.getName());
                holder.text(R.id.txt_address, model.getAddress());
                LinearLayout ll_coal = holder.findViewById(R.id.ll_coal);
                // The click listener is set on each bind, so it always captures the position and
                // model of the row currently shown in the recycled view.
                ll_coal.setOnClickListener(v -> {
                    // Dismissing before the callback means the listener may open another dialog on
                    // this shared instance without the old one being dismissed in its place.
                    dissMissDialog();
                    if (listen != null) {
                        listen.onItemChoose(position, model);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Also passes the adapter, so the listener can update the bean's status and redraw the row
     * after accepting.
     */
    public interface OnPriceChange {
        void onItemChoose(int position, BeanOrderConfirm bean, BaseRecyclerAdapter adapter);
    }

    /**
     * Lists price-change offers for an order; each row shows the time span, the old and new price
     * per ton, and an accept button whose state follows the offer's status.
     */
    public void showCoalPriceChange(BaseActivity mContext, List<BeanOrderConfirm> list, OnPriceChange listen) {
        dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = DimenTool.getHeightPx(mContext) / 2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_choose_coal, null, false);
        dialog.getWindow().setContentView(view);
        TextView txt_title = view.findViewById(R.id.txt_dialog_title);
        ImageView img_close = view.findViewById(R.id.img_dialog_close);
        txt_title.setText("煤价调整");
        img_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.dialog_check).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.color.dd));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(manager);
        // Stored in the pricedapter field because the accept click hands the adapter to the
        // listener as well.
        pricedapter = new BaseRecyclerAdapter<BeanOrderConfirm>(list, R.layout.item_price_change) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanOrderConfirm bean, int position) {
                // Null create or update times show as a dash, giving for example "- - 2x" rather
                // than the word null.
                holder.text(R.id.txt_time, (bean.getCreateTime() == null ? "-" : bean.getCreateTime()) + " - " + (bean.getUpdateTime() == null ? "-" : bean.getUpdateTime()));
                holder.text(R.id.txt_label_current, bean.getBeforePrice() + "元/吨");
                holder.text(R.id.txt_label_changed, bean.getAfterPrice() + "元/吨");
                TextView txt_timeout = holder.findViewById(R.id.txt_time_out);
                TextView txt_stopsend = holder.findViewById(R.id.txt_stop_send);
                Button btn_accept = holder.findViewById(R.id.btn_accept);
                // Rows are recycled, so every status branch sets the button's enabled state, text
                // and background again instead of trusting the previous row's values.
                if (bean.getStatus() == 0) {
                    // Compares the current time to the offer's start time with the pattern
                    // yyyy-MM-dd HH:mm:ss; when DateUtil.isLate holds the time-out label shows,
                    // otherwise the stop-send label shows.
                    if (DateUtil.isLate(DateUtil.getCurDateStr(), bean.getStartTime(), "yyyy-MM-dd HH:mm:ss")) {
                        txt_timeout.setVisibility(View.VISIBLE);
                        txt_stopsend.setVisibility(View.GONE);
                    } else {
                        txt_timeout.setVisibility(View.GONE);
                        txt_stopsend.setVisibility(View.VISIBLE);
                    }
                    btn_accept.setEnabled(true);
                    btn_accept.setText("接受调价");
                    btn_accept.setBackgroundResource(R.drawable.bg_btn_mainstyle);
                    // The toast is shown before the listener runs, so it appears even if the
                    // listener's own work fails; the listener receives the row position, the bean
                    // and the adapter.
                    btn_accept.setOnClickListener(v -> {
                        ToastUtil.show("已接受调价");
                        if (listen != null) {
                            listen.onItemChoose(position, bean, pricedapter);
                        }
                    });
                } else if (bean.getStatus() == 1) {
                    btn_accept.setEnabled(false);
                    btn_accept.setBackgroundResource(R.drawable.edit_ffee_background);
                    btn_accept.setText("已接受");
                } else if (bean.getStatus() == 2) {
                    btn_accept.setEnabled(false);
                    btn_accept.setBackgroundResource(R.drawable.edit_ffee_background);
                    btn_accept.setText("已拒绝");
                }
            }
        };
        recyclerView.setAdapter(pricedapter);
    }

    public interface OnAddressChoose {
        void onItemChoose(int position, BeanAddress bean);
    }

    /**
     * Shows the caller's addresses with the selected one marked; tapping a row moves the selection
     * flag on the caller's own list and reports the row.
     */
    public void showAddress(Activity mContext, List<BeanAddress> listAddress, OnAddressChoose listen) {
        dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = DimenTool.getHeightPx(mContext) / 2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_choose_coal, null, false);
        dialog.getWindow().setContentView(view);
        TextView txt_title = view.findViewById(R.id.txt_dialog_title);
        ImageView img_close = view.findViewById(R.id.img_dialog_close);
        txt_title.setText("送至");
        img_close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        Button btn_address = view.findViewById(R.id.dialog_check);
        btn_address.setText("新增地址");
        // For user type 2 the add-address button is hidden, so those users can only choose from
        // the existing list.
        if (App.getUserType() == 2){
            btn_address.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        addressAdapter = new BaseRecyclerAdapter<BeanAddress>(listAddress, R.layout.item_address_receiv) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanAddress bean, int position) {
                ImageView img_location = holder.findViewById(R.id.img_location);
                ImageView img_check = holder.findViewById(R.id.img_check);
                // Null address or remark fields render as empty text rather than the word null.
                holder.text(R.id.txt_address, bean.getAddress() == null ? "" : bean.getAddress());
                holder.text(R.id.txt_name, bean.getRemark() == null ? "" : bean.getRemark());
                View viewLine = holder.findViewById(R.id.view_line);
                // The separator line is hidden above the first row only, so lines appear between
                // rows and not at the top.
                if (position == 0) {
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }
                // The selected row gets the filled location icon and the check mark; every other
                // row is reset to the plain icon, as recycled rows may still show the old state.
                if (bean.isSelect()) {
                    img_location.setImageResource(R.mipmap.coordinates_fill);
                    img_check.setVisibility(View.VISIBLE);
                } else {
                    img_location.setImageResource(R.mipmap.ico_coordinates);
                    img_check.setVisibility(View.GONE);
                }
                RelativeLayout rl_address = holder.findViewById(R.id.rl_address);
                rl_address.setOnClickListener(v -> {
                    // Clears the first selected entry and stops, which keeps at most one row
                    // selected as long as the list came in with at most one. Example: A selected,
                    // B not; tapping B clears A, marks B, sets addressPosition to 1 and reports
                    // (1, B).
                    for (int i = 0; i < listAddress.size(); i++) {
                        if (listAddress.get(i).isSelect()) {
                            listAddress.get(i).setSelect(false);
                            break;
                        }
                    }
                    addressPosition = position;
                    listAddress.get(position).setSelect(true);
                    if (listen != null) {
                        listen.onItemChoose(addressPosition, listAddress.get(addressPosition));
                    }
                });
            }
        };
        recyclerView.setAdapter(addressAdapter);
        // Opens the address list with INTENTTAG set to commitOrder under request code 101, so the
        // calling activity handles the new address in onActivityResult for 101.
        btn_address.setOnClickListener(v -> {
            mContext.startActivityForResult(new Intent(mContext, AddressListActivity.class)
                    .putExtra("INTENTTAG", "commitOrder"), 101);
        });
    }


    /**
     * Shows goods in a bottom sheet; tapping a row opens that item's detail screen while the sheet
     * stays open until its close area is tapped.
     */
    public void showMapGoods(Activity mContext, List<BeanMallGoods> list) {
        dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = DimenTool.getHeightPx(mContext) / 2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_map_goods, null, false);
        dialog.getWindow().setContentView(view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayout ll_close = view.findViewById(R.id.ll_close);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.color.dd));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(manager);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<BeanMallGoods>(list, R.layout.item_mall) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanMallGoods model, int position) {
                holder.text(R.id.txt_name, model.getGoodsName() == null ? "-" : model.getGoodsName());
                holder.text(R.id.txt_hots, model.getGoodsName() == null ? "-" : model.getGoodsName());
                holder.text(R.id.txt_liu, model.getGoodsName() == null ? "-" : model.getGoodsName());
                // The price is shown through String.valueOf, without the two-decimal formatting
                // used for the detail screen below.
                holder.text(R.id.txt_price, String.valueOf(model.getPrice()));

                TextView txt_goodsType = holder.findViewById(R.id.img_goodType);
                txt_goodsType.setText(model.getCompanyName() == null ? "" : model.getCompanyName());
                // Colors are looked up through getResources().getColor on the activity, picking
                // one of the two pairs by row parity.
                txt_goodsType.setBackgroundResource(drawables[position % 2]);
                txt_goodsType.setTextColor(mContext.getResources().getColor(colors[position % 2]));
                ImageView goods_img = holder.findViewById(R.id.img_goods);
                txt_goodsType.setVisibility(View.GONE);
                // Rows without an image URL get the placeholder drawable; setting it explicitly
                // also clears an image left by a recycled row.
                if (!TextUtils.isEmpty(model.getImgUrls())) {
                    GlideUtils.Load(mContext, model.getImgUrls(), goods_img);
                } else {
                    goods_img.setImageResource(R.drawable.image_loading);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Passes the goods id as INTENTTAG and the price run through FormatUtil.f22 as
        // INTENTVALUE; both are read from the list by the clicked position.
        adapter.setOnItemClickListener((parent, view1, position, id) -> {
            mContext.startActivity(new Intent(mContext, GoodsInfoActivity.class)
                    .putExtra("INTENTTAG", list.get(position).getGoodsId())
                    .putExtra("INTENTVALUE", FormatUtil.f22(list.get(position).getPrice())));
        });
        ll_close.setOnClickListener(v -> {
            dissMissDialog();
        });
    }

    /**
     * Lives on the shared instance. showAgreement resets it, since each dialog opens with its box
     * unticked.
     */
    boolean hasChecked = false;

    /**
     * Receives whether the box was ticked at the moment the confirm button was tapped.
     */
    public interface OnAgreement {
        void onAgreement(boolean isAgree);
    }

    /**
     * Shows a web page in a bottom sheet with an optional tick box and a confirm button; listener
     * must not be null, as the button calls it without a check.
     */
    public void showAgreement(Activity mContext, String url, boolean isShowAgreement, OnAgreement listener) {
        hasChecked = false;
        dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = DimenTool.getHeightPx(mContext) / 2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_agreement, null, false);
        dialog.getWindow().setContentView(view);
        BridgeWebView webView = view.findViewById(R.id.webView);
        ImageView img_close = view.findViewById(R.id.img_close);
        Button btn_agreement = view.findViewById(R.id.btn_agreement);
        CheckBox checkBox_agreement = view.findViewById(R.id.check_agreement);
        RelativeLayout rl_agreement = view.findViewById(R.id.rl_agreement);
        // When isShowAgreement is false the tick box row is hidden, so hasChecked stays false and
        // every confirm tap reports false with the prompt toast.
        rl_agreement.setVisibility(isShowAgreement ? View.VISIBLE : View.GONE);
        // Keeps the tick state in the shared field, which the confirm button reads at tap time.
        checkBox_agreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            hasChecked = isChecked;
        });
        // The dialog is not closed here in either case; closing is left to the listener or the
        // close icon.
        btn_agreement.setOnClickListener(v -> {
            if (hasChecked) {
                listener.onAgreement(true);
            } else {
                listener.onAgreement(false);
                ToastUtil.show("请先同意协议");
            }
        });
        img_close.setOnClickListener(v -> {
            dissMissDialog();
        });
        // The page is loaded last, after all views are wired, into the bridge web view from the
        // layout.
        webView.loadUrl(url);
    }

    /**
     * onTranceChang gets each non-empty edit of the new freight price plus the view in which to
     * write a derived price; onCommitListener gets the trimmed new price and that derived text.
     */
    public interface OnTranceChange {
        void onTranceChang(String s, TextView txt_newfree_price);

        void onCommitListener(String s, String toString);
    }

    /**
     * Shows the current price, freight and derived price, lets the user type a new freight price,
     * and leaves the derived value to the listener to compute and write into txt_newfree_price.
     */
    public void showChangeFreightRate(Activity mContext, String price, String tranPrice, String freePrice, OnTranceChange listener) {
        dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = DimenTool.getHeightPx(mContext) / 2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_freight_rate, null, false);
        dialog.getWindow().setContentView(view);
        Button btn_commit = view.findViewById(R.id.btn_commit);
        ImageView imageView = view.findViewById(R.id.img_dialog_close);
        EditText edit_new_price = view.findViewById(R.id.edit_new_price);
        TextView txt_price = view.findViewById(R.id.txt_price);
        TextView txt_tran_price = view.findViewById(R.id.txt_trans_price);
        TextView txt_free_price = view.findViewById(R.id.txt_free_price);
        TextView txt_newfree_price = view.findViewById(R.id.txt_new_free_price);
        // Null inputs show as empty text so the labels never read null.
        txt_price.setText(price == null ? "" : price);
        txt_tran_price.setText(tranPrice == null ? "" : tranPrice);
        txt_free_price.setText(freePrice == null ? "" : freePrice);
        btn_commit.setOnClickListener(v -> {
            // An empty field shows a prompt and the listener is not called.
            if (TextUtils.isEmpty(edit_new_price.getText().toString())) {
                ToastUtil.show("请输入新运价");
            } else if (listener != null) {
                listener.onCommitListener(edit_new_price.getText().toString().trim(), txt_newfree_price.getText().toString().trim());
            }
        });
        // RxBinding's textChanges emits the current text on subscribe and then on every edit; the
        // first, empty value is dropped by the length check, and clearing the field leaves the
        // derived price as it was last written.
        RxTextView.textChanges(edit_new_price).subscribe(charSequence -> {
            if (charSequence.length() > 0 && listener != null) {
                listener.onTranceChang(charSequence.toString(), txt_newfree_price);
            }
        });
        imageView.setOnClickListener(v -> {
            dissMissDialog();
        });
    }

    /**
     * Receives the chosen reasons joined with commas, or an empty string when none is ticked.
     */
    public interface OnReasonChoose {
        void onReasonChoose(String reason);
    }

    /**
     * Shows a fixed set of cancel reasons with check boxes plus a free-text reason, then reports
     * the ticked ones as one comma-joined string.
     */
    public void showReason(Activity mContext, OnReasonChoose listener) {
        dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = DimenTool.getHeightPx(mContext) / 2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_reason, null, false);
        dialog.getWindow().setContentView(view);
        ImageView img_close = view.findViewById(R.id.img_dialog_close);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        Button btn_commit = view.findViewById(R.id.btn_commit);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The four fixed reasons occupy indexes 0 to 3; index 4 starts blank and is filled from
        // the text field, which the bind code and the commit check both address by that index.
        String[] strs = {"不需要了", "煤质太差", "物流太慢", "服务不周全", ""};
        List<BeanReason> list = new ArrayList<>();
        for (int i = 0; i < strs.length; i++) {
            BeanReason reason = new BeanReason();
            reason.setReason(strs[i]);
            reason.setChecked(false);
            list.add(reason);
        }
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<BeanReason>(list, R.layout.item_reason) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, BeanReason bean, int position) {
                View diliver_line = holder.findViewById(R.id.diliver_line);
                EditText edit_reason = holder.findViewById(R.id.edit_reason);
                TextView txt_reason = holder.findViewById(R.id.txt_reason);
                CheckBox checkBox_reason = holder.findViewById(R.id.checkbox_reason);
                txt_reason.setText(bean.getReason() == null ? "" : bean.getReason());
                // Only the first row shows the divider line.
                if (position == 0) {
                    diliver_line.setVisibility(View.VISIBLE);
                } else {
                    diliver_line.setVisibility(View.GONE);
                }
                // Rows 0 to 3 hide the text field and row 4 shows it, matching the free-text slot
                // in strs.
                if (position < 4) {
                    edit_reason.setVisibility(View.GONE);
                } else {
                    edit_reason.setVisibility(View.VISIBLE);
                }
                // Restores the tick from the bean on each bind, since rows are recycled and would
                // otherwise keep another row's state.
                checkBox_reason.setChecked(bean.isChecked());
                checkBox_reason.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        list.get(position).setChecked(true);
                    } else {
                        list.get(position).setChecked(false);
                    }
                });
                // A new watcher is added on every bind of the row; each writes typed text into the
                // bean at its position.
                edit_reason.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only non-empty text is stored, so clearing the field does not blank the
                        // stored reason.
                        if (!TextUtils.isEmpty(s.toString())) {
                            list.get(position).setReason(s.toString());
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        img_close.setOnClickListener(v -> {
            dissMissDialog();
        });
        btn_commit.setOnClickListener(v -> {
            // A ticked free-text row with no typed reason blocks the commit with a prompt.
            if (list.get(4).isChecked() && TextUtils.isEmpty(list.get(4).getReason())) {
                ToastUtil.show("请输入取消原因");
                return;
            }
            // Appends each ticked reason plus a comma in list order: ticking rows 0 and 2 builds
            // the two reasons with a trailing comma, which the next step trims to one separating
            // comma.
            StringBuffer buffer = new StringBuffer();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).isChecked()) {
                    buffer.append(list.get(i).getReason() + ",");
                }
            }
            String reasons = buffer.toString();
            if (listener != null) {
                // drop the trailing comma, if any reason was chosen
                listener.onReasonChoose(reasons.isEmpty() ? reasons : reasons.substring(0, reasons.length() - 1));
            }
        });
    }

    /**
     * 强制更新
     *
     * @param mContext
     * @param type     0不强制更新 1 强制更新
     */
    public void showUpdate(BaseActivity mContext, int type, BeanVersionUtil bean) {
        dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Dialog.setCanceledOnTouchOutside(true) also turns cancelable on, so setCancelable must
        // come after it; in this order, type 1 ends up not cancelable and outside touches do
        // nothing.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(type == 1 ? false : true);
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = DimenTool.getHeightPx(mContext) / 2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_forceupdate, null, false);
        dialog.getWindow().setContentView(view);
        TextView tx_msg = view.findViewById(R.id.tx_msg);
        Button btn_force = view.findViewById(R.id.btn_force);
        Button btn_miss = view.findViewById(R.id.btn_miss);
        // A null update log shows as a dash.
        tx_msg.setText(bean.getUpdateLog() == null ? "-" : bean.getUpdateLog());
        btn_force.setText(type == 0 ? "更新！" : "强制更新！");
        btn_force.setOnClickListener(v -> {
            // Without storage read permission the tap only requests read and write under request
            // code 7; nothing downloads until the user grants and taps again.
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (!(checkCallPhonePermission == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        7);
            } else {
                // A non-empty download URL on the bean is required to start; the download itself
                // is given Constants.DOWNLOADAPPURL, Constants.APKNAME and a notification text.
                if (!TextUtils.isEmpty(bean.getDownloadUrl())) {
                    DownloadManagerUtil downloadManagerUtil = new DownloadManagerUtil(mContext);
                    // A non-zero id in Constants.downloadId marks an earlier task, which is
                    // cleared before the new one starts; the new id is stored globally for the
                    // next tap.
                    if (Constants.downloadId != 0) {
                        downloadManagerUtil.clearCurrentTask(Constants.downloadId);
                    }
                    Constants.downloadId = downloadManagerUtil.download(Constants.DOWNLOADAPPURL, Constants.APKNAME, "正在下载apk");
                } else {
                    ToastUtil.show("出错了,下载地址是空的");
                }
            }
        });
        // For type 1 the activity that owns the dialog is finished; for type 0 only the dialog
        // closes.
        btn_miss.setOnClickListener(v -> {
            if (type == 1) {
                mContext.finish();
            } else {
                dissMissDialog();
            }
        });
    }


    /**
     * Launches the system package installer on apkFile; it does nothing when downApkPath is empty
     * and relies on getUriForFile for the data URI.
     */
    private void installApk(Activity mContext, String downApkPath, File apkFile) {
        if (!TextUtils.isEmpty(downApkPath)) {
            Intent intentApk = new Intent(Intent.ACTION_VIEW);
            intentApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The installer is handed a content URI on newer systems, so it needs the read grant
            // to open the file.
            intentApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentApk.setDataAndType(getUriForFile(mContext, apkFile), "application/vnd.android.package-archive");
            mContext.startActivity(intentApk);
        }
    }

    /**
     * Throws NullPointerException at once on a null context or file, rather than failing later
     * inside FileProvider or Uri.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Acts only on a showing dialog and clears the field afterwards, so a second call, or a call
     * after the user closed the dialog, is a no-op.
     */
    public void dissMissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Carries the new and the old price as doubles.
     */
    public interface OnTracePrice {
        void onPriceChange(double newPrice, double oldPrice);
    }

    /**
     * Carries a list position and the reason text at that position.
     */
    public interface OnReason {
        void onItemChoose(int position, String reason);
    }
}
