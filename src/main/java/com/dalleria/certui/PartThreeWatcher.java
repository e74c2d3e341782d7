/*
 * Moves focus from the last password part to the confirm button once that part holds four
 * characters.
 */
package com.dalleria.certui;

import android.text.Editable;
import android.text.TextWatcher;

final class PartThreeWatcher implements TextWatcher {
    final CertPasswordActivity activity;

    PartThreeWatcher(CertPasswordActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only an exact length of 4 counts, checked after every change, deletions included.
        if (activity.partThreeField.getText().length() == 4)
            activity.confirmButton.requestFocus();
    }
}
