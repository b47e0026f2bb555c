package stubserver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Login and account requests of the backend stand-in: login (password check, a captcha after
 * three failures), the SMS codes for registration and for binding, registration, the bound
 * consumer list, bind (consumer must exist and be unbound; ID-card tail or reserved phone plus
 * code), unbind, forgotten and changed password, the service-area choice, and logout.
 * Data: users, consumers, user_cons_rela (the bindings, with the consumer's fields as the app
 * keeps them), service_area; sessions (session_key, user_no) and sms_codes are filled at run time.
 */
final class LoginRoutes {

    /** Failed logins after which every login must carry the captcha last sent. */
    static final int CAPTCHA_AFTER = 3;
    /** Most consumer numbers one user may bind. */
    static final int MAX_CONS = 5;

    private static final String BASE = "/appxj/services/rest/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {
    }

    static void install(StubServer s) {
        s.route(BASE + "login", r -> login(s, r));
        s.route(BASE + "getcheckcode", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return StubServer.xml("parametererror", StubServer.el("resultinfo", "手机号码不正确！"));
            }
            if (s.first("users", "user_no", phone) != null) {
                return StubServer.xml("parametererror", StubServer.el("resultinfo", "该手机号码已注册！"));
            }
            return StubServer.xml("succeed", StubServer.el("authcode", newCode(s, phone, "")));
        });
        s.route(BASE + "register", r -> register(s, r));
        s.route(BASE + "logout", r -> {
            s.table("sessions").removeIf(row -> row.get("session_key").equals(r.param("session_key")));
            return StubServer.xml("succeed", null);
        });
        s.route(BASE + "sendpassword", r -> {
            Map<String, String> user = s.first("users", "user_no", r.param("phone"));
            if (user == null) {
                return StubServer.xml("usernotexist", StubServer.el("resultinfo", "该手机号码尚未注册！"));
            }
            if (!user.get("cert_no").equalsIgnoreCase(String.valueOf(r.param("certno")))) {
                return StubServer.xml("parametererror", StubServer.el("resultinfo", "证件号码与注册信息不符！"));
            }
            // The password goes to the phone by SMS, which the stand-in only notes.
            user.put("password_sent", "1");
            return StubServer.xml("succeed", null);
        });
        s.route(BASE + "getconsno", r -> withUser(s, r, user -> {
            StringBuilder list = new StringBuilder("<consnos>");
            for (Map<String, String> rela : s.find("user_cons_rela", "user_no", user.get("user_no"))) {
                list.append("<cons>").append(StubServer.el("consno", rela.get("cons_no")))
                        .append(StubServer.el("consname", rela.get("cons_name")))
                        .append(StubServer.el("address", rela.get("address")))
                        .append(StubServer.el("orgno", rela.get("org_no"))).append("</cons>");
            }
            return StubServer.xml("succeed", list.append("</consnos>").toString());
        }));
        s.route(BASE + "getbindcheckcode", r -> withUser(s, r, user -> {
            Map<String, String> cons = s.first("consumers", "cons_no", r.param("consno"));
            if (cons == null) {
                return StubServer.xml("consnonotexist", StubServer.el("resultinfo", "户号不存在！"));
            }
            if (!cons.get("phone").equals(r.param("phone"))) {
                return StubServer.xml("parametererror", StubServer.el("resultinfo", "手机号码与预留号码不符！"));
            }
            return StubServer.xml("succeed", StubServer.el("authcode", newCode(s, r.param("phone"), cons.get("cons_no"))));
        }));
        s.route(BASE + "bindconsno", r -> withUser(s, r, user -> bind(s, r, user)));
        s.route(BASE + "unbindconsno", r -> withUser(s, r, user -> {
            boolean removed = s.table("user_cons_rela").removeIf(row -> row.get("user_no").equals(user.get("user_no"))
                    && row.get("cons_no").equals(r.param("consno")));
            return StubServer.xml(removed ? "succeed" : "consnonotexist", null);
        }));
        s.route(BASE + "updatepassword", r -> withUser(s, r, user -> {
            if (!user.get("password").equals(r.param("oldpassword"))) {
                return StubServer.xml("passwordisnotright", null);
            }
            String neu = r.param("newpassword");
            if (neu == null || neu.length() < 6 || neu.length() > 18) {
                return StubServer.xml("parametererror", StubServer.el("resultinfo", "密码长度应在6到18位之间！"));
            }
            user.put("password", neu);
            return StubServer.xml("succeed", null);
        }));
        s.route(BASE + "getarea", r -> withUser(s, r, user -> {
            StringBuilder map = new StringBuilder("<arealist type=\"map\">");
            for (String level : new String[] { "province", "city", "county" }) {
                String tag = level.equals("province") ? "provinces" : level.equals("city") ? "cities" : "areas";
                map.append("<").append(tag).append(" type=\"list\">");
                for (Map<String, String> a : s.find("service_area", "level", level)) {
                    map.append("<area>").append(StubServer.el("area_id", a.get("area_id")))
                            .append(StubServer.el("area_name", a.get("area_name")))
                            .append(StubServer.el("area_parent_id", a.get("area_parent_id"))).append("</area>");
                }
                map.append("</").append(tag).append(">");
            }
            return StubServer.xml("succeed", map.append("</arealist>").toString());
        }));
        s.route(BASE + "setarea", r -> withUser(s, r, user -> {
            // "cityId-countyId" or the city id alone; the county must belong to the city.
            String[] ids = String.valueOf(r.param("areaid")).split("-");
            Map<String, String> city = s.first("service_area", "area_id", ids[0]);
            Map<String, String> county = ids.length > 1 ? s.first("service_area", "area_id", ids[1]) : null;
            if (city == null || !"city".equals(city.get("level")) || ids.length > 2
                    || (ids.length > 1 && (county == null || !ids[0].equals(county.get("area_parent_id"))))) {
                return StubServer.xml("parametererror", StubServer.el("resultinfo", "区域不正确！"));
            }
            user.put("area_id", r.param("areaid"));
            user.put("location", r.param("location") == null ? "" : r.param("location"));
            return StubServer.xml("succeed", null);
        }));
    }

    /** The user of the request's session_key header, or null for no or a stale session. */
    static Map<String, String> userOf(StubServer s, StubServer.Request r) {
        Map<String, String> session = s.first("sessions", "session_key", r.param("session_key"));
        return session == null ? null : s.first("users", "user_no", session.get("user_no"));
    }

    private interface UserRoute {
        Object handle(Map<String, String> user) throws Exception;
    }

    private static Object withUser(StubServer s, StubServer.Request r, UserRoute route) throws Exception {
        Map<String, String> user = userOf(s, r);
        return user == null ? StubServer.xml("sessionisold", null) : route.handle(user);
    }

    private static Object login(StubServer s, StubServer.Request r) {
        Map<String, String> user = s.first("users", "user_no", r.param("userno"));
        if (user == null) {
            return StubServer.xml("usernotexist", null);
        }
        String captcha = user.getOrDefault("captcha", "");
        boolean captchaOk = captcha.isEmpty() || captcha.equals(r.param("verify"));
        if (!captchaOk || !user.get("password").equals(r.param("password"))) {
            int fails = Integer.parseInt(user.getOrDefault("fails", "0")) + 1;
            user.put("fails", String.valueOf(fails));
            if (fails < CAPTCHA_AFTER) {
                return StubServer.xml("parametererror", null);
            }
            user.put("captcha", String.valueOf(1000 + RANDOM.nextInt(9000)));
            return StubServer.xml("passwordisnotright", StubServer.el("verify",
                    Base64.getEncoder().encodeToString(user.get("captcha").getBytes(StandardCharsets.UTF_8))));
        }
        user.put("fails", "0");
        user.put("captcha", "");
        String key = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> session = new LinkedHashMap<>();
        session.put("session_key", key);
        session.put("user_no", user.get("user_no"));
        s.table("sessions").add(session);
        String validtime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 90L * 86400000L));
        return StubServer.xml("succeed", StubServer.el("validtime", validtime)
                + StubServer.el("session_secret", UUID.randomUUID().toString().replace("-", ""))
                + StubServer.el("session_key", key) + StubServer.el("areaid", user.getOrDefault("area_id", "")));
    }

    private static Object register(StubServer s, StubServer.Request r) throws Exception {
        Element content = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(r.body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        String phone = text(content, "id");
        String code = text(content, "authcode");
        String password = text(content, "password");
        if (s.first("users", "user_no", phone) != null) {
            return StubServer.xml("parametererror", StubServer.el("resultinfo", "该手机号码已注册！"));
        }
        if (code.isEmpty() || !useCode(s, phone, "", code)) {
            return StubServer.xml("parametererror", StubServer.el("resultinfo", "验证码不正确！"));
        }
        if (password.length() < 6 || password.length() > 18 || text(content, "cardid").isEmpty()) {
            return StubServer.xml("parametererror", StubServer.el("resultinfo", "注册信息不完整！"));
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("user_no", phone);
        user.put("password", password);
        user.put("cert_no", text(content, "cardid"));
        user.put("user_name", text(content, "name"));
        user.put("area_id", "");
        s.table("users").add(user);
        return StubServer.xml("succeed", null);
    }

    private static Object bind(StubServer s, StubServer.Request r, Map<String, String> user) {
        Map<String, String> cons = s.first("consumers", "cons_no", r.param("consno"));
        if (cons == null) {
            return StubServer.xml("consnonotexist", null);
        }
        if (!s.find("user_cons_rela", "cons_no", cons.get("cons_no")).isEmpty()) {
            return StubServer.xml("consnohasbinded", null);
        }
        if (s.find("user_cons_rela", "user_no", user.get("user_no")).size() >= MAX_CONS) {
            return StubServer.xml("hasmaxcons", null);
        }
        String verify = new String(Base64.getMimeDecoder().decode(String.valueOf(r.param("verify"))), StandardCharsets.UTF_8);
        boolean ok;
        if ("3".equals(r.param("type"))) {
            String cert = cons.get("cert_no");
            ok = verify.length() >= 6 && cert.toUpperCase().endsWith(verify.toUpperCase());
        } else if ("4".equals(r.param("type"))) {
            String[] phoneCode = verify.split(" ");
            ok = phoneCode.length == 2 && cons.get("phone").equals(phoneCode[0])
                    && useCode(s, phoneCode[0], cons.get("cons_no"), phoneCode[1]);
        } else {
            return StubServer.xml("parametererror", null);
        }
        if (!ok) {
            return StubServer.xml("passwordisnotright", null);
        }
        Map<String, String> rela = new LinkedHashMap<>();
        rela.put("user_no", user.get("user_no"));
        rela.put("cons_no", cons.get("cons_no"));
        rela.put("cons_name", cons.get("cons_name"));
        rela.put("address", cons.get("address"));
        rela.put("org_no", cons.get("org_no"));
        s.table("user_cons_rela").add(rela);
        return StubServer.xml("succeed", null);
    }

    /** A new 6-digit SMS code for the phone (and the consumer number, when binding). */
    private static String newCode(StubServer s, String phone, String consNo) {
        s.table("sms_codes").removeIf(row -> row.get("phone").equals(phone) && row.get("cons_no").equals(consNo));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("phone", phone);
        row.put("cons_no", consNo);
        row.put("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
        s.table("sms_codes").add(row);
        return row.get("code");
    }

    /** Whether the code is the one sent; a code is good for one use. */
    private static boolean useCode(StubServer s, String phone, String consNo, String code) {
        List<Map<String, String>> rows = new ArrayList<>(s.find("sms_codes", "phone", phone));
        for (Map<String, String> row : rows) {
            if (row.get("cons_no").equals(consNo) && row.get("code").equals(code)) {
                s.table("sms_codes").remove(row);
                return true;
            }
        }
        return false;
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
