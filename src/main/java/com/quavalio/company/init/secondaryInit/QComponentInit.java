/*
 * After the parent's init, builds one QEmptyEntity that holds the drawables for no-network,
 * server-error and empty-data states, plus button background and text colours. It then registers
 * this entity through QComponentManager.initEmptyData.
 */
package com.quavalio.company.init.secondaryInit;

import android.app.Application;

import com.quavalio.company.R;
import com.obdatix.common.QComponentManager;
import com.obdatix.common.commonwidget.entity.QEmptyEntity;
import com.obdatix.init.absInit.AbsInit;

public class QComponentInit extends AbsInit {

    @Override
    public String tag() {
        return "QComponentInit";
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public void init(Application application) {
        super.init(application);
        QEmptyEntity qEmptyEntity = new QEmptyEntity();
        qEmptyEntity.noNetRes(R.drawable.common_ic_no_net);
        qEmptyEntity.serverBadRes(R.drawable.common_ic_server_error);
        qEmptyEntity.emptyDataRes(R.drawable.common_ic_empty_data);
        // Context.getColor(int) exists from API level 23 onward. The colours are resolved to int
        // values here, once, at init time.
        qEmptyEntity.btnBgColor(application.getColor(R.color.c_00BEC4));
        qEmptyEntity.btnTextColor(application.getColor(R.color.white));
        QComponentManager.initEmptyData(qEmptyEntity);
    }

    @Override
    public boolean needPermission() {
        return false;
    }
}
