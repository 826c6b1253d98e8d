/*
 * Draws a circular progress ring over an ImageView, showing an admitted count and a recruit count
 * split by a slash. setValue stores both counts and turns them into a sweep angle. onDraw derives
 * every radius, stroke width and text size from the view width, then draws the inner circle, the
 * outer circle, the ring arc split into filled and remaining parts, the slash and the two numbers.
 * onMeasure falls back to 200dp when the parent does not give an exact size.
 */
package com.quavalio.companynew.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CircleProcess extends ImageView {
    public static final String TAG = "CircleProcess";

    private Paint mPaint;
    /**
     * Sweep of the filled arc in degrees, set by setValue.
     */
    private int mProcessValue;
    /**
     * Public counters read by onDraw; setValue writes them. Setting them does not request a
     * redraw, so new values appear on the next onDraw.
     */
    public int applyAndAdmitNum=0;
    public int recruitNum=0;
    private Context mContext;
    public CircleProcess(Context context){
        super(context);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public CircleProcess(Context context,AttributeSet as){
        super(context,as);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public CircleProcess(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int circlrStrokeWidth = 2;
        int mainColor = Color.parseColor("#f29251");
        // Only the width is used, both for the centre's x and y and for the radii, so the ring is
        // drawn as if the view were square.
        int center = getWidth() / 2;
        int outerRadius =Math.abs(getWidth() / 2-4);
        // For a 200px-wide view: outerRadius = |100 - 4| = 96 and innerRadius = 96 - 96/3 = 64,
        // leaving a 32px ring width.
        int innerRadius = outerRadius-outerRadius/3;
        mPaint.setColor(mainColor);
        mPaint.setStrokeWidth(circlrStrokeWidth);
        //画内圆
        canvas.drawCircle(center, center, innerRadius, mPaint);

        //画外圆圈子
        int width = outerRadius - innerRadius;
        mPaint.setStrokeWidth(circlrStrokeWidth);
        // With the numbers above, left = top = 100 - (16 + 64) = 20 and right = bottom = 180. That
        // is a circle of radius 80 through the middle of the ring, so a 32px stroke fills the band
        // from 64 to 96.
        int left = center - (width / 2 + innerRadius);
        int top = left;
        int right = center  + (width / 2 + innerRadius);
        int bottom = right;
        canvas.drawCircle(center, center, innerRadius + width , mPaint);
        //2、画进度弧(第2层圆画笔宽度为两圆间距)
        mPaint.setStrokeWidth(width);
        RectF rectf = new RectF(left, top, right, bottom);
        // Android measures angles clockwise from 3 o'clock, so 270 starts the arc at 12 o'clock.
        // The filled part sweeps mProcessValue degrees, and the lighter arc covers the remaining
        // 360 - mProcessValue.
        canvas.drawArc(rectf, 270, mProcessValue, false, mPaint);
        mPaint.setColor(Color.parseColor("#f2c5a3"));
        canvas.drawArc(rectf, 270+mProcessValue, 360-mProcessValue, false, mPaint);

        //3、画分隔斜线（画笔宽度2）
        Point startPoint = new Point();
        Point endPoint = new Point();
        mPaint.setStrokeWidth(2);
        // With outerRadius 96: X = 19 and Y = 32, so the slash runs from (119, 68) to (81, 132),
        // rising to the right through the centre.
        int X = (int) ( (outerRadius / 5) );
        int Y = (int)( (outerRadius /3) );
        startPoint.x  = center + X;
        startPoint.y  = center - Y;
        endPoint.x = center -X;
        endPoint.y = center +Y;
        mPaint.setColor(mainColor);
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, mPaint);



        //4、画已录取人数和招聘人数
        String text = applyAndAdmitNum+"";

        Rect bounds = new Rect();
        //文字大小
        mPaint.setTextSize(innerRadius/1.7F);
        mPaint.setStrokeWidth(0);
        //返回一个包含文本实际显示边界的矩形
        mPaint.getTextBounds(text, 0, text.length(), bounds);

        // The admitted count ends just left of centre, with a gap of a tenth of the text's average
        // character width, and sits on a baseline at the centre. text always has at least one
        // character, so the division is safe.
        left = (int) (center - bounds.width() - (bounds.width()/text.length())*0.1);
        top = center;
        canvas.drawText(text, left, top, mPaint);


        //招聘人数
        text = recruitNum+"";
        Rect bounds1 = new Rect();
        mPaint.setTextSize(innerRadius/1.7F);
        mPaint.setStrokeWidth(0);
        mPaint.getTextBounds(text, 0, text.length(), bounds1);
        int textHeight1 = bounds1.height();

        left = center;
        // The recruit count starts at the centre and sits one text-height below it, down and to
        // the right of the slash.
        top = center+textHeight1;
        canvas.drawText(text, left, top, mPaint);

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measure(widthMeasureSpec);
        int height = measure(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
    private int measure(int origin) {
        // Default size of 200dp, used whenever the spec is not EXACTLY. AT_MOST caps it at the
        // given size and UNSPECIFIED keeps it.
        int result = 200;
        //获取测量模式
        int specMode = MeasureSpec.getMode(origin);
        //获取测量大小
        int specSize = MeasureSpec.getSize(origin);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = CircleProcess.dip2px(mContext, result);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example 200dp at density
        // 1.5 gives 300.5, which becomes 300.
        return (int) (dpValue * scale + 0.5f);
    }
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public int getmProcessValue() {
        return mProcessValue;
    }

    public void setmProcessValue(int mProcessValue) {
        this.mProcessValue = mProcessValue;

    }

    public void setValue(int applyAndAdmitNum,int recruitNum){
        this.applyAndAdmitNum =applyAndAdmitNum;
        this.recruitNum =recruitNum;
        // Integer arithmetic: 3 admitted out of 12 gives 3*360/12 = 90 degrees. A recruit count of
        // 0 gives 0 instead of dividing by zero.
        setmProcessValue(recruitNum==0?0:applyAndAdmitNum*360/recruitNum);
    }
}
