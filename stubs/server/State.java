// Stand-in for the app's HTTP API: the records the server keeps in memory for one run.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Everything the server holds for the run: accounts and their tokens, companies, jobs, applications,
 * wallet records, orders, invoices and messages, the SMS codes it issued, and the platform's
 * catalogues (industries, cities, job classes) that the forms pick from.
 */
public final class State {

    /** One record: a JSON object that the handlers fill and the replies render. */
    public static final class Rec extends LinkedHashMap<String, Object> {
        public long id() {
            Object v = get("id");
            return v instanceof Number ? ((Number) v).longValue() : 0L;
        }

        public String str(String key) {
            Object v = get(key);
            return v == null ? null : String.valueOf(v);
        }

        public int num(String key) {
            Object v = get(key);
            if (v instanceof Number) {
                return ((Number) v).intValue();
            }
            try {
                return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public Rec with(String key, Object value) {
            put(key, value);
            return this;
        }

        /** Copies the given fields of the request that are present. */
        public Rec take(ApiServer.Req req, String... keys) {
            for (String k : keys) {
                String v = req.get(k);
                if (v != null) {
                    put(k, v);
                }
            }
            return this;
        }
    }

    final Map<Long, Rec> accounts = new LinkedHashMap<>();
    final Map<Long, Rec> companies = new LinkedHashMap<>();
    final Map<Long, Rec> jobs = new LinkedHashMap<>();
    final Map<Long, Rec> applies = new LinkedHashMap<>();
    final Map<Long, Rec> bills = new LinkedHashMap<>();
    final Map<Long, Rec> orders = new LinkedHashMap<>();
    final Map<Long, Rec> invoices = new LinkedHashMap<>();
    final Map<Long, Rec> messages = new LinkedHashMap<>();
    /** What companies report to the platform: complaints about candidates, feedback. */
    final Map<Long, Rec> complaints = new LinkedHashMap<>();
    final Map<Long, Rec> feedback = new LinkedHashMap<>();
    final Map<Long, Rec> evaluations = new LinkedHashMap<>();
    final Map<Long, Rec> longTermTags = new LinkedHashMap<>();
    /** Each change of a company's apply forms that no order holds: a use (status 2) or a platform credit (0). */
    final Map<Long, Rec> formChanges = new LinkedHashMap<>();
    final Map<String, Long> tokens = new LinkedHashMap<>();
    /** The last code sent to each mobile (register, login, password, change). */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** The image code shown to each device. */
    final Map<String, String> imageCodes = new LinkedHashMap<>();

    private long seq = 1000;
    private final Random random = new Random();

    long nextId() {
        return ++seq;
    }

    Rec add(Map<Long, Rec> table) {
        Rec r = new Rec();
        r.put("id", nextId());
        table.put(r.id(), r);
        return r;
    }

    static List<Rec> where(Map<Long, Rec> table, Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : table.values()) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageSize <= 0) {
            pageSize = 20;
        }
        int from = Math.max(0, (Math.max(1, pageNum) - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static int pages(int total, int pageSize) {
        return pageSize <= 0 ? 1 : (total + pageSize - 1) / pageSize;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Rec kv(Object key, Object value) {
        return new Rec().with("key", key == null ? null : String.valueOf(key)).with("value", value);
    }

    Rec accountByMobile(String mobile) {
        for (Rec a : accounts.values()) {
            if (mobile != null && mobile.equals(a.str("mobile"))) {
                return a;
            }
        }
        return null;
    }

    Rec newAccount(String mobile, String password) {
        Rec a = add(accounts);
        a.with("mobile", mobile).with("password", password).with("createTime", now())
                .with("huanxinAccount", "hx" + a.id()).with("huanxinPassword", UUID.randomUUID().toString().substring(0, 8))
                .with("smsConfig", Boolean.TRUE);
        return a;
    }

    /** The company of an account, made (unverified) on first use. */
    Rec companyOf(Rec account) {
        Object id = account.get("companyId");
        Rec c = id == null ? null : companies.get(((Number) id).longValue());
        if (c == null) {
            c = add(companies);
            c.with("mobile", account.str("mobile")).with("authState", 1).with("images", new ArrayList<Rec>())
                    .with("createTime", now());
            account.put("companyId", c.id());
        }
        return c;
    }

    Rec wallet(Rec company) {
        Object w = company.get("wallet");
        if (w == null) {
            Rec r = new Rec().with("balance", 0.0).with("frozenMoney", 0.0).with("payPassword", null);
            company.put("wallet", r);
            return r;
        }
        return (Rec) w;
    }

    /** Records a change of the company's apply forms, made already: by how many, what for, and what is left. */
    void formChange(Rec company, int change, int status, String title) {
        add(formChanges).with("companyId", company.id()).with("changeValue", change).with("status", status).with("title", title)
                .with("createTime", now()).with("residueValue", company.num("applyForms"));
    }

    /** Logs an account in: a fresh token that both the token field and the Bearer header carry. */
    String login(Rec account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.id());
        account.put("lastLogin", now());
        return token;
    }

    void logout(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** Sends (prints) a code to a mobile and keeps it for the check. */
    String issueCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiServer.ApiError("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[server] SMS to " + mobile + ": " + code);
        return code;
    }

    void checkCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new ApiServer.ApiError("验证码错误");
        }
    }

    // ---- the platform's catalogues ----

    static final List<Rec> INDUSTRIES = new ArrayList<>();
    static final List<Rec> SCALES = new ArrayList<>();
    static final List<Rec> LONG_TERM_DEFAULTS = new ArrayList<>();
    static final List<Rec> TOWNS = new ArrayList<>();
    static final List<Rec> CLASSES = new ArrayList<>();

    static {
        String[] industries = {"互联网", "餐饮", "零售", "教育培训", "物流", "酒店旅游", "文化传媒", "其他"};
        for (int i = 0; i < industries.length; i++) {
            INDUSTRIES.add(kv(i + 1, industries[i]).with("chinese", industries[i]));
        }
        String[] scales = {"20人以下", "20-99人", "100-499人", "500人以上"};
        for (int i = 0; i < scales.length; i++) {
            SCALES.add(kv(i + 1, scales[i]));
        }
        for (String desc : new String[]{"长期有效", "每周末", "工作日"}) {
            LONG_TERM_DEFAULTS.add(new Rec().with("desc", desc).with("isDefault", true));
        }
        Object[][] towns = {{1, "杭州", "浙江", new String[]{"西湖区", "上城区", "滨江区"}, 11, "hangzhou"},
                {2, "上海", "上海", new String[]{"黄浦区", "徐汇区", "浦东新区"}, 12, "shanghai"},
                {3, "北京", "北京", new String[]{"东城区", "海淀区", "朝阳区"}, 13, "beijing"}};
        for (Object[] t : towns) {
            List<Rec> areas = new ArrayList<>();
            String[] names = (String[]) t[3];
            for (int i = 0; i < names.length; i++) {
                int areaId = (Integer) t[0] * 100 + i + 1;
                areas.add(new Rec().with("areaId", areaId).with("areaName", names[i]).with("id", areaId).with("name", names[i]));
            }
            TOWNS.add(new Rec().with("townId", t[0]).with("townName", t[1]).with("id", t[0]).with("name", t[1])
                    .with("provinceName", t[2]).with("proviceId", t[4]).with("provinceId", t[4]).with("spellCode", t[5])
                    .with("firstCode", ((String) t[5]).substring(0, 1).toUpperCase()).with("opened", true)
                    .with("areas", areas).with("areaList", areas));
        }
        String[][] classes = {{"1", "促销", "0"}, {"2", "服务员", "0"}, {"3", "家教", "0"}, {"4", "派单", "0"},
                {"101", "超市促销", "1"}, {"201", "餐厅服务员", "2"}, {"301", "小学家教", "3"}, {"401", "商场派单", "4"}};
        for (String[] c : classes) {
            CLASSES.add(new Rec().with("classificationId", Integer.parseInt(c[0])).with("id", Integer.parseInt(c[0]))
                    .with("name", c[1]).with("parentId", Integer.parseInt(c[2])).with("logo", null));
        }
    }

    static Rec town(Object townId) {
        for (Rec t : TOWNS) {
            if (String.valueOf(t.get("townId")).equals(String.valueOf(townId))) {
                return t;
            }
        }
        return null;
    }

    static String townName(Object townId) {
        Rec t = town(townId);
        return t == null ? null : t.str("townName");
    }

    static String areaName(Object areaId) {
        for (Rec t : TOWNS) {
            for (Object o : (List<?>) t.get("areas")) {
                Rec a = (Rec) o;
                if (String.valueOf(a.get("areaId")).equals(String.valueOf(areaId))) {
                    return a.str("areaName");
                }
            }
        }
        return null;
    }

    static Rec classification(Object id) {
        for (Rec c : CLASSES) {
            if (String.valueOf(c.get("classificationId")).equals(String.valueOf(id))) {
                return c;
            }
        }
        return null;
    }

    static final List<String> AUTH_OLD = Arrays.asList(null, "NO_SUBMIT", "AUDITING", "AUDIT_SUCCESS", "AUDIT_FAIL");
    static final List<String> AUTH_TEXT = Arrays.asList(null, "未认证", "认证中", "已认证", "认证失败");
}
