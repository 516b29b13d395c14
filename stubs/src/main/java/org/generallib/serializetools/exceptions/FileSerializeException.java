// Stand-in for GeneralLib: stores of JSON values by key (files or MySQL), a connection pool and helpers.
package org.generallib.serializetools.exceptions;

public class FileSerializeException extends Exception {
	private static final long serialVersionUID = 1L;

	public FileSerializeException(String message, Throwable cause) {
		super(message, cause);
	}
}
