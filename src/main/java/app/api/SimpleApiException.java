package app.api;

import com.google.android.gms.common.api.Status;

/**
 * An exception class for uncategorized API errors.
 */
public final class SimpleApiException extends ApiException {

	/**
	 * Creates a {@code SimpleApiException} from the given status.
	 *
	 * @param status The status of the failed call.
	 */
	public SimpleApiException(Status status) {
	  // Message and status both come from ApiException.
	  super(status);
	}
}
