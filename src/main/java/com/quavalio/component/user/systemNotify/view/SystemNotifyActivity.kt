/*
 * Shows a notification settings screen in which a top system switch reflects the state reported by
 * SystemNotifyVM, and a RecyclerView lists item rows that the view model supplies. onCreate builds
 * the adapter around the view model, asks it to load with getPlatformMsg and then observes its two
 * LiveData streams. The same load runs again on restart, after a permission grant and after
 * request code 202 comes back. When the row tagged 0 first attaches, two overlay guides are built
 * and may be shown, limited by a timestamp stored under "PUSH_STEP_VIEW_VISIBLE". Both the top
 * switch and guide A's open button lead to gotoSet.
 */
package com.quavalio.component.user.systemNotify.view

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.quavalio.company.lib.utils.AppSwitchManager
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.SPUtil
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.lib.widget.MultipleGuideView
import com.quavalio.component.user.R
import com.quavalio.component.user.systemNotify.adapter.SystemNotifyAdapter
import com.quavalio.component.user.systemNotify.vm.SystemNotifyVM
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.common.util.ScreenUtil
import com.obdatix.common.util.SystemPermissionUtil
import com.obdatix.lib.base.mvvm.BaseViewModelActivity

import com.quavalio.company.lib.statistics.NotificationUtil

@Route(path = "/mine/push_msg_manager", name = "系统通知")
class SystemNotifyActivity :BaseViewModelActivity() , RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Created in onCreate before observeVM runs, so the observer normally finds it non-null.
     */
    private var systemNotifyAdapter :SystemNotifyAdapter? = null
    /**
     * Guide for the top switch. It exists only after showGuideStepA builds it and is set back to
     * null when it is tapped.
     */
    private var stepA: MultipleGuideView? = null
    /**
     * Guide for the row switch, built when the row tagged 0 attaches. It is never set back to null
     * after being hidden.
     */
    private var stepB: MultipleGuideView? = null
    private val systemNotifyVM by lazy {
        getViewModel(SystemNotifyVM::class.java)
    }

    private fun observeVM() {
        systemNotifyVM.let { viewModel ->
            viewModel.msgDataLV.observe(this) {
                systemNotifyAdapter?.let { adapter->
                    adapter.updateDataSet(it.content)
                }
                AppSwitchManager.getInstance().updateSwitchDetail(it, this)
            }
            viewModel.systemNotifyLV.observe(this) {
                // If notifications are reported on while guide A still exists, a click is
                // simulated on that guide.
                if (it) stepA?.performClick()
                // Swap in a no-op listener so setting the state does not trigger the settings flow
                findViewById<SwitchCompat>(R.id.system_notify_switch).setOnCheckedChangeListener { _, _ -> }
                findViewById<SwitchCompat>(R.id.system_notify_switch).isChecked = it
                // The real listener is attached only after the state has been set. From then on,
                // each user toggle logs a click event with remark "1" for on or "0" for off, then
                // calls gotoSet.
                findViewById<SwitchCompat>(R.id.system_notify_switch).setOnCheckedChangeListener { _, switchOn ->
                    TrackerCompact.trackerClickEvent(
                        EventEntityCompat.buildEvent(
                            "",
                            "400310021001",
                            baseTrace = BaseTrace().apply { remark = if (switchOn) "1" else "0" }
                        )
                    )
                    gotoSet()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Immersive mode draws content under the status bar, so the navigation layout is padded
        // down by the status bar height.
        ImmersedHelper.setImmersedMode(this, true)
        setContentView(R.layout.activity_system_notify)
        findViewById<FrameLayout>(R.id.navigate_layout)
            .setPadding(0, ImmersedHelper.getStatusBarHeight(this), 0, 0)
        systemNotifyAdapter =
            SystemNotifyAdapter(systemNotifyVM)
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = systemNotifyAdapter
        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener { finish() }
        // The load starts before observers are attached. LiveData still delivers the latest value
        // once observeVM subscribes.
        systemNotifyVM.getPlatformMsg(this)
        observeVM()
        findViewById<RecyclerView>(R.id.rv).addOnChildAttachStateChangeListener(this)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // The item tagged 0 holds the switch targeted by guide step B; set the guides up once
        if (view.tag == 0) {
            // Posting waits until the row is laid out, so the guide can measure its target switch.
            view.post {
                val openSwitch = view.findViewById<SwitchCompat>(R.id.open_switch)
                setupGuideStepB(openSwitch)
                // Guide A is wanted when the top switch is off, and guide B when the row switch is
                // off.
                showGuide(
                    !findViewById<SwitchCompat>(R.id.system_notify_switch).isChecked,
                    !openSwitch.isChecked
                )
            }
            // The listener is removed before the posted block runs, so the guides are set up for
            // the first tagged row only.
            findViewById<RecyclerView>(R.id.rv).removeOnChildAttachStateChangeListener(this)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
    }

    /**
     * Refreshed on every showGuide call. Both step methods read it, including step B when it is
     * reached later from guide A's click.
     */
    private var showAble = false
    private fun showGuide(
        showA: Boolean,
        showB: Boolean
    ) {
        // Checks the time saved by closeStepSaveTime under the same key.
        showAble = QUtils.isOut24Time(
            this,
            "PUSH_STEP_VIEW_VISIBLE"
        )
        // Guide A takes priority. Guide B then shows only after guide A is tapped, and only if its
        // switch was off.
        if (showA) showGuideStepA(showB)
        else if (showB) showGuideStepB()
    }

    private fun showGuideStepB() {
        if (!showAble) return
        // The time is saved before showing, so the next check measures from this display.
        closeStepSaveTime()
        stepB?.show()
    }

    private fun showGuideStepA(isShowNext: Boolean) {
        if (!showAble) return
        val guidStepA1 =
            layoutInflater.inflate(R.layout.guide_system_notify_step_a_1, null)
        val guidStepA2 =
            layoutInflater.inflate(R.layout.guide_system_notify_step_a_2, null)
        // The open button starts the settings flow but leaves guide A on screen.
        guidStepA2.findViewById<ImageView>(R.id.to_open_btn).setOnClickListener {
            gotoSet()
        }
        stepA = MultipleGuideView.Builder(this)
            .showDotLine(false)
            .setTargetView(findViewById<SwitchCompat>(R.id.system_notify_switch))
            .addCustomGuideView(guidStepA1, MultipleGuideView.Direction.LEFT)
            .addCustomGuideView(guidStepA2, MultipleGuideView.Direction.BOTTOM)
            .setRoundCornerRadius(ScreenUtil.dp2px(this, 8))
            .setShape(MultipleGuideView.LightShape.RECTANGULAR)
            .setBgColor(resources.getColor(R.color.guid_view_bg))
            .setOnclickListener {
                // Tapping anywhere on guide A dismisses it and drops the reference, so a later
                // systemNotifyLV true value does not click it again.
                stepA?.hide()
                stepA = null
                if (isShowNext) showGuideStepB()
            }.build()
        closeStepSaveTime()
        stepA?.show()
    }

    private fun closeStepSaveTime() {
        SPUtil.updatePermissionTime(
            this,
            "PUSH_STEP_VIEW_VISIBLE",
            System.currentTimeMillis()
        )
    }

    private fun setupGuideStepB(openSwitch: View) {
        val guidStepB1 =
            layoutInflater.inflate(R.layout.guide_system_notify_step_b_1, null)
        val guidStepB2 =
            layoutInflater.inflate(R.layout.guide_system_notify_step_b_2, null)
        guidStepB2.findViewById<ImageView>(R.id.to_open_btn).setOnClickListener {
            // The row switch is looked up again through openSwitch and is checked directly.
            openSwitch.findViewById<SwitchCompat>(R.id.open_switch).isChecked = true
            this.stepB?.hide()
        }
        stepB = MultipleGuideView.Builder(this)
            .showDotLine(false)
            .setTargetView(openSwitch)
            .addCustomGuideView(guidStepB1, MultipleGuideView.Direction.LEFT)
            .addCustomGuideView(guidStepB2, MultipleGuideView.Direction.BOTTOM)
            .setRoundCornerRadius(ScreenUtil.dp2px(this, 8))
            .setShape(MultipleGuideView.LightShape.RECTANGULAR)
            .setBgColor(resources.getColor(R.color.guid_view_bg))
            .setOnclickListener {
                this.stepB?.hide()
            }.build()
    }

    /**
     * From Android 13 (API 33) onward, POST_NOTIFICATIONS is a runtime permission. Older versions
     * always go straight to settings.
     */
    private fun gotoSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // When the permission is already granted, the only way to change notifications is
            // through settings.
            if (SystemPermissionUtil.checkSystemPermissionStatus(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                NotificationUtil.gotoSet(this@SystemNotifyActivity)
                return
            }
            NotificationUtil.requestNotificationPermission(
                this@SystemNotifyActivity,
                object : NotificationUtil.PermissionCallback() {
                    override fun onAgree() {
                        // A grant reloads the data, so the switches pick up the new state.
                        systemNotifyVM.getPlatformMsg(this@SystemNotifyActivity)
                    }

                    // A denial also falls back to settings, and the callback returns true.
                    override fun onDenied(checked: Boolean): Boolean {
                        NotificationUtil.gotoSet(this@SystemNotifyActivity)
                        return true
                    }
                })
        } else {
            NotificationUtil.gotoSet(this@SystemNotifyActivity)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 202 triggers a reload. Other codes are passed to super and otherwise
        // ignored.
        if (requestCode == 202) {
            systemNotifyVM.getPlatformMsg(this)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads when the screen comes back to the front, for example after the user returns from
        // settings.
        systemNotifyVM.getPlatformMsg(this)
    }

    override fun onResume() {
        super.onResume()
        // An exposure event is sent on each resume with the top switch state. On the first resume
        // the switch may not yet hold the view model's value.
        TrackerCompact.trackerExposureEvent(
            EventEntityCompat.buildEvent(
                "",
                "400310021001",
                baseTrace = BaseTrace().apply {
                    remark = if (findViewById<SwitchCompat>(R.id.system_notify_switch).isChecked) "1" else "0"
                }
            )
        )
    }

}
