package com.myActivity;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.JFile;

/**
 * Opens a game file, read whole by JFile, as an in-memory stream.
 */
public class X_InputStream {
	public static ByteArrayInputStream getResourceAsBAIS(String path) {
		return new ByteArrayInputStream(JFile.loadFile(path));
	}
}
