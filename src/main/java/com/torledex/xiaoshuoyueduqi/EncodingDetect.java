package com.torledex.xiaoshuoyueduqi;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;

/**
 * Detects the charset of a text file and gives it as a Java encoding name. Where the detector
 * cannot tell, or the file cannot be read, it falls back to "GBK", as ViewFile.codeString does.
 */
public class EncodingDetect {
	public static String getJavaEncode(String filePath) {
		try {
			String code = UniversalDetector.detectCharset(new File(filePath));
			if (code != null) {
				return code;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "GBK";
	}
}
