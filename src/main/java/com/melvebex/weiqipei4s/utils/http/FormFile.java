/*
 * Holds one multipart file part: the stream that supplies its bytes, its file name, the form field
 * name and the part's content type.
 */
package com.melvebex.weiqipei4s.utils.http;

import java.io.InputStream;

/**
 * 表单中的一个文件
 */
public class FormFile {
	public final InputStream in;
	public final String fileName;
	public final String paramName;
	public final String contentType;

	public FormFile(InputStream in, String fileName, String paramName, String contentType) {
		this.in = in;
		this.fileName = fileName;
		this.paramName = paramName;
		this.contentType = contentType;
	}
}
