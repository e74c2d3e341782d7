package oz.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the report viewer (a renderer, outside code): draws no form and fetches nothing. A report script is
 * lines of KEY=VALUE; each "connection.reportname" (with a "childN." prefix for the further ones) opens a report, and
 * the "connection.argsN=NAME=VALUE" lines under the same prefix are its input fields. The viewer holds each report's
 * input, takes what events hand it and shows the current report's name and input as text.
 */
public class OZReportViewer extends TextView {

    /** A report: its name and its input fields. */
    private static class Report {
        final Map<String, String> input = new LinkedHashMap<String, String>();
        String name;
    }

    private final OZReportCommandListener listener;
    private final OZReportDocument document = new OZReportDocument(this);
    /** The reports by index; a closed one stays as null until the next CreateReport. */
    private final List<Report> reports = new ArrayList<Report>();
    int current;

    OZReportViewer(Context context, OZReportCommandListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Opens the reports that the script names after those open; the first of them becomes the current one. */
    public void CreateReport(String script) {
        reports.removeAll(Collections.singleton((Report) null));
        current = reports.size();
        Map<String, Report> byPrefix = new LinkedHashMap<String, Report>();
        for (String line : script.split("\n")) {
            String[] pair = line.split("=", 2);
            int at = pair[0].indexOf("connection.");
            if (pair.length < 2 || at < 0) continue;
            String prefix = pair[0].substring(0, at).trim();
            String key = pair[0].substring(at).trim();
            String[] field = pair[1].trim().split("=", 2);
            Report report = byPrefix.get(prefix);
            if (report == null) byPrefix.put(prefix, report = new Report());
            if (key.equals("connection.reportname")) report.name = pair[1].trim();
            else if (key.startsWith("connection.args") && field.length == 2) report.input.put(field[0], field[1]);
        }
        for (Report report : byPrefix.values()) {
            if (report.name != null) reports.add(report);
        }
        show();
    }

    /** Runs viewer commands, one a line: movereport=N shows report N, closereport=N closes it. */
    public void Script(String script) {
        for (String line : script.split("\n")) {
            String[] command = line.trim().split("=", 2);
            if (command.length < 2 || report(Integer.parseInt(command[1])) == null) continue;
            if (command[0].equals("movereport")) current = Integer.parseInt(command[1]);
            else if (command[0].equals("closereport")) reports.set(Integer.parseInt(command[1]), null);
        }
        show();
    }

    /**
     * REPORT_COUNT (closed ones too, until the next CreateReport); of the current report INPUT_CHECK_VALIDITY (valid
     * when no field is empty) and INPUT_JSON; INPUT_JSON_ALL holds the fields of every open report.
     */
    public String GetInformation(String name) {
        Report report = report(current);
        if (name.equals("REPORT_COUNT")) return String.valueOf(reports.size());
        if (name.equals("INPUT_JSON_ALL")) {
            Map<String, String> all = new LinkedHashMap<String, String>();
            for (Report open : reports) {
                if (open != null) all.putAll(open.input);
            }
            return new JSONObject(all).toString();
        }
        if (report == null) return "";
        if (name.equals("INPUT_CHECK_VALIDITY")) return report.input.containsValue("") ? "invalid" : "valid";
        if (name.equals("INPUT_JSON")) return new JSONObject(report.input).toString();
        return "";
    }

    public OZReportDocument Document() {
        return document;
    }

    /**
     * The report's own script calling back, as when its user presses one of its buttons: hands the event to the
     * listener and answers with its answer.
     */
    public String userEvent(String eventName, String commandName, String param, String extra) {
        return listener == null ? "" : listener.OZUserEvent(eventName, commandName, param, extra);
    }

    /** Closes every report and leaves the container. */
    public void dispose() {
        reports.clear();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    /** The report at that index takes the fields of a JSON object into its input; anything else is no input. */
    void take(int index, String param) {
        Report report = report(index);
        if (report == null || param == null) return;
        try {
            JSONObject json = new JSONObject(param);
            for (String key : (Iterable<String>) json::keys) report.input.put(key, json.getString(key));
        } catch (JSONException notInput) {
        }
        show();
    }

    /** The open report at that index, or null. */
    private Report report(int index) {
        return index >= 0 && index < reports.size() ? reports.get(index) : null;
    }

    private void show() {
        Report report = report(current);
        setText(report == null ? "" : report.name + " (" + (current + 1) + "/" + reports.size() + ")\n"
                + new JSONObject(report.input));
    }
}
