/*
 * Pairs the phrase screen's view and presenter: presenter methods take user actions and start
 * server calls, and view methods are the callbacks it answers with. setAdapter must run before
 * addPhrase or updatePhrase can check the current list.
 */
package com.quavalio.component.user.phrase;

import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;

import mvp.presenter.BaseView;
import mvp.presenter.Presenter;

import java.util.List;

public interface PhraseManagerContract {
    interface IPhraseManagerView extends BaseView {

        void showPhraseList(List<PhraseBean> data);

        void showAdd(PhraseBean data);

        void showDeletePhrase(int position);

        void showUpdate(String content, String id);

        void showSaveSuccess();
    }

    interface IPhraseManagerPresenter extends Presenter {

        void fetchPhrase();

        void addPhrase(String content);

        void deletePhrase(int position, String id);

        void updatePhrase(String content, String id);

        void savePhrases(List<String> commonTerms);

        void setAdapter(PhraseAdapter phraseAdapter);
    }

}
