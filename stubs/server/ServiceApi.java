// Stand-in for the app's HTTP API: the paid and personal services around recruiting (real-name and
// account audits, speed-up cards, recommended talent, group notices, chat lookups), computed from
// what the server holds (the talent pool: seekers who applied to other companies); with no cards bought, those lists stay empty.
package server;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer.ApiError;
import server.ApiServer.Req;
import server.State.Rec;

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

        // ---- speed-up cards: bought through unpaid orders, so none to use ----
        s.on("companyCenter/expedite/card/home", r -> new Rec().with("topImage", null).with("expediteCardListVOList", new ArrayList<Rec>()));
        s.on("companyCenter/expedite/card/init", r -> new Rec().with("cardEnough", r.company().num("expediteCardCount") > 0)
                .with("reportEnough", true).with("expediteCards", new ArrayList<Rec>()).with("desc", new ArrayList<String>()));
        s.on("companyCenter/point/card/home", r -> new Rec().with("cardConfigId", 1).with("fixConfigs", java.util.Arrays.asList(100, 200, 500))
                .with("memberAmount", r.company().num("pointBalance")).with("rate", 1));
        for (String p : new String[]{"companyCenter/expedite/card/use", "prometheus/jobSpeed/speedEdit"}) {
            s.on(p, r -> {
                if (r.company().num("expediteCardCount") <= 0) {
                    throw new ApiError("加速卡不足，请先购买");
                }
                return null;
            });
        }
        s.on("prometheus/jobSpeed/preSpeed", r -> new Rec().with("cardEnough", r.company().num("expediteCardCount") > 0)
                .with("cardCount", r.company().num("expediteCardCount")));
        jobSpeed(s);
        // The speed-set switch and rate: no speed-up cards are in use, so the rate stays and nothing is shown.
        s.on("prometheus/jobSpeed/switch", r -> {
            r.company();
            return new Rec().with("exchangeSwitch", false).with("showJobListIcon", false);
        });
        s.on("prometheus/jobSpeed/cardRate/adjust", r -> {
            r.company();
            return new Rec().with("rate", ValueAddApi.EXCHANGE_RATE).with("currentRate", ValueAddApi.EXCHANGE_RATE).with("showEd", 0);
        });
        s.on("prometheus/speedCard/list", r -> new ArrayList<Rec>());
        s.on("prometheus/jobSpeed/lastSpeedSuccessTime", r -> null);
        s.on("prometheus/jobSpeedDataCountDay/speedPvList", r -> new ArrayList<Rec>());
        s.on("prometheus/jobSpeed/speedHistoryList", r -> new Rec().with("results", new ArrayList<Rec>()).with("totalCount", 0)
                .with("pageNum", r.intOf("pageNum", 1)).with("isEnd", true));
        s.on("prometheus/jobSpeed/speedDataDetail", r -> null);
        for (String p : new String[]{"prometheus/jobSpeed/getById"}) {
            s.on(p, r -> {
                r.company();
                throw new ApiError("加速不存在");
            });
        }

        // ---- recommended talent: the pool is the seekers who applied to other companies ----
        s.on("companyCenter/recommend/candidate/rights", r -> new Rec().with("hasRight", false).with("count", 0));
        s.on("companyCenter/recommend/candidate/effect", r -> null);
        s.on("companyCenter/recommend/candidate/seeMe/list", r -> new Rec().with("results", new ArrayList<Rec>()).with("totalCount", 0));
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
        return java.util.Arrays.asList(codes.split(",")).contains(String.valueOf(ApplyApi.APP_STATUS[(int) a.num("status")]));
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
                        .with("todayExpPv", 0).with("todayApplyNum", sp == null ? 0 : State.where(st.applies, a -> a.num("partJobId") == job.id()).size()));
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
            return null;
        });
        s.on("prometheus/jobSpeed/start", r -> {
            Rec sp = ownSpeed(r);
            if (sp.num("balanceAmount") < sp.num("targetAmount")) {
                throw new ApiError(7066, "职位点卡不足，请追加点卡");
            }
            sp.put("status", 1);
            return null;
        });
        s.on("prometheus/jobSpeed/suspend", r -> {
            ownSpeed(r).put("status", 2);
            return null;
        });
        // ending gives the held points back to the balance
        s.on("prometheus/jobSpeed/end", r -> {
            Rec sp = ownSpeed(r);
            Rec co = r.company();
            co.put("pointBalance", co.num("pointBalance") + sp.num("balanceAmount"));
            speeds.remove(sp.id());
            return null;
        });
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
}
