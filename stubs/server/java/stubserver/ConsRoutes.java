package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Usage and balance requests of the backend stand-in (the CONS tab), for a consumer bound to the
 * session's user: the combined request (daily meter readings since a day, the settled balance,
 * the price code), the readings at each billing date (the 25th), the smart meter's real-time read
 * (each month's usage and cost), and the balance query (an account query id, then its status).
 * Data: cons_usage (the meter reading at 2020-01-25, the kWh used in the billing month that ends
 * in each calendar month, its time-of-use split, the price) and cons_balance (the balance as
 * settled a number of days ago, at midnight). Readings in between grow evenly from day to day.
 * The balance query settles the balance at the moment asked; money_query rows are made at run time.
 */
final class ConsRoutes {

    private static final String BASE = "/appxj/services/rest/";
    private static final LocalDate ORIGIN = LocalDate.of(2020, 1, 25);
    /** Monthly kWh where the second and the third tier start. */
    private static final double TIER2 = 180, TIER3 = 280;
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private ConsRoutes() {
    }

    private interface ConsRoute {
        Object handle(Map<String, String> usage) throws Exception;
    }

    static void install(StubServer s) {
        s.route(BASE + "getconsall", r -> withCons(s, r, u -> {
            String no = u.get("cons_no");
            StringBuilder meter = new StringBuilder("<meter>");
            for (LocalDate d = day(r.param("begindate")); !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
                meter.append(reads(u, d.format(DAY), reading(u, d.atStartOfDay())));
            }
            Map<String, String> balance = balance(s, no);
            return StubServer.xml("succeed", StubServer.el("consno", no) + StubServer.el("cons_no", no)
                    + meter.append("</meter>")
                    + "<remand>" + StubServer.el("money", balance.get("money"))
                    + StubServer.el("thedate", settled(balance).format(TIME)) + "</remand>"
                    + "<price><prc>" + StubServer.el("kwh_prc", u.get("kwh_prc"))
                    + StubServer.el("prc_ti_code", u.get("prc_ti_code"))
                    + StubServer.el("range_type_code", u.get("range_type_code")) + "</prc></price>");
        }));
        s.route(BASE + "getmeterdata", r -> withCons(s, r, u -> {
            StringBuilder meter = new StringBuilder("<meter>");
            for (LocalDate d = billingDay(day(r.param("begindate")), true); !d.isAfter(LocalDate.now()); d = d.plusMonths(1)) {
                meter.append(reads(u, d.format(DAY), reading(u, d.atStartOfDay()))
                        .replace("</m>", cost(s, u, monthKwh(u, d)) + "</m>"));
            }
            return StubServer.xml("succeed", StubServer.el("consno", u.get("cons_no")) + meter + "</meter>");
        }));
        s.route(BASE + "getmeterdata186", r -> withCons(s, r, u -> {
            StringBuilder meter = new StringBuilder("<meter>");
            LocalDateTime now = LocalDateTime.now();
            for (LocalDate d = billingDay(day(r.param("begindate")), true); ; d = d.plusMonths(1)) {
                boolean running = d.isAfter(now.toLocalDate());
                LocalDateTime end = running ? now : d.atStartOfDay();
                double kWh = reading(u, end) - reading(u, d.minusMonths(1).atStartOfDay());
                meter.append(reads(u, d.format(DAY), kWh).replace("</m>", cost(s, u, kWh) + "</m>"));
                if (running) {
                    break;
                }
            }
            return StubServer.xml("succeed", StubServer.el("consno", u.get("cons_no")) + meter + "</meter>");
        }));
        s.route(BASE + "getconsmoney", r -> withCons(s, r, u -> {
            Map<String, String> query = new LinkedHashMap<>();
            query.put("acctid", UUID.randomUUID().toString().replace("-", ""));
            query.put("cons_no", u.get("cons_no"));
            s.table("money_query").add(query);
            return StubServer.xml("succeed", StubServer.el("acctid", query.get("acctid")));
        }));
        s.route(BASE + "getconsmoneybyid", r -> {
            if (LoginRoutes.userOf(s, r) == null) {
                return StubServer.xml("sessionisold", null);
            }
            Map<String, String> query = s.first("money_query", "acctid", r.param("acctid"));
            if (query == null) {
                return StubServer.xml("parametererror", null);
            }
            String no = query.get("cons_no");
            Map<String, String> consumer = s.first("consumers", "cons_no", no);
            Map<String, String> balance = balance(s, no);
            // Only an online-purchase consumer (address = its number) has a balance to query.
            if (consumer == null || !no.equals(consumer.get("address"))) {
                return StubServer.xml("succeed", "<remand>" + StubServer.el("consno", no) + StubServer.el("status", "03") + "</remand>");
            }
            Map<String, String> u = s.first("cons_usage", "cons_no", no);
            LocalDateTime now = LocalDateTime.now();
            double used = reading(u, now) - reading(u, settled(balance));
            double money = Double.parseDouble(balance.get("money")) - used * Double.parseDouble(u.get("kwh_prc"));
            balance.put("money", String.format(Locale.ROOT, "%.2f", money));
            balance.put("settled_at", now.format(TIME));
            return StubServer.xml("succeed", "<remand>" + StubServer.el("money", balance.get("money"))
                    + StubServer.el("consno", no) + StubServer.el("status", "02") + "</remand>");
        });
    }

    /** Runs the route for the request's consumer when it is bound to the session's user. */
    private static Object withCons(StubServer s, StubServer.Request r, ConsRoute route) throws Exception {
        Map<String, String> user = LoginRoutes.userOf(s, r);
        if (user == null) {
            return StubServer.xml("sessionisold", null);
        }
        String no = r.param("consno");
        for (Map<String, String> rela : s.find("user_cons_rela", "user_no", user.get("user_no"))) {
            Map<String, String> usage = s.first("cons_usage", "cons_no", no);
            if (rela.get("cons_no").equals(no) && usage != null) {
                return route.handle(usage);
            }
        }
        return StubServer.xml("parametererror", StubServer.el("resultinfo", "户号未绑定！"));
    }

    /** A day given as yyyyMMdd or yyyy-MM-dd; the origin when there is none. */
    private static LocalDate day(String s) {
        try {
            return LocalDate.parse(s.replace("-", "").substring(0, 8), DAY);
        } catch (Exception e) {
            return ORIGIN;
        }
    }

    /** The billing day (25th) on or after (up) or on or before the day. */
    private static LocalDate billingDay(LocalDate d, boolean up) {
        LocalDate b = d.withDayOfMonth(25);
        return up ? (b.isBefore(d) ? b.plusMonths(1) : b) : (b.isAfter(d) ? b.minusMonths(1) : b);
    }

    /** kWh of the billing month ending on the 25th of the day's month. */
    private static double monthKwh(Map<String, String> u, LocalDate end) {
        return Double.parseDouble(u.get("month_kwh").split(",")[end.getMonthValue() - 1]);
    }

    /** The meter reading at the moment: whole billing months since the origin, then a share of the running one. */
    static double reading(Map<String, String> u, LocalDateTime t) {
        double total = Double.parseDouble(u.get("start_reading"));
        LocalDate start = ORIGIN;
        while (!start.plusMonths(1).atStartOfDay().isAfter(t)) {
            start = start.plusMonths(1);
            total += monthKwh(u, start);
        }
        LocalDate end = start.plusMonths(1);
        if (t.isAfter(start.atStartOfDay())) {
            double share = (double) ChronoUnit.MINUTES.between(start.atStartOfDay(), t)
                    / ChronoUnit.MINUTES.between(start.atStartOfDay(), end.atStartOfDay());
            total += monthKwh(u, end) * share;
        }
        return Math.round(total * 100) / 100.0;
    }

    /** A row with the date, the kWh and its time-of-use split. */
    private static String reads(Map<String, String> u, String date, double kWh) {
        String[] share = u.get("tou_share").split(",");
        StringBuilder x = new StringBuilder("<m>" + StubServer.el("thedate", date) + StubServer.el("total", num(kWh)));
        for (int i = 0; i < 4; i++) {
            x.append(StubServer.el("read" + (i + 1), num(kWh * Double.parseDouble(share[i]))));
        }
        return x.append("</m>").toString();
    }

    /** The cost of a month's kWh: per tier (adding core's ladder prices 2 and 3), and without the tiers. */
    private static String cost(StubServer s, Map<String, String> u, double kWh) {
        double price = Double.parseDouble(u.get("kwh_prc"));
        double add2 = Double.parseDouble(s.first("ladder_price", "ladderno", "2").get("addprice"));
        double add3 = Double.parseDouble(s.first("ladder_price", "ladderno", "3").get("addprice"));
        double t1 = Math.min(kWh, TIER2), t2 = Math.max(0, Math.min(kWh, TIER3) - TIER2), t3 = Math.max(0, kWh - TIER3);
        return StubServer.el("read_ladder1", num(t2)) + StubServer.el("read_ladder2", num(t3))
                + StubServer.el("money_read1", num(t1 * price)) + StubServer.el("money_read2", num(t2 * (price + add2)))
                + StubServer.el("money_read3", num(t3 * (price + add3)))
                + StubServer.el("moneyladder1", num(t2 * add2)) + StubServer.el("moneyladder2", num(t3 * add3))
                + StubServer.el("noladder_totalmoney", num(kWh * price))
                + StubServer.el("price_read1", num4(price)) + StubServer.el("price_read2", num4(price + add2))
                + StubServer.el("price_read3", num4(price + add3))
                + StubServer.el("price_ladder1", num4(add2)) + StubServer.el("price_ladder2", num4(add3));
    }

    private static Map<String, String> balance(StubServer s, String no) {
        Map<String, String> b = s.first("cons_balance", "cons_no", no);
        if (b == null) {
            b = new LinkedHashMap<>();
            b.put("cons_no", no);
            b.put("money", "0.00");
            b.put("settled_days_ago", "0");
            s.table("cons_balance").add(b);
        }
        return b;
    }

    /** When the balance was last settled: by a query, or at midnight the given days ago. */
    private static LocalDateTime settled(Map<String, String> b) {
        if (b.get("settled_at") != null) {
            return LocalDateTime.parse(b.get("settled_at"), TIME);
        }
        return LocalDate.now().minusDays(Integer.parseInt(b.get("settled_days_ago"))).atStartOfDay();
    }

    private static String num(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String num4(double v) {
        return String.format(Locale.ROOT, "%.4f", v);
    }
}
