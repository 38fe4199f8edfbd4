/*
 * Redirects System.out into an in-memory buffer for each test and restores it afterwards, so tests
 * can filter what was printed by line prefix. Everything printed from any thread collects in the
 * one buffer for the whole test, so lines returns every match so far, not only the new ones.
 */
package com.galrodex.example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;

/**
 * Keeps what is printed on standard output during a test: the lines the stand-ins write.
 */
public class CapturedOutput extends ExternalResource {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private PrintStream original;

    @Override
    protected void before() {
        original = System.out;
        // Autoflush sends each println to the buffer at once, which await relies on for lines
        // printed from other threads.
        System.setOut(new PrintStream(buffer, true));
    }

    @Override
    protected void after() {
        System.setOut(original);
    }

    /**
     * The lines printed so far that start with prefix, without it.
     */
    public List<String> lines(String prefix) {
        List<String> found = new ArrayList<>();
        // Splits on "\n" only. split drops the trailing empty piece, so a final newline adds no
        // empty line.
        for (String line : buffer.toString().split("\n")) {
            if (line.startsWith(prefix)) {
                found.add(line.substring(prefix.length()));
            }
        }
        return found;
    }

    /**
     * The first line that starts with prefix and contains text, waited for up to two seconds, or
     * null.
     */
    public String await(String prefix, String text) throws InterruptedException {
        // 20 polls 100 ms apart make the two seconds, and a match found on the first pass returns
        // with no wait.
        for (int i = 0; i < 20; i++) {
            for (String line : lines(prefix)) {
                if (line.contains(text)) {
                    return line;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }
}
