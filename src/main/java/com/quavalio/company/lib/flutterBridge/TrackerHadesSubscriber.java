/*
 * Global handler for tracker_hades_upload. It converts the argument map to a FlutterTrackerEntity
 * by writing it to JSON and reading it back with Gson. It then copies the entity's position id to
 * the clipboard under the label targetPositionId and shows a short toast with that id. It never
 * calls the result callback.
 */
package com.quavalio.company.lib.flutterBridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.quavalio.company.lib.utils.GsonUtil;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quanovan.bridge_annotation.enums.BridgeType;

import java.util.Map;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

/**
 * <pre>
 * 此服务注册全局使用
 *
 * 调用方需提供：tracker_hades_upload
 * </pre>
 */
@BridgeBinding(targetName = "tracker_hades_upload", type = BridgeType.GLOBAL)
public class TrackerHadesSubscriber implements MessageHandler<Map<String, Object>> {

    @Override
    public void onCall(Map<String, Object> arguments, BridgeResult resumePluginCallback) {
        // The JSON round trip lets Gson map the untyped map values onto the entity's typed fields.
        FlutterTrackerEntity trackerEntity = GsonUtil.GsonToBean(GsonUtil.GsonString(arguments), FlutterTrackerEntity.class);
        ClipboardManager clipboard = (ClipboardManager) QUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("targetPositionId", trackerEntity.getPositionId());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showShortToast("复制成功:" + trackerEntity.getPositionId());
    }
}
