/*
 * Callback that receives the jump entity of a navigation reported as failed.
 */
package com.obdatix.lib.qtsrouterapi.route.qtsrouter;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

public interface IJumpNavigationCallback {

    void onFailed(BaseJumpEntity data);
}
