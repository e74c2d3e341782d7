package stubs.nfc;

import android.nfc.TagLostException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for an ISO-DEP (ISO/IEC 14443-4) smart card, a device: a plain card that holds applets by AID, each with
 * the data of its SELECT reply and its records, and answers APDUs as ISO/IEC 7816-4 has them:
 * SELECT by AID (00 A4 04 00 Lc AID) gives the applet's reply data and 9000; READ RECORD (CLA B2, P1 the record's
 * number, P2 its SFI << 3 | 4, Le) gives the record and 9000 when Le is its length, else 6Cxx with its length in xx.
 * No such applet or record: 6A83 (a failed SELECT keeps the applet that was selected). Other instructions: 6D00.
 * Card data that its user gives, one line each ('#' begins a comment):
 * <pre>
 * applet AID [SELECT reply data in hex]
 * record SFI NUMBER [TAG VALUE]...   a record of the applet above, each field as a one-byte tag, a one-byte length and
 *                                    the value: in quotes, text in KSC5601; else hex
 * </pre>
 */
public class IsoDepCard {

    private static final Pattern TOKEN = Pattern.compile("\"[^\"]*\"|\\S+");
    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    public final byte[] id = {0x04, 0x11, 0x22, 0x33};
    private final Map<String, byte[]> selectReplies = new HashMap<>();
    private final Map<String, byte[]> records = new HashMap<>();
    private String selected;
    private int commandsLeft = -1;

    public IsoDepCard(String cardData) {
        String applet = null;
        for (String line : cardData.split("\n")) {
            Matcher token = TOKEN.matcher(line.replaceAll("#.*", ""));
            if (!token.find()) continue;
            String kind = token.group();
            if (kind.equals("applet")) {
                token.find();
                applet = token.group().toUpperCase();
                selectReplies.put(applet, token.find() ? HEX.parseHex(token.group()) : new byte[0]);
            } else if (kind.equals("record")) {
                String key = applet + "/" + (token.find() ? token.group() : "") + "/" + (token.find() ? token.group() : "");
                ByteArrayOutputStream tlv = new ByteArrayOutputStream();
                while (token.find()) {
                    tlv.write(HEX.parseHex(token.group())[0]);
                    token.find();
                    String value = token.group();
                    byte[] bytes = value.startsWith("\"")
                            ? value.substring(1, value.length() - 1).getBytes(Charset.forName("KSC5601"))
                            : HEX.parseHex(value);
                    tlv.write(bytes.length);
                    tlv.writeBytes(bytes);
                }
                records.put(key, tlv.toByteArray());
            } else {
                throw new IllegalArgumentException("card data: " + line);
            }
        }
    }

    /** The card is taken out of the field after this many more commands: the ones after it find no card. */
    public void takeAwayAfter(int commands) {
        commandsLeft = commands;
    }

    public byte[] transceive(byte[] apdu) throws IOException {
        if (commandsLeft == 0) {
            throw new TagLostException("Tag was lost.");
        }
        if (commandsLeft > 0) commandsLeft--;

        int ins = apdu[1] & 0xFF;
        if (ins == 0xA4) {
            String aid = HEX.formatHex(apdu, 5, 5 + (apdu[4] & 0xFF));
            if (!selectReplies.containsKey(aid)) return new byte[] {0x6A, (byte) 0x83};
            selected = aid;
            return reply(selectReplies.get(aid));
        }
        if (ins != 0xB2) return new byte[] {0x6D, 0x00};

        byte[] record = records.get(selected + "/" + ((apdu[3] & 0xFF) >> 3) + "/" + (apdu[2] & 0xFF));
        if (record == null) return new byte[] {0x6A, (byte) 0x83};
        int le = apdu.length > 4 ? (apdu[4] == 0 ? 256 : apdu[4] & 0xFF) : 0;
        if (le != record.length) return new byte[] {0x6C, (byte) record.length};
        return reply(record);
    }

    private static byte[] reply(byte[] data) {
        byte[] reply = new byte[data.length + 2];
        System.arraycopy(data, 0, reply, 0, data.length);
        reply[data.length] = (byte) 0x90;
        return reply;
    }
}
