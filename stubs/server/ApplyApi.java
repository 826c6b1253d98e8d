// Stand-in for the app's HTTP API: applications to the jobs and their candidates (lists by state, pass,
// reject, remarks, phone) and the older app's sign-up sheets (work, pay, evaluation).
package server;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer.ApiError;
import server.ApiServer.Req;
import server.State.Rec;

/**
 * An application's state: 1 applying, 2 admitted (to work), 3 worked (to settle), 4 complete (paid), 5 not
 * admitted, 6 cancelled, 7 defaulted. The older app reads them as TO_ACCEPT, ALREADY_ACCEPT (TO_WORK once the
 * seeker accepted the post), TO_SETTLEMENT, ALREADY_SETTLEMENT (COMPLETE_EVALUATION once evaluated); an admitted
 * one's secondStatus is TO_CANCEL while the seeker's cancel request waits for the company, TO_CONFIRM while their
 * request to have the work confirmed done does; the last three as APPLY_PASS_FAIL when they ended
 * before admission, else APPLY_FAIL, told apart by their secondStatus APPLY_FAIL, CANCEL, DEFAULTED ("" when the
 * company gave up an admitted student).
 *
 * Applications come from job seekers, whose app is not part of this tree: the start command and the
 * tests make them through {@code _stub/apply}, the seeker's apply call, and take the seeker's later steps
 * through {@code _stub/apply/accept}, {@code .../finish} and {@code .../cancel}.
 */
final class ApplyApi {
    static final int APPLYING = 1, PASSED = 2, WORKED = 3, DONE = 4, REJECTED = 5, CANCELLED = 6, DEFAULTED = 7;
    static final String[] OLD_STATUS = {null, "TO_ACCEPT", "TO_WORK", "TO_SETTLEMENT", "ALREADY_SETTLEMENT", "APPLY_FAIL", "CANCEL", "DEFAULTED"};
    static final String[] STATUS_TEXT = {null, "待录取", "已录取", "待结算", "已完成", "未录取", "已取消", "已爽约"};
    /** The older app's step into each state, as its 操作记录 names it. */
    static final String[] STEP = {null, null, "录取", "确认到岗", null, "不合适", "同意取消", "放鸽子"};
    /** The state as the app's resume screens read it: 30 to admit, 50 admitted (to settle), 100 complete, 110 defaulted, 120 not admitted, 130 cancelled. */
    static final int[] APP_STATUS = {0, 30, 50, 50, 100, 120, 130, 110};

    private final State st;
    /** Seekers who opened the detail of one of the jobs, oldest first. */
    private final List<Rec> seen = new ArrayList<>();

    ApplyApi(ApiServer s) {
        st = s.state;
        // ---- the seeker's side ----
        s.on("_stub/apply", r -> {
            Rec job = st.jobs.get(r.needId("partJobId"));
            if (job == null || job.num("status") != JobApi.RECRUITING) {
                throw new ApiError("职位不在招聘中");
            }
            String mobile = r.need("mobile");
            for (Rec a : st.applies.values()) {
                if (a.num("partJobId") == job.id() && mobile.equals(a.str("mobile"))) {
                    throw new ApiError("已报名");
                }
            }
            // a seeker is one user by their mobile: their earlier sheets are their work experience
            Rec before = State.where(st.applies, x -> mobile.equals(x.str("mobile"))).stream().findFirst().orElse(null);
            Rec a = st.add(st.applies);
            a.with("partJobId", job.id()).with("companyId", job.get("companyId")).with("userId", before == null ? st.nextId() : before.get("userId"))
                    .with("userName", r.get("userName", "求职者")).with("mobile", mobile).with("userSex", r.get("userSex", "1"))
                    .with("schoolName", r.get("schoolName")).with("userAgeRange", r.get("age")).with("userRemark", r.get("userRemark"))
                    .with("status", APPLYING).with("applyTime", State.now()).with("screened", false).with("mobileSeen", false);
            job.put("viewCount", job.num("viewCount") + 1);
            Rec co = st.companies.get(((Number) job.get("companyId")).longValue());
            MessageApi.notify(st, co, "新的报名", a.str("userName") + "报名了" + job.str("title"), "PART_JOB_APPLY");
            return a.id();
        });

        // the seeker asks to cancel an admitted application; the company agrees or refuses on the sheet
        s.on("_stub/apply/cancel", r -> {
            Rec a = st.applies.get(r.needId("partJobApplyId"));
            if (a == null || a.num("status") != PASSED) {
                throw new ApiError("报名单不可取消");
            }
            a.with("cancelRequested", true).with("cancelRefused", false).with("cancelReason", r.get("reason"));
            return null;
        });
        // the seeker accepts the post they were admitted to
        s.on("_stub/apply/accept", r -> {
            Rec a = st.applies.get(r.needId("partJobApplyId"));
            if (a == null || a.num("status") != PASSED || Boolean.TRUE.equals(a.get("accepted"))) {
                throw new ApiError("报名单不可接受");
            }
            a.put("accepted", true);
            return null;
        });
        // the seeker asks to have the work confirmed done; the company agrees (confirm/work) or refuses (refuse/confirm)
        s.on("_stub/apply/finish", r -> {
            Rec a = st.applies.get(r.needId("partJobApplyId"));
            if (a == null || a.num("status") != PASSED || !Boolean.TRUE.equals(a.get("accepted"))) {
                throw new ApiError("报名单不可申请完成");
            }
            a.with("finishRequested", true).with("finishReason", r.get("reason"));
            return null;
        });

        // ---- the app (jobApplyCenter/applyCompanyApp) ----
        String c = "jobApplyCenter/applyCompanyApp/";
        s.on(c + "v2/toAcceptList", r -> list(r, a -> a.num("status") == APPLYING && !Boolean.TRUE.equals(a.get("screened"))));
        s.on(c + "v2/screenedList", r -> list(r, a -> a.num("status") == APPLYING && Boolean.TRUE.equals(a.get("screened"))));
        s.on(c + "v2/admittedList", r -> list(r, a -> a.num("status") == PASSED || a.num("status") == WORKED || a.num("status") == DONE));
        s.on(c + "v2/failedList", r -> list(r, a -> a.num("status") == REJECTED));
        s.on(c + "applyingList", r -> list(r, a -> a.num("status") == APPLYING));
        s.on(c + "workedList", r -> list(r, a -> a.num("status") == PASSED || a.num("status") == WORKED));
        s.on(c + "completeList", r -> list(r, a -> a.num("status") == DONE));
        s.on(c + "failList", r -> list(r, a -> a.num("status") == REJECTED));
        s.on(c + "allList", r -> list(r, a -> true));
        s.on(c + "searchList", r -> list(r, a -> true));
        s.on(c + "detail", r -> item(own(r, r.needId("partJobApplyId"))));
        s.on(c + "pass", r -> {
            move(own(r, r.needId("partJobApplyId")), PASSED, APPLYING);
            return "录取成功";
        });
        s.on(c + "unPass", r -> {
            Rec a = own(r, r.needId("partJobApplyId"));
            move(a, REJECTED, APPLYING, PASSED);
            a.put("reason", r.get("reasonDesc", r.get("reason")));
            return "操作成功";
        });
        s.on(c + "passBatch", r -> batch(r, PASSED, APPLYING));
        s.on(c + "unPassBatch", r -> batch(r, REJECTED, APPLYING, PASSED));
        s.on(c + "unPassValidate", r -> {
            int admitted = 0;
            for (Rec a : ids(r, "partJobApplyIds")) {
                if (a.num("status") == PASSED) {
                    admitted++;
                }
            }
            return new Rec().with("needConfirm", admitted > 0).with("admittedCount", admitted);
        });
        s.on(c + "cancelPass", r -> {
            Rec a = own(r, r.needId("partJobApplyId"));
            move(a, REJECTED, PASSED);
            a.put("reason", r.get("reason"));
            a.put("reasonDesc", r.get("reasonDesc"));
            return "操作成功";
        });
        s.on(c + "defaulted", r -> {
            move(own(r, r.needId("partJobApplyId")), DEFAULTED, PASSED);
            return null;
        });
        s.on(c + "v2/screened", r -> {
            Rec a = own(r, r.needId("partJobApplyId"));
            a.put("screened", true);
            return "操作成功";
        });
        // the company marks a candidate (contacted, not contacted and why, suitable, not suitable): CandidateProcessStatus
        s.on(c + "v2/mark", r -> {
            Rec a = own(r, r.needId("partJobApplyId"));
            int to = r.intOf("processStatus", -1);
            if (to < 10000 || to >= 20000) {
                throw new ApiError("标记状态不正确");
            }
            a.with("processStatus", to).with("markReason", r.get("reason")).with("markTime", State.now());
            return to;
        });
        s.on(c + "v2/batchScreened", r -> {
            for (Rec a : ids(r, "partJobApplyIds")) {
                a.put("screened", true);
            }
            return "操作成功";
        });
        s.on(c + "addRemark", r -> {
            Rec a = own(r, r.needId("partJobApplyId"));
            a.put("companyRemark", r.get("companyRemark"));
            return null;
        });
        // a candidate's phone is paid with one of the company's apply forms, the first time only
        s.on(c + "getMobile", r -> {
            Rec a = own(r, r.needId("partJobApplyId"));
            Rec co = r.company();
            if (!Boolean.TRUE.equals(a.get("mobileSeen"))) {
                if (co.num("applyForms") < 1) {
                    throw new ApiError(4048, "报名单余量不足");
                }
                co.put("applyForms", co.num("applyForms") - 1);
                co.put("usedApplyForms", co.num("usedApplyForms") + 1);
                st.formChange(co, -1, 2, "获取电话：" + a.get("userName"));
            }
            return mobile(r);
        });
        // the platform credits apply forms the company has bought (the pay stand-ins leave orders unpaid)
        s.on("_stub/company/applyForms", r -> {
            Rec co = st.companies.get(r.needId("companyId"));
            if (co == null) {
                throw new ApiError("公司不存在");
            }
            co.put("applyForms", co.num("applyForms") + r.intOf("count", 0));
            st.formChange(co, r.intOf("count", 0), 0, "平台发放报名单");
            return co.num("applyForms");
        });
        s.on(c + "v2/getVirtualPhone", r -> mobile(r));
        s.on("jobApplyCenter/applyCompanyWeb/getVirtualPhone", r -> mobile(r));
        s.on(c + "countByStatus", r -> counts(r));
        s.on(c + "v2/toAcceptNum", r -> mine(r, a -> a.num("status") == APPLYING).size());
        s.on(c + "partJobList", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec job : State.where(st.jobs, j -> j.num("companyId") == r.company().id())) {
                out.add(new Rec().with("partJobId", job.id()).with("title", job.get("title")).with("status", job.num("status"))
                        .with("toAcceptCount", count(st, job, APPLYING)));
            }
            return out;
        });
        s.on(c + "payOfflineBatch", r -> {
            for (Rec a : ids(r, "partJobApplyIds")) {
                move(a, DONE, WORKED, PASSED);
                a.put("payWay", "OFFLINE");
            }
            return null;
        });

        // ---- candidates (CandidateService): the same applications, as BaseList pages ----
        s.on(c + "v2/applyList", r -> {
            // applyStatus (the candidate's handling, CandidateProcessStatus): 1 not contacted (and not
            // batch-marked), 2 contacted, 3 suitable, 4 not suitable; none: every candidate.
            // sortType 3: earliest sign-ups first (list() gives the newest first)
            String state = r.get("applyStatus");
            Rec page = (Rec) list(r, a -> a.num("status") != CANCELLED && inApplyStatus(a, state));
            int pageSize = page.num("pageSize");
            return page.with("totalPageNum", State.pages(page.num("totalCount"), pageSize))
                    .with("isEnd", page.num("pageNum") >= State.pages(page.num("totalCount"), pageSize));
        });
        s.on(c + "v2/toAccept/tips", r -> new Rec().with("toAcceptCount", mine(r, a -> a.num("status") == APPLYING).size()));
        s.on("imCenter/company/app/checkIsApply", r -> {
            List<Rec> out = new ArrayList<>();
            String users = r.get("userIds", r.get("userId", ""));
            for (String u : users.split(",")) {
                if (!u.trim().isEmpty()) {
                    boolean applied = !mine(r, a -> u.trim().equals(a.str("userId"))).isEmpty();
                    out.add(new Rec().with("userId", u.trim()).with("isApply", applied).with("apply", applied));
                }
            }
            return out;
        });
        s.on("companyCenter/business/candidate/query/whiteJob", r -> false);
        s.on("companyCenter/recommend/candidate/list", r -> new Rec().with("results", new ArrayList<Rec>()).with("totalCount", 0));
        s.on("companyCenter/recommend/redirection", r -> null);
        s.on("prometheus/company/getWxContactNo", r -> r.company().get("wxContactNo"));

        // ---- who looked at the company's jobs ("seen me") ----
        // the seeker's app: a seeker opens a job's detail
        s.on("_stub/job/seen", r -> {
            Rec job = st.jobs.get(r.needId("partJobId"));
            if (job == null) {
                throw new ApiError("职位不存在");
            }
            Rec v = new Rec().with("partJobId", job.id()).with("companyId", job.get("companyId")).with("mobile", r.need("mobile"))
                    .with("userId", st.nextId()).with("userName", r.get("userName", "求职者")).with("userSex", r.get("userSex", "1"))
                    .with("schoolName", r.get("schoolName")).with("userAgeRange", r.get("age")).with("time", System.currentTimeMillis());
            seen.add(v);
            return v.get("userId");
        });
        s.on("companyCenter/recommend/candidate/seeMe/list", r -> {
            long companyId = r.company().id();
            String jobId = "0".equals(r.get("partJobId")) ? null : r.get("partJobId");
            List<Rec> all = new ArrayList<>();
            for (int i = seen.size() - 1; i >= 0; i--) {
                Rec v = seen.get(i);
                if (v.num("companyId") != companyId || (jobId != null && !jobId.equals(v.str("partJobId")))) {
                    continue;
                }
                Rec job = st.jobs.get(((Number) v.get("partJobId")).longValue());
                Rec row = new Rec().with("partJobId", v.get("partJobId")).with("partJobTitle", job == null ? null : job.get("title"))
                        .with("userId", v.get("userId")).with("userName", v.get("userName")).with("userSex", v.num("userSex"))
                        .with("schoolName", v.get("schoolName")).with("userAgeRange", v.get("userAgeRange"))
                        .with("seeLabel", seenLabel(((Number) v.get("time")).longValue()));
                // a seeker who also applied to the job: the application's ids and handling state
                for (Rec a : st.applies.values()) {
                    if (a.num("partJobId") == v.num("partJobId") && v.str("mobile").equals(a.str("mobile"))) {
                        row.with("partJobApplyId", a.id()).with("userId", a.get("userId")).with("processStatus", a.num("processStatus"))
                                .with("userTencentUuId", "u" + a.get("userId"));
                    }
                }
                all.add(row);
            }
            int pageNum = r.intOf("pageNum", 1);
            int pageSize = r.intOf("pageSize", 20);
            return new Rec().with("pageNum", pageNum).with("totalCount", all.size()).with("results", State.page(all, pageNum, pageSize))
                    .with("isEnd", pageNum >= State.pages(all.size(), pageSize));
        });
        // the seen-me chart: looks at the company's jobs on each of the last 7 days
        s.on("companyCenter/recommend/candidate/effect", r -> {
            long companyId = r.company().id();
            String jobId = "0".equals(r.get("partJobId")) ? null : r.get("partJobId");
            java.time.LocalDate today = java.time.LocalDate.now();
            List<Rec> items = new ArrayList<>();
            int total = 0;
            for (int d = 6; d >= 0; d--) {
                java.time.LocalDate day = today.minusDays(d);
                long from = day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                long to = day.plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                int n = 0;
                for (Rec v : seen) {
                    long t = ((Number) v.get("time")).longValue();
                    if (v.num("companyId") == companyId && (jobId == null || jobId.equals(v.str("partJobId"))) && t >= from && t < to) {
                        n++;
                    }
                }
                total += n;
                items.add(new Rec().with("dateStr", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth())).with("count", n).with("type", 1));
            }
            return new Rec().with("itemList", items).with("speedStr", "近7天共有" + total + "人看过你的职位")
                    .with("speedButtonStr", "提升曝光").with("jumpKey", "TRACE_SPEED_LIST");
        });

        // ---- complaints about a candidate (one per job and user), reviewed by the platform ----
        // status as the app reads it: "0" in review, "1" upheld, "2" rejected, "3" revoked
        String cc = "complaintCenter/companyComplaint/";
        s.on(cc + "insert", r -> {
            long co = r.company().id();
            String job = r.need("partJobId");
            String user = r.need("userId");
            if (!State.where(st.complaints, m -> "COMPLAINT".equals(m.str("kind")) && m.num("companyId") == co && job.equals(m.str("partJobId"))
                    && user.equals(m.str("userId")) && !"3".equals(m.str("status"))).isEmpty()) {
                throw new ApiError("已投诉过该用户");
            }
            Rec m = st.add(st.complaints);
            m.take(r, "type", "description", "complaintPhotos", "partJobId", "userId");
            m.with("kind", "COMPLAINT").with("companyId", co).with("complaintId", m.id()).with("status", "0").with("reason", r.get("type"))
                    .with("createTime", State.now());
            return null;
        });
        s.on(cc + "getById", r -> complaint(r, st.complaints.get(r.needId("complaintId"))));
        s.on(cc + "getByPartJobId", r -> {
            long co = r.company().id();
            String job = r.need("partJobId");
            String user = r.need("userId");
            List<Rec> found = State.where(st.complaints, m -> "COMPLAINT".equals(m.str("kind")) && m.num("companyId") == co
                    && job.equals(m.str("partJobId")) && user.equals(m.str("userId")) && !"3".equals(m.str("status")));
            return found.isEmpty() ? null : found.get(found.size() - 1);
        });
        s.on(cc + "update", r -> {
            Rec m = complaint(r, st.complaints.get(r.needId("complaintId")));
            m.put("complaintPhotos", r.get("complaintPhotos"));
            return null;
        });
        s.on(cc + "revoke", r -> {
            complaint(r, st.complaints.get(r.needId("complaintId"))).put("status", "3");
            return null;
        });

        // ---- the older app's invitations: seekers who applied to the company's other jobs ----
        s.on("partJob/invite/list", r -> {
            long job = r.needId("partJobId");
            List<Rec> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            // the company's applicants of any job (mine() keeps only this job's)
            for (Rec a : State.where(st.applies, x -> x.num("companyId") == r.company().id())) {
                String uid = a.str("userId");
                if (!seen.contains(a.str("mobile")) && mine(r, x -> x.num("partJobId") == job && a.str("mobile").equals(x.str("mobile"))).isEmpty()) {
                    seen.add(a.str("mobile"));
                    out.add(new Rec().with("userId", uid).with("userName", a.get("userName")).with("userSex", a.get("userSex"))
                            .with("schoolName", a.get("schoolName")).with("invited", a.get("invitedTo" + job) != null));
                }
            }
            return new Rec().with("users", State.page(out, r.oldPage(), 20)).with("totalCount", out.size());
        });
        s.on("partJob/invite/user", r -> {
            long job = r.needId("partJobId");
            String uid = r.need("userId");
            List<Rec> found = State.where(st.applies, x -> x.num("companyId") == r.company().id() && uid.equals(x.str("userId")));
            if (found.isEmpty()) {
                throw new ApiError("用户不存在");
            }
            found.get(0).put("invitedTo" + job, State.now());
            r.errMsg = "邀请成功";
            return null;
        });
        // Seekers' evaluations of the company: none come from this tree.
        s.on("partJobEvaluation/user/list", r -> new Rec().with("partJobEvaluations", new ArrayList<Rec>()).with("totalCount", 0));

        // ---- the older app (partJobApply/...) ----
        s.on("partJobApply/count/byStatus", r -> new Rec().with("toUserApply", mine(r, a -> a.num("status") == APPLYING).size())
                .with("toApply", mine(r, a -> a.num("status") == APPLYING).size())
                .with("toWork", mine(r, a -> a.num("status") == PASSED).size())
                .with("toSettle", mine(r, a -> a.num("status") == WORKED).size())
                .with("evaluation", mine(r, a -> a.num("status") == DONE && a.get("evaluation") == null).size()));
        s.on("partJobApply/user/apply", r -> oldList(r, a -> a.num("status") == APPLYING));
        s.on("partJobApply/applying/list", r -> oldList(r, a -> a.num("status") == APPLYING));
        s.on("partJobApply/pass/list", r -> oldList(r, a -> a.num("status") == PASSED));
        s.on("partJobApply/worked/list", r -> oldList(r, a -> a.num("status") == WORKED));
        s.on("partJobApply/evaluation/list", r -> oldList(r, a -> a.num("status") == DONE && a.get("evaluation") == null));
        s.on("partJobApply/partJob/applying/list", r -> oldList(r, a -> a.num("status") == APPLYING));
        s.on("partJobApply/partJob/pass/list", r -> oldList(r, a -> a.num("status") == PASSED));
        s.on("partJobApply/partJob/worked/list", r -> oldList(r, a -> a.num("status") == WORKED));
        s.on("partJobApply/partJob/complete/list", r -> oldList(r, a -> a.num("status") == DONE));
        s.on("partJobApply/partJob/fail/list", r -> oldList(r, a -> a.num("status") == REJECTED));
        s.on("partJobApplyNew/detail", r -> oldItem(own(r, r.needId("partJobApplyId"))));
        s.on("partJobApply/add/remark", r -> {
            own(r, r.needId("partJobApplyId")).put("companyRemark", r.get("companyRemark"));
            return null;
        });
        s.on("partJobApply/get/mobile", r -> mobile(r));
        s.on("partJobApply/pass", r -> {
            Rec a = own(r, r.needId("partJobApplyId"));
            move(a, PASSED, APPLYING);
            a.put("passRemark", r.get("remark"));
            return null;
        });
        s.on("partJobApply/unPass", r -> {
            Rec a = own(r, r.needId("partJobApplyId"));
            move(a, REJECTED, APPLYING);
            a.with("reason", r.get("reason")).with("reasonDesc", r.get("reasonDesc"));
            return null;
        });
        s.on("partJobApply/pass/batch", r -> batch(r, PASSED, APPLYING));
        s.on("partJobApply/unPass/batch", r -> batch(r, REJECTED, APPLYING));
        s.on("partJobApplyNew/cancelPass", r -> {
            Rec a = own(r, r.needId("partJobApplyId"));
            move(a, REJECTED, PASSED);
            a.put("reason", r.get("reason"));
            return null;
        });
        s.on("partJobApply/confirm/work", r -> {
            move(own(r, r.needId("partJobApplyId")), WORKED, PASSED);
            return null;
        });
        // the company doesn't agree the work is done: the student stays at work
        s.on("partJobApply/refuse/confirm", r -> {
            own(r, r.needId("partJobApplyId")).put("finishRequested", false);
            return null;
        });
        s.on("partJobApply/defaulted", r -> {
            move(own(r, r.needId("partJobApplyId")), DEFAULTED, PASSED);
            return null;
        });
        s.on("partJobApply/confirmCancel", r -> {
            move(own(r, r.needId("partJobApplyId")), CANCELLED, APPLYING, PASSED);
            return null;
        });
        s.on("partJobApply/refuseCancel", r -> {
            own(r, r.needId("partJobApplyId")).put("cancelRefused", true);
            return null;
        });
        s.on("partJobApplyNew/record/list", r -> {
            Rec a = own(r, r.needId("partJobApplyId"));
            List<Rec> out = new ArrayList<>();
            // as RecodeBean reads a step: the sign-up, each move of the sheet, its payments, its evaluation
            out.add(new Rec().with("createTime", a.get("applyTime")).with("recordTypeValue", "报名"));
            out.addAll(records(a));
            for (Rec p : WalletApi.payments(a)) {
                out.add(new Rec().with("createTime", p.get("time")).with("recordTypeValue", "已结算" + p.get("money") + "元").with("remark", p.get("remark")));
            }
            Rec e = (Rec) a.get("evaluation");
            if (e != null) {
                out.add(new Rec().with("createTime", e.get("createTime")).with("recordTypeValue", "评价").with("remark", e.get("evaluationDesc")));
            }
            return out;
        });
        s.on("partJob/notificationUser/list", r -> {
            Rec job = st.jobs.get(r.needId("partJobId"));
            List<Rec> out = new ArrayList<>();
            for (Rec a : mine(r, x -> job != null && x.num("partJobId") == job.id() && x.num("status") == PASSED)) {
                // the older app's notify list (NotifiStuMode): the admitted students of the job
                out.add(new Rec().with("applyId", a.id()).with("userUuid", a.str("userId")).with("name", a.get("userName"))
                        .with("mobile", a.get("mobile")).with("notified", a.get("notified") != null));
            }
            return out;
        });
        s.on("partJob/notificationUser/notify", r -> {
            for (Rec a : ids(r, "partJobApplyIds")) {
                a.put("notified", State.now());
            }
            return null;
        });
        s.on("user/apply/list", r -> userHistory(r));
        s.on("accountCenter/user/apply/list", r -> userHistory(r));
        s.on("partJobEvaluation/add", r -> {
            evaluate(r, own(r, r.needId("partJobApplyId")));
            return null;
        });
        s.on("partJobEvaluation/add/batch", r -> {
            for (Rec a : ids(r, "partJobApplyIds")) {
                evaluate(r, a);
            }
            return null;
        });
        s.on("partJobEvaluation/info/230", r -> {
            Object e = own(r, r.needId("partJobApplyId")).get("evaluation");
            return e == null ? new Rec() : e;
        });
        s.on("partJobEvaluation/update", r -> {
            Rec e = st.evaluations.get(r.needId("partJobEvaluationId"));
            if (e == null || e.num("companyId") != r.company().id()) {
                throw new ApiError("评价不存在");
            }
            e.take(r, "starCount", "evaluation", "evaluationDesc");
            return null;
        });
        s.on("evaluateCenter/company/evaluation/add", r -> {
            evaluate(r, own(r, r.needId("partJobApplyId")));
            return "评价成功";
        });
    }

    private static boolean inApplyStatus(Rec a, String state) {
        int p = a.num("processStatus");
        if (state == null || state.isEmpty()) {
            return true;
        }
        switch (state) {
            case "1":
                return p < 17000 && !Boolean.TRUE.equals(a.get("screened"));
            case "2":
                return p >= 17000 && p < 18000;
            case "3":
                return p >= 18000 && p < 19000;
            case "4":
                return p >= 19000 && p < 20000;
            default:
                return true;
        }
    }

    /** How long ago a seeker looked, as the seen-me list shows it. */
    private static String seenLabel(long time) {
        long minutes = Math.max(0, (System.currentTimeMillis() - time) / 60000);
        if (minutes < 1) {
            return "刚刚看过";
        }
        return minutes < 60 ? minutes + "分钟前看过" : minutes < 24 * 60 ? minutes / 60 + "小时前看过" : minutes / (24 * 60) + "天前看过";
    }

    static int count(State st, Rec job, int status) {
        int n = 0;
        for (Rec a : st.applies.values()) {
            if (a.num("partJobId") == job.id() && (status < 0 || a.num("status") == status)) {
                n++;
            }
        }
        return n;
    }

    private List<Rec> mine(Req r, java.util.function.Predicate<Rec> p) {
        long companyId = r.company().id();
        String job = "0".equals(r.get("partJobId")) ? null : r.get("partJobId");
        return State.where(st.applies, a -> a.num("companyId") == companyId && (job == null || job.equals(a.str("partJobId"))) && p.test(a));
    }

    private Rec own(Req r, long id) {
        Rec a = st.applies.get(id);
        if (a == null || a.num("companyId") != r.company().id()) {
            throw new ApiError("报名不存在");
        }
        return a;
    }

    private List<Rec> ids(Req r, String key) {
        List<Rec> out = new ArrayList<>();
        for (String id : r.need(key).split(",")) {
            if (!id.trim().isEmpty()) {
                try {
                    out.add(own(r, Long.parseLong(id.trim())));
                } catch (NumberFormatException e) {
                    throw new ApiError("报名不存在");
                }
            }
        }
        return out;
    }

    private static void move(Rec a, int to, int... from) {
        for (int f : from) {
            if (a.num("status") == f) {
                a.put("status", to);
                a.put("updateTime", State.now());
                records(a).add(new Rec().with("createTime", a.get("updateTime")).with("recordTypeValue", f == PASSED && to == REJECTED ? "取消录取" : STEP[to]).with("from", f));
                return;
            }
        }
        throw new ApiError("报名当前" + STATUS_TEXT[a.num("status")] + "，不能操作");
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> records(Rec a) {
        return (List<Rec>) a.computeIfAbsent("records", k -> new ArrayList<Rec>());
    }

    /** Moves every listed application, or none when one of them can't move. */
    private Object batch(Req r, int to, int... from) {
        List<Rec> list = ids(r, "partJobApplyIds");
        for (Rec a : list) {
            boolean can = false;
            for (int f : from) {
                can |= a.num("status") == f;
            }
            if (!can) {
                throw new ApiError(a.get("userName") + "当前" + STATUS_TEXT[a.num("status")] + "，不能操作");
            }
        }
        int n = 0;
        for (Rec a : list) {
            move(a, to, from);
            if (to == REJECTED) {
                a.with("reason", r.get("reason")).with("reasonDesc", r.get("reasonDesc"));
            }
            n++;
        }
        return "已处理" + n + "人";
    }

    private Object mobile(Req r) {
        Rec a = own(r, r.needId("partJobApplyId"));
        a.put("mobileSeen", true);
        return new Rec().with("mobile", a.get("mobile")).with("virtualPhone", a.get("mobile")).with("phone", a.get("mobile"));
    }

    private Object counts(Req r) {
        return new Rec().with("toAccept", mine(r, a -> a.num("status") == APPLYING).size())
                .with("toSettle", mine(r, a -> a.num("status") == WORKED).size())
                .with("toPay", mine(r, a -> a.num("status") == WORKED).size())
                .with("complete", mine(r, a -> a.num("status") == DONE).size())
                .with("applyFail", mine(r, a -> a.num("status") == REJECTED).size())
                .with("userApply", mine(r, a -> true).size());
    }

    private Object list(Req r, java.util.function.Predicate<Rec> p) {
        String kw = r.get("keyWord");
        String sex = r.get("userSex", r.get("sex"));
        List<Rec> all = new ArrayList<>();
        for (Rec a : mine(r, p)) {
            if ((kw == null || String.valueOf(a.get("userName")).contains(kw) || String.valueOf(a.get("mobile")).contains(kw))
                    && (sex == null || sex.equals(a.str("userSex")))) {
                all.add(item(a));
            }
        }
        all.sort((x, y) -> String.valueOf(y.get("applyTime")).compareTo(String.valueOf(x.get("applyTime"))));
        if ("3".equals(r.get("sortType"))) {
            java.util.Collections.reverse(all);
        }
        int pageNum = r.intOf("pageNum", 1);
        int pageSize = r.intOf("pageSize", 20);
        List<Rec> page = State.page(all, pageNum, pageSize);
        return new Rec().with("pageNum", pageNum).with("pageSize", pageSize).with("totalCount", all.size())
                .with("results", page).with("list", page);
    }

    /** A candidate as the app's resume lists and detail read it (ResumeListEntityV2.Result, ResumeDetailEntity). */
    Rec item(Rec a) {
        Rec job = st.jobs.get(((Number) a.get("partJobId")).longValue());
        int s = a.num("status");
        return new Rec().with("partJobApplyId", a.id()).with("partJobId", a.get("partJobId"))
                .with("partJobTitle", job == null ? null : job.get("title")).with("userId", a.get("userId"))
                // the job's wage, what a batch pay (GroupPayActivity) pays each applicant
                .with("salaryUnit", job == null ? null : job.get("salaryUnit"))
                .with("userName", a.get("userName")).with("userSex", a.num("userSex")).with("userLogo", null)
                .with("schoolName", a.get("schoolName")).with("userAgeRange", a.get("userAgeRange"))
                .with("userEducation", null).with("userProfession", null).with("userTags", new ArrayList<String>())
                .with("userAuth", false).with("finishZmxy", 0).with("userTencentUuId", "u" + a.get("userId"))
                .with("status", APP_STATUS[s]).with("statusDesc", STATUS_TEXT[s])
                .with("secondStatus", s == CANCELLED ? 7 : Boolean.TRUE.equals(a.get("screened")) ? 45 : 0)
                .with("expendGoods", Boolean.TRUE.equals(a.get("mobileSeen")))
                .with("tipsText", null).with("applyTime", a.get("applyTime"))
                .with("userRemark", a.get("userRemark")).with("companyRemark", a.get("companyRemark"))
                .with("reason", a.get("reason")).with("failReason", a.get("reason")).with("secondStatusValue", STATUS_TEXT[s])
                .with("userAccountId", a.get("userId")).with("tencentUuId", "u" + a.get("userId")).with("userPhotos", new ArrayList<Rec>())
                .with("evaluationStar", 5).with("defaultedCount", 0).with("authStatus", false)
                .with("jobApplyCount", State.where(st.applies, x -> String.valueOf(a.get("mobile")).equals(x.str("mobile"))).size())
                .with("mobile", Boolean.TRUE.equals(a.get("mobileSeen")) ? a.get("mobile") : null)
                .with("processStatus", a.num("processStatus")).with("markReason", a.get("markReason"));
    }

    private Object oldList(Req r, java.util.function.Predicate<Rec> p) {
        List<Rec> all = new ArrayList<>();
        for (Rec a : mine(r, p)) {
            all.add(oldItem(a));
        }
        int pageSize = r.intOf("pageSize", 20);
        return new Rec().with("partJobApplyVOs", State.page(all, r.oldPage(), pageSize))
                .with("totalCount", all.size()).with("totalPageNum", State.pages(all.size(), pageSize));
    }

    /** A sign-up sheet as the older app's ApplyBean reads it (and the app's work experience, ResumeExpEntity: its date, job title and logo). */
    private Rec oldItem(Rec a) {
        Rec job = st.jobs.get(((Number) a.get("partJobId")).longValue());
        int s = a.num("status");
        List<Rec> moves = records(a);
        // refused, cancelled or defaulted once admitted: the move that led there was from PASSED
        boolean admitted = s >= REJECTED && moves.get(moves.size() - 1).num("from") == PASSED;
        // admitted: ALREADY_ACCEPT until the seeker accepts the post, then TO_WORK
        String status = s == PASSED && !Boolean.TRUE.equals(a.get("accepted")) ? "ALREADY_ACCEPT" : OLD_STATUS[s];
        String second = s == DONE ? (a.get("evaluation") == null ? "TO_EVALUATION" : "COMPLETE_EVALUATION")
                : s == PASSED ? (Boolean.TRUE.equals(a.get("cancelRequested")) && !Boolean.TRUE.equals(a.get("cancelRefused")) ? "TO_CANCEL"
                        : Boolean.TRUE.equals(a.get("finishRequested")) ? "TO_CONFIRM" : status) : s == WORKED ? "TO_SETTLEMENT" : s == REJECTED && admitted ? "" : OLD_STATUS[s];
        return new Rec().with("partJobApplyId", a.id()).with("status", s == DONE && a.get("evaluation") != null ? "COMPLETE_EVALUATION"
                        : s >= REJECTED ? (admitted ? "APPLY_FAIL" : "APPLY_PASS_FAIL") : status)
                .with("secondStatus", second)
                .with("secondStatusValue", STATUS_TEXT[s]).with("signUpTime", a.get("applyTime")).with("createTime", a.str("applyTime").substring(0, 10))
                .with("userRemark", a.get("userRemark")).with("companyRemark", a.get("companyRemark"))
                .with("companyOpen", Boolean.TRUE.equals(a.get("mobileSeen"))).with("userOpen", true)
                .with("userVO", new Rec().with("userId", a.get("userId")).with("userName", a.get("userName"))
                        .with("userSex", a.get("userSex")).with("schoolName", a.get("schoolName"))
                        .with("mobile", a.get("mobile")).with("userUuid", a.str("userId"))
                        .with("completeCount", 0).with("defaultedCount", 0).with("evaluationStar", 5))
                .with("partJobVO", job == null ? null : new Rec().with("partJobId", job.id()).with("partJobTitle", job.get("title")).with("title", job.get("title")).with("logo", job.get("logoUrl"))
                        .with("partJobLogo", job.get("logoUrl")).with("salaryUnit", job.get("salaryUnit"))
                        .with("salaryTimeUnit", new Rec().with("key", job.get("salaryTimeUnit")).with("chinese", JobApi.unitName(job.str("salaryTimeUnit")))))
                .with("partJobEvaluation", a.get("evaluation"))
                .with("payMoney", a.get("payMoney")).with("failReason", "TO_CONFIRM".equals(second) ? a.get("finishReason") : a.get("cancelReason") != null ? a.get("cancelReason") : a.get("reason"));
    }

    private Object userHistory(Req r) {
        String userId = r.need("userId");
        List<Rec> out = new ArrayList<>();
        for (Rec a : mine(r, x -> userId.equals(x.str("userId")))) {
            out.add(oldItem(a));
        }
        int pageSize = r.intOf("pageSize", 20);
        // The older app counts pages from 0.
        int page = r.path.startsWith("user/") ? r.oldPage() : r.intOf("pageNum", 1);
        return new Rec().with("partJobApplyVOs", State.page(out, page, pageSize)).with("results", State.page(out, page, pageSize))
                .with("totalCount", out.size()).with("totalPageNum", State.pages(out.size(), pageSize));
    }

    private Rec complaint(Req r, Rec m) {
        if (m == null || !"COMPLAINT".equals(m.str("kind")) || m.num("companyId") != r.company().id()) {
            throw new ApiError("投诉不存在");
        }
        return m;
    }

    private void evaluate(Req r, Rec a) {
        if (a.num("status") != DONE) {
            throw new ApiError("结算完成后才能评价");
        }
        if (a.get("evaluation") != null) {
            throw new ApiError("已评价");
        }
        Rec e = st.add(st.evaluations);
        e.with("partJobEvaluationId", e.id()).with("partJobApplyId", a.id()).with("companyId", a.get("companyId"))
                .with("starCount", r.get("starCount", r.get("score"))).with("evaluation", r.get("evaluation"))
                .with("evaluationDesc", r.get("evaluationDesc", r.get("content"))).with("createTime", State.now());
        a.put("evaluation", e);
    }
}
