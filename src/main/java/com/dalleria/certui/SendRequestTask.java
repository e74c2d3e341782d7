/*
 * Background task that posts the session payload to encUrl and strips two decoded regex patterns
 * from the reply. It posts the cleaned reply as message 2 with the string as obj, and on any
 * exception it posts message 1 instead.
 */
package com.dalleria.certui;

import com.dalleria.crypto.KSSeed;

final class SendRequestTask implements Runnable {
   final CertSession session;

   SendRequestTask(CertSession certSession) {
      this.session = certSession;
   }

   public void run() {
      try {
         String response = session.network.send(ServiceEndpoints.encUrl, KSSeed.decode(""), session.payload);
         response = response.replaceAll(StringTable.decode(""), "");
         response = response.replaceAll(KSSeed.decode(""), "");
         session.handler.sendMessage(session.handler.obtainMessage(2, response));
      } catch (Exception e) {
         e.printStackTrace();
         session.handler.sendMessage(session.handler.obtainMessage(1));
      }
   }

}
