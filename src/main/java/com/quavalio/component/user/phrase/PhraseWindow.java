/*
 * Shows a full-screen, focusable popup where the user types a phrase of at most MAX_COUNT
 * characters, either to add a new one or to edit an existing one. The constructor inflates the
 * layout, wires the views in initView and then clears the content through setContent. A text
 * watcher keeps the counter and the save button in step with each edit. The save button checks the
 * text and passes it to SaveListener according to mType. showAtLocation raises the soft keyboard
 * once the thread goes idle, and dismiss hides it again.
 */
package com.quavalio.component.user.phrase;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import tracking.click.ClickTracker;

public class PhraseWindow extends PopupWindow {
    /**
     * TYPE_ADD and TYPE_UPDATE choose which SaveListener callback a valid save calls; any other
     * mType makes a valid save do nothing.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_UPDATE = 2;

    public EditText mEditText;
    public TextView mCountTips;
    public Button mButton;
    public ImageView mClose;
    public SaveListener mSaveListener;

    public int mType;
    /**
     * Static and not final, so a change applies to every window; the counter and the length check
     * read it each time they run.
     */
    public static int MAX_COUNT = 200;
    /**
     * Chooses which window token dismiss uses when it hides the soft keyboard.
     */
    public boolean mIsActivity;
    public View mContentView;
    public Context mContext;
    /**
     * Id of the phrase being edited; it is set only by setContent, and an update is refused while
     * it is null or empty.
     */
    public String mId;

    public PhraseWindow(Context context, int type) {
        this(context, type, true);
    }

    public PhraseWindow(Context context, int type, boolean isActivity) {
        mIsActivity = isActivity;
        mContext = context;
        mType = type;
        // Inflated with no parent, so the popup's own MATCH_PARENT width and height decide its
        // size.
        this.mContentView = LayoutInflater.from(context).inflate(R.layout.window_add_phrase, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // initView must run before setContent, because setContent writes to mEditText and mButton
        // through setShowButton.
        initView(context);
        // Starts empty with a gray, unclickable button; setText on the edit text fires the
        // watcher, which also draws the counter as "0/200".
        setContent("","");
    }

    private void initView(Context context) {
        mClose = (ImageView) mContentView.findViewById(R.id.close);
        mEditText = (EditText) mContentView.findViewById(R.id.edit);
        mCountTips = (TextView) mContentView.findViewById(R.id.count_tips);
        mButton = (Button) mContentView.findViewById(R.id.positive);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button stays clickable for text longer than MAX_COUNT; the save handler is
                // what rejects that case.
                setTextCount(s.length());
                setShowButton(!TextUtils.isEmpty(s));
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // With no SaveListener set, a tap does nothing at all, not even the validation
                // toasts.
                if (mSaveListener != null) {
                    if (TextUtils.isEmpty(mEditText.getText().toString())) {
                        ToastUtil.toastShortMessage("常用语不能为空");
                    } else if(mEditText.getText().toString().length() > MAX_COUNT){
                        ToastUtils.showShortToastSafe("常用语不能超过200字");
                    } else {
                        // The window stays open after a successful save; closing it is left to the
                        // listener or the caller.
                        if (mType == TYPE_ADD) {
                            mSaveListener.onAddClick(mEditText.getText().toString());
                        } else if (mType == TYPE_UPDATE) {
                            // An update with no id shows a failure toast and skips the callback.
                            if (!TextUtils.isEmpty(mId)) {
                                mSaveListener.onUpdateClick(mEditText.getText().toString(), mId);
                            } else {
                                ToastUtil.toastShortMessage("常用语更新失败");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * setClickable(false) blocks taps without disabling the view; the gray background is the only
     * visual cue.
     */
    private void setShowButton(boolean isShow) {
        mButton.setBackground(ContextCompat.getDrawable(mContext, isShow ?
                R.drawable.im_bt_bg : R.drawable.im_bt_bg_gray));
        mButton.setClickable(isShow);
    }

    /**
     * Turns only the count red once it passes the limit: 205 renders as a red "205" followed by
     * "/200", while 150 renders as plain "150/200".
     */
    private void setTextCount(int count) {
        if (count > MAX_COUNT) {
            SpannableStringBuilder spSb = new SpannableStringBuilder();
            SpannableString sp = new SpannableString("" + count);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                    mContentView.getContext(), R.color.c_red_100)), 0, sp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spSb.append(sp).append("/" + MAX_COUNT);
            mCountTips.setText(spSb);
        } else {
            mCountTips.setText(count + "/" + MAX_COUNT);
        }
    }

    @Override
    public void dismiss() {
        // The edit text's token is read before super.dismiss, while the view is still attached to
        // the popup window.
        IBinder editToken = mEditText.getWindowToken();
        super.dismiss();
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            if (mIsActivity) {
                manager.hideSoftInputFromWindow(getContentView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                manager.hideSoftInputFromWindow(editToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * The id is stored even when the content is empty. Non-empty content fills the text and the
     * counter and enables the button; empty content clears the text and grays the button.
     */
    public void setContent(String content, String id) {
        mId = id;
        if (!TextUtils.isEmpty(content)) {
            mEditText.setText(content);
            setTextCount(content.length());
            setShowButton(true);
        } else {
            mEditText.setText("");
            setShowButton(false);
        }
    }

    public void setSaveListener(SaveListener saveListener) {
        this.mSaveListener = saveListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The idle handler runs once the queue has drained after the popup is attached, so
        // showSoftInput targets an edit text that is already in a window. Returning false removes
        // the handler after that single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (mEditText != null) {
                    InputMethodManager manager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(mEditText, 0);
                }
                return false;
            }
        });
    }

    /**
     * Receives validated, non-empty text of at most MAX_COUNT characters; onUpdateClick also
     * receives the id passed to setContent.
     */
    public interface SaveListener {
        void onAddClick(String content);

        void onUpdateClick(String content, String id);
    }
}
