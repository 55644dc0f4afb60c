package app.api;

import feature.Feature;

/**
 * Thrown while trying to access a missing feature.
 *
 */
public final class MissingFeatureException extends UnsupportedOperationException {

	public final Feature feature;

	/**
	 * Creates an exception with the missing feature.
	 * 
	 * @param feature The missing feature.
	 */
	public MissingFeatureException(Feature feature) {

		this.feature = feature;
	}

	/**
	 * Returns a message containing the missing feature's string representation.
	 */
	@Override
	public final String getMessage() {

		// Built on each call. A null feature yields "Missing null".
		return "Missing " + String.valueOf(feature);
	}
}
