/*
 * Shows the user's common phrases and lets them add, edit, delete and drag-reorder them on screen,
 * then saves the whole list in one request. Adapter click callbacks and the PhraseWindow save
 * listener pass each edit to the presenter. The presenter checks the edit and calls back the show*
 * methods, which change the adapter and set isChange. isChange decides whether leaving the screen
 * first asks to save through the cancel popup. A successful save shows a toast, sends a local
 * broadcast with PHRASE_ACTION and finishes the activity.
 */
package com.quavalio.component.user.phrase;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.activity.AbsBackActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.popup.PhraseCancelPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/message/phrase", name = "常用语管理")
public class PhraseManageActivity extends AbsBackActivity<PhraseManagerContract.IPhraseManagerPresenter> implements PhraseManagerContract.IPhraseManagerView, View.OnClickListener, PhraseWindow.SaveListener {
    public PhraseAdapter mPhraseAdapter;
    public TextView mCancel;
    public TextView mSave;
    public View mRootView;
    /**
     * Only one phrase window is tracked; each new add or edit window replaces it after the old one
     * is dismissed.
     */
    public PhraseWindow mPhraseWindow;
    public RecyclerView mRecyclerView;
    public ItemTouchHelper mItemTouchHelper;
    public PhraseCancelPopupWindow mPhraseCancelPopupWindow;
    public TextView mAddText;
    /**
     * Set by any add, delete, update or drag start and never cleared here; while it is true, back
     * and the left toolbar button ask before closing.
     */
    public boolean isChange;
    /**
     * Action of the broadcast sent through LocalBroadcastManager after a save succeeds; receivers
     * must register for this exact value.
     */
    public static final String PHRASE_ACTION = "com.obdatix.phrase.refresh";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase_manage);
        initView();
    }

    private void initView() {
        // Built before the presenter calls at the end of this method; the new object is not stored
        // here.
        new PhraseManagerPresenterImpl(this);
        setTitle("常用语管理");
        // With the navigation icon removed, toolbar_left, wired below, leads to doFinish instead.
        getToolbar().setNavigationIcon(null);
        mCancel = findViewById(R.id.toolbar_left);
        mSave = findViewById(R.id.toolbar_right);
        mRootView = findViewById(R.id.rootView);
        mRecyclerView = findViewById(R.id.rv);
        mAddText = findViewById(R.id.add_tv);
        mAddText.setOnClickListener(this);
        mPhraseAdapter = new PhraseAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mPhraseAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // getData returns what getDataSet returns, the same source both save paths read the terms
        // from.
        mItemTouchHelper = new ItemTouchHelper(new PhraseItemTouchCallback() {
            @NonNull
            @Override
            public RecyclerView.Adapter getAdapter() {
                return mPhraseAdapter;
            }

            @NonNull
            @Override
            public List getData() {
                return mPhraseAdapter.getDataSet();
            }
        });
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mPhraseAdapter.setItemClickListener(new PhraseAdapter.ItemClickListener() {
            @Override
            public void onSortClick(RecyclerView.ViewHolder viewHolder) {
                // A drag counts as a change as soon as it starts, even if the row is dropped back
                // in its place.
                mItemTouchHelper.startDrag(viewHolder);
                isChange = true;
            }

            @Override
            public void onDeleteClick(int position, String id) {
                // The presenter makes no request for a delete; it only tells the view to drop the
                // row, so the server learns of it only on save.
                presenter.deletePhrase(position, id);
            }

            @Override
            public void onEditClick(String content, String id) {
                showUpdateWindow(content, id);
            }
        });
        mCancel.setOnClickListener(this);
        mSave.setOnClickListener(this);
        // Must come before any add or edit: without the adapter, addPhrase does nothing and
        // updatePhrase skips the duplicate check.
        presenter.setAdapter(mPhraseAdapter);
        presenter.fetchPhrase();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch outside the shown delete button slides the item back
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mPhraseAdapter != null &&  mPhraseAdapter.getShowingViewHolder() != null && mPhraseAdapter.getShowingViewHolder().getDelete() != null &&
                    !inRangeOfView(mPhraseAdapter.getShowingViewHolder().getDelete(), event)) {
                mPhraseAdapter.getShowingViewHolder().backAnimation();
            }
        }
        // The event is always passed on, so the same touch still reaches its target after the open
        // row slides back.
        return super.dispatchTouchEvent(event);
    }

    /**
     * True when the event's x and y fall within the view's on-screen rectangle, edges included.
     * Example: a view at (100, 500) sized 200 by 80 covers x 100..300 and y 500..580, so (150,
     * 540) is inside and (350, 540) is not.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    @Override
    public void showPhraseList(List<PhraseBean> data) {
        mPhraseAdapter.updateDataSet(data);
    }

    @Override
    public void showAdd(PhraseBean data) {
        // Called only when the presenter accepts the text, so after a duplicate the input window
        // stays open.
        dismissWindow();
        mPhraseAdapter.addData(data);
        isChange = true;
    }

    @Override
    public void showDeletePhrase(int position) {
        mPhraseAdapter.removeData(position);
        isChange = true;
    }

    @Override
    public void showUpdate(String content, String id) {
        dismissWindow();
        mPhraseAdapter.updateData(content, id);
        isChange = true;
    }

    @Override
    public void showSaveSuccess() {
        ToastUtil.toastShortMessage("保存成功");
        sendBroadcast();
        finish();
    }

    private void sendBroadcast() {
        Intent intent = new Intent(PHRASE_ACTION);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so every back press goes through doFinish.
        doFinish();
    }

    private void doFinish() {
        if (isChange) {
            showCancleDialog(new PhraseCancelPopupWindow.PhraseCancelListener() {
                @Override
                public void onSave() {
                    // Same save as the right toolbar button; the activity closes only through
                    // showSaveSuccess, so a failed save leaves it open.
                    if (mPhraseAdapter != null) {
                        List<String> commonTerms = new ArrayList<>();
                        for (PhraseBean phraseBean : mPhraseAdapter.getDataSet()) {
                            commonTerms.add(phraseBean.getCommonTerm());
                        }
                        if (presenter != null) {
                            presenter.savePhrases(commonTerms);
                        }
                    }
                }

                @Override
                public void onNoSave() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Clicks are told apart by view id; only add_tv, toolbar_left and toolbar_right use this
        // listener.
        if (v.getId() == R.id.add_tv) {
            showAddWindow();
        } else if (v.getId() == R.id.toolbar_left) {
            doFinish();
        } else if (v.getId() == R.id.toolbar_right) {
            if (mPhraseAdapter != null) {
                // Terms are sent in adapter order, so the order after dragging is what gets saved;
                // an empty list is still sent.
                List<String> commonTerms = new ArrayList<>();
                for (PhraseBean phraseBean : mPhraseAdapter.getDataSet()) {
                    commonTerms.add(phraseBean.getCommonTerm());
                }
                if (presenter != null) {
                    presenter.savePhrases(commonTerms);
                }
            }
        }
    }

    private void showAddWindow() {
        // Any open window is closed first, so at most one tracked add or edit window is on screen.
        dismissWindow();
        mPhraseWindow = new PhraseWindow(getViewActivity(), 1);
        mPhraseWindow.showAtLocation(mRootView, Gravity.TOP, 0, 0);
        mPhraseWindow.setSaveListener(this);
    }

    private void showUpdateWindow(String content, String id) {
        dismissWindow();
        mPhraseWindow = new PhraseWindow(getViewActivity(), 2);
        mPhraseWindow.setContent(content, id);
        mPhraseWindow.showAtLocation(mRootView, Gravity.TOP, 0, 0);
        mPhraseWindow.setSaveListener(this);
    }


    private void showCancleDialog(PhraseCancelPopupWindow.PhraseCancelListener listener) {
        // Created once and reused, with only its listener replaced on each call; nothing is shown
        // if mRootView is null.
        if (mPhraseCancelPopupWindow == null) {
            mPhraseCancelPopupWindow = new PhraseCancelPopupWindow(this);
        }
        mPhraseCancelPopupWindow.setListener(listener);
        if (mRootView != null) {
            mPhraseCancelPopupWindow.showAtLocation(mRootView, Gravity.TOP, 0, 0);
        }
    }

    private void dismissWindow() {
        if (mPhraseWindow != null) {
            mPhraseWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissWindow();
    }

    /**
     * Input from PhraseWindow goes to the presenter for checks; the list changes only if it calls
     * back showAdd or showUpdate.
     */
    @Override
    public void onAddClick(String content) {
        if (presenter != null) {
            presenter.addPhrase(content);
        }
    }

    @Override
    public void onUpdateClick(String content, String id) {
        if (presenter != null) {
            presenter.updatePhrase(content, id);
        }
    }
}
