package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.bean.MessageUnReadBean;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.contract.SystemMessageSubContract;
import com.quavalio.component.user.im.SystemMessageSubFragment;
import com.quavalio.component.user.im.entity.ListMsgResp;
import com.quavalio.component.user.im.service.MessageService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import mvp.presenter.BasePresenter;

/**
 * Both requests add their subscriptions to mCompositeDisposable, which onDestroy disposes. A
 * disposed CompositeDisposable disposes anything added later, so calls made after onDestroy are
 * cancelled at once.
 */
public class SystemMessageSubPresenter extends BasePresenter<SystemMessageSubContract.View> implements SystemMessageSubContract.Presenter {

    public MessageService mService;
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public SystemMessageSubPresenter(SystemMessageSubContract.View view) {
        super(view);
        mService = DiscipleHttp.create(MessageService.class);
    }

    @Override
    public void clickItem(boolean isAllRead, String id, int type, int position) {
        Map<String, String> param = new HashMap<>();
        // Type 3 sends no classification. Every other type is sent as text.
        if (type != 3) {
            param.put("classification", type + "");
        }
        param.put("isAllRead", isAllRead + "");
        // String concatenation turns a null id into the text "null" rather than leaving it out.
        param.put("id", id + "");
        mService.sendNotificationMsgV2(param)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<MessageUnReadBean>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // 收集订阅，在 onDestroy 中统一取消
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(BaseResponse<MessageUnReadBean> messagesdkUnreadResp) {
                        // The red point clears only when a response arrives. A failed request
                        // leaves it shown.
                        mView.clearRedPoint(position, isAllRead);
                    }

                });
    }

    @Override
    public void getMessage(int type, String key, int index) {
        // Sends key, the fixed value 2, the page index as text and the cached town id. The type
        // argument is not sent.
        mService.getPeronalMsgListV2(key, 2, index + "", UserCacheUtils.getInstance(mView.getViewActivity()).getTownId())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .subscribe(new ToastObserver<BaseResponse<List<ListMsgResp>>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // 收集订阅，在 onDestroy 中统一取消
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showErrorFrag(SystemMessageSubFragment.SEVER_ERROR);
                    }

                    @Override
                    public void onNext(BaseResponse<List<ListMsgResp>> listBaseResponse) {
                        mView.setMessages(listBaseResponse.getData());
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels every in-flight request so no callback reaches the view after destroy.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
}
