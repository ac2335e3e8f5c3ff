package javax.microedition.lcdui;

import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * A FileHandle over bytes already in memory, so a Pixmap can be decoded from them.
 */
public class ByteArrayFileHandle extends FileHandle {
	private final byte[] data;

	public ByteArrayFileHandle(byte[] data) {
		this.data = data;
	}

	public InputStream read() {
		return new ByteArrayInputStream(data);
	}

	public long length() {
		return data.length;
	}
}
