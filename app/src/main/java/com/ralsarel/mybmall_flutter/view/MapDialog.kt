/*
 * Builds full-screen permission dialogs with transparent backgrounds from layout resources.
 * showMapPermission inflates dialog_map_permisstion. Its OK button saves "tips" before dismissing,
 * and its settings button opens this app's system details screen. The calendar and storage
 * variants only choose a message and pass it to showPerMissionDialog, which forwards each button
 * click to the caller's listener. Each dialog is shown first, and its window is then resized and
 * given its inflated content.
 */
package com.ralsarel.mybmall_flutter.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.ralsarel.mybmall_flutter.R

class MapDialog {

    /**
     * Naming the companion ShowDialog still allows calls such as
     * MapDialog.showMapPermission(activity).
     */
    companion object ShowDialog {
        /**
         * 地图权限弹窗
         *
         */
        fun showMapPermission(mContext: Activity) {
            val dialog = Dialog(mContext)
            val window = dialog.window
            if (window != null) {
                // The transparent background removes the default dialog frame, so only the
                // inflated layout is visible.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Tapping outside or pressing back closes the dialog without running either button's
            // handler.
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                val dialogLayoutParams = dialogWindow.attributes
                // MATCH_PARENT in both directions makes the window cover the screen, but the
                // change takes effect only once the params are reassigned below.
                dialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                dialogLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                dialogLayoutParams.gravity = Gravity.CENTER
                dialogWindow.attributes = dialogLayoutParams
                dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


                val layout =
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val vBottomSheetDialog =
                    layout.inflate(R.layout.dialog_map_permisstion, null, false)
                dialogWindow.setContentView(vBottomSheetDialog)


                // Both ids must exist in the inflated layout, because the listeners are set
                // without null checks.
                val txtOK = vBottomSheetDialog.findViewById<TextView>(R.id.txt_ok)
                val txtSetting = vBottomSheetDialog.findViewById<TextView>(R.id.txt_setting)
                txtOK.setOnClickListener {
                    // Only the OK button writes the value "tips" under key "tips" in preferences
                    // file "tips"; settings and outside dismissal write nothing.
                    saveStatus(mContext, "tips")
                    dialog.dismiss()
                }

                txtSetting.setOnClickListener {
                    dialog.dismiss()
                    val intent = Intent()
                    intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                    // A package: URI built from this app's name opens its own details page, where
                    // the user can grant permissions.
                    intent.data = Uri.fromParts("package", mContext.packageName, null)
                    mContext.startActivity(intent)
                }
            }
        }

        fun saveStatus(activity: Activity, tip: String) {
            // apply() writes asynchronously and overwrites any earlier value under the same key.
            val sp = activity.getSharedPreferences("tips", Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putString("tips", tip)
            editor.apply()
        }

        /**
         *
         * 日历读写权限弹窗
         * @param isRead true是读日历的权限弹窗，false是写日历权限弹窗
         * @param lisener
         */
        fun showCalPermission(mContext: Activity, isRead: Boolean, lisener: View.OnClickListener) {
            // isRead only selects the message text; both cases share the same dialog and listener.
            var content: String = if (isRead) {
                "读日历权限未被授权！"
            } else {
                "写日历权限未被授权！"
            }
            showPerMissionDialog(mContext, content, lisener)
        }

        /**
         * 按 保存图片
         */
        fun showStoragePermission(mContext: Activity, lisener: View.OnClickListener) {
            // The storage dialog always shows a fixed message and forwards clicks to the given
            // listener.
            showPerMissionDialog(mContext, "访问存储空间权限未被授权，图片无法保存！", lisener)
        }

        /**
         * Same full-screen setup as showMapPermission but with dialog_cal_permisstion and a
         * caller-supplied message; either button dismisses, saves nothing and passes its view to the
         * caller's listener.
         */
        private fun showPerMissionDialog(
            mContext: Activity,
            content: String,
            lisener: View.OnClickListener
        ) {
            val dialog = Dialog(mContext)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            dialog.show()
            val dialogWindow = dialog.window
            // If the dialog has no window, nothing is inflated and the listener is never called.
            dialogWindow?.run {
                val dialogLayoutParams = dialogWindow.attributes
                dialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                dialogLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                dialogLayoutParams.gravity = Gravity.CENTER
                dialogWindow.attributes = dialogLayoutParams
                dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


                val layout =
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val vBottomSheetDialog =
                    layout.inflate(R.layout.dialog_cal_permisstion, null, false)
                vBottomSheetDialog.findViewById<TextView>(R.id.txt_msg).text = content
                dialogWindow.setContentView(vBottomSheetDialog)


                val txtOK = vBottomSheetDialog.findViewById<TextView>(R.id.txt_ok)
                val txtSetting = vBottomSheetDialog.findViewById<TextView>(R.id.txt_setting)
                txtOK.setOnClickListener {
                    dialog.dismiss()
                    // The listener receives the clicked TextView after dismissal, so only its id
                    // tells OK apart from settings.
                    lisener.onClick(it)
                }

                txtSetting.setOnClickListener {
                    dialog.dismiss()
                    // The caller's listener runs before the settings screen is launched.
                    lisener.onClick(it)
                    val intent = Intent()
                    intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", mContext.packageName, null)
                    mContext.startActivity(intent)
                }
            }
        }
    }
}
