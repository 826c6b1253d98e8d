/*
 * Shows a full-screen dialog that lists cancellation conditions through LogoutTipsAdapter and
 * cannot be cancelled by an outside tap. render supplies the rows and logs an exposure event.
 * Tapping a row logs a click, and rows with code 1 or 2 close the dialog and then go to a tab of
 * the main page or to online customer service. The close icon only dismisses.
 */
package com.quavalio.component.user.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.LogoutTipsAdapter;
import com.quavalio.component.user.model.CancellationConditionEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * Description：账户注销提示弹窗
 */
public class AccountLogoutTipsDialog extends Dialog implements View.OnClickListener {

    public Context mContext;
    public View mContentView;
    public RecyclerView mRecyclerView;
    public LogoutTipsAdapter mAdapter;
    public ImageView closeTv;
    /**
     * One tracking position is shared by the adapter, the row clicks and the exposure in render.
     */
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(4001L, 2002L);


    public AccountLogoutTipsDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.user_dialog_logout_tip, null);
        setContentView(mContentView);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // The window attributes are changed after setContentView so that, with the translucent
        // style, the dialog fills the screen.
        window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.pop_rv);
        closeTv = (ImageView) mContentView.findViewById(R.id.pop_close_im);

        mAdapter = new LogoutTipsAdapter();
        mAdapter.setTrackPositionIdEntity(trackPositionIdEntity);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter.setOnItemClick((entity, position) -> {
            // The reported index is the adapter position plus 2, so the first row is logged as 2.
            // Rows with any other code are logged but leave the dialog open.
            TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, position+2, new ResourceEntity());
            if (entity.getCode() == 1) {
                dismiss();
                // Opens the main page route with tabIndex 1, after the dialog has already been
                // dismissed.
                QtsRouter.newInstance("/user/main/realIndex").withInt("tabIndex", 1).navigation();
            } else if (entity.getCode() == 2) {
                dismiss();
                QUtils.contactToQiYuOnline(mContext);
            }
        });

        closeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v.getId() == R.id.pop_close_im) {
            dismiss();
        }
    }

    /**
     * Each call logs one more exposure event before the adapter data is replaced.
     */
    public void render(List<CancellationConditionEntity> data) {
        TrackerUtils.statisticNewEventActionP(trackPositionIdEntity, 1L, new ResourceEntity());
        mAdapter.updateDataSet(data);
    }
}
