package com.eldelor.coreshield.coremis;

/**
 * Result code constants. Each value is identical to its constant name, and MisResultMsg defines a
 * message constant with the same name, which getResultMsg pairs by branch.
 */
public class MisResultCode {

	/** AMM */
	public static final String AMM0100 = "AMM0100"; /** 앱 인증 성공 */
	/**
	 * Among the AMM codes, a last digit of 0 marks success and 9 marks failure (AMM0100 against
	 * AMM0109, AMM0410 against AMM0419).
	 */
	public static final String AMM0109 = "AMM0109"; /** 앱 인증 실패 */
	public static final String AMM0209 = "AMM0209"; /** 앱 인증 실패 (요청정보 검증 실패) */
	
	public static final String AMM0300 = "AMM0300"; /** 앱 검증 성공 */
	public static final String AMM0309 = "AMM0309"; /** 앱 검증 실패 */	
	public static final String AMM0319 = "AMM0319"; /** 정책 검증 오류 - 루팅 또는 탈옥 단말에서의 실행을 제한합니다. */	
	/**
	 * Same description as AMM0319, yet a distinct code, so callers can only tell the two apart by
	 * the code itself.
	 */
	public static final String AMM0329 = "AMM0329"; /** 정책 검증 오류 - 루팅 또는 탈옥 단말에서의 실행을 제한합니다. */
	public static final String AMM0339 = "AMM0339"; /** 앱 위변조 검증 오류 */
	public static final String AMM0349 = "AMM0349"; /** 정책 검증 오류 - 블랙리스트에 등록된 앱이 설치되어 있으므로 실행을 제한합니다. */	
	public static final String AMM0359 = "AMM0359"; /** 정책 검증 오류 - 블랙리스트에 등록된 단말에서의 실행을 제한합니다. */
	
	public static final String AMM0400 = "AMM0400"; /** 로깅 성공 */
	public static final String AMM0409 = "AMM0409"; /** 로깅 실패 */
	public static final String AMM0410 = "AMM0410"; /** 정책 송신 성공 */
	public static final String AMM0419 = "AMM0419"; /** 정책 송신 실패 */
	
	
	/** IA01 */
	public static final String IA01T00 = "IA01T00"; /** 성공 */
	/**
	 * In the lettered families, T marks success, F marks failure, and N marks a non-final state
	 * such as waiting or input refused.
	 */
	public static final String IA01F00 = "IA01F00"; /** 앱 인증 실패 */
	public static final String IA01F01 = "IA01F01"; /** 유효성 실패(요청정보 유효성 검증 실패) */
	public static final String IA01F02 = "IA01F02"; /** 등록되지 않은 앱 정보 */
	
	/** IC01 */
	public static final String IC01F00 = "IC01F00"; /** 정책 검증 오류 */
	public static final String IC01F01 = "IC01F01"; /** 정책 검증 오류 - 요청정보 유효성 오류 */
	public static final String IC01F02 = "IC01F02"; /** 정책 검증 오류 - 등록되지 않은 검증 정보 */
	public static final String IC01F03 = "IC01F03"; /** 정책 검증 오류 - 유효하지 않은 정책 */
	/**
	 * These T codes describe both outcomes of a check, and their messages read as restrictions.
	 */
	public static final String IC01T01 = "IC01T01"; /** 단말 루팅/탈옥 검증 성공/실패 */
	public static final String IC01T02 = "IC01T02"; /** 단말 가상화 검증 성공/실패 */
	public static final String IC01T03 = "IC01T03"; /** 앱 블랙 리스트 검증 성공/실패 */
	public static final String IC01T04 = "IC01T04"; /** 단말 블랙 리스트 검증 성공/실패 */
	
	/** IC02 */
	public static final String IC02T00 = "IC02T00"; /** 성공 */
	public static final String IC02F01 = "IC02F01"; /** 실패 */
	public static final String IC02F02 = "IC02F02"; /** 실패 - 등록되지 않은 앱 정보 */
	public static final String IC02N01 = "IC02N01"; /** 정책 수신 중 기다림	*/
	public static final String IC02N02 = "IC02N02"; /** 더 이상 입력 불가 */
	
	/** ID01 */
	public static final String ID01F01 = "ID01F01"; /** 네트워크 사용이 불가합니다. 네트워크 상태를 확인하여 주시기 바랍니다. */
	public static final String ID01F02 = "ID01F02"; /** 서버 응답이 유효하지 않습니다. */
	public static final String ID01F03 = "ID01F03"; /** 서버 통신이 불가합니다. */
	public static final String ID01F04 = "ID01F04"; /** 단말 내부 에러입니다. */
	public static final String ID01F05 = "ID01F05"; /** 키보드 호출 실패 */
	
	/** IS01 */
	public static final String IS01T00 = "IS01T00"; /** 성공 */
	public static final String IS01F00 = "IS01F00"; /** 실패 */
	public static final String IS01F01 = "IS01F01"; /** 유효성 실패(요청정보 유효성 검증 실패) */
	public static final String IS01F02 = "IS01F02"; /** 값 검증 오류 - 등록되지 않은 검증 정보 */
	public static final String IS01F03 = "IS01F03"; /** 값 검증 오류 - 유효하지 않은 값 */

}
