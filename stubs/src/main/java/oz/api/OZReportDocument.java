package oz.api;

/**
 * Stand-in for the report viewer's document (a renderer, outside code): takes the events handed to its reports.
 */
public class OZReportDocument {

    public void TriggerExternalEvent(String eventName, String commandName, String param) {
    }

    public void TriggerExternalEventByDocIndex(int index, String eventName, String param) {
    }
}
