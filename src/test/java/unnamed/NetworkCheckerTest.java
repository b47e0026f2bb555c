/*
 * Robolectric tests of the network layer against a StubServer started for each test. probe starts
 * NetworkChecker's check, joins any NetworkCheckThread that is running, idles the main looper and
 * then reads NetworkChecker.serverReachable. The echo test routes /echo to return the request
 * body, so whatever HttpExecutor sends comes back as its reply.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The network layer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(StubServer.ADDRESS_PROPERTY);
    }

    /** Runs the probe as the app starts it and waits for its thread and the handler. */
    private boolean probe() throws InterruptedException {
        NetworkChecker.startNetworkCheck(RuntimeEnvironment.getApplication());
        // Threads are found through getAllStackTraces, so only checker threads alive at this
        // moment are joined, each for at most 10 seconds.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof NetworkCheckThread) {
                t.join(10000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return NetworkChecker.serverReachable;
    }

    @Test
    public void serverIsReachableOnlyWhileTheStandInRuns() throws Exception {
        assertTrue(probe());
        // Once the server has stopped, the second probe must report unreachable, so the flag is
        // set afresh by each probe.
        server.stop();
        assertFalse(probe());
    }

    @Test
    public void aPostedMapIsSentAsUtf8Json() {
        server.route("/echo", r -> r.body);
        HttpRequest request = new HttpRequest();
        request.setUrl(System.getProperty(StubServer.ADDRESS_PROPERTY) + "/echo");
        request.setMethod(HttpMethod.POST);
        // The Chinese value must arrive unescaped, as UTF-8 JSON, for the echoed body to equal the
        // expected string.
        request.setBody(Collections.singletonMap("name", "张明"));
        assertEquals("{\"name\":\"张明\"}", HttpExecutor.getInstance().send(request));
    }
}
