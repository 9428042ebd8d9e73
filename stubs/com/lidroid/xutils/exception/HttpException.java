// Stand-in for the xUtils HTTP library (com.lidroid.xutils), which no registry serves; written from the app's calls (see README).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException() {
	}

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		// Takes the cause's message, possibly null, not cause.toString() as Exception(Throwable)
		// would.
		super(cause.getMessage(), cause);
	}
}
