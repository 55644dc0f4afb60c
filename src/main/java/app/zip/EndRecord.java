package app.zip;

/**
 * The central directory's place as a zip file's end record gives it.
 */
public final class EndRecord {
	/** Size of the central directory in bytes. */
	public long size;
	/** Offset of the central directory from the start of the file. */
	public long offset;
}
