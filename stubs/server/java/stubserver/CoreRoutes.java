package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Core requests of the backend stand-in: the reachability probe, the app version check with its
 * APK download, the phone-support page, and the content sync (content versions, then the content
 * of the kinds asked for). Data: tables app_version, content_version, org, netpoint, guide,
 * general, ladder_price, period_price, agreement, support_phone.
 */
final class CoreRoutes {

    private CoreRoutes() {
    }

    /** The content kinds the server has. */
    private static final List<String> KINDS = Arrays.asList("elecprice", "agreement", "general", "guide", "netpoint", "orgcity");

    static void install(StubServer s) {
        s.route("/appxj/services", r -> {
            if (!r.rest.isEmpty() && !r.rest.equals("/")) {
                throw new IllegalArgumentException("no service " + r.path);
            }
            return StubServer.xml("succeed", null);
        });
        s.route("/appxj/services/rest/contentmanage/vsoft/a", r -> {
            Map<String, String> app = s.table("app_version").get(0);
            return StubServer.xml("succeed", StubServer.el("version", app.get("version"))
                    + StubServer.el("url", "http://" + r.headers.get("host") + app.get("url"))
                    + StubServer.el("type", app.get("type")) + StubServer.el("vtype", app.get("vtype")));
        });
        s.route("/app/", r -> {
            Map<String, String> app = s.first("app_version", "url", r.path);
            if (app == null) {
                throw new IllegalArgumentException("no file " + r.path);
            }
            // The bytes are sent as an Android package, but they are only a zip holding
            // version.txt, with no manifest, code or signature, so Android cannot install this
            // download as it would a real APK.
            return new StubServer.Reply(apk(app.get("version")), "application/vnd.android.package-archive");
        });
        s.route("/app/phonesupport.html", r -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body><ul>");
            for (Map<String, String> row : s.table("support_phone")) {
                html.append("<li>").append(row.get("name")).append(": <a href=\"tel:").append(row.get("phone"))
                        .append("\">").append(row.get("phone")).append("</a></li>");
            }
            return new StubServer.Reply(html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8),
                    "text/html; charset=UTF-8");
        });
        s.route("/appxj/services/rest/contentmanage/version", r -> {
            StringBuilder v = new StringBuilder("<version>");
            for (Map<String, String> row : s.table("content_version")) {
                v.append(StubServer.el(row.get("type"), row.get("version")));
            }
            return StubServer.xml("succeed", v.append("</version>")
                    + StubServer.el("appa", s.table("app_version").get(0).get("version")));
        });
        s.route("/appxj/services/rest/contentmanage/content", r -> {
            String types = r.param("types");
            if (types == null || types.isEmpty()) {
                return StubServer.xml("parametererror", null);
            }
            StringBuilder c = new StringBuilder();
            for (String type : types.split(",")) {
                if (!KINDS.contains(type)) {
                    return StubServer.xml("parametererror", StubServer.el("resultinfo", "unknown content " + type));
                }
                switch (type) {
                case "elecprice":
                    c.append("<elecprice><ladder>").append(rows(s, "ladder_price")).append("</ladder><period>")
                            .append(rows(s, "period_price")).append("</period></elecprice>");
                    break;
                case "agreement":
                    c.append(StubServer.el("agreement", s.table("agreement").get(0).get("text")));
                    break;
                case "orgcity":
                    c.append("<orgcity>").append(StubServer.el("result", "succeed")).append("<orgcitys>")
                            .append(rows(s, "org")).append("</orgcitys></orgcity>");
                    break;
                default:
                    c.append("<").append(type).append(">").append(rows(s, type)).append("</").append(type).append(">");
                }
            }
            return StubServer.xml("succeed", c.toString());
        });
    }

    /** Each row of a table as an <item> element with one child per column. */
    private static String rows(StubServer s, String table) {
        StringBuilder b = new StringBuilder();
        for (Map<String, String> row : s.table(table)) {
            b.append("<item>");
            row.forEach((k, v) -> b.append(StubServer.el(k, v)));
            b.append("</item>");
        }
        return b.toString();
    }

    /** A small package file for the download: a zip whose one entry names the version. */
    private static byte[] apk(String version) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("SGPhone " + version).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
