/*
 * Bottom dialog for entering how many more people to hire for a queued job, checking that number
 * against a cached balance as it is typed. setJobData fills in the job title and queue count and
 * prefills the number field, which fires the text watcher. Each edit then runs
 * compareResideAndExpand, which switches the dialog between a submit state and an
 * insufficient-balance state by showing or hiding the tip view. The submit button checks that
 * tip's visibility when tapped: if the tip is hidden, the parsed count and the stored job go to
 * the registered listener; if it is shown, the button navigates to the sign route instead.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.QueuingJobInfoBean;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.ageementView.AgreementTextView;
import com.quavalio.company.lib.widget.ageementView.QtsLinkMovementMethod;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class ExpandEmployAccountDialog extends Dialog {
    public TextView tvJobTitle;
    public TextView tvQueuingCount;
    public AgreementTextView tvLessTips;
    public TextView tvSubmit;
    /**
     * Resolved once in the constructor, before initView, and used for both the keyword highlight
     * and the clickable span's paint.
     */
    public int mGreenColor;
    public EditText edtExpandCount;//续聘人数
    /**
     * Set only by setJobData with a non-null job; the submit callback passes whatever is stored
     * here, which is null if no job was given.
     */
    public QueuingJobInfoBean mClickJob;//原始Job

    public OnExpandJobCountClickListener mListener;

    public interface OnExpandJobCountClickListener {
        /**
         * 重新报名
         */
        void onExpandJobCountClick(QueuingJobInfoBean originJob, long expandCount);
    }

    public void setSubmitListner(OnExpandJobCountClickListener listener) {
        mListener = listener;
    }

    public ExpandEmployAccountDialog(Context context) {
        super(context, R.style.user_style_translucentDialog);
        this.mGreenColor = context.getResources().getColor(R.color.greenStandard);
        initView();
    }

    /**
     * stepNumer is the entered count that exceeded the balance, and it is inserted into the tip
     * string.
     */
    private void dealTips(final long stepNumer) {
        if (tvLessTips != null) {
            String tips = getContext().getString(R.string.resume_balance_not_enough, String.valueOf(stepNumer));
            // indexOf finds where the keyword starts, so the clickable span covers exactly its
            // five characters; a keyword at index 8, for example, gives a span from 8 to 13.
            int startIndex = tips.indexOf("补充报名单");
            SpannableString spaSex = StringUtils.changeKeywordColor(mGreenColor, tips, "补充报名单");
            // The clickable span sits over the colored keyword, and tapping it opens the same
            // route as the submit button does in the insufficient state.
            spaSex.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ClickTracker.onClick(widget);
                    ARouter.getInstance().build("/user/center/sign")
                            .navigation();

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mGreenColor); // 自定义部分文本点击效果的颜色
                    // Removes the underline that a ClickableSpan draws by default.
                    ds.setUnderlineText(false);
                }
            }, startIndex, startIndex + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvLessTips.setText(spaSex);
            // Without a link movement method, the TextView ignores taps on the span.
            tvLessTips.setMovementMethod(QtsLinkMovementMethod.getInstance());
        }
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置弹窗距离屏幕底部间距
        Window window = getWindow();
        if (null != window) {
            // 16 dp of padding, converted to pixels, on the left, right and bottom of the decor
            // keeps the sheet off the screen edges.
            int padding = ScreenUtils.dp2px(getContext(), 16);
            window.getDecorView().setPadding(padding, 0, padding, padding);
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            if (null != params) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
            }
        }
        getWindow().setWindowAnimations(R.style.stype_bottom_dialog_animation);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_expand_employ_count, null));

        tvJobTitle = findViewById(R.id.tv_job_title);
        tvQueuingCount = findViewById(R.id.tv_queuing_count);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // tvLessTips is looked up only after this listener is attached, which works
                // because the field is read only when the button is tapped.
                if (tvLessTips.getVisibility() == View.GONE) {
                    if (mListener != null) {
                        // A blank or non-numeric field makes parseLong throw; the exception is
                        // caught and printed, so the tap does nothing and the dialog stays open,
                        // since only the listener decides whether it closes.
                        try {
                            mListener.onExpandJobCountClick(mClickJob, Long.parseLong(edtExpandCount.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    ARouter.getInstance().build("/user/center/sign")
                            .navigation();
                }

            }
        });
        tvLessTips = findViewById(R.id.tv_less_tips);
        edtExpandCount = findViewById(R.id.edt_expand_count);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });

        // Only afterTextChanged does work, so the count is checked again after every edit,
        // including the setText call in setJobData.
        edtExpandCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                compareResideAndExpand();
            }
        });
    }

    /**
     * The cached balance is read on every call, so a balance changed elsewhere takes effect at the
     * next edit.
     */
    public void compareResideAndExpand() {
        // An empty field skips the check and leaves the button and tip as they were; a non-numeric
        // value does the same through the catch below.
        if (!TextUtils.isEmpty(edtExpandCount.getText().toString())) {
            long balance = UserCacheUtils.getInstance(getContext()).getResidueValue();
            long expand;
            try {
                expand = Long.valueOf(edtExpandCount.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            // Only a strictly larger count counts as insufficient: with a balance of 10, entering
            // 12 shows the tip, while entering 10 keeps the submit state.
            if (expand > balance) {
                // Fires on every edit that leaves the count above the balance, so typing several
                // digits can log it several times.
                StatisticsUtils.simpleStatisticsAction("C0400005");
                tvSubmit.setText("报名单不足，去补充");
                tvSubmit.setBackgroundResource(R.drawable.jobs_special_button_bg);
                tvLessTips.setVisibility(View.VISIBLE);
                // The tip text is rebuilt on every such edit so that it shows the current count.
                dealTips(expand);

            } else {
                tvSubmit.setText("提交");
                tvSubmit.setBackgroundResource(R.drawable.selector_radius_green_btn_bg);
                tvLessTips.setVisibility(View.GONE);
            }
        }
    }

    public void setJobData(QueuingJobInfoBean job, String queuingCount) {
        if (tvJobTitle != null && job != null) {
            mClickJob = job;
            tvJobTitle.setText(job.partJobName);
            // Setting the text triggers the watcher, so the balance check runs at once with
            // job.number.
            if (edtExpandCount != null) {
                edtExpandCount.setText(String.valueOf(job.number));
                if (!TextUtils.isEmpty(String.valueOf(job.number))) {
                    // Places the cursor after the last digit, for example at position 3 for a
                    // count of 100.
                    edtExpandCount.setSelection(String.valueOf(job.number).length());
                }
            }
        }
        // The queue count is set even when job is null.
        if (tvQueuingCount != null) {
            tvQueuingCount.setText(queuingCount);
        }
    }

}
