// Stand-in server written for this project: one local HTTP proxy (127.0.0.1 only) that answers for
// the remote hosts the app names, computing each answer from the request: the sticker server
// (files under a folder), the transliteration host www.google.com/inputtools (a Latin->Gujarati
// letter table, for the Gujarati input tool only, over https: plain http is moved there) and the
// translate API translate.yandex.net (a small glossary; unknown words kept). https requests reach it
// through CONNECT and meet a certificate made for this run, which this JVM alone trusts.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {
    private static final String[][] CONSONANTS = {
            {"kh", "ખ"}, {"gh", "ઘ"}, {"ch", "ચ"}, {"th", "થ"}, {"dh", "ધ"}, {"ph", "ફ"}, {"bh", "ભ"}, {"sh", "શ"},
            {"k", "ક"}, {"g", "ગ"}, {"j", "જ"}, {"t", "ત"}, {"d", "દ"}, {"n", "ન"}, {"p", "પ"}, {"b", "બ"},
            {"m", "મ"}, {"y", "ય"}, {"r", "ર"}, {"l", "લ"}, {"v", "વ"}, {"s", "સ"}, {"h", "હ"}};
    /** Latin vowel, independent letter, sign after a consonant ("a" is the consonant's own vowel). */
    private static final String[][] VOWELS = {
            {"aa", "આ", "ા"}, {"ai", "ઐ", "ૈ"}, {"au", "ઔ", "ૌ"}, {"ee", "ઈ", "ી"}, {"oo", "ઊ", "ૂ"},
            {"a", "અ", ""}, {"i", "ઇ", "િ"}, {"u", "ઉ", "ુ"}, {"e", "એ", "ે"}, {"o", "ઓ", "ો"}};
    private static final String VIRAMA = "\u0acd";
    private static final String[][] GLOSSARY = {
            {"good morning", "સુપ્રભાત"}, {"thank you", "આભાર"}, {"hello", "નમસ્તે"}, {"friend", "મિત્ર"},
            {"water", "પાણી"}, {"good", "સારું"}, {"morning", "સવાર"}, {"keyboard", "કીબોર્ડ"},
            {"house", "ઘર"}, {"book", "પુસ્તક"}, {"mother", "માતા"}, {"yes", "હા"}};

    private static SSLContext tls;
    private final File stickerRoot;
    private HttpServer server;
    private HttpsServer secure;
    private ServerSocket tunnel;

    public StandInServer(File stickerRoot) {
        this.stickerRoot = stickerRoot;
    }

    /** Starts listening on 127.0.0.1 at free ports and returns the plain-http proxy's port. */
    public int start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> handle(ex, false));
        server.start();
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        secure.createContext("/", ex -> handle(ex, true));
        secure.start();
        tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::tunnel, "stand-in CONNECT");
        accept.setDaemon(true);
        accept.start();
        return server.getAddress().getPort();
    }

    /**
     * Points this JVM's http and https traffic at the server (start() first) and has it trust the
     * server's certificate. It stays pointed there after stop(), so the remote hosts are then
     * unreachable and nothing leaves this machine.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            secure.stop(0);
            try {
                tunnel.close();
            } catch (IOException ignored) {
            }
        }
        server = null;
    }

    /** A key and certificate for the https hosts, made once per JVM with the JDK's keytool. */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            File store = File.createTempFile("standin", ".p12");
            store.delete();
            store.deleteOnExit();
            char[] pass = "standin".toCharArray();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=www.google.com", "-ext", "SAN=dns:www.google.com",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", "standin", "-keypass", "standin").inheritIO().start();
            if (keytool.waitFor() != 0)
                throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, pass);
            }
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("standin", keys.getCertificate("standin"));
            // whichever TLS provider the host has put first (Robolectric puts Conscrypt there)
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, pass);
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(trusted);
            tls = SSLContext.getInstance("TLS");
            tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        }
        return tls;
    }

    /** CONNECT host:443 -> 200, then the bytes go both ways between the client and the https server. */
    private void tunnel() {
        ServerSocket listening = tunnel;
        while (!listening.isClosed()) {
            try {
                Socket client = listening.accept();
                InputStream in = client.getInputStream();
                StringBuilder head = new StringBuilder();
                while (!head.toString().endsWith("\r\n\r\n")) {
                    int b = in.read();
                    if (b < 0)
                        break;
                    head.append((char) b);
                }
                if (!head.toString().startsWith("CONNECT ")) {
                    client.close();
                    continue;
                }
                Socket target = new Socket(InetAddress.getLoopbackAddress(), secure.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(in, target.getOutputStream(), target);
                pipe(target.getInputStream(), client.getOutputStream(), client);
            } catch (IOException e) {
                // closed by stop(), or one client gone
            }
        }
    }

    private static void pipe(InputStream from, OutputStream to, Socket closeAfter) {
        Thread t = new Thread(() -> {
            try (Socket ignored = closeAfter) {
                from.transferTo(to);
            } catch (IOException ignored) {
            }
        }, "stand-in tunnel");
        t.setDaemon(true);
        t.start();
    }

    private void handle(HttpExchange ex, boolean overTls) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = uri.getPath();
            Map<String, String> params = params(uri.getRawQuery());
            params.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (host.equals("www.google.com") && !overTls) {
                // as the real host does: plain http is moved to https
                ex.getResponseHeaders().set("Location", "https://www.google.com" + uri.getRawPath());
                send(ex, 301, "text/plain", new byte[0]);
            } else if (host.equals("www.google.com") && path.equals("/inputtools/request"))
                transliteration(ex, params);
            else if (host.equals("translate.yandex.net") && path.startsWith("/api/v1.5/tr.json/"))
                translateApi(ex, path.substring("/api/v1.5/tr.json/".length()), params);
            else
                sticker(ex, path.startsWith("/stickers/") ? path.substring("/stickers".length()) : path);
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty())
            return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    // a. /<package>/list.json, /<package>/<name>.zip, /<package>/<name>/<name>.png
    private void sticker(HttpExchange ex, String path) throws Exception {
        String[] parts = path.substring(1).split("/");
        if (Arrays.asList(parts).contains("..") || parts.length < 2) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        File pack = new File(stickerRoot, parts[0]);
        if (parts.length == 2 && parts[1].equals("list.json")) {
            String[] zips = pack.list((dir, name) -> name.endsWith(".zip"));
            if (zips == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Arrays.sort(zips);
            JSONArray list = new JSONArray();
            for (String zip : zips) {
                String name = zip.substring(0, zip.length() - 4);
                list.put(new JSONObject().put("name", name).put("link", name));
            }
            send(ex, 200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = null;
        if (parts.length == 2 && parts[1].endsWith(".zip"))
            file = new File(pack, parts[1]);
        else if (parts.length == 3 && parts[2].equals(parts[1] + ".png"))
            file = new File(pack, parts[2]);
        if (file != null && file.isFile())
            send(ex, 200, parts[parts.length - 1].endsWith(".zip") ? "application/zip" : "image/png", Files.readAllBytes(file.toPath()));
        else
            send(ex, 404, "text/plain", new byte[0]);
    }

    // b. text=<word>&ime=transliteration_en_gu -> ["SUCCESS",[["<word>",["<gujarati>"]]]];
    //    an input tool it does not have -> ["FAILED_TO_LOAD_IME"]
    private void transliteration(HttpExchange ex, Map<String, String> params) throws Exception {
        String word = params.getOrDefault("text", "");
        JSONArray answer = new JSONArray();
        // Only the Gujarati tool is served here, and each word gets exactly one candidate, built
        // letter by letter from the tables above.
        if ("transliteration_en_gu".equals(params.get("ime")))
            answer.put("SUCCESS").put(new JSONArray().put(
                    new JSONArray().put(word).put(new JSONArray().put(transliterate(word)))));
        else
            answer.put("FAILED_TO_LOAD_IME");
        send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Latin letters to Gujarati; a consonant before another consonant takes virama; unknown characters pass through. */
    static String transliterate(String word) {
        String s = word.toLowerCase(Locale.ROOT);
        StringBuilder out = new StringBuilder();
        boolean afterConsonant = false;
        int i = 0;
        next:
        while (i < s.length()) {
            for (String[] v : VOWELS)
                if (s.startsWith(v[0], i)) {
                    out.append(afterConsonant ? v[2] : v[1]);
                    afterConsonant = false;
                    i += v[0].length();
                    continue next;
                }
            for (String[] c : CONSONANTS)
                if (s.startsWith(c[0], i)) {
                    out.append(afterConsonant ? VIRAMA : "").append(c[1]);
                    afterConsonant = true;
                    i += c[0].length();
                    continue next;
                }
            out.append(s.charAt(i++));
            afterConsonant = false;
        }
        return out.toString();
    }

    // c. translate (key, lang en-gu|gu-en, text) and detect (key, text)
    private void translateApi(HttpExchange ex, String method, Map<String, String> params) throws Exception {
        String key = params.get("key"), text = params.get("text"), lang = params.get("lang");
        JSONObject answer = new JSONObject();
        // Any nonempty key passes here, whereas the real translate API answers an unknown key with
        // code 401.
        if (key == null || key.isEmpty() || text == null) {
            answer.put("code", 502).put("message", "Invalid parameter: " + (text == null ? "text" : "key"));
        } else if (method.equals("detect")) {
            // Detection here only tells Gujarati from English: any character in the Gujarati block
            // gives gu, and every other text, whatever its language, gives en.
            answer.put("code", 200).put("lang", text.matches("(?s).*[\u0a80-\u0aff].*") ? "gu" : "en");
        } else if (method.equals("translate") && ("en-gu".equals(lang) || "gu-en".equals(lang))) {
            // Translation is a lookup in the twelve-entry glossary, not machine translation: for
            // "Hello friend" with en-gu both words are replaced and the space is kept, while a
            // word not in the glossary comes back unchanged.
            answer.put("code", 200).put("lang", lang).put("text", new JSONArray().put(translate(text, lang.equals("en-gu"))));
        } else if (method.equals("translate")) {
            // Only en-gu and gu-en are served; the real API offers many more directions, and each
            // of those gets code 501 here.
            answer.put("code", 501).put("message", "The specified translation direction is not supported");
        } else {
            // Any other method, such as the API's getLangs, gets a bare 404 here.
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, answer.getInt("code") == 200 ? 200 : 400, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Longest glossary phrases first, matched as whole words, case-insensitively; unknown words kept. */
    static String translate(String text, boolean toGujarati) {
        Map<String, String> dict = new LinkedHashMap<>();
        StringBuilder alternatives = new StringBuilder();
        for (String[] e : GLOSSARY) {
            String from = toGujarati ? e[0] : e[1];
            dict.put(from.toLowerCase(Locale.ROOT), toGujarati ? e[1] : e[0]);
            alternatives.append(alternatives.length() == 0 ? "" : "|").append(Pattern.quote(from));
        }
        Matcher m = Pattern.compile("(?<![\\p{L}\\p{M}])(" + alternatives + ")(?![\\p{L}\\p{M}])",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find())
            m.appendReplacement(out, Matcher.quoteReplacement(dict.get(m.group(1).toLowerCase(Locale.ROOT))));
        return m.appendTail(out).toString();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") || type.endsWith("zip") ? "" : "; charset=utf-8"));
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
