/*
 * Inflates a vertical layout and fills the name, a summary line and the viewed job from a
 * SeenMeCandidateHolderEntity.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.resume.R
import com.quavalio.company.resume.entity.SeenMeCandidateHolderEntity

/**
 * 候选人基本信息：姓名、性别/年龄/学校、看过的职位
 */
class CandidateBaseInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.resume_view_candidate_base_info, this, true)
    }

    fun bindDate(data: SeenMeCandidateHolderEntity) {
        findViewById<TextView>(R.id.tv_candidate_name).text = data.userName
        // Missing parts are dropped before joining: sex 2 with no age range and a school gives the
        // female label, " | " and the school, while a sex other than 1 or 2 is left out.
        findViewById<TextView>(R.id.tv_candidate_info).text =
            listOfNotNull(if (data.userSex == 1) "男" else if (data.userSex == 2) "女" else null, data.userAgeRange, data.schoolName)
                .joinToString(" | ")
        // A null title clears the text instead of showing the prefix alone.
        findViewById<TextView>(R.id.tv_job_title).text = data.partJobTitle?.let { "看过：$it" }
    }
}
