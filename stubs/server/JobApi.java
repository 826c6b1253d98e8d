// Stand-in for the app's HTTP API: part-time jobs (publish, edit, lists by state, detail, refresh,
// suspend, finish, restart, delete) of both programs, and the job catalogues.
package server;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer.ApiError;
import server.ApiServer.Req;
import server.State.Rec;

/**
 * A job's state is kept as the app's status number: 0 in review, 1 finished, 2 suspended,
 * 3 recruiting, 4 review failed. A job of a verified company is recruiting at once; otherwise it waits
 * in review until the company is verified. The older app reads the same states as
 * AUDITING/FINISHED/SUSPENDED/ONGOING/AUDIT_FAIL.
 */
final class JobApi {
    static final int REVIEW = 0, FINISHED = 1, SUSPENDED = 2, RECRUITING = 3, FAILED = 4;
    static final String[] OLD_STATUS = {"AUDITING", "FINISHED", "SUSPENDED", "ONGOING", "AUDIT_FAIL"};
    static final String[] STATUS_TEXT = {"审核中", "已结束", "暂停中", "招聘中", "审核不通过"};
    /** The older app's wage units (partJob/init/info's salaryTimeUnits). */
    static final List<Rec> OLD_UNITS = java.util.Arrays.asList(State.kv("HOUR", "小时"), State.kv("DAY", "天"),
            State.kv("WEEK", "周"), State.kv("MONTH", "月"), State.kv("TIMES", "次"), State.kv("OTHER", "其它"));
    /** Free refreshes per job and day. */
    static final int FREE_REFRESH = 3;

    private final State st;
    /** The publish form's template: the options each step offers and which one is preset (key: label, value: code). */
    static final String PUBLISH_TEMPLATE = "{\"memberType\":0,\"basicPageTitle\":\"基本信息\",\"jobTitle\":{\"key\":\"职位名称\",\"show\":true},"
            + "\"jobDescription\":{\"key\":\"职位描述\",\"show\":true,\"value\":[]},"
            + "\"fixedSalary\":{\"key\":\"固定薪资\",\"show\":true},\"salaryRange\":{\"key\":\"薪资范围\",\"show\":true},"
            + "\"salaryTimeUnit\":{\"key\":\"结算单位\",\"show\":true,\"value\":[{\"key\":\"天\",\"value\":\"1\",\"selected\":true},{\"key\":\"小时\",\"value\":\"2\",\"selected\":false}]},"
            + "\"clearingForm\":{\"key\":\"结算方式\",\"show\":true,\"value\":[{\"key\":\"日结\",\"value\":\"1\",\"selected\":true},{\"key\":\"周结\",\"value\":\"2\",\"selected\":false}]},"
            + "\"recruitsNumber\":{\"key\":\"招聘人数\",\"show\":true,\"value\":[{\"key\":\"5人\",\"value\":\"5\",\"selected\":true},{\"key\":\"10人\",\"value\":\"10\",\"selected\":false}]},"
            + "\"welfare\":{\"key\":\"福利\",\"show\":true,\"value\":[{\"key\":\"包餐\",\"value\":\"包餐\",\"selected\":false}]},"
            + "\"sexRequire\":{\"key\":\"性别\",\"show\":true,\"value\":[{\"key\":\"不限\",\"value\":\"0\",\"selected\":true},{\"key\":\"男\",\"value\":\"1\",\"selected\":false},{\"key\":\"女\",\"value\":\"2\",\"selected\":false}]},"
            + "\"diploma\":{\"key\":\"学历\",\"show\":true,\"value\":[{\"key\":\"不限\",\"value\":\"0\",\"selected\":true},{\"key\":\"高中\",\"value\":\"2\",\"selected\":false}]},"
            + "\"ageRange\":{\"minAge\":16,\"maxAge\":60},"
            + "\"heightRequire\":{\"minHeight\":150,\"maxHeight\":190,\"value\":[{\"key\":\"unRequrement\",\"value\":\"无要求\",\"selected\":true},{\"key\":\"requirement\",\"value\":\"身高要求\",\"selected\":false}]},"
            + "\"workingDate\":{\"show\":true,\"value\":[{\"key\":\"短期\",\"value\":\"1\",\"selected\":false},{\"key\":\"长期\",\"value\":\"2\",\"selected\":true}],"
            + "\"requirement\":[{\"key\":\"周末\",\"value\":\"周末\",\"selected\":true},{\"key\":\"工作日\",\"value\":\"工作日\",\"selected\":false}]},"
            + "\"workingHours\":{\"key\":\"工作时段\",\"show\":true},"
            + "\"jobTime\":{\"key\":\"jobTime\",\"requirement\":[\"09:00\",\"18:00\"],\"value\":[{\"key\":\"不限\",\"value\":\"1\",\"selected\":true},{\"key\":\"自定义\",\"value\":\"2\",\"selected\":false}]},"
            + "\"needHealth\":{\"key\":\"健康证\",\"show\":true,\"value\":[{\"key\":\"不需要\",\"value\":\"0\",\"selected\":true},{\"key\":\"需要\",\"value\":\"1\",\"selected\":false}]},"
            + "\"needPicture\":{\"key\":\"个人照片\",\"show\":false,\"value\":[{\"key\":\"不需要\",\"value\":\"0\",\"selected\":true}]},"
            + "\"needLiveExper\":{\"key\":\"直播经验\",\"show\":false,\"value\":[{\"key\":\"不需要\",\"value\":\"0\",\"selected\":true}]},"
            + "\"otherContact\":{\"key\":\"联系方式\",\"show\":true,\"value\":[{\"key\":\"手机\",\"value\":\"1\",\"selected\":true},{\"key\":\"微信\",\"value\":\"2\",\"selected\":false}]}}";

    JobApi(ApiServer s) {
        st = s.state;
        String j = "jobCenter/companyApp/partJob/";
        s.on("prometheus/job/publish", r -> String.valueOf(publish(r, null).id()));
        s.on("prometheus/companyApp/partJob/edit", r -> {
            publish(r, own(r, r.needId("partJobId")));
            return null;
        });
        // The form of the first publish screens (PublishHttpConstant): the same job, answered with its id.
        s.on(j + "publish", r -> {
            String id = r.get("partJobId");
            Rec job = publish(r, id == null || "0".equals(id) ? null : own(r, Long.parseLong(id)));
            return new Rec().with("partJobId", job.id());
        });
        s.on("prometheus/job/jobList", r -> list(r));
        s.on("prometheus/company/jobList/simple", r -> list(r));
        // The title may change until someone applies.
        s.on("prometheus/job/preApplyEdit", r -> {
            boolean free = ApplyApi.count(st, own(r, r.needId("partJobId")), -1) == 0;
            return new Rec().with("editFlag", free).with("msg", free ? null : "已有人报名，职位名称不能修改");
        });
        s.on("prometheus/job/checkRight", r -> rights(r));
        s.on(j + "detail", r -> detail(own(r, r.needId("partJobId"))));
        s.on("jobCenter/companyApp/partJob/republishInfo", r -> detail(own(r, r.needId("partJobId"))));
        s.on(j + "refresh", r -> {
            refresh(own(r, r.needId("partJobId")));
            return null;
        });
        s.on(j + "suspend", r -> {
            setStatus(own(r, r.needId("partJobId")), SUSPENDED, RECRUITING);
            return null;
        });
        s.on(j + "finish", r -> {
            Rec job = own(r, r.needId("partJobId"));
            if (job.num("status") == FINISHED) {
                throw new ApiError("职位已结束");
            }
            job.put("status", FINISHED);
            return null;
        });
        s.on(j + "restart/v2", r -> {
            Rec job = own(r, r.needId("partJobId"));
            setStatus(job, statusAfterReview(r.company()), SUSPENDED, FINISHED);
            return new Rec().with("partJobId", job.id()).with("status", job.get("status")).with("hasRight", true).with("success", true);
        });
        s.on(j + "delete/*", r -> {
            String id = r.path.substring(r.path.lastIndexOf('/') + 1);
            Rec job;
            try {
                job = own(r, Long.parseLong(id));
            } catch (NumberFormatException e) {
                throw new ApiError("职位不存在");
            }
            if (job.num("status") != FINISHED && job.num("status") != FAILED) {
                throw new ApiError("请先结束职位再删除");
            }
            st.jobs.remove(job.id());
            return null;
        });
        s.on(j + "expandJobCount", r -> {
            Rec job = own(r, r.needId("partJobId"));
            job.put("jobCount", job.num("jobCount") + r.intOf("count", 0));
            return null;
        });
        s.on(j + "companyExpCount/query", r -> {
            Rec co = r.company();
            int remain = 0;
            long exposure = 0;
            for (Rec job : ownJobs(co)) {
                remain += Math.max(0, FREE_REFRESH - refreshesToday(job));
                exposure += job.num("viewCount");
            }
            return new Rec().with("remainRefreshNum", remain).with("exposureNum", exposure).with("exposurePv", String.valueOf(exposure))
                    .with("accountId", r.account().id()).with("growth", 0);
        });
        s.on(j + "manage/match", r -> {
            String kw = r.get("keyword", "");
            List<Rec> out = new ArrayList<>();
            for (Rec job : ownJobs(r.company())) {
                if (job.str("title") != null && job.str("title").contains(kw)) {
                    out.add(detail(job));
                }
            }
            return out;
        });
        // 1201/1202 refuse a class or area; this platform limits neither.
        s.on(j + "newListCheck", r -> new Rec().with("businessCode", 0));
        s.on(j + "queryComplete", r -> {
            Rec job = own(r, r.needId(r.get("jobId") != null ? "jobId" : "partJobId"));
            return new Rec().with("jobId", job.id()).with("completeFlag", job.get("jobDesc") != null && job.get("addressDetail") != null);
        });
        s.on(j + "queryPay", r -> {
            Rec job = own(r, r.needId(r.get("jobId") != null ? "jobId" : "partJobId"));
            return new Rec().with("jobId", job.id()).with("payFlag", job.get("paidOrderId") != null);
        });
        s.on(j + "refresh/show", r -> {
            int left = 0;
            for (Rec job : ownJobs(r.company())) {
                if (job.num("status") == RECRUITING) {
                    left += Math.max(0, FREE_REFRESH - refreshesToday(job));
                }
            }
            return new Rec().with("showTips", left > 0).with("title", "免费刷新").with("msg", "今日还可免费刷新" + left + "次")
                    .with("tips", "刷新后职位排到前面").with("ruleTitle", "刷新规则").with("ruleMsg", "每个职位每天可免费刷新" + FREE_REFRESH + "次");
        });
        // The main page's refresh count: recruiting jobs that still have a free refresh today, and the free refreshes left.
        s.on(j + "refresh/count", r -> {
            int jobs = 0;
            int left = 0;
            for (Rec job : ownJobs(r.company())) {
                if (job.num("status") == RECRUITING && refreshesToday(job) < FREE_REFRESH) {
                    jobs++;
                    left += FREE_REFRESH - refreshesToday(job);
                }
            }
            return new Rec().with("canRefreshJobNumber", jobs).with("remindNumber", left);
        });
        // No group sends are run on this platform, so none is given away.
        s.on("jobApplyCenter/im/groupSend/giveInfo", r -> {
            r.company();
            return new Rec().with("giftFlag", false);
        });
        s.on(j + "stopAll", r -> {
            int n = 0;
            for (Rec job : ownJobs(r.company())) {
                if (job.num("status") == RECRUITING) {
                    job.put("status", SUSPENDED);
                    n++;
                }
            }
            return "已暂停" + n + "个职位";
        });
        s.on(j + "addApplyCount", r -> {
            Rec job = own(r, r.needId("partJobId"));
            job.put("jobCount", job.num("jobCount") + r.intOf("count", 0));
            return null;
        });
        s.on(j + "sendSmsCode", r -> {
            st.issueCode(r.need("phone"));
            return null;
        });
        s.on(j + "publishOnInit", r -> publishInit(r));
        s.on(j + "publishOffInit", r -> publishInit(r));
        s.on(j + "recommendClass", r -> {
            List<Rec> leaves = new ArrayList<>();
            for (Rec c : State.CLASSES) {
                if (c.num("parentId") != 0) {
                    leaves.add(c);
                }
            }
            return new Rec().with("title", "推荐分类").with("list", leaves);
        });
        s.on("prometheus/template/detail", r -> {
            // The publish screens (JobPublishActivity) ask for the form template of the chosen leaf category:
            // keyWord carries the template (ReleaseJobTemplateEntity as JSON), categoryInfo the leaf.
            if (r.get("leafNodeId") != null) {
                for (Rec c : State.CLASSES) {
                    if (c.num("parentId") != 0 && c.num("classificationId") == r.intOf("leafNodeId", -1)) {
                        return new Rec().with("classId", c.get("classificationId")).with("categoryInfo", category(c)).with("keyWord", PUBLISH_TEMPLATE);
                    }
                }
                throw new ApiError("职位类目不存在");
            }
            String kw = r.get("keyWord", r.get("title", ""));
            for (Rec c : State.CLASSES) {
                if (c.num("parentId") != 0 && !kw.isEmpty() && (kw.contains(c.str("name")) || c.str("name").contains(kw))) {
                    return new Rec().with("classId", c.get("classificationId")).with("categoryInfo", category(c)).with("keyWord", kw);
                }
            }
            return new Rec().with("classId", 0).with("keyWord", kw);
        });
        // The tips bar over the job list and the candidate list: what the company must do next.
        s.on(j + "jobListPrompt", r -> prompt(r));
        s.on(j + "applyListPrompt", r -> prompt(r));
        s.on("prometheus/company/merchant/count/v2", r -> {
            List<Rec> all = ownJobs(r.company());
            int going = 0;
            for (Rec job : all) {
                if (job.num("status") == RECRUITING) {
                    going++;
                }
            }
            return new Rec().with("total", all.size()).with("onGoingNum", going);
        });
        s.on("prometheus/company/apply/jobList", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec job : ownJobs(r.company())) {
                if (ApplyApi.count(st, job, -1) > 0) {
                    out.add(new Rec().with("jobId", job.id()).with("partJobId", job.id()).with("title", job.get("title"))
                            .with("status", job.num("status")).with("applyCount", ApplyApi.count(st, job, -1))
                            .with("id", job.id()).with("toAcceptCount", ApplyApi.count(st, job, ApplyApi.APPLYING)));
                }
            }
            // sort 2 (the candidate list's job switch): most applicants first
            if ("2".equals(r.get("sort"))) {
                out.sort((x, y) -> y.num("applyCount") - x.num("applyCount"));
            }
            int pageNum = r.intOf("pageNum", 1);
            int pageSize = r.intOf("pageSize", 20);
            return new Rec().with("results", State.page(out, pageNum, pageSize)).with("totalCount", out.size())
                    .with("pageNum", pageNum).with("pageSize", pageSize).with("isEnd", pageNum >= State.pages(out.size(), pageSize));
        });
        s.on("prometheus/job/changeJob", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec job : ownJobs(r.company())) {
                if (job.num("status") == RECRUITING) {
                    out.add(new Rec().with("jobId", job.id()).with("partJobId", job.id()).with("title", job.get("title")));
                }
            }
            return new Rec().with("results", out).with("list", out);
        });
        // The native publish screens (not the new flow).
        s.on(j + "publish/flow", r -> new Rec().with("newFlowFlag", false).with("flowCode", null));
        s.on(j + "classifications", r -> State.CLASSES);
        s.on("prometheus/category/tree/list", r -> categoryTree());
        s.on("prometheus/category/searchCategoryByName", r -> {
            String name = r.get("name", r.get("keyword", r.get("categoryName", "")));
            List<Rec> out = new ArrayList<>();
            for (Rec c : State.CLASSES) {
                if (c.num("parentId") != 0 && c.str("name").contains(name)) {
                    out.add(category(c));
                }
            }
            return out;
        });
        s.on(j + "category/needAddress", r -> true);
        s.on(j + "publishSuccess", r -> publishTips(r));
        s.on(j + "publishSuccess/v2", r -> publishTips(r));
        s.on(j + "preFinish/v2", r -> {
            Rec job = own(r, r.needId("partJobId"));
            return new Rec().with("partJobId", job.id()).with("toAcceptCount", ApplyApi.count(st, job, ApplyApi.APPLYING))
                    .with("toSettlementCount", ApplyApi.count(st, job, ApplyApi.WORKED));
        });
        s.on(j + "valueAddedDetail", r -> {
            own(r, r.needId("partJobId"));
            return new Rec().with("hasValueAdded", false);
        });
        s.on("jobCenter/app/reason", r -> {
            Rec job = own(r, r.needId("partJobId"));
            return new Rec().with("reason", job.get("verifyRemark")).with("partJobId", job.id());
        });

        // ---- admin: the platform's review of a job ----
        s.on("_stub/job/review", r -> {
            Rec job = st.jobs.get(r.needId("partJobId"));
            if (job == null) {
                throw new ApiError("职位不存在");
            }
            boolean pass = !"false".equals(r.get("pass"));
            job.put("status", pass ? RECRUITING : FAILED);
            job.put("verifyRemark", pass ? null : r.get("reason", "职位信息不完整"));
            return job.get("status");
        });

        // ---- the older app (partJob/...) ----
        s.on("partJob/publish", r -> oldPublish(r));
        s.on("partJob/list/preview", r -> {
            Rec co = r.company();
            int status = r.intOf("status", 0);
            List<Rec> all = new ArrayList<>();
            for (Rec job : ownJobs(co)) {
                int js = job.num("status");
                boolean in = status == 0 || (status == 1 && (js == RECRUITING || js == REVIEW)) || (status == 2 && js == SUSPENDED)
                        || (status == 3 && js == FINISHED) || (status == 4 && js == FAILED);
                if (in) {
                    all.add(oldItem(job));
                }
            }
            return State.page(all, r.oldPage(), r.intOf("pageSize", 20));
        });
        s.on("partJob/detail", r -> oldDetail(own(r, r.needId("partJobId"))));
        s.on("partJob/resend/info", r -> {
            Rec job = own(r, r.needId("partJobId"));
            // the republish form (RepeatPartjobInfoMode) reads the kind of dates and the dates as type and jobTimeStandard,
            // whether the job was published to one city (townId) as townRequire, and finds the unit in its list by the word
            // of the older app's unit (partJob/init/info's salaryTimeUnits)
            String unit = job.str("salaryTimeUnit");
            String word = unitWord(unit);
            for (Rec u : OLD_UNITS) {
                word = u.get("key").equals(unit) ? u.str("value") : word;
            }
            return oldDetail(job).with("type", job.get("jobType")).with("jobTimeStandard", job.get("jobDate"))
                    .with("townRequire", "true".equals(job.get("townRequire")))
                    .with("salaryTimeUnit", new Rec().with("key", unit).with("chinese", word));
        });
        s.on("partJob/suspend", r -> {
            setStatus(own(r, r.needId("partJobId")), SUSPENDED, RECRUITING);
            return OLD_STATUS[SUSPENDED];
        });
        s.on("partJob/cancelSuspend", r -> {
            setStatus(own(r, r.needId("partJobId")), RECRUITING, SUSPENDED);
            return OLD_STATUS[RECRUITING];
        });
        s.on("partJob/finish", r -> {
            Rec job = own(r, r.needId("partJobId"));
            job.put("status", FINISHED);
            return OLD_STATUS[FINISHED];
        });
        s.on("partJob/refreshRank", r -> {
            refresh(own(r, r.needId("partJobId")));
            r.errMsg = "刷新成功";
            return null;
        });
        s.on("partJob/company/list", r -> {
            Rec co = r.get("companyId") == null ? r.company() : st.companies.get(r.needId("companyId"));
            List<Rec> all = new ArrayList<>();
            if (co != null) {
                for (Rec job : ownJobs(co)) {
                    if (job.num("status") == RECRUITING) {
                        all.add(oldItem(job));
                    }
                }
            }
            return new Rec().with("partJobs", State.page(all, r.oldPage(), r.intOf("pageSize", 20))).with("totalCount", all.size());
        });
        s.on("partJob/classification/list", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : State.CLASSES) {
                if (c.num("parentId") == 0) {
                    // the older app's names (HomePartJobClassification)
                    out.add(new Rec().with("classificationId", c.get("classificationId")).with("classificationName", c.get("name"))
                            .with("classificationLogo", c.get("logo")));
                }
            }
            return out;
        });
        s.on("partJob/classification/list/id", r -> {
            String parent = r.need("classificationId");
            List<Rec> out = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (Rec c : State.CLASSES) {
                if (c.str("parentId").equals(parent)) {
                    // the older app's names (PartJob2ClassificationBean)
                    out.add(new Rec().with("classificationId", c.get("classificationId")).with("classificationName", c.get("name"))
                            .with("classificationLogo", c.get("logo")).with("parentId", c.get("parentId")));
                    ids.add(c.str("classificationId"));
                }
            }
            // with the company's own jobs of these classes
            List<Rec> jobs = new ArrayList<>();
            for (Rec job : ownJobs(r.company())) {
                if (ids.contains(job.str("classificationId"))) {
                    jobs.add(oldItem(job));
                }
            }
            return new Rec().with("classifications", out).with("partJobs", jobs);
        });
        s.on("partJob/init/info", r -> {
            Rec co = r.company();
            return new Rec().with("classification", State.classification(r.get("classificationId")))
                    .with("contacter", co.get("chargerName")).with("contactMobile", co.get("mobile"))
                    .with("townId", co.get("townId")).with("logo", co.get("logo"))
                    // the older app's publish screens: its settlement forms and wage units (MapBean2) and the logo
                    .with("partJobLogo", co.get("logo")).with("words", new ArrayList<Rec>())
                    .with("clearingForms", java.util.Arrays.asList(State.kv("DAY", "日结"), State.kv("WEEK", "周结"),
                            State.kv("MONTH", "月结"), State.kv("OVER", "完工结")))
                    .with("salaryTimeUnits", OLD_UNITS);
        });
        // The ways a job can be held, as the publish screen's first step offers them.
        s.on("prometheus/category/jobTypes", r -> java.util.Arrays.asList(new Rec().with("jobType", 0).with("desc", "兼职"),
                new Rec().with("jobType", 1).with("desc", "全职"), new Rec().with("jobType", 3).with("desc", "实习")));
        // ---- the job list v2 ----
        // The state filters, with the status codes list() reads.
        s.on("prometheus/job/condition/list", r -> java.util.Arrays.asList(new Rec().with("conditionCode", 0).with("conditionName", "全部"),
                new Rec().with("conditionCode", 1).with("conditionName", "招聘中"), new Rec().with("conditionCode", 2).with("conditionName", "待发布"),
                new Rec().with("conditionCode", 3).with("conditionName", "已下线")));
        // A job in review cannot be modified.
        s.on("prometheus/job/checkModify", r -> {
            if (own(r, r.needId("partJobId")).num("status") == REVIEW) {
                throw new ApiError("职位审核中，暂不能修改");
            }
            return null;
        });
        s.on("prometheus/job/dataStatistical", r -> {
            String today = State.now().substring(0, 10);
            int apply = 0, pv = 0;
            for (Rec job : ownJobs(r.company())) {
                pv += job.num("viewCount");
                for (Rec a : st.applies.values()) {
                    if (a.num("partJobId") == job.id() && String.valueOf(a.get("applyTime")).startsWith(today)) {
                        apply++;
                    }
                }
            }
            return new Rec().with("totalTodayApply", apply).with("totalTodayPv", pv).with("totalTodayInvite", 0);
        });
        // Jobs recruiting now, which is what a membership counts.
        s.on("prometheus/job/memberJobCount", r -> State.where(st.jobs, x -> x.num("companyId") == r.company().id() && x.num("status") == RECRUITING).size());
        // The member rights shown on the main page: none are configured here.
        s.on("memberCenter/companyApp/member/rights/show", r -> new Rec());
        // No invitations, gift point cards or group sends are run on this platform.
        s.on("prometheus/job/invitationInfo", r -> new Rec().with("leadFlag", false));
        s.on("prometheus/job/pointCard/give", r -> new Rec().with("status", false).with("message", "暂无可领取的点卡"));
        // After a restart the job list v2 offers speeding the job up when the company holds points.
        s.on("prometheus/remind/strategy", r -> {
            own(r, r.needId("jobId"));
            int points = new java.math.BigDecimal(String.valueOf(st.wallet(r.company()).get("balance"))).intValue();
            return new Rec().with("remind", points > 0).with("pointCardNumber", points);
        });
        s.on("jobApplyCenter/im/groupSend/using", r -> {
            own(r, r.needId("partJobId"));
            return new Rec().with("usingFlag", false);
        });
        // The job list v2's count of jobs in a running group send: none run here.
        s.on("jobApplyCenter/im/groupSend/numInfo", r -> {
            r.company();
            return new Rec().with("checkedJobNumber", 0);
        });
        // This platform starts no sales lead before a publish.
        s.on("prometheus/opportunity/needTrigger", r -> false);
        s.on(j + "mail/excel", r -> {
            own(r, r.needId("partJobId"));
            if (r.get("email") == null || !r.get("email").contains("@")) {
                throw new ApiError("请输入正确的邮箱");
            }
            r.company().put("email", r.get("email"));
            return null;
        });
        s.on("partJob/mail/excel", r -> {
            own(r, r.needId("partJobId"));
            if (r.get("email") == null || !r.get("email").contains("@")) {
                throw new ApiError("请输入正确的邮箱");
            }
            r.company().put("email", r.get("email"));
            r.errMsg = "发送成功";
            return null;
        });
        // the long-term date tab (LongTermTagsMode): the platform's descriptions and the company's own
        s.on("longTermDescription/list", r -> new Rec().with("defaults", State.LONG_TERM_DEFAULTS)
                .with("personals", State.where(st.longTermTags, t -> t.num("companyId") == r.company().id())));
        s.on("longTermDescription/add", r -> {
            Rec t = st.add(st.longTermTags);
            t.with("companyId", r.company().id()).with("desc", r.need("desc")).with("descriptionId", t.id());
            return t;
        });
        s.on("longTermDescription/delete", r -> {
            Rec t = st.longTermTags.get(r.needId("descriptionId"));
            if (t != null && t.num("companyId") == r.company().id()) {
                st.longTermTags.remove(t.id());
            }
            return null;
        });
    }

    List<Rec> ownJobs(Rec co) {
        List<Rec> list = State.where(st.jobs, job -> job.num("companyId") == co.id());
        // Newest (or last refreshed) first.
        list.sort((a, b) -> String.valueOf(b.get("rankTime")).compareTo(String.valueOf(a.get("rankTime"))));
        return list;
    }

    /** A job of the logged-in account's company. */
    Rec own(Req r, long partJobId) {
        Rec job = st.jobs.get(partJobId);
        if (job == null || job.num("companyId") != r.company().id()) {
            throw new ApiError("职位不存在");
        }
        return job;
    }

    private static int statusAfterReview(Rec co) {
        return co.num("authState") == 3 ? RECRUITING : REVIEW;
    }

    private static void setStatus(Rec job, int to, int... from) {
        for (int f : from) {
            if (job.num("status") == f) {
                job.put("status", to);
                return;
            }
        }
        throw new ApiError("职位当前" + STATUS_TEXT[job.num("status")] + "，不能操作");
    }

    private static final String[] JOB_FIELDS = {"addressBuilding", "addressDetail", "areaId", "bonus", "bonusType", "classificationId",
            "clearingForm", "contactMobile", "contactNo", "contactWay", "contacter", "cycleType", "deadlineCycle", "diploma",
            "heightRequire", "interviewAddress", "interviewTime", "jobCount", "jobDate", "jobDesc", "jobPattern", "jobPhotoUrl", "jobTime",
            "jobType", "latitude", "leafNodeId", "logoUrl", "longitude", "maxAge", "minAge", "minSalaryUnit", "mode", "needHealth",
            "needHeight", "needInterview", "needLiveExper", "needPicture", "openGroupChat", "positionTags", "publishTownId",
            "salaryTimeUnit", "salaryUnit", "sexRequire", "smsInform", "title", "welfare"};

    /** Publishes a new job (job null) or edits one. */
    private Rec publish(Req r, Rec job) {
        Rec co = r.company();
        if (job == null) {
            if (r.get("title") == null) {
                throw new ApiError("请填写职位名称");
            }
            for (Rec other : ownJobs(co)) {
                if (other.num("status") == RECRUITING && r.get("title").equals(other.str("title"))) {
                    throw new ApiError(4101, "已有相同名称的职位在招聘中");
                }
            }
            job = st.add(st.jobs);
            job.with("companyId", co.id()).with("accountId", r.account().id()).with("createTime", State.now()).with("rankTime", State.now())
                    .with("viewCount", 0).with("refreshes", new ArrayList<String>());
            job.put("status", statusAfterReview(co));
        }
        job.take(r, JOB_FIELDS);
        // The publish screens send classificationId -1 and the chosen category as leafNodeId.
        if (State.classification(job.get("classificationId")) == null && job.get("leafNodeId") != null) {
            job.put("classificationId", job.get("leafNodeId"));
        }
        if (job.get("publishTownId") == null && co.get("townId") != null) {
            job.put("publishTownId", co.get("townId"));
        }
        if (job.get("logoUrl") == null) {
            job.put("logoUrl", co.get("logo"));
        }
        return job;
    }

    private Object oldPublish(Req r) {
        Rec co = r.company();
        if (co.num("authState") != 3) {
            throw new ApiError("公司未认证，不能发布兼职");
        }
        if (r.get("title") == null) {
            throw new ApiError("请填写兼职标题");
        }
        Rec job = st.add(st.jobs);
        job.with("companyId", co.id()).with("accountId", r.account().id()).with("createTime", State.now()).with("rankTime", State.now())
                .with("viewCount", 0).with("refreshes", new ArrayList<String>()).with("status", RECRUITING);
        job.take(r, "classificationId", "title", "salaryUnit", "salaryTimeUnit", "clearingForm", "addressDetail", "jobTime",
                "sexRequire", "needInterview", "interviewTime", "interviewAddress", "heightRequire", "healthRequire", "contacter", "contactMobile",
                "bonus", "welfare", "latitude", "longitude", "addressBuilding", "areaId", "needHeight", "needHealth", "logoUrl", "jobPhotoUrl", "townRequire");
        job.with("jobCount", r.get("JobCount", r.get("jobCount"))).with("jobDesc", r.get("jobDescription"))
                .with("publishTownId", r.get("townId", r.get("workTownId"))).with("jobDate", r.get("jobTimeStandard"))
                .with("entryDeadline", r.get("entryDeadline")).with("smsInform", r.get("smsNotification")).with("jobType", r.get("type"));
        if (r.files.containsKey("logo")) {
            job.put("logoUrl", r.store(r.files.get("logo")));
        }
        if (job.get("logoUrl") == null) {
            job.put("logoUrl", co.get("logo"));
        }
        List<String> photos = new ArrayList<>();
        if (job.get("jobPhotoUrl") != null) {
            photos.add(job.str("jobPhotoUrl"));
        }
        for (java.util.Map.Entry<String, ApiServer.Upload> f : r.files.entrySet()) {
            if (f.getKey().startsWith("jobPhoto")) {
                photos.add(r.store(f.getValue()));
            }
        }
        job.put("jobPhotos", photos);
        if (!photos.isEmpty()) {
            job.put("jobPhotoUrl", photos.get(0));
        }
        return new Rec().with("partJobId", job.id()).with("partJobLogo", job.get("logoUrl")).with("shareUrl", null);
    }

    private void refresh(Rec job) {
        if (job.num("status") != RECRUITING) {
            throw new ApiError("只有招聘中的职位可以刷新");
        }
        if (refreshesToday(job) >= FREE_REFRESH) {
            throw new ApiError("今日刷新次数已用完");
        }
        refreshList(job).add(State.now());
        job.put("rankTime", State.now());
    }

    @SuppressWarnings("unchecked")
    private static List<String> refreshList(Rec job) {
        return (List<String>) job.computeIfAbsent("refreshes", k -> new ArrayList<String>());
    }

    static int refreshesToday(Rec job) {
        String today = State.now().substring(0, 10);
        int n = 0;
        for (String t : refreshList(job)) {
            if (t.startsWith(today)) {
                n++;
            }
        }
        return n;
    }

    /** The app's job list tabs: 1 recruiting, 2 to publish (in review, review failed), 3 offline (suspended, finished). */
    private Object list(Req r) {
        Rec co = r.company();
        int tab = r.intOf("status", 1);
        List<Rec> all = new ArrayList<>();
        for (Rec job : ownJobs(co)) {
            int js = job.num("status");
            boolean in = tab == 0 || (tab == 1 && js == RECRUITING) || (tab == 2 && (js == REVIEW || js == FAILED))
                    || (tab == 3 && (js == SUSPENDED || js == FINISHED));
            if (in) {
                all.add(item(job));
            }
        }
        int pageNum = r.intOf("pageNum", 1);
        int pageSize = r.intOf("pageSize", 20);
        return new Rec().with("pageNum", pageNum).with("pageSize", pageSize).with("totalCount", all.size())
                .with("results", State.page(all, pageNum, pageSize));
    }

    /** One row of the job lists (JobsEntity.JobResult and JobsContentEntity.Results). */
    private Rec item(Rec job) {
        Rec d = detail(job);
        int left = Math.max(0, FREE_REFRESH - refreshesToday(job));
        boolean canRefresh = job.num("status") == RECRUITING && left > 0;
        d.with("jobId", job.id()).with("classId", job.num("classificationId"))
                .with("refreshCode", canRefresh ? 1 : job.num("status") == RECRUITING ? 2 : 0)
                .with("refreshButton", canRefresh ? "免费刷新" : "已刷新").with("refreshTips", "今日剩余" + left + "次免费刷新")
                .with("remainFreeRefreshNum", left).with("remainRefreshNum", left).with("refreshJob", refreshesToday(job) > 0)
                .with("refreshCount", refreshList(job).size())
                .with("todayExpPv", String.valueOf(job.num("viewCount"))).with("viewNum", String.valueOf(job.num("viewCount")))
                .with("queueCount", 0).with("extraType", 0).with("memberType", 1)
                .with("buttonType", job.num("status")).with("buttonName", STATUS_TEXT[job.num("status")])
                .with("hint", d.num("toAcceptCount") > 0 ? 1 : 0).with("newHint", d.num("toAcceptCount"));
        // The job list v2 (JobPageItemViewV2): its button codes (100 waits for the company's
        // verification, 401 in review, 402 review failed, 500 recruiting, 400 paused, 510 finished),
        // the refresh button (buttonStatus 1) with the wait until tomorrow's free refreshes, and the figures.
        int st0 = job.num("status");
        boolean verifiedCo = st.companies.get(((Number) job.get("companyId")).longValue()).num("authState") == 3;
        int v2 = st0 == REVIEW ? (verifiedCo ? 401 : 100) : st0 == FAILED ? 402 : st0 == RECRUITING ? 500 : st0 == SUSPENDED ? 400 : 510;
        java.time.LocalDateTime midnight = java.time.LocalDate.now().plusDays(1).atStartOfDay();
        d.with("buttonType", v2).with("buttonName", v2 == 500 ? "加速招聘" : v2 == 400 || v2 == 510 ? "重新开始招聘" : v2 == 402 ? "查看原因" : STATUS_TEXT[st0])
                .with("buttonStatus", st0 == RECRUITING ? 1 : 0).with("jobStatusText", STATUS_TEXT[st0]).with("alertMsg", STATUS_TEXT[st0])
                .with("serverTime", System.currentTimeMillis())
                .with("refreshNextTime", midnight.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli())
                .with("seenMeCount", String.valueOf(job.num("viewCount"))).with("entryCountString", String.valueOf(d.num("allApplyCount")))
                .with("freeRemindCount", 0);
        return d;
    }

    /** The job as JobsDetailEntity reads it. */
    Rec detail(Rec job) {
        Rec co = st.companies.get(((Number) job.get("companyId")).longValue());
        Rec d = new Rec();
        for (String k : JOB_FIELDS) {
            d.put(k, job.get(k));
        }
        Object town = job.get("publishTownId");
        Rec cls = State.classification(job.get("classificationId"));
        int status = job.num("status");
        d.with("partJobId", job.id()).with("status", job.num("status")).with("createTime", job.get("createTime"))
                // the state as JobDetailActivity's switch reads it: 7 recruiting, 6 paused, 3 ended, 2 rejected,
                // 5 in review (1 while the company waits for its verification)
                .with("hint2", status == RECRUITING ? 7 : status == SUSPENDED ? 6 : status == FINISHED ? 3 : status == FAILED ? 2
                        : co.num("authState") == 3 ? 5 : 1)
                .with("jobCount", job.num("jobCount")).with("logo", job.get("logoUrl"))
                .with("salary", salaryText(job))
                // salaryType 1: paid in cash (2 would be 青豆); the unit as the detail shows it after "元/"
                .with("salaryType", 1)
                .with("salaryTimeUnit", State.kv(job.get("salaryTimeUnit"), unitWord(job.str("salaryTimeUnit"))))
                .with("clearingForm", State.kv(job.get("clearingForm"), clearingName(job.str("clearingForm"))))
                .with("sexRequire", State.kv(job.get("sexRequire"), sexName(job.str("sexRequire"))))
                .with("jobPattern", State.kv(job.get("jobPattern"), null))
                .with("cycleType", State.kv(job.get("cycleType"), null))
                .with("publishTown", town == null ? null : new Rec().with("townId", town).with("townName", State.townName(town)))
                .with("area", job.get("areaId") == null ? null : new Rec().with("areaId", job.get("areaId")).with("areaName", State.areaName(job.get("areaId"))))
                .with("classification", cls)
                .with("company", new Rec().with("companyId", co.id()).with("name", co.get("name")).with("logo", co.get("logo")))
                .with("jobPhotos", photos(job))
                .with("viewCount", job.num("viewCount")).with("exposedCount", String.valueOf(job.num("viewCount")))
                .with("allApplyCount", ApplyApi.count(st, job, -1))
                .with("toAcceptCount", ApplyApi.count(st, job, ApplyApi.APPLYING))
                .with("admitCount", ApplyApi.count(st, job, ApplyApi.PASSED) + ApplyApi.count(st, job, ApplyApi.WORKED) + ApplyApi.count(st, job, ApplyApi.DONE))
                .with("workedCount", ApplyApi.count(st, job, ApplyApi.DONE))
                .with("entryCount", ApplyApi.count(st, job, ApplyApi.PASSED))
                .with("toSettlementCount", ApplyApi.count(st, job, ApplyApi.PASSED) + ApplyApi.count(st, job, ApplyApi.WORKED))
                .with("canRefresh", job.num("status") == RECRUITING && refreshesToday(job) < FREE_REFRESH)
                .with("verified", job.num("status") == REVIEW ? 1 : job.num("status") == FAILED ? 3 : 2).with("verifyRemark", job.get("verifyRemark"))
                .with("jobLineType", "2".equals(String.valueOf(job.get("mode"))) ? 2 : 1)
                .with("shareUrl", null);
        return d;
    }

    private static List<Rec> photos(Rec job) {
        List<Rec> out = new ArrayList<>();
        Object list = job.get("jobPhotos");
        if (list instanceof List) {
            for (Object url : (List<?>) list) {
                out.add(new Rec().with("imageMax", url).with("imageMin", url));
            }
        } else if (job.get("jobPhotoUrl") != null) {
            for (String url : job.str("jobPhotoUrl").split(",")) {
                out.add(new Rec().with("imageMax", url).with("imageMin", url));
            }
        }
        return out;
    }

    /** A row of the older app's job list (ManagerBean). */
    Rec oldItem(Rec job) {
        Rec d = new Rec();
        d.with("partJobId", job.id()).with("partJobTitle", job.get("title")).with("partJobLogo", job.get("logoUrl"))
                .with("status", OLD_STATUS[job.num("status")]).with("jobTime", job.get("jobTime")).with("jobCount", job.num("jobCount"))
                .with("viewCount", job.num("viewCount"))
                .with("toAcceptCount", ApplyApi.count(st, job, ApplyApi.APPLYING))
                .with("toWorkCount", ApplyApi.count(st, job, ApplyApi.PASSED))
                .with("toSettlementCount", ApplyApi.count(st, job, ApplyApi.WORKED))
                .with("toEvaluationCount", ApplyApi.count(st, job, ApplyApi.DONE))
                .with("workedCount", ApplyApi.count(st, job, ApplyApi.WORKED) + ApplyApi.count(st, job, ApplyApi.DONE))
                .with("failAcceptCount", ApplyApi.count(st, job, ApplyApi.REJECTED))
                .with("entryCount", ApplyApi.count(st, job, -1))
                .with("classificationId", job.num("classificationId")).with("areaId", job.num("areaId"))
                .with("townId", job.num("publishTownId")).with("addressDetail", job.get("addressDetail"))
                .with("salaryUnit", job.get("salaryUnit")).with("title", job.get("title")).with("createTime", job.get("createTime"));
        return d;
    }

    private Rec oldDetail(Rec job) {
        Rec d = oldItem(job);
        d.putAll(detail(job));
        d.put("status", OLD_STATUS[job.num("status")]);
        d.with("jobDescription", job.get("jobDesc")).with("townId", job.get("publishTownId"))
                .with("salaryTimeUnit", new Rec().with("key", job.get("salaryTimeUnit")).with("chinese", unitName(job.str("salaryTimeUnit"))))
                .with("clearingForm", new Rec().with("key", job.get("clearingForm")).with("chinese", clearingName(job.str("clearingForm"))))
                .with("sexRequire", job.get("sexRequire")).with("verified", new Rec().with("key", String.valueOf(d.get("verified"))))
                .with("healthRequire", job.get("healthRequire")).with("entryDeadline", job.get("entryDeadline"))
                .with("classificationVO", new Rec().with("classificationId", job.get("classificationId"))
                        .with("classificationName", State.classification(job.get("classificationId")) == null ? null
                                : State.classification(job.get("classificationId")).get("name")));
        return d;
    }

    /** Recruiting jobs a company without membership may keep. */
    static final int FREE_JOBS = 3;

    private Object rights(Req r) {
        // Type 0: no right is missing. Type 1: a company without membership already keeps its free
        // recruiting jobs (the app offers membership). The company verification is the app's own gate.
        Rec co = r.company();
        int recruiting = State.where(st.jobs, x -> x.num("companyId") == co.id() && x.num("status") == RECRUITING).size();
        if (co.num("memberType") <= 0 && recruiting >= FREE_JOBS) {
            return new Rec().with("type", 1).with("title", "职位权益不足")
                    .with("subTitle", "非会员最多同时招聘" + FREE_JOBS + "个职位，开通会员可发布更多");
        }
        return new Rec().with("type", 0).with("title", null).with("subTitle", null);
    }

    private Object publishTips(Req r) {
        Rec job = own(r, r.needId("partJobId"));
        Rec co = r.company();
        // buttonType 4: the company is not verified yet, the job waits in review (the app goes to verification).
        // A verified company: 3 without apply forms (the page offers buying them), else 1 a member, 2 not a member.
        int forms = co.num("applyForms");
        int type = co.num("authState") != 3 ? 4 : forms < 1 ? 3 : co.num("memberType") > 0 ? 1 : 2;
        return new Rec().with("partJobId", job.id()).with("title", job.get("title") + " " + STATUS_TEXT[job.num("status")])
                .with("status", job.num("status")).with("statusDesc", STATUS_TEXT[job.num("status")]).with("buttonType", type)
                .with("successText", "剩余报名单" + forms + "份").with("subText", type == 3 ? "报名单已用完，购买后可查看报名者的联系方式" : null);
    }

    private Object publishInit(Req r) {
        Rec co = r.company();
        List<Rec> units = new ArrayList<>();
        for (String k : new String[]{"1", "2", "3", "4"}) {
            units.add(State.kv(k, unitName(k)));
        }
        List<Rec> forms = new ArrayList<>();
        for (String k : new String[]{"1", "2", "3", "4"}) {
            forms.add(State.kv(k, clearingName(k)));
        }
        List<Rec> diploma = java.util.Arrays.asList(State.kv(0, "不限"), State.kv(1, "高中"), State.kv(2, "大专"), State.kv(3, "本科"));
        List<Rec> classes = new ArrayList<>();
        for (Rec c : State.CLASSES) {
            if (c.num("parentId") == 0) {
                Rec top = new Rec();
                top.putAll(c);
                List<Rec> second = new ArrayList<>();
                for (Rec k : State.CLASSES) {
                    if (k.num("parentId") == c.num("classificationId")) {
                        second.add(k);
                    }
                }
                top.put("secondClassifications", second);
                classes.add(top);
            }
        }
        return new Rec().with("logo", co.get("logo")).with("jobCount", ownJobs(co).size()).with("applySellsCount", co.num("applyForms"))
                .with("companyWhite", false).with("salaryTimeUnits", units).with("clearingForms", forms).with("diplomaOpt", diploma)
                .with("partJobClassifications", classes);
    }

    private Object prompt(Req r) {
        Rec co = r.company();
        int auth = co.num("authState");
        if (auth == 3) {
            return new Rec().with("status", 0).with("close", true);
        }
        String text = auth == 2 ? "公司认证审核中，审核通过后职位将上线" : auth == 4 ? "公司认证未通过，请重新提交" : "完成公司认证后职位才能上线";
        return new Rec().with("status", auth).with("prompt", text).with("btn", auth == 2 ? null : "去认证").with("btnPage", 1).with("close", false);
    }

    private static List<Rec> categoryTree() {
        List<Rec> out = new ArrayList<>();
        for (Rec c : State.CLASSES) {
            if (c.num("parentId") == 0) {
                Rec node = category(c);
                List<Rec> kids = new ArrayList<>();
                for (Rec k : State.CLASSES) {
                    if (k.num("parentId") == c.num("classificationId")) {
                        kids.add(category(k));
                    }
                }
                node.put("children", kids);
                out.add(node);
            }
        }
        return out;
    }

    private static Rec category(Rec c) {
        boolean leaf = c.num("parentId") != 0;
        return new Rec().with("id", c.get("classificationId")).with("categoryId", c.get("classificationId")).with("name", c.get("name"))
                .with("categoryName", c.get("name")).with("parentId", c.get("parentId")).with("leafNodeId", c.get("classificationId"))
                .with("level", leaf ? 2 : 1).with("isLeaf", leaf).with("mode", 1).with("chooseMode", 1).with("jobType", 1);
    }

    /** The job's salary as the lists show it: 150元/天, a range 120-180元/天. */
    static String salaryText(Rec job) {
        if (job.get("salaryUnit") == null) {
            return null;
        }
        String min = job.str("minSalaryUnit");
        boolean range = min != null && !min.isEmpty() && Double.parseDouble(min) > 0;
        return (range ? min + "-" : "") + job.get("salaryUnit") + unitName(job.str("salaryTimeUnit"));
    }

    /** The unit's word as the app's publish template and job detail read it (after "元/"). */
    static String unitWord(String key) {
        if (key == null) {
            return "";
        }
        switch (key) {
            case "1": return "天";
            case "2": return "小时";
            case "3": return "月";
            case "4": return "次";
            default: return "";
        }
    }

    static String unitName(String key) {
        if (key == null) {
            return "";
        }
        switch (key) {
            case "1": return "元/天";
            case "2": return "元/时";
            case "3": return "元/月";
            case "4": return "元/次";
            default: return "元";
        }
    }

    static String clearingName(String key) {
        if (key == null) {
            return null;
        }
        switch (key) {
            case "1": case "DAY": return "日结";
            case "2": case "WEEK": return "周结";
            case "3": case "MONTH": return "月结";
            default: return "完工结";
        }
    }

    static String sexName(String key) {
        if (key == null) {
            return "不限";
        }
        switch (key) {
            case "1": return "男";
            case "2": return "女";
            default: return "不限";
        }
    }
}
