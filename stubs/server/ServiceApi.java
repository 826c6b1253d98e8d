// Stand-in for the app's HTTP API: the paid and personal services around recruiting (real-name and
// account audits, speed-up cards, recommended talent, group notices, chat lookups), computed from
// what the server holds (the talent pool: seekers who applied to other companies); with no cards bought, those lists stay empty.
package server;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer.ApiError;
import server.ApiServer.Req;
import server.State.Rec;

/**
 * Registers handlers on the given ApiServer in its constructor and answers each path from the
 * shared State (accounts, companies, jobs, applications), plus state kept only here: speed-ups by
 * id, runs opened when a speed-up begins running and closed on suspend or end, each job's exposure
 * times, and card speed-up end times by job. Points move between the company's pointBalance and a
 * speed-up's balanceAmount when it is created, topped up, edited or ended. The talent pool reads
 * other companies' applications, and chat lookups read the company's own. Group notices reach one
 * job's applicants and are capped at NOTICES_PER_DAY per job, counted by the date prefix of
 * State.now().
 */
final class ServiceApi {
    /** Group notices a job may send per day. */
    static final int NOTICES_PER_DAY = 3;

    private final State st;
    private final ApplyApi applies;

    ServiceApi(ApiServer s, ApplyApi applies) {
        st = s.state;
        this.applies = applies;
        // ---- the account holder's real-name check: face recognition needs a phone, so it goes to manual review ----
        String face = "companyCenter/company/face/";
        s.on(face + "entryJudgment", r -> {
            r.account();
            return null;
        });
        s.on(face + "identity/authentication", r -> {
            Rec acc = r.account();
            acc.put("realName", r.need("realName"));
            acc.put("cardNo", r.need("cardNo"));
            return new Rec().with("authenticate", true).with("pass", false).with("popup", null).with("toast", "请完成人脸识别");
        });
        s.on(face + "identity/faceRecognition", r -> {
            r.account();
            return new Rec().with("isJumpingArtificial", true).with("residualNumber", 0).with("tip", "人脸识别不可用，请提交人工审核");
        });
        s.on(face + "audits/submit", r -> accountAudit(r));
        s.on("companyCenter/companyApp/verifyIDInformation", r -> {
            Rec acc = r.account();
            acc.put("realName", r.get("realName", r.get("name")));
            acc.put("cardNo", r.get("cardNo", r.get("idCard")));
            return null;
        });
        s.on("companyCenter/companyApp/account/audit/submit", r -> accountAudit(r));
        s.on("_stub/account/audit", r -> {
            Rec acc = st.accountByMobile(r.need("mobile"));
            if (acc == null) {
                throw new ApiError("账号不存在");
            }
            // The personal centre's accountAuditStatus: 0 none, 1 verified, 2 in review, 3 failed.
            acc.put("accountAudit", "false".equals(r.get("pass")) ? 3 : 1);
            acc.put("accountAuditFailReason", "false".equals(r.get("pass")) ? r.get("reason", "资料不清晰") : null);
            return acc.get("accountAudit");
        });
        // Zhima credit needs the Alipay app: not passed.
        for (String p : new String[]{"companyCenter/companyApp/certify/get/data", "accountCenter/zmxy/certify/get/data",
                "accountCenter/zmxy/certify/submit/certify"}) {
            s.on(p, r -> {
                Rec acc = r.account();
                return new Rec().with("passed", 0).with("certName", acc.get("realName")).with("certNo", acc.get("cardNo"))
                        .with("passedReason", "请在支付宝中完成芝麻认证").with("bottomBody", new ArrayList<String>());
            });
        }
        s.on("companyCenter/companyApp/recruit/submit", r -> {
            Rec acc = r.account();
            acc.take(r, "userName", "position");
            return "提交成功";
        });
        s.on("companyCenter/companyApp/wx/unbind", r -> {
            boolean bound = r.account().remove("wxName") != null;
            return new Rec().with("success", true).with("isUnbind", bound);
        });
        s.on("companyCenter/companyApp/apply/cash/refund", r -> {
            r.company();
            throw new ApiError("没有可退的保证金");
        });

        // ---- speed-up cards: bought (paid card orders), each used once to speed a job up for a day ----
        speedCards(s);
        s.on("companyCenter/point/card/home", r -> new Rec().with("cardConfigId", 1).with("fixConfigs", java.util.Arrays.asList(100, 200, 500))
                .with("memberAmount", r.company().num("pointBalance")).with("rate", 1));
        // apiVersion 2 is the set screen's points quote; without it, the speed-up card check
        s.on("prometheus/jobSpeed/preSpeed", r -> "2".equals(r.get("apiVersion")) ? speedQuote(r) : new Rec().with("cardEnough", r.company().num("expediteCardCount") > 0)
                .with("cardCount", r.company().num("expediteCardCount")));
        jobSpeed(s);
        speedSet(s);
        // The speed-set switch and rate: no speed-up cards are in use, so the rate stays and nothing is shown.
        s.on("prometheus/jobSpeed/switch", r -> {
            r.company();
            return new Rec().with("exchangeSwitch", false).with("showJobListIcon", false);
        });
        s.on("prometheus/jobSpeed/cardRate/adjust", r -> {
            r.company();
            return new Rec().with("rate", ValueAddApi.EXCHANGE_RATE).with("currentRate", ValueAddApi.EXCHANGE_RATE).with("showEd", 0);
        });
        // when the company's latest speed-up started; none before its first
        s.on("prometheus/jobSpeed/lastSpeedSuccessTime", r -> {
            long co = r.company().id();
            Long last = null;
            for (Rec sp : speeds.values()) {
                long start = ((Number) sp.get("startTime")).longValue();
                if (sp.num("companyId") == co && (last == null || start > last)) {
                    last = start;
                }
            }
            return last;
        });
        speedResults(s);

        // ---- recommended talent: the pool is the seekers who applied to other companies ----
        s.on("companyCenter/recommend/candidate/rights", r -> new Rec().with("hasRight", false).with("count", 0));
        // companyCenter/recommend/candidate/effect: ApplyApi (the seen-me chart)
        // companyCenter/recommend/candidate/seeMe/list: ApplyApi (the seekers who opened the jobs)
        s.on("companyCenter/recommend/communication/V2", r -> {
            r.company();
            throw new ApiError("暂无可沟通的推荐人才");
        });
        // the talent pool: seekers who applied to other companies' jobs (one entry per phone number)
        s.on("accountCenter/user/recommend/list", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec a : talent(r.company())) {
                out.add(recommend(a));
            }
            return new Rec().with("recommends", out).with("tips", out.isEmpty() ? "暂无推荐人才" : null);
        });
        s.on("accountCenter/user/recommend/detail", r -> {
            long id = r.needId("accountId");
            for (Rec a : talent(r.company())) {
                if (a.num("userId") == id) {
                    Rec edu = new Rec().with("schoolName", a.get("schoolName")).with("startYear", 0).with("major", null);
                    return new Rec().with("recommend", recommend(a)).with("resume", new Rec().with("name", a.get("userName"))
                            .with("authenticated", false).with("introduction", a.get("userRemark")).with("tags", null)
                            .with("userEducation", edu).with("userImages", new ArrayList<Rec>()));
                }
            }
            throw new ApiError("人才不存在");
        });
        s.on("companyCenter/recruitment/problem/option", r -> new ArrayList<Rec>());
        s.on("companyCenter/member/keynoteCity", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec t : State.TOWNS) {
                out.add(new Rec().with("townId", t.get("townId")).with("townName", t.get("townName")));
            }
            return out;
        });
        s.on("companyCenter/member/industry/list", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec i : State.INDUSTRIES) {
                out.add(new Rec().with("id", i.get("key")).with("key", i.get("key")).with("name", i.get("value")).with("value", i.get("value"))
                        .with("selected", i.str("key").equals(r.company().str("industry"))));
            }
            return out;
        });
        s.on("companyCenter/member/industry/add", r -> {
            Rec co = r.company();
            co.put("industry", r.get("industryId", r.get("id", r.get("industry"))));
            return new Rec().with("realPublishPartJob", !State.where(st.jobs, j -> j.num("companyId") == co.id()).isEmpty());
        });

        // ---- chats with candidates ----
        s.on("companyCenter/communication/member", r -> {
            // the candidate detail's chat gate: verified company with a job, then membership
            Rec co = r.company();
            long user = r.needId("userAccountId");
            Rec out = new Rec().with("isMember", co.num("memberType") > 0 ? 1 : 0).with("memberType", co.num("memberType")).with("isHighest", 0);
            if (co.num("authState") != 3) {
                return out.with("resultsEnum", "GUIDE_POST").with("certification", co.num("authState") == 2 ? 1 : 0)
                        .with("msg", co.num("authState") == 2 ? "公司认证审核中" : "请先完成公司认证");
            }
            if (State.where(st.jobs, j -> j.num("companyId") == co.id()).isEmpty()) {
                return out.with("resultsEnum", "GUIDE_POST").with("certification", 2).with("msg", "发布职位后可与人才沟通");
            }
            if (co.num("memberType") <= 0) {
                return out.with("resultsEnum", "NO_MEMBERSHIP").with("msg", "开通会员后可与推荐人才直接沟通");
            }
            return out.with("resultsEnum", "START_COMMUNICATION").with("imAccountVO", new Rec().with("accountId", user).with("type", 1)
                    .with("yunxinId", "u" + user).with("tengxunId", "u" + user));
        });
        s.on("companyCenter/communication/part/user", r -> {
            Rec co = r.company();
            // msg is the label of the detail's chat button
            return new Rec().with("isCommunication", co.num("authState") == 3).with("msg", "立即沟通");
        });
        s.on("companyCenter/communication/getCompanyImConversationBindInfo", r -> {
            Rec a = byImAccount(r, r.need("tencentImAccount"));
            return a == null ? null : new Rec().with("partJobApplyId", a.id()).with("partJobId", a.get("partJobId")).with("userId", a.get("userId"));
        });
        s.on("jobApplyCenter/im/partJobApply/getApply/yunxinAccount", r -> {
            Rec a = byImAccount(r, r.need("userTxIMAccount"));
            return a == null ? null : applies.item(a);
        });
        s.on("imCenter/company/app/getRecentThirtyDaysJobApplyStatus", r -> {
            Rec a = byImAccount(r, r.get("studentTxImId", r.get("toTengxunAccountId", r.get("tencentImAccount", ""))));
            return new Rec().with("hasApply", a != null).with("jobApplyStatus", a != null).with("status", a == null ? null : a.get("status"));
        });

        // ---- queues and group notices of a job's applicants ----
        s.on("jobApplyCenter/applyCompanyApp/partJobWaitNumber", r -> queue(r, jobOf(r)));
        s.on("jobApplyCenter/applyCompanyApp/partJobWaitNumberList", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec job : State.where(st.jobs, j -> j.num("companyId") == r.company().id())) {
                out.add(queue(r, job));
            }
            return out;
        });
        // The group send of the jobs module (JobGroupSendActivity) names the applicants by the app's status codes
        // ("30,50") and a type (1 all, 2 not yet notified, 3 already notified): count is everyone in those states,
        // noticeCount the ones the send reaches. Without a status the older single internal status is meant.
        s.on("jobApplyCenter/im/countNoticeData", r -> {
            Rec job = jobOf(r);
            int n = 0, noticed = 0;
            for (Rec a : st.applies.values()) {
                if (a.num("partJobId") == job.id() && inNoticeStatus(r, a)) {
                    n++;
                    if (noticeTarget(r, a)) {
                        noticed++;
                    }
                }
            }
            return new Rec().with("count", n).with("noticeCount", noticed);
        });
        s.on("jobApplyCenter/im/partJobId/noticeNumber", r -> {
            Rec job = jobOf(r);
            int sent = noticesToday(job);
            return new Rec().with("availableNotice", Math.max(0, NOTICES_PER_DAY - sent)).with("sendNotice", sent).with("count", NOTICES_PER_DAY);
        });
        // SMS to chosen applicants of a job (the older group message screen): who can be reached, and the send.
        s.on("jobApplyCenter/applyCompanyApp/sendMsg/list", r -> {
            Rec job = jobOf(r);
            List<Rec> all = new ArrayList<>();
            for (Rec a : st.applies.values()) {
                if (a.num("partJobId") == job.id() && a.get("mobile") != null) {
                    all.add(new Rec().with("partJobApplyId", String.valueOf(a.id())).with("userId", a.str("userId"))
                            .with("userUuid", a.str("userId")).with("userName", a.get("userName")).with("mobile", a.get("mobile"))
                            .with("schoolName", a.get("schoolName")).with("userLogo", null)
                            .with("sex", State.kv(a.get("userSex"), "2".equals(a.str("userSex")) ? "女" : "男")));
                }
            }
            int pageNum = r.intOf("pageNum", 1);
            int pageSize = r.intOf("pageSize", 20);
            return new Rec().with("pageNum", pageNum).with("pageSize", pageSize).with("totalCount", all.size())
                    .with("results", State.page(all, pageNum, pageSize));
        });
        s.on("jobApplyCenter/applyCompanyApp/sendMsg", r -> {
            String message = r.need("message");
            List<String> users = java.util.Arrays.asList(r.need("userUuids").split(","));
            int n = 0;
            for (Rec a : st.applies.values()) {
                if (a.num("companyId") == r.company().id() && users.contains(a.str("userId"))) {
                    a.put("lastSms", message);
                    n++;
                }
            }
            if (n == 0) {
                throw new ApiError("还未选择需要发送的应聘者");
            }
            return n;
        });
        s.on("jobApplyCenter/im/groupNotice", r -> {
            Rec job = jobOf(r);
            if (noticesToday(job) >= NOTICES_PER_DAY) {
                throw new ApiError("今日群发次数已用完");
            }
            List<Rec> to = new ArrayList<>();
            for (Rec a : st.applies.values()) {
                if (a.num("partJobId") == job.id() && inNoticeStatus(r, a) && noticeTarget(r, a)) {
                    to.add(a);
                }
            }
            int n = to.size();
            for (Rec a : to) {
                a.put("notified", State.now());
            }
            if (n == 0) {
                throw new ApiError("没有可通知的人");
            }
            @SuppressWarnings("unchecked")
            List<String> sent = (List<String>) job.computeIfAbsent("notices", k -> new ArrayList<String>());
            sent.add(State.now());
            job.put("lastNotice", r.get("content", r.get("msg", r.get("message"))));
            return null;
        });
    }

    /** The applicant is in one of the request's app status codes ("30,50"), or in its single internal status. */
    private static boolean inNoticeStatus(Req r, Rec a) {
        String codes = r.get("status");
        if (codes == null || !codes.contains(",") && r.intOf("status", 0) < 10) {
            return a.num("status") == r.intOf("status", ApplyApi.PASSED);
        }
        return java.util.Arrays.asList(codes.split(",")).contains(String.valueOf(ApplyApi.APP_STATUS[a.num("status")]));
    }

    /** Type 2 reaches those not yet notified, 3 those already notified, anything else everyone. */
    private static boolean noticeTarget(Req r, Rec a) {
        int type = r.intOf("type", 1);
        return type == 2 ? a.get("notified") == null : type != 3 || a.get("notified") != null;
    }

    private Object accountAudit(Req r) {
        Rec acc = r.account();
        for (ApiServer.Upload u : r.files.values()) {
            acc.put("auditImage", r.store(u));
        }
        acc.put("accountAudit", 2);
        return null;
    }

    /** Seekers who applied to another company's jobs, the latest application per phone number. */
    private List<Rec> talent(Rec co) {
        java.util.Map<String, Rec> byMobile = new java.util.LinkedHashMap<>();
        for (Rec a : st.applies.values()) {
            if (a.num("companyId") != co.id()) {
                byMobile.put(a.str("mobile"), a);
            }
        }
        return new ArrayList<>(byMobile.values());
    }

    private Rec recommend(Rec a) {
        int applied = State.where(st.applies, o -> a.str("mobile").equals(o.str("mobile"))).size();
        return new Rec().with("accountId", a.get("userId")).with("name", a.get("userName")).with("sex", Integer.parseInt(a.str("userSex")))
                .with("age", 0).with("educationType", 0).with("profession", a.get("schoolName") == null ? 2 : 1).with("recommendType", 0)
                .with("imAccountNum", 0).with("accessJobNum", applied).with("recommendReason", 0).with("timeDesc", "最近活跃")
                .with("distance", null).with("address", null).with("headImg", null);
    }

    private Rec byImAccount(Req r, String imAccount) {
        long co = r.company().id();
        Rec found = null;
        for (Rec a : st.applies.values()) {
            if (a.num("companyId") == co && imAccount.equals("u" + a.get("userId"))) {
                found = a;
            }
        }
        return found;
    }

    private Rec jobOf(Req r) {
        Rec job = st.jobs.get(r.needId("partJobId"));
        if (job == null || job.num("companyId") != r.company().id()) {
            throw new ApiError("职位不存在");
        }
        return job;
    }

    private Rec queue(Req r, Rec job) {
        return new Rec().with("partJobId", job.id()).with("partJobName", job.get("title"))
                .with("number", ApplyApi.count(st, job, ApplyApi.APPLYING)).with("isFilter", false);
    }

    private static int noticesToday(Rec job) {
        String today = State.now().substring(0, 10);
        int n = 0;
        for (Object t : (List<?>) job.getOrDefault("notices", new ArrayList<String>())) {
            if (String.valueOf(t).startsWith(today)) {
                n++;
            }
        }
        return n;
    }

    // ---- job speed-ups paid with point cards (pointBalance): one per job, its points held in balanceAmount ----
    private final java.util.Map<Long, Rec> speeds = new java.util.LinkedHashMap<>();

    private void jobSpeed(ApiServer s) {
        s.on("prometheus/jobSpeed/list", r -> {
            Rec co = r.company();
            List<Rec> out = new ArrayList<>();
            for (Rec job : State.where(st.jobs, j -> j.num("companyId") == co.id())) {
                Rec sp = speedOf(job.id());
                out.add(new Rec().with("partJobId", job.id()).with("title", job.get("title"))
                        .with("speedId", sp == null ? 0 : sp.id()).with("speedStatus", sp == null ? 0 : sp.num("status"))
                        .with("speedType", sp == null ? 0 : sp.num("speedType"))
                        .with("targetAmount", sp == null ? 0 : sp.num("targetAmount")).with("balanceAmount", sp == null ? 0 : sp.num("balanceAmount"))
                        .with("todayExpPv", viewsBetween(job, dayStart(System.currentTimeMillis()), Long.MAX_VALUE)).with("todayApplyNum", sp == null ? 0 : State.where(st.applies, a -> a.num("partJobId") == job.id()).size()));
            }
            return new Rec().with("results", State.page(out, r.intOf("pageNum", 1), r.intOf("pageSize", 20))).with("totalCount", out.size());
        });
        // a new speed-up takes its target from the point balance, as much as there is; short of it, it waits paused
        s.on("prometheus/jobSpeed/speed", r -> {
            Rec co = r.company();
            Rec job = st.jobs.get(r.needId("partJobId"));
            if (job == null || job.num("companyId") != co.id()) {
                throw new ApiError("职位不存在");
            }
            if (speedOf(job.id()) != null) {
                throw new ApiError("该职位已在加速中");
            }
            int target = r.intOf("targetAmount", 0);
            if (target <= 0) {
                throw new ApiError("请设置加速目标");
            }
            int taken = Math.min(target, co.num("pointBalance"));
            co.put("pointBalance", co.num("pointBalance") - taken);
            Rec sp = st.add(speeds);
            sp.with("companyId", co.id()).with("jobId", job.id()).with("speedType", r.intOf("speedType", 1)).with("targetAmount", target)
                    .with("balanceAmount", taken).with("status", taken < target ? 2 : 1).with("startTime", System.currentTimeMillis());
            speedSettings(sp, r);
            openRun(sp);
            return null;
        });
        s.on("prometheus/jobSpeed/preAddSpeedAmount", r -> {
            Rec sp = ownSpeed(r);
            return new Rec().with("needPayPoint", sp.num("targetAmount") - sp.num("balanceAmount"))
                    .with("balanceAmount", r.company().num("pointBalance")).with("targetAmount", sp.num("targetAmount"));
        });
        // adding the missing points needs them in the balance (7065: recharge first)
        s.on("prometheus/jobSpeed/addSpeedAmount", r -> {
            Rec sp = ownSpeed(r);
            Rec co = r.company();
            int need = sp.num("targetAmount") - sp.num("balanceAmount");
            if (co.num("pointBalance") < need) {
                throw new ApiError(7065, "点卡余额不足，请先充值");
            }
            co.put("pointBalance", co.num("pointBalance") - need);
            sp.with("balanceAmount", sp.num("targetAmount")).with("status", 1);
            openRun(sp);
            return null;
        });
        s.on("prometheus/jobSpeed/start", r -> {
            Rec sp = ownSpeed(r);
            if (sp.num("balanceAmount") < sp.num("targetAmount")) {
                throw new ApiError(7066, "职位点卡不足，请追加点卡");
            }
            sp.put("status", 1);
            openRun(sp);
            return null;
        });
        s.on("prometheus/jobSpeed/suspend", r -> {
            ownSpeed(r).put("status", 2);
            closeRun(ownSpeed(r));
            return null;
        });
        // ending gives the held points back to the balance
        s.on("prometheus/jobSpeed/end", r -> {
            Rec sp = ownSpeed(r);
            Rec co = r.company();
            co.put("pointBalance", co.num("pointBalance") + sp.num("balanceAmount"));
            closeRun(sp);
            speeds.remove(sp.id());
            return null;
        });
        // a job's "accelerate" (JobPageV2Fragment): where to go, as a jump: the H5 speed-up page of the job
        // (M_HOST "mine/#/point/..."), its detail when the job is sped up, else the page that sets one up
        s.on("prometheus/job/speedStatus", r -> {
            Rec job = st.jobs.get(r.needId("partJobId"));
            if (job == null || job.num("companyId") != r.company().id()) {
                throw new ApiError("职位不存在");
            }
            Rec sp = speedOf(job.id());
            String url = s.baseUrl() + (sp == null ? "mine/#/point/config/index?partJobId=" + job.id()
                    : "mine/#/point/exposureSpeed/detail/index?partJobId=" + job.id() + "&speedId=" + sp.id());
            return new Rec().with("jumpKey", "COMPANY_STATIC_PAGE")
                    .with("param", new com.google.gson.Gson().toJson(java.util.Collections.singletonList(new Rec().with("key", "targetUrl").with("value", url))));
        });
    }

    // ---- the set screen: its config, the points quote, a speed-up's settings and their edit ----
    static final int APPLY_POINTS = 10;
    static final double RATE_MIN = 1, RATE_MAX = 5, RATE_RECOMMEND = 2;

    private void speedSet(ApiServer s) {
        // apply speed-up by default; an online job (mode 2) is sped up by target PV with quick picks
        s.on("prometheus/jobSpeed/speedConfig", r -> {
            Rec co = r.company();
            Rec job = st.jobs.get(r.needId("partJobId"));
            if (job == null || job.num("companyId") != co.id()) {
                throw new ApiError("职位不存在");
            }
            Rec sp = r.get("speedId") == null ? null : speeds.get(r.needId("speedId"));
            long now = System.currentTimeMillis();
            Rec rate = new Rec().with("min", RATE_MIN).with("max", RATE_MAX).with("recommend", RATE_RECOMMEND);
            Rec cfg = new Rec().with("title", job.get("title")).with("payType", sp == null ? 2 : sp.num("payType"))
                    .with("client_beginTime", new Rec().with("type", 1).with("time", now)).with("client_endTime", new Rec().with("type", 1).with("time", now))
                    .with("preSpeedApply", new Rec().with("hintAmount", java.util.Arrays.asList(10, 20, 50, 100)).with("defaultApplyNumber", 10)
                            .with("showDefault", true).with("maxTargetApplyTotal", 500).with("rate", APPLY_POINTS))
                    .with("applySpeedRate", rate).with("pvSpeedRate", rate).with("preSpeedPv", new Rec().with("defaultPv", 10000));
            if ("2".equals(String.valueOf(job.get("mode")))) {
                cfg.with("payType", 1).with("onlinePreSpeedPv", new Rec().with("hintAmount", java.util.Arrays.asList(5000, 10000, 20000, 50000, 100000))
                        .with("defaultPv", 10000).with("tips", "线上职位按曝光量加速，未达成部分可全额退还"));
            }
            return cfg;
        });
        s.on("prometheus/jobSpeed/getById", r -> {
            Rec sp = speeds.get(r.needId("id"));
            if (sp == null || sp.num("companyId") != r.company().id()) {
                throw new ApiError("加速不存在");
            }
            double rate = ((Number) sp.getOrDefault("rate", 0.0)).doubleValue();
            return new Rec().with("id", sp.id()).with("jobId", sp.get("jobId")).with("speedType", sp.num("speedType")).with("payType", sp.num("payType"))
                    .with("startType", sp.num("startType")).with("startTime", sp.get("startTime")).with("endType", sp.num("endType")).with("endTime", sp.get("endTime"))
                    .with("targetAmount", sp.num("targetAmount")).with("balanceAmount", sp.num("balanceAmount")).with("status", sp.num("status"))
                    .with("targetPvTotal", sp.num("targetPvTotal")).with("targetApplyTotal", sp.num("targetApplyTotal"))
                    .with("rate", rate).with("applyPrice", applyPrice(rate));
        });
        // an edit costs the new price less the current target; short of points: 7066 (apply) / 7065 (exposure), recharge first
        s.on("prometheus/jobSpeed/speedEdit", r -> {
            Rec co = r.company();
            Rec sp = speeds.get(r.needId("speedId"));
            if (sp == null || sp.num("companyId") != co.id()) {
                throw new ApiError("加速不存在");
            }
            int total = price(r);
            if (total <= 0) {
                throw new ApiError("请设置加速目标");
            }
            int extra = total - sp.num("targetAmount");
            if (extra > co.num("pointBalance")) {
                throw new ApiError(r.intOf("payType", 1) == 2 ? 7066 : 7065, "点卡余额不足，本次修改需" + extra + "点卡，请先充值");
            }
            // a lower target gives back what the speed-up holds above it
            int taken = extra >= 0 ? extra : -Math.min(-extra, sp.num("balanceAmount"));
            co.put("pointBalance", co.num("pointBalance") - taken);
            sp.with("targetAmount", total).with("balanceAmount", sp.num("balanceAmount") + taken);
            speedSettings(sp, r);
            return new Rec().with("alertCode", 0).with("balanceAmount", sp.num("balanceAmount"));
        });
    }

    private static int applyPrice(double rate) {
        return (int) Math.round(APPLY_POINTS * rate);
    }

    /** The price of the asked target: applicants x points per applicant (payType 2), or one point per 100 PV. */
    private static int price(Req r) {
        if (r.intOf("payType", 1) == 2) {
            return r.intOf("speedNumber", 0) * applyPrice(Double.parseDouble(r.get("applyRate", "0")));
        }
        return (r.intOf("targetPvTotal", r.intOf("pv", 0)) + 99) / 100;
    }

    /** The quote: for a new speed-up its price, for an edit (speedId) what the change adds. */
    private Rec speedQuote(Req r) {
        Rec co = r.company();
        int total = price(r);
        Rec sp = r.get("speedId") == null ? null : speeds.get(r.needId("speedId"));
        double rate = Double.parseDouble(r.get("applyRate", "0"));
        return new Rec().with("targetAmount", Math.max(0, sp == null ? total : total - sp.num("targetAmount"))).with("memberAmount", co.num("pointBalance"))
                .with("applyPrice", applyPrice(rate)).with("outPrince", applyPrice(rate)).with("isOutPrinceWarnings", rate > RATE_RECOMMEND);
    }

    /** The way, targets, start and end a new or edited speed-up was set with. */
    private static void speedSettings(Rec sp, Req r) {
        sp.with("payType", r.intOf("payType", 1)).with("targetPvTotal", r.intOf("targetPvTotal", 0))
                .with("targetApplyTotal", r.intOf("speedNumber", 0)).with("rate", Double.parseDouble(r.get("applyRate", "0")))
                .with("startType", r.intOf("startType", 1)).with("endType", r.intOf("endType", 1));
        if (r.get("startTime") != null) {
            sp.with("startTime", Long.parseLong(r.get("startTime")));
        }
        sp.with("endTime", r.get("endTime") == null ? sp.get("startTime") : Long.parseLong(r.get("endTime")));
    }

    private Rec speedOf(long jobId) {
        List<Rec> l = State.where(speeds, x -> x.num("jobId") == jobId);
        return l.isEmpty() ? null : l.get(0);
    }

    private Rec ownSpeed(Req r) {
        Rec sp = speeds.get(r.needId("id"));
        if (sp == null || sp.num("companyId") != r.company().id()) {
            throw new ApiError("加速不存在");
        }
        return sp;
    }

    // ---- speed-up results: a job's exposures (each time the platform shows it to a seeker) and its speed-up runs (from each start to the pause or end), by 5 minutes, by day and by hour ----
    private static final long FIVE_MINUTES = 5 * 60 * 1000L, DAY = 24 * 3600 * 1000L;
    private final List<Rec> runs = new ArrayList<>();

    private void speedResults(ApiServer s) {
        // the platform shows a job to a seeker (at time, ms, if given)
        s.on("_stub/job/view", r -> {
            Rec job = st.jobs.get(r.needId("partJobId"));
            if (job == null) {
                throw new ApiError("职位不存在");
            }
            long t = r.get("time") == null ? System.currentTimeMillis() : Long.parseLong(r.get("time"));
            views(job).add(t);
            job.put("viewCount", job.num("viewCount") + 1);
            return views(job).size();
        });
        // one day's exposures in 5-minute steps, each step named by its end, from the first exposure to the last
        s.on("prometheus/jobSpeedDataCountDay/speedPvMinutes", r -> {
            Rec job = ownJob(r);
            long day = r.get("date") == null ? dayStart(System.currentTimeMillis()) : parseDay(r.get("date"));
            List<Long> times = new ArrayList<>();
            for (long t : views(job)) {
                if (t >= day && t < day + DAY) {
                    times.add(t);
                }
            }
            List<Rec> out = new ArrayList<>();
            if (times.isEmpty()) {
                return out;
            }
            java.util.Collections.sort(times);
            long last = times.get(times.size() - 1);
            for (long end = (times.get(0) / FIVE_MINUTES + 1) * FIVE_MINUTES; end - FIVE_MINUTES <= last; end += FIVE_MINUTES) {
                int pv = 0;
                for (long t : times) {
                    if (t >= end - FIVE_MINUTES && t < end) {
                        pv++;
                    }
                }
                out.add(new Rec().with("date", Long.parseLong(fmt("yyyyMMdd", end))).with("time", fmt("HH:mm", end)).with("pv", pv));
            }
            return out;
        });
        // the last 14 days' exposures, from the first day with exposures or a run; a day with a run is highlighted
        s.on("prometheus/jobSpeedDataCountDay/speedPvDay", r -> {
            Rec job = ownJob(r);
            long today = dayStart(System.currentTimeMillis());
            long first = today;
            for (long t : views(job)) {
                first = Math.min(first, dayStart(t));
            }
            for (Rec run : jobRuns(job)) {
                first = Math.min(first, dayStart(((Number) run.get("startTime")).longValue()));
            }
            List<Rec> out = new ArrayList<>();
            if (views(job).isEmpty() && jobRuns(job).isEmpty()) {
                return out;
            }
            for (long day = Math.max(first, today - 13 * DAY); day <= today; day = dayStart(day + DAY + 3600 * 1000L)) {
                boolean sped = false;
                for (Rec run : jobRuns(job)) {
                    long end = ((Number) run.get("endTime")).longValue();
                    sped |= ((Number) run.get("startTime")).longValue() < day + DAY && (end == 0 || end >= day);
                }
                out.add(new Rec().with("date", Long.parseLong(fmt("yyyyMMdd", day))).with("pv", viewsBetween(job, day, day + DAY))
                        .with("highlight", sped));
            }
            return out;
        });
        // the last 7 days' exposures by hour
        s.on("prometheus/jobSpeedDataCountDay/speedPvList", r -> {
            Rec job = ownJob(r);
            List<Rec> out = new ArrayList<>();
            long today = dayStart(System.currentTimeMillis());
            for (long day = today - 6 * DAY; day <= today; day += DAY) {
                long d = dayStart(day + 3600 * 1000L);
                List<Rec> hours = new ArrayList<>();
                for (long h = d; h < d + DAY; h += 3600 * 1000L) {
                    int pv = viewsBetween(job, h, h + 3600 * 1000L);
                    if (pv > 0) {
                        hours.add(new Rec().with("hours", fmt("HH:00", h)).with("pv", pv));
                    }
                }
                out.add(new Rec().with("time", fmt("yyyy-MM-dd", d)).with("pvList", hours));
            }
            return out;
        });
        s.on("prometheus/jobSpeed/speedHistoryList", r -> {
            Rec job = ownJob(r);
            List<Rec> all = new ArrayList<>();
            for (Rec run : jobRuns(job)) {
                long start = ((Number) run.get("startTime")).longValue(), end = ((Number) run.get("endTime")).longValue();
                long to = end == 0 ? System.currentTimeMillis() : end;
                all.add(0, new Rec().with("speedType", run.get("speedType")).with("startTime", fmt("yyyy-MM-dd HH:mm", start))
                        .with("endTime", end == 0 ? "" : fmt("yyyy-MM-dd HH:mm", end)).with("amount", run.get("targetAmount"))
                        .with("timeTotal", (to - start) / 60000).with("pvTotal", viewsBetween(job, start, to))
                        .with("targetAmount", run.get("targetAmount")).with("balanceAmount", run.get("balanceAmount")));
            }
            int pageNum = r.intOf("pageNum", 1), pageSize = r.intOf("pageSize", 20);
            return new Rec().with("results", State.page(all, pageNum, pageSize)).with("totalCount", all.size())
                    .with("pageNum", pageNum).with("isEnd", pageNum * pageSize >= all.size());
        });
        s.on("prometheus/jobSpeed/speedDataDetail", r -> {
            Rec job = ownJob(r);
            int pv = views(job).size();
            int apply = State.where(st.applies, a -> a.num("partJobId") == job.id()).size();
            Rec sp = speedOf(job.id());
            List<Rec> records = new ArrayList<>();
            for (Rec run : jobRuns(job)) {
                records.add(new Rec().with("speedId", run.get("speedId")).with("jobId", job.id())
                        .with("startTime", String.valueOf(run.get("startTime"))).with("endTime", String.valueOf(run.get("endTime")))
                        .with("startPv", run.get("startPv")).with("endPv", run.get("endPv")));
            }
            return new Rec().with("title", job.get("title")).with("totalPv", pv).with("totalApplyNum", apply)
                    .with("conversionRate", (pv == 0 ? 0 : apply * 100 / pv) + "%").with("speedRecordList", records)
                    .with("speedInfoVO", sp == null ? null : new Rec().with("id", sp.id()).with("jobId", job.id()).with("status", sp.num("status"))
                            .with("speedType", sp.num("speedType")).with("targetAmount", sp.num("targetAmount"))
                            .with("balanceAmount", sp.num("balanceAmount")).with("amount", sp.num("targetAmount"))
                            .with("startTime", fmt("yyyy-MM-dd HH:mm", ((Number) sp.get("startTime")).longValue()))
                            .with("pvTotal", viewsBetween(job, ((Number) sp.get("startTime")).longValue(), Long.MAX_VALUE)));
        });
    }

    /** A speed-up that runs gets a run from now until it is paused or ended. */
    private void openRun(Rec sp) {
        if (sp.num("status") != 1 || openRunOf(sp) != null) {
            return;
        }
        Rec job = st.jobs.get((long) sp.num("jobId"));
        runs.add(new Rec().with("speedId", sp.id()).with("jobId", job.id()).with("speedType", sp.num("speedType"))
                .with("targetAmount", sp.num("targetAmount")).with("balanceAmount", sp.num("balanceAmount"))
                .with("startTime", System.currentTimeMillis()).with("endTime", 0L).with("startPv", views(job).size()).with("endPv", 0));
    }

    private void closeRun(Rec sp) {
        Rec run = openRunOf(sp);
        if (run != null) {
            run.with("endTime", System.currentTimeMillis()).with("endPv", views(st.jobs.get((long) sp.num("jobId"))).size());
        }
    }

    private Rec openRunOf(Rec sp) {
        for (Rec run : runs) {
            if (((Number) run.get("speedId")).longValue() == sp.id() && ((Number) run.get("endTime")).longValue() == 0) {
                return run;
            }
        }
        return null;
    }

    private List<Rec> jobRuns(Rec job) {
        List<Rec> out = new ArrayList<>();
        for (Rec run : runs) {
            if (((Number) run.get("jobId")).longValue() == job.id()) {
                out.add(run);
            }
        }
        return out;
    }

    private Rec ownJob(Req r) {
        Rec job = st.jobs.get(r.needId("partJobId"));
        if (job == null || job.num("companyId") != r.company().id()) {
            throw new ApiError("职位不存在");
        }
        return job;
    }

    private final java.util.Map<Long, List<Long>> jobViews = new java.util.HashMap<>();

    private List<Long> views(Rec job) {
        return jobViews.computeIfAbsent(job.id(), k -> new ArrayList<>());
    }

    private int viewsBetween(Rec job, long from, long to) {
        int n = 0;
        for (long t : views(job)) {
            if (t >= from && t < to) {
                n++;
            }
        }
        return n;
    }

    private static String fmt(String pattern, long t) {
        return new java.text.SimpleDateFormat(pattern).format(new java.util.Date(t));
    }

    private static long dayStart(long t) {
        return parseDay(fmt("yyyyMMdd", t));
    }

    private static long parseDay(String yyyyMMdd) {
        try {
            return new java.text.SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd).getTime();
        } catch (java.text.ParseException e) {
            throw new ApiError("参数date有误");
        }
    }

    // ---- speed-up cards (expediteCardCount): one card speeds a job up for 24 hours ----
    private void speedCards(ApiServer s) {
        s.on("companyCenter/expedite/card/home", r -> {
            int count = r.company().num("expediteCardCount");
            List<Rec> cards = new ArrayList<>();
            if (count > 0) {
                cards.add(new Rec().with("cardConfigId", 1).with("operationType", 1).with("cardName", "职位加速卡").with("cardCount", count)
                        .with("subHead", "每张加速一个职位24小时"));
            }
            return new Rec().with("topImage", null).with("expediteCardListVOList", cards);
        });
        // the cards to choose from: one right per card held
        s.on("companyCenter/expedite/card/init", r -> {
            int count = r.company().num("expediteCardCount");
            List<Rec> cards = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                cards.add(new Rec().with("expediteRightsId", i).with("cardName", "职位加速卡").with("cardDeadLine", "长期有效")
                        .with("subHead", "加速24小时"));
            }
            return new Rec().with("cardEnough", count > 0).with("reportEnough", true).with("expediteCards", cards)
                    .with("desc", java.util.Arrays.asList("加速期间职位优先展示给求职者", "每张加速卡加速一个职位24小时"));
        });
        s.on("companyCenter/expedite/card/use", r -> {
            Rec co = r.company();
            Rec job = st.jobs.get(r.needId("jobId"));
            if (job == null || job.num("companyId") != co.id()) {
                throw new ApiError("职位不存在");
            }
            int right = r.intOf("expediteRightsId", 0);
            if (right < 1 || right > co.num("expediteCardCount")) {
                throw new ApiError("加速卡不足，请先购买");
            }
            if (cardSpeedEnd(job) > System.currentTimeMillis()) {
                throw new ApiError("该职位已在加速中");
            }
            co.put("expediteCardCount", co.num("expediteCardCount") - 1);
            cardSpeeds.put(job.id(), System.currentTimeMillis() + DAY);
            return null;
        });
        // the company's jobs with their card speed-up
        s.on("prometheus/speedCard/list", r -> {
            Rec co = r.company();
            List<Rec> out = new ArrayList<>();
            for (Rec job : State.where(st.jobs, j -> j.num("companyId") == co.id())) {
                boolean sped = cardSpeedEnd(job) > System.currentTimeMillis();
                out.add(new Rec().with("jobId", job.id()).with("title", job.get("title"))
                        .with("todayExpPv", String.valueOf(viewsBetween(job, dayStart(System.currentTimeMillis()), Long.MAX_VALUE)))
                        .with("viewNum", String.valueOf(views(job).size()))
                        .with("entryCount", State.where(st.applies, a -> a.num("partJobId") == job.id()).size())
                        .with("speedType", sped ? 1 : 0).with("endSpeedTime", sped ? cardSpeedEnd(job) : 0));
            }
            return out;
        });
    }

    private final java.util.Map<Long, Long> cardSpeeds = new java.util.HashMap<>();

    private long cardSpeedEnd(Rec job) {
        Long end = cardSpeeds.get(job.id());
        return end == null ? 0 : end;
    }
}
