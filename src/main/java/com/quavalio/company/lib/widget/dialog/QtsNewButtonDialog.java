/*
 * Provides a configurable dialog with a title, a message, a content area whose views can be
 * swapped, and two button rows: a negative/positive pair or a single confirm button. It also has
 * two optional close icons, one outside the card and one inside it. The constructor only inflates
 * the layout and looks up the views, so all behavior comes from setters called afterwards. When a
 * setter is passed a null View.OnClickListener, it installs a handler that records the click with
 * ClickTracker and dismisses. setClickListener instead does nothing for a null listener.
 * setBtnDouble chooses which row shows, and setConfirm always switches to the single row.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import com.quavalio.company.lib.R;

import tracking.click.ClickTracker;

public class QtsNewButtonDialog extends Dialog {
    public Context mContext;
    public ImageView ivOutClose;
    public TextView tvTitle;
    public TextView tvMsg;
    public TextView btnNegative;
    public TextView btnPositive;
    public LinearLayout llContent;
    public LinearLayout llBtnConfirm, llBtnDouble;
    public TextView btnConfirm;
    public ImageView ivCloseInside;
    /**
     * Stored by setClickListener and read when a button is clicked.
     */
    public OnBottomBtnClickListener mOnBottomBtnClickListener;

    public QtsNewButtonDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.qts_new_button_dialog, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mView);
        tvTitle = mView.findViewById(R.id.tv_title);
        tvMsg = mView.findViewById(R.id.tv_msg);
        btnNegative = mView.findViewById(R.id.btn_negative);
        btnPositive = mView.findViewById(R.id.btn_positive);
        llContent = mView.findViewById(R.id.ll_content);
        ivOutClose = mView.findViewById(R.id.iv_out_close);
        ivCloseInside = mView.findViewById(R.id.ivCloseInside);

        llBtnConfirm = mView.findViewById(R.id.ll_btn_confirm);
        llBtnDouble = mView.findViewById(R.id.ll_btn_double);

        btnConfirm = mView.findViewById(R.id.btn_confirm);

        // The title stays hidden until setTitle gets non-empty text.
        tvTitle.setVisibility(View.GONE);
    }

    /**
     * A null listener becomes a handler that dismisses. Either way the inside close icon is made
     * visible, so calling this is what shows it.
     */
    public void setIvInsideClose(View.OnClickListener listener) {
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    dismiss();
                }
            };
        }
        ivCloseInside.setOnClickListener(listener);
        ivCloseInside.setVisibility(View.VISIBLE);
    }

    /**
     * Exactly one row is visible afterwards: true shows the pair and false shows the single
     * confirm button.
     */
    public void setBtnDouble(boolean isDouble) {
        if (isDouble) {
            llBtnDouble.setVisibility(View.VISIBLE);
            llBtnConfirm.setVisibility(View.GONE);
        } else {
            llBtnConfirm.setVisibility(View.VISIBLE);
            llBtnDouble.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when listener is null, leaving earlier labels and handlers in place. Otherwise
     * both buttons forward to the stored listener and neither handler dismisses, so the listener
     * must close the dialog. Row visibility is not changed here.
     */
    public void setClickListener(String positive, String negative, OnBottomBtnClickListener listener) {
        if (listener != null) {
            mOnBottomBtnClickListener = listener;
            setPositive(positive, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    mOnBottomBtnClickListener.onPositiveClick(QtsNewButtonDialog.this);
                }
            });
            setNegative(negative, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    mOnBottomBtnClickListener.onNegativeClick(QtsNewButtonDialog.this);
                }
            });
        }
    }

    /**
     * Switches to the single-button row before labeling it; a later setBtnDouble(true) can still
     * bring back the pair.
     */
    public void setConfirm(String positive, View.OnClickListener listener) {
        setBtnDouble(false);
        btnConfirm.setText(positive);
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    dismiss();
                }
            };
        }
        btnConfirm.setOnClickListener(listener);
    }

    public void setPositivtBtnColor(@ColorInt int colorInt) {
        if (btnPositive != null) {
            btnPositive.setTextColor(colorInt);
        }
    }

    public void setContentStr(@Nullable CharSequence contentStr) {
        if (tvMsg != null) {
            // Null becomes an empty string, which clears the message.
            tvMsg.setText(contentStr == null ? "" : contentStr);
        }
    }

    public void setContentStrColor(@ColorInt int colorInt) {
        if (tvMsg != null) {
            tvMsg.setTextColor(colorInt);
        }
    }

    public void setContentStrBold(boolean isBold) {
        // Only ever applies bold; false leaves the current typeface unchanged.
        if (tvMsg != null && isBold) {
            tvMsg.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Has the same effect as setPositive: null gives a handler that dismisses.
     */
    public void setNegative(String msg, View.OnClickListener listener) {
        btnNegative.setText(msg);
        if (listener == null) {
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    dismiss();
                }
            });
        } else {
            btnNegative.setOnClickListener(listener);
        }
    }

    public void setPositive(String msg, View.OnClickListener listener) {
        btnPositive.setText(msg);
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    dismiss();
                }
            };
        }
        btnPositive.setOnClickListener(listener);
    }

    /**
     * Like setIvInsideClose, this also makes the outer close icon visible.
     */
    public void setOutClose(View.OnClickListener listener) {
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    dismiss();
                }
            };
        }
        ivOutClose.setOnClickListener(listener);
        ivOutClose.setVisibility(View.VISIBLE);
    }

    public void setOutSrc(@NonNull Drawable bgDraw) {
        ivOutClose.setImageDrawable(bgDraw);
    }

    /**
     * Takes a View visibility constant.
     */
    public void setOutCloseVisibility(int visibility) {
        ivOutClose.setVisibility(visibility);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setContentGravity(int gravity) {
        if (tvMsg != null) {
            tvMsg.setGravity(gravity);
        }
    }

    public void setContentVisibility(int visibility) {
        if (tvMsg != null) {
            tvMsg.setVisibility(visibility);
        }
    }

    public interface OnBottomBtnClickListener {
        void onNegativeClick(QtsNewButtonDialog dialog);

        void onPositiveClick(QtsNewButtonDialog dialog);
    }

    /**
     * Despite its name, this applies a drawable resource as the background of the confirm row.
     */
    public void setConfirmColor(@DrawableRes int confirmBg) {
        if (llBtnConfirm != null) {
            llBtnConfirm.setBackgroundResource(confirmBg);
        }
    }

    public void setConfirmTextColor(@ColorInt int colorInt) {
        if (btnConfirm != null) {
            btnConfirm.setTextColor(colorInt);
        }
    }

    /**
     * Appends after any views llContent already holds.
     */
    public void addContentView(@NonNull View view) {
        llContent.addView(view);
    }

    public void removeContentView() {
        llContent.removeAllViews();
    }

    /**
     * Removes every view in llContent first, whether it was added here or inflated with the
     * layout.
     */
    public void replaceContentView(@NonNull View view) {
        removeContentView();
        llContent.addView(view);
    }
}
