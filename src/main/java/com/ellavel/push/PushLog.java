/*
 * Appends timestamped lines to push.log; the file is opened once per PushLog and stays open until
 * close.
 */
package com.ellavel.push;

import com.utils.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

// 推送服务的日志文件
public class PushLog {
	private final File file;
	private final Writer writer;

	public PushLog() throws IOException {
		file = FileUtils.createSdFile("push.log");
		writer = new FileWriter(file, true);
	}

	public String getPath() {
		return file.getAbsolutePath();
	}

	public void println(String message) throws IOException {
		// Flushing each line keeps it on disk even if close is never called.
		writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + message + "\n");
		writer.flush();
	}

	public void close() throws IOException {
		writer.close();
	}
}
