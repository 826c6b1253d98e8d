// Stand-in for the kotlin-android-extensions synthetic views of layout jobs_item_jobs_page_v2_header, view
// form (kotlinx.android.synthetic.main.jobs_item_jobs_page_v2_header.view): one findViewById property per
// id the code uses.
package kotlinx.android.synthetic.main.jobs_item_jobs_page_v2_header.view

import android.view.View
import com.quavalio.company.jobs.R
import com.quavalio.company.lib.widget.MultiTipsView

val View.jobs_page_v2_header_push_tips_view: MultiTipsView get() = findViewById(R.id.jobs_page_v2_header_push_tips_view)
