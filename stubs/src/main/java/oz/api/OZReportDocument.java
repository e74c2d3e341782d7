package oz.api;

/**
 * Stand-in for the report viewer's document (a renderer, outside code): hands events to its reports. A report takes
 * the fields of an event's JSON object into its input.
 */
public class OZReportDocument {

    private final OZReportViewer viewer;

    OZReportDocument(OZReportViewer viewer) {
        this.viewer = viewer;
    }

    /** To the current report. */
    public void TriggerExternalEvent(String eventName, String commandName, String param) {
        viewer.take(viewer.current, param);
    }

    public void TriggerExternalEventByDocIndex(int index, String eventName, String param) {
        viewer.take(index, param);
    }
}
