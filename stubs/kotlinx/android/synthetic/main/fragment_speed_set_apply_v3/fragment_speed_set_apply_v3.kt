// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_speed_set_apply_v3
// (kotlinx.android.synthetic.main.fragment_speed_set_apply_v3): one findViewById property per id the code uses.
package kotlinx.android.synthetic.main.fragment_speed_set_apply_v3

import androidx.fragment.app.Fragment
import com.quavalio.component.user.R

/**
 * requireView() throws when the fragment has no view, where the plugin's properties give null;
 * each read also looks the view up again, uncached.
 */
val Fragment.begin_time_tv: android.widget.TextView get() = requireView().findViewById(R.id.begin_time_tv)
val Fragment.detail_set_in_expand: android.view.View get() = requireView().findViewById(R.id.detail_set_in_expand)
val Fragment.end_time_tv: android.widget.TextView get() = requireView().findViewById(R.id.end_time_tv)
val Fragment.expand_bt: android.widget.TextView get() = requireView().findViewById(R.id.expand_bt)
val Fragment.expand_bt_arrow: android.widget.TextView get() = requireView().findViewById(R.id.expand_bt_arrow)
val Fragment.people_limit_tips: android.widget.TextView get() = requireView().findViewById(R.id.people_limit_tips)
val Fragment.point_tfl: com.quavalio.company.lib.widget.QTagFlowLayout get() = requireView().findViewById(R.id.point_tfl)
val Fragment.times_progress: com.quavalio.component.user.widget.TimesProgressV2View get() = requireView().findViewById(R.id.times_progress)
val Fragment.type_arrow: android.view.View get() = requireView().findViewById(R.id.type_arrow)
val Fragment.user_edittext_count: com.quavalio.company.lib.widget.BoldNumEditText get() = requireView().findViewById(R.id.user_edittext_count)
