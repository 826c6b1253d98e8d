/*
 * Builds a message dialog from one inflated layout and exposes setters that configure it after
 * construction: title, icon text, message, buttons and close controls. The layout holds two button
 * rows, a two-button row with positive and negative buttons and a single confirm row. setBtnDouble
 * shows one row and hides the other, and setConfirm switches to the single row. Each button or
 * close setter that gets a null listener installs one that only dismisses the dialog.
 * setStyleByType applies ThemeConfig colours to the positive and confirm buttons.
 */
package com.selbevan.qpermission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selbevan.qpermission.R;
import com.selbevan.qpermission.widget.IconFontTextView;

import com.selbevan.qpermission.ThemeConfig;

public class QtsNormalDialog extends Dialog {

    /**
     * Kept for inflating the layout and for resolving theme resources in setStyleByType.
     */
    public Context               context;

    /**
     * Callers can add views to this container, clear it or replace its children through the
     * content-view methods.
     */
    public LinearLayout          contentContainer;
    public TextView              titleView;
    public TextView              contentView;
    public Button                negativeButton;
    public Button                positiveButton;

    public ImageView             outCloseView;
    public IconFontTextView      ivInsideClose;

    /**
     * setBtnDouble and setConfirm toggle which of these two rows is visible.
     */
    public LinearLayout          confirmBtnLayout;
    public LinearLayout          doubleBtnLayout;
    public Button                confirmButton;
    /**
     * Set only by setClickListener and read at click time by the handlers it installs.
     */
    public DialogClickListener   clickListener;
    public IconFontTextView      titleIconView;

    public QtsNormalDialog(@NonNull Context context) {
        super(context, R.style.permission_style_translucentDialog);
        this.context = context;
        // Views are looked up during construction, so every setter can be called as soon as the
        // dialog exists.
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pms_dialog_normal, null);
        // Must come before setContentView, because window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);

        titleView = contentView.findViewById(R.id.tv_title);
        // The field, not the inflated root local of the same name, receives the message TextView.
        this.contentView = contentView.findViewById(R.id.tv_msg);
        negativeButton = contentView.findViewById(R.id.btn_negative);
        positiveButton = contentView.findViewById(R.id.btn_positive);
        contentContainer = contentView.findViewById(R.id.ll_content);
        ivInsideClose = contentView.findViewById(R.id.ivCloseInside);
        outCloseView = contentView.findViewById(R.id.iv_out_close);

        confirmBtnLayout = contentView.findViewById(R.id.ll_btn_confirm);
        doubleBtnLayout = contentView.findViewById(R.id.ll_btn_double);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        titleIconView = contentView.findViewById(R.id.title_icon);
        // The title starts hidden and is shown only when setTitle gets non-empty text.
        titleView.setVisibility(View.GONE);

    }

    public void addContentView(@NonNull View view) {
        contentContainer.addView(view);
    }

    public void removeContentView() {
        contentContainer.removeAllViews();
    }

    public void replaceContentView(@NonNull View view) {
        // Clears the container first, so the given view becomes its only child.
        removeContentView();
        contentContainer.addView(view);
    }

    public void setBtnDouble(boolean isDouble) {
        if (isDouble) {
            doubleBtnLayout.setVisibility(View.VISIBLE);
            confirmBtnLayout.setVisibility(View.GONE);
        } else {
            confirmBtnLayout.setVisibility(View.VISIBLE);
            doubleBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 标题
     *
     * @param text
     */
    @Override
    public void setTitle(@Nullable CharSequence text) {
        // Null or empty text leaves the title as it was, hidden if it was never set, instead of
        // clearing it.
        if (!TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }

    /**
     * 设置图标
     */
    public void setTitleIcon(CharSequence text) {
        // The icon view renders this text in the icon font. Empty text leaves the icon unchanged
        // and hidden if it was never set.
        if (!TextUtils.isEmpty(text)) {
            titleIconView.setText(text);
            titleIconView.setVisibility(View.VISIBLE);
        }
    }

    public void setContentStr(@Nullable CharSequence text) {
        setContentStr(text, false);
    }

    public void setContentStr(@Nullable CharSequence text, boolean needConvertToUrl) {
        if (contentView != null) {
            contentView.setText(text);
        }
        // LinkMovementMethod lets link spans in the text respond to taps.
        if (needConvertToUrl) {
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setContentGravity(int gravity) {
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
    }

    public void setContentVisibility(int visibility) {
        if (contentView != null)
            contentView.setVisibility(visibility);
    }

    /**
     * 设置监听
     *
     * @param positive
     * @param negative
     * @param clickListener
     */
    public void setClickListener(String positive, String negative, DialogClickListener clickListener) {
        // With a null listener nothing changes, so both buttons keep whatever handlers they had.
        // The handlers read the field at click time, so the latest listener passed in is the one
        // called.
        if (clickListener != null) {
            this.clickListener = clickListener;
            setPositive(positive, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QtsNormalDialog.this.clickListener.onPositiveClick(QtsNormalDialog.this);
                }
            });
            setNegative(negative, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QtsNormalDialog.this.clickListener.onNegativeClick(QtsNormalDialog.this);
                }
            });
        }
    }

    public void setNegative(String text, View.OnClickListener clickListener) {
        negativeButton.setText(text);
        // A null listener makes the button only dismiss the dialog.
        if (clickListener == null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            negativeButton.setOnClickListener(clickListener);
        }

    }


    public void setPositive(String text, View.OnClickListener clickListener) {
        positiveButton.setText(text);
        // Same null fallback as setNegative, done by replacing the parameter before it is
        // installed.
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }

        positiveButton.setOnClickListener(clickListener);
    }

    /**
     * 设置按钮颜色
     *
     * @param drawable
     */
    public void setPositiveBtnColor(Drawable drawable) {
        if (positiveButton != null) {
            positiveButton.setBackground(drawable);
        }
    }

    /**
     * 设置按钮文字颜色
     *
     * @param color
     */
    public void setPositiveTextColor(@ColorInt int color) {
        if (positiveButton != null) {
            positiveButton.setTextColor(color);
        }
    }


    public void setConfirm(String text, View.OnClickListener clickListener) {
        // Shows the single confirm row and hides the two-button row, whatever state setBtnDouble
        // left.
        setBtnDouble(false);
        confirmButton.setText(text);
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }
        confirmButton.setOnClickListener(clickListener);
    }

    public void setConfirmColor(@DrawableRes int drawableRes) {
        // The background goes on the confirm row's layout, not on the confirm button, unlike
        // setPositiveBtnColor.
        if (confirmBtnLayout != null) {
            confirmBtnLayout.setBackgroundResource(drawableRes);
        }
    }

    public void setConfirmTextColor(@ColorInt int color) {
        if (confirmButton != null) {
            confirmButton.setTextColor(color);
        }
    }

    public void setOutSrc(@NonNull Drawable src) {
        outCloseView.setImageDrawable(src);
    }

    /**
     * 关闭弹窗
     */
    public void setOutClose(View.OnClickListener clickListener) {
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }
        outCloseView.setOnClickListener(clickListener);
        // Installing a handler also shows the outer close icon; setOutCloseVisibility can hide it
        // again.
        outCloseView.setVisibility(View.VISIBLE);
    }

    public void setOutCloseVisibility(int visibility) {
        outCloseView.setVisibility(visibility);
    }

    /**
     * 设置内部关闭按钮
     */
    public void setIvInsideClose(View.OnClickListener clickListener) {
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }
        ivInsideClose.setOnClickListener(clickListener);
        // Installing a handler also makes the inner close icon visible.
        ivInsideClose.setVisibility(View.VISIBLE);
    }

    /**
     * 设置所有样式为主样式
     */
    public void setStyleByType() {
        // The same theme drawable and text colour go to both the positive button and the confirm
        // row. Resource ids from ThemeConfig are resolved against the dialog's context.
        setPositiveBtnColor(ContextCompat.getDrawable(context,ThemeConfig.instance.getMainBtnDrawable()));
        // The resource id is passed as is here, because setConfirmColor calls
        // setBackgroundResource.
        setConfirmColor(ThemeConfig.instance.getMainBtnDrawable());
        setPositiveTextColor(ContextCompat.getColor(context,ThemeConfig.instance.getMainTextColor()));
        setConfirmTextColor(ContextCompat.getColor(context,ThemeConfig.instance.getMainTextColor()));
    }


    /**
     * Callback used by setClickListener. The handlers that call it do not dismiss the dialog, so
     * an implementation that wants it closed calls dismiss on the dialog it receives.
     */
    public interface DialogClickListener {
        void onPositiveClick(QtsNormalDialog dialog);
        void onNegativeClick(QtsNormalDialog dialog);
    }


}
