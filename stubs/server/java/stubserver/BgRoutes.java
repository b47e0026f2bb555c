package stubserver;

/**
 * Push messages of the backend stand-in: the messages waiting for a push key (table pushmessages).
 */
final class BgRoutes {

    private BgRoutes() {
    }

    static void install(StubServer s) {
        s.route("/appxj/services/rest/pushmessage", r -> {
            StringBuilder messages = new StringBuilder("<message>");
            for (java.util.Map<String, String> row : s.find("pushmessages", "key", r.param("key"))) {
                messages.append(StubServer.el("m", row.get("text")));
            }
            return StubServer.xml("succeed", messages.append("</message>").toString());
        });
    }
}
