/*
 * Base for presenter-backed fragments. It wraps each subclass layout in a shared frame that also
 * holds an error page, and runs setup through a fixed order of hooks. onCreateView builds the
 * frame and inflates getLayoutId() into it. onActivityCreated then passes the shared
 * CompositeDisposable to subclasses and calls parseIntent, initView, initEvent and finally
 * initData. The presenter and view delegate are built on first request and released in
 * onDestroyView, after subscriptions are cleared and receivers unregistered. Two Rx transformers
 * tie streams to the UI: one switches the error page by network state when a stream is subscribed,
 * the other shows and dismisses a loading dialog.
 */
package com.quavalio.company.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.delegate.IViewDelegate;
import com.quavalio.company.lib.delegate.QBaseViewDlegate;
import com.quavalio.company.lib.mvp.IPresenter;
import com.quavalio.company.lib.mvp.IView;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

@Deprecated
public abstract class BaseFragment<P extends IPresenter> extends BaseSimpleFragment implements IView<P>, View.OnClickListener {
    /**
     * Called from the refresh button that showError wires up; subclasses decide how to reload.
     */
    public abstract void clickErrorRefresh();

    /**
     * Holds the subclass layout; showError sets it to GONE and hideError brings it back.
     */
    public FrameLayout flRoot;
    /**
     * Root of the shared frame, set in onCreateView; onActivityCreated checks it for null before
     * calling initView.
     */
    public View vRootView;
    public IViewDelegate viewDelegate;
    /**
     * 上下文的引用
     */
    public BaseActivity mContext;

    //错误界面，当网络异常时显示
    public ImageView ivErrorImage;
    public TextView tvErrorInfo;
    /**
     * Stub for the error page; making it visible inflates it, after which showError finds its
     * views through vRootView.
     */
    public ViewStub vsErrorLayout;
    public TextView tvRefresh;

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take subscriptions
     * again if the view is recreated.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * presenter
     */
    public P mPresenter;
    /**
     * Bundle key under which onSaveInstanceState stores isHidden(); onCreate reads it back.
     */
    public static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * 是否对用户可见
     */
    public boolean isVisible;

    /**
     * Empty by default; onActivityCreated calls it after onRegisterDisposable and before initView.
     */
    @Override
    public void parseIntent() {
    }

    /* 功能1：init presenter
     * 功能2：attach current view to presenter
     */
    public P getPresenter() {
        // The presenter is built once and attached to this fragment as its view. A null from
        // createPresenter is returned as is, so the next call asks createPresenter again.
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter == null) {
                return null;
            }
            QUtils.checkNotNull(mPresenter);
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    @Deprecated
    public boolean registerEventBus() {
        return false;
    }


    @Override
    public int getOptionsMenuId() {
        return 0;
    }


    public IViewDelegate getViewDelegate() {
        if (viewDelegate == null) {
            // The host activity, whichever its class; a delegate created before onAttach gets a
            // null context.
            viewDelegate = QBaseViewDlegate.create(getActivity());
        }
        return viewDelegate;
    }

    /**
     * Hook run first in onActivityCreated; subscriptions added here are cleared in onDestroyView.
     */
    public void onRegisterDisposable(CompositeDisposable mDisposable) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //customer register to add subscription
        onRegisterDisposable(mCompositeDisposable);
        //parse intent after attatch
        parseIntent();
        //should do on specific class
        if (null != vRootView) {
            // Runs only when onCreateView has set vRootView; initData below runs in either case.
            initView(vRootView);
            initEvent();
        }
        //do for init data
        initData(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host is not a BaseActivity, mContext stays null and registerReceiver is
        // skipped.
        if (context instanceof BaseActivity) {
            this.mContext = (BaseActivity) context;
        }
        if (mContext != null) {
            //do for register some broadcast
            registerReceiver();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //when damage from recent ,will restore the status base on STATE_SAVE_IS_HIDDEN
        if (savedInstanceState != null) {
            // Reads the flag written by onSaveInstanceState. On recreation the fragment is hidden
            // or shown again to match it; commit schedules the transaction rather than running it
            // inside onCreate.
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            //还原恢复
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    /**
     * Inflate the layout for this fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        vRootView = inflater.inflate(R.layout.lib_frag_base, container, false);
        flRoot = vRootView.findViewById(R.id.fl_frag_content_view);
        vsErrorLayout = vRootView.findViewById(R.id.vs_frag_error_info);
        // With a layout id of 0 or less nothing is inflated into flRoot, and the frame is returned
        // with no content.
        if (getLayoutId() > 0) {
            inflater.inflate(getLayoutId(), flRoot, true);
        } else {
            ViewGroup vParent = (ViewGroup) vRootView.getParent();
            if (null != vParent) {
                vParent.removeView(vRootView);
            }
        }
        return vRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the current subscriptions but leaves the container usable for later
        // additions.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }
        //do for unregister some broadcast
        unRegisterReceiver();
        //先do unsubscribe before mPresenter release
        if (getPresenter() != null) {
            // getPresenter creates a presenter here if none exists yet, then detaches it from this
            // view.
            getPresenter().detachView();
        }
        // Both references are dropped after teardown, so the next view gets a fresh presenter and
        // delegate on first request.
        getViewDelegate().onDestory();
        this.mPresenter = null;
        this.viewDelegate = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //释放context
        mContext = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the hidden or shown state.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * 滑动切换调用
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it. A true hint calls onVisible, which calls
        // lazyLoad; a false hint calls onInvisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * Default visible hook; an override that skips super also skips lazyLoad.
     */
    public void onVisible() {
        lazyLoad();
    }

    public void onInvisible() {
    }

    /**
     * Empty by default. It is called from onViewCreated and again each time the user-visible hint
     * turns true, so it can run more than once for one view.
     */
    public void lazyLoad() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
    }

    /**
     * Both overloads go through the view delegate, which is created on first use.
     */
    public void showLongToast(String info) {
        getViewDelegate().showShortToast(info);
    }

    public void showShortToast(String info) {
        getViewDelegate().showShortToast(info);
    }

    /**
     * The title is handed to the delegate's loading dialog.
     */
    public void showloading(String title) {
        getViewDelegate().showLoading(title);
    }

    public void showLongToast(int resId) {
        getViewDelegate().showShortToast(resId);
    }

    public void showShortToast(int resId) {
        getViewDelegate().showShortToast(resId);
    }

    public void showloading() {
        getViewDelegate().showLoading();
    }


    /**
     * Pairs with showloading; loadingDialog calls it on completion and on error.
     */
    public void dismissLoading() {
        this.getViewDelegate().dismissLoading();
    }


    /**
     * 功能:检查网络，没网直接调用错误页面
     */
    public <T> ObservableTransformer<T, T> checkPageNetState() {
        // Meant for compose(). Each time the stream is subscribed, the network is checked: with a
        // connection the error page is hidden, without one it is shown with image id 0, which
        // keeps the current image. The complete and error callbacks do nothing. The view must
        // already exist, because showError and hideError use the stub and frame.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(final Observable<T> upstream) {
                return upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                //判断网络，没网？直接错误界面
                                if (NetworkUtils.isNetAvailable()) {
                                    hideError();
                                } else {
                                    showError(0, "啊哦～网络异常");
                                }
                            }
                        }).doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        }).doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                            }
                        });
            }
        };
    }


    /**
     * Needs onCreateView to have run, since the stub, frame and root are used directly. An
     * err_image of 0 or less keeps the stub's own image, and an empty tip keeps its default text.
     * Each call looks the views up again and replaces the refresh listener.
     */
    public void showError(int err_image, String err_tips) {
        //hide content
        vsErrorLayout.setVisibility(View.VISIBLE);
        flRoot.setVisibility(View.GONE);
        tvRefresh = (TextView) vRootView.findViewById(R.id.tv_refresh);
        tvErrorInfo = (TextView) vRootView.findViewById(R.id.tv_err);
        ivErrorImage = (ImageView) vRootView.findViewById(R.id.iv_err);
        if (err_image > 0) {
            ivErrorImage.setImageResource(err_image);
        }
        if (!TextUtils.isEmpty(err_tips)) {
            tvErrorInfo.setText(err_tips);
        }
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to both trackers before the subclass refresh hook runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                clickErrorRefresh();
            }
        });
    }

    /**
     * The error views stay inflated; only the visibility of the stub and the content frame swaps
     * back.
     */
    public void hideError() {
        vsErrorLayout.setVisibility(View.GONE);
        flRoot.setVisibility(View.VISIBLE);

    }

    /**
     * 订阅时显示加载框，完成或出错时关闭
     */
    public <T> ObservableTransformer<T, T> loadingDialog() {
        // For compose(): showloading runs on subscribe, and dismissLoading runs on either
        // completion or error.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(final Observable<T> upstream) {
                return upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                showloading();
                            }
                        }).doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                dismissLoading();
                            }
                        }).doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                dismissLoading();
                            }
                        });
            }
        };
    }


    /**
     * 用户所有的点击消息
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Default handler that only reports the click to both trackers; overrides should call
        // super to keep those reports.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
    }

    /**
     * Empty default; onActivityCreated calls it right after initView.
     */
    @Override
    public void initEvent() {
    }


    @Override
    public void registerReceiver() {
    }

    @Override
    public void unRegisterReceiver() {
    }
}
