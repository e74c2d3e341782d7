package oz.api;

import android.view.ViewGroup;

/**
 * Stand-in for the report viewer's entry (a renderer, outside code): puts a viewer into the given container, with
 * the reports that its parameters name open.
 */
public class OZReportAPI {

    public static OZReportViewer createViewer(ViewGroup container, OZReportCommandListener listener, String params) {
        OZReportViewer viewer = new OZReportViewer(container.getContext(), listener);
        container.addView(viewer);
        viewer.CreateReport(params);
        return viewer;
    }

    public static OZReportViewer createViewer(ViewGroup container, String params) {
        return createViewer(container, null, params);
    }
}
