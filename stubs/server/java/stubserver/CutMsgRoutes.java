package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Power-cut notices and "my info" requests of the backend stand-in: notices per organisation
 * (table cutmsg_notice, days counted from today), the notices a user follows through the keywords of their subscription
 * (cutmsg_subscribe), and each consumer's unpaid bills and payments (cutmsg_rcvbl, cutmsg_pay).
 */
final class CutMsgRoutes {

    private static final String REST = "/appxj/services/rest/";

    private CutMsgRoutes() {
    }

    static void install(StubServer s) {
        // Notices of an organisation: its number, an area prefix of it, or a prefix of 5 or 7 chars.
        s.route(REST + "getnotice", r -> {
            String org = r.param("orgno") == null ? "" : r.param("orgno");
            StringBuilder notices = new StringBuilder();
            for (Map<String, String> n : s.table("cutmsg_notice")) {
                if (n.get("orgno").startsWith(org)) {
                    notices.append(notice(n));
                }
            }
            return StubServer.xml("succeed", "<notice>" + notices + "</notice>");
        });
        // Notices the user follows: each keyword entry "orgNo-area-keyword" (or a bare keyword)
        // matches the notices of that area (any area when empty) whose range holds the keyword.
        s.route(REST + "getmynotice", r -> {
            String user = userOf(s, r);
            if (user == null) {
                return StubServer.xml("sessionisold", null);
            }
            StringBuilder notices = new StringBuilder();
            for (Map<String, String> n : s.table("cutmsg_notice")) {
                for (String entry : keywords(s, user).split(",")) {
                    String[] parts = entry.split("-", 3);
                    String org = parts.length == 3 ? parts[0] : "";
                    String key = parts[parts.length - 1];
                    if (!entry.isEmpty() && n.get("orgno").startsWith(org) && n.get("scope").contains(key)) {
                        notices.append(notice(n));
                        break;
                    }
                }
            }
            return StubServer.xml("succeed", "<notice>" + notices + "</notice>");
        });
        // The subscription sent as XML; the reply carries what is stored, keywords in plain text.
        s.route(REST + "subscribe", r -> {
            String user = userOf(s, r);
            if (user == null) {
                return StubServer.xml("sessionisold", null);
            }
            String subtype = tag(r.body, "subtype");
            if (!subtype.matches("[123]")) {
                return StubServer.xml("failed", StubServer.el("resultinfo", "subtype " + subtype));
            }
            Map<String, String> sub = subscription(s, user);
            sub.put("subtype", subtype);
            sub.put("remand", tag(r.body, "remand").isEmpty() ? "0" : "1");
            sub.put("ladder", tag(r.body, "ladder").isEmpty() ? "0" : "1");
            String kw = tag(r.body, "keywords");
            sub.put("keywords", tag(r.body, "notice").isEmpty() || kw.isEmpty() ? ""
                    : new String(Base64.getMimeDecoder().decode(kw), StandardCharsets.UTF_8));
            String content = ("1".equals(sub.get("remand")) ? "<remand>remand</remand>" : "")
                    + ("1".equals(sub.get("ladder")) ? "<ladder>ladder</ladder>" : "");
            return StubServer.xml("succeed", "<subscribe>" + StubServer.el("subtype", subtype)
                    + "<content>" + content + "</content></subscribe>" + StubServer.el("keywords", sub.get("keywords")));
        });
        // Unpaid bills and payments of every consumer bound to the user.
        s.route(REST + "getrcvblflow", r -> {
            String user = userOf(s, r);
            if (user == null) {
                return StubServer.xml("sessionisold", null);
            }
            StringBuilder owe = new StringBuilder("<rcvbl_flow>");
            StringBuilder pay = new StringBuilder("<pay_flow>");
            for (String cons : consumersOf(s, user)) {
                for (Map<String, String> b : s.find("cutmsg_rcvbl", "cons_no", cons)) {
                    owe.append(row("r", b));
                }
                for (Map<String, String> p : s.find("cutmsg_pay", "cons_no", cons)) {
                    pay.append(row("p", p));
                }
            }
            return StubServer.xml("succeed", owe + "</rcvbl_flow>" + pay + "</pay_flow>");
        });
    }

    /** The user number of the request's session, or null for no or a stale session. */
    private static String userOf(StubServer s, StubServer.Request r) {
        Map<String, String> user = LoginRoutes.userOf(s, r);
        return user == null ? null : user.get("user_no");
    }

    private static List<String> consumersOf(StubServer s, String user) {
        List<String> nos = new ArrayList<>();
        for (Map<String, String> rela : s.find("user_cons_rela", "user_no", user)) {
            nos.add(rela.get("cons_no"));
        }
        return nos;
    }

    private static Map<String, String> subscription(StubServer s, String user) {
        Map<String, String> sub = s.first("cutmsg_subscribe", "user_no", user);
        if (sub == null) {
            sub = new LinkedHashMap<>();
            sub.put("user_no", user);
            s.table("cutmsg_subscribe").add(sub);
        }
        return sub;
    }

    private static String keywords(StubServer s, String user) {
        Map<String, String> sub = s.first("cutmsg_subscribe", "user_no", user);
        return sub == null || sub.get("keywords") == null ? "" : sub.get("keywords");
    }

    /** A notice, its days (offsets from today) and times made into yyyyMMddHHmmss. */
    private static String notice(Map<String, String> n) {
        return "<n>" + StubServer.el("noticeid", n.get("noticeid")) + StubServer.el("metatypeid", n.get("metatypeid"))
                + StubServer.el("orgno", n.get("orgno")) + StubServer.el("starttime", time(n.get("startday"), n.get("starttime")))
                + StubServer.el("overtime", time(n.get("overday"), n.get("overtime"))) + StubServer.el("scope", n.get("scope")) + "</n>";
    }

    private static String time(String day, String hhmmss) {
        return LocalDate.now().plusDays(Integer.parseInt(day)).format(DateTimeFormatter.BASIC_ISO_DATE) + hhmmss;
    }

    private static String row(String name, Map<String, String> values) {
        StringBuilder x = new StringBuilder("<" + name + ">");
        for (Map.Entry<String, String> e : values.entrySet()) {
            x.append(StubServer.el(e.getKey(), e.getValue()));
        }
        return x.append("</").append(name).append(">").toString();
    }

    /** The text of the first element with this name in an XML body, "" when absent. */
    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + "(\\s[^>]*)?>([^<]*)</" + name + ">").matcher(xml == null ? "" : xml);
        return m.find() ? m.group(2).trim() : "";
    }
}
