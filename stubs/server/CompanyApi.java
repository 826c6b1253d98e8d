// Stand-in for the app's HTTP API: the company, its verification and profile, the personal centre.
package server;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer.ApiError;
import server.ApiServer.Req;
import server.State.Rec;

/**
 * Registers, in its constructor, handlers on the given ApiServer for the company, verification,
 * profile, sub-account and personal-centre paths, plus a set of "company/..." paths whose replies
 * take a different shape. Each handler reads the request, changes the shared State records
 * (companies, accounts, jobs, tokens) and answers with a Rec built by entity or oldEntity, or by
 * the handler itself. Verification runs in two steps. Submitting the form, or the personal add,
 * calls toAudit, which sets authState to 2. A later call to _stub/company/audit then sets
 * authState to 3 or 4, moves the company's jobs in review to recruiting when it passes, and sends
 * a message. Sub-accounts are accounts that share the company's companyId, and they can be added
 * only after the company reaches state 3; leaving a company clears the account's companyId and is
 * refused while any of the company's jobs is still recruiting.
 */
final class CompanyApi {
    private final State st;

    CompanyApi(ApiServer s) {
        st = s.state;
        String c = "companyCenter/companyApp/";
        s.on(c + "authenticate/info", r -> new Rec().with("company", entity(r.account(), r.company())));
        s.on(c + "oauthInfo", r -> entity(r.account(), r.company()));
        s.on(c + "oauthInfo/submit", r -> submit(r));
        s.on(c + "save/oauthInfo", r -> submit(r));
        s.on(c + "create/company", r -> {
            // the app's create form (CreateCompanyPresenter) names the company companyName
            if (r.get("companyName") != null && r.company().num("authState") != 3) {
                r.company().put("name", r.get("companyName"));
            }
            return submit(r);
        });
        s.on(c + "personal/add", r -> {
            Rec co = r.company();
            co.with("authenticateName", r.need("authenticateName")).with("authenticateNo", r.need("authenticateNo"))
                    .with("companyType", 2).with("name", co.get("name") == null ? r.need("authenticateName") : co.get("name"));
            toAudit(co);
            return entity(r.account(), co);
        });
        s.on(c + "industry/list", r -> State.INDUSTRIES);
        s.on(c + "validate/exist", r -> validateName(r));
        s.on(c + "name/search", r -> {
            String name = r.get("name", "");
            List<Rec> list = new ArrayList<>();
            for (Rec co : st.companies.values()) {
                if (co.str("name") != null && co.str("name").contains(name)) {
                    list.add(new Rec().with("companyId", co.id()).with("id", co.id()).with("name", co.get("name")).with("logo", co.get("logo")));
                }
            }
            return new Rec().with("companyList", list).with("results", list);
        });
        s.on(c + "base/info", r -> {
            Rec acc = r.account();
            Rec co = r.get("companyId") == null ? r.company() : st.companies.get(r.needId("companyId"));
            if (co == null) {
                throw new ApiError("公司不存在");
            }
            return entity(acc, co);
        });
        s.on(c + "update/baseInfo", r -> {
            Rec co = r.company();
            co.take(r, "introduction", "companyScale", "email", "qq", "address", "brandName");
            return entity(r.account(), co);
        });
        s.on(c + "update/logo", r -> {
            r.company().put("logo", r.need("logo"));
            return r.get("logo");
        });
        s.on("companyCenter/companyImageApp/add", r -> {
            Rec co = r.company();
            for (String url : r.need("imageUrls").split(",")) {
                if (!url.trim().isEmpty()) {
                    images(co).add(image(url.trim()));
                }
            }
            return images(co);
        });
        s.on("companyCenter/companyImageApp/delete", r -> {
            deleteImages(r.company(), r.need("companyImageIds"));
            return null;
        });
        s.on(c + "myCenter", r -> center(r));
        s.on(c + "myCenter/v2", r -> center(r));
        s.on(c + "myCenter/v3", r -> center(r));
        s.on(c + "recruitmentAssistant", r -> {
            Rec co = r.company();
            return new Rec().with("chargerName", co.get("chargerName")).with("mobile", co.get("mobile"))
                    .with("salesman", co.get("salesman")).with("server", co.get("server"));
        });
        // admin: the platform assigns the company its salesperson (role salesman) or customer service (role server)
        s.on("_stub/company/assistant", r -> {
            Rec acc = st.accountByMobile(r.need("mobile"));
            if (acc == null) {
                throw new ApiError("该手机号未注册");
            }
            String role = "server".equals(r.get("role")) ? "server" : "salesman";
            st.companyOf(acc).put(role, new Rec().with("id", st.nextId()).with("nickname", r.need("nickname"))
                    .with("mobile", r.need("phone")).with("position", r.get("position")).with("workTime", r.get("workTime")));
            return null;
        });
        s.on(c + "is/authMail", r -> new Rec().with("isAuthMail", r.company().get("email") != null).with("email", r.company().get("email")));
        s.on(c + "is/auth/wx", r -> new Rec().with("isAuthWx", r.account().get("wxName") != null)
                .with("isAuthWX", r.account().get("wxName") != null).with("wxName", r.account().get("wxName")));
        s.on(c + "judge/change/company", r -> new Rec().with("canChange", r.company().num("authState") != 2));

        s.on("companyCenter/app/department/checkPopup", r -> {
            Rec co = r.company();
            boolean ok = co.num("authState") == 3;
            return new Rec().with("status", ok).with("explain", ok ? null : "公司认证后才能管理子账号");
        });
        // Joining another company: the request waits for that company's administrator.
        s.on(c + "bind/company", r -> {
            Rec acc = r.account();
            acc.put("bindRequest", new Rec().take(r, "companyId", "companyName", "name", "position", "image"));
            // the app's bind form (BindCompanyPresenter): the searched company, the position and the proof image
            ((Rec) acc.get("bindRequest")).take(r, "tianYanChaCompanyId", "tianYanChaName", "contentType", "content");
            return null;
        });
        s.on(c + "bindCompany/tips/v2", r -> null);
        // admin: the bind request an account sent, as the platform sees it
        s.on("_stub/company/bindRequest", r -> accountOf(r.need("mobile")).get("bindRequest"));
        s.on(c + "unBundling/company/msg", r -> {
            Rec co = r.company();
            boolean going = !State.where(st.jobs, j -> j.num("companyId") == co.id() && j.num("status") == JobApi.RECRUITING).isEmpty();
            return new Rec().with("canChange", !going).with("msg", going ? "请先下线招聘中的职位" : "解绑后将不能管理该公司的职位")
                    // as the app's unbind screen reads it (ChangeCompanyEntity)
                    .with("changeCompanyStatus", !going).with("changeCompanyMsg", going ? "请先下线招聘中的职位" : "解绑后将不能管理该公司的职位")
                    .with("changeCompanyMsgList", java.util.Arrays.asList("解绑后将不能管理该公司的职位", "解绑后可以绑定或创建其他公司"));
        });
        s.on(c + "unBundling/company", r -> leave(r));
        s.on(c + "confirm/change/company", r -> leave(r));

        // ---- sub-accounts: accounts of the same company that log in by their mobile and password ----
        String d = "companyCenter/app/department/";
        s.on(c + "has/accountPrefix", r -> {
            Rec co = r.company();
            boolean set = co.get("accountPrefix") != null;
            List<String> suggest = new ArrayList<>();
            if (!set && co.get("brandName") != null) {
                suggest.add(co.str("brandName"));
            }
            if (!set && co.get("name") != null && !suggest.contains(co.str("name"))) {
                suggest.add(co.str("name"));
            }
            return new Rec().with("status", set).with("categoryList", suggest).with("explain", co.num("authState") == 3 ? null : "公司认证后才能添加子账号");
        });
        s.on(c + "add/accountPrefix", r -> {
            Rec co = r.company();
            if (co.get("accountPrefix") != null) {
                throw new ApiError("账号前缀已设置");
            }
            co.put("accountPrefix", r.need("prefix"));
            return null;
        });
        s.on(d + "accountList", r -> {
            String dept = r.get("organizationDepartmentId");
            List<Rec> all = new ArrayList<>();
            for (Rec a : members(r.company())) {
                if (dept == null || dept.equals(a.str("departmentId"))) {
                    all.add(subAccount(a, r.account()));
                }
            }
            int pageNum = r.intOf("pageNum", 1);
            int pageSize = r.intOf("pageSize", 20);
            Rec dep = new Rec().with("organizationDepartmentId", "0").with("name", r.company().get("name"))
                    .with("countNum", String.valueOf(all.size())).with("administrator", true);
            return new Rec().with("basePageInfo", new Rec().with("results", State.page(all, pageNum, pageSize)).with("totalCount", all.size())
                    .with("pageNum", pageNum).with("pageSize", pageSize))
                    .with("organizationDepartmentNameVOList", java.util.Collections.singletonList(dep))
                    .with("organizationDepartmentVOList", java.util.Collections.singletonList(dep));
        });
        s.on(d + "queryAccountList", r -> {
            String q = r.get("queryName", "");
            List<Rec> all = new ArrayList<>();
            for (Rec a : members(r.company())) {
                if (String.valueOf(a.get("userName")).contains(q) || String.valueOf(a.get("mobile")).contains(q)) {
                    all.add(subAccount(a, r.account()));
                }
            }
            return new Rec().with("results", State.page(all, r.intOf("pageNum", 1), r.intOf("pageSize", 20))).with("totalCount", all.size());
        });
        s.on(d + "details", r -> subAccount(member(r), r.account()));
        s.on(d + "addAccount", r -> {
            Rec co = r.company();
            if (co.num("authState") != 3) {
                throw new ApiError("公司认证后才能添加子账号");
            }
            String mobile = r.need("accountLoginMobile");
            if (st.accountByMobile(mobile) != null) {
                throw new ApiError("该手机号已被使用");
            }
            Rec a = st.newAccount(mobile, r.need("password"));
            a.with("companyId", co.id()).with("userName", r.get("accountUserName")).with("position", r.get("position"))
                    .with("role", r.intOf("role", 2)).with("departmentId", r.get("organizationDepartmentId", "0")).with("subAccount", true);
            return subAccount(a, r.account());
        });
        s.on(d + "editorAccount", r -> {
            Rec a = member(r);
            a.take(r, "position");
            if (r.get("accountUserName") != null) {
                a.put("userName", r.get("accountUserName"));
            }
            if (r.get("accountLoginMobile") != null && !r.get("accountLoginMobile").equals(a.str("mobile"))) {
                if (st.accountByMobile(r.get("accountLoginMobile")) != null) {
                    throw new ApiError("该手机号已被使用");
                }
                a.put("mobile", r.get("accountLoginMobile"));
            }
            if (r.get("password") != null) {
                a.put("password", r.get("password"));
            }
            a.put("role", r.intOf("role", a.num("role")));
            return null;
        });
        s.on(d + "deleteAccount", r -> {
            Rec a = member(r);
            if (a == r.account()) {
                throw new ApiError("不能删除自己");
            }
            st.tokens.values().removeIf(id -> id == a.id());
            st.accounts.remove(a.id());
            return null;
        });
        s.on(c + "workmate/list", r -> {
            List<Rec> all = new ArrayList<>();
            for (Rec a : members(r.company())) {
                long jobs = State.where(st.jobs, j -> j.num("companyId") == r.company().id() && j.num("accountId") == a.id()).size();
                all.add(new Rec().with("accountId", a.id()).with("accountName", a.get("userName")).with("accountMobile", a.get("mobile"))
                        .with("orgId", r.company().id()).with("orgRole", a.get("role") == null ? 1 : a.num("role"))
                        .with("orgRoleName", a.get("role") == null || a.num("role") == 1 ? "管理员" : "员工").with("jobs", jobs));
            }
            return new Rec().with("results", State.page(all, r.intOf("pageNum", 1), r.intOf("pageSize", 20)));
        });
        s.on(c + "position/template", r -> r.company().get("positionTemplate") == null ? "" : r.company().get("positionTemplate"));

        // ---- admin: the platform's audit of a submitted company (the start command or a test decides it) ----
        s.on("_stub/company/audit", r -> {
            Rec co = r.get("companyId") != null ? st.companies.get(r.needId("companyId"))
                    : st.companyOf(accountOf(r.need("mobile")));
            if (co == null) {
                throw new ApiError("公司不存在");
            }
            boolean pass = !"false".equals(r.get("pass"));
            co.put("authState", pass ? 3 : 4);
            co.put("remark", pass ? null : r.get("reason", "资料不清晰"));
            co.put("authenticateTime", State.now());
            // Jobs that waited for the verification go online with it.
            if (pass) {
                for (Rec job : State.where(st.jobs, j -> j.num("companyId") == co.id() && j.num("status") == JobApi.REVIEW)) {
                    job.put("status", JobApi.RECRUITING);
                }
            }
            MessageApi.notify(st, co, pass ? "公司认证通过" : "公司认证未通过",
                    pass ? "您的公司认证已通过" : "认证未通过：" + co.get("remark"), pass ? "COMPANY_VERIFY_PASS" : "COMPANY_VERIFY_FAIL");
            return co.get("authState");
        });

        // ---- the older app (company/...) ----
        s.on("company/list/industry", r -> State.INDUSTRIES);
        s.on("company/validate/exist", r -> {
            r.errMsg = "该公司名称可以使用";
            return validateName(r);
        });
        s.on("company/add", r -> submitOld(r));
        s.on("company/add/second", r -> submitOld(r));
        s.on("company/audit/info", r -> {
            // the older app's CompanyInfo reads the industry's key and text at the top level
            Rec e = oldEntity(r.account(), r.company());
            Rec industry = (Rec) e.get("industry");
            return industry == null ? e : e.with("key", industry.get("key")).with("chinese", industry.get("chinese"));
        });
        s.on("company/authenticate/info", r -> oldEntity(r.account(), r.company()));
        s.on("company/info", r -> {
            Rec acc = r.account();
            Rec co = r.get("companyId") == null ? r.company() : st.companies.get(r.needId("companyId"));
            if (co == null) {
                throw new ApiError("公司不存在");
            }
            // The company home page (CompanyInfoMode): the profile, its recruiting jobs and its evaluations.
            List<Rec> jobs = new ArrayList<>();
            for (Rec job : s.jobs.ownJobs(co)) {
                if (job.num("status") == JobApi.RECRUITING) {
                    jobs.add(s.jobs.oldItem(job));
                }
            }
            return oldEntity(acc, co).with("companyStarCount", 5.0).with("companyImage", images(co))
                    .with("pagePartJobs", new Rec().with("partJobs", jobs).with("totalCount", jobs.size()))
                    .with("pagePartJobEvaluations", new Rec().with("partJobEvaluations", new ArrayList<Rec>()).with("totalCount", 0))
                    .with("accountAuthrizedManagers", new ArrayList<Rec>());
        });
        s.on("company/update/backgroundImage", r -> {
            Rec co = r.company();
            co.put("backgroundImage", fileOrField(r, "backgroundImage"));
            r.errMsg = "修改成功";
            return co.get("backgroundImage");
        });
        s.on("company/image/add", r -> {
            Rec co = r.company();
            Rec img = image(fileOrField(r, "imageFile"));
            images(co).add(img);
            return java.util.Collections.singletonList(img);
        });
        s.on("company/image/delete", r -> {
            deleteImages(r.company(), r.need("companyImageIds"));
            r.errMsg = "删除成功";
            return null;
        });
        s.on("company/update/logo", r -> {
            Rec co = r.company();
            co.put("logo", fileOrField(r, "logo"));
            r.errMsg = "修改成功";
            return co.get("logo");
        });
        s.on("company/update/introduction", r -> {
            r.company().put("introduction", r.need("introduction"));
            return null;
        });
    }

    /** The account leaves its company (no job may be recruiting); its next call starts a new, unverified one. */
    private Object leave(Req r) {
        Rec acc = r.account();
        Rec co = r.company();
        if (!State.where(st.jobs, j -> j.num("companyId") == co.id() && j.num("status") == JobApi.RECRUITING).isEmpty()) {
            throw new ApiError("请先下线招聘中的职位");
        }
        acc.remove("companyId");
        return null;
    }

    private List<Rec> members(Rec co) {
        return State.where(st.accounts, a -> a.get("companyId") != null && ((Number) a.get("companyId")).longValue() == co.id());
    }

    private Rec member(Req r) {
        Rec a = st.accounts.get(r.needId("accountDepartmentRefId"));
        if (a == null || a.get("companyId") == null || ((Number) a.get("companyId")).longValue() != r.company().id()) {
            throw new ApiError("账号不存在");
        }
        return a;
    }

    /** name is the account's department: the only one held, "0", is the company itself (as accountList lists it). */
    private Rec subAccount(Rec a, Rec me) {
        return new Rec().with("accountDepartmentRefId", String.valueOf(a.id())).with("accountUserName", a.get("userName"))
                .with("name", st.companyOf(a).get("name")).with("accountLoginName", a.get("mobile")).with("accountLoginMobile", a.get("mobile"))
                .with("role", a.get("role") == null ? 1 : a.num("role")).with("position", a.get("position"))
                .with("organizationDepartmentId", a.get("departmentId") == null ? "0" : a.get("departmentId"))
                .with("administrator", a.get("role") == null || a.num("role") == 1).with("own", a == me);
    }

    private State.Rec accountOf(String mobile) {
        Rec acc = st.accountByMobile(mobile);
        if (acc == null) {
            throw new ApiError("账号不存在");
        }
        return acc;
    }

    private Object validateName(Req r) {
        String name = r.need("name");
        Rec own = r.token() != null && st.tokens.containsKey(r.token()) ? r.company() : null;
        for (Rec co : st.companies.values()) {
            if (co != own && name.equals(co.str("name"))) {
                throw new ApiError(6000, "该公司名称已存在");
            }
        }
        return false;
    }

    private static final String[] AUTH_FIELDS = {"name", "industry", "townId", "areaId", "address", "chargerName", "position",
            "mobile", "logo", "bussinessLicence", "identityCard", "brandName", "introduction", "email", "companyScale"};

    /** The app's verification form: the company goes to the audit (state 2). */
    private Object submit(Req r) {
        Rec co = r.company();
        if (co.num("authState") == 3) {
            throw new ApiError("公司已认证");
        }
        co.take(r, AUTH_FIELDS);
        if (co.get("name") == null) {
            throw new ApiError("请填写公司名称");
        }
        if (r.get("bussinessLicence") != null || r.get("identityCard") != null || r.get("logo") != null) {
            co.put("companyType", co.get("companyType") == null ? 1 : co.get("companyType"));
            toAudit(co);
        }
        co.put("wetherSubmitOauthInfo", true);
        return String.valueOf(co.id());
    }

    /** The older app's multipart form: files become URLs on this server. */
    private Object submitOld(Req r) {
        Rec co = r.company();
        if (co.num("authState") == 3) {
            throw new ApiError("公司已认证");
        }
        co.take(r, AUTH_FIELDS);
        for (String f : new String[]{"logo", "bussinessLicence", "identityCard"}) {
            if (r.files.containsKey(f)) {
                co.put(f, r.store(r.files.get(f)));
            }
        }
        if (co.get("name") == null) {
            throw new ApiError("请填写公司名称");
        }
        co.put("companyType", 1);
        toAudit(co);
        return oldEntity(r.account(), co);
    }

    private static void toAudit(Rec co) {
        co.put("authState", 2);
        co.put("remark", null);
        co.put("submitTime", State.now());
        System.out.println("[server] company " + co.id() + " submitted for audit: POST _stub/company/audit companyId=" + co.id());
    }

    private static String fileOrField(Req r, String key) {
        if (r.files.containsKey(key)) {
            return r.store(r.files.get(key));
        }
        return r.need(key);
    }

    @SuppressWarnings("unchecked")
    static List<Rec> images(Rec co) {
        return (List<Rec>) co.computeIfAbsent("images", k -> new ArrayList<Rec>());
    }

    private Rec image(String url) {
        long id = st.nextId();
        return new Rec().with("companyImageId", id).with("id", id).with("imageMax", url).with("imageMin", url).with("image", url);
    }

    private static void deleteImages(Rec co, String ids) {
        List<String> del = java.util.Arrays.asList(ids.split(","));
        images(co).removeIf(i -> del.contains(i.str("companyImageId")));
    }

    /** The company as the app's beans read it (CompanyEntity, CompanyAuthEntity, CompanyHomePageEntity). */
    static Rec entity(Rec acc, Rec co) {
        int auth = Math.max(1, co.num("authState"));
        Rec e = new Rec();
        for (String k : new String[]{"name", "brandName", "address", "chargerName", "position", "mobile", "email", "logo", "headImg",
                "bussinessLicence", "identityCard", "introduction", "authenticateName", "authenticateNo", "authenticateTime", "remark",
                "backgroundImage", "qq"}) {
            e.put(k, co.get(k));
        }
        if (e.get("headImg") == null) {
            e.put("headImg", acc.get("headImg"));
        }
        e.with("companyId", co.id()).with("townId", co.str("townId")).with("areaId", co.str("areaId"))
                .with("townName", State.townName(co.get("townId")))
                .with("town", co.get("townId") == null ? null : new Rec().with("townId", co.get("townId")).with("townName", State.townName(co.get("townId"))))
                .with("area", co.get("areaId") == null ? null : new Rec().with("areaId", co.get("areaId")).with("areaName", State.areaName(co.get("areaId"))))
                .with("province", State.town(co.get("townId")) == null ? null : new Rec().with("provinceId", State.town(co.get("townId")).get("proviceId"))
                        .with("provinceName", State.town(co.get("townId")).get("provinceName")))
                .with("industry", co.get("industry") == null ? null : State.kv(co.get("industry"), industryName(co.get("industry"))))
                .with("authenticated", State.kv(auth, State.AUTH_TEXT.get(auth)))
                .with("orgStatus", State.kv(auth, State.AUTH_TEXT.get(auth)))
                .with("companyBondStatus", State.kv(0, "未缴纳")).with("bondMoney", "0")
                .with("companyType", State.kv(co.get("companyType") == null ? 1 : co.get("companyType"), "2".equals(co.str("companyType")) ? "个人" : "企业"))
                .with("companyScale", co.get("companyScale") == null ? null : State.kv(co.get("companyScale"), name(State.SCALES, co.get("companyScale"))))
                // the app's role key: 1 the company's own login, 2 a sub-account's login
                .with("accountRole", Boolean.TRUE.equals(acc.get("subAccount")) ? State.kv(2, "子账号") : State.kv(1, "主账号"))
                .with("companyImage", images(co)).with("companyImages", images(co))
                .with("wetherSubmitOauthInfo", Boolean.TRUE.equals(co.get("wetherSubmitOauthInfo")))
                .with("zhiMaCredit", false).with("relateOrganization", false);
        return e;
    }

    /** The company as the older app's CompanyBean reads it (authenticated as NO_SUBMIT/AUDITING/...). */
    static Rec oldEntity(Rec acc, Rec co) {
        int auth = Math.max(1, co.num("authState"));
        Rec e = new Rec();
        for (String k : new String[]{"name", "address", "chargerName", "position", "email", "logo", "bussinessLicence", "identityCard",
                "introduction", "remark", "backgroundImage", "brandName"}) {
            e.put(k, co.get(k));
        }
        e.put("industry", co.get("industry") == null ? null : new Rec().with("key", co.str("industry"))
                .with("chinese", industryName(co.get("industry"))).with("value", industryName(co.get("industry"))));
        e.with("companyId", String.valueOf(co.id())).with("mobile", acc.get("mobile"))
                .with("townId", co.str("townId")).with("areaId", co.str("areaId")).with("townName", State.townName(co.get("townId")))
                .with("areaName", State.areaName(co.get("areaId")))
                .with("authenticated", State.AUTH_OLD.get(auth)).with("accountRole", "FATHER_ACCOUNT")
                .with("companyImages", images(co));
        return e;
    }

    static String industryName(Object key) {
        return name(State.INDUSTRIES, key);
    }

    /** The name of a catalogue's key (an industry, a company scale). */
    private static String name(List<Rec> catalogue, Object key) {
        for (Rec i : catalogue) {
            if (i.str("key").equals(String.valueOf(key))) {
                return i.str("value");
            }
        }
        return String.valueOf(key);
    }

    private int freeRefreshes(Rec co) {
        int left = 0;
        for (Rec job : State.where(st.jobs, j -> j.num("companyId") == co.id() && j.num("status") == JobApi.RECRUITING)) {
            left += Math.max(0, JobApi.FREE_REFRESH - JobApi.refreshesToday(job));
        }
        return left;
    }

    /** The personal centre (UserPersonalCenterEntity): the company, the wallet, the member state and the job count. */
    private Object center(Req r) {
        Rec acc = r.account();
        Rec co = r.company();
        Rec e = entity(acc, co);
        Rec w = st.wallet(co);
        int jobs = State.where(st.jobs, j -> j.num("companyId") == co.id()).size();
        e.with("accountId", acc.id()).with("accountType", "COMPANY").with("loginName", acc.get("mobile"))
                .with("userName", acc.get("userName"))
                .with("companyWallet", new Rec().with("balance", WalletApi.money(w.get("balance"))).with("frozenMoney", WalletApi.money(w.get("frozenMoney")))
                        .with("passwordSetted", w.get("payPassword") != null).with("notice", null))
                .with("memberCenter", MiscApi.memberCenter(co))
                .with("memberType", co.num("memberType"))
                .with("publishPartJob", jobs > 0).with("realPublishPartJob", jobs > 0)
                .with("isAuthMail", co.get("email") != null).with("isAuthWx", false)
                .with("accountAuditStatus", State.kv(acc.num("accountAudit"), null))
                .with("accountAuditFailReason", acc.get("accountAuditFailReason"))
                .with("companyWhite", false).with("finishIndustry", co.get("industry") != null ? 1 : 0)
                .with("showType", jobs == 0 ? 1 : co.num("memberType") > 0 ? 3 : 2).with("showReport", false)
                .with("totalFreeRefresh", freeRefreshes(co))
                .with("accountOrgRole", 1).with("expediteCardCount", co.num("expediteCardCount"))
                .with("hotlineMobile", null).with("smsConfig", acc.get("smsConfig"))
                .with("memberAmount", co.num("pointBalance")).with("reportCenter", new Rec().with("count", co.num("applyForms")));
        return e;
    }
}
