/*
 * Serves fixed JSON at /answer from a JDK HttpServer on a free local port, opens TestActivity, and
 * checks that requestData results land in the screen's EditTexts. The request completes off the
 * main thread, so textOf polls the field and runs the main looper between checks. The server is
 * started before the activity and stopped after every test.
 */
package kr.go.pridevel.android.ByongMu.samples.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import kr.go.pridevel.android.ByongMu.R;
import m.client.android.library.core.common.DataHandler;
import m.client.android.library.core.model.NetReqOptions;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import oz.api.OZReportViewer;

/** The framework's sample screen (A13): the viewer sample, and a request's answer or failure on the screen. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private HttpServer server;
    private String address;
    private TestActivity screen;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build address; backlog
        // 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/answer", exchange -> {
            byte[] body = "{\"result\":\"응답\"}".getBytes(StandardCharsets.UTF_8);
            // The length given is the UTF-8 byte count, not the character count, because the
            // Korean text takes several bytes per character.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        screen = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the field shows text (the request runs on a thread of its own). */
    private String textOf(int id) throws InterruptedException {
        EditText field = screen.findViewById(id);
        // This polls 250 times at 20 ms, so it waits up to about 5 seconds. Idling the looper on
        // each pass runs whatever the request posted back to the UI. If the field is still empty
        // at the end, the empty text is returned and the assertion fails.
        for (int i = 0; i < 250 && field.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return field.getText().toString();
    }

    /** A13: the viewer sample opens; a request's answer reaches responseData and shows. */
    @Test
    public void showsTheAnswer() throws Exception {
        // The first child of the content view is the layout root, and its first child is cast to
        // the viewer; a different layout would throw a ClassCastException here.
        ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((OZReportViewer) frame.getChildAt(0)).getText().toString().startsWith("/common01.ozr"));
        screen.requestData(address + "/answer", "sample", new DataHandler(), new NetReqOptions());
        assertEquals("{\"result\":\"응답\"}", textOf(R.id.result_comm));
    }

    /** A13: a failed request reaches handlingError and shows. */
    @Test
    public void showsTheError() throws Exception {
        // No context handles /missing, so the JDK server answers 404, which is the code the error
        // field is expected to contain.
        screen.requestData(address + "/missing", "sample", new DataHandler(), new NetReqOptions());
        assertTrue(textOf(R.id.handling_error).contains("404"));
        // Once the error has shown, the answer field is checked to still be empty, so a failure
        // fills only the error field.
        assertEquals("", ((EditText) screen.findViewById(R.id.result_comm)).getText().toString());
    }
}
