/*
 * Exposes verifyResult under the QMethod key "verifyResult"; success posts a StatusRefreshEvent on
 * RxBus, failure posts nothing, and @Keep stops shrinking from removing it.
 */
package com.quavalio.company.resume;

import androidx.annotation.Keep;

import com.quavalio.company.resume.event.StatusRefreshEvent;
import com.obdatix.lib.qtsrouterlib.annotation.QMethod;

import com.quavalio.company.lib.utils.RxBus;

@Keep
public class ResumeOpenApi {

    @QMethod(key = "verifyResult")
    public static void verifyResult(boolean isSuccess) {
        if(isSuccess){
            RxBus.getInstance().post(new StatusRefreshEvent());
        }
    }
}
