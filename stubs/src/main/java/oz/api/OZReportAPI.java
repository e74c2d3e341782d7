package oz.api;

import android.view.ViewGroup;

/**
 * Stand-in for the report viewer's entry (a renderer, outside code): makes a viewer in the given container.
 */
public class OZReportAPI {

    public static OZReportViewer createViewer(ViewGroup container, OZReportCommandListener listener, String params) {
        return new OZReportViewer();
    }

    public static OZReportViewer createViewer(ViewGroup container, String params) {
        return createViewer(container, null, params);
    }
}
