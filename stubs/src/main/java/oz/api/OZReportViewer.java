package oz.api;

/**
 * Stand-in for the report viewer (a renderer, outside code): draws and holds no report here.
 */
public class OZReportViewer {

    private final OZReportDocument document = new OZReportDocument();

    public void CreateReport(String script) {
    }

    public void Script(String script) {
    }

    public String GetInformation(String name) {
        return "";
    }

    public OZReportDocument Document() {
        return document;
    }

    public void dispose() {
    }
}
