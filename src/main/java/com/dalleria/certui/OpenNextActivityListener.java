/*
 * When tapped from CertMenuActivity, opens CertListActivity with a single string extra, whose key
 * and value both come from decode helpers.
 */
package com.dalleria.certui;

import android.content.Intent;
import android.view.View;

import com.dalleria.crypto.KSSha1;
import com.dalleria.crypto.ReqInfoBean;

final class OpenNextActivityListener implements View.OnClickListener
{
    final CertMenuActivity activity;

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, CertListActivity.class);
        intent.putExtra(KSSha1.decode(""), ReqInfoBean.decode(""));
        activity.startActivity(intent);
    }

    OpenNextActivityListener(CertMenuActivity activity)
    {
        this.activity = activity;
    }
}
