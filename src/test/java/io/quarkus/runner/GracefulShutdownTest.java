/*
 * Starts the program in a child JVM on port 8088 with a 20-second shutdown timeout and waits until
 * readiness answers 200. It then sends a GraphQL POST over a raw socket with only part of its body
 * and stops the process with destroy, which is SIGTERM on Unix. It checks that liveness turns to
 * 503, that the half-sent request still gets 200 once finished, and that the process exits within
 * 30 seconds.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Runs the program as a process with quarkus.shutdown.timeout set, and stops it with SIGTERM while
 * a request is still sending its body.
 */
class GracefulShutdownTest
{
    /**
     * Each call makes a new client and connection, so ConnectException comes back while nothing
     * listens yet.
     */
    static int status(String path) throws Exception
    {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:8088" + path)).build(),
                HttpResponse.BodyHandlers.discarding()).statusCode();
    }

    @Test
    void runningRequestFinishesAndNewOnesGet503() throws Exception
    {
        Process program = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dquarkus.http.port=8088", "-Dquarkus.shutdown.timeout=20s", "-cp", System.getProperty("java.class.path"),
                GeneratedMain.class.getName()).inheritIO().start();
        // Polls up to 300 times at 100 ms, about 30 seconds; only ConnectException is retried.
        for (int i = 0; ; i++) {
            try {
                assertEquals(200, status("/q/health/ready"));
                break;
            } catch (java.net.ConnectException e) {
                assertTrue(i < 300, "the program did not start");
                Thread.sleep(100);
            }
        }
        String body = "{\"query\":\"{ missing }\"}";
        try (Socket socket = new Socket("localhost", 8088)) {
            OutputStream out = socket.getOutputStream();
            // Content-Length announces the whole body but only 5 characters go out, so the request
            // stays open across the shutdown; the body is ASCII, so characters equal bytes.
            out.write(("POST /graphql HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\nContent-Type: application/json\r\n"
                    + "Content-Length: " + body.length() + "\r\n\r\n" + body.substring(0, 5)).getBytes(StandardCharsets.UTF_8));
            out.flush();
            Thread.sleep(500);
            program.destroy();
            int status = 0;
            // Up to 50 tries at 100 ms, about 5 seconds, for liveness to report 503.
            for (int i = 0; i < 50 && status != 503; i++) {
                Thread.sleep(100);
                status = status("/q/health/live");
            }
            assertEquals(503, status);
            out.write(body.substring(5).getBytes(StandardCharsets.UTF_8));
            out.flush();
            String response = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The query names an undefined field, so a 200 answer mentioning FieldUndefined shows
            // the request was served, not refused.
            assertTrue(response.startsWith("HTTP/1.1 200") && response.contains("FieldUndefined"), response);
        }
        assertTrue(program.waitFor(30, TimeUnit.SECONDS));
    }
}
