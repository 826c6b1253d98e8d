// Stand-in for the kotlin-android-extensions synthetic views of layout fragment_everyday_chart
// (kotlinx.android.synthetic.main.fragment_everyday_chart): one findViewById property per id the code uses.
package kotlinx.android.synthetic.main.fragment_everyday_chart

import androidx.fragment.app.Fragment
import com.quavalio.component.user.R

/**
 * Each read runs requireView().findViewById anew: with no view it throws, where the plugin's
 * synthetic properties give null, and no view cache is kept as theirs is.
 */
val Fragment.flHistoryDailyChart: android.view.View get() = requireView().findViewById(R.id.flHistoryDailyChart)
val Fragment.floatIndicator: android.view.View get() = requireView().findViewById(R.id.floatIndicator)
val Fragment.llEmptyChart: android.widget.LinearLayout get() = requireView().findViewById(R.id.llEmptyChart)
val Fragment.llIndicator: android.widget.LinearLayout get() = requireView().findViewById(R.id.llIndicator)
val Fragment.llTodayEmptyChart: android.widget.LinearLayout get() = requireView().findViewById(R.id.llTodayEmptyChart)
val Fragment.todaySelectLayout: android.view.View get() = requireView().findViewById(R.id.todaySelectLayout)
val Fragment.tvChartDay: android.widget.TextView get() = requireView().findViewById(R.id.tvChartDay)
val Fragment.tvChartPv: android.widget.TextView get() = requireView().findViewById(R.id.tvChartPv)
val Fragment.tvChartTime: android.widget.TextView get() = requireView().findViewById(R.id.tvChartTime)
val Fragment.tvDayPv: android.widget.TextView get() = requireView().findViewById(R.id.tvDayPv)
val Fragment.tvEmptyEndTime: android.widget.TextView get() = requireView().findViewById(R.id.tvEmptyEndTime)
val Fragment.tvEmptyStartTime: android.widget.TextView get() = requireView().findViewById(R.id.tvEmptyStartTime)
val Fragment.tvTimeSwitch: android.widget.TextView get() = requireView().findViewById(R.id.tvTimeSwitch)
val Fragment.viewChart: com.github.mikephil.charting.charts.BarChart get() = requireView().findViewById(R.id.viewChart)
val Fragment.viewDayChart: com.github.mikephil.charting.charts.LineChart get() = requireView().findViewById(R.id.viewDayChart)
