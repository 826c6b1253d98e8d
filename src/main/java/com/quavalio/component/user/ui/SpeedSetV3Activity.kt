/*
 * Drives a screen where the user buys or edits a paid speed setting for one job, identified by
 * partJobId and speedId from the intent. onCreate pads the layout for the immersive status bar,
 * gives both ids to the three fragments, registers observers on SpeedSetVM and payViewModel, and
 * only then calls getPreJobSpeed. The base-config stream picks the fragment shown in set_main, and
 * the two price streams drive the bottom action button. Pressing that button asks payViewModel for
 * wallet details; the wallet streams open PayDialog, and payResultLD then calls beginSpeed or
 * updateSpeed. Begin, edit and close results all open the flow detail page, post a refresh event
 * on RxBus and finish. mType is shared state that decides which of the two price streams is
 * applied.
 */
package com.quavalio.component.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.quavalio.company.lib.base.BaseActivity
import com.quavalio.company.lib.listener.AppBarTraceListener
import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.company.lib.utils.StringUtils
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.lib.widget.BoldNumTextView
import com.quavalio.company.lib.widget.GuideView
import com.obdatix.common.commonwidget.IconFontMixView
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.lib.widget.dialog.QtsNewButtonDialog
import com.quavalio.component.user.R
import com.quavalio.component.user.entity.PreSpeedResp
import com.quavalio.component.user.event.TraceSpeedListRefreshEvent
import com.quavalio.component.user.presenter.SpeedSetVM
import com.quavalio.component.user.util.SoftKeyBoardListener
import com.quavalio.component.user.widget.PayDialog
import com.quavalio.component.user.widget.dialog.RuleApplyDialog
import com.quavalio.component.user.widget.dialog.RulePVDialog
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.common.util.ScreenUtil
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

import com.quavalio.company.lib.utils.RxBus

@Route(path = "/user/center/trace_speed/set")
class SpeedSetV3Activity: PayViewModelActivity() {
    /**
     * Created on first access, which happens in initObserver during onCreate; every observer and
     * click handler in the activity reads and writes this one instance.
     */
    val viewModel: SpeedSetVM by lazy {
        getViewModel(SpeedSetVM::class.java)
    }
    /**
     * 2 means the apply-based price (isPayApply), 1 the pv-based one; the tab clicks and
     * speedBaseConfig.payType overwrite it, and the price observers check it to drop responses for
     * the other type.
     */
    private var mType = 2
    /**
     * Each fragment is created once and reused, so switching tabs with replace() brings back the
     * same instance; onCreate sets its arguments before any commit.
     */
    private val speedSetTraceFragment:SpeedSetPVV3Fragment by lazy {
        SpeedSetPVV3Fragment()
    }
    private val speedSetPeopleFragment: SpeedSetApplyV3Fragment by lazy {
        SpeedSetApplyV3Fragment()
    }
    private val speedSetPVOnlineFragment:SpeedSetSpeedPointFragment by lazy {
        SpeedSetSpeedPointFragment()
    }
    /**
     * Stays 0 when the intent has neither a long nor a parseable string extra; every trace event
     * and detail-page navigation sends this value.
     */
    var partJobId:Long = 0
    var speedId:Long = 0
    /**
     * Filled from the intent; if that is empty, the first speedBaseConfig emission supplies it.
     */
    var title: String? = ""
    /**
     * Set at the end of tryGuide so the guide overlays are built and shown at most once per
     * activity instance.
     */
    var guideShowed = false
    /**
     * Two-step guide chain: clicking stepA hides it and shows stepB, and clicking stepB only hides
     * it.
     */
    var stepA:GuideView?= null
    var stepB:GuideView?= null
    /**
     * Switches the bottom bar between the edit layout (save button) and the add layout (pay
     * button). In edit mode the save listener forwards to the saveClick field, so modifyLD can
     * enable or disable saving by swapping that field without re-registering the listener.
     */
    private fun initActionBtn(isEdit: Boolean){
        if(isEdit){
            findViewById<LinearLayout>(R.id.edit_action_layout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.add_action_layout).visibility = View.GONE
            findViewById<TextView>(R.id.action_save_bt).background = ContextCompat.getDrawable(this,R.drawable.user_b5bac7_r8)
            findViewById<TextView>(R.id.action_save_bt).text = "保存"
            findViewById<TextView>(R.id.action_save_bt).setOnClickListener {
                val traceData = TraceData(6002, 1003, 2)
                traceData.businessId = partJobId
                traceData.remark = mType.toString()
                TraceDataUtil.traceClickEvent(traceData)
                // Does nothing while saveClick is null, i.e. before modifyLD reports a change.
                saveClick?.onClick(it)
            }
            // Must follow setOnClickListener, because on Android setting a listener makes the view
            // clickable again; the button stays disabled until modifyLD reports true.
            findViewById<TextView>(R.id.action_save_bt).isClickable = false
        }else{
            findViewById<LinearLayout>(R.id.edit_action_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.add_action_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Set to a listener that calls modifyJobSpeed when modifyLD is true, and to null when it is
     * false.
     */
    var saveClick: View.OnClickListener? = null
    /**
     * In edit mode this only asks the view model to re-check for changes, and the result arrives
     * through modifyLD. In add mode the pay button is enabled only for a positive targetAmount,
     * while the label shows showTargetAmount; for example showTargetAmount 800 becomes the
     * formatted 800 followed by the unit suffix, which changeKeywordSize renders at size 12.
     */
    private fun updateActionBtn(isEdit:Boolean,showTargetAmount: Long,targetAmount: Long,tips:String = "",addClick:(v:View)->Unit){
        if(isEdit){
            viewModel.checkIsModify()
        }else{
            if(targetAmount>0){
                findViewById<TextView>(R.id.action_pay_bt).isClickable = true
                findViewById<TextView>(R.id.action_pay_bt).background = ContextCompat.getDrawable(this,R.drawable.user_1ecdb9_r8_bg)
                findViewById<TextView>(R.id.action_pay_bt).setOnClickListener { addClick(it) }
            }else{
                findViewById<TextView>(R.id.action_pay_bt).isClickable = false
                findViewById<TextView>(R.id.action_pay_bt).background = ContextCompat.getDrawable(this,R.drawable.user_b5bac7_r8)
            }
            findViewById<BoldNumTextView>(R.id.total_pay).text = StringUtils.changeKeywordSize(QTStringUtils.formatNumber(showTargetAmount)+ "点卡","点卡",12)
            findViewById<TextView>(R.id.total_pay_tips).text = tips
            // INVISIBLE rather than GONE keeps the tips row's space, so the layout does not jump
            // when the tips appear or disappear.
            findViewById<TextView>(R.id.total_pay_tips).visibility = if(TextUtils.isEmpty(tips)) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun isPayApply():Boolean{
        return mType == 2
    }
    private fun selectedTextView(textView: TextView){
        textView.setTextColor(ContextCompat.getColor(this,R.color.qts_orange_FF8000))
        textView.paint.isFakeBoldText = true
        textView.setBackgroundResource(R.drawable.tab_ff8000_r8)
    }
    private fun unselectedTextView(textView: TextView){
        textView.setTextColor(ContextCompat.getColor(this,R.color.c_172238))
        textView.paint.isFakeBoldText = false
        textView.setBackgroundResource(R.drawable.tab_dde0e8_r8)
    }
    /**
     * Registers every LiveData observer against this activity's lifecycle; onCreate calls it
     * before getPreJobSpeed so that the first responses find their observers in place.
     */
    private fun initObserver(){
        // In edit mode the type switch is hidden, so the payment type cannot change, and the close
        // button gets a confirm dialog. Otherwise the switch is shown with the apply tab
        // preselected. Both paths end in initActionBtn.
        viewModel.isEditLD().observe(this,{
            if(it){
                findViewById<LinearLayout>(R.id.type_switch).visibility = View.GONE
                findViewById<TextView>(R.id.close_speed_bt).setOnClickListener {
                    val closeSpeedDialog = QtsNewButtonDialog(this)
                    closeSpeedDialog.setTitle("确认结束加速？")
                    closeSpeedDialog.setContentStr("结束加速后您在该职位充值的点卡将会退回到您的点卡余额中")
                    closeSpeedDialog.setNegative("我再想想"){
                        closeSpeedDialog.dismiss()
                    }
                    closeSpeedDialog.setPositive("立即结束"){
                        closeSpeedDialog.dismiss()
                        // The outcome arrives through speedCloseResultLD, which navigates away and
                        // finishes.
                        viewModel.closeSpeed()
                    }
                    closeSpeedDialog.show()
                }
            }else{
                findViewById<LinearLayout>(R.id.type_switch).visibility = View.VISIBLE
                val apply = findViewById<TextView>(R.id.apply_entry)
                selectedTextView(apply)
                val pv = findViewById<TextView>(R.id.pv_entry)
                unselectedTextView(pv)
                findViewById<TextView>(R.id.apply_entry).setOnClickListener {
                    // Acts only on a real type change, so tapping the tab that is already selected
                    // does not re-commit the fragment or reset mType.
                    if(!isPayApply()){
                        mType = 2
                        toApply()
                    }
                }
                findViewById<TextView>(R.id.pv_entry).setOnClickListener {
                    if(isPayApply()){
                        mType = 1
                        toPV()
                    }
                }
            }
            initActionBtn(it)
        })
        // Fills the title only if the intent gave none, then takes mType from payType. An online
        // config always shows the speed-point fragment and hides guide_target_a. Otherwise payType
        // 1 shows the pv fragment and any other value the apply fragment.
        viewModel.speedBaseConfig.observe(this,{
            if(TextUtils.isEmpty(title)){
                title = it.title
                findViewById<TextView>(R.id.title_tv).text = title
            }
            mType = it.payType
            if(viewModel.isOnline()){
                findViewById<LinearLayout>(R.id.guide_target_a).visibility = View.GONE
                toOnlinePV()
            }else{
                findViewById<LinearLayout>(R.id.guide_target_a).visibility = View.VISIBLE
                if(it.payType == 1){
                    toPV()
                }else{
                    toApply()
                }
            }

        })
        // Ignored while the apply type is active, so a pv price response never overwrites the
        // apply price.
        viewModel.updateSpeedPrePayLD.observe(this,{
            if(isPayApply()){
                return@observe
            }
            // Stored on the view model because PayDialog and beginSpeed/updateSpeed later read
            // targetAmount from there, not from this response.
            viewModel.targetAmount = it.targetAmount
            var showTargetAmount = it.targetAmount
            var tips = ""
            // With the special style the displayed amount can differ from the stored one; for
            // example targetAmount 1000 and showTargetAmount 800 show 800 with the gifted-points
            // tip, but 1000 is what gets stored and paid.
            if(it.showSpecialStyle){
                showTargetAmount = it.showTargetAmount
                tips = getTips(it)
            }
            updateActionBtn(viewModel.isEdit(),showTargetAmount,it.targetAmount,tips){
                // Re-reads the LiveData's current value at click time, so the latest response
                // decides, and the wallet is requested only for a positive amount.
                if(viewModel.updateSpeedPrePayLD.value != null){
                    if((viewModel.updateSpeedPrePayLD.value as PreSpeedResp).targetAmount>0){
                        payViewModel.getWalletDetail()
                    }
                }
            }
        })
        // Counterpart of the pv observer for the apply type; it drops responses while pv is active
        // and adds an optional price warning before the wallet request.
        viewModel.updateSpeedApplyPayLD.observe(this,{
            if(!isPayApply()){
                return@observe
            }
            viewModel.targetAmount = it.targetAmount
            var showTargetAmount = it.targetAmount
            var tips = ""
            if(it.showSpecialStyle){
                showTargetAmount = it.showTargetAmount
                tips = getTips(it)
            }
            updateActionBtn(viewModel.isEdit(),showTargetAmount,it.targetAmount,tips){it1->
                if(it.isOutPrinceWarnings){
                    val tipDialog = QtsNewButtonDialog(this)
                    tipDialog.setTitle("温馨提示")
                    tipDialog.setContentStr(
                        QTStringUtils.changeKeywordColor(ContextCompat.getColor(it1.context,R.color.font_fa5555),
                            "你确定以 ${QTStringUtils.formatNumber(it.outPrince)}点卡/人 的价格购买本次加速服务吗？",
                            "${QTStringUtils.formatNumber(it.outPrince)}点卡/人")
                    )
                    tipDialog.setNegative("确认购买"){
                        if(viewModel.updateSpeedApplyPayLD.value != null){
                            if((viewModel.updateSpeedApplyPayLD.value as PreSpeedResp).targetAmount>0){
                                payViewModel.getWalletDetail()
                            }
                        }
                        val traceData = TraceData(6002, 1004, 3)
                        traceData.businessId = partJobId
                        TraceDataUtil.traceClickEvent(traceData)
                        tipDialog.dismiss()
                    }
                    tipDialog.setPositive("我再想想"){
                        val traceData = TraceData(6002, 1004, 4)
                        traceData.businessId = partJobId
                        TraceDataUtil.traceClickEvent(traceData)
                        tipDialog.dismiss()
                    }
                    tipDialog.show()
                    val traceData = TraceData(6002, 1004, 3)
                    traceData.businessId = partJobId
                    TraceDataUtil.traceExposureEvent(traceData)
                }else{
                    if(viewModel.updateSpeedApplyPayLD.value != null){
                        if((viewModel.updateSpeedApplyPayLD.value as PreSpeedResp).targetAmount>0){
                            payViewModel.getWalletDetail()
                        }
                    }
                }

            }
        })
        // The save button and the saveClick field change together, so an enabled button always has
        // a save action behind it and a disabled one has none.
        viewModel.modifyLD.observe(this,{
            if(it){
                findViewById<TextView>(R.id.action_save_bt).isClickable = true
                findViewById<TextView>(R.id.action_save_bt).background = ContextCompat.getDrawable(this,R.drawable.user_1ecdb9_r8_bg)
                saveClick = View.OnClickListener { viewModel.modifyJobSpeed() }
            }else{
                findViewById<TextView>(R.id.action_save_bt).isClickable = false
                findViewById<TextView>(R.id.action_save_bt).background = ContextCompat.getDrawable(this,R.drawable.user_b5bac7_r8)
                saveClick = null
            }
        })
        // After a successful purchase the result page opens, list screens are told to refresh, and
        // this screen closes.
        viewModel.speedBeginResultLD.observe(this){
            ToastUtils.showLongToast("购买成功")
            QtsRouter.newInstance("/user/center/flowPointDetail").withLong("partJobId", partJobId).navigation()
            RxBus.getInstance().post(TraceSpeedListRefreshEvent())
            finish()
        }
        // Both branches build the same non-dismissable dialog. Alert code 7067 shows the server's
        // alertMsg, and any other code shows the remaining balance with a recharge reminder. Only
        // the confirm button leads on: it logs a click, opens the detail page, posts the refresh
        // event and finishes.
        viewModel.speedEditResultLD.observe(this){
            if(it.alertCode == 7067){
                val closeSpeedDialog = QtsNewButtonDialog(this)
                closeSpeedDialog.setTitle("提示")
                closeSpeedDialog.setContentStr(it.alertMsg)
                closeSpeedDialog.setContentStrColor(ContextCompat.getColor(this,R.color.font_1AB8A6))
                closeSpeedDialog.setConfirm("我知道了"){
                    closeSpeedDialog.dismiss()
                    val traceData = TraceData(6002, 1004, 8)
                    traceData.businessId = partJobId
                    TraceDataUtil.traceClickEvent(traceData)
                    QtsRouter.newInstance("/user/center/flowPointDetail").withLong("partJobId", partJobId).navigation()
                    RxBus.getInstance().post(TraceSpeedListRefreshEvent())
                    finish()
                }
                closeSpeedDialog.setContentStrBold(true)
                // Blocks dismissal by tapping outside, so the user has to go through the confirm
                // button that leaves the screen.
                closeSpeedDialog.setCanceledOnTouchOutside(false)
                closeSpeedDialog.show()
                val traceData = TraceData(6002, 1004, 8)
                traceData.businessId = partJobId
                TraceDataUtil.traceExposureEvent(traceData)
            }else{
                val closeSpeedDialog = QtsNewButtonDialog(this)
                closeSpeedDialog.setTitle("提示")
                closeSpeedDialog.setContentStr("职位当前剩余点卡为${QTStringUtils.formatNumber(it.balanceAmount)}，请及时充值")
                closeSpeedDialog.setContentStrColor(ContextCompat.getColor(this,R.color.font_1AB8A6))
                closeSpeedDialog.setConfirm("我知道了"){
                    closeSpeedDialog.dismiss()
                    val traceData = TraceData(6002, 1004, 8)
                    traceData.businessId = partJobId
                    TraceDataUtil.traceClickEvent(traceData)
                    QtsRouter.newInstance("/user/center/flowPointDetail").withLong("partJobId", partJobId).navigation()
                    RxBus.getInstance().post(TraceSpeedListRefreshEvent())
                    finish()
                }
                closeSpeedDialog.setContentStrBold(true)
                closeSpeedDialog.setCanceledOnTouchOutside(false)
                closeSpeedDialog.show()
                val traceData = TraceData(6002, 1004, 8)
                traceData.businessId = partJobId
                TraceDataUtil.traceExposureEvent(traceData)
            }

        }
        // Error code 7065 opens a recharge dialog here, 7066 goes to showEditError, and every
        // other code only shows its message as a toast. Balance and needPayPoint fall back to 0
        // when the error carries no speedErrorBean.
        viewModel.speedEditErrorLD.observe(this){
            if(it.code == 7065){
                val closeSpeedDialog = QtsNewButtonDialog(this)
                closeSpeedDialog.setTitle("提示")
                closeSpeedDialog.setContentStr(it.msg)
                closeSpeedDialog.setContentStrColor(ContextCompat.getColor(this,R.color.font_1AB8A6))
                closeSpeedDialog.setNegative("取消"){
                    val traceData = TraceData(6002, 1004, 6)
                    traceData.businessId = partJobId
                    TraceDataUtil.traceClickEvent(traceData)
                    closeSpeedDialog.dismiss()
                }
                closeSpeedDialog.setPositive("立即充值"){
                    closeSpeedDialog.dismiss()
                    // This branch checks the pv-side price response, and then passes the error's
                    // balance and needPayPoint into the three-argument wallet request.
                    if(viewModel.updateSpeedPrePayLD.value != null){
                        if((viewModel.updateSpeedPrePayLD.value as PreSpeedResp).targetAmount>0){
                            payViewModel.getWalletDetail(true,viewModel.speedEditErrorLD.value?.speedErrorBean?.balanceAmount?:0,viewModel.speedEditErrorLD.value?.speedErrorBean?.needPayPoint?:0)
                        }
                    }
                    val traceData = TraceData(6002, 1004, 5)
                    traceData.businessId = partJobId
                    TraceDataUtil.traceClickEvent(traceData)
                }
                closeSpeedDialog.setContentStrBold(true)
                closeSpeedDialog.show()
                val traceData = TraceData(6002, 1004, 5)
                traceData.businessId = partJobId
                TraceDataUtil.traceExposureEvent(traceData)
            }else if(it.code == 7066){
                showEditError(it.msg,it.speedErrorBean?.balanceAmount?:0,it.speedErrorBean?.needPayPoint?:0)
            }else{
                ToastUtils.showShortToast(it.msg)
            }
        }
        // Once payment succeeds, the stored targetAmount is sent as a decimal string, for example
        // 1000 becomes "1000". Edit mode updates the existing speed setting; otherwise a new one
        // is begun.
        payViewModel.payResultLD.observe(this){
            ToastUtils.showShortToast("支付成功")
            if(viewModel.isEdit()){
                viewModel.updateSpeed(viewModel.targetAmount.toString())
            }else{
                viewModel.beginSpeed(viewModel.targetAmount.toString())
            }
        }
        // Packs the figures of all three models into the arguments whatever the current type,
        // along with payType, so PayDialog can choose what to show. Wallet fields are added only
        // when the response is non-null, and the balance is converted to Double.
        payViewModel.balanceWalletLD.observe(this){
            val payDialog = PayDialog()
            val bundle = Bundle()
            bundle.putLong("prePVValue",viewModel.speedPVModel.prePVValue)
            bundle.putLong("targetPvTotal",viewModel.speedPVModel.targetPvTotal)
            bundle.putLong("targetAmount",viewModel.targetAmount)
            bundle.putLong("moduleId",1001L)
            bundle.putInt("payType",viewModel.payType)
            bundle.putInt("targetApplyTotal",viewModel.speedApplyModel.targetApplyTotal)
            bundle.putInt("applyPrice",viewModel.speedApplyModel.applyPrice)
            bundle.putString("onlineTips",viewModel.speedPointModel.tips)
            it?.let {it1->
                bundle.putLong("memberAmount",it1.memberAmount)
                bundle.putLong("memberRate",it1.rate)
                it1.companyWallet?.let { wallet ->
                    bundle.putDouble("balance",wallet.balance.toDouble())
                }
            }
            payDialog.arguments = bundle
            payDialog.show(supportFragmentManager,"pay")
        }
        // Used for the recharge path. Both branches put targetAmount, and payType 2 also passes
        // the wallet's balanceAmount. needPayPoint and the member fields are added only when the
        // response, and its nested wallet, are present.
        payViewModel.balanceWalletWithAppendLD.observe(this){
            val payDialog = PayDialog()
            val bundle = Bundle()
            if(viewModel.payType == 2){
                bundle.putLong("targetAmount",viewModel.targetAmount)
                it?.let { it1 ->
                    bundle.putLong("balanceAmount",it1.walletDetailResp.balanceAmount)
                }
            }else{
                bundle.putLong("targetAmount",viewModel.targetAmount)
            }
            it?.let { it1 ->
                bundle.putLong("needPayPoint",it1.needPayPoint)
            }
            bundle.putLong("moduleId",1001L)
            bundle.putInt("payType",viewModel.payType)
            it?.walletDetailResp?.let {it1->
                bundle.putLong("memberAmount",it1.memberAmount)
                bundle.putLong("memberRate",it1.rate)
                it1.companyWallet?.let { wallet ->
                    bundle.putDouble("balance",wallet.balance.toDouble())
                }
            }
            payDialog.arguments = bundle
            payDialog.show(supportFragmentManager,"pay")
        }
        // Ends the same way as a purchase: open the detail page, post the refresh event, finish.
        viewModel.speedCloseResultLD.observe(this){
            ToastUtils.showShortToast("结束成功")
            QtsRouter.newInstance("/user/center/flowPointDetail").withLong("partJobId", partJobId).navigation()
            RxBus.getInstance().post(TraceSpeedListRefreshEvent())
            finish()
        }
    }
    /**
     * One BaseTrace with partJobId and speedId as strings is shared by all six tagged views.
     * onCreate calls this last, after the views are laid out and the ids have been read from the
     * intent.
     */
    private fun initTracker(){
        val baseTrace  = BaseTrace()


        baseTrace.distinctFields = hashMapOf<String, Any>("partJobId" to partJobId.toString(),"speedId" to speedId.toString())
        TrackerCompact.trackerTag(findViewById<IconFontMixView>(R.id.to_set_info_detail), EventEntityCompat.buildEvent("3874","831122200000",null,baseTrace))

        TrackerCompact.trackerTag(findViewById<TextView>(R.id.action_pay_bt), EventEntityCompat.buildEvent("3875","831122210000",null,baseTrace))

        TrackerCompact.trackerTag(findViewById<TextView>(R.id.apply_entry), EventEntityCompat.buildEvent("3870","831122160000",null,baseTrace))

        TrackerCompact.trackerTag(findViewById<TextView>(R.id.pv_entry), EventEntityCompat.buildEvent("3871","831122170000",null,baseTrace))

        TrackerCompact.trackerTag(findViewById<TextView>(R.id.close_speed_bt), EventEntityCompat.buildEvent("3902","831122270000",null,baseTrace))

        TrackerCompact.trackerTag(findViewById<TextView>(R.id.action_save_bt), EventEntityCompat.buildEvent("3901","831122260000",null,baseTrace))
    }
    /**
     * Recharge dialog for error 7066. Cancel and recharge log different click codes. The recharge
     * button requests the wallet, with the given balance and needPayPoint, only when the current
     * apply-side response has a positive targetAmount.
     */
    private fun showEditError(msg:String,balanceAmount:Long,needPayPoint:Long){
        val closeSpeedDialog = QtsNewButtonDialog(this)
        closeSpeedDialog.setTitle("提示")
        closeSpeedDialog.setContentStr(msg)
        closeSpeedDialog.setContentStrColor(ContextCompat.getColor(this,R.color.font_1AB8A6))
        closeSpeedDialog.setNegative("取消"){
            val traceData = TraceData(6002, 1004, 8)
            traceData.businessId = partJobId
            TraceDataUtil.traceClickEvent(traceData)
            closeSpeedDialog.dismiss()
        }
        closeSpeedDialog.setPositive("立即充值"){
            val traceData = TraceData(6002, 1004, 7)
            traceData.businessId = partJobId
            TraceDataUtil.traceClickEvent(traceData)
            closeSpeedDialog.dismiss()
            if(viewModel.updateSpeedApplyPayLD.value != null){
                if((viewModel.updateSpeedApplyPayLD.value as PreSpeedResp).targetAmount>0){
                    payViewModel.getWalletDetail(true,balanceAmount,needPayPoint)
                }
            }

        }
        closeSpeedDialog.setContentStrBold(true)
        closeSpeedDialog.show()
        val traceData = TraceData(6002, 1004, 7)
        traceData.businessId = partJobId
        TraceDataUtil.traceExposureEvent(traceData)
    }
    /**
     * Marks the pv tab as selected and swaps in the pv fragment. commitNow attaches it before the
     * method returns. The rule link then opens RulePVDialog, passing isModify from the current
     * edit state, or false when that is not yet known.
     */
    private fun toPV(){
        val pv = findViewById<TextView>(R.id.pv_entry)
        selectedTextView(pv)
        val apply = findViewById<TextView>(R.id.apply_entry)
        unselectedTextView(apply)
        supportFragmentManager.beginTransaction().replace(R.id.set_main, speedSetTraceFragment,"a").commitNow()
        findViewById<IconFontMixView>(R.id.set_info).setContentText("未收到曝光部分，可全额退还")
        findViewById<IconFontMixView>(R.id.to_set_info_detail).setOnClickListener {
            val rulePVDialog = RulePVDialog()
            val bundle = Bundle()
            bundle.putBoolean("isModify",viewModel.isEditLD().value?:false)
            rulePVDialog.arguments = bundle
            rulePVDialog.show(supportFragmentManager,"pv_rule")
        }
    }
    /**
     * Mirrors toPV for the apply type: apply tab selected, apply fragment under tag "b", and
     * RuleApplyDialog behind the rule link.
     */
    private fun toApply(){
        val apply = findViewById<TextView>(R.id.apply_entry)
        selectedTextView(apply)
        val pv = findViewById<TextView>(R.id.pv_entry)
        unselectedTextView(pv)
        supportFragmentManager.beginTransaction().replace(R.id.set_main, speedSetPeopleFragment,"b").commitNow()
        findViewById<IconFontMixView>(R.id.set_info).setContentText("未收到报名部分，可全额退还")
        findViewById<IconFontMixView>(R.id.to_set_info_detail).setOnClickListener {
            val rulePVDialog = RuleApplyDialog()
            val bundle = Bundle()
            bundle.putBoolean("isModify",viewModel.isEditLD().value?:false)
            rulePVDialog.arguments = bundle
            rulePVDialog.show(supportFragmentManager,"apply_rule")
        }

    }
    /**
     * Uses the pv tab styling and the pv rule dialog, but shows the speed-point fragment; it
     * shares tag "a" with toPV, so the two replace each other.
     */
    private fun toOnlinePV(){
        val pv = findViewById<TextView>(R.id.pv_entry)
        selectedTextView(pv)
        val apply = findViewById<TextView>(R.id.apply_entry)
        unselectedTextView(apply)
        supportFragmentManager.beginTransaction().replace(R.id.set_main, speedSetPVOnlineFragment,"a").commitNow()
        findViewById<IconFontMixView>(R.id.set_info).setContentText("未收到曝光部分，可全额退还")
        findViewById<IconFontMixView>(R.id.to_set_info_detail).setOnClickListener {
            val rulePVDialog = RulePVDialog()
            val bundle = Bundle()
            bundle.putBoolean("isModify",viewModel.isEditLD().value?:false)
            rulePVDialog.arguments = bundle
            rulePVDialog.show(supportFragmentManager,"pv_rule")
        }
    }
    /**
     * After the base handling, the empty-state view gets the bad-network logo and text; nothing
     * changes when pageStateControl or its emptyView is null.
     */
    override fun onBadNetworkError() {
        super.onBadNetworkError()
        pageStateControl?.emptyView?.apply {
            logoView.setImageResource(R.drawable.ic_net_bad)
            contentView.text = "请检查下你的网络设置哦"
        }
    }
    /**
     * Builds the tip line with the gifted point-card amount from the response, inserted as-is.
     */
    private fun getTips(resp: PreSpeedResp):String{
        return "赠送已抵扣${resp.showGivingPointCard}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_speed_set_v3_activity)
        // With immersive mode the content draws under the status bar, so the toolbar is padded by
        // the status-bar height and speed_title is pushed below it.
        ImmersedHelper.setImmersedMode(this, true)
        findViewById<Toolbar>(R.id.tb).setPadding(0, ImmersedHelper.getStatusBarHeight(this), 0, 0)
        val layoutParam = findViewById<TextView>(R.id.speed_title).layoutParams as ConstraintLayout.LayoutParams
        // Status bar plus a 56dp toolbar; for example a 72px status bar at density 3 gives 72 +
        // 168 = 240px.
        layoutParam.topMargin = ImmersedHelper.getStatusBarHeight(this) + ScreenUtil.dp2px(this,56)
        findViewById<TextView>(R.id.speed_title).layoutParams = layoutParam
        intent?.let {
            speedId = it.getLongExtra("speedId",0L)
            partJobId = it.getLongExtra("partJobId",0L)
            // Some callers pass partJobId as a string; a parse failure only prints the stack
            // trace, and the id stays 0.
            if(partJobId == 0L){
                val partJobIdStr = it.getStringExtra("partJobId")
                if(!TextUtils.isEmpty(partJobIdStr)){
                    try {
                        partJobId = java.lang.Long.parseLong(partJobIdStr)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }

            }
            title = it.getStringExtra("title")
        }
        // Arguments are set here, before initObserver can trigger any fragment commit, so each
        // fragment reads the final ids.
        speedSetTraceFragment.arguments = Bundle().apply {
            putLong("partJobId",partJobId)
            putLong("speedId",speedId)
        }
        speedSetPVOnlineFragment.arguments = Bundle().apply {
            putLong("partJobId",partJobId)
            putLong("speedId",speedId)
        }
        speedSetPeopleFragment.arguments = Bundle().apply {
            putLong("partJobId",partJobId)
            putLong("speedId",speedId)
        }
        setPageStateView(findViewById(R.id.root_main))
        findViewById<IconFontTextView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.title_tv).text = title

        // The offset i is 0 when the bar is fully expanded and grows more negative as it
        // collapses. Once i plus the collapsing layout's height reaches the scrim trigger, the
        // back icon turns dark and the title appears. For example, height 600, trigger 300 and
        // offset -350 give 250 <= 300, which counts as collapsed.
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarTraceListener(){
            override fun onOffsetChang(appBarLayout: AppBarLayout, i: Int) {
                super.onOffsetChang(appBarLayout, i)
                if(i+findViewById<CollapsingToolbarLayout>(R.id.ctl).height <= findViewById<CollapsingToolbarLayout>(R.id.ctl).scrimVisibleHeightTrigger){
                    findViewById<IconFontTextView>(R.id.iv_back).setTextColor(ContextCompat.getColor(this@SpeedSetV3Activity,R.color.c_172238))
                    findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                }else{
                    findViewById<IconFontTextView>(R.id.iv_back).setTextColor(ContextCompat.getColor(this@SpeedSetV3Activity,R.color.white))
                    findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
                }
            }
        })
        // Opens a fixed sample page in the shared webview route, under its own title.
        findViewById<ImageView>(R.id.play_sample).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("targetUrl","https://m.jobs.example/app/poseidon/8419ac62?authorizedKey=")
            bundle.putString("title","流量膨胀")
            BaseActivity.launchActivity("/lib/webview",bundle)
        }
        initObserver()
        // Starts loading; the base config, edit state and prices all come back through the
        // observers registered just above.
        viewModel.getPreJobSpeed(speedId,partJobId)
        // Only the hide event is forwarded: its height goes into keyBoardLD for whoever observes
        // it.
        SoftKeyBoardListener.setListener(this,object: SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            override fun keyBoardShow(height: Int) {}
            override fun keyBoardHide(height: Int) {
                viewModel.keyBoardLD.value = height.toLong()
            }
        })
        initTracker()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Fully expands the app bar by setting the behavior's offset to 0. It only writes when the
     * offset is non-zero, and does nothing if the behavior is not an AppBarLayout.Behavior.
     */
    fun gotoTop(){
        val param = findViewById<AppBarLayout>(R.id.app_bar_layout).layoutParams
        (param as CoordinatorLayout.LayoutParams).let {
            val behavior = it.behavior
            if(behavior is AppBarLayout.Behavior){
                val appBarLayoutBehavior = behavior as AppBarLayout.Behavior
                val topAndBottomOffset = appBarLayoutBehavior.topAndBottomOffset
                if(topAndBottomOffset !=0){
                    appBarLayoutBehavior.topAndBottomOffset = 0
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds a two-step overlay guide and shows its first step. The online flag picks the layouts
     * and the faker target views of the speed-point fragment instead of guide_target_a and
     * user_include_faker. Each GuideView is built with showOnce.
     */
    fun tryGuide(online:Boolean = false){
        if(guideShowed){
            return
        }
        if(!online){
            val view = layoutInflater.inflate(R.layout.guide_layout_speed_step_1,null)
            stepA = GuideView.Builder(this)
                    .showOnce()
                    .showDotLine(true)
                    .setTargetView(findViewById<LinearLayout>(R.id.guide_target_a))
                    .setCustomGuideView(view)
                    .setRoundCornerRadius(ScreenUtil.dp2px(this,8))
                    .setDirction(GuideView.Direction.TOP)
                    .setShape(GuideView.LightShape.RECTANGULAR)
                    .setBgColor(resources.getColor(R.color.guid_view_bg))
                    .setOnclickListener {
                        stepA?.hide()
                        stepB?.show()
                    }
                    .build()
            val viewB = layoutInflater.inflate(R.layout.guide_layout_speed_step_2,null)
            val viewB1 = findViewById<View>(R.id.user_include_faker)
            stepB = GuideView.Builder(this)
                    .showOnce()
                    .showDotLine(true)
                    .setTargetView(viewB1)
                    .setCustomGuideView(viewB)
                    .setRoundCornerRadius(ScreenUtil.dp2px(this,8))
                    .setDirction(GuideView.Direction.TOP)
                    .setShape(GuideView.LightShape.RECTANGULAR)
                    .setBgColor(resources.getColor(R.color.guid_view_bg))
                    .setOnclickListener {
                        stepB?.hide()
                    }
                    .build()
            stepA?.show()
        }else{
            val view = layoutInflater.inflate(R.layout.guide_layout_speed_step_3,null)
            stepA = GuideView.Builder(this)
                    .showOnce()
                    .showDotLine(true)
                    .setTargetView(findViewById<View>(R.id.point_info_faker))
                    .setCustomGuideView(view)
                    .setRoundCornerRadius(ScreenUtil.dp2px(this,8))
                    .setDirction(GuideView.Direction.TOP)
                    .setShape(GuideView.LightShape.RECTANGULAR)
                    .setBgColor(resources.getColor(R.color.guid_view_bg))
                    .setOnclickListener {
                        stepA?.hide()
                        stepB?.show()
                    }
                    .build()
            val viewB = layoutInflater.inflate(R.layout.guide_layout_speed_step_4,null)
            val viewB1 = findViewById<View>(R.id.point_include_faker)
            stepB = GuideView.Builder(this)
                    .showOnce()
                    .showDotLine(true)
                    .setTargetView(viewB1)
                    .setCustomGuideView(viewB)
                    .setRoundCornerRadius(ScreenUtil.dp2px(this,8))
                    .setDirction(GuideView.Direction.TOP)
                    .setShape(GuideView.LightShape.RECTANGULAR)
                    .setBgColor(resources.getColor(R.color.guid_view_bg))
                    .setOnclickListener {
                        stepB?.hide()
                    }
                    .build()
            stepA?.show()
        }
        // Set even when GuideView's own showOnce suppresses the overlays, so later calls return at
        // once.
        guideShowed = true
    }
}
