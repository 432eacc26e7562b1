/*
 * Converts a byte array of little-endian UTF-16 code units into UTF-8, encoding each two-byte unit
 * as one to three bytes. It also offers helpers that pack and unpack short and int values in
 * big-endian byte order.
 */
package com.torledex.xiaoshuoyueduqi;

public class UnicodeToUTF8 {
	private static final int MASKBYTE = 0x80;
	private static final int MASKBITS = 0x3f;
	private static final int MASK2BYTES = 0xc0;
	private static final int MASK3BYTES = 0xe0;

	public static byte[] UNICODE_TO_UTF8(byte[] b) {
		int nUTFCount = 0;
		// Each two input bytes become at most three output bytes, so twice the input length always
		// has room.
		byte[] utf8Byte = new byte[b.length * 2];
		// Two bytes are read per step, so the input length must be even or b[i + 1] runs past the
		// end; for example 0x2D, 0x4E gives 0x4E2D, which encodes as E4 B8 AD.
		for (int i = 0; i < b.length; i += 2) {
			// 设置缺省byte数组，在没有初始化时，值全部为0。
			byte[] bUTF = new byte[1];
			// 计算小端序的Unicode编码值
			int nCode = (b[i] & 0xff) | ((b[i + 1] & 0xff) << 8);
			// 根据不同的不同的Unicode转换位数处理，这里处理一位至三位。
			if (nCode < 0x80) {
				// 转换字符为0XXX XXXX
				bUTF = new byte[] { (byte) nCode };
			} else if (nCode < 0x800) {
				// 转换字符为 110X XXXX 10XX XXXX
				bUTF = new byte[] { (byte) (MASK2BYTES | (nCode >> 6)),
						(byte) (MASKBYTE | (nCode & MASKBITS)) };
			} else if (nCode < 0x10000) {
				// 转换字符为 1110 XXXX 10XX XXXX 10XX XXXX
				bUTF = new byte[] { (byte) (MASK3BYTES | (nCode >> 12)),
						(byte) (MASKBYTE | ((nCode >> 6) & MASKBITS)),
						(byte) (MASKBYTE | (nCode & MASKBITS)) };
			}
			// 输出数组添加数据
			for (int k = 0; k < bUTF.length; k++) {
				utf8Byte[nUTFCount++] = bUTF[k];
			}
		}

		// 处理数据输出
		byte[] bs = new byte[nUTFCount];
		// Only the nUTFCount bytes actually written are copied into the returned array.
		System.arraycopy(utf8Byte, 0, bs, 0, nUTFCount);
		return bs;
	}

	// 从一个byte数组中取得short（大端序）
	public static short bytesToShort(byte[] bytesShort) {
		// Bytes 0x12, 0x34 give 0x1234; shortToBytes splits it back in the same order.
		short sRet = 0;
		sRet += (bytesShort[0] & 0xff) << 8;
		sRet += (bytesShort[1] & 0xff);
		return sRet;
	}

	// 从一个short转为 byte 数组
	public static byte[] shortToBytes(short sNum) {
		byte[] bytesRet = new byte[2];
		bytesRet[0] = (byte) ((sNum >> 8) & 0xff);
		bytesRet[1] = (byte) (sNum & 0xff);
		return bytesRet;
	}

	// 从一个byte数组中取得int（大端序）
	public static int bytesToInt(byte[] bNum) {
		int retInt = (bNum[0] & 0xff) << 24;
		retInt += (bNum[1] & 0xff) << 16;
		retInt += (bNum[2] & 0xff) << 8;
		retInt += (bNum[3] & 0xff);
		return retInt;
	}

	// 从一个int转为 byte 数组
	public static byte[] intToBytes(int nNum) {
		byte[] bytesRet = new byte[4];
		bytesRet[0] = (byte) ((nNum >> 24) & 0xff);
		bytesRet[1] = (byte) ((nNum >> 16) & 0xff);
		bytesRet[2] = (byte) ((nNum >> 8) & 0xff);
		bytesRet[3] = (byte) (nNum & 0xff);
		return bytesRet;
	}
}
