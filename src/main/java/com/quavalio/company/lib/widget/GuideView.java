/*
 * A full-window onboarding overlay. show() attaches it to the activity's decor view. onDraw fills
 * it with bgColor and then erases the target's bounds with a CLEAR-mode paint, so the page shows
 * through a rectangle, rounded rectangle, circle or oval. onLayout puts the single custom guide
 * view above, beside or below the target, and onDraw can join the two with a dashed line. Settings
 * come through the nested Builder before show(); with showOnce, a SharedPreferences flag keyed by
 * id stops later shows.
 */
package com.quavalio.company.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导蒙层：盖住整个页面，在目标 View 处挖出高亮区域，并把自定义的引导布局放在目标的上方或下方。
 * showOnce 时同一目标只显示一次（记在 SharedPreferences 里）。
 */
public class GuideView extends RelativeLayout {
    /**
     * This is the name of the SharedPreferences file that holds the shown-once flags.
     */
    public static final String SP_NAME = "guide_view";

    public Context mContext;
    public View targetView;
    public View customGuideView;
    /**
     * When nonzero, this replaces the target's id in the shown-once key.
     */
    public int customUniqueViewId;
    public boolean showOnce;
    /**
     * showDotLine adds a 40dp gap and a dashed connector between the target and the guide view;
     * showDotFar adds a dot at the guide view's end of that line.
     */
    public boolean showDotLine;
    public boolean showDotFar;
    /**
     * This is the circle radius in pixels for CIRCULAR; 0 or less means half the target's larger
     * side.
     */
    public int heightLightRadius;
    /**
     * This is the corner radius of the RECTANGULAR cutout; 0 gives square corners.
     */
    public int roundCornerRadius;
    public Direction direction = Direction.BOTTOM;
    public LightShape shape = LightShape.RECTANGULAR;
    /**
     * This is the overlay color as ARGB; the default is a translucent black.
     */
    public int bgColor = 0xCC000000;
    public OnClickCallback onClickCallback;
    /**
     * show sets this and hide clears it; it stops a second show while the overlay is attached.
     */
    public boolean isShowing;

    public Paint mCutPaint;
    public Paint mLinePaint;
    /**
     * These are reused buffers for the window coordinates read in getTargetRect.
     */
    public int[] targetLocation = new int[2];
    public int[] selfLocation = new int[2];

    public GuideView(Context context) {
        super(context);
        mContext = context;
        // A ViewGroup skips onDraw by default; this turns it back on so the overlay and cutout get
        // painted.
        setWillNotDraw(false);
        // A software layer gives the view its own offscreen buffer, so the CLEAR paint leaves the
        // cutout transparent within that layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mCutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // The dashes are 10px on and 8px off.
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));
        // A tap anywhere on the overlay, the cutout included, only reaches onClickCallback; the
        // overlay stays up unless something calls hide().
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
            }
        });
    }

    /**
     * The key uses customUniqueViewId when it is nonzero, else the target's id, else 0. A target
     * whose getId() is 42 gives show_guide_on_view_42.
     */
    public String getGuideKey() {
        int id = customUniqueViewId != 0 ? customUniqueViewId : (targetView != null ? targetView.getId() : 0);
        return "show_guide_on_view_" + id;
    }

    public boolean hasShown() {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(getGuideKey(), false);
    }

    public void show() {
        // Without a target there is nothing to highlight; isShowing stops the view from being
        // added to the decor twice.
        if (targetView == null || isShowing) {
            return;
        }
        // hasShown is checked before attaching, and the flag is written only after attaching
        // succeeds below.
        if (showOnce && hasShown()) {
            return;
        }
        // The context is unwrapped to its Activity; a context chain without one makes show do
        // nothing.
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        setBackgroundColor(Color.TRANSPARENT);
        // The guide view is added only when it has no parent. After hide it is still this view's
        // child, so a later show reuses it instead of adding it twice.
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        isShowing = true;
        // With showOnce, the flag is written as soon as the overlay appears, not when it is
        // dismissed.
        if (showOnce) {
            SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean(getGuideKey(), true).apply();
        }
    }

    /**
     * Detaches the overlay from whatever parent holds it. isShowing is reset even if the view was
     * never attached, and the custom guide view stays a child.
     */
    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        isShowing = false;
    }

    /**
     * Returns the target's bounds in this view's coordinates by subtracting the two window
     * positions. A 200x80 target at window (100, 300), with the overlay at (0, 0), gives (100,
     * 300, 300, 380). Callers must have a non-null target.
     */
    public RectF getTargetRect() {
        targetView.getLocationInWindow(targetLocation);
        getLocationInWindow(selfLocation);
        float left = targetLocation[0] - selfLocation[0];
        float top = targetLocation[1] - selfLocation[1];
        return new RectF(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The placement only runs when this view is the guide view's parent; otherwise
        // RelativeLayout's placement from super stands.
        if (targetView == null || customGuideView == null || customGuideView.getParent() != this) {
            return;
        }
        RectF rect = getTargetRect();
        int w = customGuideView.getMeasuredWidth();
        int h = customGuideView.getMeasuredHeight();
        int gap = showDotLine ? (int) (40 * getResources().getDisplayMetrics().density) : 0;
        // The guide view is centered on the target horizontally and clamped inside this view. A
        // target center of 50, w = 200 and an overlay width of 1080 give max(0, min(-50, 880)) =
        // 0.
        int left = (int) Math.max(0, Math.min(rect.centerX() - w / 2f, getWidth() - w));
        int top;
        // The TOP variants go above the target, minus the gap. LEFT and RIGHT sit beside it,
        // vertically centered, with an unclamped left and no gap. BOTTOM, and every other
        // direction, go below.
        switch (direction) {
            case TOP:
            case LEFT_TOP:
            case RIGHT_TOP:
                top = (int) rect.top - gap - h;
                break;
            case LEFT:
                left = (int) rect.left - w;
                top = (int) rect.centerY() - h / 2;
                break;
            case RIGHT:
                left = (int) rect.right;
                top = (int) rect.centerY() - h / 2;
                break;
            default:
                top = (int) rect.bottom + gap;
                break;
        }
        customGuideView.layout(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (targetView == null) {
            return;
        }
        // The overlay fill comes first; the shape drawn next with the CLEAR paint erases it inside
        // the target.
        canvas.drawColor(bgColor);
        RectF rect = getTargetRect();
        if (shape == LightShape.CIRCULAR) {
            // A positive heightLightRadius sets the radius; otherwise it is half the target's
            // larger side, so a 240x100 target gives 120.
            float radius = heightLightRadius > 0 ? heightLightRadius : Math.max(rect.width(), rect.height()) / 2f;
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mCutPaint);
        } else if (shape == LightShape.OVAL) {
            canvas.drawOval(rect, mCutPaint);
        } else {
            canvas.drawRoundRect(rect, roundCornerRadius, roundCornerRadius, mCutPaint);
        }
        if (showDotLine && customGuideView != null) {
            // The dashed line runs vertically at the target's center x, from the target's edge to
            // the near edge of the guide view: its bottom when the view sits above, its top
            // otherwise.
            boolean up = direction == Direction.TOP || direction == Direction.LEFT_TOP || direction == Direction.RIGHT_TOP;
            float startY = up ? rect.top : rect.bottom;
            float endY = up ? customGuideView.getBottom() : customGuideView.getTop();
            canvas.drawLine(rect.centerX(), startY, rect.centerX(), endY, mLinePaint);
            if (showDotFar) {
                Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
                dot.setColor(Color.WHITE);
                // The end dot's radius is twice the line's stroke width.
                canvas.drawCircle(rect.centerX(), endY, mLinePaint.getStrokeWidth() * 2, dot);
            }
        }
    }

    /**
     * Walks getBaseContext down the wrapper chain until it meets an Activity, and returns null
     * when the chain has none.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * In onLayout, LEFT_BOTTOM and RIGHT_BOTTOM are placed like BOTTOM, and LEFT_TOP and RIGHT_TOP
     * like TOP.
     */
    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public enum LightShape {
        CIRCULAR, OVAL, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    /**
     * A fluent setter chain that writes straight into one GuideView; build returns that same
     * instance, so each builder yields one overlay.
     */
    public static class Builder {
        public GuideView guiderView;

        public Builder(Context ctx) {
            guiderView = new GuideView(ctx);
        }

        public static Builder newInstance(Context ctx) {
            return new Builder(ctx);
        }

        public Builder setTargetView(View target) {
            guiderView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guiderView.customGuideView = view;
            return this;
        }

        public Builder setCustomUniqueViewId(int id) {
            guiderView.customUniqueViewId = id;
            return this;
        }

        public Builder setBgColor(int color) {
            guiderView.bgColor = color;
            return this;
        }

        public Builder setDirction(Direction dir) {
            guiderView.direction = dir;
            return this;
        }

        public Builder setShape(LightShape shape) {
            guiderView.shape = shape;
            return this;
        }

        public Builder setHeightLightRadius(int radius) {
            guiderView.heightLightRadius = radius;
            return this;
        }

        public Builder setRoundCornerRadius(int radius) {
            guiderView.roundCornerRadius = radius;
            return this;
        }

        public Builder showDotLine(boolean show) {
            guiderView.showDotLine = show;
            return this;
        }

        public Builder showDotFar(boolean show) {
            guiderView.showDotFar = show;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guiderView.onClickCallback = callback;
            return this;
        }

        public Builder showOnce() {
            guiderView.showOnce = true;
            return this;
        }

        public GuideView build() {
            return guiderView;
        }
    }
}
