/*
 * Writes sample bytes to temporary files and checks the charset name EncodingDetect gives,
 * including its "GBK" fallback, and checks that UnicodeToUTF8 turns UTF-16LE bytes into UTF-8.
 */
package com.torledex.xiaoshuoyueduqi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class EncodingDetectTest {
	@Rule
	public TemporaryFolder card = new TemporaryFolder();

	/**
	 * Each call gets a fresh file, so earlier samples never affect a later detection.
	 */
	private String detect(byte[] bytes) throws Exception {
		File f = card.newFile();
		Files.write(f.toPath(), bytes);
		return EncodingDetect.getJavaEncode(f.getPath());
	}

	@Test
	public void detectsTheBooksCharsetAndFallsBackToGbk() throws Exception {
		String text = "第一回 宴桃园豪杰三结义 斩黄巾英雄首立功。话说天下大势，分久必合，合久必分。";
		// GBK-encoded text is expected to come back as GB18030. An empty file and a missing path
		// both end at the "GBK" fallback.
		assertEquals("GB18030", detect(text.getBytes("GBK")));
		assertEquals("UTF-8", detect(text.getBytes("UTF-8")));
		assertEquals("GBK", detect(new byte[0]));
		assertEquals("GBK", EncodingDetect.getJavaEncode(card.getRoot() + "/missing.txt"));
	}

	@Test
	public void unicodeToUtf8ConvertsOneTwoAndThreeByteCharacters() throws Exception {
		// 'a', 'é' and the two CJK characters take one, two and three bytes in UTF-8, so each
		// conversion width is exercised.
		String text = "a\u00e9中文";
		assertArrayEquals(text.getBytes("UTF-8"),
				UnicodeToUTF8.UNICODE_TO_UTF8(text.getBytes("UTF-16LE")));
		assertEquals(0x1234, UnicodeToUTF8.bytesToShort(UnicodeToUTF8.shortToBytes((short) 0x1234)));
		// -256 checks that a negative value survives the round trip with its sign.
		assertEquals(-256, UnicodeToUTF8.bytesToInt(UnicodeToUTF8.intToBytes(-256)));
	}
}
