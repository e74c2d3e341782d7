/*
 * Runs the card-tap step of the military record inquiry: it turns on NFC-A reader mode while the
 * screen is in front, waits for the card reader's callback and sends the user to the result screen
 * or shows a notice. The card reader calls onAccountReceived, which moves to the UI thread. A
 * LOADING result starts a ten-second countdown and a progress bar. An OK, EMPTY, ERROR or LOST
 * result stops the countdown and turns reading off, and confirming the notice turns reading back
 * on. Reader mode also follows the device's NFC on/off broadcasts, and mNfcDiffTime is shared
 * between the countdown thread and cancelTimer.
 */
package ncms.mb.nfc.admin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import kr.go.pridevel.android.ByongMu.R;

import ncms.nfc.LoyaltyCardReader;
import ncms.nfc.activity.BaseActivity;
import ncms.nfc.crypt.NfcCrypto;
import ncms.nfc.data.NfcDataInfo;
import ncms.nfc.util.Util;

public class MilitaryInquiryActivity extends BaseActivity implements LoyaltyCardReader.AccountCallback {

    private static final String TAG = MilitaryInquiryActivity.class.getCanonicalName();
    /**
     * Polls only NFC-A tags and skips the platform's NDEF check, so a tapped card is handed
     * straight to mCardReader.
     */
    private static int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;

    /**
     * Time of the last back press that showed the exit toast, and the start of the two-second
     * double-press window; it starts at 0, so the first press never exits.
     */
    private long mBackPressedTime;
    private TextView mInfoStep1;
    private TextView mInfoStep2;
    private LoyaltyCardReader mCardReader;

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Milliseconds left in the countdown; the timer thread lowers it and cancelTimer resets it
     * from the UI thread.
     */
    private long mNfcDiffTime;
    private final long NFC_TIME_OUT = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.military_inquiry_activity);
        initToolbar(getResources().getString(ncms.nfc.nfc.R.string.toolbar_title), false);

        mInfoStep1 = (TextView) findViewById(R.id.soldier_active_first);
        mInfoStep2 = (TextView) findViewById(R.id.soldier_active_two);

        String strHtml1 = getResources().getString(ncms.nfc.nfc.R.string.soldier_nfc_active_first);
        String strHtml2 = getResources().getString(ncms.nfc.nfc.R.string.soldier_nfc_active_two);
        mInfoStep1.setText(Html.fromHtml(strHtml1));
        mInfoStep2.setText(Html.fromHtml(strHtml2));

        mCardReader = new LoyaltyCardReader(this);
        // Start with a full countdown so the first LOADING result waits the whole ten seconds.
        mNfcDiffTime = NFC_TIME_OUT;

        IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        // Registered here and unregistered in onDestroy; these two calls must stay paired or the
        // receiver leaks or unregistering throws.
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android allows reader mode only for the foreground activity, so it is turned on here and
        // off in onPause.
        enableReaderMode();
    }

    @Override
    public void onPause() {
        super.onPause();
        disableReaderMode();
    }

    @Override
    protected void onDestroy() {
        // Stop the countdown thread so it cannot fire timerOver after the screen is gone.
        cancelTimer();
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Any pending countdown is dropped even when the press does not exit the screen.
        cancelTimer();
        showExitConfirmToast();
    }

    /**
     * The reader mode API first appeared in API 19, and older platforms throw NoSuchMethodError,
     * which is caught and logged. A device with no NFC adapter returns null and is skipped.
     */
    private void enableReaderMode() throws NoSuchMethodError {
        Log.d(TAG, "Enabling reader mode");

        try
        {
            NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
            if (nfc != null) {
                nfc.enableReaderMode(this, mCardReader, READER_FLAGS, null);
            }
        } catch(NoSuchMethodError e)
        {
            e.printStackTrace();
        }
    }

    private void disableReaderMode() {
        Log.d(TAG, "Disabling reader mode");
        try {
            NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
            if (nfc != null) {
                nfc.disableReaderMode(this);
            }
        } catch(NoSuchMethodError e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccountReceived(final LoyaltyCardReader.ResultType resType, final NfcDataInfo dataInfo) {
        Log.d(TAG, "onAccountReceived()::"+resType);
        // The reader reports results off the UI thread, so all view and dialog work is posted to
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each result clears the old spinner first, and only LOADING shows it again.
                dismissProgressBar();
                switch (resType) {
                    case LOADING:
                        startNfcTimer();
                        showProgressBar();
                        break;
                    case OK:
                    case EMPTY:
                        cancelTimer();
                        disableReaderMode();
                        String key = dataInfo.name;
                        // The card's name and cin are stored in the NfcCrypto singleton before the
                        // result screen opens, because that screen decodes fields with them.
                        NfcCrypto.getInstance().setVersion(dataInfo.name);
                        NfcCrypto.getInstance().setKey(dataInfo.cin);
                        // The result screen opens only when the card gave a non-empty name;
                        // otherwise a fixed notice is shown.
                        if(!Util.isEmptyNullStr(key))
                            moveResultActivity(dataInfo);
                        else
                            showAlertMsg("해당 나라사랑카드는 병역정보 조회가 불가합니다.");
                        Log.d("sms", "name: " +dataInfo.name);
                        break;
                    case ERROR:
                        cancelTimer();
                        disableReaderMode();
                        showAlertMsg(getResources().getString(ncms.nfc.nfc.R.string.inquiry_error));
                        break;
                    case LOST:
                        cancelTimer();
                        disableReaderMode();
                        showAlertMsg(getResources().getString(ncms.nfc.nfc.R.string.tagging_error));
                        break;
                }
            }
        });
    }

    private void moveResultActivity(NfcDataInfo dataInfo){
        Intent intent = new Intent(this, MilitaryResultActivity.class);
        intent.putExtra("nfcData", dataInfo);
        // NO_HISTORY keeps the result screen off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    private void showAlertMsg(String message){
        showDialog(getResources().getString(ncms.nfc.nfc.R.string.notice_text), message,	getResources().getString(ncms.nfc.nfc.R.string.confirm_text), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every final result turned reader mode off, so confirming the notice turns it
                // back on for another tap.
                enableReaderMode();
                dismissDialog();
            }
        });
    }

    private void startNfcTimer(){
        // Ticks at once and then each second. From 10000 ms, the first ten ticks bring the value
        // to 0, and the eleventh tick, at about ten seconds, sees 0, stops the timer and calls
        // timerOver.
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                Log.d(TAG, "nfc DiffTime : " + mNfcDiffTime);

                if (mNfcDiffTime <= 0) {

                    mTimer.cancel();
                    // This runs on the timer's thread, so timerOver posts its dialog work to the
                    // UI thread.
                    timerOver();
                } else {
                    mNfcDiffTime -= 1000;
                }
            }
        };

        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private void timerOver() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "timerOver");

                // Resets the countdown so the next LOADING result starts from the full timeout.
                cancelTimer();
                dismissProgressBar();
                String title = getResources().getString(ncms.nfc.nfc.R.string.notice_text);
                String confirm = getResources().getString(ncms.nfc.nfc.R.string.confirm_text);
                String message = getResources().getString(ncms.nfc.nfc.R.string.nfc_timeout);
                showDialog(title, message, confirm, true, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                });

            }
        });
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                // A broadcast with no state extra counts as STATE_OFF. The turning-on and
                // turning-off states match neither case and are ignored.
                int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                switch (state) {
                    case NfcAdapter.STATE_OFF:
                        disableReaderMode();
                        break;
                    case NfcAdapter.STATE_ON:
                        enableReaderMode();
                        break;
                }
            }
        }
    };

    @Override
    protected void showExitConfirmToast() {
        long time = System.currentTimeMillis();
        long intervalTime = time - mBackPressedTime;

        // A second press within 0 to 2000 ms clears user data and closes the screen. A negative
        // interval, from a clock that moved back, counts as a first press.
        if ( 0 <= intervalTime && 2000 >= intervalTime ) {
            Util.removeUserData();
            finish();
        } else {
            mBackPressedTime = time;
            Toast.makeText(getApplicationContext(), "'뒤로'버튼을 한번 더 누르시면 병역증 조회 메뉴가 종료됩니다.", Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelTimer() {
        mNfcDiffTime = NFC_TIME_OUT;
        // Timer.cancel may be called repeatedly, so the timer already stopped by the countdown
        // itself can be cancelled again here.
        if(mTimer != null) {
            mTimer.cancel();
        }
    }
}
