/*
 * Holds the state shared with AutoPollTask and UiMessageHandler: the task writes title and
 * message, and the handler's messages then act on the screen.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

/** Start runs the poll task behind a progress bar; its result is shown in a dialog. */
public final class ProgressActivity extends Activity {
    /**
     * Empty until AutoPollTask writes both, before it sends messages 44 and 55.
     */
    String title = "";
    String message = "";
    View progressView;
    Button confirmButton;
    Handler handler = new UiMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress);
        progressView = findViewById(R.id.pb_progress);
        confirmButton = (Button) findViewById(R.id.bt_start);
        confirmButton.setOnClickListener(new StartPollClickListener(this));
    }

    /**
     * The OK button has no listener, so it only closes the dialog.
     */
    final void showMessage(String title, String message) {
        new AlertDialogHelper(this, title, message).getBuilder().setPositiveButton(R.string.ok, null).show();
    }
}
