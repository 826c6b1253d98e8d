/*
 * Draws one day of per-interval exposure counts as a line chart, adds a filled overlay for each
 * speed record, and reports taps and gestures. Arguments carry the job id and records, which
 * onCreate copies into fields and the view model. onViewCreated and refresh ask the view model for
 * data, and the observers bound in onActivityCreated pass the results to generateChartData. That
 * method builds history entries whose x is milliseconds since the `standard` base plus one
 * interval, cuts an overlay curve from them for each record, then calls setupChart. The selection
 * callbacks and the axis formatter add `standard` back to x to print clock times, so it must stay
 * the base the entries were built from.
 */
package com.quavalio.component.user.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.quavalio.company.lib.utils.StringUtils
import com.quavalio.company.lib.widget.NumberTextView
import com.quavalio.component.user.R
import com.quavalio.component.user.entity.PvMinutesEntity
import com.quavalio.component.user.entity.SpeedRecordListEntity
import com.quavalio.component.user.vm.ChartViewModel
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.util.QTListUtils
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Listens to its own chart: value selection fills the indicator texts, and gesture starts send
 * trace events.
 */
class TodayChartFragment : BaseViewModelFragment(), OnChartValueSelectedListener, OnChartGestureListener {
    /**
     * Records whose startTime and endTime are epoch-millisecond strings, with endTime "0" marking
     * a record still open; each becomes one filled overlay, and refresh replaces the list.
     */
    var speedRecord: MutableList<SpeedRecordListEntity>? = null
    /**
     * Base in milliseconds that every x value is measured from; onCreate sets a first value, and
     * generateChartData replaces it with the time of the first history row.
     */
    private var standard = 0L
    var partJobId: Long = 0
    /**
     * Built once; 42 is sent as an exposure in onCreate and as a click on each selection, while
     * the next two go out on zoom and drag gestures.
     */
    private val chartTraceEntity = EventEntityCompat.getEventEntity(4002, 1003, 1)
    private val chartZoomTraceEntity = EventEntityCompat.getEventEntity(4002, 1003, 2) // 放大
    private val chartTranslateTraceEntity = EventEntityCompat.getEventEntity(4002, 1003, 3) // 滑动
    /**
     * Added to each history x, so row 0 sits one interval right of the starting entry at x 0; the
     * selection code subtracts it again when printing times.
     */
    private var interval = 300000//5分钟 单位:毫秒
    private var hasChartData = false
    /**
     * Created on first use, which happens in onCreate when partJobId is copied into it.
     */
    private val viewModel: ChartViewModel by lazy {
        getViewModel(ChartViewModel::class.java)
    }

    companion object {
        /**
         * Values are kept in the arguments, which the system hands again to a fragment it
         * recreates; onCreate reads them.
         */
        fun newInstance(partJobId: Long, speedRecord: MutableList<SpeedRecordListEntity>?): TodayChartFragment {
            return TodayChartFragment().apply {
                arguments = Bundle().apply {
                    putLong("partJobId", partJobId)
                    // Copied into an ArrayList so the Bundle always receives a Serializable list
                    // whatever MutableList the caller passes; null stays null.
                    putSerializable("speedRecord", speedRecord?.let { ArrayList(it) })
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_today_chart
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers bind after onViewCreated has already started the requests; LiveData hands a
        // newly attached observer its latest value, so a result that arrived first is still drawn.
        bindObserver()
    }

    private fun bindObserver() {
        viewModel.speedPvData.observe(viewLifecycleOwner) {
            // Uses whatever speedRecord holds when the data arrives, which is why refresh sets the
            // field before it requests again.
            generateChartData(speedRecord, it.data)
        }
        viewModel.speedPvDay.observe(viewLifecycleOwner) {
            val d = Date()
            val time = d.time
            // Today's date in the same digit form that it.date prints as; only a row that matches
            // updates the label, and with no match the label keeps its previous state.
            val sim = SimpleDateFormat("yyyyMMdd")
            val format = sim.format(d)
            it?.forEach {
                if (it.date.toString() == format) {
                    requireView().findViewById<TextView>(R.id.tvTodayCount).text = "今日累计${it.pv}"
                    requireView().findViewById<TextView>(R.id.tvTodayCount).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        // Rounds the current time down to a day boundary: (t + 28800) mod 86400 is the number of
        // seconds past that boundary, so t = 100000 gives 42400, and standard = 57600 s, or
        // 57600000 ms.
        standard =  (currentTimeSeconds - (currentTimeSeconds + 3600 * 8) % (3600 * 24)) * 1000
        // Without arguments, partJobId falls back to 0 and speedRecord to null, so only the
        // history curve is drawn.
        partJobId = arguments?.getLong("partJobId") ?: 0L
        @Suppress("UNCHECKED_CAST")
        speedRecord = arguments?.getSerializable("speedRecord") as MutableList<SpeedRecordListEntity>?
        viewModel.partJobId = partJobId
        // Sent once per fragment creation, not on each refresh.
        TraceDataUtil.traceExposureEvent(chartTraceEntity)
    }

    private fun generateChartData(speedRecordList: MutableList<SpeedRecordListEntity>?, historyList: List<PvMinutesEntity>?) {
        val values: ArrayList<Entry> = ArrayList()
        val dataSets: ArrayList<ILineDataSet> = ArrayList()
        // Null or empty history shows the placeholder, hides the chart and indicator, and returns
        // before standard is changed.
        if (!QTListUtils.isEmpty(historyList)) {
            requireView().findViewById<LinearLayout>(R.id.llTodayEmptyChart).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llTodayEmptyChart).visibility = View.VISIBLE
            requireView().findViewById<LineChart>(R.id.viewChart).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.llIndicator).visibility = View.INVISIBLE
            return
        }
        hasChartData = true
        // The date digits and the "HH:mm" time are joined and parsed, so the base becomes row 0's
        // time and row 0's x is exactly one interval.
        standard = StringUtils.dateToStamp(historyList?.get(0)?.date.toString() + historyList?.get(0)?.time, "yyyyMMddHH:mm")
        /**
         * 开头添加起点
         */
        values.add(Entry(0F, 0F))
        /**
         * 转换成自定义曲线数据集
         */

        historyList?.forEach {
            // Example: with standard at 08:30, a row at 08:35 gives x = 300000 + 300000 = 600000,
            // and row 0 gives 300000, next to the start entry at 0.
            val x = (StringUtils.dateToStamp(it.date.toString() + it.time, "yyyyMMddHH:mm") - standard + interval).toFloat()
            val y = it.pv.toFloat()
            values.add(Entry(x, y))
        }
        /**
         * 按照x坐标排列数据
         */
        values.sortWith { x, y -> x.x.compareTo(y.x) }
        // Added first, so the history set is index 0; setupChart reads index 0 for the circle hole
        // color and the highlight.
        dataSets.add(generateOriginData(values))// add the data sets

        /**
         * 添加打开的那段曲线
         */
        speedRecordList?.forEach {
            val highValues: ArrayList<Entry> = ArrayList()
            // The start time is shifted by two intervals, while history rows and the end time x1
            // below are shifted by one.
            var x = (it.startTime.toLong() - standard + interval + interval).toFloat()
            // An open record's overlay runs from its start to the last history point.
            if (it.endTime == "0") {
                var index = 0
                for (i in values) {
                    index++
                    if (index < values.size) {
                        // For a pair of neighbours that strictly brackets x, y is interpolated
                        // using the start's minute of the hour / 60: minute 15 gives 0.25, so
                        // neighbours 40 and 80 give 50. Points at or after x are copied unchanged.
                        if (i.x < x && values[index].x > x) {
                            val h: Float = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(it.startTime.toLong())).split(":")[1].toFloat() / 60
                            val y = i.y + (values[index].y - i.y) * h
                            highValues.add(Entry(x, y))
                        } else if (i.x >= x) {
                            highValues.add(Entry(i.x, i.y))
                        }
                    } else if (i.x == x) {
                        highValues.add(Entry(x, i.y))
                    } else if (i.x > x) {
                        highValues.add(Entry(i.x, i.y))
                    }
                }
                // Sorted so that the interpolated point and the copied points are drawn left to
                // right.
                highValues.sortWith { i, y -> i.x.compareTo(y.x) }
                dataSets.add(generateDataSet(highValues, true))
            } else {
                // Records lasting one minute or less get no overlay, since (end - start) / 60000
                // must be greater than 1.
                if ((it.endTime.toLong() - it.startTime.toLong()) / 1000.0 / 60 > 1) {
                    var x1 = (it.endTime.toLong() - standard + interval).toFloat()
                    // If the shifted end is at or before the first entry, this record draws
                    // nothing.
                    if (x1 > values[0].x) {
                        // When the start falls before the first entry and the end falls after it,
                        // the start is moved to the first entry's x so the overlay begins at the
                        // chart's left edge.
                        if (x >= values[0].x || x1 <= values[0].x) {

                        } else {
                            x = values[0].x
                        }
                        var index = 0
                        // Stays false until the start point is placed. Before that, only a pair
                        // around x or an entry equal to x counts. After it, entries below x1 are
                        // copied, and the pair around x1 adds the interpolated end point.
                        var hasPreAddStart = false
                        for (i in values) {
                            index++
                            if (index == values.size) {
                                if (hasPreAddStart) {
                                    if (i.x == x1) {
                                        highValues.add(Entry(x1, i.y))
                                    } else if (i.x < x1) {
                                        highValues.add(Entry(i.x, i.y))
                                    }
                                }
                                if (!hasPreAddStart) {
                                    if (i.x == x) {
                                        highValues.add(Entry(x, i.y))
                                    }
                                }
                            } else {
                                if (hasPreAddStart) {
                                    if (i.x < x1 && values[index].x > x1) {
                                        val h: Float = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(it.endTime.toLong())).split(":")[1].toFloat() / 60
                                        val y = i.y + (values[index].y - i.y) * h
                                        highValues.add(Entry(i.x, i.y))
                                        highValues.add(Entry(x1, y))
                                    } else if (i.x == x1) {
                                        highValues.add(Entry(x1, i.y))
                                    } else if (i.x < x1) {
                                        highValues.add(Entry(i.x, i.y))
                                    }
                                }
                                if (!hasPreAddStart) {
                                    // The start is bracketed, so an interpolated start point is
                                    // added; if the same pair also brackets x1, the whole record
                                    // falls in one gap and its end point is added too.
                                    if (i.x < x && values[index].x > x) {
                                        hasPreAddStart = true
                                        val h: Double = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(it.startTime.toLong())).split(":")[1].toDouble() / 60
                                        val y = (i.y + (values[index].y - i.y) * h).toFloat()
                                        highValues.add(Entry(x, y))
                                        if (i.x < x1 && values[index].x > x1) {
                                            val h: Float = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(it.endTime.toLong())).split(":")[1].toFloat() / 60
                                            val y = i.y + (values[index].y - i.y) * h
                                            highValues.add(Entry(x1, y))
                                        }
                                    } else if (i.x == x) {
                                        // The start lands exactly on an entry, so that entry's y
                                        // is used, and the same entry is then tested against x1.
                                        hasPreAddStart = true
                                        highValues.add(Entry(x, i.y))
                                        if (i.x < x1 && values[index].x > x1) {
                                            val h: Float = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(it.endTime.toLong())).split(":")[1].toFloat() / 60
                                            val y = i.y + (values[index].y - i.y) * h
                                            highValues.add(Entry(i.x, i.y))
                                            highValues.add(Entry(x1, y))
                                        } else if (i.x == x1) {
                                            highValues.add(Entry(x1, i.y))
                                        } else if (i.x < x1) {
                                            highValues.add(Entry(i.x, i.y))
                                        }
                                    }
                                }
                            }
                        }
                        highValues.sortWith { i, y -> i.x.compareTo(y.x) }
                        // Every qualifying record adds one filled set after the history set.
                        dataSets.add(generateDataSet(highValues, true))
                    } else {
                        // 全在第一个点之前  不画
                    }
                }
            }
        }
        // create a data object with the data sets
        val data = LineData(dataSets)
        requireView().findViewById<LineChart>(R.id.viewChart).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.llIndicator).visibility = View.VISIBLE
        // The color passed here becomes the circle hole color of the history set.
        setupChart(requireView().findViewById(R.id.viewChart), data, Color.parseColor("#222638"))
    }

    /**
     * 自定义数据集
     */
    @Suppress("LocalVariableName")
    private fun generateDataSet(values: ArrayList<Entry>, hasFill: Boolean): ILineDataSet {
        // All overlays share this label; the legend is turned off in setupChart.
        val set1: LineDataSet = LineDataSet(values, "DataSet 2")
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.cubicIntensity = 0.05f
        set1.lineWidth = 2f
        set1.color = Color.parseColor("#00D1B9")
        set1.highLightColor = Color.WHITE
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.setDrawValues(false)
        set1.setDrawFilled(hasFill)
        set1.setDrawCircles(false)
        set1.disableDashedLine()
        set1.setDrawCircles(false)
        set1.setDrawCircleHole(false)
        set1.isNeedDrawPath = true
        // Highlighting is off on overlays, so a selection never lands on them.
        set1.isHighlightEnabled = false
        set1.fillAlpha = 20
        set1.fillColor = Color.parseColor("#00BEC4")
        // The fill runs from the curve up to the left axis maximum, which is read when the chart
        // draws, so it needs the fragment's view to exist.
        set1.fillFormatter = IFillFormatter { _, _ -> requireView().findViewById<LineChart>(R.id.viewChart).axisLeft.axisMaximum }
        return set1
    }

    /**
     * 历史数据曲线
     */
    private fun generateOriginData(values: ArrayList<Entry>): LineDataSet {
        val orderSet = LineDataSet(values, "DataSet 1")
        orderSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        orderSet.cubicIntensity = 0.05f
        orderSet.lineWidth = 1f
        orderSet.circleRadius = 0.5f
        orderSet.circleHoleRadius = 0.5f
        orderSet.color = Color.parseColor("#66FFFFFF")
        orderSet.setCircleColors(0)
        orderSet.highLightColor = Color.WHITE
        orderSet.setDrawHorizontalHighlightIndicator(false)
        orderSet.setDrawCircles(false)
        orderSet.setDrawCircleHole(false)
        orderSet.isEndCustomer = true
        orderSet.setDrawValues(false)
        // This later call overrides the earlier setDrawCircles(false), so the history points draw
        // circles.
        orderSet.setDrawCircles(true)
        return orderSet
    }

    private fun millToMinutes(mill: Long): Float {
        return BigDecimal(mill / 600000.0).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble().toFloat()
    }

    private fun setupChart(lineChart: LineChart, data: LineData, color: Int) {
        // Index 0 is the history set, because generateChartData adds it first.
        val currentSet = (data.getDataSetByIndex(0) as LineDataSet)
        currentSet.circleHoleColor = color
        lineChart.run {
            description.isEnabled = false
            setDrawGridBackground(false)
            // enable touch gestures
            setTouchEnabled(true)
            // enable dragging, disable scaling
            isDragEnabled = true
            setScaleEnabled(false)
            setPinchZoom(false)
            isDoubleTapToZoomEnabled = false
            setOnChartValueSelectedListener(this@TodayChartFragment)
            isDragYEnabled = false
            isScaleYEnabled = false
            setBackgroundColor(Color.TRANSPARENT)
            extraLeftOffset = 1.0f
            extraRightOffset = 1.0f
            extraBottomOffset = 10f
            extraTopOffset = 10f
            minOffset = 0f
            this.data = data
            onChartGestureListener = this@TodayChartFragment
            legend.isEnabled = false
            //底部标尺设置
            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
                textSize = 11f
                textColor = Color.parseColor("#808999")
                setDrawGridLines(false)
                setDrawAxisLine(true)
                axisMinimum = 0F
                // 24 * 60 * 12 * 5000 = 86400000 ms, a full day after standard; with 7 labels
                // forced, the ticks fall every 14400000 ms, or four hours.
                axisMaximum = ((24 * 60) * (60000 / 5000) * 5000).toFloat()
                granularity = 1F
                setLabelCount(7, true)
                valueFormatter = object : IAxisValueFormatter {
                    private val mFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
                    override fun getFormattedValue(value: Float, axis: AxisBase): String {
                        val time: Long = value.toLong() + standard
                        // The right end lies exactly one day after standard and would print as the
                        // next day's 00:00, so it shows 24:00 instead.
                        return if (time - standard == (24 * 60 * 60 * 1000).toLong()) {
                            val format = mFormat.format(Date(time))
                            if (format == "00:00") {
                                "24:00"
                            } else {
                                format
                            }
                        } else {
                            mFormat.format(Date(time))
                        }
                    }
                }
            }
            //左边标尺设置
            axisLeft.run {
                textColor = Color.TRANSPARENT
                axisMinimum = 0F
                axisLineColor = Color.TRANSPARENT
                gridColor = Color.parseColor("#8056596A")
                setDrawGridLines(true)
                setDrawAxisLine(true)
                setLabelCount(8, true)
                // A dash of 50 with a gap of 0 draws solid grid lines.
                enableGridDashedLine(50f, 0f, 0f)
                enableAxisLineDashedLine(50f, 0f, 0f)
                isGranularityEnabled = false
            }
            //右边标尺设置
            axisRight.run {
                textColor = Color.TRANSPARENT
                axisLineColor = Color.TRANSPARENT
                axisMinimum = 0F
                setDrawGridLines(false)
                setLabelCount(5, false)
                setDrawZeroLine(false)
                isGranularityEnabled = false
            }
            // Scrolls to the latest entry and highlights it with callListener true, so
            // onValueSelected runs at once and fills the indicator for that point.
            moveViewToX(data.xMax)
            highlightValue(data.xMax, 0, true)
            clearAnimation()
        }
    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        // Only zoom and drag gestures are traced; every other gesture is ignored.
        if (lastPerformedGesture == ChartTouchListener.ChartGesture.X_ZOOM) {
            TraceDataUtil.traceExposureEvent(chartZoomTraceEntity)
        } else if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
            TraceDataUtil.traceExposureEvent(chartTranslateTraceEntity)
        }
    }

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
    }

    override fun onChartLongPressed(me: MotionEvent?) {
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
    }

    /**
     * 选中波峰波谷的时候，显示布局
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val indicatorLayout: LinearLayout = requireView().findViewById(R.id.llIndicator)
        indicatorLayout.visibility = View.VISIBLE
        val timeFormat = SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH)
        var sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        e?.let {
            // The start entry at x 0 maps to standard itself, and its end time also gets a date.
            // Other points subtract the interval: with standard 08:30, x 600000 gives 08:35,
            // printed as 08:30~08:35.
            val dateTime: Long = if (it.x == 0F) {
                sdf = SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH)
                it.x.toLong() + standard
            } else {
                it.x.toLong() + standard - interval
            }
            val preDayTime: Long = dateTime - interval
            requireView().findViewById<NumberTextView>(R.id.tvDayTime).text = "${timeFormat.format(Date(preDayTime))}~${sdf.format(Date(dateTime))}"
        }
        requireView().findViewById<TextView>(R.id.tvTodayPv).text = "曝光${e?.y?.toInt()}"
        // Every selection is logged, including the automatic one made in setupChart.
        TraceDataUtil.traceClickEvent(chartTraceEntity)
    }

    override fun onNothingSelected() {
        val timeFormat = SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH)
        val sdf = SimpleDateFormat("~HH:mm", Locale.ENGLISH)
        // With nothing selected, the range ends at xMax + standard with no interval removed, and
        // the count is the largest y across all sets.
        val x: Long = requireView().findViewById<LineChart>(R.id.viewChart).lineData.xMax.toLong() + standard
        val x2: Long = requireView().findViewById<LineChart>(R.id.viewChart).lineData.xMax.toLong() + standard - interval
        requireView().findViewById<NumberTextView>(R.id.tvDayTime).text = "${timeFormat.format(Date(x2))}${sdf.format(Date(x))}"
        requireView().findViewById<TextView>(R.id.tvTodayPv).text = "曝光${requireView().findViewById<LineChart>(R.id.viewChart).lineData.yMax.toInt()}"
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getChartPvData(null)
        viewModel.getChartPvByDay()
        // A single space replaces the library's default no-data text while the requests are
        // pending.
        requireView().findViewById<LineChart>(R.id.viewChart).setNoDataText(" ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Switches to another job; the fields and the view model change before the requests, so the
     * observers redraw with the new records.
     */
    fun refresh(partJobId: Long, speedRecord: MutableList<SpeedRecordListEntity>?) {
        this.speedRecord = speedRecord
        this.partJobId = partJobId
        viewModel.partJobId = partJobId
        viewModel.getChartPvData(null)
        viewModel.getChartPvByDay()
    }
}
