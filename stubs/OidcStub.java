/*
 * Stand-in for an OpenID Connect provider (a sign-in service, not rebuilt here), on the JDK alone.
 * Serves /.well-known/openid-configuration, the JWKS of an RSA key made at start, and RS256 tokens
 * from GET /token?sub=NAME&roles=A,B&expires-in=SECONDS (a negative expires-in gives an expired one).
 * Start: java stubs/OidcStub.java [port, default 8180]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class OidcStub
{
    public static HttpServer start(int port) throws IOException, GeneralSecurityException
    {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keys.getPublic();
        String issuer = "http://localhost:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // The discovery document carries only issuer, jwks_uri and token_endpoint, while OpenID
        // Connect Discovery also requires fields such as response_types_supported and
        // subject_types_supported.
        server.createContext("/.well-known/openid-configuration", exchange -> send(exchange, "{\"issuer\":\"" + issuer
                + "\",\"jwks_uri\":\"" + issuer + "/jwks\",\"token_endpoint\":\"" + issuer + "/token\"}"));
        server.createContext("/jwks", exchange -> send(exchange, "{\"keys\":[{\"kty\":\"RSA\",\"kid\":\"stub\",\"use\":\"sig\","
                + "\"alg\":\"RS256\",\"n\":\"" + base64(publicKey.getModulus()) + "\",\"e\":\""
                + base64(publicKey.getPublicExponent()) + "\"}]}"));
        // Any caller gets a signed token for any subject and roles through a plain GET, with no
        // client authentication; an OAuth 2.0 token endpoint takes POST and authenticates the
        // client.
        server.createContext("/token", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            long now = System.currentTimeMillis() / 1000;
            String roles = query.getOrDefault("roles", "");
            String claims = "{\"iss\":\"" + issuer + "\",\"sub\":\"" + query.getOrDefault("sub", "user")
                    + "\",\"preferred_username\":\"" + query.getOrDefault("sub", "user") + "\",\"groups\":["
                    + (roles.isEmpty() ? "" : "\"" + String.join("\",\"", roles.split(",")) + "\"")
                    + "],\"iat\":" + now + ",\"exp\":" + (now + Long.parseLong(query.getOrDefault("expires-in", "300"))) + "}";
            String content = base64("{\"alg\":\"RS256\",\"typ\":\"JWT\",\"kid\":\"stub\"}".getBytes(StandardCharsets.UTF_8))
                    + "." + base64(claims.getBytes(StandardCharsets.UTF_8));
            try {
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(keys.getPrivate());
                signature.update(content.getBytes(StandardCharsets.US_ASCII));
                send(exchange, "{\"access_token\":\"" + content + "." + base64(signature.sign())
                        + "\",\"token_type\":\"Bearer\"}");
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String query)
    {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static String base64(BigInteger value)
    {
        byte[] bytes = value.toByteArray();
        int start = bytes.length > 1 && bytes[0] == 0 ? 1 : 0;
        return base64(java.util.Arrays.copyOfRange(bytes, start, bytes.length));
    }

    private static String base64(byte[] bytes)
    {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static void send(HttpExchange exchange, String json) throws IOException
    {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws Exception
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8180;
        start(port);
        System.out.println("OIDC stand-in listening on http://localhost:" + port);
    }
}
