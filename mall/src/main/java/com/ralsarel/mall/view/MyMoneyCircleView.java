/*
 * Draws a ring split into coloured arcs, one per percentage, with a two-line amount label centred
 * inside it. Callers chain setPercent, setColor and setAmount, then call build. build either
 * redraws at once or runs an animator that grows every arc from zero to full size over one second.
 * onSizeChanged derives the square that both drawCycle and drawText position against, so the view
 * must be sized before it can draw.
 */
package com.ralsarel.mall.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ralsarel.mall.R;
import com.ralsarel.mall.util.DimenTool;

public class MyMoneyCircleView extends View {


    private String mCenterText_content;
    private String mCenterText_title = "总金额";

    public static final int DEFAULT_WIDTH = 9;
    public static final int DEFAULT_RADIUS = -1;
    public static final int DEFAULT_ANGLE = 0;
    public static final int DEFAULT_ANIM_DURATION = 1000;
    /**
     * Holds color resource IDs, not color values; drawCycle resolves each one through
     * getResources().getColor, so setColor must also receive resource IDs.
     */
    private int[] mColor = {R.color.color_keyong,R.color.color_donjie,R.color.color_yingfu};
    int mStartAngle;

    private float mCircleWidth;
    private float mRadius;

    /**
     * animator
     */
    private boolean mAnimEnable;

    /**
     * Fractions of a full turn, so 0.25 gives a 90 degree arc; the ring closes only when the
     * values sum to 1.
     */
    private float mPercent[] = {0.5f,0.5f};
    private float mProgress = 1f;

    private int textColor = 0xff13c2c2;
    private SpannableString spannableString;
    private Paint textPaint;
    private Paint cyclePaint;
    RectF mCirRect;
    public MyMoneyCircleView(Context context) {
        this(context, null);
    }

    public MyMoneyCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMoneyCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index within the styleable: 0 is the start angle, 1 the radius, 2
        // the stroke width and 3 the animation flag.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.circlePercentView);
        mStartAngle = ta.getInt(0, DEFAULT_ANGLE);
        mCircleWidth = ta.getDimension(2, DEFAULT_WIDTH);
        mRadius = ta.getInt(1, DEFAULT_RADIUS);
        mAnimEnable = ta.getBoolean(3, false);
        ta.recycle();
        initPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A radius of -1 means fit the view. For 300 by 200 with a 9 px stroke it becomes 200/2 -
        // 9 = 91. Once replaced, the radius is no longer -1, so later size changes keep the first
        // value.
        if(mRadius == DEFAULT_RADIUS){
            mRadius = Math.min(w,h)/2 - mCircleWidth;
        }
        // Centres a square of side 2 * radius in the view; the stroke is drawn straddling this
        // outline.
        mCirRect = new RectF(w/2 - mRadius,h/2 - mRadius,w/2 + mRadius, h/2 + mRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCycle(canvas);
        drawText(canvas);
    }

    private void initPaint(){
        cyclePaint = new Paint();
        cyclePaint.setAntiAlias(true);
        cyclePaint.setStyle(Paint.Style.STROKE);
        cyclePaint.setStrokeWidth(mCircleWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(DimenTool.dip2px(getContext(),2));


    }

    private void drawCycle(Canvas canvas){
        if(mPercent == null){
            return;
        }

        // Every percentage needs a color at the same index, so fewer colors than percentages is
        // rejected before anything is drawn.
        if(mColor.length < mPercent.length){
            throw new IndexOutOfBoundsException("You need setColor with the same length of percent");
        }
        float  offestAngle = mStartAngle;
        for(int i = 0;i<mPercent.length;i++){
            cyclePaint.setColor(getResources().getColor(mColor[i]));
            float angle = mPercent[i]*360f;
            // Only the sweep is scaled by progress, while the offset below advances by the full
            // angle. During animation each arc therefore grows from its final starting point. With
            // start 0 and {0.5, 0.5}, the arcs start at 0 and 180 degrees.
            canvas.drawArc(mCirRect, offestAngle, angle * mProgress, false, cyclePaint);
            offestAngle += angle;
        }
    }

    private void drawText(Canvas canvas){


        if(TextUtils.isEmpty(mCenterText_content)){
            return;
        }

        // The metrics reflect the paint's current size, which after the first draw is the size
        // left by the previous draw.
        Paint.FontMetricsInt textFontMetricsInt = textPaint.getFontMetricsInt();
        // Subtracting the font's top and bottom centres the text box on the ring's centre line.
        // The title then sits 50 px above that line and the amount 20 px below it.
        float baseLine = (mCirRect.bottom + mCirRect.top - textFontMetricsInt.bottom - textFontMetricsInt.top) / 2;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DimenTool.dip2px(getContext(),12));
        canvas.drawText(mCenterText_title,mCirRect.centerX(), baseLine - 50, textPaint);
        textPaint.setTextSize(DimenTool.dip2px(getContext(),20));


        // Strings over three characters, other than "0.00", are split so that the last two
        // characters are drawn smaller.
        if(!TextUtils.isEmpty(mCenterText_content) && mCenterText_content.length()>3){
            //不等于0
            if (!TextUtils.equals("0.00",mCenterText_content)){
                // For "123.45" this gives "¥123." at 20 dp and "45" at 12 dp.
                String bigText = "¥"+mCenterText_content.substring(0,mCenterText_content.length() - 2);
                //获取价格text的宽度
                float textWith = textPaint.measureText(bigText);
                canvas.drawText(bigText,mCirRect.centerX(), baseLine + 20, textPaint);
                textPaint.setTextSize(DimenTool.dip2px(getContext(),12));

                float right2With = textPaint.measureText("00");
                // With centre alignment, the small part is centred half the big text's width plus
                // half the width of "00" to the right of centre, which places it just after the
                // big text.
                canvas.drawText(mCenterText_content.substring(mCenterText_content.length()-2,mCenterText_content.length()),mCirRect.centerX()+textWith/2+right2With/2, baseLine + 20, textPaint);
            }else {
                canvas.drawText(mCenterText_content,mCirRect.centerX(), baseLine + 20, textPaint);
            }
        }else {
            canvas.drawText(mCenterText_content,mCirRect.centerX(), baseLine + 20, textPaint);

        }

    }

    /**
     * Keeps the passed array as given; nothing redraws until build is called, as with the other
     * setters.
     */
    public MyMoneyCircleView setPercent(@FloatRange(from = 0,to = 1) float... percent){
        mPercent = percent;
        return this;
    }

    public MyMoneyCircleView setColor(int... colors){
        mColor = colors;
        return this;
    }



    public MyMoneyCircleView setAmount(String amount){
        mCenterText_content = amount;
        return this;
    }
    public MyMoneyCircleView setAnimaEnable(boolean isEnable){
        mAnimEnable = isEnable;
        return this;
    }

    public MyMoneyCircleView setAmount(SpannableString spannableString){
        this.spannableString = spannableString;
        return this;
    }

    /**
     * Redraws the view, animating the arcs when animation is enabled.
     */
    public void build(){
        if(mAnimEnable){
            // Each frame stores the decelerated fraction in mProgress and invalidates, so
            // drawCycle repaints the arcs at that fraction; the last frame leaves mProgress at 1.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1f);
            valueAnimator.setDuration(DEFAULT_ANIM_DURATION);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            valueAnimator.start();
        }else {
            invalidate();
        }
    }

}
