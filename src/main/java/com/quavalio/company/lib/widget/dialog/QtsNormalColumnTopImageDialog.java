/*
 * Shows a translucent modal dialog with no title bar from the qts_dialog_normal_cloumn_top_image
 * layout: an image at the top, an optional title, message text, a container for caller views, two
 * bottom buttons and two close controls. The constructor inflates the layout once and keeps each
 * view in a public field, and the setters only change those views. Close and button setters given
 * a null listener use a handler that calls ClickTracker.onClick and then dismiss().
 * setClickListener stores an OnBottomBtnClickListener and routes both bottom buttons to it.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quavalio.company.lib.R;
import com.selbevan.qpermission.widget.IconFontTextView;
import com.obdatix.common.util.ScreenUtil;

import tracking.click.ClickTracker;

public class QtsNormalColumnTopImageDialog extends Dialog {
    public TextView tvTitle;
    public TextView tvMsg;
    public TextView btnNegative;
    public View btnPositive;
    public TextView tvPositive;
    public LinearLayout llContent,llBtnDouble;
    public ImageView ivOutClose,ivTop;
    /**
     * This class only sets the inside close control's click listener and its visibility.
     */
    public IconFontTextView ivCloseInside;
    public Context mContext;
    /**
     * Written only by setClickListener. The click handlers read the field when tapped, so a later
     * call changes where existing buttons report.
     */
    public OnBottomBtnClickListener mOnBottomBtnClickListener;

    public QtsNormalColumnTopImageDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        mContext = context;
        initView();
    }

    private void initView() {
        // A null parent leaves the root's layout_ attributes unresolved; setContentView(View)
        // supplies match-parent params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.qts_dialog_normal_cloumn_top_image, null);
        // Feature requests must come before setContentView; Android rejects them after content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMsg = view.findViewById(R.id.tv_msg);
        btnNegative = view.findViewById(R.id.btn_negative);
        btnPositive = view.findViewById(R.id.btn_positive);
        tvPositive = view.findViewById(R.id.tv_positive);
        llContent = view.findViewById(R.id.ll_content);
        ivOutClose = view.findViewById(R.id.iv_out_close);
        ivCloseInside = view.findViewById(R.id.ivCloseInside);
        // The top image starts with whatever the layout defines until setTopSrc replaces it.
        ivTop = view.findViewById(R.id.ivTop);
        llBtnDouble =  view.findViewById(R.id.ll_btn_double);
        //默认标题隐藏
        tvTitle.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Null or empty text leaves the title untouched, including a title that is already
        // visible.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    /**
     * 内容那两个按钮 是否显示设置
     * @param isShow
     */
    public void setBtnDouble(boolean isShow) {
        // GONE removes the row and its space from the layout.
        if(isShow){
            llBtnDouble.setVisibility(View.VISIBLE);
        }else{
            llBtnDouble.setVisibility(View.GONE);
        }
    }

    public void setContentStr(@Nullable CharSequence content) {
        if (tvMsg != null) {
            tvMsg.setText(content);
        }
    }

    /**
     * A true flag installs LinkMovementMethod so link spans in the text react to taps; false keeps
     * the current movement method.
     */
    public void setContentStr(@Nullable CharSequence content, boolean isClickable) {
        if (tvMsg != null) {
            tvMsg.setText(content);
        }
        if (isClickable) {
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Accepts any Gravity constant or combination, for example Gravity.CENTER.
     */
    public void setContentGravity(int center) {
        if (tvMsg != null) {
            tvMsg.setGravity(center);
        }
    }


    /**
     * This acts on llContent, so it shows or hides the container of caller views, not tvMsg.
     */
    public void setContentVisibility(int visibility) {
        if (llContent != null) {
            llContent.setVisibility(visibility);
        }
    }


    /**
     * 设置底部按钮点击监听事件,拦截事件传递
     *
     * @param positiveText
     * @param navigativeText
     * @param mOnBottomBtnClickListener
     */
    public void setClickListener(String positiveText, String navigativeText, OnBottomBtnClickListener mOnBottomBtnClickListener) {
        // A null listener makes this a no-op; earlier button handlers and texts remain.
        if (mOnBottomBtnClickListener != null) {
            this.mOnBottomBtnClickListener = mOnBottomBtnClickListener;
            // These handlers do not dismiss; the callback gets the dialog and closes it itself if
            // needed.
            setPositive(positiveText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    QtsNormalColumnTopImageDialog.this.mOnBottomBtnClickListener.onPositiveClick(QtsNormalColumnTopImageDialog.this);
                }
            });
            setNegative(navigativeText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    QtsNormalColumnTopImageDialog.this.mOnBottomBtnClickListener.onNegativeClick(QtsNormalColumnTopImageDialog.this);
                }
            });
        }
    }

    /**
     * 设置正底部按钮
     * @param text
     * @param listener
     */
    public void setPositive(String text, View.OnClickListener listener) {
        // The label goes on tvPositive, while taps are handled by btnPositive, a separate view.
        tvPositive.setText(text);
        // When null, the handler falls back to tracking the click and dismissing the dialog.
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    dismiss();
                }
            };
        }
        btnPositive.setOnClickListener(listener);
    }

    /**
     * 设置正底部按钮
     * @param text 文案
     * @param rightIconSrc 左侧图标
     * @param listener  事件
     */
    public void setPositive(String text,  @DrawableRes int rightIconSrc, View.OnClickListener listener) {
        Drawable drawable = ContextCompat.getDrawable(mContext, rightIconSrc);
        // setCompoundDrawables uses the bounds as given, so they are set to the drawable's minimum
        // size; for example, a 24x24 px icon gets (0,0,24,24). Without this the bounds are empty
        // and the icon is not drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The first slot places the icon on the left of the text.
        tvPositive.setCompoundDrawables(drawable, null, null, null);
        // The icon-to-text gap is 8 dp, turned into pixels for the device density.
        tvPositive.setCompoundDrawablePadding(ScreenUtil.dp2px(mContext,8));
        tvPositive.setText(text);
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    dismiss();
                }
            };
        }
        btnPositive.setOnClickListener(listener);
    }

    public void setConfirm(String text, View.OnClickListener listener) {
        setBtnDouble(false);
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    dismiss();
                }
            };
        }
    }

    public void setConfirmTextColor(@ColorInt int color) {
    }

    public void setNegative(String text, View.OnClickListener listener) {
        // Text and handler both go on btnNegative itself, unlike the positive button.
        btnNegative.setText(text);
        if (listener == null) {
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    dismiss();
                }
            });
        } else {
            btnNegative.setOnClickListener(listener);
        }
    }

    /**
     * 内部关闭按钮
     * @param listener
     */
    public void setIvInsideClose(View.OnClickListener listener){
        // With a null listener the control tracks the click and dismisses. It is made visible on
        // every call, so this call is what reveals it.
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    dismiss();
                }
            };
        }
        ivCloseInside.setOnClickListener(listener);
        ivCloseInside.setVisibility(View.VISIBLE);
    }

    /**
     * 外部关闭按钮
     */
    public void setOutClose(View.OnClickListener listener) {
        // Same null fallback as the inside control; the outer icon is also shown on every call.
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    dismiss();
                }
            };
        }
        ivOutClose.setOnClickListener(listener);
        ivOutClose.setVisibility(View.VISIBLE);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; the click handler stays attached.
     */
    public void setOutCloseVisibility(int visibility) {
        ivOutClose.setVisibility(visibility);
    }

    /*
    设置弹框外部关闭按钮图片
     */
    public void setOutSrc(@NonNull Drawable resId) {
        // Only the image changes; the handler and visibility set earlier remain.
        ivOutClose.setImageDrawable(resId);
    }

    /**
     * 弹框positive按钮颜色设置
     * @param drawable
     */
    public void setPositivtBtnColor(Drawable drawable) {
        // Replaces the full background; a color must be wrapped in a Drawable, and null removes
        // the background.
        if (btnPositive != null) {
            btnPositive.setBackground(drawable);
        }
    }

    /**
     * 自定义按钮点击事件接口
     */
    public interface OnBottomBtnClickListener {
        /**
         * Called by the handler that setClickListener installs on the negative button, with this
         * dialog as the argument.
         */
        void onNegativeClick(QtsNormalColumnTopImageDialog qtsNormalColumnDialog);

        void onPositiveClick(QtsNormalColumnTopImageDialog qtsNormalColumnDialog);
    }

    /**
     * A single-argument overload that appends to llContent after its current children, not to the
     * window as Dialog.addContentView(View, LayoutParams) does.
     */
    public void addContentView(@NonNull View view) {
        llContent.addView(view);
    }

    /**
     * The children stay attached, so setting llContent visible again restores them.
     */
    public void hideContentView(){
        llContent.setVisibility(View.GONE);
    }

    /**
     * Removes the children without changing llContent's visibility.
     */
    public void removeContentView() {
        llContent.removeAllViews();
    }

    public void replaceContentView(@NonNull View view) {
        // Clearing first makes the passed view the only child.
        removeContentView();
        llContent.addView(view);
    }

    /**
     * 设置顶部图片
     * @param resId
     */
    public void setTopSrc(@NonNull Drawable resId) {
        // Replaces the image in ivTop; its visibility is left unchanged.
        ivTop.setImageDrawable(resId);
    }
}
