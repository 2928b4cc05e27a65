/*
 * Decodes a UTF-8 byte stream into UTF-16 chars, one byte sequence at a time, and swaps a few
 * specific sequences for other characters. Both read methods take bytes straight from the raw
 * stream, not through the superclass decoder. readUTF8 decodes one sequence and calls readByte for
 * each continuation byte. A four-byte sequence yields a surrogate pair: the high half is returned
 * and the low half is parked in pending, which either read method must hand out before it reads
 * any more bytes.
 */
package jp.co.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;

class Utf8Reader extends InputStreamReader{
	/**
	 * The same stream given to the superclass; every byte is read from here directly.
	 */
	InputStream input;
	/**
	 * -1 means nothing is waiting; otherwise a low surrogate in 0xDC00..0xDFFF that the next read
	 * returns.
	 */
	private int pending = -1;
	
	public Utf8Reader(InputStream in){
		super(in);
		input = in;
	}

	private byte readByte() throws IOException{
		int b = input.read();
		// End of stream inside a multi-byte sequence is a format error, not the -1 that read
		// returns.
		if (b < 0) throw new UTFDataFormatException("UTF8 data format error");
		return (byte) b;
	}

	/**
	 * Decodes one character from a lead byte and reads one to three more bytes from the stream. Lead
	 * bytes of the form 10xxxxxx are rejected.
	 */
	private char readUTF8(byte bt) throws IOException{
		char data = ' ';
		if ((bt & 0x80) == 0) {
			data = (char)bt;
		} else if ((bt & 0xf8) == 0xf0) {
			byte bt2 = readByte();
			byte bt3 = readByte();
			byte bt4 = readByte();
			if ((bt2 & 0xc0) != 0x80 || (bt3 & 0xc0) != 0x80 || (bt4 & 0xc0) != 0x80) {
				throw new UTFDataFormatException("UTF8 data format error");
			}
			// Example: F0 9F 98 80 gives 0x1F600 - 0x10000 = 0xF600, so the high half is 0xD800 +
			// 0x3D = 0xD83D and pending becomes 0xDC00 | 0x200 = 0xDE00.
			int cp = (((bt & 0x07) << 18) | ((bt2 & 0x3f) << 12)
					| ((bt3 & 0x3f) << 6) | (bt4 & 0x3f)) - 0x10000;
			pending = 0xdc00 | (cp & 0x3ff);
			data = (char) (0xd800 + (cp >> 10));
		} else if ((bt & 0xe0) == 0xe0) {
			byte bt2 = readByte();
			byte bt3 = readByte();
			// These sequences are matched on all three raw bytes before the general decoding, so
			// they never reach it.
			if (   (bt  & 0xff) == 0xef
				&& (bt2 & 0xff) == 0xbd
				&& (bt3 & 0xff) == 0x9e ) {//全角チルダ → 波ダッシュ
				data = '\u301c';
			} else if (   (bt  & 0xff) == 0xef
					   && (bt2 & 0xff) == 0xbc
					   && (bt3 & 0xff) == 0x8d) {//全角ハイフンマイナス → 水平線
				data = '\u2015';
			} else if (   (bt  & 0xff) == 0xe2
					   && (bt2 & 0xff) == 0x80
					   && (bt3 & 0xff) == 0xa2) {//「・」→　「中黒」
				data = '\u30fb';
			} else if (   (bt  & 0xff) == 0xe2
					   && (bt2 & 0xff) == 0x80
					   && (bt3 & 0xff) == 0x82) {//幅付き空白 → 半角スペース
				data = ' ';
			} else if (   (bt  & 0xff) == 0xe2
					   && (bt2 & 0xff) == 0x80
					   && (bt3 & 0xff) == 0x93) {//エンダッシュ → 水平線
					data = '\u2015';
			} else if ((bt2 & 0x80) == 0x80 && (bt3 & 0x80) == 0x80) {
				data = (char) (((bt  & 0x0f) << 12)
							| ((bt2 & 0x3f) << 6)
							|  (bt3 & 0x3f));
			} else {
				throw new UTFDataFormatException("UTF8 data format error");
			}
		} else if ((bt & 0xc0) == 0xc0) {
			byte bt2 = readByte();
			if (    (bt  & 0xff) == 0xc2
				 && (bt2 & 0xff) == 0xa9) {//ANDROID機の「丸C」怪文字
				// Mapped to a Private Use Area code unit instead of being decoded.
				data = (char) (0xe731);
			} else if (    (bt  & 0xff) == 0xc2
					    && (bt2 & 0xff) == 0xa0) {//ANDROID機の「半角スペース」矛盾してるのに怪文字
					data = ' ';
			} else if ((bt2 & 0x80) == 0x80) {
				data = (char) (((bt  & 0x1f) << 6)
							| (bt2 & 0x3f));
			} else {
				throw new UTFDataFormatException("UTF8 data format error");
			}
		} else {
			throw new UTFDataFormatException("UTF8 data format error");
		}

		return data;
	}

	@Override
	public int read() throws IOException{
		// The pending low half goes out first, so a pair comes out high then low.
		if (pending >= 0) {
			int c = pending;
			pending = -1;
			return c;
		}
		int ret = input.read();
		if (ret  < 0) return ret; // readの時点でreadUTF8できない文字になる事もありえる
		return (int)readUTF8((byte)ret);
	}


	@Override
	public int read(char[] dst, int dstOffset, int byteCount) throws IOException {
		// byteCount counts characters, and each takes one to three bytes, or four for a surrogate pair. -1 is returned only when
		// the stream ends before any character is stored.
		int count = 0;
		for (int i = dstOffset; i < dstOffset + byteCount; i++) {
			if (pending >= 0) {
				dst[i] = (char) pending;
				pending = -1;
				count++;
				continue;
			}
			// If the last slot takes a high surrogate, its low half stays in pending for the next
			// call.
			int ret = input.read();
			if (ret  >= 0) {// readの時点でreadUTF8できない文字になる事もありえる
				dst[i] = readUTF8((byte) ret);
				count++;
			} else {
				if (count == 0) count = -1;
				break;
			}
		}
		return count;
	}
	
}
