/*
 * Runs a manual test screen for the KISA helpers. One button asks CKisaCTRDRBG for a list of
 * random integers and prints them. The other encrypts the typed text with CKisaSeedCBC and then
 * decrypts that ciphertext with the same instance. onCreate binds the four text fields and
 * registers this activity as the click listener for both buttons, so onClick only runs after it.
 * Each path reads an input field, shows a toast when it is empty, and otherwise writes a success
 * or failure message into the matching result field.
 */
package com.eldelor.coreshield.corelib.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldelor.coreshield.coremis.corelib.util.CToast;
import com.eldelor.coreshield.corelib.util.kisa.CKisaCTRDRBG;
import com.eldelor.coreshield.corelib.util.kisa.CKisaSeedCBC;

import java.util.ArrayList;

import m.client.push.library.R;

public class KisaTestActivity extends Activity implements View.OnClickListener
{
    /**
     * Set to the activity itself in onCreate and used as the context for CToast messages.
     */
    private Context m_oContext;
    
    //난수 생성 개수
    private EditText m_oRandomCreateCount;
    //난수 생성 결과
    private EditText m_oRandomCreateResult;
    
    //암복호화 입력
    private EditText m_oCryptoInput;
    //암복호화 결과
    private EditText m_oCryptoResult;

    // placeholder key
    private final byte[/* 32 */] KEY = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    /**
     * Passed together with the 32-byte KEY to each new CKisaSeedCBC.
     */
    private final byte[/* 16 */] IV = new byte[16];

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kisa_test);

        m_oContext = this;
        
        m_oRandomCreateCount = (EditText) findViewById(R.id.RandomCreateCount);
        m_oRandomCreateResult = (EditText) findViewById(R.id.RandomCreateResult);
        
        m_oCryptoInput = (EditText) findViewById(R.id.CryptoInput);
        m_oCryptoResult = (EditText) findViewById(R.id.CryptoResult);
        
        Button oRandomCreateBtn = (Button) findViewById(R.id.RandomCreateBtn);
        oRandomCreateBtn.setOnClickListener(this);
        
        Button oCryptoBtn = (Button) findViewById(R.id.CryptoBtn);
        oCryptoBtn.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_about, menu);
        return true;
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.RandomCreateBtn:
                String strCount = m_oRandomCreateCount.getText().toString();
                // Empty input stops here with a toast, and the result field keeps its previous
                // text.
                if(strCount != null && strCount.length() > 0) {
                    // A count too large for an int is taken as 0, which shows the failure message.
                    int intCount = 0;
                    try {
                        intCount = Integer.parseInt(strCount);
                    } catch (NumberFormatException e) {
                    }
                    
                    CKisaCTRDRBG oKisa = new CKisaCTRDRBG();
                    String str = "난수 생성 실패";
                    // The first argument is twice the typed count, so an entry of 5 calls
                    // getRandom(10, 5). A null or empty list leaves the failure text in str.
                    ArrayList<Integer> arrRandom = oKisa.getRandom(intCount * 2,intCount);
                    if( arrRandom != null && arrRandom.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        // Each value is followed by ", ", so the values 3 and 7 print as "3, 7, ".
                        for(int i : arrRandom) {
                            builder.append(i);
                            builder.append(", ");
                        }
                        str = "난수 생성 성공\n" + builder.toString();
                    }
                    
                    m_oRandomCreateResult.setText(str);
                    // The count field is cleared after every attempt, whether it succeeded or
                    // failed.
                    m_oRandomCreateCount.setText("");
                } else {
                    CToast.getInstance(m_oContext).showToast("입력된 문자가 없습니다.");
                }
                break;
            case R.id.CryptoBtn:
                String strInput = m_oCryptoInput.getText().toString();
                if(strInput != null && strInput.length() > 0) {
                    // A new cipher object is built on every click, always from the same KEY and IV
                    // fields.
                    CKisaSeedCBC oKisaSeedCBC = new CKisaSeedCBC(KEY, IV);
                    String encrypted = oKisaSeedCBC.encryption(strInput);
                    
                    String result = null;
                    if(encrypted != null && encrypted.length() > 0) {
                        // Decryption reuses the object that encrypted, so the round trip runs with
                        // the same KEY and IV.
                        String decrypted = oKisaSeedCBC.decryption(encrypted); //복호화
                        
                        // Success only needs non-empty strings from both steps; the decrypted text
                        // is displayed, not compared with the input.
                        if(decrypted != null && decrypted.length() > 0)
                            result = "암/복호화 성공\n암호화 문자열 : " + encrypted + "\n복호화 문자열 : " + decrypted;
                    }
                    
                    // Reached with null when encryption or decryption returned null or an empty
                    // string.
                    if(result == null || result.length() == 0)
                        result = "암/복호화 실패";
                    
                    m_oCryptoResult.setText(result);
                } else {
                    CToast.getInstance(m_oContext).showToast("입력된 문자가 없습니다.");
                }
                
                break;
        }
    }
}
