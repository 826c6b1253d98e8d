/*
 * Seeds three applicants on one job and changes each one through a different entry point, checking
 * the server's status and the events posted on RxBus. The first applicant is admitted by
 * dispatching a bridge message. The second is screened by a row button of a list built by hand
 * from the server's to-accept results. The third is refused through that row's confirm dialog. The
 * event subscription opens before the first action so all three events arrive in order, and it is
 * disposed at the end.
 */
package com.quavalio.company.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.quavalio.company.lib.bean.ResumeListEntityV2;
import com.quavalio.company.lib.event.RefreshResumeListAndBatchEvent;
import com.quavalio.company.lib.utils.RxBus;
import com.quavalio.company.resume.adapter.ResumeListAdapterV2;
import com.quavalio.company.resume.callback.ResumeListItemCallbackV2;
import com.quavalio.company.resume.enums.ResumeBtnTypeEnum;
import com.quavalio.component.user.AccountJobSupport;
import com.quanovan.flutterbridgeplugin.message.RequestMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import bridge.registry.BridgeRegistry;
import flutter.bridge.dispatch.MessageDispatcher2;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.disposables.Disposable;

/**
 * A job's applicants handled through the item buttons: the Flutter resume list's "resumePlugin"
 * bridge target admits one, and the v2 list's rows (ResumeListAdapterV2) screen one and, after the
 * confirm dialog, refuse another; each change reaches the server stand-in and is posted as
 * RefreshResumeListAndBatchEvent (resume_status_changed).
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeItemButtonsJobTest extends AccountJobSupport {

    @Test
    public void admitScreenAndRefuseThroughTheItemButtons() throws Exception {
        String token = login("15120000011", "简历按钮测试公司");
        long job = seed.publishJob(token, "活动协助");
        long first = seed.apply(job, "吴一", "15120000111");
        long second = seed.apply(job, "郑二", "15120000112");
        long third = seed.apply(job, "王三", "15120000113");
        FragmentActivity page = open(Robolectric.buildActivity(FragmentActivity.class).setup());
        List<RefreshResumeListAndBatchEvent> events = new ArrayList<>();
        // Subscribing before any action keeps the admit event from being missed, and the list
        // keeps posting order.
        Disposable d = RxBus.getInstance().toObservable(RefreshResumeListAndBatchEvent.class).subscribe(events::add);

        // the Flutter list's admit button
        if (!BridgeRegistry.getNormalMap().containsKey("resumePlugin")) {
            BridgeRegistry.init(false);
        }
        // The params mirror a Flutter list row: apply id, job id, name and a firstStatus of 30.
        Map<String, Object> row = new HashMap<>();
        row.put("partJobApplyId", first);
        row.put("partJobId", job);
        row.put("userName", "吴一");
        row.put("firstStatus", 30);
        Map<String, Object> call = new HashMap<>();
        call.put("method", ResumeBtnTypeEnum.QTSApplyUserOperateTypeAdmit.name());
        call.put("params", row);
        RequestMessage message = new RequestMessage();
        message.setFnName("resumePlugin");
        message.setParams(call);
        List<Object> answers = new ArrayList<>();
        // Only success is recorded; an error or notImplemented reply leaves answers empty and
        // fails the size check below.
        MessageDispatcher2.getInstance().dispatch(message, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void error(String code, String msg, Object details) {
            }

            @Override
            public void notImplemented() {
            }
        });
        // The server must report 50 for the first application before the answer count is checked.
        await(() -> status(token, first) == 50);
        assertEquals(1, answers.size());

        // the v2 list's rows: the applicants still to admit
        JsonArray results = seed.call("jobApplyCenter/applyCompanyApp/v2/toAcceptList", token, "partJobId", String.valueOf(job))
                .getAsJsonObject().getAsJsonArray("results");
        List<ResumeListEntityV2.Result> rows = Arrays.asList(new Gson().fromJson(results, ResumeListEntityV2.Result[].class));
        // Both callbacks are empty because the test taps the row buttons itself.
        ResumeListAdapterV2 adapter = new ResumeListAdapterV2(page, 30, new ResumeListItemCallbackV2() {
            @Override
            public void onCheckBoxClick(Set<ResumeListEntityV2.Result> resultSet) {
            }

            @Override
            public void onContractClick(int applyId) {
            }
        });
        adapter.setmResumeEntityList(rows);
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(adapter);
        page.setContentView(list);
        // An exact width and a very tall layout lay out every row at once, so
        // findViewHolderForAdapterPosition returns a bound holder for each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 100000);
        assertEquals(2, adapter.getItemCount());

        // Rows are found by apply id, so the test does not depend on the order in which the server
        // returns them.
        ResumeListAdapterV2.ResumeListViewHolder secondRow = rowOf(list, rows, second);
        assertEquals("郑二", secondRow.tvResumeUserName.getText().toString());
        secondRow.tvFirstFilter.performClick();
        await(() -> secondStatus(token, second) == 45);

        // Refusing asks for confirmation first; tv_call_now is the dialog's confirming button.
        rowOf(list, rows, third).tvRefuse.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_call_now).performClick();
        await(() -> status(token, third) == 120);

        // Events are expected in action order (admit, screen, refuse), each typed by the
        // ResumeBtnTypeEnum ordinal; the first carries the apply id as a string.
        await(() -> events.size() == 3);
        assertEquals(ResumeBtnTypeEnum.QTSApplyUserOperateTypeAdmit.ordinal(), events.get(0).getType());
        assertEquals(String.valueOf(first), events.get(0).getPartJobApplyId());
        assertEquals(ResumeBtnTypeEnum.QTSApplyUserOperateTypeFiltrate.ordinal(), events.get(1).getType());
        assertEquals(ResumeBtnTypeEnum.QTSApplyUserOperateTypeRefuse.ordinal(), events.get(2).getType());
        d.dispose();
    }

    /**
     * Finds the apply id's index in the list handed to the adapter and returns the holder bound at
     * that adapter position; an id not in the list fails the test.
     */
    private static ResumeListAdapterV2.ResumeListViewHolder rowOf(RecyclerView list, List<ResumeListEntityV2.Result> rows, long apply) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getPartJobApplyId() == apply) {
                return (ResumeListAdapterV2.ResumeListViewHolder) list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no row " + apply);
    }

    private static int status(String token, long apply) {
        return detail(token, apply).get("status").getAsInt();
    }

    private static int secondStatus(String token, long apply) {
        return detail(token, apply).get("secondStatus").getAsInt();
    }

    /**
     * Turns the checked exception of seed.call into an unchecked one, so status and secondStatus
     * can be called inside await lambdas.
     */
    private static com.google.gson.JsonObject detail(String token, long apply) {
        try {
            return seed.call("jobApplyCenter/applyCompanyApp/detail", token, "partJobApplyId", String.valueOf(apply)).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
