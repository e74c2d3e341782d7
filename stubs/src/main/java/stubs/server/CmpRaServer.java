package stubs.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cmp.CMPCertificate;
import org.bouncycastle.asn1.cmp.CMPObjectIdentifiers;
import org.bouncycastle.asn1.cmp.CertOrEncCert;
import org.bouncycastle.asn1.cmp.CertRepMessage;
import org.bouncycastle.asn1.cmp.CertResponse;
import org.bouncycastle.asn1.cmp.CertifiedKeyPair;
import org.bouncycastle.asn1.cmp.ErrorMsgContent;
import org.bouncycastle.asn1.cmp.GenRepContent;
import org.bouncycastle.asn1.cmp.InfoTypeAndValue;
import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIFailureInfo;
import org.bouncycastle.asn1.cmp.PKIFreeText;
import org.bouncycastle.asn1.cmp.PKIMessage;
import org.bouncycastle.asn1.cmp.PKIStatus;
import org.bouncycastle.asn1.cmp.PKIStatusInfo;
import org.bouncycastle.asn1.crmf.CertReqMessages;
import org.bouncycastle.asn1.crmf.CertTemplate;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.cmp.GeneralPKIMessage;
import org.bouncycastle.cert.cmp.ProtectedPKIMessage;
import org.bouncycastle.cert.cmp.ProtectedPKIMessageBuilder;
import org.bouncycastle.cert.crmf.CertificateRequestMessage;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;

/**
 * Stand-in for a certificate authority's CMP registration authority (a server that can't be had): a local test CA
 * (key and self-signed certificate made at start) that renews certificates by key update, as KSCmp asks. One
 * exchange per connection (ended by the pkiconf or a refusal), in RFC 2510 TCP frames (4-byte length of the rest, 1-byte flag 0, the DER PKIMessage):
 * genm → genp with the CA certificate (id-it-caCerts); kur → kup with a certificate from the CA for the new key,
 * with the subject and extensions of the certificate that the kur carries, for a year; pkiconf → the certificate is
 * confirmed. A kur or pkiconf must be signed by the key of the certificate that it carries (within its validity), and
 * a kur must ask for that subject and prove the new key (signing-key POP). Anything else is answered by an error
 * message with the reason. Messages are signed by the CA key.
 * Start alone: java -cp target/classes stubs.server.CmpRaServer [port]   (127.0.0.1:19610)
 */
public final class CmpRaServer {
    public static final int PORT = 19610;

    private final ServerSocket server;
    private final Thread thread;
    private final KeyPair caKey;
    private final X509CertificateHolder caCert;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());

    private CmpRaServer(int port) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        caKey = gen.generateKeyPair();
        X500Name name = new X500Name("CN=Test CA,O=Dalleria,C=KR");
        caCert = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 3650 * 86400000L),
                name, caKey.getPublic()).build(signer());
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "cmp-ra");
        thread.start();
    }

    public static CmpRaServer start(int port) throws Exception {
        return new CmpRaServer(port);
    }

    /** Closes the port once the server's thread has let go of it. */
    public void stop() throws IOException, InterruptedException {
        server.close();
        thread.join();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("CMP RA on 127.0.0.1:" + port);
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                new Thread(() -> exchange(socket), "cmp-ra-exchange").start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** One exchange, until the pkiconf or a refusal. */
    private void exchange(Socket connection) {
        try (Socket socket = connection) {
            socket.setSoTimeout(30000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            X509CertificateHolder issued = null;
            PKIBody answer;
            do {
                byte[] der = new byte[in.readInt() - 1];
                in.readByte();
                in.readFully(der);
                PKIMessage request = PKIMessage.getInstance(der);
                try {
                    answer = answer(request, issued);
                } catch (Refusal e) {
                    answer = new PKIBody(PKIBody.TYPE_ERROR, new ErrorMsgContent(
                            new PKIStatusInfo(PKIStatus.rejection, new PKIFreeText(e.getMessage()), new PKIFailureInfo(e.failure))));
                }
                if (answer == null) {
                    System.out.println("confirmed: " + issued.getSubject() + " #" + issued.getSerialNumber());
                    return;
                }
                if (answer.getType() == PKIBody.TYPE_KEY_UPDATE_REP) {
                    issued = new X509CertificateHolder(CertRepMessage.getInstance(answer.getContent()).getResponse()[0]
                            .getCertifiedKeyPair().getCertOrEncCert().getCertificate().getX509v3PKCert());
                }
                byte[] reply = new ProtectedPKIMessageBuilder(new GeneralName(caCert.getSubject()), request.getHeader().getSender())
                        .setBody(answer).setTransactionID(request.getHeader().getTransactionID().getOctets())
                        .setSenderNonce(nonce()).setRecipNonce(request.getHeader().getSenderNonce().getOctets())
                        .setMessageTime(new Date()).addCMPCertificate(caCert).build(signer()).toASN1Structure().getEncoded(ASN1Encoding.DER);
                out.writeInt(reply.length + 1);
                out.write(0);
                out.write(reply);
                out.flush();
            } while (answer.getType() != PKIBody.TYPE_ERROR);
        } catch (Exception e) {
            // a client that went away, or a frame that is not CMP
        }
    }

    private ContentSigner signer() throws Exception {
        return new JcaContentSignerBuilder("SHA256withRSA").build(caKey.getPrivate());
    }

    private byte[] nonce() {
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        return nonce;
    }

    /** A reason to refuse, with its PKIFailureInfo bit. */
    private static final class Refusal extends Exception {
        final int failure;

        Refusal(int failure, String reason) {
            super(reason);
            this.failure = failure;
        }
    }

    /** The answer's body, or null for a pkiconf of the certificate issued in this exchange. */
    private PKIBody answer(PKIMessage request, X509CertificateHolder issued) throws Exception {
        int type = request.getBody().getType();
        if (type == PKIBody.TYPE_GEN_MSG) {
            return new PKIBody(PKIBody.TYPE_GEN_REP, new GenRepContent(
                    new InfoTypeAndValue(CMPObjectIdentifiers.id_it_caCerts, new DERSequence(new CMPCertificate(caCert.toASN1Structure())))));
        }
        if (type != PKIBody.TYPE_KEY_UPDATE_REQ && (type != PKIBody.TYPE_CONFIRM || issued == null)) {
            throw new Refusal(PKIFailureInfo.badRequest, "message type " + type + " is not expected here");
        }
        ProtectedPKIMessage message = new ProtectedPKIMessage(new GeneralPKIMessage(request));
        X509CertificateHolder user = message.getCertificates().length == 0 ? null : message.getCertificates()[0];
        if (user == null || !user.isValidOn(new Date())) {
            throw new Refusal(PKIFailureInfo.certRevoked, "no certificate within its validity");
        }
        if (!message.verify(new JcaContentVerifierProviderBuilder().build(user))) {
            throw new Refusal(PKIFailureInfo.badMessageCheck, "the protection is not signed by the certificate's key");
        }
        if (type == PKIBody.TYPE_CONFIRM) {
            return null;
        }
        CertificateRequestMessage certRequest = new CertificateRequestMessage(
                CertReqMessages.getInstance(request.getBody().getContent()).toCertReqMsgArray()[0]);
        CertTemplate template = certRequest.getCertTemplate();
        if (!user.getSubject().equals(template.getSubject())) {
            throw new Refusal(PKIFailureInfo.badCertTemplate, "the subject is not the certificate's");
        }
        if (!certRequest.hasProofOfPossession() || certRequest.getProofOfPossessionType() != CertificateRequestMessage.popSigningKey
                || !certRequest.isValidSigningKeyPOP(new JcaContentVerifierProviderBuilder().build(template.getPublicKey()))) {
            throw new Refusal(PKIFailureInfo.badPOP, "the new key is not proved");
        }
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(caCert.getSubject(), BigInteger.valueOf(serial.incrementAndGet()), new Date(),
                new Date(System.currentTimeMillis() + 365 * 86400000L), template.getSubject(), template.getPublicKey());
        for (Object oid : user.getExtensionOIDs()) {
            if (!Extension.subjectKeyIdentifier.equals(oid) && !Extension.authorityKeyIdentifier.equals(oid)) {
                builder.copyAndAddExtension((ASN1ObjectIdentifier) oid, user.getExtension((ASN1ObjectIdentifier) oid).isCritical(), user);
            }
        }
        CertResponse response = new CertResponse(certRequest.getCertReqId(), new PKIStatusInfo(PKIStatus.granted, new PKIFreeText("certificate issued")),
                new CertifiedKeyPair(new CertOrEncCert(new CMPCertificate(builder.build(signer()).toASN1Structure()))), null);
        return new PKIBody(PKIBody.TYPE_KEY_UPDATE_REP, new CertRepMessage(null, new CertResponse[] { response }));
    }
}
