package com.jaltavia.library.constants;

public enum ErrorMapCode {
	ERR_UNKNOW(0),
	ERR_999(0),
	ERR_A201(1),
	
	ERR_A204(1),
	ERR_A103(1),
	
	ERR_G112(0),
	
	ERR_G106(2),
	ERR_F108(1),
	ERR_P113(0);
	
	private int code;
	private ErrorMapCode(int code) {
		this.code = code;
	}
	
	public static ErrorMapCode getErrorMapCode(String codeError) {
		try {
			// Matches the exact constant name, case-sensitively. A null name throws and is caught.
			ErrorMapCode errorMapCode = Enum.valueOf(ErrorMapCode.class, codeError);
			return errorMapCode;
		} catch (Exception e) {
			// unknown or null names fall back to ERR_UNKNOW
			return ERR_UNKNOW;
		}
	}
	
	public static boolean contains(String codeError) {
		ErrorMapCode errorMapCode = getErrorMapCode(codeError);
		// getErrorMapCode falls back to ERR_UNKNOW, so only the name ERR_UNKNOW itself maps to it.
		return errorMapCode != ERR_UNKNOW || ERR_UNKNOW.name().equals(codeError);
	}
	
	public int getErrorCode() {
		return code;
	}
	
	/**
	 * Changes the code on the shared constant for every user of it.
	 */
	public void setErrorCode(int code) {
		this.code = code;
	}
}
