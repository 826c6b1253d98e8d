/*
 * Shows a job's exposure counts in two charts: a bar chart with one bar per day over a 14-day
 * window, and a line chart of one day in five-minute slots, with shaded overlays for the speed
 * records. onCreate reads the arguments and hands partJobId to the view model. onActivityCreated
 * routes the view model's results: daily counts go to renderByData, per-slot counts to
 * generateChartData, and a failed speed result to renderErrorChart. onViewCreated requests the
 * daily counts. Selecting a bar writes that day into tvChartDay, which tvTimeSwitch then reads to
 * request that day's slots.
 */
package com.quavalio.component.user.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.quavalio.company.lib.utils.StringUtils
import com.quavalio.component.user.R
import com.quavalio.component.user.entity.PvListEntity
import com.quavalio.component.user.entity.PvMinutesEntity
import com.quavalio.component.user.entity.SpeedRecordListEntity
import com.quavalio.component.user.event.OpenChartEvent
import com.quavalio.component.user.vm.ChartViewModel
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.quavalio.company.lib.utils.RxBus
import com.obdatix.common.util.QTListUtils
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import kotlinx.android.synthetic.main.fragment_everyday_chart.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class EveryDayChartFragment : BaseViewModelFragment() {
    /**
     * Read only by the bar chart's selection listener; when true, the selected day is also posted
     * on RxBus as an OpenChartEvent.
     */
    private var isOpenTime: Boolean = false
    /**
     * Work periods drawn as filled overlays on the day chart; startTime and endTime are
     * millisecond timestamps held as strings, and an endTime of "0" marks a period still running.
     */
    var speedRecord: MutableList<SpeedRecordListEntity>? = null
    /**
     * Used in onCreate as the view model's partJobId and as businessId on two of the trace
     * entities.
     */
    var partJobId = 0L
    /**
     * Millisecond timestamp of the first history point; each day-chart x value is an offset from
     * it plus interval, and setupChart's formatter and listeners add it back to get clock times.
     */
    private var standard = 0L  //要统一的时间标准
    /**
     * Day count since the epoch of the earliest bar, set in renderByData; the bar chart's x range
     * and barColor indexes are measured from it.
     */
    private var earlyTime = 0L
    private var hasChartData = false
    /**
     * Trace entities passed to TraceDataUtil for exposure and click events; todayTraceEntity and
     * everyDayTraceEntity get businessType and businessId in onCreate.
     */
    private var everyDayTraceEntity = EventEntityCompat.getEventEntity(4002L, 1006L, 1L)
    private var todayTraceEntity = EventEntityCompat.getEventEntity(4002L, 1006L, 2L)
    private var openTraceEntity = EventEntityCompat.getEventEntity(4002L, 1006L, 2L)
    private var closeTraceEntity = EventEntityCompat.getEventEntity(4002L, 1003L, 5L)
    /**
     * 300000 ms is five minutes, and 288 of them make the day chart's 24-hour x axis. Every
     * history x value is shifted right by one interval, and the selection listener subtracts it
     * again.
     */
    private var interval = 300000  //每份的时间间隔
    /**
     * Taken when the fragment is created; the empty bar chart labels a 14-day range that starts on
     * this day.
     */
    private var timeSnap = System.currentTimeMillis()  //时间戳
    private val viewModel: ChartViewModel by lazy {
        getViewModel(ChartViewModel::class.java)
    }

    companion object {
        /**
         * The list is copied into an ArrayList because putSerializable needs a Serializable value;
         * a null list stays null and is read back as null.
         */
        fun newInstance(partJobId: Long, speedRecord: MutableList<SpeedRecordListEntity>?): EveryDayChartFragment {
            val fragment = EveryDayChartFragment()
            // kept in the arguments, which the system hands again to a fragment it recreates
            fragment.arguments = Bundle().apply {
                putLong("partJobId", partJobId)
                putSerializable("speedRecord", speedRecord?.let { ArrayList(it) })
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_everyday_chart
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // LiveData hands its latest value to a new observer, so a result from the getChartPvByDay
        // call in onViewCreated, which runs earlier, still reaches renderByData.
        viewModel.speedPvDay.observe(viewLifecycleOwner) {
            renderByData(it)
        }
        // The value itself is ignored; any emission of speedResult switches the day chart to its
        // empty background.
        viewModel.speedResult.observe(viewLifecycleOwner) {
            renderErrorChart()
        }
        viewModel.speedPvData
            .observe(viewLifecycleOwner) {
                // The data is cast to a list of PvMinutesEntity unchecked, and the overlays use
                // the speedRecord field as it stands when the data arrives.
                generateChartData(speedRecord, it.data as List<PvMinutesEntity>?)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // partJobId and speedRecord come from the arguments of newInstance, also when the system
        // recreates the fragment; the view model copies partJobId here.
        partJobId = arguments?.getLong("partJobId") ?: 0L
        @Suppress("UNCHECKED_CAST")
        speedRecord = arguments?.getSerializable("speedRecord") as MutableList<SpeedRecordListEntity>?
        viewModel.partJobId = partJobId
        // Traces the exposure of the daily chart once per fragment creation.
        TraceDataUtil.traceExposureEvent(everyDayTraceEntity)
        //补充修改businessId
        todayTraceEntity.apply {
            businessType = 1
            businessId = partJobId
        }
        everyDayTraceEntity.apply {
            businessType = 1
            businessId = partJobId
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A blank string keeps the chart library from drawing its default no-data message; the
        // empty states are shown by separate layouts instead.
        viewChart.setNoDataText(" ")
        viewDayChart.setNoDataText(" ")
        tvTimeSwitch.setOnClickListener {
            // tvChartDay holds yyyy/MM/dd text written by the bar selection listener, so removing
            // the slashes leaves the number yyyyMMdd that is sent as the day to load.
            viewModel.getChartPvData(tvChartDay.text.toString().replace("/", "").toLong())
            // The history panel opens at once; its chart is filled when speedPvData delivers.
            flHistoryDailyChart.visibility = View.VISIBLE
            TraceDataUtil.traceClickEvent(openTraceEntity)
            TraceDataUtil.traceExposureEvent(todayTraceEntity)
            TraceDataUtil.traceExposureEvent(closeTraceEntity)
        }
        // Requests the daily counts, which come back through speedPvDay to renderByData.
        viewModel.getChartPvByDay()
        // Closing only hides the panel; the day chart keeps its data until the next load replaces
        // it.
        view.findViewById<TextView>(R.id.tvCloseDayChart).setOnClickListener {
            flHistoryDailyChart.visibility = View.GONE
            TraceDataUtil.traceClickEvent(closeTraceEntity)
        }
    }

    //分时段的曝光数据
    private fun generateChartData(
        speedRecordList: List<SpeedRecordListEntity>?,
        historyList: List<PvMinutesEntity>?
    ) {
        val entrieAll = ArrayList<Entry>()
        val sets = ArrayList<ILineDataSet>()

        // With no history, the method returns before building any data set, so the chart keeps
        // what it last showed behind the empty background.
        if (QTListUtils.isEmpty(historyList)) {
            viewDayChart.visibility = View.INVISIBLE
            todaySelectLayout.visibility = View.INVISIBLE
            //没有数据的时候展示背景图
            llTodayEmptyChart.visibility = View.VISIBLE
            return
        } else {
            //获取x轴的起点时间
            viewDayChart.visibility = View.VISIBLE
            todaySelectLayout.visibility = View.VISIBLE
            llTodayEmptyChart.visibility = View.GONE
            hasChartData = true
            // The date and time fields of the first list item are joined and parsed as
            // yyyyMMddHH:mm. Every x value below is measured from this timestamp, whether or not
            // that item is the earliest.
            standard = StringUtils.dateToStamp("${historyList?.get(0)?.date}${historyList?.get(0)?.time}", "yyyyMMddHH:mm")

            // An anchor point at (0, 0). Because each real point is shifted by one interval, the
            // curve rises from zero one slot before the first count.
            entrieAll.add(Entry(0f, 0f))

            historyList?.forEach {
                val occurTime = StringUtils.dateToStamp("${it.date}${it.time}", "yyyyMMddHH:mm")
                // Example: a count recorded 10 minutes after standard gets x = 600000 + 300000 =
                // 900000.
                val xValue = (occurTime - standard + interval).toFloat()
                entrieAll.add(Entry(xValue, it.pv.toFloat()))
            }

            // Line data sets in this chart library expect entries in ascending x, and the overlay
            // search below also walks entrieAll in x order.
            entrieAll.sortWith { entry, entry2 ->
                java.lang.Float.compare(entry.x, entry2.x)
            }
            // The history set goes in first; setupChart casts the set at index 0 to LineDataSet.
            sets.add(generateOriginData(entrieAll))
            if (QTListUtils.isNotEmpty(speedRecordList)) {
                speedRecordList?.forEach {
                    val entries = ArrayList<Entry>()
                    //1.确定开始收益的X值：
                    var record1StartX = (it.startTime.toLong() - standard + interval).toFloat()
                    //结束时间为0表示仍在进行中
                    if (it.endTime == "0") {
                        //2.开始收益中，遍历entrieAll
                        entrieAll.forEachIndexed { i, entry ->
                            if (i + 1 < entrieAll.size) {
                                // The weight is the minute field of the start time divided by 60.
                                // Example: a start at HH:30 between counts 10 and 20 gives 10 + 10
                                // × 30/60 = 15.
                                if (entry.x < record1StartX && entrieAll[i + 1].x > record1StartX) {
                                    val time = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(it.startTime.toLong()))
                                    val value =
                                        entry.y + (entrieAll[i + 1].y - entry.y) * (time.split(":")[1].toFloat() / 60F)
                                    entries.add(Entry(record1StartX, value))
                                } else if (entry.x >= record1StartX) {
                                    entries.add(Entry(entry.x, entry.y))
                                }
                            } else if (entry.x == record1StartX) {
                                entries.add(Entry(record1StartX, entry.y))
                            } else if (entry.x > record1StartX) {
                                entries.add(Entry(entry.x, entry.y))
                            }
                        }
                        entries.sortWith { entry, entry1 ->
                            java.lang.Float.compare(entry.x, entry1.x)
                        }
                        // needTop is true, so the overlay is shaded between its curve and the top
                        // of the chart.
                        sets.add(generateDataSet(entries, true))
                    } else {
                        // 只展示一个有意义的时段的情况    工作时长>1分钟
                        if ((it.endTime.toLong() - it.startTime.toLong()) / 1000.0 / 60 > 1) {
                            //3.结束收益，需要遍历entrieAll
                            var record1EndX =
                                (it.endTime.toLong() - standard + interval).toFloat()
                            // A record that ends at or before the first sorted point is skipped
                            // and adds no data set.
                            if (record1EndX > entrieAll[0].x) {
                                //开始时间早于第一个点时，从第一个点开始
                                if (record1StartX < entrieAll[0].x && record1EndX > entrieAll[0].x) {
                                    // The start is clamped to the first point, so the search below
                                    // finds it by the entry.x == record1StartX branch.
                                    record1StartX = entrieAll[0].x
                                }


                                //2.结束收益中，遍历entrieAll
                                //是否已经找到开始点
                                var checkStartX: Boolean = false
                                // Two phases in one pass: until checkStartX is set, each gap is
                                // tested for the start; after that, points are collected up to the
                                // end, with an interpolated point where the end falls inside a
                                // gap.
                                entrieAll.forEachIndexed { index, entry ->
                                    if (index != entrieAll.size - 1) {

                                        if (checkStartX) {
                                            // The end lies inside this gap: the current point is
                                            // kept, and a point interpolated with the end's minute
                                            // field over 60 closes the overlay.
                                            if (entry.x < record1EndX && entrieAll[index + 1].x > record1EndX) {
                                                val time = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(it.endTime.toLong()))
                                                val superValue =
                                                    entry.y + (entrieAll[index + 1].y - entry.y) * (time.split(":")[1].toFloat() / 60F)
                                                entries.add(Entry(entry.x, entry.y))
                                                entries.add(Entry(record1EndX, superValue))
                                            } else if (entry.x == record1EndX) {
                                                entries.add(Entry(record1EndX, entry.y))
                                            } else if (entry.x < record1EndX) {
                                                entries.add(Entry(entry.x, entry.y))
                                            }
                                        }


                                        // Runs only while the start is still unfound; the
                                        // collection branch above skips the element that finds the
                                        // start, because checkStartX is still false when it is
                                        // tested.
                                        if (!checkStartX) {
                                            if (entry.x < record1StartX && entrieAll[index + 1].x > record1StartX) {
                                                val time = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(it.startTime.toLong()))
                                                val superValue =
                                                    entry.y + (entrieAll[index + 1].y - entry.y) * (time.split(":")[1].toDouble() / 60)
                                                entries.add(Entry(record1StartX, superValue.toFloat()))
                                                checkStartX = true
                                                //判断record1EndX
                                                if (entry.x < record1EndX && entrieAll[index + 1].x > record1EndX) {
                                                    val timeEnd = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(it.endTime.toLong()))
                                                    val superValue1 =
                                                        entry.y + (entrieAll[index + 1].y - entry.y) * (timeEnd.split(":")[1].toFloat() / 60F)
                                                    entries.add(Entry(record1EndX, superValue1))
                                                }
                                                // return@forEachIndexed only ends this element's
                                                // lambda, acting as a continue, so the next element
                                                // is handled by the collection branch.
                                                return@forEachIndexed
                                            } else if (entry.x == record1StartX) {
                                                entries.add(Entry(record1StartX, entry.y))
                                                checkStartX = true
                                                //判断record1EndX
                                                if (entry.x < record1EndX && entrieAll[index + 1].x > record1EndX) {
                                                    val time = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(it.endTime.toLong()))
                                                    val superValue =
                                                        entry.y + (entrieAll[index + 1].y - entry.y) * (time.split(":")[1].toFloat() / 60F)
                                                    entries.add(Entry(entry.x, entry.y))
                                                    entries.add(Entry(record1EndX, superValue))
                                                } else if (entry.x == record1EndX) {
                                                    entries.add(Entry(record1EndX, entry.y))
                                                } else if (entry.x < record1EndX) {
                                                    entries.add(Entry(entry.x, entry.y))
                                                }
                                                return@forEachIndexed
                                            }
                                        }
                                    } else {
                                        // The last point is handled separately because it has no
                                        // index + 1 to compare with.
                                        if (!checkStartX && entry.x == record1StartX) {
                                            entries.add(Entry(record1StartX, entry.y))
                                        }
                                        if (checkStartX) {
                                            if (entry.x == record1EndX) {
                                                entries.add(Entry(record1EndX, entry.y))
                                            } else if (entry.x < record1EndX) {
                                                entries.add(Entry(entry.x, entry.y))
                                            }
                                        }
                                    }

                                }
                                // Interpolated points are added out of order with the original
                                // points, so the entries are sorted again before the set is built.
                                entries.sortWith { entry, entry1 ->
                                    java.lang.Float.compare(entry.x, entry1.x)
                                }

                                sets.add(generateDataSet(entries, true))
                            }
                        }
                    }
                }
            }
        }

        // Only reached with history, so sets always starts with the history set.
        val data = LineData(sets)
        viewDayChart.visibility = View.VISIBLE
        // The colour is given to the history set's circle holes and matches the dark background.
        setupChart(viewDayChart, data, Color.parseColor("#222638"))
    }

    /**
     * Styles an overlay for a speed record. The fill formatter returns the left axis maximum, so
     * when needTop is true the shaded area spans from the curve up to the chart top rather than
     * down to zero.
     */
    private fun generateDataSet(values: ArrayList<Entry>, needTop: Boolean): ILineDataSet {
        val set1: LineDataSet
        // The label is never shown because both charts disable their legend.
        set1 = LineDataSet(values, "DataSet 2")
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.cubicIntensity = 0.05f
        //曲线
        set1.lineWidth = 2f
        set1.color = Color.parseColor("#00D1B9")
        set1.highLightColor = Color.WHITE
        //圆点
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.setDrawValues(false)
        set1.setDrawFilled(needTop)
        set1.setDrawCircles(false)
        set1.disableDashedLine()
        set1.setDrawCircles(false)
        set1.setDrawCircleHole(false)
        set1.setNeedDrawPath(true)
        set1.isHighlightEnabled = false//控制十字线显示
        //填充区域
        set1.fillAlpha = 20
        set1.setFillColor(Color.parseColor("#00BEC4"))
        set1.fillFormatter = IFillFormatter { dataSet, dataProvider ->
            this@EveryDayChartFragment.viewDayChart.axisLeft.axisMaximum
        }
        return set1
    }


    /**
     * 原始数据
     */
    private fun generateOriginData(values: ArrayList<Entry>): LineDataSet {
        val set1: LineDataSet
        // create a dataset and give it a type
        set1 = LineDataSet(values, "DataSet 1")
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.cubicIntensity = 0.05f
        //曲线
        set1.lineWidth = 1f
        set1.circleRadius = 0.5F
        set1.circleHoleRadius = 0.5F
        set1.color = Color.parseColor("#66FFFFFF")
        set1.setCircleColors(Color.TRANSPARENT)
        set1.highLightColor = Color.WHITE

        //圆点
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.setDrawCircles(false)
        set1.setDrawCircleHole(false)
        set1.setEndCustomer(true)
        set1.setDrawValues(false)
        // This later call overrides the setDrawCircles(false) above, so 0.5-radius circles in a
        // transparent colour are drawn.
        set1.setDrawCircles(true)
        return set1
    }

    /**
     * Configures the bar chart; renderByData calls it only after earlyTime is known, because the x
     * range depends on it.
     */
    private fun initChartView() {
        viewChart.description.isEnabled = false
        viewChart.setMaxVisibleValueCount(15)//超过15个数据项，则不再显示数值
        viewChart.setFitBars(true) // make the x-axis fit exactly all bars

        viewChart.setPinchZoom(false)
        viewChart.setDrawBarShadow(false)
        viewChart.setDrawGridBackground(false)
        viewChart.setDragEnabled(false)
        viewChart.setScaleEnabled(false)
        viewChart.setPinchZoom(false)

        val xAxis = viewChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.textColor = Color.parseColor("#808999")
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)

        // Bars sit on whole day numbers, so earlyTime - 0.5 to earlyTime + 13.5 fits 14 bars of
        // width 0.7 with half a day of margin at each end.
        xAxis.axisMinimum = earlyTime - 0.5f
        xAxis.axisMaximum = earlyTime + 13.5f
        //设置x轴最多显示14天
        xAxis.setLabelCount(14, false)
        //x轴最小间隔为0.2
        xAxis.granularity = 0.2f
        xAxis.valueFormatter = IAxisValueFormatter { value, axis ->
            // 只显示首尾两天的日期
            val target = value.toLong()
            // Only the first and last days of the window get a label. Comparing the strings is the
            // same as comparing the two numbers.
            if (target.toString() == earlyTime.toString()) {
                // The day number plus one is formatted, the same +1 the selection listener uses
                // when it writes tvChartDay.
                strToDateFormat((target + 1).toString())
            } else if (target.toString() == (earlyTime + 13).toString()) {
                strToDateFormat((target + 1).toString())
            } else {
                ""
            }
        }

        viewChart.clearAnimation()
        val legend = viewChart.legend
        legend.isEnabled = false

        val leftAxis = viewChart.axisLeft
        //去掉平均数的文字，不去的话在折线遇到平均数线的时候字会被折线压住
        leftAxis.textColor = Color.TRANSPARENT
        leftAxis.axisMinimum = 0f
        leftAxis.axisLineColor = Color.TRANSPARENT

        leftAxis.setGridColor(Color.parseColor("#8056596A"))
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawAxisLine(true)
        leftAxis.setLabelCount(5, true)
        leftAxis.isGranularityEnabled = false

        val rightAxis = viewChart.axisRight
        //去掉右边字颜色
        rightAxis.textColor = Color.TRANSPARENT
        rightAxis.axisLineColor = Color.TRANSPARENT
        rightAxis.axisMinimum = 0f
        rightAxis.setDrawGridLines(false)
        rightAxis.setLabelCount(5, false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.isGranularityEnabled = false

        viewChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                llIndicator.visibility = View.VISIBLE
                // Example: a bar at day n shows the date of day n + 1 as yyyy/MM/dd, the text that
                // tvTimeSwitch later turns into yyyyMMdd.
                tvChartDay.text =
                    SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(Date(TimeUnit.DAYS.toMillis(e.x.toLong() + 1L)))
                if (isOpenTime) {
                    // Any exception from parsing the day text or posting the event is caught and
                    // ignored, so the labels below still update.
                    try {
                        RxBus.getInstance()
                            .post(
                                OpenChartEvent(
                                    true,
                                    tvChartDay.text.toString().replace("/", "", false).toLong()
                                )
                            )
                    } catch (exception: Exception) {
                    }
                }

                // The selected bar's count, cut to an int, after the fixed prefix.
                tvDayPv.text = "曝光" + e.y.toInt()
                TraceDataUtil.traceClickEvent(everyDayTraceEntity)
            }

            override fun onNothingSelected() {}
        })

    }

    /**
     * Empty data shows a placeholder with a 14-day range that starts on the day of timeSnap.
     * Otherwise one bar is built per day, earlyTime becomes the smallest day, and the latest bar
     * is highlighted.
     */
    private fun renderByData(pvList: List<PvListEntity>) {//柱状图全量的渲染数据 x一天为1
        if (QTListUtils.isEmpty(pvList)) {
            viewChart.visibility = View.INVISIBLE
            tvTimeSwitch.visibility = View.INVISIBLE
            llIndicator.visibility = View.INVISIBLE
            //没有数据的时候展示背景图
            llEmptyChart.visibility = View.VISIBLE
            tvEmptyStartTime.text =
                strToDateFormat(TimeUnit.MILLISECONDS.toDays(timeSnap).toString())
            tvEmptyEndTime.text =
                strToDateFormat((TimeUnit.MILLISECONDS.toDays(timeSnap) + 13).toString())

        } else {
            llEmptyChart.visibility = View.GONE
            llIndicator.visibility = View.VISIBLE
            tvTimeSwitch.visibility = View.VISIBLE
            viewChart.visibility = View.VISIBLE
            val map = mutableMapOf<Long, Boolean>()
            val values = ArrayList<BarEntry>()
            //设置对应的第一个柱子的时间
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            pvList.forEachIndexed { index, value ->
                var date: Long = 0
                try {
                    // The yyyyMMdd date is parsed to local midnight and cut to whole days since
                    // the epoch; a parse failure leaves the day at 0.
                    date =
                        TimeUnit.MILLISECONDS.toDays(simpleDateFormat.parse(value.date.toString()).time)
                } catch (e: Exception) {
                }
                // Keeps earlyTime at the smallest day seen; the first item always sets it, so a
                // value from an earlier render is not carried over.
                if (index == 0) {
                    earlyTime = date
                } else if (earlyTime > date) {
                    earlyTime = date
                }

                val values1 = BarEntry(date.toFloat(), value.pv)
                values1.normalColor =
                    if (value.isHighlight) Color.parseColor("#045957") else Color.parseColor("#424752")
                values1.clickColor =
                    if (value.isHighlight) Color.parseColor("#00D1B9") else Color.parseColor("#DDE0E8")
                values.add(values1)
                map[date] = value.isHighlight
            }
            // Must run after the loop, since the axis range and label formatter read earlyTime.
            initChartView()
            values.sortWith { entry, entry1 ->
                java.lang.Float.compare(
                    entry.x,
                    entry1.x
                )
            }
            // Colours are indexed by day offset from earlyTime, so the data must span at most 16
            // days. setColors applies colours by entry position, so this matches the sorted bars
            // when the days have no gaps; unset slots stay 0.
            var barColor = IntArray(16)
            map.forEach { (t, u) ->
                if (u) {
                    barColor[(t - earlyTime.toInt()).toInt()] = Color.parseColor("#045957")
                } else {
                    barColor[(t - earlyTime.toInt()).toInt()] = Color.parseColor("#424752")
                }
            }
            val set1: BarDataSet
            // A repeat render reuses the first set: only its values are replaced, and it keeps the
            // colours from its first build.
            if (viewChart.data != null && viewChart.data.dataSetCount > 0) {
                set1 = viewChart.data.getDataSetByIndex(0) as BarDataSet
                set1.values = values
                (viewChart.data as BarData).notifyDataChanged()
                viewChart.notifyDataSetChanged()
            } else {
                // create a dataset and give it a type
                set1 = BarDataSet(values, "Data Set")
                set1.setColors(*barColor)
                set1.highLightAlpha = 255
                set1.setDrawValues(true)

                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(set1)

                val data = BarData(dataSets)
                viewChart.data = data
                // Bar width is in x units, so each day's bar takes 0.7 of a day and leaves a 0.3
                // gap.
                data.barWidth = 0.70f
            }
            viewChart.invalidate()
            // With the listener flag set, highlighting the latest bar runs onValueSelected, which
            // fills tvChartDay and tvDayPv without a tap.
            viewChart.highlightValue(set1.xMax, 0, true)
        }
    }

    /**
     * Takes a day count since the epoch as text; any text that is not a number gives an empty
     * string.
     */
    private fun strToDateFormat(date: String): String = try {
        SimpleDateFormat("yyyy/MM/dd").format(Date(TimeUnit.DAYS.toMillis(date.toLong())))
    } catch (e: Exception) {
        ""
    }

    private fun setupChart(chart: LineChart, data: LineData, color: Int) {
        (data.getDataSetByIndex(0) as LineDataSet).circleHoleColor = color

        // no description text
        chart.description.isEnabled = false

        // enable / disable grid background
        chart.setDrawGridBackground(false)

        // enable touch gestures
        chart.setTouchEnabled(true)

        // enable dragging, disable scaling
        chart.isDragEnabled = true
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.isDoubleTapToZoomEnabled = false

        // The label shows the five-minute slot that ends at the selected point. Example: x =
        // 900000 gives time = standard + 600000 and start = standard + 300000.
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                floatIndicator.visibility = View.VISIBLE
                val sdf = SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH)
                var sdf2 = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                val valueData: Float? = entry?.x
                var time = 0L
                var startTime = 0L
                valueData?.let {
                    // The anchor at x = 0 has no interval to remove: its slot ends at standard,
                    // and both ends show the date because the second format is switched.
                    if (it == 0f) {
                        time = it.toLong() + standard
                        startTime = time - interval
                        sdf2 = SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH)
                    } else {
                        time = it.toLong() + standard - interval
                        startTime = time - interval
                    }
                    // SimpleDateFormat.format accepts a Long as milliseconds since the epoch, so
                    // startTime and time are formatted directly.
                    tvChartTime.text = sdf.format(startTime) + "~" + sdf2.format(time)
                }
                tvChartPv.text = "曝光" + entry?.y?.toInt()
            }

            override fun onNothingSelected() {
                val sdf = SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH)
                val sdf2 = SimpleDateFormat("~HH:mm", Locale.ENGLISH)
                // With nothing selected, the label ends at xMax + standard without the interval
                // subtraction used in onValueSelected, and the count shown is the data's yMax.
                val valueData: Float? = viewDayChart.lineData.xMax
                var time = 0L
                var startTime = 0L
                valueData?.let {
                    time = it.toLong() + standard
                    startTime = time - interval
                    tvChartTime.text = sdf.format(startTime) + sdf2.format(time)
                }

                tvChartPv.text = "曝光" + viewDayChart.lineData.yMax.toInt()
            }
        })

        // disable vertical scaling and dragging
        chart.setDragYEnabled(false)
        chart.setScaleYEnabled(false)

        //背景透明
        chart.setBackgroundColor(Color.TRANSPARENT)

        chart.setExtraLeftOffset(1f)
        chart.setExtraRightOffset(1f)
        chart.setExtraBottomOffset(10f)
        chart.setExtraTopOffset(10f)
        chart.setMinOffset(0f)

        chart.data = data
        val l = chart.legend
        l.isEnabled = false
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 11f
        xAxis.textColor = Color.parseColor("#808999")

        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)

        xAxis.axisMinimum = 0f
        // 288 × 300000 ms = 86400000 ms, one full day from standard.
        xAxis.axisMaximum = (interval * 288).toFloat()
        //设置x轴间隔
        xAxis.granularity = 1f
        // Seven forced labels across the day leave six equal gaps of 14400000 ms, one label every
        // four hours.
        xAxis.setLabelCount(7, true)
        xAxis.valueFormatter = object : IAxisValueFormatter {
            private val mFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)

            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                // Labels show standard plus the x offset; the one exactly 24 hours after standard
                // is written as 24:00 when it formats as 00:00, to mark the day's end.
                val time = value.toLong() + standard
                return if (time - standard == (24 * 60 * 60 * 1000).toLong() && mFormat.format(
                        Date(time)
                    ) == "00:00"
                ) {

                    "24:00"
                } else {
                    mFormat.format(Date(time))
                }
            }
        }
        val leftAxis = chart.axisLeft
        //去掉平均数的文字，不去的话在折线遇到平均数线的时候字会被折线压住
        leftAxis.textColor = Color.TRANSPARENT
        leftAxis.axisMinimum = 0f
        leftAxis.axisLineColor = Color.TRANSPARENT

        leftAxis.setGridColor(Color.parseColor("#8056596A"))
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawAxisLine(true)
        leftAxis.setLabelCount(8, true)
        // A space length of 0 makes these dashed-line settings draw solid lines.
        leftAxis.enableGridDashedLine(50f, 0f, 0f)
        leftAxis.enableAxisLineDashedLine(50F, 0F, 0F)

        leftAxis.isGranularityEnabled = false

        val rightAxis = chart.axisRight
        //去掉右边字颜色
        rightAxis.textColor = Color.TRANSPARENT
        rightAxis.axisLineColor = Color.TRANSPARENT
        rightAxis.axisMinimum = 0f
        rightAxis.setDrawGridLines(false)

        rightAxis.setLabelCount(5, false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.isGranularityEnabled = false

        // Scrolls to and highlights the last point, with the listener on, so the slot label and
        // count show the latest data; the curve then animates in over 500 ms.
        chart.moveViewToX(data.xMax)
        chart.highlightValue(data.xMax, 0, true)
        chart.animateX(500)
    }

    /**
     * Uses the same visibility as the empty-history branch in generateChartData, but leaves
     * hasChartData and the chart's data unchanged.
     */
    private fun renderErrorChart() {//加载失败时展示空图
        viewDayChart.visibility = View.INVISIBLE
        todaySelectLayout.visibility = View.INVISIBLE
        //没有数据的时候展示背景图
        llTodayEmptyChart.visibility = View.VISIBLE
    }
}
