/*
 * Advances focus from the first password part to the second; the other two parts have matching
 * watchers.
 */
package com.dalleria.certui;

import android.text.Editable;
import android.text.TextWatcher;

final class PartOneWatcher implements TextWatcher {
    final CertPasswordActivity activity;

    PartOneWatcher(CertPasswordActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // This fires on deletions too, so going from 5 back to 4 characters also moves focus; a
        // paste that jumps past 4 does not.
        if (activity.partOneField.getText().length() == 4)
            activity.partTwoField.requestFocus();
    }
}
