package com.eldelor.coreshield.corelib.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldelor.coreshield.coremis.corelib.util.CProjectProperties;
import com.eldelor.coreshield.coremis.corelib.util.CToast;

import m.client.push.library.R;

/**
 * @brief 프로젝트 속성 파일 암/복호화 및 프로젝트 속성파일내의 값을 읽기 테스트 액티비티
 * @details 프로젝트 속성 파일 암/복호화 및 프로젝트 속성파일내의 값을 읽기 테스트 담당 클래스
 */
public class ProjectPropertiesTestActivity extends Activity implements View.OnClickListener
{
    /**
     * This context is kept for CToast, which takes it each time a warning is shown.
     */
    private Context m_oContext;
    /**
     * @brief 프로젝트 속성파일 관리 클래스
     * @details 앱 개발자가 사용하는 프로젝트 속성파일 암/복호화 및 속성 파일에서 값을 읽어오는 클래스
     */
    private CProjectProperties m_oCProjectProperties;
    /**
     * @brief  프로젝트 속성파일 경로.
     */
    private final String PROPERTIES_PATH = "/kr/co/dcsc/corelib/test/project.properties";
    
    /**
     * @brief 암호화된 문자열을 보여주는 Editable 뷰
     */
    private EditText m_oEncStringresult;
    
    /**
     * @brief 암호화할 문자열을 입력하는 Editable 뷰
     */
    private EditText m_oInputString;
    
    /**
     * @brief 프로젝트 속성 파일로부터 읽어온 value를 보여주는 editable 뷰 
     */
    private EditText m_oGetvalueresult;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_properties_test);

        m_oContext = this;
        
        m_oInputString         =     (EditText) findViewById(R.id.input_string);
        m_oEncStringresult     =     (EditText) findViewById(R.id.EncStringResult);
        m_oGetvalueresult      =     (EditText) findViewById(R.id.GetValueResult);

        // Listeners are set before m_oCProjectProperties is created below. Clicks cannot arrive
        // until onCreate returns, so the handlers always see it assigned.
        Button oEncryptstringBtn = (Button) findViewById(R.id.EncryptStringBtn);
        oEncryptstringBtn.setOnClickListener(this);
        
        Button oGetvalueBtn     = (Button) findViewById(R.id.GetValueBtn);
        oGetvalueBtn.setOnClickListener(this);

        //프로젝트 속성파일 관리 클래스 생성
        m_oCProjectProperties = new CProjectProperties(this.getClass());
        
        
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
            case R.id.EncryptStringBtn:
                String strInput = m_oInputString.getText().toString();
                // Empty input shows a toast and leaves both result fields unchanged.
                if(strInput != null && strInput.length() > 0) {
                    String encString     = m_oCProjectProperties.encryptPropertiesString( strInput ); //문자열 암호화
                    
                    Log.d("<<KGW>>", "encrypt : " + encString);
                    m_oEncStringresult.setText( encString );
                    
                    // The input is cleared only after the encrypted text is shown, so the result
                    // field keeps the output.
                    m_oInputString.setText("");
                }  else {
                    CToast.getInstance(m_oContext).showToast("문자열을 입력 해주세요");
                }
                
                break;
            case R.id.GetValueBtn:
                // The lookup always uses the fixed PROPERTIES_PATH, and no typed text reaches it.
                String sValue           = m_oCProjectProperties.getValue( PROPERTIES_PATH ); //속성 파일 경로로 value 얻어오기
                
                Log.d("<<KGW>>", "value : " + sValue);
                m_oGetvalueresult.setText( sValue );
                
                break;
        }
    }
}
