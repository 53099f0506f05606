/*
 * Shows a numeric keypad in a full-width popup and collects up to six characters into pwdBuilder.
 * Each key gets a touch listener that holds its index. On touch down, the key's label is appended
 * or, for the delete key, the last character is removed, and the listener hears the new string.
 * The popup closes itself once the sixth character arrives.
 */
package com.ralsarel.mall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsarel.mall.R;

public class NoKeyboardPop extends PopupWindow {



    TextView tvOne;
    TextView tvTwo;
    TextView tvThree;
    TextView tvFour;
    TextView tvFive;
    TextView tvSix;
    TextView tvSeven;
    TextView tvEight;
    TextView tvNine;
    TextView tvZero;
    TextView tvDel;


    Context context;
    public StringBuilder pwdBuilder;
    ItemClickListener listener;
    TextView[] tvNums = null;

    public NoKeyboardPop(Context context,String string) {
        super();
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_num_input, null);
        tvOne = view.findViewById(R.id.tvOne);
        tvTwo = view.findViewById(R.id.tvTwo);
        tvThree = view.findViewById(R.id.tvThree);
        tvFour = view.findViewById(R.id.tvFour);
        tvFive = view.findViewById(R.id.tvFive);
        tvSix = view.findViewById(R.id.tvSix);
        tvSeven = view.findViewById(R.id.tvSeven);
        tvEight = view.findViewById(R.id.tvEight);
        tvNine = view.findViewById(R.id.tvNine);
        tvZero = view.findViewById(R.id.tvZero);
        tvDel =view.findViewById(R.id.tvDel);
        // The order only fixes each key's index; what a key does comes from its label text in the
        // layout.
        tvNums = new TextView[]{
                tvOne,
                tvTwo,
                tvThree,
                tvFour,
                tvFive,
                tvSix,
                tvSeven,
                tvEight,
                tvNine,
                tvZero,
                tvDel
        };
        // The capacity of 6 matches the limit. An initial string is kept as given, even when it is
        // already six or more characters long, and such a string blocks further digits.
        pwdBuilder = new StringBuilder(6);
        if(string != null){
            pwdBuilder.append(string);
        }


        for(int i= 0;i<tvNums.length;i++){
            tvNums[i].setOnTouchListener(new MyOnTouchListener(i));
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    public String getPwd(){
        return pwdBuilder.toString();
    }


    public interface ItemClickListener{
        void onNuberClick(String pwd,boolean isAdd);
    }

    public class MyOnTouchListener implements View.OnTouchListener{
        private int pos  = -1;

        MyOnTouchListener(int pos) {
            this.pos = pos;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                String num = tvNums[pos].getText().toString();
                // A key with an empty label is ignored.
                if(num.equals("")){
                    return false;
                }
                int currentPos = pwdBuilder.length();
                 // The delete label removes one character and reports isAdd as false; on an empty
                 // builder nothing happens and the listener is not called.
                 if(num.equals("删除")){
                    //删除密码；
                    if(currentPos > 0){
                        pwdBuilder.deleteCharAt(currentPos - 1);
                        if(listener != null){
                            listener.onNuberClick(pwdBuilder.toString(),false);
                        }
                    }
                }else {
                    if(currentPos < 6){
                        pwdBuilder.append(num);
                        if(listener != null){
                            listener.onNuberClick(pwdBuilder.toString(),true);
                        }
                        // currentPos is the length before the append, so 5 means the sixth
                        // character was just added. For "12345", the listener receives "123456"
                        // before the popup dismisses.
                        if(currentPos == 5){
                            NoKeyboardPop.this.dismiss();
                        }
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the key's own pressed state and
            // click handling still run.
            return false;
        }
    }
}
