/*
 * Requests an updated certificate for the certificate chosen earlier, using CMP messages exchanged
 * with the RA server. onCreate binds the screen and the selected certificate. requestCertificate
 * then makes a new 2048-bit RSA key pair, signs each step with the new key or with the old key
 * unlocked by the typed password, and stores the issued certificate on success. Progress and
 * outcome reach the UI only as message codes posted to CertRequestHandler, which reads resultCode
 * and resultMessage from this activity.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalleria.crypto.KSCmp;
import com.dalleria.crypto.KSCrypto;
import com.dalleria.crypto.KSDerType;
import com.dalleria.crypto.KSPkcs8;
import com.dalleria.crypto.KSPkcs8Util;
import com.dalleria.crypto.KSSign;
import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWLog;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class CertRequestActivity extends Activity
{
    Button requestButton;
    EditText passwordInput;
    RSKSWCertificate cert;
    Button startButton;
    ProgressBar progressBar;
    TextView resultText;
    /**
     * Holds the map from the latest CMP step; any non-empty map makes requestCertificate stop and
     * return it.
     */
    Hashtable result;
    /**
     * Starts empty rather than null because the handler logs and shows it before any request has
     * finished; only updateWithExkeypair_final sets it, together with resultMessage.
     */
    String resultCode;
    String resultMessage;
    int stage;
    Vector pendingResults;
    Handler handler;
    TextView statusText;
    EditText hiddenInput;
    EditText extraHiddenInput;

    public CertRequestActivity()
    {
        result = new Hashtable();
        resultCode = "";
        resultMessage = "";
        stage = 0;
        pendingResults = null;
        // Created in the constructor, so the handler is bound to the thread building the activity,
        // and the views it changes are touched there.
        handler = new CertRequestHandler(this);
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.dalleria.certui.R.layout.cert_request);
        // The selection must be made before this screen opens, because requestCertificate reads
        // the certificate data and key from it.
        cert = CertSelectionHolder.getSelectedCert();
        hiddenInput = (EditText)findViewById(com.dalleria.certui.R.id.etv3);
        hiddenInput.setVisibility(View.INVISIBLE);
        extraHiddenInput = (EditText)findViewById(com.dalleria.certui.R.id.etv4);
        extraHiddenInput.setVisibility(View.INVISIBLE);
        passwordInput = (EditText)findViewById(com.dalleria.certui.R.id.PasswordEdit);
        requestButton = (Button)findViewById(com.dalleria.certui.R.id.Button02);
        requestButton.setText(KSDerType.decode(""));
        requestButton.setOnClickListener(new StartThreadClickListener(this));
        startButton = (Button)findViewById(com.dalleria.certui.R.id.start_request_btn);
        startButton.setOnClickListener(new StartRequestListener(this));
        progressBar = (ProgressBar)findViewById(com.dalleria.certui.R.id.pro);
        resultText = (TextView)findViewById(com.dalleria.certui.R.id.msgText);
        resultText.setVisibility(View.INVISIBLE);
        statusText = (TextView)findViewById(com.dalleria.certui.R.id.status_txt);
        statusText.setVisibility(View.INVISIBLE);
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its button, which is handled by
     * FinishDialogListener; message 44 then makes the handler hide the progress bar.
     */
    final void showResult(String code, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(KSDerType.decode("") + code + StringTable.getString("") + message).setCancelable(false).setPositiveButton(KSDerType.decode(""), new FinishDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.setTitle(StringTable.getString(""));
        dialog.setIcon(R.drawable.icon);
        dialog.show();
        handler.sendMessage(handler.obtainMessage(44));
    }

    Hashtable requestCertificate()
        throws RSKSWException
    {
        // The key pair is returned through static fields on KSCrypto, which the next two lines
        // read straight away.
        KSCrypto.generateKeyPairRSA(2048);
        byte publicKey[] = KSCrypto.pubkeySeq;
        byte privateKey[] = KSCrypto.prikeySeq;
        KSCmp cmp = new KSCmp();
        // The request is built from the existing certificate, the new public key and the RA
        // address in ServerConfig.
        result = cmp.updateWithExkeypair_init(cert.getCertData(), publicKey, ServerConfig.RAIP, ServerConfig.RAPort, 310, 256);
        if(result.size() != 0)
            return result;
        RSKSWLog.e("", StringTable.getString(""));
        result = cmp.sendPKIMessage(21);
        if(result.size() != 0)
            return result;
        RSKSWLog.e("", KSDerType.decode(""));
        result = cmp.recvPKIMessage(22);
        if(result.size() != 0)
            return result;
        RSKSWLog.e("", StringTable.getString(""));
        // Proof of possession: the new private key signs data the CMP context derives from the new
        // public key.
        byte popoSignSource[] = cmp.cmpPOPOSignSrc(publicKey);
        RSKSWLog.printHex(KSDerType.decode(""), popoSignSource);
        byte popoSignature[] = KSSign.briefSign(privateKey, popoSignSource, 20);
        RSKSWLog.printHex(StringTable.getString(""), popoSignature);
        cmp.cmpSetPOPOSign(popoSignature);
        // Message protection is signed with the old private key, which is decrypted from the
        // stored key data with the typed password.
        byte protectionSource[] = cmp.cmpPKIProtectionSrc(7);
        KSPkcs8Util pkcs8Util = new KSPkcs8Util();
        byte decryptedPrivateKey[] = pkcs8Util.getDecryptedPrivateKey(cert.getKeyData(), passwordInput.getText().toString().getBytes());
        cmp.cmpSetPKIProtectionSign(KSSign.briefSign(decryptedPrivateKey, protectionSource, 20), 7);
        result = cmp.sendPKIMessage(7);
        if(result.size() != 0)
            return result;
        result = cmp.recvPKIMessage(8);
        if(result.size() != 0)
            return result;
        // The closing message is protected by the same old key before it is sent.
        cmp.cmpSetPKIProtectionSign(KSSign.briefSign(decryptedPrivateKey, cmp.cmpPKIProtectionSrc(19), 20), 19);
        result = cmp.sendPKIMessage(19);
        if(result.size() != 0)
            return result;
        result = cmp.updateWithExkeypair_final();
        resultCode = (String)result.get(KSDerType.decode(""));
        resultMessage = (String)result.get(StringTable.getString(""));
        // Only a code with the expected prefix leads to fetching and saving the certificate; any
        // other code, or a missing one, just posts -1 and returns the map.
        if(resultCode != null && resultCode.startsWith(KSDerType.decode("")))
        {
            byte userCert[] = null;
            try
            {
                userCert = cmp.getUserCertFromServer();
            }
            catch(RSKSWException e)
            {
                e.printStackTrace();
                throw e;
            }
            RSKSWLog.printHex(StringTable.getString(""), userCert);
            KSPkcs8 pkcs8 = new KSPkcs8();
            RSKSWLog.printHex(KSDerType.decode(""), cmp.random4Exkey());
            // The new private key is wrapped as PKCS#8 EncryptedPrivateKeyInfo, with bytes from
            // random4Exkey as the last argument.
            byte encryptedPrivateKey[] = pkcs8.EncryptedPrivateKeyInfo(privateKey, StringTable.getString("").getBytes(), cmp.random4Exkey());
            RSKSWLog.printHex(KSDerType.decode(""), encryptedPrivateKey);
            // An empty encoding returns without saving the certificate and without posting any
            // handler message.
            if(encryptedPrivateKey.length == 0)
            {
                RSKSWLog.e("", StringTable.getString(""));
                return result;
            }
            RSKSWCertManager certManager = RSKSWCertManager.getInstance(getApplicationContext());
            try
            {
                // The certificate and key are saved before the CMP context is reset and -1 is
                // posted; an IOException here becomes RSKSW_ERR_SAVE_CERT_FAILED.
                certManager.saveCert(userCert, encryptedPrivateKey);
                cmp.cmpInitCtx();
                handler.sendMessage(handler.obtainMessage(-1));
            }
            catch(IOException e)
            {
                e.printStackTrace();
                throw new RSKSWException(RSKSWException.RSKSW_ERR_SAVE_CERT_FAILED);
            }
        } else
        {
            handler.sendMessage(handler.obtainMessage(-1));
        }
        return result;
    }
}
