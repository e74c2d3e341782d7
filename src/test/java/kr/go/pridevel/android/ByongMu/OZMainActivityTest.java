/*
 * Drives the report viewer screen the way the main web screen's page does: each test opens
 * BaseActivity on index.html, has the page call exWNOZViewerCall through the bridge, and builds
 * OZMainActivity from the intent that call started. The assertions read the viewer's INPUT_JSON
 * state and each intent the viewer screen starts in turn. Popup answers come back through the
 * framework variable rspJson, which is removed after each test so that none carries over into the
 * next.
 */
package kr.go.pridevel.android.ByongMu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import m.client.android.library.core.common.CommonLibHandler;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import oz.api.OZReportViewer;

/** The report form viewer (A6), opened by the main web screen's page through exWNOZViewerCall. */
@RunWith(RobolectricTestRunner.class)
public class OZMainActivityTest {

    /**
     * Two reports in one connection string; %s is filled in by openViewer, so openViewer("홍길동")
     * gives args1=name=홍길동, and the child report adds agree=Y.
     */
    private static final String TWO_REPORTS = "connection.servlet=http://203.0.113.10/oz70/server\n"
            + "connection.reportname=/apply.ozr\nconnection.args1=name=%s\n"
            + "child1.connection.reportname=/confirm.ozr\nchild1.connection.args1=agree=Y";

    private BaseActivity page;
    private ActivityController<OZMainActivity> controller;
    private OZReportViewer viewer;
    private ViewGroup buttons;

    @Before
    public void openMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("TARGET_URL", "file:///android_asset/res/www/html/index.html");
        page = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    @After
    public void clearVariables() {
        // Removing rspJson keeps a popup answer set by popupAndReturn from being merged into a
        // later test's report.
        CommonLibHandler.getInstance().removeVariable("rspJson");
    }

    /** The page calls exWNOZViewerCall; the viewer screen that it starts opens with its reports and buttons. */
    private void openViewer(String name) throws Exception {
        // The second argument holds the button labels; with "작성:확인" the viewer screen shows two
        // buttons, as movesAndSubmits checks.
        ScreenDump.callPage(page.getWebView(), "exWNOZViewerCall", new JSONArray().put(String.format(TWO_REPORTS, name)).put("작성:확인").toString());
        // setup runs create, start and resume, so the viewer and its buttons already exist when
        // the fields below are read.
        controller = Robolectric.buildActivity(OZMainActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        // Assumes the viewer is the first child of the content container; the cast fails
        // otherwise.
        viewer = (OZReportViewer) ((ViewGroup) controller.get().findViewById(R.id.ozviewer_common_content)).getChildAt(0);
        buttons = controller.get().findViewById(R.id.ozviewer_common_btnwrap);
    }

    /** The screen that the viewer screen started: its page and parameters. */
    private String started() {
        // Each call takes the next started intent off the queue, so repeated calls check
        // successive screens.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), intent.getComponent().getClassName());
        // Joined with "?" so that a whole page address and its parameters compare as one string.
        return intent.getStringExtra("TARGET_URL") + "?" + intent.getStringExtra("PARAMETERS");
    }

    /** A6: a forward button hands the input on to the next report, a backward one moves back, SUBMIT opens the result page. */
    @Test
    public void movesAndSubmits() throws Exception {
        openViewer("홍길동");
        assertEquals(2, buttons.getChildCount());
        assertEquals("{\"name\":\"홍길동\"}", viewer.GetInformation("INPUT_JSON"));

        // Child 1 is the forward button and child 0 the backward one; moving forward merges the
        // next report's arguments (agree=Y) into INPUT_JSON.
        buttons.getChildAt(1).performClick();
        assertEquals("{\"agree\":\"Y\",\"name\":\"홍길동\"}", viewer.GetInformation("INPUT_JSON"));
        buttons.getChildAt(0).performClick();
        assertEquals("{\"name\":\"홍길동\"}", viewer.GetInformation("INPUT_JSON"));

        viewer.userEvent("REPORT_HANDLE", "SUBMIT", "", "");
        // ozrFormName comes out as "null" and cclJson as empty when the viewer was opened without
        // them.
        assertEquals("file:///android_asset/res/www/html/mwps/gont/mwgrResult.html"
                + "?jsonData={\"name\":\"홍길동\",\"agree\":\"Y\"}&ozrFormName=null&cclJson=", started());
    }

    /** A6: with an empty field the forward button and GO_NEXT stay; the report's other moves, RESET and CANCEL. */
    @Test
    public void reportEvents() throws Exception {
        // An empty name keeps the forward button and GO_NEXT on report 1, as the "(1/2)" text
        // shows.
        openViewer("");
        buttons.getChildAt(1).performClick();
        viewer.userEvent("REPORT_HANDLE", "GO_NEXT", "", "");
        assertTrue(viewer.getText().toString().startsWith("/apply.ozr (1/2)"));

        viewer.userEvent("REPORT_HANDLE", "GO_LAST", "", "");
        assertTrue(viewer.getText().toString().startsWith("/confirm.ozr (2/2)"));
        viewer.userEvent("REPORT_HANDLE", "GO_FIRST", "", "");
        viewer.userEvent("REPORT_HANDLE", "GO_TO", "1", "");
        // agree is set to N here so that RESET can be seen putting it back to Y below.
        viewer.Document().TriggerExternalEvent("STATE_CHANGE", "", "{\"agree\":\"N\"}");
        viewer.userEvent("REPORT_HANDLE", "GO_PREV", "", "");
        assertTrue(viewer.getText().toString().startsWith("/apply.ozr (1/2)"));

        viewer.userEvent("REPORT_HANDLE", "RESET", "", "");
        assertEquals("2", viewer.GetInformation("REPORT_COUNT"));
        assertEquals("{\"name\":\"\",\"agree\":\"Y\"}", viewer.GetInformation("INPUT_JSON_ALL"));

        viewer.userEvent("CCL_ETC", "", "{\"reason\":\"이사\"}", "");
        assertTrue(started().endsWith("&cclJson={\"reason\":\"이사\"}"));
        // Set beforehand so that CANCEL's clearing of gFileList can be observed.
        CommonLibHandler.getInstance().setVariable("gFileList", "a.pdf");
        viewer.userEvent("REPORT_HANDLE", "CANCEL", "", "");
        assertTrue(controller.get().isFinishing());
        assertEquals(null, CommonLibHandler.getInstance().getVariable("gFileList"));
    }

    /** A6: any other report event opens its popup page; coming back hands the popup's rspJson to the report. */
    @Test
    public void popupAndReturn() throws Exception {
        openViewer("홍길동");
        // With fld "gont" the popup page lies under mwps/gont; with no fld, as for ZIP, under
        // mwps/popup.
        viewer.userEvent("ADDR", "F01", "{\"fld\":\"gont\"}", "");
        assertEquals("file:///android_asset/res/www/html/mwps/gont/ADDR.html?popupParam={\"fld\":\"gont\"}", started());
        viewer.userEvent("ZIP", "F02", "{}", "");
        assertTrue(started().startsWith("file:///android_asset/res/www/html/mwps/popup/ZIP.html?"));

        CommonLibHandler.getInstance().setVariable("rspJson", "{\"zip\":\"04524\"}");
        // The stop-and-restart cycle stands for coming back from the popup page, when the viewer
        // merges rspJson into the report's input.
        controller.pause().stop().restart().start().resume();
        assertEquals("{\"name\":\"홍길동\",\"zip\":\"04524\"}", viewer.GetInformation("INPUT_JSON"));
    }
}
