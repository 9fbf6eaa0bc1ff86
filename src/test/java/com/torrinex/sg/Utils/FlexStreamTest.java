/*
 * Feeds XML through FlexStream with a FlexProc callback. Each record ends at a closing tag of the
 * element, and init and end bracket the records. main works out the element name from the data and
 * reads gzip files.
 */
package com.torrinex.sg.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrinex.sg.Capture;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlexStreamTest {

    static final String XML = "<Trade><id>1</id></Trade>\n<Trade><id>22</id></Trade>\n<Trade><id>333</id></Trade>\n";

    @TempDir
    Path dir;

    @Test
    void startProcessHandsEachRecordToTheCallback() throws Exception {
        // The XML declaration has no closing tag of its own, so it stays in the first record.
        Path file = Files.writeString(dir.resolve("trades.xml"), "<?xml version=\"1.0\"?>\n" + XML);
        List<String> calls = new ArrayList<>();
        FlexProc proc = new FlexProc() {
            public void init() { calls.add("init"); }
            // trim drops the newline carried over from after the previous closing tag.
            public void process_rec(String rec) { calls.add(rec.trim()); }
            public void end() { calls.add("end"); }
        };

        // With 20 bytes a fill, the first closing tag is split after "<" and the last after "</Trad"
        new FlexStream(proc, "Trade", file.toString(), new byte[20]).StartProcess();

        // Records still come whole even though closing tags straddle buffer fills.
        assertEquals(List.of("init", "<?xml version=\"1.0\"?>\n<Trade><id>1</id></Trade>",
                "<Trade><id>22</id></Trade>", "<Trade><id>333</id></Trade>", "end"), calls);
    }

    @Test
    void mainSplitsAGzipFileOnTheElementFoundInTheData() throws Exception {
        // The first element carries an attribute, which is not part of the element's name
        Path file = dir.resolve("trades.xml.gz");
        try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(file))) {
            // Only the first element carries the attribute.
            out.write(XML.replaceFirst("<Trade>", "<Trade id=\"1\">").getBytes());
        }

        String out = Capture.stdout(() -> FlexStream.main(new String[] {file.toString()}));

        // main prints each record between --> and <----; records after the first begin with the
        // newline left after the previous closing tag.
        assertTrue(out.contains("--><Trade id=\"1\"><id>1</id></Trade><----"), out);
        assertTrue(out.contains("-->\n<Trade><id>333</id></Trade><----"), out);
        // There are three runs of at least 20 dashes, one per record.
        assertEquals(3, out.split("-{20,}").length - 1, out);
    }
}
