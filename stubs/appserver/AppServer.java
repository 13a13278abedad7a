package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, which is not to be had here: genAuthCode.do, forgotPassword.do,
 * login.do and register.do under /app/, with users and auth codes in memory. An auth code is
 * "texted" by printing it (an SMS stand-in). Answers are the JSON that Util.ResponseUtils parses;
 * an error carries no "result" key.
 * Start: java -cp target/classes appserver.AppServer [port]
 */
public class AppServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, String> authCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    private final Map<String, Integer> userIds = new ConcurrentHashMap<String, Integer>();
    private final SecureRandom random = new SecureRandom();

    private AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new AppServer(port);
        System.out.println("app server on http://127.0.0.1:" + port + "/app/");
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last texted to this number, or null. */
    public String authCodeFor(String mobile) {
        return authCodes.get(mobile);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring("/app/".length());
        String answer = answer(action, readForm(exchange.getRequestBody()));
        int status = answer == null ? 404 : 200;
        byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized String answer(String action, Map<String, String> form) {
        if (action.equals("genAuthCode.do")) {
            String mobile = value(form, "userName");
            if (!mobile.matches("\\d{11}")) {
                return error("手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            authCodes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": 验证码 " + code);
            return ok(null);
        } else if (action.equals("forgotPassword.do")) {
            String mobile = value(form, "mobile");
            if (!passwords.containsKey(mobile)) {
                return error("该手机号未注册");
            }
            if (!takeAuthCode(mobile, value(form, "authcode"))) {
                return error("验证码错误");
            }
            passwords.put(mobile, value(form, "password"));
            return ok(null);
        } else if (action.equals("login.do")) {
            String mobile = value(form, "userName");
            if (!value(form, "password").equals(passwords.get(mobile))) {
                return error("用户名或密码错误");
            }
            return ok(user(mobile));
        } else if (action.equals("register.do")) {
            String mobile = value(form, "mobile");
            if (passwords.containsKey(mobile)) {
                return error("该手机号已注册");
            }
            if (!takeAuthCode(mobile, value(form, "authcode"))) {
                return error("验证码错误");
            }
            userIds.put(mobile, userIds.size() + 1);
            passwords.put(mobile, value(form, "password"));
            return ok(user(mobile));
        }
        return null;
    }

    private boolean takeAuthCode(String mobile, String code) {
        return !code.isEmpty() && authCodes.remove(mobile, code);
    }

    private String user(String mobile) {
        return "{\"id\":" + userIds.get(mobile) + ",\"userName\":\"" + mobile + "\"}";
    }

    private static String ok(String result) {
        return "{\"errorCode\":\"0\",\"errorMessage\":\"ok\""
                + (result == null ? "" : ",\"result\":" + result) + "}";
    }

    /** The message holds no quote, comma or colon, which the app's parser splits on. */
    private static String error(String message) {
        return "{\"errorCode\":\"1\",\"errorMessage\":\"" + message + "\"}";
    }

    private static String value(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
