/*
 * Shows a signing screen and holds several routines that produce CMS signatures with the dalleria
 * crypto library, writing each intermediate byte array to the log. Most routines read the current
 * certificate from CertSelectionHolder, decrypt its PKCS#8 private key with a password, sign, and
 * wrap the raw signature in CMS; signDetached hands the certificate and password straight to the
 * library instead. onCreate binds the views, reads signType from the launching intent and attaches
 * a click listener that receives this activity. showMessage stores the dialog it builds in a
 * field, and onDestroy dismisses it.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalleria.crypto.KSHex;
import com.dalleria.crypto.KSPkcs8Util;
import com.dalleria.crypto.KSSha1;
import com.dalleria.crypto.KSSha2;
import com.dalleria.crypto.KSSign;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWChannelEncrypt;
import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWLog;

public final class SigningActivity extends Activity {
    /**
     * Only signAndVerify reads this constant, and it signs the string's character bytes via
     * getBytes rather than hex-decoding it, so the signed input is twice as long as a hex decode
     * would give.
     */
    static final String sampleHex = "1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef1234567890abcdef";
    TextView statusText;
    AlertDialog dialog;
    EditText inputField;
    Button confirmButton;
    /**
     * Stays 0 until onCreate overwrites it with the integer extra from the launching intent.
     */
    int signType = 0;
    String biometricPin = null;
    RSKSWCertificate selectedCert = null;
    KeyHelper keyHelper = null;
    RSKSWChannelEncrypt channelEncrypt = null;
    String firstInput = null;
    String secondInput = null;
    String inputText = "";
    /**
     * Built when the activity is constructed and handed this activity, so it can call back into
     * the instance.
     */
    Handler handler = new SignHandler(this);

    /**
     * Decrypts the selected certificate's key and signs a digest of authenticated attributes built
     * over the hex-decoded data; the signature, certificate and data are then assembled by
     * cmsSignAll and logged as lowercase hex. Library RSKSWExceptions propagate to the caller.
     */
    private void signWithSelectedCert() throws RSKSWException {
        String data = SeparatLinear.decode("");
        String keyPassword = KSSha1.anyValidIdentifierName("");
        String signerInfo = SeparatLinear.decode("");
        RSKSWCertificate cert = CertSelectionHolder.getSelectedCert();
        KSPkcs8Util pkcs8 = new KSPkcs8Util();
        // The password string becomes key-decryption bytes through getBytes, which uses the
        // platform default charset.
        byte[] privKey = pkcs8.getDecryptedPrivateKey(cert.getKeyData(), keyPassword.getBytes());
        KSSign signer = new KSSign();
        byte[] dataBytes = KSHex.decode(data);
        // One algorithm id, taken from the certificate, feeds the attribute builder, the signer
        // and the CMS assembler, so all three agree.
        int alg = KSSign.getSignAlg(cert.getCertData());
        byte[] authAttrs = signer.AthenticatedAttributes(null, dataBytes, alg, signerInfo.getBytes());
        RSKSWLog.printHex(KSSha1.anyValidIdentifierName(""), authAttrs);
        // The signature covers the SHA-2 digest of the attribute bytes, not dataBytes directly;
        // dataBytes reaches the signature only through the attributes.
        byte[] secHash = new KSSha2().digest(authAttrs);
        byte[] pSign = KSSign.briefSign_withHash(privKey, secHash, alg);
        RSKSWLog.printHex(SeparatLinear.decode(""), pSign);
        // pSign is already computed, so cmsSignAll receives it ready-made together with the
        // certificate, signer info and original data.
        byte[] hexSignature = KSSign.cmsSignAll(null, cert.getCertData(), null, pSign, signerInfo.getBytes(), alg, true, dataBytes);
        RSKSWLog.v(new StringBuilder(KSSha1.anyValidIdentifierName("")).append(new String(KSHex.encodeLower(hexSignature))).toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sign);
        statusText = (TextView) findViewById(R.id.tv_selected_cert);
        statusText.setText(SeparatLinear.decode(""));
        inputField = (EditText) findViewById(R.id.et_input);
        // getExtras returns null when the intent carries no extras, so this screen must be
        // launched with them for the next line to succeed.
        Bundle extras = getIntent().getExtras();
        signType = extras.getInt(KSSha1.anyValidIdentifierName(""));
        // A snapshot taken at creation; the signing routines query CertSelectionHolder again
        // themselves, so a later change in the holder reaches them but not this field.
        selectedCert = CertSelectionHolder.getSelectedCert();
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(new ActionClickListener(this));
    }

    // Signs with key and certificate material decoded from hex rather than the selected certificate's.
    private void signWithStoredKey() throws RSKSWException {
        String data = SeparatLinear.decode("");
        String keyPassword = KSSha1.anyValidIdentifierName("");
        // Unlike signWithSelectedCert, the password string is hex-decoded here instead of
        // converted with getBytes.
        byte[] pwdBytes = KSHex.decode(keyPassword);
        byte[] certData = KSHex.decode(SeparatLinear.decode(""));
        byte[] keyData = KSHex.decode(KSSha1.anyValidIdentifierName(""));
        String signerInfo = SeparatLinear.decode("");
        RSKSWCertificate cert = CertSelectionHolder.getSelectedCert();
        KSPkcs8Util pkcs8 = new KSPkcs8Util();
        // The key decrypted here comes from keyData, not from the selected certificate.
        byte[] privKey = pkcs8.getDecryptedPrivateKey(keyData, pwdBytes);
        KSSign signer = new KSSign();
        byte[] dataBytes = KSHex.decode(data);
        // The algorithm is still read from the selected certificate while cmsSignAll below embeds
        // certData, so both certificates must use the same signature algorithm for the CMS output
        // to be consistent.
        int alg = KSSign.getSignAlg(cert.getCertData());
        byte[] authAttrs = signer.AthenticatedAttributes(null, dataBytes, alg, signerInfo.getBytes());
        RSKSWLog.printHex(KSSha1.anyValidIdentifierName(""), authAttrs);
        byte[] secHash = new KSSha2().digest(authAttrs);
        byte[] pSign = KSSign.briefSign_withHash(privKey, secHash, alg);
        RSKSWLog.printHex(SeparatLinear.decode(""), pSign);
        byte[] hexSignature = KSSign.cmsSignAll(null, certData, null, pSign, signerInfo.getBytes(), alg, true, dataBytes);
        // The CMS bytes are logged twice: once as a hex dump and once as a prefixed lowercase hex
        // string.
        RSKSWLog.printHex(KSSha1.anyValidIdentifierName(""), hexSignature);
        RSKSWLog.v(new StringBuilder(SeparatLinear.decode("")).append(new String(KSHex.encodeLower(hexSignature))).toString());
    }

    /**
     * Builds an alert through AlertDialogHelper with one positive button bound to
     * DismissDialogListener, then keeps the created dialog in the dialog field so onDestroy can
     * close it. A second call replaces the field, leaving only the newest dialog tracked.
     */
    final void showMessage(String title, String message) {
        AlertDialogHelper helper = new AlertDialogHelper(this, title, message);
        AlertDialog.Builder builder = helper.getBuilder();
        builder.setPositiveButton(KSSha1.anyValidIdentifierName(""), new DismissDialogListener(this));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Delegates the whole detached signature to KSSign.cmsSignDetached, passing the selected
     * certificate, a hex-decoded password, signer info bytes and data bytes; no key is decrypted
     * in this method, and the result is logged as lowercase hex.
     */
    final void signDetached() throws RSKSWException {
        String keyPassword1 = KSSha1.anyValidIdentifierName("");
        byte[] pwdBytes = KSHex.decode(keyPassword1);
        String sampleData = SeparatLinear.decode("");
        KSSign signer = new KSSign();
        byte[] hex = KSSign.cmsSignDetached(CertSelectionHolder.getSelectedCert(), pwdBytes, KSSha1.anyValidIdentifierName("").getBytes(), sampleData.getBytes());
        RSKSWLog.v(new StringBuilder(SeparatLinear.decode("")).append(new String(KSHex.encodeLower(hex))).toString());
    }

    /**
     * Decrypts the selected certificate's key with a string password, signs the raw sampleHex
     * bytes with briefSign, which takes the data itself rather than a precomputed hash, and wraps
     * that PKCS#1 signature with the certificate and data through cmsFromPkcs1.
     */
    private void signAndVerify() throws RSKSWException {
        RSKSWCertificate cert = CertSelectionHolder.getSelectedCert();
        KSPkcs8Util pKS8Handler = new KSPkcs8Util();
        String password = SeparatLinear.decode("");
        byte[] keyData = cert.getKeyData();
        byte[] pwdBytes = password.getBytes();
        byte[] rgPriKey = pKS8Handler.getDecryptedPrivateKey(keyData, pwdBytes);
        byte[] rgData = sampleHex.getBytes();
        // Logs the algorithm id at error level under an empty tag; getSignAlg is evaluated again
        // on the next line for the same certificate data.
        Log.e("", new StringBuilder(KSSha1.anyValidIdentifierName("")).append(KSSign.getSignAlg(cert.getCertData())).toString());
        byte[] pdwSignValue = KSSign.briefSign(rgPriKey, rgData, KSSign.getSignAlg(cert.getCertData()));
        RSKSWLog.printHex(SeparatLinear.decode(""), pdwSignValue);
        // cmsFromPkcs1 receives the same rgData that was signed, so the CMS structure carries the
        // data alongside the signature.
        byte[] VID = KSSign.cmsFromPkcs1(cert, rgData, pdwSignValue);
        RSKSWLog.printHex(KSSha1.anyValidIdentifierName(""), VID);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so one
        // created by showMessage is dismissed here; finish is called only on that branch.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            finish();
        }
    }
}
