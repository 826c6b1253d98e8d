/*
 * Base fragment for MVP screens that wraps each subclass layout in a shared shell with an error
 * page, and maps lifecycle callbacks onto subclass hooks. onCreateView inflates the shell and then
 * the subclass layout. onViewCreated, and each later visible hint, call lazyLoad.
 * onActivityCreated then runs onRegisterDisposable, parseIntent, initView, initEvent and initData
 * in that order. The presenter and view delegate are built lazily on first use and torn down in
 * onDestroyView along with the disposable set, while two Rx transformers tie a Flowable's
 * subscription and termination to the error page and the loading indicator.
 */
package com.quavalio.company.lib.base;

import android.app.Activity;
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

import tracking.click.ClickTracker;
import io.reactivex.functions.Action;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.FlowableTransformer;
import org.jetbrains.annotations.NotNull;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;
import io.reactivex.Flowable;

/**
 * 旧项目的fragment基类
 * 新基类 {@link BaseSimpleFragment}
 */
@Deprecated
public abstract class CompatBaseFragment<P extends IPresenter> extends BaseSimpleFragment implements IView<P>, View.OnClickListener {
    /**
     * Created lazily by getPresenter and set back to null in onDestroyView, so read it through
     * getPresenter rather than directly.
     */
    public P mPresenter;
    /**
     * Set in onAttach only when the context is an Activity and cleared in onDetach;
     * getViewDelegate builds the delegate from it.
     */
    public Activity mContext;
    public IViewDelegate viewDelegate;
    /**
     * Outer shell from lib_frag_base; showError looks up the error views inside it.
     */
    public View vRootView;
    /**
     * Mirrors the last value seen in setUserVisibleHint and starts as false.
     */
    public boolean isVisible;
    /**
     * Handed to onRegisterDisposable for subclasses to fill; onDestroyView clears it rather than
     * disposing it, so the same set still accepts subscriptions afterwards.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public FrameLayout flRoot;
    public TextView tvRefresh;//点击刷新
    public TextView tvErrorInfo;//错误信息
    public ImageView ivErrorImage;
    public ViewStub vsErrorLayout;

    /**
     * Called when the refresh text on the error page is tapped, after the click has been reported
     * to ClickTracker.
     */
    public abstract void clickErrorRefresh();


    /**
     * 订阅时检查网络，无网络时显示错误页，否则隐藏错误页
     */
    public <T> FlowableTransformer<T, T> checkPageNetState() {
        // The network check runs once per subscription. With no network it shows the error page
        // with the layout's default image (0) and a fixed message; otherwise it hides any earlier
        // error page. Items and termination pass through unchanged.
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NotNull Subscription subscription) throws Exception {
                        if (!NetworkUtils.isNetAvailable()) showError(0, "啊哦～网络异常");
                        else hideError();
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NotNull Throwable throwable) throws Exception {
                    }
                });
            }
        };
    }

    public <T> FlowableTransformer<T, T> loadingDialog() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // Shows the loading indicator when a subscriber attaches and dismisses it when the
                // stream either completes or errors.
                return upstream.doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NotNull Subscription subscription) throws Exception {
                        showloading();
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoading();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NotNull Throwable throwable) throws Exception {
                        dismissLoading();
                    }
                });
            }
        };
    }

    public void showError(int errorImg, String errorInfo) {
        // The stub is made visible before the findViewById calls because its first VISIBLE
        // inflates the error layout, and lookups made earlier would find nothing.
        vsErrorLayout.setVisibility(View.VISIBLE);
        flRoot.setVisibility(View.GONE);
        tvRefresh = vRootView.findViewById(R.id.tv_refresh);
        tvErrorInfo = vRootView.findViewById(R.id.tv_err);
        ivErrorImage = vRootView.findViewById(R.id.iv_err);
        // An errorImg of 0 or below, or an empty or null errorInfo, keeps the layout's default.
        // For example, checkPageNetState passes 0, so only the text changes.
        if (errorImg > 0) ivErrorImage.setImageResource(errorImg);
        if (!TextUtils.isEmpty(errorInfo)) tvErrorInfo.setText(errorInfo);
        // Each call sets a fresh listener, replacing the one from any earlier call.
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                clickErrorRefresh();
            }
        });
    }

    public void hideError() {
        // Before the stub has ever been shown, GONE leaves it uninflated; after that, it hides the
        // inflated error view.
        vsErrorLayout.setVisibility(View.GONE);
        flRoot.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        vRootView = inflater.inflate(R.layout.lib_frag_base, container, false);
        flRoot = vRootView.findViewById(R.id.fl_frag_content_view);
        vsErrorLayout = vRootView.findViewById(R.id.vs_frag_error_info);
        // The subclass layout is attached into flRoot, which getContentView returns. A layout id
        // of 0 or less inflates nothing into the frame.
        if (getLayoutId() > 0) {
            inflater.inflate(getLayoutId(), flRoot, true);
        } else {
            ViewGroup parent = (ViewGroup) vRootView.getParent();
            if (parent != null) {
                parent.removeView(vRootView);
            }
        }
        return vRootView;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onActivityCreated, so this first lazyLoad comes before
        // initView and initData. onVisible calls lazyLoad again, so overrides must tolerate
        // repeated calls.
        lazyLoad();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses register subscriptions before anything loads, so whatever they start is
        // cleared with the view. parseIntent runs before initView and initData so they can use
        // what it reads; initView and initEvent are skipped when there is no root view.
        onRegisterDisposable(mCompositeDisposable);
        parseIntent();
        if (vRootView != null) {
            initView(vRootView);
            initEvent();
        }
        initData(savedInstanceState);
    }

    @Override
    public void initEvent() {

    }

    public void onRegisterDisposable(CompositeDisposable disposables) {
    }

    public void onVisible() {
        lazyLoad();
    }

    @Override
    public void onClick(View view) {
        // Only reports the click to ClickTracker; an override that leaves out the super call loses
        // that report.
        ClickTracker.onClick(view);
    }

    public void lazyLoad() {

    }


    public void onInvisible() {
    }

    public IViewDelegate getViewDelegate() {
        // Built on first use from mContext and reset to null in onDestroyView, so a later call
        // creates a new delegate.
        if (viewDelegate == null) {
            viewDelegate = QBaseViewDlegate.create(mContext);
        }
        return viewDelegate;
    }

    @Override
    public void parseIntent() {

    }

    @Deprecated
    @Override
    public boolean registerEventBus() {
        return false;
    }

    public View getContentView() {
        // Returns the frame that holds the subclass layout, not the shell returned from
        // onCreateView.
        return flRoot;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    public void showLongToast(String content) {
        getViewDelegate().showShortToast(content);
    }

    public void showShortToast(String content) {
        getViewDelegate().showShortToast(content);
    }

    public void showLongToast(int resId) {
        getViewDelegate().showShortToast(resId);
    }

    public void showShortToast(int resId) {
        getViewDelegate().showShortToast(resId);
    }

    //显示网络loading
    public void showloading() {
        getViewDelegate().showLoading();
    }

    public void showloading(String loadingInfo) {
        getViewDelegate().showLoading(loadingInfo);
    }

    public void dismissLoading() {
        getViewDelegate().dismissLoading();
    }

    public static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation and re-applies the flag stored by onSaveInstanceState, so a
        // fragment that was hidden comes back hidden; a missing key reads as false and shows it.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) mContext = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    public P getPresenter() {
        // createPresenter is called only while the field is null, and the view is attached once,
        // right after creation; a null result leaves the field null, so the next call tries again.
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter != null) {
                QUtils.checkNotNull(mPresenter);
                mPresenter.attachView(this);
            }
        }
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the registered subscriptions but keeps the set usable, because this field
        // outlives the view.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }

        if (getPresenter() != null) getPresenter().detachView();
        getViewDelegate().onDestory();
        // Nulling both fields makes getPresenter and getViewDelegate build fresh instances for any
        // view created later.
        mPresenter = null;
        viewDelegate = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it, then routes to onVisible, which calls
        // lazyLoad, or to onInvisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
}
