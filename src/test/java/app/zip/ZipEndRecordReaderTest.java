/*
 * Checks ZipEndRecordReader.readEndRecord on zips written with java.util.zip and on two files it
 * must refuse. For a good zip, the returned EndRecord's offset must point at the central
 * directory's header signature, and offset + size must end exactly where the 22-byte end record
 * starts, with or without a trailing comment. A 21-byte file and 300 zero bytes must each throw
 * ZipException with its own message.
 */
package app.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipEndRecordReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void checkZip(String comment) throws Exception {
        File file = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : new String[] {"track.txt", "levels/one.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(("contents of " + name).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
            // With a comment the end record no longer sits in the last 22 bytes, so the reader has
            // to search back for it.
            if (comment != null) out.setComment(comment);
        }
        EndRecord e;
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            e = ZipEndRecordReader.readEndRecord(raf);
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        // the central directory starts with its header signature and ends where the end record starts
        assertEquals(0x02014b50, bytes[(int) e.offset] & 0xff | (bytes[(int) e.offset + 1] & 0xff) << 8
                | (bytes[(int) e.offset + 2] & 0xff) << 16 | (bytes[(int) e.offset + 3] & 0xff) << 24);
        int commentLength = comment == null ? 0 : comment.length();
        // The end record is 22 bytes plus its comment; the comment is ASCII, so its char count
        // equals its byte count.
        assertEquals(bytes.length - 22 - commentLength, e.offset + e.size);
    }

    @Test
    public void findsCentralDirectoryWithAndWithoutComment() throws Exception {
        checkZip(null);
        checkZip("a comment that pushes the end record away from the file's end");
    }

    @Test
    public void refusesTooShortFileAndFileWithoutEndRecord() throws Exception {
        File shortFile = tmp.newFile();
        // 21 bytes is one short of the smallest end record; 300 zero bytes are long enough but
        // hold no end record signature.
        Files.write(shortFile.toPath(), new byte[21]);
        File noRecord = tmp.newFile();
        Files.write(noRecord.toPath(), new byte[300]);
        try (RandomAccessFile a = new RandomAccessFile(shortFile, "r");
                RandomAccessFile b = new RandomAccessFile(noRecord, "r")) {
            assertTrue(assertThrows(ZipException.class, () -> ZipEndRecordReader.readEndRecord(a))
                    .getMessage().startsWith("File too short"));
            assertTrue(assertThrows(ZipException.class, () -> ZipEndRecordReader.readEndRecord(b))
                    .getMessage().contains("not found"));
        }
    }
}
