/*
 * Serves Flutter calls about permissions. It requests runtime permissions and reports whether each
 * one is granted. It fills a bundled permission list with live states, opens the system
 * app-details screen or a detail page, and lists or changes per-app entries from the compliance
 * map. onCall stores the current activity in a field before it dispatches on the action name, and
 * checkPermission and getStringAppCheckMap read that field, so they depend on onCall having run
 * first. Unless something throws, every call that finds an activity ends with a single success
 * reply whose data, when set, is a map.
 */
package com.quavalio.company.lib.flutterBridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.bean.AppPermissionBean;
import com.quavalio.company.lib.bean.AppPermissionListBean;
import com.quavalio.company.lib.bean.GoToPermissionDetailBean;
import com.quavalio.company.lib.permission.PermissionComplianceManager;
import com.quavalio.company.lib.permission.PermissionListBean;
import com.quavalio.company.lib.permission.PermissionStatusUtil;
import com.obdatix.common.util.SystemPermissionUtil;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.route.MapMessageHandler;
import bridge.core.BridgeBinding;
import flutter.bridge.gson.GsonUtils;
import com.obdatix.lib.base.PermissionManager;
import bridge.core.BridgeResult;

/**
 * Bound to the channel name permissionManager. The five Flutter permission names map to the same
 * Android permissions in every action, and storage covers both reading and writing external
 * storage.
 */
@Deprecated
@BridgeBinding(targetName = "permissionManager")
public class PermissionPlugin extends MapMessageHandler {
    public PermissionManager mPermissionManager;
    /**
     * Refreshed from ViewManager at the start of each onCall, so it holds the activity of the
     * latest call; checkPermission and getStringAppCheckMap read it.
     */
    public Activity activity;

    @Override
    public void onCall(String action, Object o, BridgeResult resumePluginCallback) {
        // When no activity is in front, the method returns at once and the callback is not invoked
        // for this call.
        activity = ViewManager.getInstance().currentActivity();
        if (activity == null) return;
        // Starts as success; the cases only attach data, and a case that attaches none still
        // replies with this empty success message.
        ResponseMessage message = ResponseMessage.success();
        switch (action) {
            // The argument is the Flutter permission name. An unknown name falls to default and
            // nothing is requested, but the success reply below is still sent. The reply does not
            // wait for the user's answer to the system dialog.
            case "app_permission_request"://申请权限
                switch (o.toString()) {
                    case "permissionStorageWrite":
                        requestPermission(
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                activity,
                                o.toString());
                        break;
                    case "permissionCamera":
                        requestPermission(
                                new String[]{Manifest.permission.CAMERA},
                                activity,
                                o.toString());
                        break;
                    case "permissionRecordAudio":
                        requestPermission(
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                activity,
                                o.toString());
                        break;
                    case "permissionDeviceStatus":
                        requestPermission(
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                activity,
                                o.toString());
                        break;
                    case "permissionLocation":
                        requestPermission(
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                activity,
                                o.toString());
                        break;
                    default:
                        break;
                }
                break;
            // Replies with permissionname, which echoes the argument, and permissionissuccess,
            // which is "1" when every mapped Android permission is granted and "2" otherwise; for
            // an unknown name only permissionname is present.
            case "app_permission_issuccess"://查询权限是成功 失败
                Map<String, Object> permission = new HashMap<>();
                permission.put("permissionname", o.toString());
                switch (o.toString()) {
                    case "permissionStorageWrite":
                        permission.put("permissionissuccess", checkPermission(
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                )
                        );
                        break;
                    case "permissionCamera":
                        permission.put("permissionissuccess", checkPermission(
                                new String[]{Manifest.permission.CAMERA}
                                )
                        );
                        break;
                    case "permissionRecordAudio":
                        permission.put("permissionissuccess", checkPermission(
                                new String[]{Manifest.permission.RECORD_AUDIO}
                                )
                        );
                        break;
                    case "permissionDeviceStatus":
                        permission.put("permissionissuccess", checkPermission(
                                new String[]{Manifest.permission.READ_PHONE_STATE}
                                )
                        );
                        break;
                    case "permissionLocation":
                        permission.put("permissionissuccess", checkPermission(
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                                )
                        );
                        break;
                    default: break;
                }
                message.setData(permission);
                break;
            // Loads permissionList.json from the app assets and overwrites the state of each entry
            // named with one of the five known names; entries with other names keep the state read
            // from the file. The whole list goes back as one JSON string under per_arr.
            case "app_permission_state":
                //查询全部权限
                PermissionListBean permission_list =
                        JSON.parseObject(getJson(activity, "permissionList.json"), PermissionListBean.class);
                for (int i = 0; i < permission_list.getPermissionlist().size(); i++) {
                    switch (permission_list.getPermissionlist().get(i).getName()) {
                        case "permissionStorageWrite":
                            permission_list.getPermissionlist().get(i).setState(
                                    checkPermission(
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                    )
                            );
                            break;
                        case "permissionCamera":
                            permission_list.getPermissionlist().get(i).setState(
                                    checkPermission(
                                            new String[]{Manifest.permission.CAMERA}
                                    )
                            );
                            break;
                        case "permissionRecordAudio":
                            permission_list.getPermissionlist().get(i).setState(
                                    checkPermission(
                                            new String[]{Manifest.permission.RECORD_AUDIO}
                                    )
                            );
                            break;
                        case "permissionDeviceStatus":
                            permission_list.getPermissionlist().get(i).setState(
                                    checkPermission(
                                            new String[]{Manifest.permission.READ_PHONE_STATE}
                                    )
                            );
                            break;
                        case "permissionLocation":
                            permission_list.getPermissionlist().get(i).setState(
                                    checkPermission(
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                                    )
                            );
                            break;
                        default: break;
                    }
                }
                Map<String, Object> permission_array = new HashMap<>();
                permission_array.put("per_arr", JSON.toJSONString(permission_list));
                message.setData(permission_array);
                break;
            case "app_permission_manager":
                //打开设置页
                Intent localIntent = new Intent();
                // NEW_TASK plus the package: URI opens the system details screen for this app,
                // where the user can change its permissions; nothing about the outcome is reported
                // back.
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(localIntent);
                break;
            case "open_detail":
                //进入到详情页面
                GoToPermissionDetailBean permissionListDetailBean =
                        JSON.parseObject(o.toString(), GoToPermissionDetailBean.class);

                // The argument must be a JSON object; its name, desc, title and state are passed
                // as strings to the route PERMISSION_LIST_DETAIL.
                Bundle MBundle=new Bundle();
                MBundle.putString("name",permissionListDetailBean.getName());
                MBundle.putString("desc",permissionListDetailBean.getDesc());
                MBundle.putString("title",permissionListDetailBean.getTitle());
                MBundle.putString("state",permissionListDetailBean.getState());
                JumpUtil.jumpPage(activity, "PERMISSION_LIST_DETAIL", MBundle);
                break;
            case "app_permission_list":
                //打开app权限单独页面
                message.setData(getStringAppCheckMap(o.toString()));
                break;
            case "app_permission_operate":
                //设置权限操作
                AppPermissionBean appPermissionBean=
                        JSON.parseObject(o.toString(), AppPermissionBean.class);
                // Changes the stored permission of one app id, translating the Flutter name to the
                // internal permission key first. It then answers with the list for that same
                // permission, rebuilt after the change, so Flutter can redraw it.
                PermissionStatusUtil.INSTANCE.setAppPermission(activity,appPermissionBean.getId(), PermissionStatusUtil.INSTANCE.getPermissionByFlutter(appPermissionBean.getFlutterPermissionName()),appPermissionBean.isState()

                );
                message.setData(getStringAppCheckMap(appPermissionBean.getFlutterPermissionName()));
                break;
            default:
                break;
        }
        // Gson2Map turns the ResponseMessage into a map that the channel can carry.
        resumePluginCallback.success(GsonUtils.Gson2Map(message));
    }

    /**
     * Asks the system for the given permissions with request code 199, and only on API 23 and
     * above, where runtime permissions exist. On older versions, or with an empty type, nothing is
     * requested. The user's answer arrives in the activity's permission-result callback, not here.
     */
    public void requestPermission(String[] permissions, Activity context, String type) {
        if (mPermissionManager == null) {
            mPermissionManager = new PermissionManager();
        }
        // 判断手机的系统版本（API）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (TextUtils.isEmpty(type)) {
                return;
            } else {
                context.requestPermissions(permissions, 199);
            }
        }
    }

    //权限检查
    public String checkPermission(String[] permissions) {
        // Stops at the first permission that is not granted. For storage, read granted but write
        // denied gives "2"; all granted gives "1", and so does an empty array.
        for (String per : permissions) {
            if (!SystemPermissionUtil.checkSystemPermissionStatus(activity,per)) {
                return "2";
            }
        }
        return "1";
    }

    /**
     * Reads a text asset line by line and joins the lines without separators, which does not
     * disturb JSON. On an IOException it prints the stack trace and returns an empty string.
     */
    private String getJson(Activity context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader and the asset stream even when readLine throws.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * 获取对应的权限列表
     */
    @NonNull
    private Map<String, Object> getStringAppCheckMap(String type) {
        Map<String, Object> permission = new HashMap<>();
        permission.put("permissionname", type);
        List<AppPermissionBean> appPermissions =new ArrayList<>();
        // Each map entry pairs an internal permission key with an array of app ids; only the entry
        // whose key equals the translated Flutter name contributes.
        for (Map.Entry<String, Long[]> entry : PermissionComplianceManager.Companion.getMap().entrySet()) {
            String className = entry.getKey();

            if (className.equals(PermissionStatusUtil.INSTANCE.getPermissionByFlutter(type))){
                for (int i = 0; i < entry.getValue().length; i++) {
                    // The util can return null for an id, and such ids are left out, so the list
                    // can be shorter than the id array.
                    AppPermissionBean bp = PermissionStatusUtil.INSTANCE.getAppPermissionBean(activity, entry.getValue()[i],PermissionStatusUtil.INSTANCE.getPermissionByFlutter(type)
                    );
                    if (bp != null) {
                        appPermissions.add(bp);
                    }
                }

            }
        }
        AppPermissionListBean mAppPermissionListBean=new AppPermissionListBean();
        mAppPermissionListBean.setPermissionlist(appPermissions);
        permission.put("appPermissionBeans",JSON.toJSONString(mAppPermissionListBean));
        return permission;
    }


}
