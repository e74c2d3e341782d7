package ncms.nfc.data;

import java.io.Serializable;

/**
 * Plain holder for one card's fields. Every field is a String and stays null until set. It is
 * Serializable so it can travel in a Bundle.
 */
public class NfcDataInfo implements Serializable {
    public String militaryId; // 군번
    public String name; // 이름
    public String rankName;    // 계급
    public String cin; // 군번체계
    public String troop; // 소속부대
    public String publishDate; // 증 발급일자
    public String address; // 주소
    public String bloodType; // 혈액형
    public String bodyLevel; // 신체등급
    public String serialNumber; // 증 일련번호
    public String disposal; // 처분내용
    public String disposalDate; // 처분일자
    public String branchCode; // 군부호
    public String militarySort; // 군종
    public String militaryCode; // 군구분
    public String dischargeCardNumber; // 제대증번호
    public String enlistmentDate; // 입대일
    public String dischargeDate; // 제대일
    public String dischargeGrounds; // 전역사유
    public String status;  // 상태
}
