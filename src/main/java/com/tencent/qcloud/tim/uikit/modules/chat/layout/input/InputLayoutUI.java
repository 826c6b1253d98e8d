/*
 * Builds the chat input in code: a row with a toggle, a text box and a send button, and below it a
 * hidden panel holding the phrase rows and a row of add, manage, location and capture buttons. The
 * toggle shows or hides the panel. Typed text and tapped phrases both go out through
 * SendTextListener; the other buttons only call their own listeners, and each does nothing while
 * its listener is unset. The phrase rows are rebuilt from mPhrases whenever setPhrases or
 * addPhrase changes it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input: a text box with its send button, and a panel of common phrases (tap one to send
 * it) with the add / manage buttons, the location and the camera entries.
 */
public class InputLayoutUI extends LinearLayout {

    public interface StartCaptureListener {
        void startCaptureCustom();
    }

    /** Sends a text the user typed or picked. */
    public interface SendTextListener {
        void onSendText(String text);
    }

    private final EditText mTextInput;
    private final Button mSendButton;
    private final LinearLayout mMorePanel;
    private final LinearLayout mPhraseList;
    private final TextView mLocationButton;
    private final TextView mCaptureButton;
    /**
     * The phrases shown in the panel, in display order; edits made through getPhrases show only
     * after the next setPhrases or addPhrase.
     */
    private final List<PhraseBean> mPhrases = new ArrayList<>();
    private StartCaptureListener mStartCaptureListener;
    private SendTextListener mSendTextListener;
    private PhraseFragment.PhraseListener mPhraseListener;

    public InputLayoutUI(Context context) {
        this(context, null);
    }

    public InputLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        TextView phraseToggle = new TextView(context);
        phraseToggle.setText("常用语");
        // Paddings in this view are raw pixels, not dp.
        phraseToggle.setPadding(16, 16, 16, 16);
        inputRow.addView(phraseToggle);
        mTextInput = new EditText(context);
        // Width 0 with weight 1 lets the text box fill what the toggle and the send button leave.
        inputRow.addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSendButton = new Button(context);
        mSendButton.setText("发送");
        inputRow.addView(mSendButton);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMorePanel = new LinearLayout(context);
        mMorePanel.setOrientation(VERTICAL);
        // The panel starts hidden; the toggle set up below flips it between VISIBLE and GONE.
        mMorePanel.setVisibility(GONE);
        mPhraseList = new LinearLayout(context);
        mPhraseList.setOrientation(VERTICAL);
        mMorePanel.addView(mPhraseList);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        TextView add = new TextView(context);
        add.setText("添加");
        add.setPadding(16, 16, 16, 16);
        add.setOnClickListener(v -> {
            if (mPhraseListener != null) {
                mPhraseListener.onAddClick();
            }
        });
        buttons.addView(add);
        TextView set = new TextView(context);
        set.setText("管理");
        set.setPadding(16, 16, 16, 16);
        set.setOnClickListener(v -> {
            if (mPhraseListener != null) {
                mPhraseListener.onSetClick();
            }
        });
        buttons.addView(set);
        // Has no click listener until setOnLocationClick supplies one.
        mLocationButton = new TextView(context);
        mLocationButton.setText("位置");
        mLocationButton.setPadding(16, 16, 16, 16);
        buttons.addView(mLocationButton);
        mCaptureButton = new TextView(context);
        mCaptureButton.setText("拍照");
        mCaptureButton.setPadding(16, 16, 16, 16);
        mCaptureButton.setOnClickListener(v -> {
            if (mStartCaptureListener != null) {
                mStartCaptureListener.startCaptureCustom();
            }
        });
        buttons.addView(mCaptureButton);
        mMorePanel.addView(buttons);
        addView(mMorePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        phraseToggle.setOnClickListener(v -> mMorePanel.setVisibility(mMorePanel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        mSendButton.setOnClickListener(v -> {
            String text = mTextInput.getText().toString();
            // Blank or whitespace-only text is not sent, and nothing is sent or cleared while no
            // listener is set; the text goes out untrimmed, e.g. "  hi " is sent as typed.
            if (TextUtils.isEmpty(text.trim()) || mSendTextListener == null) {
                return;
            }
            mSendTextListener.onSendText(text);
            // Cleared only after the text has been handed on.
            mTextInput.setText("");
        });
    }

    public EditText getInputText() {
        return mTextInput;
    }

    public Button getSendButton() {
        return mSendButton;
    }

    public void setSendTextListener(SendTextListener listener) {
        mSendTextListener = listener;
    }

    public void setStartCaptureListener(StartCaptureListener listener) {
        mStartCaptureListener = listener;
    }

    /** Taking a photo is not offered here; the capture entry only asks for the permissions. */
    public void startCapture() {
    }

    public void setPhraseListener(PhraseFragment.PhraseListener listener) {
        mPhraseListener = listener;
    }

    public void setOnLocationClick(View.OnClickListener listener) {
        mLocationButton.setOnClickListener(listener);
    }

    public List<PhraseBean> getPhrases() {
        return mPhrases;
    }

    /**
     * Exact, case-sensitive comparison of the phrase text; a null phrase matches only a bean whose
     * text is null.
     */
    public boolean containPhrase(String phrase) {
        for (PhraseBean bean : mPhrases) {
            if (TextUtils.equals(bean.getCommonTerm(), phrase)) {
                return true;
            }
        }
        return false;
    }

    public void setPhrases(List<PhraseBean> phrases) {
        // Copies the given items into this view's own list; the argument must not be null, since
        // addAll rejects null.
        mPhrases.clear();
        mPhrases.addAll(phrases);
        showPhrases();
    }

    public void addPhrase(PhraseBean phrase) {
        // No duplicate check here; containPhrase can be asked first.
        mPhrases.add(phrase);
        showPhrases();
    }

    private void showPhrases() {
        // Every row is rebuilt from scratch, one TextView per phrase.
        mPhraseList.removeAllViews();
        for (final PhraseBean bean : mPhrases) {
            TextView item = new TextView(getContext());
            item.setText(bean.getCommonTerm());
            item.setPadding(16, 12, 16, 12);
            // Each row's listener holds its own bean; a phrase with empty text does nothing, any
            // other is sent and the panel closes.
            item.setOnClickListener(v -> {
                if (mSendTextListener != null && !TextUtils.isEmpty(bean.getCommonTerm())) {
                    mSendTextListener.onSendText(bean.getCommonTerm());
                    mMorePanel.setVisibility(GONE);
                }
            });
            mPhraseList.addView(item);
        }
    }
}
