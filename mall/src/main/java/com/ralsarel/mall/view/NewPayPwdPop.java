/*
 * Moves NoKeyboardPop's keypad under a pop_pay_pwd layout and redraws six password places on every
 * key press.
 */
package com.ralsarel.mall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsarel.mall.R;

/**
 * The pay-password popup: six masked places over NoKeyboardPop's keypad; it closes by itself
 * after the sixth digit, and getPwd() then holds the password.
 */
public class NewPayPwdPop extends NoKeyboardPop {

    public NewPayPwdPop(Context context) {
        super(context, null);
        // Read before setContentView replaces it, so the same keypad view can be placed inside the
        // new layout.
        View keys = getContentView();
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_pay_pwd, null);
        TextView txtPwd = view.findViewById(R.id.txt_pay_pwd);
        view.addView(keys);
        // With two digits typed this shows two filled then four hollow places. It works for
        // password lengths 0 to 6.
        setItemClickListener((pwd, isAdd) -> txtPwd.setText("●●●●●●".substring(0, pwd.length()) + "○○○○○○".substring(pwd.length())));
        setContentView(view);
    }
}
