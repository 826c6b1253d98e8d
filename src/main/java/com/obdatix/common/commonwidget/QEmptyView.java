/*
 * Inflates an empty-state layout with a logo, title, content and button, applies optional XML
 * attributes, and offers three preset states built from a QEmptyEntity. In those presets a
 * resource id or color of 0 means the current value is kept. setTitle and setContent hide their
 * view for null or empty text.
 */
package com.obdatix.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.commonwidget.entity.QEmptyEntity;
import com.obdatix.component.R;

public class QEmptyView extends FrameLayout {

    public ImageView mLogo;
    public TextView mTitle;
    public TextView mContent;
    public Button mButton;

    public QEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public QEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public Button getButtonView() {
        return mButton;
    }

    public TextView getContentView() {
        return mContent;
    }

    public ImageView getLogoView() {
        return mLogo;
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public void init(Context context, AttributeSet attrs) {
        // Attaches the layout to this view. The lookups below depend on these ids existing in it,
        // otherwise the setters would dereference null.
        inflate(getContext(), R.layout.component_q_empty_layout, this);
        mButton = findViewById(R.id.button);
        mLogo = findViewById(R.id.logo);
        mTitle = findViewById(R.id.title);
        mContent = findViewById(R.id.content);
        // When built from code with no attributes, the views keep the layout's own visibility and
        // text.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QEmptyView);
            // -1 marks an absent image attribute, so the layout's image is kept.
            int defaultImage = -1;
            defaultImage = a.getResourceId(R.styleable.QEmptyView_image, defaultImage);
            if (-1 != defaultImage) {
                mLogo.setImageResource(defaultImage);
            }
            String content = a.getString(R.styleable.QEmptyView_contentText);
            // An absent attribute gives null, which hides the content. The title below is handled
            // the same way.
            setContent(content);

            String title = a.getString(R.styleable.QEmptyView_titleText);
            setTitle(title);

            String buttonText = a.getString(R.styleable.QEmptyView_buttonText);
            // An empty or absent button text keeps the layout's label.
            if (!TextUtils.isEmpty(buttonText)) {
                mButton.setText(buttonText);
            }
            // The button is hidden unless isShowButton is true.
            boolean isShowButton = a.getBoolean(R.styleable.QEmptyView_isShowButton, false);
            showButton(isShowButton);
            a.recycle();
        }
    }

    public void setButtonText(String string) {
        mButton.setText(string);
    }

    public void setContent(String msg) {
        // A null or empty message hides the view and also clears its text.
        if (msg != null && !TextUtils.isEmpty(msg)) {
            mContent.setVisibility(VISIBLE);
            mContent.setText(msg);
        } else {
            mContent.setVisibility(GONE);
            mContent.setText(msg);
        }
    }

    public void setImage(@DrawableRes int resIde) {
        mLogo.setImageResource(resIde);
    }

    public void setOnBtnClickListener(@Nullable View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    public void setTitle(String string) {
        if (string != null && !TextUtils.isEmpty(string)) {
            mTitle.setVisibility(VISIBLE);
            mTitle.setText(string);
        } else {
            mTitle.setVisibility(GONE);
            mTitle.setText(string);
        }
    }

    public void showButton(boolean isShowButton) {
        mButton.setVisibility(isShowButton ? VISIBLE : GONE);
    }

    /**
     * A null entity leaves the view untouched, title included. Otherwise both the content and the
     * button are hidden.
     */
    public void showNoDataState(QEmptyEntity entity, String title) {
        if(null == entity){
            return;
        }
        if (entity.getEmptyDataResId() != 0) {
            setImage(entity.getEmptyDataResId());
        }
        setTitle(title);
        mContent.setVisibility(GONE);
        showButton(false);
    }

    public void showNoNetState(QEmptyEntity entity, String title, String content) {
        if(null == entity){
            return;
        }
        if (entity.getNoNetResId() != 0) {
            setImage(entity.getNoNetResId());
        }
        setTitle(title);
        setContent(content);
        showButton(true);
        // A color of 0 is skipped, so fully transparent black cannot be applied through the
        // entity.
        if (entity.getBtnBgColor() != 0) {
            mButton.setBackgroundColor(entity.getBtnBgColor());
        }
        if (entity.getBtnTextColor() != 0) {
            mButton.setTextColor(entity.getBtnTextColor());
        }
    }


    /**
     * Same as the no-network state except that the content is hidden.
     */
    public void showServerBadState(QEmptyEntity entity, String title) {
        if(null == entity){
            return;
        }
        if (entity.getServerBadResId() != 0) {
            setImage(entity.getServerBadResId());
        }
        setTitle(title);
        mContent.setVisibility(GONE);
        showButton(true);
        if (entity.getBtnBgColor() != 0) {
            mButton.setBackgroundColor(entity.getBtnBgColor());
        }
        if (entity.getBtnTextColor() != 0) {
            mButton.setTextColor(entity.getBtnTextColor());
        }
    }
}
