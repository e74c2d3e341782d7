/*
 * Writes three bytes to a Parcel, builds an RSSecureData from it through CREATOR and checks that
 * writeToParcel writes the same bytes back.
 */
package com.dalleria.securedata;

import static org.junit.Assert.assertArrayEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSSecureDataTest {

    // B12: RSSecureData crosses a Parcel as it was written
    @Test
    public void crossesAParcel() {
        Parcel in = Parcel.obtain();
        in.writeByteArray(new byte[] { 1, 2, 3 });
        // Rewinds the Parcel so that reading starts where writing began.
        in.setDataPosition(0);
        RSSecureData data = RSSecureData.CREATOR.createFromParcel(in);
        Parcel out = Parcel.obtain();
        data.writeToParcel(out, 0);
        out.setDataPosition(0);
        assertArrayEquals(new byte[] { 1, 2, 3 }, out.createByteArray());
    }
}
