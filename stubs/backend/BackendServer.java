// Stand-in for the app's REST backend, which is not available: a small HTTP server that answers
// every path of com.evdelin.app.api.DwellerApi and keeps everything (owners, properties, tenants,
// payments, uploaded files) in memory. Password-reset mails are appended to a readable outbox file.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());
    private static final Map<String, HttpServer> STARTED = new HashMap<>();

    /** Items by "_id", each linked to its parent (owner, property or tenant) by parentKey. */
    private record Table(String what, String parentKey, String listKey, Map<String, JsonObject> items) {
        Table(String what, String parentKey, String listKey) {
            this(what, parentKey, listKey, new LinkedHashMap<>());
        }
    }

    // The in-memory store; every access is synchronized on STORE.
    private static final Object STORE = new Object();
    private static final Map<String, JsonObject> owners = new LinkedHashMap<>(); // by id
    private static final Map<String, String> resetCodes = new HashMap<>(); // the last code mailed, by username
    private static final Table properties = new Table("Property", "ownerid", "properties");
    private static final Table currentTenants = new Table("Tenant", "propertyid", "tenants");
    private static final Table pastTenants = new Table("Tenant", "propertyid", "tenants");
    private static final Table payments = new Table("Payment", "tenantid", "payments");
    private static final Map<String, StoredFile> files = new HashMap<>();

    private record StoredFile(String name, byte[] bytes) { }

    /** A refusal: answered as HTTP 500 with {"error": message}. */
    private static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String message) {
            super(message);
        }
    }

    public static void main(String[] args) throws Exception {
        String baseUrl = args.length > 0 ? args[0] : null;
        if (baseUrl == null) {
            Properties registry = new Properties();
            try (InputStream in = new FileInputStream("src/main/assets/appregistry.properties")) {
                registry.load(in);
            }
            baseUrl = registry.getProperty("BASE_URL");
            if (baseUrl == null) {
                throw new IllegalStateException("No BASE_URL in src/main/assets/appregistry.properties");
            }
        }
        ensureStarted(baseUrl);
        System.out.println("Backend stand-in listening at " + baseUrl);
        System.out.println("Outbox: " + outbox().toAbsolutePath());
        Thread.currentThread().join();
    }

    public static synchronized void ensureStarted(String baseUrl) {
        URI uri = URI.create(baseUrl.trim());
        String host = uri.getHost() == null ? "localhost" : uri.getHost();
        int port = uri.getPort() == -1 ? 80 : uri.getPort();
        String prefix = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        if (!prefix.endsWith("/")) {
            prefix += "/";
        }
        String key = host + ":" + port + prefix;
        if (STARTED.containsKey(key)) {
            return;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(bindAddress(host), port), 0);
            final String base = prefix;
            server.createContext(prefix, exchange -> handle(exchange, base));
            server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            // Started from a daemon thread, the server's dispatcher thread is a daemon too, so it
            // does not keep a test JVM alive; main() keeps running by joining itself.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            STARTED.put(key, server);
        } catch (BindException e) {
            // The port is taken: assume a server of ours (e.g. from another class loader) runs there.
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Cannot start backend stand-in at " + baseUrl, e);
        }
    }

    /** Binds the URL's host when it is this machine's, else every interface (e.g. 10.0.2.2). */
    private static InetAddress bindAddress(String host) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        if (address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null) {
            return address;
        }
        return null;
    }

    private static Path outbox() {
        return Paths.get(System.getProperty("backend.outbox", "target/backend/outbox.txt"));
    }

    // ---- request handling ----

    private static void handle(HttpExchange exchange, String base) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getRawPath().substring(base.length());
            String method = exchange.getRequestMethod();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            try {
                if (method.equals("GET") && path.startsWith("files/")) {
                    serveFile(exchange, path);
                    return;
                }
                JsonElement answer;
                synchronized (STORE) {
                    answer = route(method + " " + path, query, body, exchange, base);
                }
                if (answer == null) {
                    send(exchange, 404, error("Not found: " + method + " /" + path));
                } else {
                    send(exchange, 200, answer);
                }
            } catch (Refused e) {
                send(exchange, 500, error(e.getMessage()));
            } catch (RuntimeException e) {
                send(exchange, 500, error("Invalid request: " + e.getMessage()));
            }
        }
    }

    private static JsonElement route(String call, Map<String, String> q, byte[] body,
                                     HttpExchange exchange, String base) {
        switch (call) {
            case "POST signup/": return signup(json(body));
            case "POST signin/": return signin(json(body));
            case "POST mailer/": return mail(need(q, "username"));
            case "POST reset-password/": return resetPassword(need(q, "username"), json(body));
            case "GET property/": return list(properties, need(q, "ownerid"));
            case "POST property/": return add(properties, need(q, "ownerid"), json(body));
            case "POST property/update/": return replace(properties, need(q, "propertyid"), json(body));
            case "GET tenant/current/": return list(currentTenants, need(q, "propertyid"));
            case "POST tenant/current/": return add(currentTenants, need(q, "propertyid"), json(body));
            case "POST tenant/current/update/":
                return replace(currentTenants, need(q, "tenantid"), json(body));
            case "POST tenant/past/": {
                String tenantId = need(q, "tenantid");
                JsonObject tenant = currentTenants.items().remove(tenantId);
                if (tenant == null) {
                    throw new Refused("Tenant not found");
                }
                pastTenants.items().put(tenantId, tenant);
                return new JsonObject();
            }
            case "GET tenant/past/": return list(pastTenants, need(q, "propertyid"));
            case "GET payment/": return list(payments, need(q, "tenantid"));
            case "POST payment/": return add(payments, need(q, "tenantid"), json(body));
            case "POST payment/update": return replace(payments, need(q, "paymentid"), json(body));
            case "POST upload/": return upload(exchange, body, base);
            default: return null;
        }
    }

    // ---- owners ----

    private static JsonObject signup(JsonObject owner) {
        String username = text(owner, "username");
        if (username.isEmpty() || text(owner, "password").isEmpty()) {
            throw new Refused("Username and password are required");
        }
        if (findOwner(username) != null) {
            throw new Refused("Username already exists");
        }
        JsonObject stored = owner.deepCopy();
        String id = newId();
        stored.addProperty("id", id);
        stored.addProperty("verified", false);
        stored.addProperty("new", true);
        owners.put(id, stored);
        JsonObject answer = ownerResponse(stored);
        stored.addProperty("new", false); // only the signup answer marks the owner as new
        return answer;
    }

    private static JsonObject signin(JsonObject credentials) {
        JsonObject owner = findOwner(text(credentials, "username"));
        if (owner == null || !text(owner, "password").equals(text(credentials, "password"))) {
            throw new Refused("Invalid username or password");
        }
        return ownerResponse(owner);
    }

    private static JsonObject mail(String username) {
        if (findOwner(username) == null) {
            throw new Refused("No account found for username " + username);
        }
        String resetCode = String.valueOf(RANDOM.nextInt(900000) + 100000);
        resetCodes.put(username, resetCode);
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String mail = "[" + time + "] To: " + username + " | Subject: Password reset | Your reset code is "
                + resetCode + System.lineSeparator();
        try {
            Path outbox = outbox().toAbsolutePath();
            Files.createDirectories(outbox.getParent());
            Files.write(outbox, mail.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new Refused("Could not send the mail: " + e.getMessage());
        }
        return new JsonObject();
    }

    private static JsonObject resetPassword(String username, JsonObject body) {
        JsonObject owner = findOwner(username);
        if (owner == null) {
            throw new Refused("No account found for username " + username);
        }
        if (!text(body, "resetcode").equals(resetCodes.get(username))) {
            throw new Refused("Invalid reset code");
        }
        String password = text(body, "password");
        if (password.isEmpty()) {
            throw new Refused("A new password is required");
        }
        owner.addProperty("password", password);
        resetCodes.remove(username); // a code resets once
        return new JsonObject();
    }

    private static JsonObject findOwner(String username) {
        for (JsonObject owner : owners.values()) {
            if (text(owner, "username").equals(username)) {
                return owner;
            }
        }
        return null;
    }

    private static JsonObject ownerResponse(JsonObject owner) {
        JsonObject shown = owner.deepCopy();
        shown.remove("password");
        JsonObject answer = new JsonObject();
        answer.addProperty("token", hex(16));
        answer.add("owner", shown);
        return answer;
    }

    // ---- properties, tenants, payments ----

    /** Stores the item under a new _id, linked to parentId; answers the parent's whole list. */
    private static JsonObject add(Table table, String parentId, JsonObject item) {
        String id = newId();
        item.addProperty("_id", id);
        item.addProperty(table.parentKey(), parentId);
        table.items().put(id, item);
        return list(table, parentId);
    }

    /** Replaces the item's fields by the body's, keeping its _id and its parent link. */
    private static JsonObject replace(Table table, String id, JsonObject item) {
        JsonObject old = table.items().get(id);
        if (old == null) {
            throw new Refused(table.what() + " not found");
        }
        item.addProperty("_id", id);
        item.add(table.parentKey(), old.get(table.parentKey()));
        table.items().put(id, item);
        return list(table, text(old, table.parentKey()));
    }

    /** The answer {parentKey: parentId, listKey: [the items linked to parentId]}. */
    private static JsonObject list(Table table, String parentId) {
        JsonArray items = new JsonArray();
        for (JsonObject item : table.items().values()) {
            if (text(item, table.parentKey()).equals(parentId)) {
                items.add(item.deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty(table.parentKey(), parentId);
        answer.add(table.listKey(), items);
        return answer;
    }

    // ---- uploads ----

    private static JsonObject upload(HttpExchange exchange, byte[] body, String base) {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = headerParam(contentType, "boundary");
        if (!contentType.toLowerCase().startsWith("multipart/form-data") || boundary == null) {
            throw new Refused("Expected a multipart/form-data upload");
        }
        String imageType = null;
        StoredFile file = null;
        for (byte[] part : splitParts(body, boundary)) {
            int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (split < 0) {
                continue;
            }
            String headers = new String(part, 0, split, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(part, split + 4, part.length);
            String disposition = Arrays.stream(headers.split("\r\n"))
                    .filter(line -> line.toLowerCase().startsWith("content-disposition:"))
                    .findFirst().orElse("");
            String filename = headerParam(disposition, "filename");
            if (filename != null && file == null) {
                filename = filename.substring(filename.replace('\\', '/').lastIndexOf('/') + 1);
                file = new StoredFile(filename.isEmpty() ? "file" : filename, content);
            } else if ("imageType".equals(headerParam(disposition, "name"))) {
                imageType = new String(content, StandardCharsets.UTF_8);
            }
        }
        if (file == null) {
            throw new Refused("No file was uploaded");
        }
        if (imageType == null || imageType.isBlank()) {
            throw new Refused("The image type is missing");
        }
        String id = newId();
        files.put(id, file);
        String host = exchange.getRequestHeaders().getFirst("Host"); // the URL the client used
        if (host == null) {
            host = "localhost:" + exchange.getLocalAddress().getPort();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("imageUrl", "http://" + host + base + "files/" + id + "/"
                + URLEncoder.encode(file.name(), StandardCharsets.UTF_8).replace("+", "%20"));
        return answer;
    }

    /** The parts' bytes (headers, blank line, content) between the boundary delimiters. */
    private static List<byte[]> splitParts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[]> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0) {
                break;
            }
            parts.add(Arrays.copyOfRange(body, start, next));
            at = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A parameter of a header value such as {@code form-data; name="x"; filename="y"}. */
    private static String headerParam(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = p.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static void serveFile(HttpExchange exchange, String path) throws IOException {
        String[] pieces = path.split("/");
        StoredFile file;
        synchronized (STORE) {
            file = pieces.length >= 2 ? files.get(pieces[1]) : null;
        }
        if (file == null) {
            send(exchange, 404, error("File not found"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.name());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, file.bytes().length == 0 ? -1 : file.bytes().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file.bytes());
        }
    }

    // ---- helpers ----

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            throw new Refused("A JSON request body is required");
        }
        JsonElement element;
        try {
            element = GSON.fromJson(text, JsonElement.class);
        } catch (JsonParseException e) {
            throw new Refused("The request body is not valid JSON");
        }
        if (element == null || !element.isJsonObject()) {
            throw new Refused("The request body must be a JSON object");
        }
        return element.getAsJsonObject();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String need(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refused("Missing query parameter: " + name);
        }
        return value;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JsonObject error(String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("error", reason);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String newId() {
        return Long.toHexString(NEXT_ID.incrementAndGet()) + hex(4);
    }

    private static String hex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder out = new StringBuilder();
        for (byte b : random) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
