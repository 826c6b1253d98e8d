// Stand-in for the app's HTTP API: the paid value-added services of a job (quick recruit by clicks,
// fast entry, priority display): their intros, pre-orders, purchases and purchase history.
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer.ApiError;
import server.ApiServer.Req;
import server.State.Rec;

/**
 * Priority display, fast entry and click packages are paid with the company's apply forms
 * ("applyForms", delivered by membership or apply-form orders paid from the wallet; the pay
 * stand-ins leave them unpaid); exchanging clicks costs EXCHANGE_RATE apply forms a click (ExchangeDialog). A purchase is refused when they are short.
 * Clicks bought are kept on the company ("cpcClicks"); opening quick recruit for a job uses them
 * up. Each purchase is kept as an order of type CPC, PRIOR_SHOW or INDUCTION, which the history
 * lists read.
 */
final class ValueAddApi {
    /** Price of one click in yuan, and apply forms one click costs when exchanging. */
    static final BigDecimal CLICK_PRICE = new BigDecimal("0.5");
    static final int EXCHANGE_RATE = 2;
    /** Priority display combos: id, days, price. */
    static final int[][] PRIOR_MEALS = {{1, 3, 30}, {2, 7, 60}, {3, 15, 100}};
    /** Price of one fast-entry place. */
    static final int ENTRY_PRICE = 99;

    private final State st;
    private final JobApi jobs;
    private final WalletApi wallet;

    ValueAddApi(ApiServer s, WalletApi wallet) {
        st = s.state;
        jobs = s.jobs;
        this.wallet = wallet;
        s.on("prometheus/valueAdded/list", r -> Arrays.asList(
                new Rec().with("type", 1).with("image", null), new Rec().with("type", 2).with("image", null),
                new Rec().with("type", 3).with("image", null)));
        s.on("prometheus/intro/cpc", r -> intro(r, "快速招聘", "按点击付费，职位优先曝光"));
        s.on("prometheus/intro/cpt", r -> intro(r, "优先展示", "按天付费，职位置顶展示"));
        s.on("prometheus/intro/speedInduction", r -> intro(r, "快速入职", "专人为职位招人，按入职人数付费"));
        s.on("prometheus/intro/straight", r -> intro(r, "高薪直招", "高薪职位直达求职者"));
        s.on("misc/qiyu/groupId", r -> new Rec().with("serverGroupId", r.need("groupKey")));

        // ---- quick recruit (clicks) ----
        // the exchange dialog (ExchangeDialog) costs exchangeRate apply forms a click, held against totalApply
        s.on("prometheus/cpc/exchangeInfo", r -> new Rec().with("exchangeRate", EXCHANGE_RATE).with("totalApply", r.company().num("applyForms")));
        s.on("prometheus/cpc/openInfo", r -> {
            jobs.own(r, r.needId("partJobId"));
            return new Rec().with("clickCount", clicks(r.company())).with("viewPersons", Arrays.asList(100, 200, 500))
                    .with("viewUnit", "次").with("viewTip", "每次点击 " + CLICK_PRICE.toPlainString() + " 元").with("viewDiscount", 1)
                    .with("viewDiscountTip", null);
        });
        s.on("prometheus/cpc/buyJobDetail", r -> preOrder(r, jobs.own(r, r.needId("partJobId"))));
        s.on("prometheus/cpc/package/buy", r -> {
            int times = r.intOf("times", 0);
            if (times <= 0) {
                throw new ApiError("请选择点击数");
            }
            int cost = CLICK_PRICE.multiply(new BigDecimal(times)).intValue();
            forms(r.company(), cost, "快速招聘：购买点击");
            r.company().put("cpcClicks", clicks(r.company()) + times);
            order(r, "CPC", r.get("partJobId")).with("clickCount", times).with("applyCount", cost);
            return null;
        });
        s.on("prometheus/cpc/exchangeClicks", r -> {
            int clicks = r.intOf("clickCnt", 0);
            if (clicks <= 0) {
                throw new ApiError("请选择点击数");
            }
            forms(r.company(), EXCHANGE_RATE * clicks, "快速招聘：兑换点击");
            r.company().put("cpcClicks", clicks(r.company()) + clicks);
            return null;
        });
        s.on("prometheus/cpc/exchangeAndOpen", r -> {
            Rec job = jobs.own(r, r.needId("partJobId"));
            int clicks = r.intOf("clickCnt", 0);
            if (clicks <= 0) {
                throw new ApiError("请选择点击数");
            }
            // clickCnt is the whole cost of opening: the clicks held count, the missing ones are exchanged
            int missing = Math.max(0, clicks - clicks(r.company()));
            forms(r.company(), EXCHANGE_RATE * missing, "快速招聘：" + job.get("title"));
            r.company().put("cpcClicks", clicks(r.company()) + missing - clicks);
            open(r, job, clicks, EXCHANGE_RATE * missing);
            return null;
        });
        s.on("prometheus/cpc/open", r -> {
            Rec job = jobs.own(r, r.needId("partJobId"));
            int clicks = r.intOf("clickCount", 0);
            if (clicks <= 0 || clicks > clicks(r.company())) {
                throw new ApiError("点击数不足，请先购买");
            }
            r.company().put("cpcClicks", clicks(r.company()) - clicks);
            open(r, job, clicks, 0);
            return null;
        });
        // the quick recruit history (QRecruitHistoryItem) reads createTime as a long; the other two read the text
        s.on("prometheus/cpc/order/list", r -> {
            Rec page = history(r, "CPC");
            List<Rec> rows = new ArrayList<>();
            for (Object o : (List<?>) page.get("results")) {
                Rec row = new Rec();
                row.putAll((Rec) o);
                rows.add(row.with("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.str("createTime")).getTime()));
            }
            return page.with("results", rows);
        });

        // ---- priority display ----
        s.on("prometheus/priorShow/preOrder", r -> {
            Rec job = jobs.own(r, r.needId("partJobId"));
            List<Rec> meals = new ArrayList<>();
            for (int[] m : PRIOR_MEALS) {
                meals.add(new Rec().with("mealId", m[0]).with("mealName", m[1] + "天").with("days", m[1]).with("daysDesc", m[1] + "天")
                        .with("cost", m[2]).with("costDesc", m[2] + "元").with("discount", null));
            }
            return preOrder(r, job).with("cptMeals", meals).with("cptDesc", "职位在列表中置顶展示");
        });
        s.on("prometheus/priorShow/buy", r -> {
            Rec job = jobs.own(r, r.needId("partJobId"));
            long mealId = r.needId("priorShowPackId");
            int[] meal = null;
            for (int[] m : PRIOR_MEALS) {
                if (m[0] == mealId) {
                    meal = m;
                }
            }
            if (meal == null) {
                throw new ApiError("套餐不存在");
            }
            forms(r.company(), meal[2], "优先展示：" + job.get("title"));
            Rec o = order(r, "PRIOR_SHOW", String.valueOf(job.id())).with("cptDays", meal[1] + "天").with("title", job.get("title"));
            return String.valueOf(o.id());
        });
        s.on("prometheus/priorShow/order/list", r -> history(r, "PRIOR_SHOW"));

        // ---- fast entry ----
        // The app sends the job's id as inductionId (the intro page and SelectJobActivity pass partJobId);
        // a request's id (jobCenter/companyApp/induction/add) is taken too.
        s.on("prometheus/speedInduction/preOrder", r -> {
            Rec own = ownJob(r, r.needId("inductionId"));
            if (own != null) {
                return preOrder(r, own).with("price", ENTRY_PRICE).with("jobCount", own.num("jobCount"));
            }
            Rec f = entry(r, r.needId("inductionId"));
            Rec job = f.get("partJobId") == null ? null : st.jobs.get(((Number) f.get("partJobId")).longValue());
            Rec out = job == null ? new Rec().with("title", f.get("title")).with("residueValue", r.company().num("applyForms")) : preOrder(r, job);
            return out.with("price", ENTRY_PRICE).with("jobCount", job == null ? 0 : job.num("jobCount"));
        });
        s.on("prometheus/speedInduction/buy", r -> {
            Rec own = ownJob(r, r.needId("inductionId"));
            Rec f = own == null ? entry(r, r.needId("inductionId")) : null;
            int num = r.intOf("speedNum", 0);
            if (num <= 0) {
                throw new ApiError("请选择入职人数");
            }
            forms(r.company(), ENTRY_PRICE * num, "快速入职：" + (own != null ? own : f).get("title"));
            if (own != null) {
                Rec co = r.company();
                f = order(r, "INDUCTION", String.valueOf(own.id())).with("title", own.get("title")).with("positionDesc", own.get("jobDesc"))
                        .with("productName", "快速入职").with("mobile", co.get("mobile")).with("chargerName", co.get("chargerName"));
            }
            f.with("positionNum", num).with("remainCount", num).with("entryPaid", true);
            return entryItem(st, f);
        });
        // asked with the job's id (SpeedRecruitIntrosPresenter): its open order, or none (id 0)
        s.on("prometheus/speedInduction/openInfo", r -> {
            Rec own = ownJob(r, r.needId("speedInductionId"));
            if (own == null) {
                return entryItem(st, entry(r, r.needId("speedInductionId")));
            }
            List<Rec> open = opened(own, "INDUCTION");
            return open.isEmpty() ? new Rec().with("speedInductionId", 0) : entryItem(st, open.get(open.size() - 1));
        });
        // the job picker of the intro pages (SelectJobActivity): the company's recruiting jobs, open
        // when the service (type 1 priority display, 2 quick recruit, 3 fast entry) runs for it
        s.on("jobCenter/companyApp/partJob/prior/select", r -> {
            long co = r.company().id();
            int type = r.intOf("type", 0);
            List<Rec> all = new ArrayList<>();
            for (Rec job : State.where(st.jobs, j -> j.num("companyId") == co && j.num("status") == JobApi.RECRUITING)) {
                List<Rec> entries = opened(job, "INDUCTION");
                boolean open = type == 1 ? !opened(job, "PRIOR_SHOW").isEmpty() : type == 2 ? Boolean.TRUE.equals(job.get("cpcOpen")) : !entries.isEmpty();
                all.add(preOrder(r, job).with("jobCount", job.num("jobCount")).with("townId", job.get("publishTownId")).with("open", open)
                        .with("speedInductionId", entries.isEmpty() ? 0 : entries.get(entries.size() - 1).id()));
            }
            return page(r, all);
        });
        s.on("prometheus/speedInduction/order/detail", r -> entryItem(st, entry(r, r.needId("id"))));
        s.on("prometheus/speedInduction/order/list", r -> {
            long co = r.company().id();
            List<Rec> all = new ArrayList<>();
            for (Rec f : State.where(st.orders, x -> x.num("companyId") == co && "INDUCTION".equals(x.str("type")))) {
                all.add(entryItem(st, f));
            }
            return page(r, all);
        });
    }

    private int clicks(Rec co) {
        return co.num("cpcClicks");
    }

    private Rec intro(Req r, String title, String desc) {
        return new Rec().with("headImg", null).with("residueValue", r.company().num("applyForms")).with("cpcCount", clicks(r.company()))
                .with("intros", Arrays.asList(new Rec().with("title", title).with("desc", desc).with("image", null)));
    }

    /** What the pre-order screens show of a job, with the apply forms left. */
    private Rec preOrder(Req r, Rec job) {
        int residue = r.company().num("applyForms");
        return new Rec().with("partJobId", job.id()).with("title", job.get("title"))
                .with("salary", JobApi.salaryText(job))
                .with("jobAddress", job.get("addressDetail")).with("jobTime", job.get("jobTime")).with("deadline", job.get("entryDeadline"))
                .with("residueValue", residue).with("tip", null);
    }

    /** Takes apply forms (recorded with what they paid for), or refuses when too few are left. */
    private void forms(Rec co, int cost, String title) {
        int left = co.num("applyForms");
        if (cost > left) {
            throw new ApiError("报名单余量不足，请先购买报名单");
        }
        co.put("applyForms", left - cost);
        co.put("usedApplyForms", co.num("usedApplyForms") + cost);
        if (cost > 0) {
            st.formChange(co, -cost, 2, title);
        }
    }

    private void open(Req r, Rec job, int clicks, int spent) {
        job.put("cpcOpen", true);
        order(r, "CPC", String.valueOf(job.id())).with("clickCount", clicks).with("applyCount", spent).with("title", job.get("title"));
    }

    private Rec order(Req r, String type, String partJobId) {
        Rec o = st.add(st.orders);
        return o.with("historyId", o.id()).with("companyId", r.company().id()).with("type", type)
                .with("partJobId", partJobId == null ? null : Long.parseLong(partJobId))
                .with("status", WalletApi.PAID).with("createTime", State.now()).with("createTimeShow", State.now());
    }

    private Rec history(Req r, String type) {
        long co = r.company().id();
        return page(r, State.where(st.orders, x -> x.num("companyId") == co && type.equals(x.str("type"))));
    }

    private Rec page(Req r, List<Rec> all) {
        int pageNum = r.intOf("pageNum", 1);
        int pageSize = r.intOf("pageSize", 20);
        return new Rec().with("pageNum", pageNum).with("pageSize", pageSize).with("totalCount", all.size())
                .with("results", State.page(all, pageNum, pageSize));
    }

    /** A fast-entry request of this company (jobCenter/companyApp/induction/...). */
    private Rec entry(Req r, long id) {
        Rec f = st.orders.get(id);
        if (f == null || f.num("companyId") != r.company().id() || !"INDUCTION".equals(f.str("type"))) {
            throw new ApiError("订单不存在");
        }
        return f;
    }

    /** The paid orders of a type (INDUCTION: bought ones only) for a job. */
    private List<Rec> opened(Rec job, String type) {
        return State.where(st.orders, x -> type.equals(x.str("type")) && (!"INDUCTION".equals(type) || Boolean.TRUE.equals(x.get("entryPaid")))
                && x.get("partJobId") != null && ((Number) x.get("partJobId")).longValue() == job.id());
    }

    /** The job of this company with that id, or null. */
    private Rec ownJob(Req r, long id) {
        Rec job = st.jobs.get(id);
        return job != null && job.num("companyId") == r.company().id() ? job : null;
    }

    /** A fast-entry order as the app reads it; a bought one waits for the consultant to invite seekers (status key "1"). */
    static Rec entryItem(State st, Rec f) {
        Rec co = st.companies.get(((Number) f.get("companyId")).longValue());
        return new Rec().with("speedInductionId", f.id()).with("title", f.get("title")).with("packageName", f.get("productName"))
                .with("status", Boolean.TRUE.equals(f.get("entryPaid")) ? State.kv("1", "待邀约达人") : f.get("orderStatus"))
                .with("positionDesc", f.get("positionDesc"))
                .with("positionNum", f.num("positionNum")).with("positionNumDesc", f.num("positionNum") + "人")
                .with("remainCount", f.num("remainCount")).with("remainCountDesc", f.num("remainCount") + "人")
                .with("applyNum", 0).with("applyNumDesc", "0人").with("createTime", f.get("createTime"))
                .with("companyName", co.get("name")).with("chargerName", co.get("chargerName")).with("mobile", co.get("mobile"));
    }
}
