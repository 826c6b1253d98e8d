/*
 * Image view for a conversation's avatar that loads the first entry of the row's icon list through
 * Glide and falls back to a default resource id. setDefaultUserProfileIcon should run before
 * setConversation, because both paths use mDefaultIcon, which is 0 until then.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * The avatar of a conversation row: the first icon url, or the default icon.
 */
public class ConversationIconView extends AppCompatImageView {

    private int mDefaultIcon;
    private int mRadius;

    public ConversationIconView(Context context) {
        super(context);
    }

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetIconRadius(int radius) {
        mRadius = radius;
    }

    public void setDefaultUserProfileIcon(int resId) {
        mDefaultIcon = resId;
        setImageResource(resId);
    }

    public void setConversation(ConversationInfo conversation) {
        // A null list, an empty list or a null first entry all lead to the default icon. Entries
        // are Objects, so Glide's load(Object) gets the entry as it is.
        Object url = conversation.getIconUrlList() == null || conversation.getIconUrlList().isEmpty()
                ? null : conversation.getIconUrlList().get(0);
        if (url == null) {
            setImageResource(mDefaultIcon);
            return;
        }
        // The same default serves as the placeholder while loading and as the image when loading
        // fails.
        Glide.with(getContext()).load(url).placeholder(mDefaultIcon).error(mDefaultIcon).into(this);
    }
}
