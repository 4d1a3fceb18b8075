/*
 * Stand-in for the app's web API (com.talnevik.charya.data.api.BhajanApi) and for the files that
 * its host serves (songs, social images, profile pictures).
 *
 * Run with:  java stubs/server/BhajanApiServer.java <port> <dataDir>
 * It listens on 127.0.0.1:<port> and serves everything under "/", so MyData.baseUrl() is
 * http://127.0.0.1:<port>/ . Layout of <dataDir> (created as needed):
 *   users.json                  registered users (a JSON array of User objects, keys as in User)
 *   songs/<title>.mp3           songs; MyData.myUrl() = http://127.0.0.1:<port>/songs/
 *   images/Festivals|Normal|Paper|Quotes/<file>
 *                               social images; MyData.socialImagePath() = images/
 *                               (cat_id 1 Festivals, 2 Normal, 3 Paper, any other id Quotes,
 *                               as the app's adapters build the image URLs)
 *   profile/<file>              profile pictures; MyData.profilePath() = profile/
 *   uploads/<user_id>/<file>    files sent to user_file_upload.php, listed in uploads.json
 * POST login.php, forgot_password.php, fetch_imgs.php (form-urlencoded) and register.php,
 * update_profile.php, user_file_upload.php (multipart/form-data) answer JSON in the shapes of
 * ApiResponse, SocialImageResponse and FileUploadResponse. GET serves any file under <dataDir>
 * except the two JSON files.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class BhajanApiServer {

    /** Images per fetch_imgs.php page; the app's pager asks for 18 at a time. */
    static final int PAGE_SIZE = 18;
    static final String[] IMAGE_FOLDERS = {"Festivals", "Normal", "Paper", "Quotes"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Path dataDir;
    final Path usersFile;
    final Path uploadsFile;
    final Object lock = new Object();

    BhajanApiServer(Path dataDir) {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        this.usersFile = this.dataDir.resolve("users.json");
        this.uploadsFile = this.dataDir.resolve("uploads.json");
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java BhajanApiServer.java <port> <dataDir>");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        BhajanApiServer api = new BhajanApiServer(Paths.get(args[1]));
        Files.createDirectories(api.dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("BhajanApiServer on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + api.dataDir);
    }

    void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status;
        try {
            if (method.equals("POST")) {
                Map<String, Part> form = readForm(exchange);
                Map<String, Object> answer;
                switch (path) {
                    case "/login.php": answer = login(form); break;
                    case "/forgot_password.php": answer = forgotPassword(form); break;
                    case "/fetch_imgs.php": answer = fetchImages(form); break;
                    case "/register.php": answer = register(form); break;
                    case "/update_profile.php": answer = updateProfile(form); break;
                    case "/user_file_upload.php": answer = uploadFile(form); break;
                    default: answer = null;
                }
                status = answer == null ? 404 : 200;
                sendJson(exchange, status, answer == null ? reply(true, "Unknown endpoint " + path) : answer);
            } else if (method.equals("GET")) {
                status = sendFile(exchange, path);
            } else {
                status = 405;
                exchange.sendResponseHeaders(status, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            sendJson(exchange, status, reply(true, "Server error: " + e));
        } finally {
            exchange.close();
        }
        System.out.println(method + " " + path + " -> " + status);
    }

    // ---- endpoints ----

    Map<String, Object> login(Map<String, Part> form) throws IOException {
        String email = text(form, "email");
        String password = text(form, "password");
        synchronized (lock) {
            Map<String, Object> user = findByEmail(readUsers(), email);
            if (user == null || !password.equals(user.get("password"))) {
                return reply(true, "Invalid email or password");
            }
            Map<String, Object> answer = reply(false, "Login successful");
            answer.put("user", user);
            return answer;
        }
    }

    Map<String, Object> forgotPassword(Map<String, Part> form) throws IOException {
        String email = text(form, "email");
        synchronized (lock) {
            if (findByEmail(readUsers(), email) == null) {
                return reply(true, "No account is registered with " + email);
            }
            return reply(false, "Password reset requested for " + email);
        }
    }

    Map<String, Object> fetchImages(Map<String, Part> form) throws IOException {
        // Missing fields take the defaults that BhajanApi declares.
        int catId = number(form, "cat_id", 4);
        int pageNo = number(form, "page_no", 1);
        int offset = Math.max(0, number(form, "offset", 1));
        int folder = catId >= 1 && catId <= 3 ? catId : 4;
        Path dir = dataDir.resolve("images").resolve(IMAGE_FOLDERS[folder - 1]);
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.list(dir)) {
                names = files.filter(Files::isRegularFile).map(p -> p.getFileName().toString())
                        .sorted().collect(Collectors.toList());
            }
        }
        List<Object> result = new ArrayList<>();
        for (int i = offset; i < names.size() && i < offset + PAGE_SIZE; i++) {
            Map<String, Object> image = new LinkedHashMap<>();
            // Ids are unique across folders: folder number times 100000 plus the position.
            image.put("id", folder * 100000 + i + 1);
            image.put("cat_id", folder);
            image.put("name", names.get(i));
            image.put("desc", names.get(i));
            result.add(image);
        }
        Map<String, Object> answer = reply(false, result.isEmpty()
                ? "No more images"
                : result.size() + " of " + names.size() + " images in " + IMAGE_FOLDERS[folder - 1] + ", page " + pageNo);
        answer.put("result", result);
        return answer;
    }

    Map<String, Object> register(Map<String, Part> form) throws IOException {
        String name = text(form, "name");
        String email = text(form, "email");
        String password = text(form, "password");
        if (email.isEmpty() || password.isEmpty()) {
            return reply(true, "Email and password are required");
        }
        synchronized (lock) {
            List<Object> users = readUsers();
            if (findByEmail(users, email) != null) {
                return reply(true, "Email " + email + " is already registered");
            }
            long id = 1;
            for (Object o : users) {
                id = Math.max(id, ((Number) ((Map<?, ?>) o).get("id")).longValue() + 1);
            }
            String now = LocalDateTime.now().format(TIME);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", id);
            user.put("name", name);
            user.put("email", email);
            user.put("password", password);
            user.put("is_enabled", true);
            user.put("is_premium", false);
            user.put("creation", now);
            user.put("updated", now);
            user.put("token", text(form, "token"));
            user.put("profile", saveProfile(form.get("profile"), id));
            users.add(user);
            writeJson(usersFile, users);
            Map<String, Object> answer = reply(false, "Registered successfully");
            answer.put("user", user);
            return answer;
        }
    }

    Map<String, Object> updateProfile(Map<String, Part> form) throws IOException {
        long id = number(form, "user_id", 0);
        String imgUpdated = text(form, "is_img_updated");
        synchronized (lock) {
            List<Object> users = readUsers();
            Map<String, Object> user = findById(users, id);
            if (user == null) {
                return reply(true, "No user with id " + id);
            }
            String email = text(form, "email");
            Map<String, Object> owner = findByEmail(users, email);
            if (owner != null && owner != user) {
                return reply(true, "Email " + email + " is already registered");
            }
            if (imgUpdated.equals("yes")) {
                Part profile = form.get("profile");
                if (profile == null || profile.fileName == null) {
                    return reply(true, "is_img_updated is yes but no profile file was sent");
                }
                user.put("profile", saveProfile(profile, id));
            } else if (!imgUpdated.equals("no")) {
                return reply(true, "is_img_updated must be yes or no");
            }
            for (String key : new String[] {"name", "email", "password"}) {
                if (form.containsKey(key)) {
                    user.put(key, text(form, key));
                }
            }
            user.put("updated", LocalDateTime.now().format(TIME));
            writeJson(usersFile, users);
            Map<String, Object> answer = reply(false, "Profile updated");
            answer.put("user", user);
            return answer;
        }
    }

    Map<String, Object> uploadFile(Map<String, Part> form) throws IOException {
        long userId = number(form, "user_id", 0);
        Part file = form.get("uploaded_file");
        if (file == null || file.fileName == null) {
            return reply(true, "uploaded_file is missing");
        }
        synchronized (lock) {
            if (findById(readUsers(), userId) == null) {
                return reply(true, "No user with id " + userId);
            }
            List<Object> uploads = Files.exists(uploadsFile) ? asList(readJson(uploadsFile)) : new ArrayList<>();
            String fileName = text(form, "file_name").isEmpty() ? file.fileName : text(form, "file_name");
            Path stored = dataDir.resolve("uploads").resolve(String.valueOf(userId))
                    .resolve((uploads.size() + 1) + "_" + baseName(fileName));
            Files.createDirectories(stored.getParent());
            Files.write(stored, file.data);
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("user_id", userId);
            upload.put("file_name", fileName);
            upload.put("file_desc", text(form, "file_desc"));
            upload.put("file_type", text(form, "file_type"));
            upload.put("path", dataDir.relativize(stored).toString().replace('\\', '/'));
            upload.put("size", file.data.length);
            upload.put("time", LocalDateTime.now().format(TIME));
            uploads.add(upload);
            writeJson(uploadsFile, uploads);
            return reply(false, "File " + fileName + " uploaded");
        }
    }

    // ---- users and files ----

    List<Object> readUsers() throws IOException {
        return Files.exists(usersFile) ? asList(readJson(usersFile)) : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> findByEmail(List<Object> users, String email) {
        for (Object o : users) {
            Map<String, Object> user = (Map<String, Object>) o;
            if (email.equalsIgnoreCase(String.valueOf(user.get("email")))) {
                return user;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> findById(List<Object> users, long id) {
        for (Object o : users) {
            Map<String, Object> user = (Map<String, Object>) o;
            if (((Number) user.get("id")).longValue() == id) {
                return user;
            }
        }
        return null;
    }

    /** Stores a profile picture as profile/<id>_<file name>; returns that name, or null without a file. */
    String saveProfile(Part profile, long id) throws IOException {
        if (profile == null || profile.fileName == null) {
            return null;
        }
        String name = id + "_" + baseName(profile.fileName);
        Path dir = dataDir.resolve("profile");
        Files.createDirectories(dir);
        Files.write(dir.resolve(name), profile.data);
        return name;
    }

    static String baseName(String fileName) {
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        return name.isEmpty() || name.equals("..") ? "file" : name;
    }

    int sendFile(HttpExchange exchange, String path) throws IOException {
        Path file = dataDir.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(dataDir) || file.equals(usersFile) || file.equals(uploadsFile)
                || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return 404;
        }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
        return 200;
    }

    static Map<String, Object> reply(boolean error, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", error);
        answer.put("message", message);
        return answer;
    }

    static void sendJson(HttpExchange exchange, int status, Object value) throws IOException {
        byte[] body = toJson(value).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- forms ----

    /** One form field: its text bytes, or a file's bytes with the file name it was sent under. */
    static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    static String text(Map<String, Part> form, String name) {
        Part part = form.get(name);
        return part == null ? "" : new String(part.data, StandardCharsets.UTF_8);
    }

    static int number(Map<String, Part> form, String name, int fallback) {
        String value = text(form, name);
        try {
            return value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, Part> readForm(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, Part> form = new LinkedHashMap<>();
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            parseMultipart(body, headerParameter(type, "boundary"), form);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                form.put(key, new Part(null, value.getBytes(StandardCharsets.UTF_8)));
            }
        }
        return form;
    }

    /** Reads a parameter such as boundary=... or name="..." out of a header value. */
    static String headerParameter(String header, String name) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String value = piece.substring(name.length() + 1);
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, Part> form) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] separator = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            // "--" after a delimiter closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) {
                return;
            }
            int end = indexOf(body, separator, headersEnd + 4);
            if (end < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = null;
            String fileName = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    name = headerParameter(line.substring(line.indexOf(':') + 1), "name");
                    fileName = headerParameter(line.substring(line.indexOf(':') + 1), "filename");
                }
            }
            if (name != null) {
                byte[] data = new byte[end - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, data, 0, data.length);
                form.put(name, new Part(fileName, data));
            }
            at = end + 2;
        }
    }

    static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- JSON ----

    @SuppressWarnings("unchecked")
    static List<Object> asList(Object value) {
        if (!(value instanceof List)) {
            throw new IllegalStateException("expected a JSON array");
        }
        return (List<Object>) value;
    }

    static Object readJson(Path file) throws IOException {
        return new JsonReader(Files.readString(file, StandardCharsets.UTF_8)).readDocument();
    }

    /** Writes through a temporary file so a reader never sees half a file. */
    static void writeJson(Path file, Object value) throws IOException {
        Path temporary = file.resolveSibling(file.getFileName() + ".tmp");
        Files.writeString(temporary, toJson(value) + "\n", StandardCharsets.UTF_8);
        Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        writeValue(out, value);
        return out.toString();
    }

    static void writeValue(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof String) {
            String s = (String) value;
            out.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': out.append("\\\""); break;
                    case '\\': out.append("\\\\"); break;
                    case '\n': out.append("\\n"); break;
                    case '\r': out.append("\\r"); break;
                    case '\t': out.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            out.append(String.format("\\u%04x", (int) c));
                        } else {
                            out.append(c);
                        }
                }
            }
            out.append('"');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                writeValue(out, String.valueOf(entry.getKey()));
                out.append(':');
                writeValue(out, entry.getValue());
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                writeValue(out, item);
            }
            out.append(']');
        } else {
            throw new IllegalArgumentException("cannot write " + value.getClass());
        }
    }

    /** Reads JSON into LinkedHashMap, ArrayList, String, Long, Double, Boolean and null. */
    static final class JsonReader {
        final String text;
        int at;

        JsonReader(String text) {
            this.text = text;
        }

        Object readDocument() {
            Object value = readValue();
            skipSpace();
            if (at != text.length()) {
                throw error("trailing text");
            }
            return value;
        }

        Object readValue() {
            skipSpace();
            if (at >= text.length()) {
                throw error("unexpected end");
            }
            char c = text.charAt(at);
            if (c == '{') {
                at++;
                Map<String, Object> map = new LinkedHashMap<>();
                skipSpace();
                if (peek() == '}') {
                    at++;
                    return map;
                }
                while (true) {
                    skipSpace();
                    String key = readString();
                    skipSpace();
                    expect(':');
                    map.put(key, readValue());
                    skipSpace();
                    if (peek() == ',') {
                        at++;
                    } else {
                        expect('}');
                        return map;
                    }
                }
            } else if (c == '[') {
                at++;
                List<Object> list = new ArrayList<>();
                skipSpace();
                if (peek() == ']') {
                    at++;
                    return list;
                }
                while (true) {
                    list.add(readValue());
                    skipSpace();
                    if (peek() == ',') {
                        at++;
                    } else {
                        expect(']');
                        return list;
                    }
                }
            } else if (c == '"') {
                return readString();
            } else if (text.startsWith("true", at)) {
                at += 4;
                return Boolean.TRUE;
            } else if (text.startsWith("false", at)) {
                at += 5;
                return Boolean.FALSE;
            } else if (text.startsWith("null", at)) {
                at += 4;
                return null;
            } else {
                int start = at;
                while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
                    at++;
                }
                String number = text.substring(start, at);
                if (number.isEmpty()) {
                    throw error("unexpected character");
                }
                if (number.contains(".") || number.contains("e") || number.contains("E")) {
                    return Double.parseDouble(number);
                }
                return Long.parseLong(number);
            }
        }

        String readString() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                if (at >= text.length()) {
                    throw error("unterminated string");
                }
                char c = text.charAt(at++);
                if (c == '"') {
                    return out.toString();
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char e = text.charAt(at++);
                switch (e) {
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'n': out.append('\n'); break;
                    case 'r': out.append('\r'); break;
                    case 't': out.append('\t'); break;
                    case 'u':
                        out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                        at += 4;
                        break;
                    default: out.append(e);
                }
            }
        }

        char peek() {
            return at < text.length() ? text.charAt(at) : '\0';
        }

        void expect(char c) {
            if (peek() != c) {
                throw error("expected '" + c + "'");
            }
            at++;
        }

        void skipSpace() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }

        IllegalStateException error(String what) {
            return new IllegalStateException("JSON: " + what + " at " + at);
        }
    }
}
