// Stand-in for the app's backend: one request, with its params merged from query, form, JSON and RSA data.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import javax.crypto.Cipher;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * params: query string, then form fields or a plain JSON object body, then the "data" of the app's
 * {"headers":{..},"data":..} envelope (an object, or a Base64 RSA string that is decrypted).
 * body: the parsed JSON body as sent (the exam server's submitAnswers posts an array).
 */
public class Req {
    public final String method;
    public final String path;
    public final ObjectNode params = StubServer.M.createObjectNode();
    /** The envelope's "headers" object (empty when the request had none). */
    public final ObjectNode headers = StubServer.M.createObjectNode();
    public JsonNode body;
    private final HttpExchange ex;

    Req(HttpExchange ex) throws Exception {
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        addForm(ex.getRequestURI().getRawQuery());
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            body = StubServer.M.readTree(text);
            if (body.isObject() && body.has("headers") && body.has("data")) {
                if (body.get("headers").isObject()) headers.setAll((ObjectNode) body.get("headers"));
                JsonNode data = body.get("data");
                if (data.isTextual()) data = StubServer.M.readTree(decrypt(data.asText()));
                if (data.isObject()) params.setAll((ObjectNode) data);
            } else if (body.isObject()) {
                params.setAll((ObjectNode) body);
            }
        } else if (!text.isEmpty()) {
            addForm(text);
        }
    }

    private void addForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            params.put(k, v);
        }
    }

    /** A param as text; "" when missing or null. */
    public String str(String name) {
        JsonNode n = params.get(name);
        return n == null || n.isNull() ? "" : n.isValueNode() ? n.asText() : n.toString();
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public JsonNode node(String name) {
        return params.path(name);
    }

    /** An HTTP header of the request. */
    public String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** The user token: envelope headers, then HTTP headers, then a user_token param. */
    public String token() {
        for (String k : new String[]{"user_token", "userToken"}) {
            if (!headers.path(k).asText("").isEmpty()) return headers.get(k).asText();
        }
        for (String k : new String[]{"user_token", "userToken"}) {
            if (!header(k).isEmpty()) return header(k);
        }
        return str("user_token");
    }

    // ---- RSA: Base64 of 256-byte blocks, each RSA/ECB/PKCS1Padding of up to 245 plaintext bytes ----

    private static PrivateKey key;

    private static synchronized PrivateKey key() throws Exception {
        if (key == null) {
            Path p = Path.of(System.getProperty("stub.key", "stubs/server/rsa_private_key.txt"));
            String b64 = Files.readString(p).replaceAll("-----[A-Z ]+-----|\\s", "");
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
        }
        return key;
    }

    static String decrypt(String base64) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(base64);
        PrivateKey k = key();
        int block = (((RSAPrivateKey) k).getModulus().bitLength() + 7) / 8;
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < all.length; off += block) {
            c.init(Cipher.DECRYPT_MODE, k);
            out.write(c.doFinal(all, off, Math.min(block, all.length - off)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
