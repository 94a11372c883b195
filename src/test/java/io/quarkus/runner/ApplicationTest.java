/*
 * Starts the whole program once for the class on a background thread, configured through system
 * properties, and waits until its start has finished. The tests then check each feature through
 * real HTTP, WebSocket, REST client and container calls against fixed local ports. Every test
 * shares the one running application, its MongoDB server and its OIDC server.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mongodb.client.MongoClient;
import com.sun.net.httpserver.HttpServer;

import io.quarkus.arc.Arc;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.StartupContext;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.MethodDescription;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;

import org.jboss.logmanager.Level;
import org.jboss.logmanager.Logger;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.MongoStub;
import stubs.OidcStub;

/**
 * Starts the stand-ins and the program as its main does, then calls each of its routes as a user would.
 */
class ApplicationTest
{
    /**
     * One client for every request sent to the application.
     */
    static final HttpClient http = HttpClient.newHttpClient();

    @BeforeAll
    static void start() throws Exception
    {
        // These ports must match the connection string and the auth server URL set below.
        MongoStub.start(27019);
        OidcStub.start(8189);
        // createRunTimeConfig reads the system properties, so they must be set before the program
        // starts.
        System.setProperty("quarkus.http.port", "8089");
        System.setProperty("quarkus.mongodb.connection-string", "mongodb://localhost:27019");
        System.setProperty("quarkus.oidc.auth-server-url", "http://localhost:8189");
        System.setProperty("quarkus.http.cors", "true");
        System.setProperty("quarkus.http.cors.origins", "http://allowed.test");
        // The quotes make app.test a single map key despite its dot; loggingFollowsSettings checks
        // the result.
        System.setProperty("quarkus.log.category.\"app.test\".level", "DEBUG");
        // Quarkus.run blocks until shutdown, so it needs its own thread.
        new Thread(() -> Quarkus.run()).start();
        // Polls up to 300 times at 100 ms, about 30 seconds, for the application instance to
        // appear.
        for (int i = 0; i < 300 && Application.currentApplication() == null; i++) {
            Thread.sleep(100);
        }
        Application.currentApplication().start(null); // waits until the start has finished
    }

    /**
     * headers come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException at the
     * last name. A null body sends none.
     */
    static HttpResponse<String> send(String method, String path, String body, String... headers) throws Exception
    {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:8089" + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void startsAllTasksAndListens() throws Exception
    {
        StartupContext context = ((ApplicationImpl) Application.currentApplication()).context;
        // The keys that the tasks write, from setupMetrics to generateClientBeans.
        for (int key : new int[] { 55, 76, 93, 139, 99, 50, 33, 66, 68, 70, 72, 118, 120, 121, 122, 134, 136, 95 }) {
            assertNotNull(context.getValue("proxykey" + key), "proxykey" + key);
        }
        // After a full start, the current step is the last task, openSocket.
        assertEquals("VertxHttpProcessor.openSocket", context.getCurrentBuildStepName());
        // A path with no route gives 404, which shows the router is answering.
        assertEquals(404, send("GET", "/unknown", null).statusCode());
    }

    @Test
    void loggingFollowsSettings()
    {
        // The quoted category from the system property reaches the log manager's logger named
        // app.test.
        assertEquals(Level.DEBUG, Logger.getLogger("app.test").getLevel());
    }

    @Test
    void health() throws Exception
    {
        // The empty entry is /q/health itself; every endpoint must answer 200 and report UP.
        for (String path : List.of("", "/live", "/ready", "/group", "/well", "/started")) {
            HttpResponse<String> response = send("GET", "/q/health" + path, null);
            assertEquals(200, response.statusCode(), path);
            assertEquals("UP", new JsonObject(response.body()).getString("status"), path);
        }
        assertTrue(send("GET", "/q/health/ready", null).body().contains("Graceful Shutdown"));
    }

    @Test
    void metrics() throws Exception
    {
        // The format follows Accept: text/plain gives text with # TYPE lines, and JSON gives an
        // object with a vendor section.
        assertTrue(send("GET", "/q/metrics", null, "Accept", "text/plain").body().contains("# TYPE base_"));
        assertTrue(new JsonObject(send("GET", "/q/metrics", null, "Accept", "application/json").body()).containsKey("vendor"));
        assertTrue(send("GET", "/q/metrics/base", null, "Accept", "text/plain").body().contains("base_jvm_uptime"));
        assertTrue(send("GET", "/q/metrics/vendor", null, "Accept", "text/plain").body().contains("vendor_"));
        // No application metrics are registered, so that scope answers 204.
        assertEquals(204, send("GET", "/q/metrics/application", null, "Accept", "text/plain").statusCode());
    }

    @Test
    void mongoClientFromSettingsWithPoolMetrics() throws Exception
    {
        MongoClient client = Arc.container().instance(MongoClient.class).get();
        // The client's first host comes from the connection string property.
        assertEquals("localhost:27019", client.getClusterDescription().getClusterSettings().getHosts().get(0).toString());
        // Creating a collection uses a pooled connection, so the pool metrics have something to
        // report.
        client.getDatabase("metrics").createCollection("touched");
        String vendor = send("GET", "/q/metrics/vendor", null, "Accept", "text/plain").body();
        assertTrue(vendor.contains("vendor_mongodb_connection_pool_size"), vendor);
        assertTrue(vendor.contains("vendor_mongodb_connection_pool_checked_out_count"), vendor);
    }

    @Test
    void graphqlOverHttp() throws Exception
    {
        MongoClient client = Arc.container().instance(MongoClient.class).get();
        client.getDatabase("app").createCollection("first");
        client.getDatabase("app").createCollection("second");
        HttpResponse<String> post = send("POST", "/graphql", "{\"query\":\"{ collections }\"}", "Content-Type", "application/json");
        JsonArray names = new JsonObject(post.body()).getJsonObject("data").getJsonArray("collections");
        assertTrue(names.contains("first") && names.contains("second"), post.body());
        // GET with the URL-encoded query {collections} must give exactly the same body as the
        // POST.
        assertEquals(post.body(), send("GET", "/graphql?query=%7Bcollections%7D", null).body());
        HttpResponse<String> wrong = send("POST", "/graphql", "{\"query\":\"{ missing }\"}", "Content-Type", "application/json");
        // An unknown field still gets 200, with the validation error in the body.
        assertEquals(200, wrong.statusCode());
        assertTrue(wrong.body().contains("FieldUndefined"), wrong.body());
    }

    @Test
    void graphqlOverWebSocket() throws Exception
    {
        Arc.container().instance(MongoClient.class).get().getDatabase("app").createCollection("socket");
        List<String> messages = new java.util.concurrent.CopyOnWriteArrayList<>();
        CompletableFuture<Void> data = new CompletableFuture<>();
        // Asks for the graphql-ws sub-protocol that the WebSocket handler serves.
        WebSocket socket = http.newWebSocketBuilder().subprotocols("graphql-ws")
                .buildAsync(URI.create("ws://localhost:8089/graphql"), new WebSocket.Listener()
                {
                    @Override
                    public CompletionStage<?> onText(WebSocket webSocket, CharSequence text, boolean last)
                    {
                        messages.add(text.toString());
                        if (text.toString().contains("\"data\"")) {
                            data.complete(null);
                        }
                        // Requests the next message; without this call the listener receives
                        // nothing after the first one.
                        webSocket.request(1);
                        return null;
                    }
                }).get(10, TimeUnit.SECONDS);
        // connection_init must precede start, and the first reply checked below is connection_ack.
        socket.sendText("{\"type\":\"connection_init\"}", true).get();
        socket.sendText("{\"id\":\"1\",\"type\":\"start\",\"payload\":{\"query\":\"{ collections }\"}}", true).get();
        data.get(10, TimeUnit.SECONDS);
        assertTrue(messages.get(0).contains("connection_ack"), messages.toString());
        // The database app must then hold exactly the one collection socket.
        assertTrue(messages.toString().contains("\"type\":\"data\",\"payload\":{\"data\":{\"collections\":[\"socket\"]}}"),
                messages.toString());
    }

    @Test
    void bearerTokens() throws Exception
    {
        // Gets an access token from the OIDC server for a user with the admin role.
        String token = new JsonObject(HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create("http://localhost:8189/token?sub=alice&roles=admin")).build(),
                HttpResponse.BodyHandlers.ofString()).body()).getString("access_token");
        assertEquals(200, send("GET", "/q/health/live", null, "Authorization", "Bearer " + token).statusCode());
        // A changed token is invalid and gets 401, while the same path answers 200 with no token
        // at all.
        assertEquals(401, send("GET", "/q/health/live", null, "Authorization", "Bearer " + token + "x").statusCode());
        assertEquals(200, send("GET", "/q/health/live", null).statusCode());
    }

    @Test
    void securityChecksGathered()
    {
        String prefix = "io.quarkus.security.runtime.interceptor.";
        String[] context = { "javax.interceptor.InvocationContext" };
        for (String kind : List.of("DenyAll", "RolesAllowed", "Authenticated", "PermitAll")) {
            for (String[] method : new String[][] { { "<init>" }, { "intercept" } }) {
                // Each interceptor's constructor and intercept method must map to a check of the
                // same kind, so RolesAllowedInterceptor.intercept maps to check.RolesAllowedCheck.
                // The constructor takes no parameters.
                Object check = SecurityCheckRecorder.getStorage().getSecurityCheck(new MethodDescription(prefix + kind
                        + "Interceptor", method[0], method[0].equals("<init>") ? new String[0] : context));
                assertEquals(prefix + "check." + kind + "Check", check.getClass().getName(), kind + "." + method[0]);
            }
        }
    }

    @Test
    void restClientJson() throws Exception
    {
        // Port 0 takes any free port. The server echoes the request body back as JSON.
        HttpServer echo = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        echo.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        Client client = ClientBuilder.newClient();
        String url = "http://localhost:" + echo.getAddress().getPort();
        // Three round trips through the client's JSON support: an object to a JsonObject, a
        // JsonObject to an object, and a JsonArray in both directions.
        JsonObject object = client.target(url).request().post(Entity.json(new Named("graph")), JsonObject.class);
        assertEquals("graph", object.getString("name"));
        assertEquals("ql", client.target(url).request().post(Entity.json(new JsonObject().put("name", "ql")), Named.class).name);
        assertEquals(List.of(1, 2), client.target(url).request().post(Entity.json(new JsonArray().add(1).add(2)), JsonArray.class).getList());
        echo.stop(0);
    }

    /**
     * A public no-argument constructor and a public field let the JSON support create and fill
     * this class.
     */
    public static class Named
    {
        public String name;

        public Named()
        {
        }

        Named(String name)
        {
            this.name = name;
        }
    }

    @Test
    void corsPreflight() throws Exception
    {
        // A preflight from the allowed origin gets that origin echoed back with POST among the
        // allowed methods; any other origin gets no Allow-Origin header.
        HttpResponse<String> allowed = send("OPTIONS", "/graphql", null, "Origin", "http://allowed.test",
                "Access-Control-Request-Method", "POST");
        assertEquals("http://allowed.test", allowed.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
        assertTrue(allowed.headers().firstValue("Access-Control-Allow-Methods").orElse("").contains("POST"));
        HttpResponse<String> other = send("OPTIONS", "/graphql", null, "Origin", "http://other.test",
                "Access-Control-Request-Method", "POST");
        assertNull(other.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
    }
}
