package app.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {

	/** The status resulting from the call. Contains the status code and an optional message. */
	public final Status status;

	/**
	 * Creates an {@code ApiException} from the given status.
	 *
	 * @param status The status of the failed call.
	 */
	public ApiException(Status status) {
		// A status with code 8 and no message yields "8: ".
		super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
		this.status = status;
	}
}
