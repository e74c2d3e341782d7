/*
 * Opens LoginActivity and types two six-digit PINs through ScreenDump.type. A wrong PIN must empty
 * the fields, return focus to the first field and show the login_error toast. The PIN held in the
 * code must then start MilitaryInquiryActivity and finish the login screen.
 */
package ncms.mb.nfc.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import kr.go.pridevel.android.ByongMu.R;
import kr.go.pridevel.android.ByongMu.ScreenDump;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** A9: a wrong PIN clears the fields and says so; the PIN the code holds opens the card inquiry. */
    @Test
    public void wrongThenRightPin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText first = login.findViewById(R.id.pin_num1_txt);

        // A wrong PIN should clear both the first and sixth fields and move focus back to the
        // first one.
        ScreenDump.type(login, "123456");
        assertEquals("", first.getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.pin_num6_txt)).getText().toString());
        assertTrue(first.hasFocus());
        assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());

        // The same screen is reused, so this also shows that the fields accept input again after
        // being cleared.
        ScreenDump.type(login, "712691");
        assertEquals(MilitaryInquiryActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
