/*
 * Shows a dialog where the user enters an exchange amount in tens of clicks and sees its coin
 * cost, worked out as conversion rate times clicks, next to the coin balance held. Typing into the
 * amount field drives a text watcher that caps the entry, recomputes the cost field and calls
 * isConform, which switches the commit button between an affordable look and a lacking look and
 * records the result in isRich. The commit listener, attached later through setConfirmListener,
 * checks the click range and then calls isRich or isPool on the caller's callback, depending on
 * that flag. In buy mode, set by the constructor type or by setOpenExchangeText, the amount is
 * fixed and the keyboard is not opened.
 */
package com.quavalio.company.jobs.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class ExchangeDialog extends Dialog {

    public Context mContext;
    public Button mBtnCommit;
    public ImageView mIvClose;

    public EditText mInputNum;
    public EditText mNeedQtsCoin;
    public TextView mTvFill;
    /**
     * Picks the commit button labels and whether the amount field can be edited;
     * setOpenExchangeText can change it to buy after construction.
     */
    public dialogTyp mType;


    public RelativeLayout mRlExchangeClicks;
    public LinearLayout mLlOpenStatus;


    /**
     * Coin balance as a decimal string; isConform parses it with Long.valueOf on every check.
     */
    public String mHasCoins;
    /**
     * Coins per click; the text watcher multiplies it as a float by the click count. The
     * two-argument constructor sets it to 3.
     */
    public Number ConversionRate;

    /**
     * Last affordability result written by changeUI; the commit listener reads it to pick which
     * callback to call.
     */
    public boolean isRich;
    public TextView mTvTitle;
    public TextView mTvNeedClickNum;

    private void setConversionRate(Number conversionRate) {
        ConversionRate = conversionRate;
    }

    //计算是否与账户匹配,更改ui
    private void isConform() {
        // A cost above the balance means the lacking state; an equal cost counts as affordable.
        // The first call comes from initView before the text watcher exists, so it reads whatever
        // text the cost field has from the layout.
        if (Long.valueOf(mNeedQtsCoin.getText().toString()) > Long.valueOf(mHasCoins)) {
            changeUI(false);
        } else {
            changeUI(true);
        }
    }

    /**
     * Public so callers can force a state; it also updates isRich, so the next commit click
     * follows whatever is set here.
     */
    public void changeUI(boolean isRich) {
        this.isRich = isRich;
        if (isRich) {
            mBtnCommit.setBackgroundResource(R.drawable.jobs_exchange_btn_comfirm);
            // Any type other than these two leaves the label as it was.
            switch (mType) {
                case exchange:
                    mBtnCommit.setText("兑换");
                    break;
                case buy:
                    mBtnCommit.setText("兑换开启");
                    break;
                default:
                    break;
            }
        } else {
            mBtnCommit.setBackgroundResource(R.drawable.jobs_exchange_btn_lack);
            mBtnCommit.setText("报名单不足,去补充");
        }
    }

    /**
     * The amount field holds clicks in tens, so a zero is appended: input 25 gives "250", and
     * empty input gives "0".
     */
    public String getExchangeClicks() {
        return mInputNum.getText().toString() + "0";
    }

    public ExchangeDialog(@NonNull Context context, String hisCoins) {
        // Uses the default rate of 3 and exchange mode.
        this(context, 3, hisCoins);
    }

    public ExchangeDialog(@NonNull Context context, Number conversionrate, String hisCoins) {
        this(context, conversionrate, hisCoins, dialogTyp.exchange);
    }

    /**
     * initView runs here, so every view field is set once construction returns and the setters can
     * be called before show.
     */
    public ExchangeDialog(@NonNull Context context, Number conversionrate, String hasCoins, dialogTyp mType) {
        super(context, com.quavalio.company.lib.R.style.user_style_translucentDialog);
        mContext = context;
        this.mType = mType;
        this.mHasCoins = hasCoins;
        setConversionRate(conversionrate);
        initView();
    }

    public void setRateAndHasCoins(Number conversionRate, String hasCoins) {
        this.mHasCoins = hasCoins;
        setConversionRate(conversionRate);
        // Setting the text to itself fires the text watcher, which recomputes the cost with the
        // new rate and runs the balance check again.
        mInputNum.setText(mInputNum.getText());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jobs_exchange_dialog, null);
        // Must come before setContentView, because a window refuses feature requests once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        setCancelable(true);

        mTvTitle = view.findViewById(R.id.tv_exchange_dialog_title);
        mIvClose = view.findViewById(R.id.iv_exchange_close);
        mInputNum = view.findViewById(R.id.et_exchange_input_num);
        mNeedQtsCoin = view.findViewById(R.id.et_exchange_need_qts_coin);

        mRlExchangeClicks = view.findViewById(R.id.rl_exchange_clicks);
        mBtnCommit = view.findViewById(R.id.btn_exchange_commit);
        mTvFill = view.findViewById(R.id.tv_exchange_fill);

        mLlOpenStatus = view.findViewById(R.id.ll_open_exchange_status);
        mTvNeedClickNum = view.findViewById(R.id.tv_need_clicks_num);
        // Puts the cursor after any digits the layout already holds.
        mInputNum.setSelection(mInputNum.getText().toString().length());

        isConform();
        // Buy mode locks the amount and greys it out; exchange mode keeps it editable in the
        // accent colour.
        if (mType == dialogTyp.buy) {
            mInputNum.setEnabled(false);
            mInputNum.setTextColor(Color.parseColor("#CCCCCC"));
            mTvFill.setTextColor(Color.parseColor("#CCCCCC"));
        } else if (mType == dialogTyp.exchange) {
            mInputNum.setTextColor(Color.parseColor("#1ECDB9"));
            mTvFill.setTextColor(Color.parseColor("#1ECDB9"));
        }
        // Tapping the fill label focuses the amount field with the cursor at the end. The soft
        // keyboard opens only outside buy mode, where the field is disabled.
        mTvFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                mInputNum.setFocusable(true);
                mInputNum.setFocusableInTouchMode(true);
                mInputNum.requestFocus();
                mInputNum.setSelection(mInputNum.getText().toString().length());
                if (mType != dialogTyp.buy) {
                    InputMethodManager inputMethodManager = (InputMethodManager) mInputNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(mInputNum, 0);
                }
            }
        });
        // A tap on the amount row focuses the field like the fill label does, but without moving
        // the cursor.
        mRlExchangeClicks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                mInputNum.setFocusable(true);
                mInputNum.setFocusableInTouchMode(true);
                mInputNum.requestFocus();
                if (mType != dialogTyp.buy) {
                    InputMethodManager inputMethodManager = (InputMethodManager) mInputNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(mInputNum, 0);
                }
            }
        });
        //关闭按钮监听事件处理
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Hides the keyboard before dismissing, while the focused view's window token is
                // still there.
                hideKeyboard();
                dismiss();
            }
        });
        mInputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String bean = String.valueOf(s);
                // Empty input or "0" sets the cost to 0 but skips isConform, so the button keeps
                // its previous state.
                if (bean.equals("0") || TextUtils.isEmpty(bean)) {
                    mNeedQtsCoin.setText("0");
                } else {
                    try {
                        // Entries above 1000 (10000 clicks) are replaced by "1000"; that setText
                        // re-enters this watcher, which then computes the cost for 1000.
                        if (Integer.valueOf(bean) > 1000) {
                            mInputNum.setText("1000");
                        } else {
                            // The cost is rate times clicks, cut to an int: rate 3 and input "25"
                            // give 3 × 250 = 750.
                            mNeedQtsCoin.setText(String.valueOf((int) (ConversionRate.floatValue() * Long.valueOf(bean + "0"))));
                            isConform();
                        }
                    } catch (Exception e) {
                        // Integer.valueOf throws NumberFormatException for digits beyond int
                        // range, which shows the too-large toast; any other exception is swallowed
                        // and nothing changes.
                        if (e instanceof NumberFormatException) {
                            ToastUtils.showLongToast("您购买的数量太大了");
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after the text is replaced in code, as with the 1000
                // cap.
                mInputNum.setSelection(mInputNum.getText().toString().length());
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when a focused view with a window token exists.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    //弹框的类型
    public enum dialogTyp {
        /**
         * exchange lets the user type the amount; buy fixes it and uses a different affordable
         * label.
         */
        exchange, buy
    }

    /**
     * Confirm callback: isRich when the cost fits the balance, isPool when it does not.
     */
    public interface multiClickListener {
        void isRich();

        void isPool();
    }

    /**
     * 提供给用户设定的确定的点击事件回调方法
     */
    public void setConfirmListener(final multiClickListener listener) {
        // Replaces any earlier commit listener; until this runs, the button has no click handler
        // from this class.
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Accepts 10 to 10000 clicks, that is input 1 to 1000; empty input becomes 0
                // clicks and gets the range toast.
                if (10 <= Integer.valueOf(getExchangeClicks()) && Integer.valueOf(getExchangeClicks()) <= 10000) {
                    if (isRich) {
                        listener.isRich();
                    } else {
                        listener.isPool();
                    }
                } else {
                    ToastUtils.showLongToast("兑换点击数范围为10~10000");
                }
            }
        });
    }

    public void setOpenExchangeText(String clicksNum) {
        // Switches to buy mode after construction, so later changeUI calls use the buy labels.
        mType = dialogTyp.buy;
        mInputNum.setEnabled(false);
        mInputNum.setTextColor(Color.parseColor("#CCCCCC"));
        mTvFill.setTextColor(Color.parseColor("#CCCCCC"));
        mLlOpenStatus.setVisibility(View.VISIBLE);
        mTvNeedClickNum.setText(clicksNum);
        // Rounds the required clicks up to a multiple of ten, then drops the last digit to get the
        // field's tens: "123" becomes 130, and the field shows "13", whose watcher computes the
        // cost for 130 clicks.
        String s = String.valueOf((int) (Math.ceil(Integer.valueOf(clicksNum) / 10.0) * 10));
        mInputNum.setText(s.substring(0, s.length() - 1));
    }

    /**
     * This overload takes a String, so it writes into the layout's title view and not the window
     * title, which initView removed.
     */
    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }
}
