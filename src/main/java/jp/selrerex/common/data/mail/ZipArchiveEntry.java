/*
 * Describes one entry of a ZIP archive: its index, name, directory and encryption flags,
 * compressed and uncompressed sizes, time, and a convert flag. getName(String) re-reads the stored
 * name in another charset.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ZipArchiveEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	private int index;
	private String name;
	private boolean isDir;
	private long complessedSize;
	private long size;
	private long time;
	private boolean encrypted;
	private boolean convert;

	public ZipArchiveEntry() {
		super();
	}

	public long getComplessedSize() {
		return complessedSize;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public String getName(String encoding) throws UnsupportedEncodingException {
		byte[] buf = name.getBytes("ISO-8859-1");
		return new String(buf, encoding);
	}

	public long getSize() {
		return size;
	}

	public long getTime() {
		return time;
	}

	public boolean isConvert() {
		return convert;
	}

	public boolean isDir() {
		return isDir;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public void setComplessedSize(long complessedSize) {
		this.complessedSize = complessedSize;
	}

	public void setConvert(boolean convert) {
		this.convert = convert;
	}

	public void setDir(boolean isDir) {
		this.isDir = isDir;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
