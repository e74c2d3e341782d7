/*
 * Moves focus from the second password part to the third once it holds four characters.
 */
package com.dalleria.certui;

import android.text.Editable;
import android.text.TextWatcher;

final class PartTwoWatcher
    implements TextWatcher
{
    final CertPasswordActivity activity;

    PartTwoWatcher(CertPasswordActivity activity)
    {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // Checked after every change, so shortening from 5 to 4 moves focus too; a paste past 4
        // leaves focus where it is.
        if(activity.partTwoField.getText().length() == 4)
            activity.partThreeField.requestFocus();
    }
}
