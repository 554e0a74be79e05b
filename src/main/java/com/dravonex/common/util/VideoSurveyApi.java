/*
 * Sends UTF-8 HTTP GET requests, form POSTs and multipart uploads, and downloads files to disk.
 * Every public method opens its connection through open, which sets the method and a 15-second
 * connect and read timeout. Request bodies then go to readBody, while downloads use check followed
 * by copy. check turns a non-2xx code into an IOException, and each public method wraps any
 * IOException with failure into a RuntimeException whose message joins a Chinese prefix with the
 * cause's message. copy is the single streaming loop, used for response bodies, uploaded files and
 * downloads.
 */
package com.dravonex.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP 请求（UTF-8）。返回响应体；网络错误或非 2xx 响应以 RuntimeException 抛出，消息可直接显示。
 */
public class VideoSurveyApi {

	private static final int TIMEOUT = 15000;
	private static final String CHARSET = "UTF-8";

	public static String get(String url) {
		try {
			return readBody(open(url, "GET"));
		} catch (IOException e) {
			throw failure("网络请求失败", e);
		}
	}

	/**
	 * 参数拼接为查询串
	 */
	public static String get(String url, Map<String, Object> params) {
		// An empty map gives an empty query, and url is then sent unchanged.
		String query = encode(params);
		if (query.length() > 0) {
			// Uses & when url already has a query: a?x=1 with b=2 gives a?x=1&b=2, while a with
			// b=2 gives a?b=2.
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		return get(url);
	}

	/**
	 * 参数以表单提交
	 */
	public static String post(String url, Map<String, Object> params) {
		try {
			HttpURLConnection conn = open(url, "POST");
			// setDoOutput must come before getOutputStream; the body is written and closed before
			// readBody asks for the response code.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(encode(params).getBytes(CHARSET));
			} finally {
				out.close();
			}
			return readBody(conn);
		} catch (IOException e) {
			throw failure("网络请求失败", e);
		}
	}

	/**
	 * multipart/form-data 上传：params 为普通字段，file 放在字段 field 中
	 */
	public static String uploadFile(String url, Map<String, Object> params, File file, String field) {
		// The boundary is four dashes followed by the current time in milliseconds, and it must
		// not appear inside any field value or in the file's bytes.
		String boundary = "----" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = open(url, "POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			try {
				// Each plain field becomes its own part; a null value is sent as empty text, and
				// other values are sent through string concatenation.
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					Object value = entry.getValue();
					out.write(("--" + boundary + "\r\n"
							+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
							+ (value == null ? "" : value) + "\r\n").getBytes(CHARSET));
				}
				// The file part comes last, under the name field, and carries only the file's base
				// name.
				out.write(("--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + file.getName() + "\"\r\n"
						+ "Content-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
				InputStream in = new FileInputStream(file);
				try {
					// A total of -1 and a null listener mean upload progress is not reported.
					copy(in, out, -1, null);
				} finally {
					in.close();
				}
				// A CRLF ends the file bytes, then the boundary followed by two dashes closes the
				// whole body.
				out.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
			} finally {
				out.close();
			}
			return readBody(conn);
		} catch (IOException e) {
			throw failure("网络请求失败", e);
		}
	}

	/**
	 * 把 url 的内容保存到 savePath（父目录不存在时创建），返回保存的文件。
	 * name 为下载内容的名称（可为空串），只用于出错消息；listener 可为 null。
	 */
	public static File download(String name, String url, String savePath, DownloadListener listener) {
		File file = new File(savePath);
		try {
			HttpURLConnection conn = open(url, "GET");
			// The code is checked before any directory or file is created, so a failed request
			// leaves no empty file at savePath.
			check(conn);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			InputStream in = conn.getInputStream();
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					// getContentLength gives -1 when the server sends no length, and that reaches
					// the listener as an unknown total.
					copy(in, out, conn.getContentLength(), listener);
				} finally {
					out.close();
				}
			} finally {
				in.close();
				conn.disconnect();
			}
			return file;
		} catch (IOException e) {
			// With name x and a 404 response, the message reads 下载x失败：服务器错误 404.
			throw failure("下载" + name + "失败", e);
		}
	}

	private static HttpURLConnection open(String url, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/** 非 2xx 响应时抛出 IOException */
	private static void check(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		if (code < 200 || code >= 300) {
			// Disconnects here because callers call check outside their try/finally blocks, so no
			// later cleanup runs when it throws.
			conn.disconnect();
			throw new IOException("服务器错误 " + code);
		}
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		// Called before the try, so a failed check skips the finally below; check has already
		// disconnected.
		check(conn);
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out, -1, null);
			// The body is decoded only after every byte is buffered, so a multi-byte character
			// split across two reads stays intact.
			return out.toString(CHARSET);
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out, long total, DownloadListener listener) throws IOException {
		byte[] buffer = new byte[8192];
		long done = 0;
		int n;
		// read returns -1 only at the end of the stream, and n can be less than 8192, so only the
		// first n bytes are written.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
			done += n;
			if (listener != null) {
				// Called after every chunk with the running total; if every read fills the buffer,
				// a 20000-byte body reports 8192, 16384 and then 20000.
				listener.onProgress(done, total);
			}
		}
	}

	/** 参数编码为 a=1&b=2，null 值编码为空串 */
	private static String encode(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// A separator goes before every pair except the first; a map iterating a=1 and
				// then b=null gives a=1&b=.
				if (sb.length() > 0) {
					sb.append('&');
				}
				Object value = entry.getValue();
				// Keys and values are URL-encoded, so a space becomes + and an & inside a value
				// cannot split a pair.
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), CHARSET));
			}
		} catch (UnsupportedEncodingException e) {
			// The Java platform must support UTF-8, so this branch is not expected to run.
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	private static RuntimeException failure(String what, IOException e) {
		// The IOException is kept as the cause, so its stack trace stays available.
		return new RuntimeException(what + "：" + e.getMessage(), e);
	}
}
