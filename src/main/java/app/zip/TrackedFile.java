/*
 * A File that also carries a long offset, which stays -1 until assigned.
 */
package app.zip;

import java.io.File;

public final class TrackedFile extends File {
	public long offset = -1;

	public TrackedFile(File parent, String filename) {
		super(parent, filename);
	}
}
