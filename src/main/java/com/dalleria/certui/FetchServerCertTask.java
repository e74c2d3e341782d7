/*
 * Background task that makes sure the channel has a server certificate. If the channel has none,
 * it fetches a PEM string from certUrl, decodes it and stores the result only when it is
 * non-empty. Either way it then posts message 1, so the next step runs even when fetching or
 * decoding fails.
 */
package com.dalleria.certui;

import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWUtils;

final class FetchServerCertTask implements Runnable {
   final CertSession session;

   FetchServerCertTask(CertSession certSession) {
      this.session = certSession;
   }

   public void run() {
      byte[] cert = session.channel.getServerCert();
      if (cert == null || cert.length == 0) {
         String getCert = session.network.send(ServiceEndpoints.certUrl, "", "");
         try {
            byte[] cert2 = RSKSWUtils.decode(getCert, RSKSWUtils.RSKSW_ENCODING_PEM);
            if (cert2 != null && cert2.length > 0) {
               session.channel.setServerCert(cert2);
            }
         } catch (RSKSWException e) {
            e.printStackTrace();
         }
      }
      session.handler.sendMessage(session.handler.obtainMessage(1));
   }

}
