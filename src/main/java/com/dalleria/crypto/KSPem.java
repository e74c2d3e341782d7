/*
 * Converts raw bytes to a PEM-style text block and back, with wrappers that read the input from a
 * file or write the output to one. encode writes the header followed by dashes as a first line,
 * then the Base64 of each 48-byte slice on its own CRLF-ended line, then the same header line
 * again as the last line. decode works the other way: it drops the first and last lines, joins the
 * rest and Base64-decodes them. encodePemFile and decodePemFile check for null, then hand off to
 * encode or decode.
 */
package com.dalleria.crypto;

import com.dalleria.certui.StringTable2;
import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWUtils;

import java.io.IOException;
import java.util.StringTokenizer;

public final class KSPem
{

    public static final String PEMCERTHEADER = "";
    private static final String lineBreak = "\r\n";
    private static final String dashes = "-----";
    private static final String emptyValue = "";
    private static final String emptyPadding = "";

    public static String encode(String header, byte data[])
        throws RSKSWException
    {
        if(data == null)
            throw new RSKSWException(StringTable2.decodeText(""));
        if(header == null)
            throw new RSKSWException(KSNet.decodeText(""));
        // Under standard Base64, a 48-byte slice becomes exactly 64 characters with no padding, so
        // every full slice makes a line of the same length.
        byte tmp[] = new byte[48];
        String pemStr = "";
        pemStr += header;
        pemStr += dashes;
        pemStr += lineBreak;
        int i;
        for(i = 0; i < data.length / 48; i++)
        {
            System.arraycopy(data, i * 48, tmp, 0, 48);
            String encodeStr = new String(KSBase64.encode(tmp));
            pemStr += encodeStr;
            pemStr += lineBreak;
        }

        // For 100 bytes, the loop encodes bytes 0 to 95 and leaves i at 2, and this branch then
        // encodes the last 4 bytes from offset 96. It uses a fresh array of the remainder's size
        // so that no stale bytes from the previous slice are encoded.
        if(data.length % 48 > 0)
        {
            tmp = new byte[data.length % 48];
            System.arraycopy(data, i * 48, tmp, 0, data.length % 48);
            String encodeStr = new String(KSBase64.encode(tmp));
            pemStr += encodeStr;
            pemStr += lineBreak;
        }
        pemStr += "";
        pemStr += header;
        pemStr += dashes;
        pemStr += lineBreak;
        return pemStr;
    }

    public static byte[] decode(String pemStr)
        throws RSKSWException
    {
        if(pemStr == null)
            throw new RSKSWException(KSNet.decodeText(""));
        pemStr = pemStr.trim();
        // The delimiter set treats CR and LF each as a separator and skips empty tokens, so CRLF
        // and LF-only line endings split the same way.
        StringTokenizer st = new StringTokenizer(pemStr, lineBreak);
        // Discards the header line. If the trimmed input has no tokens, this throws
        // NoSuchElementException.
        st.nextToken();
        String tmpStr = "";
        // Stopping while more than one token remains leaves the final trailer line unread, and the
        // body lines are joined with no separator.
        for(; st.countTokens() > 1; tmpStr += st.nextToken());
        return KSBase64.decode(tmpStr);
    }

    public static String encodePemFile(String fileName, String header)
        throws RSKSWException, IOException
    {
        if(fileName == null)
            throw new RSKSWException(StringTable2.decodeText(""));
        if(header == null)
            throw new RSKSWException(KSNet.decodeText(""));
        byte fileData[] = RSKSWUtils.readFile(fileName);
        return encode(header, fileData);
    }

    public static void decodePemFile(String fileName, String pemStr)
        throws RSKSWException, IOException
    {
        if(fileName == null)
            throw new RSKSWException(KSNet.decodeText(""));
        if(pemStr == null)
            throw new RSKSWException(StringTable2.decodeText(""));
        byte fileData[] = decode(pemStr);
        RSKSWUtils.saveFile(fileName, fileData);
    }
}
