/*
 * Drives the signing screen from handler messages. Message 0 chains to 1, message 1 prepares the
 * channel encryptor and key helper and starts a sender thread, message 2 is ignored, and message
 * 10 signs on the handler's thread. For message 10 it builds the secret from the input field,
 * either as a plain password or as a Base64 biometric value joined with a second value. It then
 * signs inputText with the routine chosen by signType and shows the Base64 result, or shows an
 * error.
 */
package com.dalleria.certui;

import android.os.Handler;
import android.os.Message;

import com.dalleria.crypto.KSBase64;
import com.dalleria.crypto.KSSign;
import com.dalleria.crypto.QRByteDataBean;
import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWChannelEncrypt;
import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWUtils;

final class SignHandler extends Handler {
   final SigningActivity activity;

   SignHandler(SigningActivity signingActivity) {
      this.activity = signingActivity;
   }

   public void handleMessage(Message m) {
      if (m.what == 0) {
         // Message 0 only re-posts as 1, so both entry points end in the same setup step.
         activity.handler.sendEmptyMessage(1);

      } else if (m.what == 1) {
         activity.channelEncrypt = RSKSWChannelEncrypt.getInstance(activity.getApplicationContext());
         // KeyHelper is created once and reused by later messages.
         if (activity.keyHelper == null) {
            activity.keyHelper = new KeyHelper();
         }
         // Sending runs on its own thread, and the runnable receives this handler so it can post
         // results back.
         new Thread(new SendMessageRunnable(this)).start();
      } else if (m.what == 2) {
         // nothing to do
      } else if (m.what == 10) {
         RSKSWCertManager certMgr = null;
         String pwdOrBio = null;
         byte[] signature = null;


         if (activity.selectedCert.isBioPin()) {
            try {
               // getBytes uses the platform default charset before Base64 encoding; on an encoding
               // failure the error code is shown and the message ends.
               String bioB64 = RSKSWUtils.encode(activity.inputField.getText().toString().getBytes(), RSKSWUtils.RSKSW_ENCODING_BASE64);
               activity.biometricPin = ServiceEndpoints.getE2();
               pwdOrBio = bioB64 + "" + activity.biometricPin;
            } catch (RSKSWException e) {
               activity.showMessage(QRByteDataBean.decode(""), QRByteDataBean.decode("") + e.errorCode);
               return;
            }
         } else {
            // 비밀번호 입력
            pwdOrBio = activity.inputField.getText().toString();
         }

         // 전자서명
         certMgr = RSKSWCertManager.getInstance(activity.getApplicationContext());
         try {
            // An unknown signType leaves signature null, so the method reaches the null check and
            // shows nothing.
            if (activity.signType == ServerConfig.TYPE_KOSCOM_SIGN) {
               signature = KSSign.koscomSign(activity.selectedCert, activity.inputText.getBytes(), pwdOrBio.getBytes());
            } else if (activity.signType == ServerConfig.TYPE_KOSCOM_SIGN_BRIEF) {
               signature = KSSign.koscomBriefSign(activity.selectedCert, activity.inputText.getBytes(), pwdOrBio.getBytes());
            } else if (activity.signType == ServerConfig.TYPE_CMS_SIGN) {
               signature = certMgr.cmsSign(activity.selectedCert, activity.inputText.getBytes(), pwdOrBio.getBytes(), "".getBytes());
            } else if (activity.signType == ServerConfig.TYPE_BRIEF_SIGN) {
               signature = KSSign.briefSign(activity.selectedCert, activity.inputText.getBytes(), pwdOrBio.getBytes());
            }

         } catch (RSKSWException e) {
            // A wrong password gets its own message, other library errors show the exception text,
            // and both return before any result is shown.
            if (e.errorCode == RSKSWException.RSKSW_ERR_INVALID_PASSWORD) {
               activity.showMessage(QRByteDataBean.decode(""), QRByteDataBean.decode(""));
            } else {
               // 에러메시지 표시
               activity.showMessage(QRByteDataBean.decode(""), e.getMessage());
            }
            return;
         }

         // For example, a 3-byte signature becomes 4 Base64 characters before it is shown as text.
         if (signature != null) {
            // Base64 인코딩
            signature = KSBase64.encode(signature);

            String signData = new String(signature);
            // 화면에 결과 표시
            activity.showMessage(QRByteDataBean.decode(""), signData);
         }
         return;
      }
   }

}
