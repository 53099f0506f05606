/*
 * Draws a map marker label as a bitmap: a rounded bubble with a downward pointer, filled with a
 * color chosen from the bean's subType, holding the bean's shortened title followed by its
 * subTitle, and, when status is 2, a red circle with a one-character label at the left.
 * convertCoalToBitmap measures both texts first to size the bubble, then builds the outline path,
 * then draws the circle and texts, centering each one vertically with getBaseLineY. The result is
 * kept in the shared temBitmap, which the next call recycles.
 */
package com.ralsarel.mybmall_flutter.goodsMap

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface

import com.blankj.utilcode.util.ConvertUtils

import kotlin.math.roundToInt

@SuppressLint("StaticFieldLeak")
object BitmapHelper {
    /**
     * Holds the last bitmap returned; each call recycles it before drawing a new one, so a caller
     * must be done with a returned bitmap before calling convertCoalToBitmap again.
     */
    var temBitmap: Bitmap? = null
    private fun getBaseLineY(bgRect: RectF, paint: Paint): Float {
        // 计算baseline
        var fontMetrics = paint.getFontMetrics()
        var centerY = bgRect.centerY()
        // Shifts the box center down by half the font height minus the bottom extent, so the
        // glyphs sit centered; e.g. top -40, bottom 10 and centerY 42 give 42 + (25 - 10) = 57,
        // and the text spans 17 to 67 around 42.
        var baseline = centerY + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        return baseline
    }

    private fun changeNameLength(name: String): String {
        var needName = name

        // Names over six characters keep their first five plus an ellipsis, so "ABCDEFG" becomes
        // "ABCDE..."; a six-character name is kept whole.
        if (name.length > 6) {
            needName = name.substring(0, 5) + "..."
        }
        return  needName
    }

    fun convertCoalToBitmap(bean: MarkerBean): Bitmap {

        val required: String = bean.subTitle
        val  needName: String = changeNameLength(bean.title)
        val stopCircleColor: Int  = 0xFFF55E5C.toInt()
        val textBgColor: Int = getBgColor(bean)
        val textFont = ConvertUtils.dp2px(14f).toFloat()
        val hasStop: Boolean = bean.status === 2
        val bgHeight: Int = ConvertUtils.dp2px(28f)
        val bgRadius: Int = bgHeight / 2
        // dotSize is in pixels, not dp: a 28dp bubble at 3x density gives bgRadius 42 and a circle
        // radius of 32.
        val dotSize = bgRadius - 10
        val textPadding: Int = ConvertUtils.dp2px(4f)
        // 文字的画笔
        val textPeint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DEV_KERN_TEXT_FLAG)
        textPeint.textSize = textFont
        val titleSize = textPeint.measureText(needName)
        val requiredSize = textPeint.measureText(required)
        // Width sums the stop circle's diameter when shown, both text widths, 16dp of margin and
        // the 4dp gap between title and subtitle; e.g. at 3x density with no stop, text widths 50
        // and 40 give 50 + 40 + 48 + 12 = 150.
        val width: Int =
                (((if (hasStop) bgRadius * 2 else 0) + titleSize + requiredSize + ConvertUtils.dp2px(
                        16f
                ) + textPadding).roundToInt())
        if(temBitmap != null && !temBitmap!!.isRecycled) {
            temBitmap?.recycle()
            temBitmap = null
        }
        // The bitmap is 10dp wider and 8dp taller than the bubble; the extra height lies below the
        // bubble, where the pointer and shadow are drawn.
        temBitmap = Bitmap.createBitmap(
                width + ConvertUtils.dp2px(10f),
                bgHeight + ConvertUtils.dp2px(8f),
                Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(temBitmap?:return temBitmap!!)
        val textLeft = if (hasStop) (bgRadius * 2).toFloat() else 0f
        // 背景气泡的画笔
        val bgPaint = Paint()
        bgPaint.isAntiAlias = true
        bgPaint.color = textBgColor
        bgPaint.style = Paint.Style.FILL_AND_STROKE
        // Shadow blurs 3dp and is shifted 1dp down, in semi-transparent black.
        bgPaint.setShadowLayer(
            ConvertUtils.dp2px(3f).toFloat(),
            0f,
            ConvertUtils.dp2px(1f).toFloat(),
            Color.parseColor("#4D000000")
        )
        bgPaint.strokeWidth = 1f
        var path = Path()
        path.offset(10f,10f)
        path.moveTo(bgRadius + ConvertUtils.dp2px(1f).toFloat(), 0f)
        //上
        // 上
        path.lineTo((width - bgRadius - ConvertUtils.dp2px(1f)).toFloat() , 0f)
        //右侧弧形
        path.arcTo(
                RectF(
                (width - 2 * bgRadius).toFloat(),
                0f,
                width.toFloat(),
                bgHeight.toFloat()
            ),
            270f,
            180f
        )
        //下
        path.lineTo(
            width / 2 + 10f,
            bgHeight.toFloat())
        // The pointer is a triangle 20 pixels wide on the bubble's bottom edge, reaching 20 pixels
        // below it at the horizontal center.
        path.lineTo(
            width / 2f,
            bgHeight + 20f)
        path.lineTo(width/ 2 -10f,
            bgHeight.toFloat())
        // 左下
        path.lineTo(
            (bgRadius + ConvertUtils.dp2px(1f)).toFloat(),
            bgHeight.toFloat()
        )
        //左侧弧形
        path.arcTo(
                RectF(
                10f,
                0f,
                bgHeight.toFloat(),
                bgHeight.toFloat()
            ),
            90f,
            180f
        )

        canvas.drawPath(path, bgPaint)


        // Only the top and bottom of this rect affect getBaseLineY, so every text is centered in
        // the bubble's full height.
        val textRectF = RectF(
                bgRadius + ConvertUtils.dp2px(1f).toFloat(),
                0f,
                (width - bgRadius).toFloat() ,
                bgHeight.toFloat()
        )
        if (hasStop) {
            // The circle and its character share one center x, 5 pixels right of where the top
            // edge starts; center alignment puts the character in the middle of the circle.
            val circlePaint = Paint()
            circlePaint.color = stopCircleColor
            canvas.drawCircle(
                    (bgRadius + ConvertUtils.dp2px(1f) + 5).toFloat(),
                    bgRadius.toFloat(),
                    dotSize.toFloat(),
                    circlePaint
            )
            val stopTextPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DEV_KERN_TEXT_FLAG)
            stopTextPaint.textSize = textFont
            stopTextPaint.setTypeface(Typeface.DEFAULT)
            stopTextPaint.color = Color.parseColor("#ffffff")
            stopTextPaint.textAlign = Paint.Align.CENTER
            canvas.drawText("停", (bgRadius + ConvertUtils.dp2px(1f) + 5).toFloat(), getBaseLineY(textRectF, stopTextPaint), stopTextPaint)
        }

        textPeint.setTypeface(Typeface.DEFAULT_BOLD)
        textPeint.color = Color.parseColor("#ffffff")
        // The title starts 8dp after the stop circle, or 8dp from the left edge when there is
        // none.
        canvas.drawText(needName,  textLeft + ConvertUtils.dp2px(8f), getBaseLineY(textRectF, textPeint),textPeint)
        //绘制备注
        textPeint.setTypeface(Typeface.DEFAULT)
        textPeint.color = 0xccffffff.toInt()
        // The subtitle starts after the measured title width plus 4dp, the textPadding counted
        // into the width.
        canvas.drawText(
            required,
            textLeft + ConvertUtils.dp2px(8f) + ConvertUtils.dp2px(4f) + titleSize,
            getBaseLineY(textRectF, textPeint),
            textPeint
        )
        canvas.save()
        canvas.restore()

        return temBitmap!!
    }

    /**
     * subType 1 and 2 get fixed colors and any other value a third; all share alpha 0xCC, and
     * toInt keeps the 32 ARGB bits.
     */
    private fun getBgColor(bean: MarkerBean): Int {
        var color:Long
        when (bean.subType) {
            1 -> color = 0xCC1890FF
            2 -> color = 0xCC003170
            else -> color = 0xCCE35E20
        }
        return color.toInt()
    }
}
