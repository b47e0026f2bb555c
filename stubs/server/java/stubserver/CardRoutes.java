package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Card requests of the backend stand-in. Data: card_meter (each card consumer's meter and card
 * number) and card_purchase (each purchase in cents; filed 1 once its purchase file was issued to
 * the card). Replies are '|' fields, counts and amounts in hex where the card takes them.
 * - card/infosubmit/<cons_no>/50: the issued purchases (f1 parameter file, f2 amount+count,
 *   f7 return file, f8..f10 auth data); /52 first issues the purchases not yet filed.
 * - getwritecard: sendval "<op>|<card_no>[|...]" gets a token; uuid=<token> gets the answer:
 *   op 1 account status, 2 confirm (issues the pending purchases), 3 card write data (f13..f15),
 *   4 the card's purchase list, 5 transfer data (f2, f8..f10).
 */
final class CardRoutes {

    private CardRoutes() {
    }

    static void install(StubServer s) {
        Map<String, String[]> tokens = new HashMap<>();
        s.route("/appxj/services/rest/card/infosubmit/", r -> {
            String[] path = r.rest.split("/");
            String[] msg = r.body.split("[|]");
            if (path[1].equals("52")) {
                for (Map<String, String> p : s.find("card_purchase", "cons_no", path[0])) {
                    p.put("filed", "1");
                }
            }
            List<Map<String, String>> filed = filed(s, path[0]);
            if (filed.isEmpty() || msg.length < 17) {
                return "0000000001|";
            }
            Map<String, String> last = filed.get(filed.size() - 1);
            int amount = Integer.parseInt(last.get("amount"));
            String body = "|" + msg[10] + "|" + String.format("%08x%08x", amount, filed.size()) + "|" + path[0]
                    + "|" + msg[7] + "|" + last.get("date") + "|" + amount / 100.0 + "|" + "0".repeat(msg[16].length())
                    + "|" + String.format("%08X|%08X|%08X", filed.size(), amount, msg[7].hashCode()) + "|";
            return String.format("%010d", body.length()) + body;
        });
        s.route("/appxj/services/rest/getwritecard", r -> {
            if (r.param("sendval") != null) {
                String token = "T" + (tokens.size() + 1001);
                tokens.put(token, r.param("sendval").split("[|]"));
                return text(token);
            }
            String[] v = tokens.get(r.param("uuid"));
            Map<String, String> card = v == null ? null : s.first("card_meter", "card_no", v[1]);
            if (card == null) {
                return "<root><status>02</status></root>";
            }
            String consNo = card.get("cons_no");
            Map<String, String> cons = s.first("consumers", "cons_no", consNo);
            List<Map<String, String>> filed = filed(s, consNo);
            int total = 0;
            for (Map<String, String> p : filed) {
                total += Integer.parseInt(p.get("amount"));
            }
            int pending = 0;
            List<Map<String, String>> all = s.find("card_purchase", "cons_no", consNo);
            for (Map<String, String> p : all) {
                pending += p.get("filed").equals("1") ? 0 : Integer.parseInt(p.get("amount"));
            }
            String account = consNo + "|" + cons.get("cons_name") + "|" + card.get("meter_no") + "|" + v[1] + "|"
                    + cons.get("org_no") + "|" + filed.size() + "|" + total + "|" + (all.size() - filed.size()) + "|" + pending;
            String returnval;
            switch (v[0]) {
                case "1":
                    returnval = account + "|" + (all.isEmpty() ? "" : all.get(all.size() - 1).get("date"));
                    break;
                case "2":
                    if (pending == 0) {
                        return "<root><status>02</status></root>";
                    }
                    for (Map<String, String> p : all) {
                        p.put("filed", "1");
                    }
                    returnval = consNo + "|" + v[1] + "|" + pending + "|" + all.size() + "|" + all.get(all.size() - 1).get("date");
                    break;
                case "3":
                    returnval = account + "|||||" + String.format("%08X|%08X|%08X", filed.size(), total, total + filed.size());
                    break;
                case "4":
                    StringBuilder list = new StringBuilder("01|" + v[1] + "|" + card.get("meter_no") + "|0|0|0|" + consNo + "|"
                            + cons.get("cons_name") + "|" + cons.get("org_no") + "|0|0|0|0|0|0|0|0|" + card.get("meter_no") + "|" + total + "|" + filed.size());
                    for (Map<String, String> p : filed) {
                        list.append("|").append(p.get("amount")).append("|").append(p.get("date")).append("|0");
                    }
                    returnval = list.toString();
                    break;
                case "5":
                    int last = filed.isEmpty() ? 0 : Integer.parseInt(filed.get(filed.size() - 1).get("amount"));
                    returnval = consNo + "|" + v[1] + "|" + String.format("%08x%08x", last, filed.size()) + "|" + card.get("meter_no")
                            + "|0|0|0|0|" + String.format("%08X|%08X|%08X", filed.size(), last, v[1].hashCode());
                    break;
                default:
                    return "<root><status>02</status></root>";
            }
            return "<root><status>01</status>" + StubServer.el("returnval", returnval) + "</root>";
        });
    }

    private static List<Map<String, String>> filed(StubServer s, String consNo) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : s.find("card_purchase", "cons_no", consNo)) {
            if (p.get("filed").equals("1")) {
                out.add(p);
            }
        }
        return out;
    }

    private static StubServer.Reply text(String s) {
        return new StubServer.Reply(s.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
    }
}
