/*
 * A horizontal scroll row that snaps when the finger lifts, either fully open to reveal
 * mScrollWidth pixels or fully closed. A near-stationary touch counts as a click. The listener is
 * told whenever the row snaps open.
 */
package com.ralsarel.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SwipeItemView extends HorizontalScrollView{

    private OnSlideListener mIonSlidingButtonListener;

    private int mScrollWidth;

    public SwipeItemView(Context context) {
        this(context,null);
    }

    public SwipeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mScrollWidth==0){
            // Unless setScrollWidth is called before the first layout, the reveal width defaults
            // to the view's measured height.
            mScrollWidth = getMeasuredHeight();
        }
    }

    int downX=0;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX=x;
                break;
            case MotionEvent.ACTION_UP:
                // Snaps at the half-way point: with a width of 120, a scroll of 60 opens the row
                // and 59 closes it.
                if (getScrollX()>=mScrollWidth/2){
                    showDeleteView();
                }else {
                    smoothReset();
                }
                // A finger that moved less than 3 px between down and up counts as a tap.
                if(Math.abs(x-downX)<3){
                    performClick();
                }
               // Consuming the up event here skips HorizontalScrollView's own fling, so only the
               // snap scroll runs; move events still reach super and scroll the row.
               return true;
        }
        return super.onTouchEvent(ev);
    }

    private void showDeleteView(){
        smoothScrollTo(mScrollWidth,0);
        if (mIonSlidingButtonListener != null) {
            mIonSlidingButtonListener.onDeleteViewShown(this);
        }
    }

    public void smoothReset(){
        smoothScrollTo(0,0);
    }

    public void hideDeleteView(){
        smoothScrollTo(0,0);

    }



    /**
     * Unlike smoothReset and hideDeleteView, this jumps closed without animating.
     */
    public void reset(){
        scrollTo(0,0);
    }
    
    public void setScrollWidth(int w){
        mScrollWidth = w;
    }

    /**
     * 显示删除view时
     */
    public interface OnSlideListener{
        void onDeleteViewShown(View deleteView);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener){
        mIonSlidingButtonListener = onSlideListener;

    }
}
