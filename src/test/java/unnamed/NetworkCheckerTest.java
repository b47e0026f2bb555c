package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
        server.stop();
        assertFalse(probe());
    }

    @Test
    public void contentFetchTaskDeliversTheVersionReply() throws Exception {
        final String[] reply = new String[1];
        new ContentFetchTask().fetch(new ContentListener() {
            @Override
            public void onResult(String result) {
                reply[0] = result;
            }
        });
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(reply[0]);
        org.dom4j.Element root = XmlUtils.parseDocument(reply[0]).getRootElement();
        assertEquals("succeed", XmlUtils.getChildText(root, "result"));
        assertEquals("1.38", XmlUtils.getChildText(root, "version"));
        String url = XmlUtils.getChildText(root, "url");
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/app/SGPhone\\.apk"));
    }
}
