/*
 * Background task that fetches a session id from sidUrl, trims it, strips two decoded patterns and
 * stores it on the channel. It posts message 0 in both branches, so flow continues when no sid URL
 * is set.
 */
package com.dalleria.certui;

import com.dalleria.crypto.KSSign;
import com.dalleria.ksw.RSKSWException;

final class FetchSidTask implements Runnable {
   final CertSession session;

   FetchSidTask(CertSession certSession) {
      this.session = certSession;
   }

   public void run() {
      String sidUrl = ServiceEndpoints.sidUrl;


      if (sidUrl == null || sidUrl.length() <= 0) {
         session.handler.sendMessage(session.handler.obtainMessage(0));
      } else {

         String sid = session.network.send(sidUrl, "", "");
         sid = sid.trim();
         // replaceAll treats the decoded text as a regular expression, so any special characters
         // in it act as pattern syntax.
         sid = sid.replaceAll(RSKSWException.decode(""), "");
         sid = sid.replaceAll(KSSign.decode(""), "");
         session.channel.setSid(sid);

         session.handler.sendMessage(session.handler.obtainMessage(0));
      }

   }

}
