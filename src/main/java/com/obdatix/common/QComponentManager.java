/*
 * Holds one process-wide QEmptyEntity. It stays null until initEmptyData sets it, and each call
 * replaces it.
 */
package com.obdatix.common;

import com.obdatix.common.commonwidget.entity.QEmptyEntity;

public class QComponentManager {

    public static QEmptyEntity emptyEntity;

    public static QEmptyEntity getEmptyEntity() {
        return emptyEntity;
    }

    public static void initEmptyData(QEmptyEntity emptyEntity) {
        QComponentManager.emptyEntity = emptyEntity;
    }

}
