/*
 * Hosts the app's main screen as a web fragment (JobH5Fragment) and forces its start URL to the
 * recruit list page before the base class is created. Jump requests from launch, new intents and
 * RxBus tab events are not run at once: they go through setupJsListener, which keeps only the
 * latest pending action and runs it when a LoadRecruitListOver event marks the page as loaded. App
 * updates flow from the view model's version LiveData into a dialog, then either to the app market
 * or to DownloadApp. DownloadApp reports progress back through the handler into handleMessage.
 * Back presses go to the fragment first, then use a two-press exit.
 */
package com.quavalio.company.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.utils.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavalio.company.lib.arouter.WebRouteMap
import com.quavalio.company.lib.bean.ActionsBean
import com.quavalio.company.lib.bean.CompatVersionVo
import com.quavalio.company.lib.config.ConfigManager
import com.quavalio.company.lib.event.DecryptRespFailEvent
import com.quavalio.company.lib.event.LoadAuthStatusEvent
import com.quavalio.company.lib.event.LoadRecruitListOver
import com.quavalio.company.lib.event.LoginEvent
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent
import com.quavalio.company.lib.event.SwitchByJobStateEvent
import com.quavalio.company.lib.event.SwitchTabEvent
import com.quavalio.company.lib.event.ToPublishJobsEvent
import com.quavalio.company.lib.event.VerifiedSuccessEvent
import com.quavalio.company.lib.http.interceptor.ExtraCommonParamEntity
import com.quavalio.company.lib.route.jump.IMainActivity
import com.quavalio.company.lib.route.jump.LaunchJumpManger
import com.quavalio.company.lib.utils.AppUtil
import com.quavalio.company.lib.utils.AuthVerifyRouterManager
import com.quavalio.company.lib.utils.DownloadApp
import com.quavalio.company.lib.utils.ImageAdManager
import com.quavalio.company.lib.utils.OfflineWebUtils
import com.quavalio.company.lib.utils.ScreenUtils
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.lib.utils.WebMainCompat
import com.quavalio.component.user.model.DownloadProgress
import com.quavalio.company.lib.widget.webview.BaseWebFragmentActivity
import com.quavalio.company.lib.widget.webview.WebViewFragment
import com.quavalio.company.jobs.ui.JobH5Fragment
import com.quavalio.company.vm.MainViewModel
import com.microquation.linkedme.android.LinkedME
import com.obdatix.canary.DefaultQtsCanary
import com.obdatix.canary.VersionVo
import com.obdatix.common.util.ExecutorImpl
import com.obdatix.common.util.FileUtil
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.disciplehttp.encryption.NetworkEncryptionManager
import com.obdatix.lib.base.mvvm.BaseViewModelActivity
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import tracking.click.ClickTracker
import com.quavalio.company.lib.utils.RxBus

/**
 * description ：新版Web主界面
 */
@Route(path = "/main/main_web_container", name = "新版Web主页")
class WebMainActivity : BaseWebFragmentActivity(), Handler.Callback, IMainActivity {

    /**
     * Created lazily with this activity as its Handler.Callback, so messages that DownloadApp
     * sends to it end up in handleMessage on the looper of the thread that first touches it.
     */
    private val handler: Handler by lazy {
        Handler(this)
    }
    /**
     * Assigned only after super.onCreate; initObserve dereferences it with !!, so it must run
     * after that assignment.
     */
    var mMainViewModel: MainViewModel? = null
    /**
     * Stays null until the first downloadByUrl call; handleMessage uses !! and relies on download
     * messages only arriving after that.
     */
    var mDownloadApp: DownloadApp? = null

    /**
     * Held apart from mCompositeDisposable because it is subscribed without the lifecycle owner;
     * onDestroy disposes both.
     */
    var disposable: Disposable? = null
    /**
     * Set to true on the first LoadRecruitListOver event and never reset, so every later
     * setupJsListener call runs its action immediately.
     */
    private var isPageLoadComplete = false
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * At most one deferred action; a newer request replaces an older one that has not run yet.
     */
    private var handlerJsListener: (() -> Unit)? = null
    private val gson by lazy { Gson() }

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances; it is true only within
         * DURATION after the first back press.
         */
        var isExit = false
        const val DURATION = 2000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtil.setMainCreated(true)
        ImmersedHelper.setImmersedMode(this, false)
        //请求web配置
        OfflineWebUtils.requestConfig()
        //请求广告
        ImageAdManager.getInstant().requestAd(this)
        //设置targetUrl
        val intent = intent ?: Intent()
        // Any targetUrl passed by the caller is overwritten, and setIntent happens before
        // super.onCreate, so the superclass's onCreate already reads this URL.
        intent.putExtra("targetUrl", WebRouteMap.getUrl("mine/#/pages/recruitList/index"))
        setIntent(intent)

        super.onCreate(savedInstanceState)

        mMainViewModel = getViewModel(MainViewModel::class.java)

        //处理主页跳转任务
        if (intent.getBooleanExtra("isLaunch", false)) {
            // For web jump types the entity is fetched now, but the jump waits until the page has
            // loaded; native jumps run right away.
            if (!LaunchJumpManger.isNativeJumpType()) {
                val entity = LaunchJumpManger.jumpByWeb(this)
                setupJsListener {
                    handleJumpJsForLaunch(entity)
                }
            } else {
                LaunchJumpManger.jump(this) { }
            }
        }

        initEvent(mCompositeDisposable)
        initObserve()
    }

    private fun downloadByUrl(vo: VersionVo) {
        mDownloadApp = DownloadApp.getInstance(this, handler)
        mDownloadApp?.setmContext(this)

        // The name is the text after the last '/', e.g. ".../pkg/app-1.apk" gives "app-1.apk";
        // with no '/', lastIndexOf returns -1 and the whole URL is used. This name is also the
        // duplicate-check key.
        val fileName = vo.packageUrl.substring(vo.packageUrl.lastIndexOf('/') + 1)

        // 1.判断是否已经在下载
        val hasDownload = mDownloadApp?.mNotifyQueue?.containsKey(fileName) == true
        // A file with the same name that is still queued stops a second download, so repeated taps
        // only show a toast.
        if (hasDownload) {
            ToastUtils.showShortToast("正在下载中...")
            return
        }

        // 2.开始下载
        val apkFilePath = FileUtil.getDownloadFileDir(this).toString() + File.separator + fileName
        val targetFile = File(apkFilePath)
        mDownloadApp?.apply {
            // Incremented before the call, so each download started here gets a new number.
            mNotifyNum++
            downloadAppX(vo.packageUrl, targetFile, mNotifyNum)
        }
    }

    /**
     * 跳转Tab切换
     * @param position 导航Tab的位置
     */
    private fun setCurrentItem(position: Int) {
        // Builds a tab-select jump, e.g. position 2 gives tabIndex "2" with __popRoot__ "1", and
        // defers it until the page has loaded.
        val baseJump = BaseJumpEntity()
        baseJump.jumpKey = "PUSH_COMPANY_SELECT_TAB_CLASS"
        val param: MutableMap<String, String?> = HashMap()
        param["tabIndex"] = position.toString()
        param["__popRoot__"] = "1"
        baseJump.param = WebMainCompat.parseMapParamsToJsonString(param)
        setupJsListener {
            handleJumpJs(baseJump.jumpKey, baseJump.param)
        }
    }

    private fun setupJsListener(listener: () -> Unit) {
        // Clearing first means that, once the page has loaded, any stale pending action is dropped
        // when a new action is run directly.
        handlerJsListener = null
        //确保页面加载完成后,监听才有效
        if (isPageLoadComplete) {
            listener.invoke()
        } else {
            handlerJsListener = listener
        }
    }


    private fun initEvent(so: CompositeDisposable) {
        // Event to tab mapping: ToPublishJobsEvent selects tab 2, PublishJobFinishRefreshEvent tab
        // 1, and SwitchTabEvent the position it carries.
        so.add(RxBus.getInstance().toObservable(this, ToPublishJobsEvent::class.java).subscribe {
            setCurrentItem(2)
        })
        so.add(RxBus.getInstance().toObservable(this, LoginEvent::class.java).subscribe(
            {
                // A logout finishes this screen, but the LoadAuthStatusEvent(false) post below
                // still runs in both cases.
                if (!it.isLogin) {
                    finish()
                }
                RxBus.getInstance().post(LoadAuthStatusEvent(false))
            }
        ))
        so.add(RxBus.getInstance().toObservable(
            this, PublishJobFinishRefreshEvent::class.java
        ).subscribe { setCurrentItem(1) })
        so.add(RxBus.getInstance().toObservable(this, SwitchTabEvent::class.java).subscribe {
            setCurrentItem(it.position)
        })

        so.add(RxBus.getInstance().toObservable(this, SwitchByJobStateEvent::class.java).subscribe {
        })
        so.add(RxBus.getInstance().toObservable(this, VerifiedSuccessEvent::class.java).subscribe {
            // isPublish chooses the overload called with null and two false flags; otherwise the
            // single-argument form is used.
            if (it.isPublish) {
                AuthVerifyRouterManager.getInstance().verifyToJump(this, null, false, false)
            } else {
                AuthVerifyRouterManager.getInstance().verifyToJump(this)
            }
        })

        so.add(RxBus.getInstance().toObservable(this, DecryptRespFailEvent::class.java).subscribe {
            NetworkEncryptionManager.getInstance().markDecryptFailed()
        })
    }

    private fun initObserve() {
        // Only non-null values open the dialog, and each new value opens a new one.
        mMainViewModel!!.mVersionVoLD.observe(this, { it ->
            if (it != null) {
                showNewAppInfo(it)
            }
        })
        disposable = RxBus.getInstance().toObservable(LoadRecruitListOver::class.java).subscribe {
            // May fire more than once; only the first pending action is run and then cleared, and
            // later events find handlerJsListener null.
            isPageLoadComplete = true
            handlerJsListener?.run {
                this.invoke()
                handlerJsListener = null
            }
        }
    }

    private fun showNewAppInfo(vo: CompatVersionVo) {
        val versionVo = vo.versionVo
        val layoutInflater = getLayoutInflater()
        val customView = layoutInflater.inflate(com.quavalio.company.R.layout.user_dialog_new_version, null)
        val cvDownloadOK = customView.findViewById<TextView>(com.quavalio.company.R.id.download_ok)
        val cvDownLoadCancel = customView.findViewById<TextView>(com.quavalio.company.R.id.download_cancel)
        val cvVersionInfo = customView.findViewById<TextView>(com.quavalio.company.R.id.new_version_info)
        val divider = customView.findViewById<View>(com.quavalio.company.R.id.divider)
        cvVersionInfo.text = versionVo.changeLog

        // The dialog width is 280/375 of the screen width, using integer math: 1080 px gives
        // 302400 / 375 = 806 px.
        val mlp = FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this) * 280 / 375, ViewGroup.LayoutParams.WRAP_CONTENT)
        val customDialog = Dialog(this, com.quavalio.company.R.style.user_style_translucentDialog)
        customDialog.setContentView(customView, mlp)
        // A forced update cannot be dismissed, and it also calls
        // LaunchJumpManger.setDisableJump(true). The cancel button and divider are only made
        // visible for optional updates.
        if (versionVo.forceUpdate) {
            customDialog.setCanceledOnTouchOutside(false)
            customDialog.setCancelable(false)
            LaunchJumpManger.setDisableJump(true)
        } else {
            divider.visibility = View.VISIBLE
            cvDownLoadCancel.visibility = View.VISIBLE
        }

        // The dialog is only shown, and DefaultQtsCanary.updateCount only called, while the
        // activity is alive and both windows exist.
        if (!isFinishing && window != null && customDialog.window != null) {
            customDialog.show()
            DefaultQtsCanary.updateCount(this, versionVo)
        }

        cvDownloadOK.setOnClickListener {
            // Market updates leave the dialog as it is. A direct download closes an optional
            // dialog, but a forced one stays open and only relabels its button.
            if (vo.updateFromAppMarket) {
                updateToMarket()
            } else {
                runOnUiThread {
                    downloadByUrl(versionVo)
                    if (!versionVo.forceUpdate) {
                        customDialog.dismiss()
                    } else {
                        cvDownloadOK.text = "正在下载中..."
                    }
                }
            }
        }
        cvDownLoadCancel.setOnClickListener { customDialog.dismiss() }
    }

    private fun updateToMarket() {
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showLongToast("无法更新，请前往应用市场重新下载App")
        }
    }

    override fun downloadApp(versionVo: VersionVo?) {
        // Only the config value "1" selects the market. The default "0" or any other value
        // downloads directly, and a null versionVo does nothing.
        val value = ConfigManager.getValue("updateFromAppMarket", "0")
        versionVo?.let { vo ->
            val cvo = CompatVersionVo()
            cvo.versionVo = vo
            cvo.updateFromAppMarket = "1" == value
            if (cvo.updateFromAppMarket) {
                updateToMarket()
            } else {
                runOnUiThread { downloadByUrl(vo) }
            }
        }
    }

    override fun getWebFragment(): WebViewFragment {
        return JobH5Fragment()
    }

    /**
     * The what codes are 20 progress, 21 failure, 22 start and 23 complete, and obj must be a
     * DownloadProgress for each one. Start registers by key and name, and the others look up by
     * name. Failure and completion end and remove the entry, and completion then installs the
     * file.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // 下载进度
            20 -> {
                val progress = msg.obj as DownloadProgress
                val downloader = mDownloadApp!!.getDownload(progress.name)
                downloader?.downloading(progress.progress)
            }
            // 下载失败
            21 -> {
                val progress = msg.obj as DownloadProgress
                val downloadErr = mDownloadApp!!.getDownload(progress.name)
                downloadErr?.end()
                mDownloadApp!!.delDownload(progress.name)
                ToastUtils.showShortToast("下载失败")
            }
            // 开始下载
            22 -> {
                val progress = msg.obj as DownloadProgress
                val download = mDownloadApp!!.addDownload(progress.key, progress.name)
                if (download != null) {
                    download.begin()
                }
            }
            // 下载完成
            23 -> {
                val progress = msg.obj as DownloadProgress
                val downloadComplete = mDownloadApp!!.getDownload(progress.name)
                downloadComplete?.end()
                mDownloadApp!!.delDownload(progress.name)
                ToastUtils.showShortToast("下载完成")
                mDownloadApp!!.installApp(progress.name)
            }
        }
        // Returning false lets the Handler's own handleMessage run as well; a plain Handler does
        // nothing there.
        return false
    }

    override fun onBackPressed() {
        fragment?.run {
            // The fragment gets the back press first; if it consumes it, the exit logic is
            // skipped.
            if (this.onBackProcess()) {
                return
            }
        }

        if (!isExit) {
            isExit = true
            ToastUtils.showShortToast("再按一次退出程序")
            ExecutorImpl.uiDelay(DURATION) { isExit = false }
        } else {
            // On the second press within two seconds, shared request params and cached click data
            // are cleared before finishing.
            ExtraCommonParamEntity.getCommonInfoParams().clear()
            //退出前清空缓存
            ClickTracker.cachedData = null
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (!LaunchJumpManger.isNativeJumpType()) {
            val entity = LaunchJumpManger.jumpByWeb(this)
            if (entity == null) {
                try {
                    // A missing or empty popRoot extra ends handling here with no jump.
                    var popRoot: String? = BundleUtil.parse(intent?.extras, "popRoot", "")
                    if (TextUtils.isEmpty(popRoot)) return

                    val rootObj = JSONObject(popRoot)
                    var actionsJson = ""
                    // "__nextAndroidJump__" is removed from popRoot and kept as a JSON array of
                    // ActionsBean, so the tab jump receives popRoot without it.
                    if (rootObj.has("__nextAndroidJump__")) {
                        actionsJson = rootObj.remove("__nextAndroidJump__")?.toString() ?: ""
                        popRoot = rootObj.toString()
                    }
                    setupJsListener {
                        jumpWebByMap(
                            "PUSH_COMPANY_SELECT_TAB_CLASS", popRoot
                        )
                        if (actionsJson.isNotEmpty()) {
                            val list: MutableList<ActionsBean> = gson.fromJson(actionsJson,
                                object : TypeToken<List<ActionsBean>>() {}.type)
                            for ((index, item) in list.withIndex()) {
                                // After the tab jump, actions follow at 500 ms steps: three
                                // actions fire at 500, 1000 and 1500 ms. Each runs on the UI
                                // thread and is added to the composite, so onDestroy cancels the
                                // timers still pending.
                                mCompositeDisposable.add(Observable.timer((500 * (index + 1)).toLong(), TimeUnit.MILLISECONDS)
                                    .observeOn(Schedulers.io())
                                    .subscribe({
                                        runOnUiThread {
                                            jumpWebByMap(item.jumpKey, WebMainCompat.parseMapParamsToJsonString(
                                                WebMainCompat.jsonToMap(
                                                    item.params.toString())))
                                        }
                                    }, {
                                        it.printStackTrace()
                                    })
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Malformed JSON anywhere above is only logged, and no jump is made.
                    e.printStackTrace()
                }
            } else {
                setupJsListener {
                    jumpWebByBaseJump(entity)
                }
            }
        } else if (LaunchJumpManger.isLinkMeWebType()) {
            // For LinkedME web links, a null entity is ignored; every other case falls through to
            // the native jump.
            val entity = LaunchJumpManger.jumpByWeb(this)
            if (entity != null) {
                setupJsListener {
                    jumpWebByBaseJump(entity)
                }
            }
        } else {
            LaunchJumpManger.jump(this) { }
        }
    }

    override fun onResume() {
        super.onResume()

        // Called on every resume, but only when a LinkedME instance exists.
        if (LinkedME.getInstance() != null) {
            LinkedME.getInstance().setImmediate(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the flag set at the start of onCreate and disposes both subscription holders.
        AppUtil.setMainCreated(false)
        disposable?.dispose()
        mCompositeDisposable.dispose()
    }

    override fun requestUpdateDialog(vo: VersionVo?) {
        // Only forwards the version to the view model; in this activity the dialog comes from the
        // mVersionVoLD observer registered in initObserve.
        mMainViewModel?.setupAppVersion(vo)
    }

    override fun getActivity(): BaseViewModelActivity {
        return this
    }
}
