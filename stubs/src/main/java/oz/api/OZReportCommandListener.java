package oz.api;

/**
 * Stand-in for the report viewer's event listener (a renderer, outside code): the report calls back through it.
 */
public class OZReportCommandListener {

    public String OZUserEvent(String eventName, String commandName, String param, String extra) {
        return "";
    }
}
