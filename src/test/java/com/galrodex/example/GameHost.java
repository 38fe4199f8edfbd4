/*
 * Collects what the tests and the interactive examples share: a game server on the port that the
 * app's own config names, stdin read as a lazy sequence of calls, and a way to run one JUnit class
 * from main and exit with its result.
 */
package com.galrodex.example;

import android.content.Context;

import gameserver.GameServer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * What the examples and tests share of the programs that host this project's parts.
 */
public class GameHost {
    /**
     * Starts the game-server stand-in on the port that the app's assets/urlConfig.json names.
     */
    public static GameServer startGameServer(Context context) throws Exception {
        try (InputStream in = context.getAssets().open("urlConfig.json")) {
            String config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only the port of ReleaseHostUrl is used. A URL with no explicit port gives -1 from
            // getPort.
            return GameServer.start(new URL(new JSONObject(config).getString("ReleaseHostUrl")).getPort());
        }
    }

    /**
     * The calls on standard input, one a line, each echoed as it is read.
     */
    public static Iterable<String> calls() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The stream is lazy: each line is read, trimmed, echoed after "> " and handed out only
        // when the loop asks for it, and blank lines are skipped. The Iterable wraps one stream,
        // so it can be iterated only once.
        return in.lines().map(String::trim).filter(line -> !line.isEmpty())
                .peek(line -> System.out.println("> " + line))::iterator;
    }

    /**
     * Runs a Robolectric-hosted example and ends the JVM, whose Android main thread would keep it.
     */
    public static void runExample(Class<?> example) {
        Result result = new JUnitCore().run(example);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits with 0 only when every test passed, and with 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
