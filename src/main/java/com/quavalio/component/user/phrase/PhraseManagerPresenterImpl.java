/*
 * Loads the phrase list from the server, checks adds and edits for duplicates against the
 * adapter's current items, and sends the whole list back on save. Add, delete and edit change only
 * the view; fetchPhrase and savePhrases are the only methods that make requests. Both run the
 * request on the io scheduler and deliver on the main thread. Both bind to the view's lifecycle,
 * show progress on subscribe and hide it on completion.
 */
package com.quavalio.component.user.phrase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import mvp.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class PhraseManagerPresenterImpl extends BasePresenter<PhraseManagerContract.IPhraseManagerView> implements PhraseManagerContract.IPhraseManagerPresenter {
    public PhraseService mPhraseService;
    public PhraseAdapter mPhraseAdapter;

    public PhraseManagerPresenterImpl(PhraseManagerContract.IPhraseManagerView view) {
        super(view);
        mPhraseService = DiscipleHttp.create(PhraseService.class);
    }

    @Override
    public void task() {

    }

    @Override
    public void fetchPhrase() {
        // The list endpoint is posted with no fields.
        Map<String, String> params = new HashMap<>();
        mPhraseService.fetchPhraseList(params)
                .compose(mView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<Response<BaseResponse<List<PhraseBean>>>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(Response<BaseResponse<List<PhraseBean>>> listr) {
                        // The list is shown only for a non-null body marked success with non-null
                        // data; any other response leaves the adapter as it was.
                        if (listr.body() != null && listr.body().getSuccess() &&
                                listr.body().getData() != null) {
                            mView.showPhraseList(listr.body().getData());
                        }
                    }
                });
    }

    @Override
    public void addPhrase(String content) {
        if (mPhraseAdapter != null) {
            PhraseBean phraseBean = new PhraseBean();
            phraseBean.setCommonTerm(content);
            // The duplicate test uses contains, so it depends on how PhraseBean defines equals;
            // the new bean has only its text set.
            if (!mPhraseAdapter.getDataSet().contains(phraseBean)) {
                mView.showAdd(phraseBean);
            } else {
                ToastUtil.toastShortMessage("已存在常用语");
            }
        }
    }

    @Override
    public void deletePhrase(int position, String id) {
        // The id is not used; the row is removed from the adapter by position alone.
        mView.showDeletePhrase(position);
    }

    @Override
    public void updatePhrase(String content, String id) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShortMessage("常用语不能为空");
            return;
        }
        PhraseBean phraseBean = new PhraseBean();
        phraseBean.setCommonTerm(content);
        phraseBean.setId(Long.parseLong(id));
        boolean result = true;
        // id holds the edited item's position; another item with the same text is a duplicate
        if (mPhraseAdapter != null && !TextUtils.isEmpty(id)) {
            // Every row except the edited index is compared by text. Example: with rows a, b, c,
            // editing index 1 to c goes i=0 differs, i=1 skipped, i=2 matches, so the toast shows
            // and nothing changes; editing index 1 to b passes because only its own row matches.
            for (int i = 0; i < mPhraseAdapter.getDataSet().size(); i++) {
                if (i != Integer.valueOf(id)) {
                    if (content.equals(mPhraseAdapter.getDataSet().get(i).getCommonTerm())) {
                        result = false;
                        break;
                    }
                }
            }
        }
        if (result) {
            mView.showUpdate(content, id);
        } else {
            ToastUtil.toastShortMessage("常用语已存在");
        }
    }

    @Override
    public void savePhrases(@NonNull List<String> commonTerms) {
        // Gson turns the terms into one JSON array string, e.g. hello and thanks become
        // ["hello","thanks"], sent as the single form field commonTerms.
        String jsonTerms = new Gson().toJson(commonTerms);
        Map<String, String> data = new HashMap<>();
        data.put("commonTerms", jsonTerms);
        mPhraseService.savePhrase(data)
                .compose(mView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<Response<BaseResponse>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(Response<BaseResponse> response) {
                        // Success needs a non-null body marked success; only then does the view
                        // show a toast, broadcast and finish.
                        if (response.body() != null && response.body().getSuccess()) {
                            mView.showSaveSuccess();
                        }
                    }
                });
    }

    @Override
    public void setAdapter(PhraseAdapter phraseAdapter) {
        mPhraseAdapter = phraseAdapter;
    }
}
