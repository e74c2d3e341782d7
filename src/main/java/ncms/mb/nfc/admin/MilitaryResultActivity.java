/*
 * Shows the card record passed in the "nfcData" extra as a personal section, a certificate block
 * and a discharge block. Each block shows its full layout, or its empty placeholder when every one
 * of its fields is null or empty. Name, address and serial number go through getCryptoData, which
 * decodes them with the NfcCrypto singleton only when that singleton reports encoded data. It uses
 * the version and key the inquiry screen stored before opening this screen. Missing values show as
 * "-", and yyyyMMdd dates show as yyyy.MM.dd. deleteData blanks the screen and locks scrolling,
 * either when the extra holds no record or when the delete image is clicked.
 */
package ncms.mb.nfc.admin;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kr.go.pridevel.android.ByongMu.R;

import ncms.nfc.activity.BaseActivity;
import ncms.nfc.crypt.NfcCrypto;
import ncms.nfc.data.NfcDataInfo;
import ncms.nfc.util.Util;

public class MilitaryResultActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MilitaryResultActivity.class.getCanonicalName();

    private TextView mNameView;
    private TextView mAddressView;
    private TextView mDisposalDateView;
    private TextView mBodyLevelView;
    private TextView mDisposalView;
    private TextView mMilitaryCodeView;

    private TextView mMilitarySortView;
    private TextView mEnlistmentDateView;
    private TextView mDischargeDateView;
    private TextView mSerialNumView;
    private TextView mBranchCodeView;
    private TextView mRankNameView;
    private TextView mStatusView;
    private TextView mBloodTypeView;
    private TextView mTroopView;
    private TextView mDischargeGroundsView;
    private TextView mPublishDateView;
    private TextView mDischargeCardNumView;

    private LinearLayout mEmptyCertificate;
    private LinearLayout mFullCertificate;
    private LinearLayout mEmptyDischarge;
    private LinearLayout mFullDischarge;
    private ScrollView mScrollView;
    private LinearLayout mNoCardLayout;
    private LinearLayout mContentsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.military_result_activity);

        initToolbar("모바일병역증", true);

        mScrollView = (ScrollView) findViewById(R.id.soldier_scroll);
        mNoCardLayout = (LinearLayout) findViewById(R.id.temp_layout);

        mContentsLayout = (LinearLayout) findViewById(R.id.soldier_contrnts_bg_layout);

        mNameView = (TextView) findViewById(R.id.soldier_name);
        mAddressView = (TextView) findViewById(R.id.soldier_address);

        mEmptyCertificate = (LinearLayout) findViewById(R.id.soldier_empty_certificate);
        mFullCertificate = (LinearLayout) findViewById(R.id.soldier_full_certificate);

        mDisposalDateView = (TextView) findViewById(R.id.soldier_full_certificate_disposal_date);
        mBodyLevelView = (TextView) findViewById(R.id.soldier_full_certificate_body_level);
        mDisposalView = (TextView) findViewById(R.id.soldier_full_certificate_disposal);
        mMilitaryCodeView = (TextView) findViewById(R.id.soldier_full_certificate_military_code);

        mEmptyDischarge = (LinearLayout) findViewById(R.id.soldier_empty_discharge);
        mFullDischarge = (LinearLayout) findViewById(R.id.soldier_full_discharge);

        mMilitarySortView = (TextView) findViewById(R.id.soldier_full_discharge_military_sort);
        mEnlistmentDateView = (TextView) findViewById(R.id.soldier_full_discharge_enlistment_date);
        mDischargeDateView = (TextView) findViewById(R.id.soldier_full_discharge_date);
        mSerialNumView = (TextView) findViewById(R.id.soldier_full_discharge_serial_number);
        mBranchCodeView = (TextView) findViewById(R.id.soldier_full_discharge_branch_code);
        mRankNameView = (TextView) findViewById(R.id.soldier_full_discharge_rank_name);
        mStatusView = (TextView) findViewById(R.id.soldier_full_discharge_status);
        mBloodTypeView = (TextView) findViewById(R.id.soldier_full_discharge_blood_type);
        mTroopView = (TextView) findViewById(R.id.soldier_full_discharge_troop);
        mDischargeGroundsView = (TextView) findViewById(R.id.soldier_full_discharge_grounds);
        mPublishDateView = (TextView) findViewById(R.id.soldier_full_discharge_publish_date);
        mDischargeCardNumView = (TextView) findViewById(R.id.soldier_full_discharge_card_number);

        // Must come after all the view lookups above, since every display method writes into those
        // fields.
        displayData();
    }

    private void displayData() {
        // With no intent or no extras nothing is filled in and the layout keeps its own contents.
        // Extras without a usable "nfcData" value lead to deleteData.
        if(getIntent() != null && getIntent().getExtras() != null) {
            NfcDataInfo  dataInfo = (NfcDataInfo) getIntent().getExtras().getSerializable("nfcData");
            if(dataInfo != null) {
                displayMyInfo(dataInfo);
                displayCertificate(dataInfo);
                displayDischarge(dataInfo);
            } else {
                deleteData();
            }
        }
    }

    private void displayMyInfo(NfcDataInfo dataInfo){
        // The "-" default is applied before decoding, so an empty name or address reaches
        // getCryptoData as "-".
        String name = getDefaultData(dataInfo.name);
        String address = getDefaultData(dataInfo.address);
        mNameView.setText(getCryptoData(NfcCrypto.NAME_TYPE, name));
        mAddressView.setText(getCryptoData(NfcCrypto.ADDRESS_TYPE, address));
    }

    // 병역증
    private void displayCertificate(NfcDataInfo dataInfo) {

        String militaryCode = dataInfo.militaryCode;
        String bodyLevel = dataInfo.bodyLevel;
        String disposal = dataInfo.disposal;
        String disposalDate = dataInfo.disposalDate;
        // The certificate block counts as empty only when all four fields are null or empty. A
        // single value shows the full block, with "-" in the others.
        boolean isEmpty = Util.isEmptyNullStr(militaryCode) && Util.isEmptyNullStr(bodyLevel) && Util.isEmptyNullStr(disposal) && Util.isEmptyNullStr(disposalDate);

        if(isEmpty) {
            mEmptyCertificate.setVisibility(View.VISIBLE);
            mFullCertificate.setVisibility(View.GONE);
        } else {
            mEmptyCertificate.setVisibility(View.GONE);
            mFullCertificate.setVisibility(View.VISIBLE);

            mMilitaryCodeView.setText(getDefaultData(militaryCode));
            mBodyLevelView.setText(getDefaultData(bodyLevel));
            mDisposalView.setText(getDefaultData(disposal));
            mDisposalDateView.setText(getDefaultDate(disposalDate));
        }
    }

    // 전역증
    private void displayDischarge(NfcDataInfo dataInfo) {

        String militarySort = dataInfo.militarySort;
        String serialNumber = dataInfo.serialNumber; // 일련번호
        String enlistmentDate = dataInfo.enlistmentDate;
        String dischargeDate = dataInfo.dischargeDate;
        String branchCode = dataInfo.branchCode;
        String rankName = dataInfo.rankName;
        String status = dataInfo.status;
        String bloodType = dataInfo.bloodType;
        String troop = dataInfo.troop;
        String dischargeGrounds = dataInfo.dischargeGrounds;
        String publishDate = dataInfo.publishDate;
        String dischargeCardNumber = dataInfo.dischargeCardNumber;

        // All twelve discharge fields must be null or empty for the placeholder to show. The
        // serial number is checked here in its raw, undecoded form.
        boolean isEmpty = Util.isEmptyNullStr(militarySort) && Util.isEmptyNullStr(serialNumber) && Util.isEmptyNullStr(enlistmentDate)
                && Util.isEmptyNullStr(dischargeDate) && Util.isEmptyNullStr(branchCode) && Util.isEmptyNullStr(rankName)
                && Util.isEmptyNullStr(status) && Util.isEmptyNullStr(bloodType) && Util.isEmptyNullStr(troop) && Util.isEmptyNullStr(dischargeGrounds)
                && Util.isEmptyNullStr(publishDate) && Util.isEmptyNullStr(dischargeCardNumber);

        if(isEmpty) {
            mEmptyDischarge.setVisibility(View.VISIBLE);
            mFullDischarge.setVisibility(View.GONE);
        } else {
            mEmptyDischarge.setVisibility(View.GONE);
            mFullDischarge.setVisibility(View.VISIBLE);

            // The serial number is decoded first and defaulted second, the opposite order from
            // name and address, so an empty decode result still shows "-".
            String serNumber = getCryptoData(NfcCrypto.SERIAL_NUMBER_TYPE, serialNumber);
            serNumber = getDefaultData(serNumber);
            mMilitarySortView.setText(getDefaultData(militarySort));
            mEnlistmentDateView.setText(getDefaultDate(enlistmentDate));
            mDischargeDateView.setText(getDefaultDate(dischargeDate));
            mBranchCodeView.setText(getDefaultData(branchCode));
            mRankNameView.setText(getDefaultData(rankName));
            mStatusView.setText(getDefaultData(status));
            mBloodTypeView.setText(getDefaultData(bloodType));
            mTroopView.setText(getDefaultData(troop));
            mDischargeGroundsView.setText(getDefaultData(dischargeGrounds));
            mPublishDateView.setText(getDefaultDate(publishDate));
            mDischargeCardNumView.setText(getDefaultData(dischargeCardNumber));
            mSerialNumView.setText(getSerialNumber(serNumber));
        }

    }

    // Decodes the value for the given field index when the card data is encoded
    private String getCryptoData(int idx, String value) {
        // When the singleton reports plain data, the value is returned unchanged. Otherwise idx
        // selects which field type decode treats it as.
        boolean bDecode = NfcCrypto.getInstance().isEncode();
        if(bDecode) {
            return NfcCrypto.getInstance().decode(idx, value);
        }

        return value;
    }

    private void deleteData() {
        // Returning true consumes every touch, so the blanked scroll view cannot be scrolled.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        mNameView.setText("-");
        mAddressView.setText("-");

        mScrollView.setVerticalScrollBarEnabled(false);
        mEmptyCertificate.setVisibility(View.VISIBLE);
        mFullCertificate.setVisibility(View.GONE);
        mEmptyDischarge.setVisibility(View.VISIBLE);
        mFullDischarge.setVisibility(View.GONE);
        mNoCardLayout.setVisibility(View.VISIBLE);

        // Switches the content box to its alternate background for the no-card state.
        mContentsLayout.setBackgroundResource(R.drawable.soldier_contrntsbox_02);

    }

    private String getDefaultDate(String value) {
        // Reformats an eight-digit yyyyMMdd value to dotted yyyy.MM.dd. When the conversion yields
        // null or an empty string, "-" is shown.
        String date = Util.convertDatePattern(value, "yyyyMMdd", "yyyy.MM.dd");
        if(Util.isEmptyNullStr(date)) return "-";
        else return date;
    }

    private String getDefaultData(String value) {
        if(Util.isEmptyNullStr(value)) return "-";
        else return value;
    }

    private String getSerialNumber(String value) {
        // Applies the same null or empty check as getDefaultData. The value here has already been
        // defaulted, so it passes through unchanged.
        if(Util.isEmptyNullStr(value)) return "-";
        else return value;
    }

    @Override
    public void onClick(View v) {
        // Only the delete image is handled, and it blanks the screen the same way a missing record
        // does.
        if (v.getId() == R.id.soldier_delete_img) {
            deleteData();
        }
    }

}
