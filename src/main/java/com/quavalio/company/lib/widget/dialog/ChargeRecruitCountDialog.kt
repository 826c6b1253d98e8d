/*
 * A bottom-sheet dialog lets the user pick how many recruits to add to one job, from 1 to 9999,
 * and sends that count to the server. The count lives in countJob and is kept in step with the
 * applyCount field. Taps on the up and down buttons, typed text and a repeating long-press timer
 * all write the count back through the text field, and its watcher clamps it. The start button or
 * the keyboard's done action sends the request. The disposable field holds the one long-press
 * timer, which touch release, gesture cancel and dismissal all stop.
 */
package com.quavalio.company.lib.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavalio.company.lib.R
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.ToastUtils
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Callers set onSuccess and onCancel before showing the sheet, and pass the job id as the string
 * argument "partJobId".
 */
class ChargeRecruitCountDialog : BottomSheetDialogFragment() {
    val maxCount = 9999
    val minCount = 1
    /**
     * The current count. It is 0 only while the text field is empty, and start() refuses to send
     * it then.
     */
    var countJob = 1

    /**
     * Set just before a successful dismiss, so onDismiss does not also report a cancel.
     */
    var isSuccess = false

    /**
     * Set once the sheet is dismissed, so a server reply that arrives late is ignored.
     */
    private var dismissed = false

    var jobId = 0L

    /**
     * The same trace record is reported as an exposure on every resume and as a click on every
     * start attempt.
     */
    val traceData: TraceData = TraceData(8252L, 1782L, 1611L, true)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        arguments?.apply {
            // The id arrives as a string and is parsed to a Long. A missing argument leaves it at
            // 0.
            jobId = getString("partJobId")?.toLong() ?: 0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.charge_recruit_count_dialog, container, false)
    }

    /**
     * Any close except the success path in start() counts as a cancel. Disposing here also stops a
     * long-press timer that is still running.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissed = true
        if (!isSuccess)
            onCancel?.invoke()
        disposable?.dispose()
    }

    var onSuccess: (() -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    override fun onResume() {
        super.onResume()
        TraceDataUtil.traceExposureEvent(traceData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val downGestureListener = downGestureDetector()
        val upGestureListener = upGestureDetector()
        // Lifting the finger stops the repeat timer before the event reaches the detector. The
        // listener returns the detector's result, and onDown returns true, so the view keeps
        // getting the later events of the gesture.
        requireView().findViewById<FrameLayout>(R.id.downCount)
            .setOnTouchListener { _, event ->
                if (event?.action == MotionEvent.ACTION_UP) {
                    disposable?.dispose()
                }
                return@setOnTouchListener downGestureListener.onTouchEvent(event)

            }
        requireView().findViewById<FrameLayout>(R.id.upCount)
            .setOnTouchListener { _, event ->
                if (event?.action == MotionEvent.ACTION_UP) {
                    disposable?.dispose()
                }
                return@setOnTouchListener upGestureListener.onTouchEvent(event)
            }
        requireView().findViewById<EditText>(R.id.applyCount)
            .addTextChangedListener(object : TextWatcher {
                // The watcher clamps the count. Text of up to 4 characters with a value up to 9999
                // is accepted, except that a value below 1 (for example "0000") is reset to "1".
                // Longer or larger text (for example "12345") is replaced by "9999". Each reset
                // calls setText, which runs this watcher again on the clamped text, and that pass
                // stores the value in countJob.
                override fun afterTextChanged(s: Editable?) = if (!TextUtils.isEmpty(s)) {
                    // 限制最大长度为4
                    if (s.toString().length <= 4 && s.toString().toLong() <= maxCount) {
                        if (s.toString().toLong() < minCount) {
                            requireView().findViewById<EditText>(R.id.applyCount)
                                .setText("$minCount")
                            ToastUtils.showShortToast("最少需要增加${minCount}个招聘人数才能开始招聘")
                        } else {
                            countJob = s.toString().toInt()
                            // Keeps the caret at the end after programmatic setText calls, which
                            // would otherwise move it to the start.
                            requireView().findViewById<EditText>(R.id.applyCount).setSelection(s!!.length)
                        }
                    } else {
                        requireView().findViewById<EditText>(R.id.applyCount).setText("$maxCount")
                        ToastUtils.showShortToast("最多可增加${maxCount}个招聘人数")
                    }
                } else {
                    // An empty field is allowed while the user edits. The 0 makes start() show the
                    // minimum toast instead of sending a request.
                    countJob = 0
                    Unit
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        // This runs after the watcher is attached, so the first value also goes through the
        // clamping and the caret placement.
        requireView().findViewById<EditText>(R.id.applyCount)
            .setText(countJob.toString())
        requireView().findViewById<TextView>(R.id.startJob)
            .setOnClickListener {
                start()
            }

        requireView().findViewById<IconFontTextView>(R.id.tvCancel)
            .setOnClickListener {
                dismiss()
            }

        requireView().findViewById<EditText>(R.id.applyCount).isFocusable = true
        requireView().findViewById<EditText>(R.id.applyCount).isFocusableInTouchMode = true
        requireView().findViewById<EditText>(R.id.applyCount).requestFocus()
        requireView().findViewById<EditText>(R.id.applyCount)
            .setSelection(requireView().findViewById<EditText>(R.id.applyCount).text.toString().length)
        // The keyboard request is posted so it runs after the view is attached, when the field can
        // actually take input.
        requireView().findViewById<EditText>(R.id.applyCount)
            .post {
                val inputManager = requireView().findViewById<EditText>(R.id.applyCount)
                    .context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(requireView().findViewById<EditText>(R.id.applyCount), 0)
            }
        requireView().findViewById<EditText>(R.id.applyCount).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 点了完成按钮，才去发起请求
                start()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // A tap on the sheet's background closes the keyboard and leaves the dialog open.
        requireView().findViewById<ConstraintLayout>(R.id.dialog_root).setOnClickListener {
            QUtils.hideSystemKeyBoard(requireView().findViewById<EditText>(R.id.applyCount).context, requireView().findViewById<EditText>(R.id.applyCount))
        }
    }

    /**
     * Sends the count for jobId. A successful reply sets isSuccess before dismiss(), so onDismiss
     * skips onCancel, and then onSuccess runs. A reply with success false, or one that arrives
     * after the sheet has closed, changes nothing.
     */
    private fun start() {
        TraceDataUtil.traceClickEvent(traceData)
        if (countJob == 0) {
            ToastUtils.showShortToast("最少需要增加${minCount}个招聘人数才能开始招聘")
        } else {
            DiscipleHttp.create(CommonApiService::class.java)
                .addApplyCount(jobId, countJob)
                .compose(DefaultTransformer(context))
                .subscribe(object : BaseObserver<BaseResponse<Any>>(context) {
                    override fun onNext(t: BaseResponse<Any>) {
                        if (t.success && !dismissed) {
                            isSuccess = true
                            dismiss()
                            ToastUtils.showShortToast("增加成功")
                            onSuccess?.invoke()
                        }
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * Both buttons share this one timer, so starting a long press on either button first stops any
     * timer already running.
     */
    var disposable: Disposable? = null

    /**
     * Builds the detector for the minus button. A tap subtracts one, or shows the minimum toast at
     * 1. A long press keeps subtracting until the finger lifts or the gesture is cancelled.
     */
    private fun downGestureDetector(): GestureDetector {
        val compactGestureDetector = CompactGestureDetector(
            context,
            object : GestureDetector.OnGestureListener {
                override fun onShowPress(e: MotionEvent) {
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    if (countJob > minCount) {
                        countJob--
                        requireView().findViewById<EditText>(R.id.applyCount)
                            .setText("$countJob")
                    } else {
                        ToastUtils.showShortToast("最少需要增加${minCount}个招聘人数才能开始招聘")
                    }
                    return true
                }

                // The detector reports the press as handled only because this returns true, and
                // the touch listener passes that on so the view keeps receiving the gesture.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    return false
                }

                override fun onLongPress(e: MotionEvent) {
                    disposable?.dispose()
                    // The first tick comes 300 ms after the long press and then one every 200 ms,
                    // delivered on the main thread. A hold of 1100 ms past the long press gives
                    // ticks at 300, 500, 700, 900 and 1100, so five decrements, stopping early at
                    // 1.
                    disposable = Observable.interval(300, 200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (countJob > minCount) {
                                countJob--
                                requireView().findViewById<EditText>(R.id.applyCount)
                                    .setText("$countJob")
                            }
                        }
                }
            })
        // A cancelled gesture sends no ACTION_UP to the touch listener, so this hook is the only
        // thing that stops the timer in that case.
        compactGestureDetector.callback = {
            disposable?.dispose()
        }
        return compactGestureDetector
    }

    /**
     * Mirrors the minus detector. A tap or a held long press adds one at a time up to 9999, and a
     * tap at the limit shows the maximum toast.
     */
    private fun upGestureDetector(): GestureDetector {
        val compactGestureDetector = CompactGestureDetector(
            context,
            object : GestureDetector.OnGestureListener {
                override fun onShowPress(e: MotionEvent) {
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    if (countJob < maxCount) {
                        countJob++
                        requireView().findViewById<EditText>(R.id.applyCount)
                            .setText("$countJob")
                    } else {
                        ToastUtils.showShortToast("最多可增加${maxCount}个招聘人数")
                    }
                    return true
                }

                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    return false
                }

                override fun onLongPress(e: MotionEvent) {
                    disposable?.dispose()
                    // Same timing as the minus timer: 300 ms to the first tick, then every 200 ms,
                    // with the count capped at maxCount.
                    disposable = Observable.interval(300, 200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (countJob < maxCount) {
                                countJob++
                                requireView().findViewById<EditText>(R.id.applyCount)
                                    .setText("$countJob")
                            }
                        }
                }
            })
        compactGestureDetector.callback = {
            disposable?.dispose()
        }
        return compactGestureDetector
    }

    /**
     * Adds one hook to the standard GestureDetector that fires on ACTION_CANCEL. All events still
     * go through the normal detection afterwards.
     */
    class CompactGestureDetector(
        context: Context?,
        listener: GestureDetector.OnGestureListener
    ) :
        GestureDetector(context, listener) {
        var callback: (() -> Unit)? = null
        override fun onTouchEvent(ev: MotionEvent): Boolean {
            // 手势被取消时通知回调，用于停止长按连续计数
            if (ev.action == MotionEvent.ACTION_CANCEL) {
                callback?.invoke()
            }
            // The cancel event is still passed on, so the base detector can reset its own
            // long-press and tap tracking.
            return super.onTouchEvent(ev)
        }

    }


    /**
     * The view's listeners need no separate cleanup here. The timer is stopped in onDismiss
     * instead.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
