// Stand-in for the app's backend: the state, loaded from seed.json into Jackson trees, changed by requests.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * seed.json lists: users, courses, classes, exams, lives, masterLives, orders, news, recommends,
 * conditions, appVersion. Runtime state lives beside them in the same tree: progress
 * (user -> section -> {playTime, finished}), studyHours (user -> class -> day -> seconds) and
 * histories (exam papers). Tokens, captchas and SMS codes are kept in plain maps.
 * Users carry "password" in the seed; the store keeps its MD5 (what the app sends) as "pwdMd5".
 */
public class Store {
    public final ObjectNode root;
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> examTokens = new HashSet<>();
    private final Map<String, Integer> captchaX = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private long seq = 1000;

    public Store(ObjectNode root) {
        this.root = root;
        for (JsonNode u : arr("users")) {
            ObjectNode o = (ObjectNode) u;
            if (o.hasNonNull("password")) o.put("pwdMd5", md5(o.remove("password").asText()));
        }
    }

    /** Reads the file named by system property stub.seed, else stubs/server/seed.json (relative to the working directory). */
    public static Store load() {
        Path p = Path.of(System.getProperty("stub.seed", "stubs/server/seed.json"));
        try {
            return new Store((ObjectNode) StubServer.M.readTree(Files.readString(p, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + p.toAbsolutePath(), e);
        }
    }

    // ---- trees ----

    public synchronized ArrayNode arr(String name) {
        JsonNode n = root.get(name);
        return n instanceof ArrayNode ? (ArrayNode) n : root.putArray(name);
    }

    public synchronized ObjectNode objNode(String name) {
        JsonNode n = root.get(name);
        return n instanceof ObjectNode ? (ObjectNode) n : root.putObject(name);
    }

    /** The objects of a top-level list, as a Java list. */
    public synchronized List<ObjectNode> list(String name) {
        List<ObjectNode> out = new ArrayList<>();
        arr(name).forEach(n -> out.add((ObjectNode) n));
        return out;
    }

    public synchronized ObjectNode find(String list, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonNode n : arr(list)) if (value.equals(n.path(field).asText(null))) return (ObjectNode) n;
        return null;
    }

    public synchronized boolean remove(String list, JsonNode item) {
        ArrayNode a = arr(list);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) == item) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    /** A child object of an object, created when missing. */
    public static ObjectNode child(ObjectNode parent, String name) {
        JsonNode n = parent.get(name);
        return n instanceof ObjectNode ? (ObjectNode) n : parent.putObject(name);
    }

    public static boolean contains(JsonNode array, String value) {
        for (JsonNode n : array) if (n.asText().equals(value)) return true;
        return false;
    }

    // ---- users and tokens ----

    public synchronized ObjectNode user(String bizCode) {
        return find("users", "bizCode", bizCode);
    }

    /** A user by phone, user name or ID card number. */
    public synchronized ObjectNode userByLogin(String login) {
        if (login == null || login.isEmpty()) return null;
        for (ObjectNode u : list("users")) {
            if (login.equals(u.path("phone").asText()) || login.equals(u.path("userName").asText())
                    || login.equalsIgnoreCase(u.path("cardNo").asText())) return u;
        }
        return null;
    }

    public synchronized String issueToken(String userCode) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userCode);
        return t;
    }

    /** The user a live token belongs to, or null. */
    public synchronized ObjectNode tokenUser(String token) {
        String code = token == null ? null : tokens.get(token);
        return code == null ? null : user(code);
    }

    public synchronized void endToken(String token) {
        tokens.remove(token);
    }

    public synchronized void endTokensOf(String userCode) {
        tokens.values().removeIf(userCode::equals);
    }

    public synchronized String issueExamToken() {
        String t = "exam-" + UUID.randomUUID();
        examTokens.add(t);
        return t;
    }

    public synchronized boolean examTokenValid(String t) {
        return examTokens.contains(t);
    }

    // ---- captcha and SMS ----

    public synchronized void putCaptcha(String key, int x) {
        captchaX.put(key, x);
    }

    public synchronized Integer captchaX(String key) {
        return captchaX.get(key);
    }

    /** The right slide position of a pending captcha; taking it ends the captcha (one try each). */
    public synchronized Integer takeCaptcha(String key) {
        return captchaX.remove(key);
    }

    public synchronized void putSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when code is the pending SMS code of phone; a matching code is used up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        String want = smsCodes.get(phone);
        if (want == null || code == null || !want.equals(code.trim())) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---- helpers ----

    /** A fresh id such as "stu-1001" (seed ids carry no "-<number>" after a plain prefix). */
    public synchronized String newId(String prefix) {
        return prefix + "-" + (++seq);
    }

    public static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
