package unnamed;

/**
 * The one setting for the server addresses the code names: the system property sgphone.server
 * (for example http://127.0.0.1:8080) takes the place of their scheme, host and port; unset, the
 * address stays as written.
 */
public final class ServerAddress {

    private ServerAddress() {
    }

    public static String of(String url) {
        String server = System.getProperty("sgphone.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
