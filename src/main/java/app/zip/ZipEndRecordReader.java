package app.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public abstract class ZipEndRecordReader {
	/**
	 * Scans backwards for the ZIP end-of-central-directory record. 22 bytes is the size of that
	 * record with no comment.
	 */
	public static EndRecord readEndRecord(RandomAccessFile sourceFile) throws IOException {
		long estimatedPosition;
		// Start the search at the end.
		estimatedPosition = sourceFile.length() - 22;
		if (estimatedPosition < 0) {
			throw new ZipException("File too short to be a zip file: " + sourceFile.length());
		}
		// Search back at most 64 KiB before the minimal end record.
		long stopSearching = estimatedPosition - 65536;
		if (stopSearching < 0) {
			stopSearching = 0;
			}
		// ZIP stores the signature little-endian, but readInt reads big-endian, so the
		// byte-reversed value is compared.
		int endSig = Integer.reverseBytes(0x06054b50);
		do {
			sourceFile.seek(estimatedPosition);
			if (sourceFile.readInt() == endSig) {
				// Skip the disk numbers and entry counts.
				sourceFile.skipBytes(2);
				sourceFile.skipBytes(2);
				sourceFile.skipBytes(2);
				sourceFile.skipBytes(2);
				EndRecord e = new EndRecord();
				// Masking keeps the field unsigned, so 0xFFFFFFFF becomes 4294967295 rather than
				// -1.
				e.size = Integer.reverseBytes(sourceFile.readInt()) & 0xffffffffL;
				e.offset = Integer.reverseBytes(sourceFile.readInt()) & 0xffffffffL;
				// And done!
				return e;
			}
			estimatedPosition--;
		}
		while (estimatedPosition >= stopSearching);
		throw new ZipException("End Of Central Directory signature not found");
	}
}
