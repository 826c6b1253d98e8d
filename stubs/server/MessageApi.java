// Stand-in for the app's HTTP API: the company's notifications (system messages the server itself
// sends: verification results, new applications) for both programs.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer.Req;
import server.State.Rec;

final class MessageApi {
    /** The platform's auto-reply texts a company chooses from. */
    static final String[] AUTO_REPLIES = {"您好，稍后回复您", "您好，请留下您的联系方式", "您好，职位详情请看职位描述"};

    private final State st;

    MessageApi(ApiServer s) {
        st = s.state;
        // ---- the app (pushCenter) ----
        String p = "pushCenter/push/companyApp/";
        s.on(p + "listAllDetail", this::list);
        // the same list, for the newer messages page (SystemMessageSubFragment)
        s.on(p + "listAllDetail/v2", this::list);
        s.on(p + "latest/marge", r -> latest(r));
        s.on(p + "unread", r -> latest(r));
        s.on("pushCenter/push/msgClick/addClick", r -> {
            read(r);
            return null;
        });
        // A click reads the message and answers what is left unread: applications, the rest.
        s.on("pushCenter/push/msgClick/addClick/v2", r -> {
            read(r);
            int jobs = 0, other = 0;
            for (Rec m : mine(r)) {
                if (!Boolean.TRUE.equals(m.get("readed"))) {
                    if ("PART_JOB_APPLY".equals(m.str("type"))) {
                        jobs++;
                    } else {
                        other++;
                    }
                }
            }
            return new Rec().with("jobCount", jobs).with("otherCount", other).with("recommendedCount", 0);
        });
        s.on("imCenter/company/app/messageHaveRead", r -> {
            r.account();
            return null;
        });

        // ---- push notice settings: which platform messages an account gets notified of (SystemNotifyActivity);
        // an update sends the whole list, matched by title ----
        String n = "neptune/public/message/";
        s.on(n + "switchConfigDetail", r -> new Rec().with("content", pushConfig(r.account())));
        s.on(n + "configUpdate", r -> {
            Rec acc = r.account();
            List<Rec> config = pushConfig(acc);
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(r.need("config")).getAsJsonArray()) {
                com.google.gson.JsonObject item = e.getAsJsonObject();
                for (Rec c : config) {
                    if (c.str("title").equals(item.get("title").getAsString())) {
                        c.put("value", item.get("value").getAsBoolean());
                    }
                }
            }
            acc.put("pushGlobalSwitch", r.intOf("globalSwitch", 1));
            return null;
        });

        // ---- common phrases of the chat (per account) ----
        String t = "imCenter/company/app/common/term/";
        s.on(t + "list", r -> phrases(r.account()));
        s.on(t + "add", r -> {
            String term = r.need("commonTerm");
            Rec ph = new Rec().with("id", st.nextId()).with("commonTerm", term);
            phrases(r.account()).add(ph);
            return ph;
        });
        s.on(t + "delete", r -> {
            String id = r.need("id");
            phrases(r.account()).removeIf(ph -> ph.str("id").equals(id));
            return null;
        });
        s.on(t + "save", r -> {
            List<Rec> list = phrases(r.account());
            list.clear();
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(r.need("commonTerms")).getAsJsonArray()) {
                list.add(new Rec().with("id", st.nextId()).with("commonTerm", e.getAsString()));
            }
            return null;
        });

        // ---- the company's contact numbers shown in chats ----
        String im = "imCenter/company/app/";
        s.on(im + "getcontactno", r -> contacts(r.account()));
        s.on(im + "updatecontactno", r -> {
            Rec c = contacts(r.account());
            c.take(r, "telephone", "wechatNumber");
            c.put("telephoned", r.intOf("telephoned", c.num("telephoned")));
            c.put("wechatNumbered", r.intOf("wechatNumbered", c.num("wechatNumbered")));
            return "保存成功";
        });
        s.on(im + "sendnumber", r -> sendNumber(r));
        s.on(im + "swapnumber", r -> sendNumber(r));
        s.on(im + "query/contactstatus", r -> {
            Rec acc = r.account();
            String key = r.need("toTengxunAccountId") + "@" + State.now().substring(0, 10);
            List<?> sent = (List<?>) acc.getOrDefault("numbersSent", new ArrayList<>());
            return new Rec().with("todayMobileClick", sent.contains(key + "#1")).with("todayWechatClick", sent.contains(key + "#2"));
        });

        s.on(im + "updateWechatAndSend", r -> {
            Rec c = contacts(r.account());
            c.put("wechatNumber", r.need("wechatNumber"));
            c.put("wechatNumbered", 1);
            r.form.put("type", "2");
            return sendNumber(r);
        });
        s.on(im + "sendWechatToStudent", r -> {
            r.form.put("type", "2");
            return sendNumber(r);
        });

        // ---- chat auto-reply: the account's status and the reply chosen for it ----
        String ar = "imCenter/company/pc/autoReply/";
        s.on(ar + "getImCompanyStatus", r -> {
            Rec acc = r.account();
            return new Rec().with("id", acc.id()).with("accountId", acc.id()).with("accountStatus", acc.num("imStatus"))
                    .with("accountReplyStatus", acc.get("autoReply") == null ? 0 : 1);
        });
        s.on(ar + "list", r -> {
            Rec acc = r.account();
            int status = r.intOf("accountStatus", 0);
            List<Rec> list = new ArrayList<>();
            for (int i = 0; i < AUTO_REPLIES.length; i++) {
                long id = i + 1;
                list.add(new Rec().with("id", id).with("accountId", acc.id()).with("accountStatus", status).with("content", AUTO_REPLIES[i])
                        .with("selected", String.valueOf(id).equals(acc.str("autoReply")) ? 1 : 0));
            }
            return new Rec().with("list", list);
        });
        s.on(ar + "switchReply", r -> {
            Rec acc = r.account();
            acc.put("imStatus", r.intOf("accountStatus", 0));
            String reply = r.get("replyId");
            if (reply != null && (Integer.parseInt(reply) < 1 || Integer.parseInt(reply) > AUTO_REPLIES.length)) {
                throw new ApiServer.ApiError("回复不存在");
            }
            acc.put("autoReply", reply);
            return null;
        });

        // ---- the older app (messageCenter) ----
        s.on("messageCenter/lastMessageAndUnreadMessages", r -> {
            List<Rec> mine = mine(r);
            int unread = 0;
            for (Rec m : mine) {
                if (!Boolean.TRUE.equals(m.get("readed"))) {
                    unread++;
                }
            }
            // the app's messages tab reads the newest notice from allMsg and the unread count from total
            return new Rec().with("unreadMessages", unread).with("unreadCount", unread).with("count", unread)
                    .with("lastMessage", mine.isEmpty() ? null : old(mine.get(0)))
                    .with("allMsg", mine.isEmpty() ? new ArrayList<Rec>() : java.util.Collections.singletonList(old(mine.get(0))))
                    .with("total", unread);
        });
        s.on("messageCenter/list/all", r -> oldList(r, false));
        s.on("messageCenter/list/system", r -> oldList(r, true));
        s.on("messageCenter/delete", r -> {
            List<String> ids = Arrays.asList(r.need("pushMessageIds").split(","));
            long co = r.company().id();
            st.messages.values().removeIf(m -> m.num("companyId") == co && ids.contains(String.valueOf(m.id())));
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> pushConfig(Rec account) {
        return (List<Rec>) account.computeIfAbsent("pushConfig", k -> new ArrayList<>(Arrays.asList(
                new Rec().with("title", "报名通知").with("desc", "有求职者报名时通知我").with("value", true),
                new Rec().with("title", "聊天消息").with("desc", "求职者发来消息时通知我").with("value", true),
                new Rec().with("title", "平台通知").with("desc", "认证、审核结果等平台消息").with("value", true))));
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> phrases(Rec account) {
        return (List<Rec>) account.computeIfAbsent("phrases", k -> new ArrayList<Rec>());
    }

    private static Rec contacts(Rec account) {
        Rec c = (Rec) account.get("contacts");
        if (c == null) {
            c = new Rec().with("accountId", account.id()).with("telephone", account.get("mobile")).with("wechatNumber", null)
                    .with("telephoned", 0).with("wechatNumbered", 0);
            account.put("contacts", c);
        }
        return c;
    }

    /** Sends the company's phone (type 1) or WeChat (type 2) to a chat; it must be set and opened first. */
    @SuppressWarnings("unchecked")
    private Object sendNumber(Req r) {
        Rec acc = r.account();
        Rec c = contacts(acc);
        int type = r.intOf("type", 1);
        String number = type == 2 ? c.str("wechatNumber") : c.str("telephone");
        if (number == null || c.num(type == 2 ? "wechatNumbered" : "telephoned") != 1) {
            throw new ApiServer.ApiError(type == 2 ? "请先设置微信号" : "请先开启电话号码");
        }
        List<String> sent = (List<String>) acc.computeIfAbsent("numbersSent", k -> new ArrayList<String>());
        sent.add(r.get("totenxunId", r.get("toTengxunAccountId", r.get("userId", ""))) + "@" + State.now().substring(0, 10) + "#" + type);
        return number;
    }

    /** The company's notifications older than queryId (all without one), newest first; listing reads them. */
    private Object list(Req r) {
        List<Rec> out = new ArrayList<>();
        long after = r.get("queryId") == null || r.get("queryId").isEmpty() ? Long.MAX_VALUE : r.needId("queryId");
        for (Rec m : mine(r)) {
            if (m.id() < after || after == 0) {
                out.add(entity(m));
                m.put("readed", true);
            }
        }
        return State.page(out, 1, r.intOf("pageSize", 20));
    }

    /** Sends a notification to a company's inbox. */
    static Rec notify(State st, Rec company, String title, String content, String type) {
        if (company == null) {
            return null;
        }
        Rec m = st.add(st.messages);
        m.with("companyId", company.id()).with("title", title).with("content", content).with("type", type)
                .with("createTime", State.now()).with("readed", false);
        return m;
    }

    private List<Rec> mine(Req r) {
        long co = r.company().id();
        List<Rec> list = State.where(st.messages, m -> m.num("companyId") == co);
        java.util.Collections.reverse(list);
        return list;
    }

    /** Marks the clicked message read, or all of them with isAllRead. */
    private void read(Req r) {
        String id = r.get("messageId", r.get("pushMessageId", r.get("id")));
        boolean all = "true".equals(r.get("isAllRead"));
        for (Rec m : mine(r)) {
            if (all || String.valueOf(m.id()).equals(id)) {
                m.put("readed", true);
            }
        }
    }

    private Object latest(Req r) {
        List<Rec> mine = mine(r);
        int unread = 0;
        for (Rec m : mine) {
            if (!Boolean.TRUE.equals(m.get("readed"))) {
                unread++;
            }
        }
        Rec e = mine.isEmpty() ? new Rec() : entity(mine.get(0));
        return e.with("unread", unread).with("hasNewMsg", unread > 0);
    }

    private static Rec entity(Rec m) {
        return new Rec().with("messageId", m.id()).with("title", m.get("title")).with("content", m.get("content"))
                .with("createTime", m.get("createTime")).with("readed", m.get("readed")).with("msgType", 1).with("jumpType", m.get("type"))
                .with("targetUrl", null).with("logo", null);
    }

    private static Rec old(Rec m) {
        return new Rec().with("pushMessageId", m.id()).with("title", m.get("title")).with("content", m.get("content"))
                .with("type", m.get("type")).with("createTime", m.get("createTime")).with("readed", m.get("readed"))
                .with("dataId", 0).with("targetUrl", null).with("param", null);
    }

    private Object oldList(Req r, boolean systemOnly) {
        List<Rec> out = new ArrayList<>();
        for (Rec m : mine(r)) {
            out.add(old(m));
            m.put("readed", true);
        }
        int pageSize = r.intOf("pageSize", 20);
        return new Rec().with("pushMessages", State.page(out, r.oldPage(), pageSize)).with("totalCount", out.size())
                .with("totalPageNum", State.pages(out.size(), pageSize));
    }
}
