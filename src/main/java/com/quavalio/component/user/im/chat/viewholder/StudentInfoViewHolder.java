/*
 * Renders a recommended-student card in chat from a RecommendStudentInfo payload. It fills a name
 * line, an info line built from age, sex, education and profession, and a job line with a fixed
 * prefix. A missing field clears its view instead of keeping stale text. A click goes to the
 * application detail page when an apply id is present. Otherwise it goes to the candidate page by
 * account and part-job id, and if neither id is positive it shows a toast.
 */
package com.quavalio.component.user.im.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.im.entity.RecommendStudentInfo;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

import tracking.click.ClickTracker;

public class StudentInfoViewHolder extends BaseChatViewHolder {
    public TextView mName;
    public TextView mInfo;
    public TextView mJob;

    public StudentInfoViewHolder(View itemView) {
        super(itemView);
        mName = itemView.findViewById(R.id.name);
        mInfo = itemView.findViewById(R.id.info);
        mJob = itemView.findViewById(R.id.job_name);
    }

    @Override
    public void render(CustomCommonMessage message) {
        // message is dereferenced without a null check, so callers must pass a non-null message.
        RecommendStudentInfo studentInfoMessage = message.getRealMessage(RecommendStudentInfo.class);
        if (null == studentInfoMessage) {
            return;
        }
        // Empty fields clear the text of their views.
        if (!TextUtils.isEmpty(studentInfoMessage.getUserName())) {
            mName.setText(studentInfoMessage.getUserName());
        } else {
            mName.setText("");
        }
        // Age and sex each get a trailing space, while education and profession are joined with no
        // separator; for example age "20", sex "M", education "Bachelor", profession "CS" give "20
        // M BachelorCS", and age alone gives "20 ".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(studentInfoMessage.getAge())) {
            sb.append(studentInfoMessage.getAge() + " ");
        }
        if (!TextUtils.isEmpty(studentInfoMessage.getSex())) {
            sb.append(studentInfoMessage.getSex() + " ");
        }
        if (!TextUtils.isEmpty(studentInfoMessage.getEducationType())) {
            sb.append(studentInfoMessage.getEducationType());
        }
        if (!TextUtils.isEmpty(studentInfoMessage.getProfession())) {
            sb.append(studentInfoMessage.getProfession());
        }

        // Cleared when no part was present.
        if(!TextUtils.isEmpty(sb.toString())){
            mInfo.setText(sb.toString());
        } else {
            mInfo.setText("");
        }
        if (!TextUtils.isEmpty(studentInfoMessage.getJobName())) {
            // The job name is shown after a fixed label.
            mJob.setText("报名：" + studentInfoMessage.getJobName());
        } else {
            mJob.setText("");
        }
        // The listener captures the local studentInfoMessage, so each render's listener acts on
        // its own payload.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The apply id wins when positive; for example apply id 0 with stuAccountId 42
                // falls through to the candidate route with accountId 42.
                if (studentInfoMessage.getPartJobApplyId() > 0) {
                    // This branch navigates with the clicked view's context.
                    QtsRouter.newInstance("/resume/center/detail")
                            .withLong("partJobApplyId", studentInfoMessage.getPartJobApplyId())
                            .navigation(v.getContext());
                } else if (studentInfoMessage.stuAccountId > 0) {
                    // partJobId is passed even when it is 0, and this branch calls navigation()
                    // with no context.
                    QtsRouter.newInstance("/resume/center/candidate")
                            .withLong("accountId", studentInfoMessage.stuAccountId)
                            .withLong("partjobId", studentInfoMessage.partJobId).navigation();
                } else {
                    // Reached only when neither the apply id nor stuAccountId is positive.
                    ToastUtils.showShortToastSafe("无法获取个人信息，请稍后重试");
                }
            }
        });
    }
}
