/*
 * Sends a tap on a certificate list row to the next screen, chosen by the list activity's action
 * string. Each matching branch stores the tapped certificate on the activity and in the shared
 * CertSelectionHolder, starts the confirmation, password or request activity, and finishes the
 * list. An action that matches no branch only shows a message and leaves the list open.
 */
package com.dalleria.certui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalleria.crypto.QRByteDataBean;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWLog;

final class CertListClickListener implements AdapterView.OnItemClickListener {
   final CertListActivity activity;

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      if (activity.action.equals(StringTable.decode(""))) {
         Intent intent = new Intent(activity, ConfirmActivity.class);
         // The row position indexes the static userCerts list, so the adapter's row order has to
         // match that list.
         activity.selectedCert = (RSKSWCertificate) CertListActivity.userCerts.get(position);
         // The null check only guards the log line; the holder update and the activity start still
         // run with a null certificate.
         if (activity.selectedCert != null) {
            RSKSWLog.d(QRByteDataBean.decode(""), StringTable.decode("") + activity.selectedCert.getSubjectCn());
         }
         // The holder is set before startActivity so the next screen can read the selection during
         // its own setup.
         CertSelectionHolder.setSelectedCert(activity.selectedCert);
         activity.startActivity(intent);
         activity.finish();
      } else if (activity.action.equals(QRByteDataBean.decode(""))) {
         Intent intent = new Intent(activity, CertPasswordActivity.class);
         activity.selectedCert = (RSKSWCertificate) CertListActivity.userCerts.get(position);
         CertSelectionHolder.setSelectedCert(activity.selectedCert);
         activity.startActivity(intent);
         activity.finish();
      } else if (activity.action.equals(StringTable.decode(""))) {
         Intent intent = new Intent(activity, CertRequestActivity.class);
         activity.selectedCert = (RSKSWCertificate) CertListActivity.userCerts.get(position);
         CertSelectionHolder.setSelectedCert(activity.selectedCert);
         activity.startActivity(intent);
         activity.finish();
      } else {
         activity.showMessage(QRByteDataBean.decode(""), StringTable.decode(""));
      }
   }

   CertListClickListener(CertListActivity certListActivity) {
      this.activity = certListActivity;
   }
}
