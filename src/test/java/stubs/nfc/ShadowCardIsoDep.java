package stubs.nfc;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's side of the stand-in card (IsoDepCard): holds the card to the reader that a screen has turned on, the
 * way Android hands a tag to it, as an ISO-DEP Tag whose IsoDep transceive reaches the card.
 * Runs with @Config(shadows = ShadowCardIsoDep.class).
 */
@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {

    private static IsoDepCard card;

    public static void present(Context context, IsoDepCard card) {
        ShadowCardIsoDep.card = card;
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag", from(byte[].class, card.id),
                from(int[].class, new int[] {TagTechnology.ISO_DEP}), from(Bundle[].class, new Bundle[] {new Bundle()}),
                from(long.class, 0L));
        shadowOf(NfcAdapter.getDefaultAdapter(context)).dispatchTagDiscovered(tag);
    }

    @Override
    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        return card.transceive(data);
    }
}
