package ncms.mb.nfc.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.nio.file.Files;
import java.nio.file.Path;
import kr.go.pridevel.android.ByongMu.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import ncms.nfc.LoyaltyCardReader;
import ncms.nfc.ui.CommonAlert;
import stubs.nfc.IsoDepCard;
import stubs.nfc.ShadowCardIsoDep;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCardIsoDep.class)
public class MilitaryInquiryActivityTest {

    private static final String DISCHARGE_APPLET = "applet D4100000130020";

    private String card;
    private MilitaryInquiryActivity inquiry;

    @Before
    public void phoneWithNfc() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        card = Files.readString(Path.of("stubs/nfc-card.txt"));
        inquiry = Robolectric.buildActivity(MilitaryInquiryActivity.class).setup().get();
    }

    /** A8: a new-format card with all three applets ends on the result screen with its fields; delete hides them. */
    @Test
    public void cardShowsItsFieldsOnTheResultScreen() {
        MilitaryResultActivity result = read(new IsoDepCard(card));

        assertEquals("김병무", text(result.findViewById(R.id.soldier_name)));
        assertEquals("서울특별시 중구 세종대로 110", text(result.findViewById(R.id.soldier_address)));
        assertEquals("2015.03.01", text(result.findViewById(R.id.soldier_full_certificate_disposal_date)));
        assertEquals("서울지방병무청", text(result.findViewById(R.id.soldier_full_certificate_military_code)));
        assertEquals("1712345678", text(result.findViewById(R.id.soldier_full_discharge_serial_number)));
        assertEquals("만기전역 인명 (병역법) 제 2016-1234호(2016.11.30)", text(result.findViewById(R.id.soldier_full_discharge_grounds)));
        assertEquals("2016.12.01", text(result.findViewById(R.id.soldier_full_discharge_publish_date)));

        result.findViewById(R.id.soldier_delete_img).performClick();
        assertEquals("-", text(result.findViewById(R.id.soldier_name)));
        assertEquals(View.VISIBLE, result.findViewById(R.id.temp_layout).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.soldier_full_discharge).getVisibility());
    }

    /** A8: a card without the discharge applet gives one result: the result screen, with "-" blocks it lacks. */
    @Test
    public void cardWithoutDischargeAppletGivesOneResult() {
        MilitaryResultActivity result = read(new IsoDepCard(card.substring(0, card.indexOf(DISCHARGE_APPLET))));

        assertEquals("서울지방병무청", text(result.findViewById(R.id.soldier_full_certificate_military_code)));
        assertEquals(View.GONE, result.findViewById(R.id.soldier_full_discharge).getVisibility());
        assertNull(shadowOf(inquiry).getNextStartedActivity());
        assertNull(alert());
    }

    /** A8: an old-format card (byte 27 of the SELECT reply 00) gives its name alone. */
    @Test
    public void oldFormatCardGivesItsName() {
        MilitaryResultActivity result = read(new IsoDepCard(
                "applet 455F4D5F54454D50 6F1A8408455F4D5F54454D50A50E5F2D026B6F9F6E06000000000000\n"
                        + "record 1 1 C1 \"김병무\"\nrecord 2 1 C1 \"서울\""));

        assertEquals("김병무", text(result.findViewById(R.id.soldier_name)));
        assertEquals("-", text(result.findViewById(R.id.soldier_address)));
        assertNull(alert());
    }

    /** A8: an empty discharge record ends the read with the result screen, as a card without that applet does. */
    @Test
    public void emptyDischargeRecordGivesTheResult() {
        MilitaryResultActivity result = read(new IsoDepCard(card.substring(0, card.indexOf(DISCHARGE_APPLET)) + DISCHARGE_APPLET + "\nrecord 2 1"));

        assertEquals("서울지방병무청", text(result.findViewById(R.id.soldier_full_certificate_military_code)));
        assertNull(alert());
    }

    /** A8: a card taken away at its first command or mid-read gives the tagging error; its confirm button turns reading back on. */
    @Test
    public void tagLost() {
        for (int commands : new int[] {0, 5}) {
            IsoDepCard lost = new IsoDepCard(card);
            lost.takeAwayAfter(commands);
            ShadowCardIsoDep.present(inquiry, lost);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(inquiry.getString(R.string.tagging_error), text(alert().findViewById(R.id.popup_contents)));
            assertNull(shadowOf(inquiry).getNextStartedActivity());
            assertFalse(shadowOf(NfcAdapter.getDefaultAdapter(inquiry)).isInReaderMode());
            alert().findViewById(R.id.popup_right_btn).performClick();
            assertTrue(shadowOf(NfcAdapter.getDefaultAdapter(inquiry)).isInReaderMode());
        }
    }

    /** A8: a read that gives no result (the card answers no more after it began) ends in the 10 s timeout dialog. */
    @Test
    public void readWithoutResultTimesOut() throws Exception {
        inquiry.onAccountReceived(LoyaltyCardReader.ResultType.LOADING, null);
        for (int i = 0; i < 150 && alert() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(inquiry.getString(R.string.nfc_timeout), text(alert().findViewById(R.id.popup_contents)));
        assertNull(shadowOf(inquiry).getNextStartedActivity());
    }

    /** The alert with the negative button set first, then the positive one: the margins beside the two buttons go. */
    @Test
    public void alertWithTwoButtonsDropsItsMargins() {
        CommonAlert alert = new CommonAlert(inquiry);
        alert.setNegativeButton("취소", null);
        assertEquals(View.VISIBLE, alert.findViewById(R.id.popup_btn_left_margin).getVisibility());
        alert.setPositiveButton("확인", null);
        assertEquals(View.GONE, alert.findViewById(R.id.popup_btn_left_margin).getVisibility());
        assertEquals(View.GONE, alert.findViewById(R.id.popup_btn_right_margin).getVisibility());
    }

    /** A8: back twice within 2 s closes the inquiry screen. */
    @Test
    public void backTwiceCloses() {
        inquiry.onBackPressed();
        assertFalse(inquiry.isFinishing());
        inquiry.onBackPressed();
        assertTrue(inquiry.isFinishing());
    }

    private MilitaryResultActivity read(IsoDepCard card) {
        ShadowCardIsoDep.present(inquiry, card);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(inquiry).getNextStartedActivity();
        assertEquals(MilitaryResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MilitaryResultActivity.class, next).setup().get();
    }

    /** The alert dialog showing, if any (the loading bar is a dialog too). */
    private static Dialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.popup_contents) != null ? dialog : null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
