// Stand-in for the servers the app talks to, in one HTTPS process on port 443 (127.0.0.1 through stubs/hosts):
// the identity server ids.example (OAuth login page, /mobile/userProfile, /mobile/logout), the app's API host
// api.example (flowers, profile), rec.example (score) and photo.example (avatars).
// Answers are computed from stubs/users.txt and the request; tokens live in memory until logout.
// Run from the project root: java stubs/StubServer.java (needs stubs/stub.p12, made by .ci/run).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    record User(String uid, String login, String password, String name, String fid, String school, int flowers, int points, String inviteCode) {
    }

    static final Map<String, User> users = new HashMap<>();
    static final Map<String, User> tokens = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of("stubs/users.txt"))) {
            String[] f = line.split("\\|");
            if (!line.startsWith("#")) {
                users.put(f[0], new User(f[0], f[1], f[2], f[3], f[4], f[5], Integer.parseInt(f[6]), Integer.parseInt(f[7]), f[8]));
            }
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream("stubs/stub.p12"), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("stub server on 443");
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
        String path = ex.getRequestURI().getPath();
        User user = p.containsKey("token") ? tokens.get(p.get("token")) : null;
        switch (host + path) {
            case "ids.example/oauth" -> send(ex, 200, "text/html", "<form method='post' action='/oauth/login'>"
                    + "<input type='hidden' name='appId' value='" + p.get("appId") + "'><input name='user'>"
                    + "<input name='password' type='password'><button>Sign in</button></form>");
            case "ids.example/oauth/login" -> {
                User u = users.values().stream().filter(x -> x.login.equals(p.get("user")) && x.password.equals(p.get("password"))).findFirst().orElse(null);
                if (u == null) {
                    send(ex, 401, "text/html", "Wrong user or password");
                    return;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, u);
                ex.getResponseHeaders().set("Location", "https://ids.example/oauth/done?token=" + token);
                send(ex, 302, "text/html", "");
            }
            case "ids.example/oauth/done" -> send(ex, 200, "text/html", "Signed in");
            case "ids.example/mobile/userProfile" -> {
                if (user == null) {
                    error(ex, 401, "unknown token");
                } else {
                    json(ex, "{\"uid\":" + q(user.uid) + ",\"name\":" + q(user.name) + ",\"pic\":" + q("https://photo.example/" + user.uid)
                            + ",\"fid\":" + q(user.fid) + ",\"schoolname\":" + q(user.school) + ",\"uname\":" + q(user.login) + "}");
                }
            }
            case "ids.example/mobile/logout" -> {
                if (tokens.remove(p.getOrDefault("token", "")) == null) {
                    error(ex, 401, "unknown token");
                } else {
                    json(ex, "{\"result\":1}");
                }
            }
            case "rec.example/score" -> {
                if (user == null) {
                    error(ex, 401, "unknown token");
                } else {
                    json(ex, "{\"result\":1,\"data\":{\"totalPoints\":" + user.points + ",\"pageUrl\":" + q("https://rec.example/page?uid=" + user.uid) + "}}");
                }
            }
            case "api.example/flowers" -> {
                User target = users.get(p.get("targetUid"));
                if (user == null || target == null) {
                    error(ex, user == null ? 401 : 404, user == null ? "unknown token" : "unknown user");
                } else {
                    json(ex, "{\"result\":1,\"data\":[{\"uid\":" + q(target.uid) + ",\"count\":{\"total\":" + target.flowers + "}}]}");
                }
            }
            case "api.example/profile" -> {
                if (user == null) {
                    error(ex, 401, "unknown token");
                } else {
                    json(ex, "{\"result\":1,\"data\":{\"name\":" + q(user.name) + ",\"inviteCode\":" + q(user.inviteCode) + "}}");
                }
            }
            default -> {
                User owner = host.equals("photo.example") ? users.get(path.substring(1)) : null;
                if (owner == null) {
                    error(ex, 404, "not found");
                    return;
                }
                int size = Integer.parseInt(p.getOrDefault("size", "256"));
                BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
                var g = image.createGraphics();
                g.setColor(new Color(owner.uid.hashCode() & 0xFFFFFF));
                g.fillRect(0, 0, size, size);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
            }
        }
    }

    static Map<String, String> params(String s) {
        Map<String, String> map = new HashMap<>();
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void error(HttpExchange ex, int status, String message) throws IOException {
        send(ex, status, "application/json", "{\"result\":0,\"errorMsg\":" + q(message) + "}");
    }

    static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json", body);
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
