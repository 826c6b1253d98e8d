/*
 * Sets up a QChatLayout for a page: the custom message drawer, a location entry that reports to a
 * ChatLayoutCallback, the long-press menu actions and the phrase panel of the input layout. The
 * drawer is stored by its setter and read by customizeChatLayout, so setCustomQtsViewDraw must run
 * first for the drawer to reach the layout. Menu actions collect in one list, and the whole list
 * is given to the message layout again after each addition. The menu therefore shows the actions
 * in the order they were added.
 */
package app.shared.core.im.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;

import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import app.shared.core.im.callback.ChatLayoutCallback;
import app.shared.core.im.callback.JobViewHolderClickListener;

/**
 * Sets a chat layout up the company's way: the page's custom cards, the location entry, the
 * long-press menu (copy, add as a common phrase) and the phrase panel.
 */
public class ChatLayoutHelper {

    /** The view of a custom message type; null when the page has none for it. */
    public interface CustomViewDrawer {
        BaseChatViewHolder createdView(ViewGroup parent, CustomCommonMessage message);
    }

    private CustomViewDrawer mCustomViewDrawer;
    private JobViewHolderClickListener mJobViewHolderClickListener;
    /**
     * Each call of customizeChatLayout or setOnAddPhraseClick appends to this list and does not
     * clear it, so a repeated call shows that entry twice.
     */
    private final List<PopMenuAction> mPopActions = new ArrayList<>();

    public void setCustomQtsViewDraw(CustomViewDrawer drawer) {
        mCustomViewDrawer = drawer;
    }

    public void customizeChatLayout(final Context context, QChatLayout layout, final ChatLayoutCallback callback) {
        layout.setCustomViewDrawer(mCustomViewDrawer);
        // A location tap only calls onSuccess; with a null callback the tap does nothing.
        layout.getInputLayout().setOnLocationClick(v -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
        PopMenuAction copy = new PopMenuAction();
        copy.setActionName("复制");
        copy.setActionClickListener((position, data) -> {
            // data is the long-pressed message, cast to MessageInfo.
            MessageInfo info = (MessageInfo) data;
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the message's extra as plain text. With no clipboard service or a null extra,
            // the clipboard is left unchanged.
            if (clipboard != null && info.getExtra() != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("message", info.getExtra().toString()));
            }
        });
        mPopActions.add(copy);
        // Setting the whole list again makes the layout pick up the new action.
        layout.getMessageLayout().setPopActions(mPopActions);
    }

    public void setOnAddPhraseClick(final AbsChatLayout.AddPhraseAction action, QChatLayout layout) {
        PopMenuAction addPhrase = new PopMenuAction();
        addPhrase.setActionName("添加为常用语");
        addPhrase.setActionClickListener((position, data) -> {
            MessageInfo info = (MessageInfo) data;
            if (action != null) {
                // Only a text message passes its text. Other types, or a null extra, pass an empty
                // string, so the action must handle "".
                action.onAddPhraseClick(info.getMsgType() == MessageInfo.MSG_TYPE_TEXT && info.getExtra() != null
                        ? info.getExtra().toString() : "");
            }
        });
        mPopActions.add(addPhrase);
        layout.getMessageLayout().setPopActions(mPopActions);
    }

    public void setPhraseBottomClick(PhraseFragment.PhraseListener listener, QChatLayout layout) {
        layout.getInputLayout().setPhraseListener(listener);
    }

    /**
     * The helper only stores this listener and never calls it; others read it through
     * getJobViewHolderClickListener.
     */
    public void setJobViewHodlerClick(JobViewHolderClickListener listener) {
        mJobViewHolderClickListener = listener;
    }

    public JobViewHolderClickListener getJobViewHolderClickListener() {
        return mJobViewHolderClickListener;
    }

    /**
     * Replaces the panel's whole phrase list, while addPhrase adds a single phrase.
     */
    public void updatePhrase(List<PhraseBean> phrases, QChatLayout layout) {
        layout.getInputLayout().setPhrases(phrases);
    }

    public void addPhrase(PhraseBean phrase, QChatLayout layout) {
        layout.getInputLayout().addPhrase(phrase);
    }
}
