package com.quavalio.component.user.util;

import android.content.Context;

import com.quavalio.company.lib.utils.GsonUtil;
import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.model.UserPersonalCenterEntity;

/**
 * The user component's login helper: the lib LoginUtils, taking the entities that this component's
 * services answer with.
 */
public class LoginUtils extends com.quavalio.company.lib.utils.LoginUtils {

    public static boolean updateLoginInfo(Context context, UserLoginEntity data) {
        return updateLoginInfo(context, data, false);
    }

    public static boolean updateLoginInfo(Context context, UserLoginEntity data, boolean refreshAbtest) {
        return updateLoginInfo(context, GsonUtil.GsonToBean(GsonUtil.GsonString(data),
                com.quavalio.company.lib.bean.UserLoginEntity.class), refreshAbtest);
    }

    public static void savePersonalCenterInfo(Context context, UserPersonalCenterEntity data) {
        if (null == data) {
            return;
        }
        savePersonalCenterInfo(context, GsonUtil.GsonToBean(GsonUtil.GsonString(data),
                com.quavalio.company.lib.bean.UserPersonalCenterEntity.class));
    }
}
