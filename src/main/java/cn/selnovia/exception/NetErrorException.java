/*
 * Checked exception, so methods that throw it must declare it. The four constructors forward an
 * optional message and cause to Exception.
 */
package cn.selnovia.exception;

public class NetErrorException extends Exception {
	private static final long serialVersionUID = 1L;

	public NetErrorException() {
	}

	public NetErrorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NetErrorException(String detailMessage) {
		super(detailMessage);
	}

	public NetErrorException(Throwable throwable) {
		super(throwable);
	}
}
