/*
 * Drives the receiver with a request on standard input, made of a decimal length line and then the
 * raw bytes, and checks both the reply text and what lands in the destination folder. Each test
 * snapshots a folder listing before posting and diffs it afterwards to find the file the receiver
 * created. It then deletes whatever it added, so reruns start from the same listing. The cases
 * cover a normal upload, a clash with files already holding two seconds of millisecond stamps, and
 * a missing folder.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Runs the CGI program as a web server does: request body on System.in, answer read from System.out. */
class HttpFileReceiverTest {
    private static final Path TMP = Paths.get(Constants.TmpDir);
    private static final Path BSTOPCT = Paths.get(Constants.BSTOPCTDir);

    @BeforeEach
    void createFolders() throws IOException {
        Files.createDirectories(TMP);
        Files.createDirectories(BSTOPCT);
    }

    /**
     * Both streams are restored in finally, so an exception from main cannot leave later tests on
     * the fake streams; ISO-8859-1 maps each output byte to exactly one char.
     */
    private static String post(byte[] request) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(request));
        System.setOut(new PrintStream(answer, true));
        try {
            HttpFileReceiver.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return answer.toString(StandardCharsets.ISO_8859_1);
    }

    private static Set<String> names(Path dir) throws IOException {
        // The listing stream holds an open directory handle, hence try-with-resources.
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(f -> f.getFileName().toString()).collect(Collectors.toSet());
        }
    }

    private static Set<String> added(Path dir, Set<String> before) throws IOException {
        // A set difference against the snapshot, so files removed in the meantime are ignored.
        Set<String> added = new HashSet<>(names(dir));
        added.removeAll(before);
        return added;
    }

    private static void deleteAdded(Path dir, Set<String> before) throws IOException {
        for (String name : added(dir, before)) {
            Files.delete(dir.resolve(name));
        }
    }

    @Test
    void storesThePostedFileWithoutItsContentLengthLine() throws IOException {
        byte[] file = new byte[10000];
        for (int i = 0; i < file.length; i++) {
            // The cast wraps, e.g. i=40 gives 280, stored as 24, so the content spans all byte
            // values rather than readable text.
            file[i] = (byte) (i * 7);
        }
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        // The header here is "10000\n"; the later byte comparison proves that this line is
        // stripped from the stored file.
        request.writeBytes((file.length + "\n").getBytes(StandardCharsets.US_ASCII));
        request.writeBytes(file);
        Set<String> before = names(BSTOPCT);

        String answer = post(request.toByteArray());

        Set<String> added = added(BSTOPCT, before);
        assertEquals(1, added.size(), "new files in " + BSTOPCT + ": " + added);
        String name = added.iterator().next();
        Path stored = BSTOPCT.resolve(name);
        try {
            // The exact reply is a header, a blank line, then status 0.
            assertEquals("Content-Type: text/html\n\n0", answer);
            assertTrue(Pattern.matches(Pattern.quote(Constants.BSTOPCTKey + Constants.BSTOPCTVersion + "-")
                    + "\\d+" + Pattern.quote(Constants.BSTOPCTFileNamePattern), name), name);
            assertArrayEquals(file, Files.readAllBytes(stored));
            assertFalse(Files.exists(TMP.resolve(name)));
        } finally {
            Files.delete(stored);
        }
    }

    @Test
    void keepsAFileStoredEarlierUnderTheSameMillisecond() throws IOException {
        long now = System.currentTimeMillis();
        Set<String> before = names(BSTOPCT);
        // Occupies every millisecond name from now for two seconds, so the receiver's timestamp is
        // likely to collide with an existing file; the asserts then demand one new file and all
        // old contents intact.
        for (long t = now; t < now + 2000; t++) {
            Files.writeString(BSTOPCT.resolve("BSTOPCT001-" + t + ".xml"), "old");
        }
        Set<String> taken = names(BSTOPCT);
        try {
            assertTrue(post("3\nnew".getBytes(StandardCharsets.US_ASCII)).endsWith("\n0"));
            // Diffed against taken, not before, so the prefilled files are not counted as added.
            Set<String> added = added(BSTOPCT, taken);
            assertEquals(1, added.size(), added.toString());
            for (long t = now; t < now + 2000; t++) {
                assertEquals("old", Files.readString(BSTOPCT.resolve("BSTOPCT001-" + t + ".xml")));
            }
            assertEquals("new", Files.readString(BSTOPCT.resolve(added.iterator().next())));
        } finally {
            // Diffing against the first snapshot removes the prefilled files and the new one
            // together.
            deleteAdded(BSTOPCT, before);
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {Constants.TmpDir, Constants.BSTOPCTDir})
    void answersMinusNineWhenAFolderIsMissing(String folder) throws IOException {
        Path dir = Paths.get(folder);
        // The folder is moved aside rather than deleted so its contents survive, and it is moved
        // back in finally before any assertion can fail.
        Path moved = dir.resolveSibling(dir.getFileName() + ".moved-by-test");
        Set<String> before = names(BSTOPCT);
        Set<String> tmpBefore = names(TMP);
        Files.move(dir, moved);
        String answer;
        try {
            answer = post("4\nabcd".getBytes(StandardCharsets.US_ASCII));
        } finally {
            Files.move(moved, dir);
            // Clears temporary files the receiver may leave behind when the destination is
            // missing.
            deleteAdded(TMP, tmpBefore);
        }
        assertTrue(answer.endsWith("-9"), answer);
        // A -9 reply must leave the destination listing unchanged, with no partial file stored.
        assertEquals(before, names(BSTOPCT));
    }
}
