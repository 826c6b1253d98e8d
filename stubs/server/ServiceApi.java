// Stand-in for the app's HTTP API: the paid and personal services around recruiting (real-name and
// account audits, speed-up cards, recommended talent, group notices, chat lookups), computed from
// what the server holds; with no cards bought and no talent pool, those lists stay empty.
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
            r.account().remove("wxName");
            return new Rec().with("success", true);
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
        for (String p : new String[]{"companyCenter/expedite/card/use", "prometheus/jobSpeed/speed", "prometheus/jobSpeed/start",
                "prometheus/jobSpeed/speedEdit", "prometheus/jobSpeed/addSpeedAmount", "prometheus/jobSpeed/preAddSpeedAmount"}) {
            s.on(p, r -> {
                if (r.company().num("expediteCardCount") <= 0) {
                    throw new ApiError("加速卡不足，请先购买");
                }
                return null;
            });
        }
        s.on("prometheus/jobSpeed/preSpeed", r -> new Rec().with("cardEnough", r.company().num("expediteCardCount") > 0)
                .with("cardCount", r.company().num("expediteCardCount")));
        s.on("prometheus/jobSpeed/list", r -> new Rec().with("results", new ArrayList<Rec>()).with("totalCount", 0));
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
        for (String p : new String[]{"prometheus/jobSpeed/getById", "prometheus/jobSpeed/end", "prometheus/jobSpeed/suspend"}) {
            s.on(p, r -> {
                r.company();
                throw new ApiError("加速不存在");
            });
        }

        // ---- recommended talent: the platform's pool of seekers is not in this tree ----
        s.on("companyCenter/recommend/candidate/rights", r -> new Rec().with("hasRight", false).with("count", 0));
        s.on("companyCenter/recommend/candidate/effect", r -> null);
        s.on("companyCenter/recommend/candidate/seeMe/list", r -> new Rec().with("results", new ArrayList<Rec>()).with("totalCount", 0));
        s.on("companyCenter/recommend/communication/V2", r -> {
            r.company();
            throw new ApiError("暂无可沟通的推荐人才");
        });
        s.on("accountCenter/user/recommend/list", r -> new Rec().with("results", new ArrayList<Rec>()).with("totalCount", 0));
        s.on("accountCenter/user/recommend/detail", r -> {
            r.company();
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
            Rec co = r.company();
            Rec a = apply(r);
            return new Rec().with("isMember", co.num("memberType") > 0 ? 1 : 0).with("memberType", co.num("memberType")).with("isHighest", 0)
                    .with("certification", co.num("authState") == 3 ? 1 : 0).with("resultsEnum", co.num("authState") == 3 ? "SUCCESS" : "NOT_CERTIFIED")
                    .with("msg", co.num("authState") == 3 ? null : "请先完成公司认证")
                    .with("imAccountVO", a == null ? null : new Rec().with("accountId", a.get("userId")).with("type", 1).with("yunxinId", "u" + a.get("userId")));
        });
        s.on("companyCenter/communication/part/user", r -> {
            Rec co = r.company();
            return new Rec().with("isCommunication", co.num("authState") == 3).with("msg", co.num("authState") == 3 ? null : "请先完成公司认证");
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

    private Rec apply(Req r) {
        String id = r.get("partJobApplyId");
        if (id == null) {
            return null;
        }
        Rec a = st.applies.get(Long.parseLong(id));
        return a != null && a.num("companyId") == r.company().id() ? a : null;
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
}
