/*
 * Loads AB groups from the server and writes them into app state. requestABFirst applies each
 * response's data in doOnNext before passing it on, so subscribers see the values already set.
 * requestAB fires the same request and ignores the result. apply maps the two known experiment
 * keys to ABConstant and WebMainABManager.
 */
package com.quavalio.company.lib.config;

import com.google.gson.JsonObject;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.constant.ABConstant;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.QUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Fetches the user's AB groups and applies them. Each group comes as {"key": experiment, "value":
 * group}; a value of 1 switches the experiment on.
 */
public class ABTestManager {

    public static Observable<BaseResponse<List<JsonObject>>> requestABFirst() {
        return DiscipleHttp.create(CommonApiService.class).queryABGroups(new HashMap<>())
                .compose(new DefaultTransformer<BaseResponse<List<JsonObject>>>(QUtils.getContext()))
                .doOnNext(new Consumer<BaseResponse<List<JsonObject>>>() {
                    @Override
                    public void accept(BaseResponse<List<JsonObject>> response) {
                        apply(response.getData());
                    }
                });
    }

    /**
     * Refreshes the groups in the background; a failure keeps the current values.
     */
    public static void requestAB() {
        // Empty consumers for both result and error keep a failed request from reaching RxJava's
        // global error handler.
        requestABFirst().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    public static void apply(List<JsonObject> groups) {
        if (groups == null) {
            return;
        }
        for (JsonObject group : groups) {
            // Entries lacking either field are skipped, as are keys that match neither experiment.
            if (group == null || !group.has("key") || !group.has("value")) {
                continue;
            }
            String key = group.get("key").getAsString();
            int value = group.get("value").getAsInt();
            if (ABConstant.REMOVE_PRIVACY_PARAMS.equals(key)) {
                // Any value other than 1 clears the flag, e.g. 0 and 2 both turn it off.
                ABConstant.REMOVE_PRIVACY_PARAMS_VALUE = value == 1;
            } else if (ABConstant.WEB_MAIN.equals(key)) {
                WebMainABManager.INSTANCE.updateWebMainAB(value);
            }
        }
    }
}
