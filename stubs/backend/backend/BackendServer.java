// Stand-in for the app's backend server, which can't be had here: a small working replacement that
// serves every call of service/SendToRetrofitService.java over HTTPS on this machine, with a
// certificate made when it starts. Users, devices, push registrations and sendlets are kept in
// memory; dates travel as "yyyy-MM-dd HH:mm:ss" and booleans as 0/1, as the app sends them.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** The Basic credentials the app sends with every request. */
    public static final String AUTHORIZATION = "Basic "
            + Base64.getEncoder().encodeToString("<api-user>:<api-password>".getBytes(StandardCharsets.UTF_8));
    private static final char[] PASSWORD = "changeit".toCharArray();

    public final HttpsServer server;
    private final Gson gson = new Gson();
    private final AtomicLong ids = new AtomicLong(1);

    /** The answer to GET app/{device_type}. */
    public final JsonObject appVersion = new JsonObject();
    public final List<JsonObject> users = new ArrayList<>();
    public final Map<Long, String> passwords = new LinkedHashMap<>();
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Push registration ids by device id. */
    public final Map<String, String> push = new LinkedHashMap<>();
    public final List<JsonObject> sendlets = new ArrayList<>();
    /** Whether each request is printed as it arrives. */
    public boolean log;
    /** How many requests arrived, by "METHOD path". */
    public final Map<String, Integer> requests = new LinkedHashMap<>();

    /**
     * Makes a key and certificate for localhost in dir (keystore.p12, and truststore.p12 for the app's
     * JVM) and serves on the port (0: any free one).
     */
    public BackendServer(int port, File dir) throws Exception {
        dir.mkdirs();
        File keystore = new File(dir, "keystore.p12");
        keystore.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", keystore.getPath(),
                "-storepass", "changeit").inheritIO().start();
        if (keytool.waitFor() != 0)
            throw new IllegalStateException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (FileInputStream in = new FileInputStream(keystore)) {
            keys.load(in, PASSWORD);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend", keys.getCertificate("backend"));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "truststore.p12"))) {
            trust.store(out, PASSWORD);
        }
        // The JDK's own TLS, also where the app's host has installed another provider first.
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        appVersion.addProperty("version_code", "1");
        appVersion.addProperty("min_supported_version", "1");
        appVersion.addProperty("install_url", "market://details?id=it.sendto.android.client");

        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/v1/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "https://localhost:" + server.getAddress().getPort() + "/api/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) {
        try {
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().substring("/api/v1/".length()).split("/");
            String route = method + " " + path[0] + (path.length > 1 && !path[0].equals("app") ? "/" + path.length : "");
            requests.merge(method + " " + String.join("/", path), 1, Integer::sum);
            if (log)
                System.out.println(method + " " + exchange.getRequestURI().getPath());
            JsonElement body = method.equals("POST") || method.equals("PUT")
                    ? gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class)
                    : null;
            if (!AUTHORIZATION.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply(exchange, 401, null);
                return;
            }
            switch (route) {
                case "GET app":
                    reply(exchange, 200, appVersion);
                    break;
                case "POST users/2":
                    login(exchange, body.getAsJsonObject());
                    break;
                case "POST users":
                    register(exchange, body.getAsJsonObject());
                    break;
                case "GET users/3":
                    JsonArray list = new JsonArray();
                    for (JsonObject device : devices.values())
                        if (device.get("uid").getAsString().equals(path[1]))
                            list.add(device);
                    reply(exchange, 200, list);
                    break;
                case "POST users/3":
                    reply(exchange, 200, registerDevice(Long.valueOf(path[1]), body.getAsJsonObject()));
                    break;
                case "DELETE users/4":
                    devices.remove(path[3]);
                    reply(exchange, 200, new JsonObject());
                    break;
                case "POST push":
                    push.put(body.getAsJsonObject().get("device_id").getAsString(),
                            body.getAsJsonObject().get("push_registration_id").getAsString());
                    reply(exchange, 200, body);
                    break;
                case "DELETE push/2":
                    push.remove(path[1]);
                    reply(exchange, 200, new JsonObject());
                    break;
                case "POST sendlets":
                    reply(exchange, 200, send(body.getAsJsonObject()));
                    break;
                case "GET sendlets/3":
                    JsonArray unread = new JsonArray();
                    for (JsonObject sendlet : sendlets)
                        if (sendlet.get("to_device_id").getAsString().equals(path[2]) && sendlet.get("ack").getAsInt() == 0)
                            unread.add(sendlet);
                    reply(exchange, 200, unread);
                    break;
                case "PUT sendlets":
                    for (JsonElement id : body.getAsJsonArray())
                        for (JsonObject sendlet : sendlets)
                            if (sendlet.get("msg_id").getAsString().equals(id.getAsString()))
                                sendlet.addProperty("ack", 1);
                    reply(exchange, 200, new JsonObject());
                    break;
                default:
                    reply(exchange, 404, null);
            }
        } catch (Exception e) {
            reply(exchange, 500, null);
        }
    }

    /** An e-mail and password, or a Twitter token and verifier (the verifier names the account). */
    private void login(HttpExchange exchange, JsonObject item) {
        if (item.has("oauth_token") && item.has("oauth_verifier")) {
            String email = "twitter:" + item.get("oauth_verifier").getAsString();
            JsonObject user = findUser(email);
            reply(exchange, 200, user != null ? user : addUser("", "", email, null));
            return;
        }
        JsonObject user = item.has("email") ? findUser(item.get("email").getAsString()) : null;
        if (user == null || !item.has("password")
                || !item.get("password").getAsString().equals(passwords.get(user.get("uid").getAsLong())))
            reply(exchange, 401, null);
        else
            reply(exchange, 200, user);
    }

    private void register(HttpExchange exchange, JsonObject item) {
        if (findUser(item.get("email").getAsString()) != null) {
            reply(exchange, 409, null);
            return;
        }
        reply(exchange, 200, addUser(item.get("first_name").getAsString(), item.get("last_name").getAsString(),
                item.get("email").getAsString(), item.get("password").getAsString()));
    }

    public synchronized JsonObject addUser(String firstName, String lastName, String email, String password) {
        JsonObject user = new JsonObject();
        long uid = ids.getAndIncrement();
        user.addProperty("uid", uid);
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        user.addProperty("email", email);
        users.add(user);
        passwords.put(uid, password);
        return user;
    }

    public synchronized JsonObject findUser(String email) {
        for (JsonObject user : users)
            if (user.get("email").getAsString().equals(email))
                return user;
        return null;
    }

    /** A device is known by its user and UDID: registering it again updates it under the same id. */
    public synchronized JsonObject registerDevice(long uid, JsonObject device) {
        for (JsonObject known : devices.values())
            if (known.get("uid").getAsLong() == uid && known.get("UDID").getAsString().equals(device.get("UDID").getAsString()))
                device.addProperty("device_id", known.get("device_id").getAsString());
        if (!device.has("device_id"))
            device.addProperty("device_id", String.valueOf(ids.getAndIncrement()));
        device.addProperty("uid", uid);
        devices.put(device.get("device_id").getAsString(), device);
        return device;
    }

    /** Keeps the sendlet for its device, unacknowledged, with a numeric id and the UTC time. */
    public synchronized JsonObject send(JsonObject sendlet) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        sendlet.addProperty("msg_id", String.valueOf(ids.getAndIncrement()));
        sendlet.addProperty("ack", 0);
        sendlet.addProperty("creation_date", format.format(new Date()));
        sendlets.add(sendlet);
        return sendlet;
    }

    private void reply(HttpExchange exchange, int status, JsonElement body) {
        try {
            byte[] bytes = (body == null ? "" : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts the stand-in on the port given by -Dport (8443) with its certificate in -Ddir
     * (target/backend), and serves until stopped.
     */
    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(Integer.getInteger("port", 8443),
                new File(System.getProperty("dir", "target/backend")));
        backend.log = true;
        System.out.println("Backend stand-in at " + backend.baseUrl());
        Thread.currentThread().join();
    }
}
