// Stand-in for the app's HTTP API: uploads, regions, feedback and help, membership state, app
// configuration, and the report-only endpoints (tracking, logs, monitoring) that store nothing.
package server;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer.ApiError;
import server.ApiServer.Req;
import server.State.Rec;

final class MiscApi {
    private final State st;
    private final List<Rec> problems = new ArrayList<>();

    /** The membership products the platform sells (memberConfigId/comboId, name, price, months). */
    static final Object[][] COMBOS = {{1, "月度会员", "199", 1}, {2, "季度会员", "499", 3}, {3, "年度会员", "1599", 12}};

    private Rec latestVersion;

    /** Whether version a (dotted numbers) is newer than b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt("0" + x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length ? Integer.parseInt("0" + y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    MiscApi(ApiServer s) {
        st = s.state;
        // ---- uploads: stored and served back from files/ ----
        s.on("uploadCenter/image/app", r -> upload(r));
        s.on("uploadCenter/video/app", r -> upload(r));
        s.on("uploadCenter/oss/update/file", r -> upload(r));

        // ---- report only ----
        for (String path : new String[]{"uploadCenter/file/log", "dataStatistics/*", "systemPromptRecord/showed", "remind/send/out", "pulsar/pulsar/day"}) {
            s.on(path, r -> null);
        }

        for (String path : new String[]{"misc/policy/log", "misc/dingRobot/send", "jobCenter/companyApp/opportunity/trigger"}) {
            s.on(path, r -> null);
        }

        s.on("plate/abtest/groups", r -> new ArrayList<Rec>());
        s.on("plate/config/getById", r -> null);
        s.on("companyCenter/companyApp/server/groupId", r -> null);
        // The company's follow QR code of the WeChat notice account (made once); scanning it in WeChat (admin
        // _stub/wx/scan, mobile + wxName) binds the account to WeChat notices.
        s.on("companyCenter/companyWx/app/createQC", r -> {
            Rec co = r.company();
            if (co.get("wxQrCode") == null) {
                co.put("wxQrCode", r.store(new ApiServer.Upload("wx-qc-" + co.id() + ".png", "image/png", AccountApi.codeImage("QC" + co.id()))));
            }
            return co.get("wxQrCode");
        });
        s.on("_stub/wx/scan", r -> {
            Rec acc = st.accountByMobile(r.need("mobile"));
            if (acc == null) {
                throw new ApiError("该手机号未注册");
            }
            acc.put("wxName", r.need("wxName"));
            return null;
        });
        s.on("memberCombo/baseList", r -> {
            List<Rec> list = new ArrayList<>();
            for (Object[] c : COMBOS) {
                list.add(new Rec().with("comboId", c[0]).with("memberConfigId", c[0]).with("name", c[1]).with("price", c[2]));
            }
            return list;
        });

        // ---- regions ----
        s.on("baseData/town/opened", r -> State.TOWNS);
        // The older app's city picker: provinces, towns and areas.
        s.on("baseData/town/list", r -> {
            List<Rec> provinces = new ArrayList<>();
            List<Rec> areas = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            for (Rec t : State.TOWNS) {
                if (!seen.contains(t.get("proviceId"))) {
                    seen.add(t.get("proviceId"));
                    provinces.add(new Rec().with("provinceId", t.get("proviceId")).with("provinceName", t.get("provinceName")));
                }
                for (Object a : (List<?>) t.get("areas")) {
                    areas.add(new Rec().with("areaId", ((Rec) a).get("areaId")).with("areaName", ((Rec) a).get("areaName")).with("townId", t.get("townId")));
                }
            }
            return new Rec().with("provinceVOs", provinces).with("townVOs", State.TOWNS).with("areaVOs", areas);
        });
        s.on("baseData/town/all", r -> regions());
        s.on("baseData/town/updateInfo", r -> regions());
        // No address lookup here: the city by IP is the first open city.
        s.on("misc/town/getCityByIp", r -> new Rec().with("ipAddress", "127.0.0.1").with("townId", State.TOWNS.get(0).str("townId")).with("type", 1));
        // A city's id and centre (the map address page), by its name ("杭州市" finds 杭州).
        s.on("misc/town/cityInfo", r -> {
            String name = r.need("cityName");
            double[][] centres = {{30.274, 120.155}, {31.230, 121.474}, {39.904, 116.407}};
            for (int i = 0; i < State.TOWNS.size(); i++) {
                Rec t = State.TOWNS.get(i);
                if (name.contains(t.str("townName"))) {
                    return new Rec().with("id", t.get("townId")).with("lat", centres[i][0]).with("lon", centres[i][1]);
                }
            }
            throw new ApiServer.ApiError("暂未开通该城市");
        });
        s.on("misc/town/getTownByName", r -> {
            String name = r.get("townName", r.get("name", ""));
            List<Rec> out = new ArrayList<>();
            for (Rec t : State.TOWNS) {
                if (name.isEmpty() || name.contains(t.str("townName")) || t.str("townName").contains(name)) {
                    out.add(t);
                }
            }
            return out;
        });

        // ---- app configuration ----
        // The latest version the platform publishes (admin _stub/version/publish; no version: none); the app's own
        // version comes in the header X-QTS-ANDROID-VERSION. A newer one is answered, otherwise no data.
        s.on("_stub/version/publish", r -> {
            latestVersion = r.get("version") == null ? null : new Rec().with("versionId", st.nextId()).with("version", r.get("version"))
                    .with("sourceUrl", r.get("sourceUrl")).with("updateContent", r.get("updateContent"))
                    .with("mustUpdate", "true".equals(r.get("mustUpdate"))).with("needUpdate", true).with("forceUpdate", "true".equals(r.get("mustUpdate")));
            return null;
        });
        s.on("misc/company/version/needUpdate", r -> {
            List<String> mine = r.headers.get("X-QTS-ANDROID-VERSION");
            return latestVersion != null && newer(latestVersion.str("version"), mine == null || mine.isEmpty() ? "0" : mine.get(0))
                    ? latestVersion : null;
        });
        // The configuration centre: nothing is configured here (the app sets nothing), so every config is "{}".
        s.on("acm/config/get", r -> "{}");
        s.on("acm/ram/token", r -> null);
        // Aggregate queries by business key; no group sends are run here, so none has ended to report.
        s.on("plate/aggregate/query", r -> "inviteEndAlert".equals(r.get("businessKey"))
                ? new Rec().with("inviteEndAlert", new Rec().with("alertFlag", false)) : new Rec());
        s.on("plate/aggregate/query/old", r -> null);
        s.on("baseData/promotion/info", r -> null);
        s.on("resourceCenter/companyApp/resource/business/promotion/info", r -> null);
        s.on("resourceCenter/companyApp/resource/business/popup", r -> null);
        s.on("resourceCenter/companyApp/resource/business/banner/list", r -> new Rec().with("banners", new ArrayList<Rec>()));
        s.on("jobCenter/companyApp/partJob/list/bannerList", r -> new ArrayList<Rec>());
        s.on("posterSlider/list", r -> new ArrayList<Rec>());
        s.on("posterSlider/list/231", r -> new ArrayList<Rec>());
        s.on("plate/general/module/list", r -> new ArrayList<Rec>());

        // ---- feedback and help ----
        s.on("misc/company/feedback/add", r -> feedback(r));
        s.on("company/feedback/add", r -> {
            r.errMsg = "提交成功";
            return feedback(r);
        });
        // the reasons a company may report a chat partner for, under "types" (AccuseActivity)
        s.on("accountCenter/complaint/init/data", r -> new Rec().with("types", java.util.Arrays.asList(State.kv(1, "骚扰"), State.kv(2, "虚假信息"), State.kv(3, "其他"))));
        s.on("accountCenter/complaint/company/add", r -> {
            Rec acc = r.account();
            st.add(st.feedback).with("complaint", r.need("content")).with("from", acc.id())
                    .with("huanxinAccount", r.get("huanxinAccount"));
            return null;
        });
        // the platform's help entries (common problems / sign-up problems), searched by title; both apps page from 0 (the help centre asks page 0, then 1 on load-more)
        s.on("_stub/commonProblem", r -> problems.add(new Rec().with("kind", r.need("kind")).with("title", r.need("title"))
                .with("content", r.need("content")).with("openWay", r.get("openWay", "TEXT"))));
        for (String p : new String[]{"misc/commonProblem/problem", "misc/commonProblem/apply", "commonProblem/problem", "commonProblem/apply"}) {
            s.on(p, r -> {
                String kind = p.substring(p.lastIndexOf('/') + 1);
                String title = r.get("title", "");
                List<Rec> found = new ArrayList<>();
                for (Rec pr : problems) {
                    if (kind.equals(pr.get("kind")) && pr.str("title").contains(title)) {
                        found.add(pr);
                    }
                }
                int size = r.intOf("pageSize", 20);
                List<Rec> page = State.page(found, r.oldPage(), size);
                return new Rec().with("commonProblemVOs", page).with("results", page).with("totalCount", found.size())
                        .with("totalPageNum", State.pages(found.size(), size));
            });
        }

        // ---- membership state (purchases are in WalletApi) ----
        s.on("companyCenter/member/myCenter", r -> memberCenter(r.company())
                // the member centre screen (MemberEntity): the member's own info and each level's prices and rights
                .with("memberInfo", new Rec().with("memberType", String.valueOf(r.company().num("memberType") > 0 ? r.company().num("memberType") : -1))
                        .with("authenticateName", r.company().get("name")).with("headImg", r.company().get("logo"))
                        .with("endTimeStr", r.company().get("memberEnd")))
                .with("memberConfigs", memberConfigs(r.company())).with("memberDesc", "会员按月、季、年开通"));
        s.on("companyCenter/member/query/memberInfo", r -> memberCenter(r.company()));
        s.on("memberCenter/companyApp/member/residueValue", r -> {
            Rec co = r.company();
            return new Rec().with("residueApplyCount", co.num("applyForms")).with("historyUsedApplyCount", co.num("usedApplyForms"))
                    .with("residueValue", co.num("applyForms"));
        });
        s.on("memberCenter/companyApp/member/comboList", r -> {
            List<Rec> list = new ArrayList<>();
            for (Object[] c : COMBOS) {
                list.add(new Rec().with("comboId", c[0]).with("memberConfigId", c[0]).with("name", c[1]).with("price", c[2])
                        .with("showPrice", "¥" + c[2]));
            }
            // the apply-forms screen (ComboBuyEntity) reads the combos as results
            return new Rec().with("combos", list).with("comboList", list).with("results", list);
        });
        s.on("memberCenter/companyApp/member/judge", r -> new Rec().with("isMember", r.company().num("memberType") > 0).with("show", false));
        // the apply-form history (ApplyFormsBillListEntity) by kind (status), title and time: a month (time) over its rows
        s.on("memberCenter/companyApp/member/show", r -> {
            String status = r.get("status"), title = r.get("title"), from = r.get("startTime"), to = r.get("endTime");
            List<Rec> found = new ArrayList<>();
            for (Rec x : formChanges(r.company())) {
                String time = x.str("createTime");
                if ((status == null || status.equals(x.str("status"))) && (title == null || x.str("title").contains(title))
                        && (from == null || time.compareTo(from) >= 0) && (to == null || time.compareTo(to) <= 0)) {
                    found.add(x);
                }
            }
            int pageNum = r.intOf("pageNum", 1), pageSize = r.intOf("pageSize", 20);
            List<Rec> months = new ArrayList<>();
            List<Rec> rows = null;
            for (Rec x : State.page(found, pageNum, pageSize)) {
                String month = x.str("createTime").substring(0, 7);
                if (rows == null || !month.equals(months.get(months.size() - 1).get("time"))) {
                    rows = new ArrayList<>();
                    months.add(new Rec().with("time", month).with("registrationDisplayBOList", rows));
                }
                rows.add(new Rec().with("title", x.get("title")).with("status", x.get("status")).with("changeValue", x.get("changeValue"))
                        .with("stringTime", x.get("createTime")));
            }
            return new Rec().with("results", months).with("totalCount", found.size()).with("pageNum", pageNum).with("pageSize", pageSize);
        });
        // the forms used (SignUsedListEntity), newest first
        s.on("memberCenter/companyApp/member/expendDetail", r -> {
            Rec co = r.company();
            List<Rec> used = State.where(st.formChanges, x -> x.num("companyId") == co.id() && x.num("status") == 2);
            java.util.Collections.reverse(used);
            List<Rec> rows = new ArrayList<>();
            for (Rec x : State.page(used, r.intOf("pageNum", 1), r.intOf("pageSize", 20))) {
                rows.add(new Rec().with("inventoryDetailId", x.id()).with("companyId", co.id()).with("companyName", co.get("name"))
                        .with("changeValue", x.str("changeValue")).with("residueValue", x.str("residueValue")).with("remark", x.get("title"))
                        .with("typeDesc", x.get("title")).with("createTime", x.get("createTime")));
            }
            return new Rec().with("results", rows).with("totalCount", used.size());
        });
        s.on("memberCenter/companyApp/member/buyHistory", r -> {
            long co = r.company().id();
            List<Rec> paid = State.where(st.orders, o -> o.num("companyId") == co && o.num("status") == WalletApi.PAID);
            // each purchase as the contract list reads it (ContractEntityNew)
            List<Rec> contracts = new ArrayList<>();
            for (Rec o : State.page(paid, r.intOf("pageNum", 1), r.intOf("pageSize", 20))) {
                contracts.add(new Rec().with("purchaseRecordsId", o.id()).with("serialNo", o.get("orderNo")).with("buyDesc", o.get("productName"))
                        .with("price", o.get("productPrice")).with("countValue", String.valueOf(o.get("settlementNumber"))).with("createTime", o.get("createTime")));
            }
            return new Rec().with("results", contracts).with("totalCount", paid.size());
        });
        s.on("memberCenter/companyApp/member/count", r -> {
            long co = r.company().id();
            return State.where(st.orders, o -> o.num("companyId") == co && o.num("status") == WalletApi.PAID).size();
        });
        s.on("memberCenter/companyApp/member/vipGift", r -> new Rec().with("bizStatus", 0).with("hasReminded", 1));
        s.on("memberCenter/membership/candidate/show", r -> null);
        s.on("memberCenter/webApp/member/overdueBroadcast", r -> new ArrayList<Rec>());
        s.on("memberCenter/companyApp/member/addIntention", r -> {
            r.company().put("purchaseIntention", new Rec().take(r, "comboId", "mobile", "name", "remark"));
            return null;
        });
        s.on("companyCenter/member/popup", r -> null);
        s.on("companyCenter/companyApp/purchase/display", r -> null);
        s.on("jobCenter/companyApp/partJob/list/listToast", r -> null);
    }

    private static Object regions() {
        List<Rec> areas = new ArrayList<>();
        for (Rec t : State.TOWNS) {
            for (Object a : (List<?>) t.get("areas")) {
                areas.add(((Rec) a));
            }
        }
        return new Rec().with("towns", State.TOWNS).with("areas", areas).with("updateTime", "2020-01-01 00:00:00");
    }

    private Object upload(Req r) {
        if (r.files.isEmpty()) {
            throw new ApiError("请选择文件");
        }
        ApiServer.Upload u = r.files.values().iterator().next();
        String url = r.store(u);
        return new Rec().with("imageMax", url).with("imageMin", url).with("bigImage", url).with("url", url)
                .with("userImageId", 0).with("originFileName", u.fileName);
    }

    private Object feedback(Req r) {
        Rec acc = r.account();
        List<String> images = new ArrayList<>();
        for (ApiServer.Upload u : r.files.values()) {
            images.add(r.store(u));
        }
        if (r.get("content") == null) {
            throw new ApiError("请填写反馈内容");
        }
        Rec f = st.add(st.feedback);
        f.with("feedback", r.get("content")).with("contactMobile", r.get("contactMobile"))
                .with("images", r.get("images") != null ? r.get("images") : String.join(",", images)).with("from", acc.id());
        return null;
    }

    /** One level per combo of COMBOS: its price and its rights; the member's own level shows what is left. */
    static List<Rec> memberConfigs(Rec co) {
        List<Rec> out = new ArrayList<>();
        for (Object[] c : COMBOS) {
            int type = (Integer) c[0];
            String jobs = String.valueOf(type * 5);
            List<Rec> rights = new ArrayList<>();
            rights.add(new Rec().with("rightKey", "在招职位数").with("memberValue", jobs).with("peopleValue", "1")
                    .with("memberValueRemaining", co.num("memberType") == type ? jobs : null));
            rights.add(new Rec().with("rightKey", "报名单").with("memberValue", String.valueOf(applyForms(type))).with("peopleValue", "0")
                    .with("memberValueRemaining", co.num("memberType") == type ? String.valueOf(co.num("applyForms")) : null));
            // the buy bar: 1 open (not a member), 2 renew (this level), 3 upgrade (bottomStr: what it costs), 0 a lower level
            int member = co.num("memberType");
            int bottom = member <= 0 ? 1 : member == type ? 2 : type > member ? 3 : 0;
            out.add(new Rec().with("memberType", String.valueOf(type)).with("memberTypeStr", c[1]).with("memberRight", rights)
                    .with("memberPrice", java.util.Collections.singletonList(new Rec().with("priceId", type).with("productId", String.valueOf(type))
                            .with("originalPrice", c[2]).with("discountPrice", c[2]).with("priceStr", c[1]).with("dialogShowPrice", c[2])
                            .with("bottomType", bottom).with("bottomStr", bottom == 3 ? c[2] : bottom == 0 ? "已是更高等级会员" : null))));
        }
        return out;
    }

    /**
     * The company's changes of apply forms, newest first: the paid orders that delivered forms (status 1, a
     * combo or a membership) and the uses (2) and credits (0) recorded.
     */
    private List<Rec> formChanges(Rec co) {
        List<Rec> all = State.where(st.formChanges, x -> x.num("companyId") == co.id());
        for (Rec o : State.where(st.orders, x -> x.num("companyId") == co.id() && x.num("status") == WalletApi.PAID)) {
            if ("COMBO".equals(o.get("type")) || "MEMBER".equals(o.get("type"))) {
                all.add(new Rec().with("id", o.id()).with("status", 1).with("title", o.get("productName")).with("createTime", o.get("createTime"))
                        .with("changeValue", applyForms(o.num("COMBO".equals(o.get("type")) ? "comboId" : "memberType"))));
            }
        }
        all.sort((a, b) -> Long.compare(b.id(), a.id()));
        return all;
    }

    /** The apply forms a level (or the apply-form combo of the same id) comes with. */
    static int applyForms(int type) {
        return type * 100;
    }

    /** A paid membership order: the level for its months (a renewal runs on from the current end) and its apply forms. */
    static void membership(Rec co, int type) {
        java.time.LocalDate from = java.time.LocalDate.now();
        if (co.num("memberType") == type && co.get("memberEnd") != null && java.time.LocalDate.parse(co.str("memberEnd")).isAfter(from)) {
            from = java.time.LocalDate.parse(co.str("memberEnd"));
        }
        for (Object[] c : COMBOS) {
            if ((Integer) c[0] == type) {
                co.with("memberType", type).with("memberEnd", from.plusMonths((Integer) c[3]).toString())
                        .with("applyForms", co.num("applyForms") + applyForms(type));
            }
        }
    }

    /** The membership part of the personal centre: none until an order is paid. */
    static Rec memberCenter(Rec co) {
        int type = co.num("memberType");
        return new Rec().with("memberType", type).with("isMember", type > 0).with("myMemberStr", type > 0 ? "会员" : "开通会员")
                .with("myMemberDesc", type > 0 ? co.get("memberEnd") : "未开通会员").with("memberEndTime", co.get("memberEnd"));
    }
}
