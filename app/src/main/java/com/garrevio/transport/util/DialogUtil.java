/*
 * Builds two kinds of dialog from an activity: a confirm box that opens the dialer on the
 * supervisor's number, and a window pinned to the screen's bottom edge.
 */
package com.garrevio.transport.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.garrevio.transport.network.response.Contacter;

public class DialogUtil {

    /**
     * Offers to dial the transport supervisor held by CommonInfo.
     */
    public static void showCall(Activity activity) {
        // The contact is read once, when the dialog is built, so the number dialed is the number
        // shown.
        Contacter contacter = CommonInfo.getInstance().getContacter();
        new AlertDialog.Builder(activity)
                .setTitle("联系运力主管")
                .setMessage(contacter.getName() + " " + contacter.getMobile())
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contacter.getMobile()))))
                .show();
    }

    /**
     * A shown, full-width dialog of the given height at the bottom of the screen; the caller sets
     * its content view.
     */
    public static Dialog getBottomDialog(Activity activity, int height) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The attributes are changed after show(), on the window the shown dialog uses.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is in pixels; for example, 600 gives a 600 px tall panel whatever the screen
        // size.
        params.height = height;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }
}
