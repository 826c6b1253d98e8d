// Stand-in for the kotlin-android-extensions synthetic views of layout user_trace_speed_list_activity
// (kotlinx.android.synthetic.main.user_trace_speed_list_activity): one findViewById property per id the code uses.
package kotlinx.android.synthetic.main.user_trace_speed_list_activity

import android.app.Activity
import com.quavalio.component.user.R

/**
 * Each read calls findViewById again; the plugin's synthetic properties cache each view after its
 * first lookup.
 */
val Activity.ctl: com.google.android.material.appbar.CollapsingToolbarLayout get() = findViewById(R.id.ctl)
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.tv_right_title: android.widget.TextView get() = findViewById(R.id.tv_right_title)
val Activity.ll_right_title: android.widget.LinearLayout get() = findViewById(R.id.ll_right_title)
val Activity.swipe_refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh_layout)
val Activity.tv_mine_refresh_point: android.widget.TextView get() = findViewById(R.id.tv_mine_refresh_point)
