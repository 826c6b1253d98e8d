// Stand-in for the app's HTTP API: the company's notifications (system messages the server itself
// sends: verification results, new applications) for both programs.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer.Req;
import server.State.Rec;

final class MessageApi {
    private final State st;

    MessageApi(ApiServer s) {
        st = s.state;
        // ---- the app (pushCenter) ----
        String p = "pushCenter/push/companyApp/";
        s.on(p + "listAllDetail", r -> {
            List<Rec> out = new ArrayList<>();
            long after = r.get("queryId") == null ? Long.MAX_VALUE : r.needId("queryId");
            for (Rec m : mine(r)) {
                if (m.id() < after || after == 0) {
                    out.add(entity(m));
                    m.put("readed", true);
                }
            }
            return State.page(out, 1, r.intOf("pageSize", 20));
        });
        s.on(p + "latest/marge", r -> latest(r));
        s.on(p + "unread", r -> latest(r));
        s.on("pushCenter/push/msgClick/addClick", r -> {
            r.account();
            return null;
        });
        s.on("imCenter/company/app/messageHaveRead", r -> {
            r.account();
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

        // ---- the older app (messageCenter) ----
        s.on("messageCenter/lastMessageAndUnreadMessages", r -> {
            List<Rec> mine = mine(r);
            int unread = 0;
            for (Rec m : mine) {
                if (!Boolean.TRUE.equals(m.get("readed"))) {
                    unread++;
                }
            }
            return new Rec().with("unreadMessages", unread).with("unreadCount", unread).with("count", unread)
                    .with("lastMessage", mine.isEmpty() ? null : old(mine.get(0)));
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
    private static List<Rec> phrases(Rec account) {
        return (List<Rec>) account.computeIfAbsent("phrases", k -> new ArrayList<Rec>());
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
        return State.page(out, r.intOf("pageNum", 1), r.intOf("pageSize", 20));
    }
}
