/*
 * Handles incoming deep links and then closes. It reads link properties from the
 * "lmLinkProperties" intent extra. When their control params hold a non-empty "jumpKey", it builds
 * a jump entity from that key and the optional "param" value and routes it through JumpUtil.
 * onCreate ends with finish on every path, whether or not a jump was made.
 */
package com.quavalio.company.lib.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.microquation.linkedme.android.util.LinkProperties;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;

import java.util.HashMap;

public class MiddleActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            if (linkProperties != null) {
                HashMap<java.lang.String, java.lang.String> properties = linkProperties.getControlParams();

                BaseJumpEntity jumpEntity = new BaseJumpEntity();
                String jumpKey = properties.get("jumpKey");
                String param_ = properties.get("param");
                // Without a jump key nothing is routed. An empty param leaves the entity's param
                // field unset.
                if (!TextUtils.isEmpty(jumpKey)) {
                    jumpEntity.jumpKey = jumpKey;
                    if (!TextUtils.isEmpty(param_)) {
                        jumpEntity.param = param_;
                    }
                    JumpUtil.jump(getApplicationContext(), jumpEntity);
                }
            }
        }
        finish();
    }
}
