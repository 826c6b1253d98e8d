/*
 * Drawable that fills its bounds with white and clears a transparent circle whose diameter equals
 * the width, centred vertically. This leaves a round window through which content behind it shows.
 * Alpha and colour filter are set on srcPaint, which is also the layer paint, so they act on the
 * whole mask.
 */
package com.quavalio.component.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quavalio.component.user.R;

/**
 * @Description: 白色背景中挖出圆形透明区域
 */
public class MaskCarmeraDrawable extends Drawable {

    public Paint srcPaint;

    public Context context;

    public MaskCarmeraDrawable(Context context) {
        srcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        srcPaint.setColor(Color.WHITE);
        this.context = context;
    }

    /*
     * 核心源码在于这个 draw
     *
     * */
    @Override
    public void draw(@NonNull Canvas canvas) {

        //先保留画布属性   player view 宽高
        int width = getBounds().width();
        int height = getBounds().height();
        // Drawing into an offscreen layer keeps the CLEAR circle limited to the white fill painted
        // here, and the layer is then composited over whatever lies beneath.
        int srcSC = canvas.saveLayer(0, 0, width, height, srcPaint, Canvas.ALL_SAVE_FLAG);

        //是指颜色为 背景色
        canvas.drawColor(ContextCompat.getColor(context, R.color.white));
        //设置 图形模式为 清除
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //设置 透视 形状：)
        float radius = width / 2;
        // For width 300 and height 400, the circle has radius 150 and centre (150, 200).
        canvas.drawCircle(radius, height / 2, radius, srcPaint);

        //清除 刚才的透视形状
        srcPaint.setXfermode(null);
        canvas.restoreToCount(srcSC);
    }

    @Override
    public void setAlpha(int alpha) {
        srcPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        srcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the cleared circle leaves fully transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
