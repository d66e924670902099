/*
 * Runs JavaCodingTest.main with System.in and System.out swapped for in-memory streams. It
 * restores both in finally, so later tests keep the real ones, and compares what was printed.
 */
package com.evdelin.app.api;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class JavaCodingTestTest {

    @Test
    public void printsDifferenceOfLargestAndRestForEachPair() {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // A leading count of 2, then two cases, each a label line followed by four numbers.
            System.setIn(new ByteArrayInputStream("2\na 1\n1 2 3 4\nb 2\n5 1 9 3\n".getBytes()));
            System.setOut(new PrintStream(printed, true));
            JavaCodingTest.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // CRLF is turned into LF so the expected "2\n10\n" holds on any platform.
        assertEquals("2\n10\n", printed.toString().replace("\r\n", "\n"));
    }
}
