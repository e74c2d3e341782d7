/*
 * Maps short result codes to Korean messages shown to the user. The messages cover app
 * authentication, policy checks, value checks, key pattern issuance, and network or device errors.
 * Each message is a public constant whose name is the code itself. getResultMsg turns a code
 * string received at run time into the matching text by comparing it with those names one at a
 * time. A code with no match comes back as an empty string, so callers test for an empty message
 * rather than catch an exception.
 */
package com.eldelor.coreshield.coremis;

/**
 * Holds only static constants and one static method, so callers need no instance.
 */
public class IPResultMsg
{
    /**
     * App authentication messages, each with a bracketed category prefix. IA01T00 reports success,
     * and the F variants report a failure, an invalid request or an unregistered app.
     */
    public static final String IA01T00 = "[앱 인증] 앱 인증에 성공하였습니다.";
    public static final String IA01F00 = "[앱 인증] 앱 인증에 실패하였습니다.";
    public static final String IA01F01 = "[앱 인증] 요청 정보가 유효하지 않습니다.";
    public static final String IA01F02 = "[앱 인증] 등록되지 않은 앱 정보입니다.";

    /**
     * Policy check messages. T01 to T04 refuse to run on a rooted or jailbroken device, an
     * emulator, a device with a blacklisted app installed, or a blacklisted device. F00 to F03
     * report a failed check, an invalid request, unregistered check data or an invalid policy.
     */
    public static final String IC01T01 = "[정책 검증 오류] 루팅 또는 탈옥 단말에서의 실행을 제한합니다.";
    public static final String IC01T02 = "[정책 검증 오류] 가상 단말 환경에서의 실행을 제한합니다.";
    public static final String IC01T03 = "[정책 검증 오류] 블랙리스트에 등록된 앱이 설치되어 있으므로 실행을 제한합니다.";
    public static final String IC01T04 = "[정책 검증 오류] 블랙리스트에 등록된 단말에서의 실행을 제한합니다.";
    public static final String IC01F00 = "[정책 검증 오류] 정책 검증 오류에 실패하였습니다.";
    public static final String IC01F01 = "[정책 검증 오류] 요청 정보가 유효하지 않습니다.";
    public static final String IC01F02 = "[정책 검증 오류] 등록되지 않은 검증 정보입니다.";
    public static final String IC01F03 = "[정책 검증 오류] 정책 정보가 유효하지 않습니다.";

    /**
     * Value check messages, laid out like the app authentication group, plus F03 for an invalid
     * value.
     */
    public static final String IS01T00 = "[값 검증] 값 검증에 성공하였습니다.";
    public static final String IS01F00 = "[값 검증] 값 검증에 실패하였습니다.";
    public static final String IS01F01 = "[값 검증] 요청 정보가 유효하지 않습니다.";
    public static final String IS01F02 = "[값 검증] 등록되지 않은 검증 정보입니다.";
    public static final String IS01F03 = "[값 검증] 값 정보가 유효하지 않습니다.";

    /**
     * Key pattern issuance and input state messages. IC02N01 and IC02N02 carry no bracketed
     * prefix, unlike the rest.
     */
    public static final String IC02N01 = "정책 수신 중";
    public static final String IC02N02 = "더이상 입력이 불가능 합니다.";
    public static final String IC02F01 = "[키패턴 발급] 신규 키 패턴 발급에 실패하였습니다.";
    public static final String IC02F02 = "[키패턴 발급] 등록되지 않은 앱 정보입니다.";
    public static final String IC02T00 = "[키패턴 발급] 신규 키 패턴 발급에 성공하였습니다.";


    /**
     * Network and device error messages: no network, an invalid server response, an unreachable
     * server, an internal device error, and a failure to bring up the keyboard.
     */
    public static final String ID01F01 = "[네트워크] 네크워크 사용이 불가합니다. 네트워크 상태를 확인하여 주시기 바랍니다.";
    public static final String ID01F02 = "[에러] 서버 응답이 유효하지 않습니다.";
    public static final String ID01F03 = "[에러] MIP서버 통신이 불가합니다.";
   
    public static final String ID01F04 = "[에러] 단말 내부 에러입니다.";
    public static final String ID01F05 = "[에러] 키보드 호출 실패";

    /**
     * A second code scheme in which several entries reuse other texts word for word. For example,
     * AMM0100 equals IA01T00, and AMM0319 and AMM0329 both equal IC01T01. Of this group,
     * getResultMsg matches only AMM0100.
     */
    public static final String AMM0100 = "[앱 인증] 앱 인증에 성공하였습니다.";
    public static final String AMM0109 = "[앱 인증] 앱 인증에 실패하였습니다.";
    public static final String AMM0209 = "[앱 인증] 요청 정보가 유효하지 않습니다.";
    public static final String AMM0300 = "[앱 검증] 앱 검증에 성공하였습니다.";
    public static final String AMM0309 = "[앱 검증] 앱 검증에 실패하였습니다.";
    public static final String AMM0319 = "[정책 검증 오류] 루팅 또는 탈옥 단말에서의 실행을 제한합니다.";
    public static final String AMM0329 = "[정책 검증 오류] 루팅 또는 탈옥 단말에서의 실행을 제한합니다.";
    public static final String AMM0339 = "[앱 검증] 앱 위변조 탐지되었습니다.";
    public static final String AMM0349 = "[정책 검증 오류] 블랙리스트에 등록된 앱이 설치되어 있으므로 실행을 제한합니다.";
    public static final String AMM0359 = "[정책 검증 오류] 블랙리스트에 등록된 단말에서의 실행을 제한합니다.";
    public static final String AMM0400 = "[앱 검증] 로깅 성공";
    public static final String AMM0409 = "[앱 검증] 로깅 실패";
    public static final String AMM0410 = "[앱 검증] 정책 송신에 성공하였습니다";
    public static final String AMM0419 = "[앱 검증] 정책 송신에 실패하였습니다.";
    public static final String AMM0420 = "[키패턴 발급] 신규 키 패턴 발급에 성공하였습니다.";

    /**
     * Finds the message by exact, case-sensitive comparison with each code name in turn and stops
     * at the first match. For example, "IC01T03" returns the blacklisted-app text, while "ic01t03"
     * or "XYZ" leaves str at its empty default. A null argument throws NullPointerException at the
     * first equals call, because the code is the receiver.
     */
    public static String getResultMsg(String aReturnCode)
    {
        // Empty default, returned when no branch matches.
        String str = "";

        if (aReturnCode.equals("IA01T00")) {
            str = IA01T00;
        } else if (aReturnCode.equals("IA01F00")) {
                str = IA01F00;
            } else if (aReturnCode.equals("IA01F01")) {
                    str = IA01F01;
            } else if (aReturnCode.equals("IA01F02")) {
                        str = IA01F02;
                } else if (aReturnCode.equals("IC01T01")) {
                            str = IC01T01;
                    } else if (aReturnCode.equals("IC01T02")) {
                                str = IC01T02;
                        } else if (aReturnCode.equals("IC01T03")) {
                                    str = IC01T03;
                            } else if (aReturnCode.equals("IC01T04")) {
                                        str = IC01T04;
                                } else if (aReturnCode.equals("IC01F00")) {
                                            str = IC01F00;
                                    } else if (aReturnCode.equals("IC01F01")) {
                                                str = IC01F01;
                                        } else if (aReturnCode.equals("IC01F02")) {
                                                    str = IC01F02;
                                            } else if (aReturnCode.equals("IC01F03")) {
                                                        str = IC01F03;
                                                } else if (aReturnCode.equals("AMM0100")) {
                                                            str = AMM0100;
                                                    } else if (aReturnCode.equals("IC02T00")) {
                                                                str = IC02T00;
                                                    } else if (aReturnCode.equals("IC02F01")) {
                                                                str = IC02F01;
                                                        } else if (aReturnCode.equals("IC02F02")) {
                                                            str = IC02F02;
                                                         } else if (aReturnCode.equals("IC02N01")) {
                                                            str = IC02N01;
                                                                } else if (aReturnCode.equals("IC02N02")) {
                                                                    str = IC02N02;
                                                            } else if (aReturnCode.equals("ID01F01")) {
                                                                        str = ID01F01;
                                                                } else if (aReturnCode.equals("ID01F02")) {
                                                                            str = ID01F02;
                                                                    } else if (aReturnCode.equals("ID01F03")) {
                                                                                str = ID01F03;
                                                                        } else if (aReturnCode.equals("ID01F04")) {
                                                                                    str = ID01F04;
                                                                            } else if (aReturnCode.equals("ID01F05")) {
                                                                                        str = ID01F05;
                                                                                } else if (aReturnCode.equals("IS01T00")) {
                                                                                        str = IS01T00;
                                                                                } else if (aReturnCode.equals("IS01F00")) {
                                                                                            str = IS01F00;
                                                                                    } else if (aReturnCode.equals("IS01F01")) {
                                                                                                str = IS01F01;
                                                                                        } else if (aReturnCode.equals("IS01F02")) {
                                                                                                    str = IS01F02;
                                                                                            } else if (aReturnCode.equals("IS01F03")) {
                                                                                                        str = IS01F03;
                                                                                                }  return str;
            } }
