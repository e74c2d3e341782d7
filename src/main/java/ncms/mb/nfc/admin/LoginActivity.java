/*
 * PIN entry screen with six one-character fields. A character typed in fields one to five moves
 * focus to the next field and clears it, and touching a field clears it. The done action from any
 * field joins the six fields and compares the result with the PIN_NUMBER constant. A match opens
 * MilitaryInquiryActivity; a mismatch clears every field and shows an error toast.
 */
package ncms.mb.nfc.admin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kr.go.pridevel.android.ByongMu.R;

import ncms.nfc.activity.BaseActivity;

public class LoginActivity extends BaseActivity implements
        View.OnTouchListener, TextView.OnEditorActionListener {

    /**
     * clickLogin compares the joined field text with this constant.
     */
    private static final String PIN_NUMBER = "712691";

    /**
     * Six fields, each meant to hold one digit; clickLogin reads them in order one to six.
     */
    private EditText mPinEditOne;
    private EditText mPinEditTwo;
    private EditText mPinEditThird;
    private EditText mPinEditFour;
    private EditText mPinEditFifth;
    private EditText mPinEdit6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_pin_activity);

        initToolbar("", false);
        mPinEditOne = (EditText)findViewById(R.id.pin_num1_txt);
        mPinEditTwo = (EditText)findViewById(R.id.pin_num2_txt);
        mPinEditThird = (EditText)findViewById(R.id.pin_num3_txt);
        mPinEditFour = (EditText)findViewById(R.id.pin_num4_txt);
        mPinEditFifth = (EditText)findViewById(R.id.pin_num5_txt);
        mPinEdit6 = (EditText)findViewById(R.id.pin_num6_txt);

        // Focusing the first field and requesting visible soft input opens the keyboard there at
        // start.
        mPinEditOne.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Touching a field clears it; see onTouch.
        mPinEditOne.setOnTouchListener(this);
        mPinEditTwo.setOnTouchListener(this);
        mPinEditThird.setOnTouchListener(this);
        mPinEditFour.setOnTouchListener(this);
        mPinEditFifth.setOnTouchListener(this);
        mPinEdit6.setOnTouchListener(this);

        // Each field forwards the IME done action to clickLogin.
        mPinEditOne.setOnEditorActionListener(this);
        mPinEditTwo.setOnEditorActionListener(this);
        mPinEditThird.setOnEditorActionListener(this);
        mPinEditFour.setOnEditorActionListener(this);
        mPinEditFifth.setOnEditorActionListener(this);
        mPinEdit6.setOnEditorActionListener(this);

        // Only five watchers are set. The sixth field has none, so entry stops there and login
        // waits for the done action.
        setPinOneTextChangeListener();
        setPinTwoTextChangeListener();
        setPinThirdTextChangeListener();
        setPinFourTextChangeListener();
        setPinFifthTextChangeListener();
    }

    private void setPinOneTextChangeListener() {
        mPinEditOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "7" into an empty first field gives length 1, so after 100 ms
                // field two is cleared and focused. Deleting to length 0, or pasting two
                // characters, does not advance.
                if(s.length() == 1) {
                    // Posting the focus change runs it after the current text change has finished.
                    // Clearing first means a field reached again holds only the new character.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mPinEditTwo.setText("");
                            mPinEditTwo.requestFocus();
                        }
                    }, 100);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void setPinTwoTextChangeListener() {
        mPinEditTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() == 1) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mPinEditThird.setText("");
                            mPinEditThird.requestFocus();
                        }
                    }, 100);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void setPinThirdTextChangeListener() {
        mPinEditThird.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() == 1) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mPinEditFour.setText("");
                            mPinEditFour.requestFocus();
                        }
                    }, 100);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void setPinFourTextChangeListener() {
        mPinEditFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() == 1) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mPinEditFifth.setText("");
                            mPinEditFifth.requestFocus();
                        }
                    }, 100);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void setPinFifthTextChangeListener() {
        mPinEditFifth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() == 1) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mPinEdit6.setText("");
                            mPinEdit6.requestFocus();
                        }
                    }, 100);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    public void clickLogin() {
        // Empty fields add nothing, so the joined string is only the text actually entered.
        String enteredPin = mPinEditOne.getText().toString() + mPinEditTwo.getText().toString() +
                mPinEditThird.getText().toString() + mPinEditFour.getText().toString() +
                mPinEditFifth.getText().toString() + mPinEdit6.getText().toString();

        // The isEmpty check rejects a string with no characters before the comparison is made.
        if(!TextUtils.isEmpty(enteredPin) && enteredPin.equals(PIN_NUMBER)) {
            startInquiry();
        }
        else {
            // Clearing the fields fires the watchers with length 0, so focus does not jump; it
            // goes back to field one explicitly.
            mPinEditOne.setText("");
            mPinEditTwo.setText("");
            mPinEditThird.setText("");
            mPinEditFour.setText("");
            mPinEditFifth.setText("");
            mPinEdit6.setText("");

            mPinEditOne.requestFocus();
            Toast.makeText(this, getResources().getString(R.string.login_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void startInquiry() {
        // finish removes the PIN screen, so Back from the inquiry screen does not return to it.
        Intent inquiryIntent = new Intent(this, MilitaryInquiryActivity.class);
        startActivity(inquiryIntent);
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // onTouch fires for each motion event of a touch, so the field is cleared on down, move
        // and up alike.
        int id = v.getId();

        if(id == R.id.pin_num1_txt) {
            mPinEditOne.setText("");
        }
        else if(id == R.id.pin_num2_txt) {
            mPinEditTwo.setText("");
        }
        else if(id == R.id.pin_num3_txt) {
            mPinEditThird.setText("");
        }
        else if(id == R.id.pin_num4_txt) {
            mPinEditFour.setText("");
        }
        else if(id == R.id.pin_num5_txt) {
            mPinEditFifth.setText("");
        }
        else if(id == R.id.pin_num6_txt) {
            mPinEdit6.setText("");
        }

        // Returning false lets the EditText still handle the touch itself, for focus and the
        // cursor.
        return false;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The done action from any of the six fields starts the check, not only from the last
        // field.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            clickLogin();
        }

        // Returning false lets TextView carry on with its default handling of the action.
        return false;
    }

}
