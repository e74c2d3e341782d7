package com.eldelor.coreshield.coremis;

/**
 * Display messages keyed by the same constant names as MisResultCode. Several texts repeat, so a
 * message cannot be mapped back to a single code.
 */
public class MisResultMsg {

	/** AMM */
	public static final String AMM0100 = "[앱 인증] 앱 인증에 성공하였습니다."; /** 앱 인증 성공 */
	public static final String AMM0109 = "[앱 인증] 앱 인증에 실패하였습니다."; /** 앱 인증 실패 */
	public static final String AMM0209 = "[앱 인증] 요청 정보가 유효하지 않습니다."; /** 앱 인증 실패 (요청정보 검증 실패) */
	
	public static final String AMM0300 = "[앱 검증] 앱 검증에 성공하였습니다."; /** 앱 검증 성공 */
	public static final String AMM0309 = "[앱 검증] 앱 검증에 실패하였습니다."; /** 앱 검증 실패 */	
	public static final String AMM0319 = "[정책 검증 오류] 루팅 또는 탈옥 단말에서의 실행을 제한합니다."; /** 정책 검증 오류 - 루팅 또는 탈옥 단말에서의 실행을 제한합니다. */	
	/**
	 * Text is identical to AMM0319 and IC01T01.
	 */
	public static final String AMM0329 = "[정책 검증 오류] 루팅 또는 탈옥 단말에서의 실행을 제한합니다."; /** 정책 검증 오류 - 루팅 또는 탈옥 단말에서의 실행을 제한합니다. */
	public static final String AMM0339 = "[앱 검증] 앱 위변조 탐지되었습니다."; /** 앱 위변조 검증 오류 */
	public static final String AMM0349 = "[정책 검증 오류] 블랙리스트에 등록된 앱이 설치되어 있으므로 실행을 제한합니다."; /** 정책 검증 오류 - 블랙리스트에 등록된 앱이 설치되어 있으므로 실행을 제한합니다. */	
	public static final String AMM0359 = "[정책 검증 오류] 블랙리스트에 등록된 단말에서의 실행을 제한합니다."; /** 정책 검증 오류 - 블랙리스트에 등록된 단말에서의 실행을 제한합니다. */
	
	public static final String AMM0400 = "[앱 검증] 로깅 성공"; /** 로깅 성공 */
	public static final String AMM0409 = "[앱 검증] 로깅 실패"; /** 로깅 실패 */
	public static final String AMM0410 = "[앱 검증] 정책 송신에 성공하였습니다"; /** 정책 송신 성공 */
	public static final String AMM0419 = "[앱 검증] 정책 송신에 실패하였습니다."; /** 정책 송신 실패 */
	
	
	/** IA01 */
	public static final String IA01T00 = "[앱 인증] 앱 인증에 성공하였습니다."; /** 성공 */
	public static final String IA01F00 = "[앱 인증] 앱 인증에 실패하였습니다."; /** 앱 인증 실패 */
	public static final String IA01F01 = "[앱 인증] 요청 정보가 유효하지 않습니다."; /** 유효성 실패(요청정보 유효성 검증 실패) */
	public static final String IA01F02 = "[앱 인증] 등록되지 않은 앱 정보입니다."; /** 등록되지 않은 앱 정보 */
	
	/** IC01 */
	public static final String IC01F00 = "[정책 검증 오류] 정책 검증 오류에 실패하였습니다."; /** 정책 검증 오류 */
	public static final String IC01F01 = "[정책 검증 오류] 요청 정보가 유효하지 않습니다."; /** 정책 검증 오류 - 요청정보 유효성 오류 */
	public static final String IC01F02 = "[정책 검증 오류] 등록되지 않은 검증 정보입니다."; /** 정책 검증 오류 - 등록되지 않은 검증 정보 */
	public static final String IC01F03 = "[정책 검증 오류] 정책 정보가 유효하지 않습니다."; /** 정책 검증 오류 - 유효하지 않은 정책 */
	public static final String IC01T01 = "[정책 검증 오류] 루팅 또는 탈옥 단말에서의 실행을 제한합니다."; /** 단말 루팅/탈옥 검증 성공/실패 */
	public static final String IC01T02 = "[정책 검증 오류] 가상 단말 환경에서의 실행을 제한합니다."; /** 단말 가상화 검증 성공/실패 */
	public static final String IC01T03 = "[정책 검증 오류] 블랙리스트에 등록된 앱이 설치되어 있으므로 실행을 제한합니다."; /** 앱 블랙 리스트 검증 성공/실패 */
	public static final String IC01T04 = "[정책 검증 오류] 블랙리스트에 등록된 단말에서의 실행을 제한합니다."; /** 단말 블랙 리스트 검증 성공/실패 */
	
	/** IC02 */
	public static final String IC02T00 = "[키패턴 발급] 신규 키 패턴 발급에 성공하였습니다."; /** 성공 */
	public static final String IC02F01 = "[키패턴 발급] 신규 키 패턴 발급에 실패하였습니다."; /** 실패 */
	public static final String IC02F02 = "[키패턴 발급] 등록되지 않은 앱 정보입니다."; /** 실패 - 등록되지 않은 앱 정보 */
	/**
	 * Unlike the other messages, this one and the next have no bracketed category prefix.
	 */
	public static final String IC02N01 = "정책 수신 중"; /** 정책 수신 중 기다림	*/
	public static final String IC02N02 = "더이상 입력이 불가능 합니다."; /** 더 이상 입력 불가 */
	
	/** ID01 */
	public static final String ID01F01 = "[네트워크] 네크워크 사용이 불가합니다. 네트워크 상태를 확인하여 주시기 바랍니다."; /** 네트워크 사용이 불가합니다. 네트워크 상태를 확인하여 주시기 바랍니다. */
	public static final String ID01F02 = "[에러] 서버 응답이 유효하지 않습니다."; /** 서버 응답이 유효하지 않습니다. */
	public static final String ID01F03 = "[에러] MIS서버 통신이 불가합니다."; /** 서버 통신이 불가합니다. */
	public static final String ID01F04 = "[에러] 단말 내부 에러입니다."; /** 단말 내부 에러입니다. */
	public static final String ID01F05 = "[에러] 키보드 호출 실패"; /** 키보드 호출 실패 */
	
	/** IS01 */
	public static final String IS01T00 = "[값 검증] 값 검증에 성공하였습니다."; /** 성공 */
	public static final String IS01F00 = "[값 검증] 값 검증에 실패하였습니다."; /** 실패 */
	public static final String IS01F01 = "[값 검증] 요청 정보가 유효하지 않습니다."; /** 유효성 실패(요청정보 유효성 검증 실패) */
	public static final String IS01F02 = "[값 검증] 등록되지 않은 검증 정보입니다."; /** 값 검증 오류 - 등록되지 않은 검증 정보 */
	public static final String IS01F03 = "[값 검증] 값 정보가 유효하지 않습니다."; /** 값 검증 오류 - 유효하지 않은 값 */
	
	
	// Maps a result code to its message; unknown codes give an empty string.
	public static String getResultMsg(String resultCode) {
		// Starting value, so any code that matches no branch yields "" rather than null.
		String resultMsg = "";
			
		// resultCode must not be null, because calling equals on it throws NullPointerException.
		// Matching is exact and case-sensitive, so "ia01t00" or a code with surrounding spaces
		// returns "".
		if(resultCode.equals(MisResultCode.IA01T00)){
			resultMsg = IA01T00;
		}else if(resultCode.equals(MisResultCode.IA01F00)){
			resultMsg = IA01F00;
		}else if(resultCode.equals(MisResultCode.IA01F01)){
			resultMsg = IA01F01;
		}else if(resultCode.equals(MisResultCode.IA01F02)){
			resultMsg = IA01F02;
		}else if(resultCode.equals(MisResultCode.IC01T01)){
			resultMsg = IC01T01;
		}else if(resultCode.equals(MisResultCode.IC01T02)){
			resultMsg = IC01T02;
		}else if(resultCode.equals(MisResultCode.IC01T03)){
			resultMsg = IC01T03;
		}else if(resultCode.equals(MisResultCode.IC01T04)){
			resultMsg = IC01T04;
		}else if(resultCode.equals(MisResultCode.IC01F00)){
			resultMsg = IC01F00;
		}else if(resultCode.equals(MisResultCode.IC01F01)){
			resultMsg = IC01F01;
		}else if(resultCode.equals(MisResultCode.IC01F02)){
			resultMsg = IC01F02;
		}else if(resultCode.equals(MisResultCode.IC01F03)){
			resultMsg = IC01F03;
		}else if(resultCode.equals(MisResultCode.AMM0100)){
			resultMsg = AMM0100;
		}else if(resultCode.equals(MisResultCode.IC02T00)){
			resultMsg = IC02T00;
		}else if(resultCode.equals(MisResultCode.IC02F01)){
			resultMsg = IC02F01;
		}else if(resultCode.equals(MisResultCode.IC02F02)){
			resultMsg = IC02F02;
		}else if(resultCode.equals(MisResultCode.IC02N01)){
			resultMsg = IC02N01;
		}else if(resultCode.equals(MisResultCode.IC02N02)){
			resultMsg = IC02N02;
		}else if(resultCode.equals(MisResultCode.ID01F01)){
			resultMsg = ID01F01;
		}else if(resultCode.equals(MisResultCode.ID01F02)){
			resultMsg = ID01F02;
		}else if(resultCode.equals(MisResultCode.ID01F03)){
			resultMsg = ID01F03;
		}else if(resultCode.equals(MisResultCode.ID01F04)){
			resultMsg = ID01F04;
		}else if(resultCode.equals(MisResultCode.ID01F05)){
			resultMsg = ID01F05;
		}else if(resultCode.equals(MisResultCode.IS01T00)){
			resultMsg = IS01T00;
		}else if(resultCode.equals(MisResultCode.IS01F00)){
			resultMsg = IS01F00;
		}else if(resultCode.equals(MisResultCode.IS01F01)){
			resultMsg = IS01F01;
		}else if(resultCode.equals(MisResultCode.IS01F02)){
			resultMsg = IS01F02;
		}else if(resultCode.equals(MisResultCode.IS01F03)){
			resultMsg = IS01F03;
		}
		
		// Callers must check for "" to detect an unmapped code, because it is never null.
		return resultMsg;
	}
}
