/*
 * Stand-in for the app's API server (https://api.example/prod/), its live feed
 * (https://live-feed.example/listening/...) and the Slack webhook (https://hooks.slack.com/services/...),
 * none of which can be had on this machine. One HTTPS server on 127.0.0.1:443 answers for all of them
 * (and for the connectivity probe https://www.google.com/ of DeviceUtil.hasInternetAccess), dispatching
 * by path; every image the data names (https://api.example/img/...) is one plain placeholder, placeholder.png.
 * Its state lives in memory, seeded from seed.json (see StandInData).
 *
 * The process that talks to it runs with:
 *   -Djdk.net.hosts.file=stubs/standin/hosts
 *   -Djavax.net.ssl.trustStore=stubs/standin/truststore.p12
 *   -Djavax.net.ssl.trustStorePassword=standin
 * server.p12 (key store, password "standin") and truststore.p12 hold a self-signed certificate for
 * api.example, live-feed.example, hooks.slack.com and www.google.com. Its files are read from the
 * directory named by the system property standin.dir (default stubs/standin). It listens on the loopback address
 * given by standin.address (default 127.0.0.1; another 127.x address and a hosts file naming it let two runs share
 * this machine).
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * start loads server.p12 and builds the TLS context, then seeds the data through reset, and only
 * after that binds and starts the server, so handle never sees a null data. reset can later swap
 * in a fresh StandInData while the server runs, and because data is volatile the handler threads
 * see the new one. handle picks a branch by path prefix and method, and any RuntimeException
 * thrown while building a reply becomes a 500 JSON error. A reply with a null body, or any HEAD
 * request, sends headers only.
 */
public final class StandInServer {

    private static final String PASSWORD = "standin";
    private static final String API = "/prod/audioplayer/";
    private static final String FEED = "/listening/";
    private static final String WEBHOOK = "/services/";
    private static final String STREAM = "/prod/stream/";
    private static final String IMAGES = "/img/";

    private static HttpsServer server;
    private static Path dir;
    private static volatile StandInData data;
    private static final List<String> webhookMessages = new CopyOnWriteArrayList<>();

    private StandInServer() {
    }

    /** Starts the server once; later calls return at once. Returns when it is listening. */
    public static synchronized void start() {
        if (server != null) return;
        dir = Path.of(System.getProperty("standin.dir", "stubs/standin"));
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            reset();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1")), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", StandInServer::handle);
            https.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "standin");
                thread.setDaemon(true);
                return thread;
            }));
            https.start();
            server = https;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bodies the webhook received since the last reset, oldest first. */
    public static List<String> webhookMessages() {
        return Collections.unmodifiableList(webhookMessages);
    }

    /** Drops sessions, devices, sign-ups and webhook messages, and reloads seed.json. */
    public static synchronized void reset() {
        if (dir == null) dir = Path.of(System.getProperty("standin.dir", "stubs/standin"));
        try {
            data = new StandInData(Files.readString(dir.resolve("seed.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        webhookMessages.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith(IMAGES) && method.equals("GET")) {
                // every picture the data names: one plain placeholder image
                byte[] image = Files.readAllBytes(dir.resolve("placeholder.png"));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
                return;
            }
            StandInData.Reply reply;
            try {
                if (path.startsWith(STREAM)) {
                    // the audio the player asks for: live or on-demand (with its length); no bytes are sent
                    Integer seconds = data.streamSeconds(path.substring(STREAM.length()));
                    if (seconds == null) {
                        reply = StandInData.error(404, "Recurso no encontrado.");
                    } else {
                        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
                        if (seconds >= 0) exchange.getResponseHeaders().set("X-Content-Duration", String.valueOf(seconds));
                        reply = new StandInData.Reply(200, null);
                    }
                } else if (path.startsWith(API)) {
                    reply = data.api(method, path.substring(API.length()), query(exchange.getRequestURI().getRawQuery()),
                            body, exchange.getRequestHeaders().getFirst("authorizationToken"));
                } else if (path.startsWith(FEED) && method.equals("GET")) {
                    reply = data.feed(path.substring(FEED.length()));
                } else if (path.startsWith(WEBHOOK) && method.equals("POST")) {
                    webhookMessages.add(body);
                    JsonObject ok = new JsonObject();
                    ok.addProperty("ok", true);
                    reply = new StandInData.Reply(200, ok);
                } else if (path.equals("/")) {
                    reply = new StandInData.Reply(200, null);
                } else {
                    reply = StandInData.error(404, "Recurso no encontrado.");
                }
            } catch (RuntimeException e) {
                reply = StandInData.error(500, "Error interno: " + e);
            }
            if (reply.body() == null || method.equals("HEAD")) {
                exchange.sendResponseHeaders(reply.code(), -1);
            } else {
                byte[] out = reply.body().toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(reply.code(), out.length);
                exchange.getResponseBody().write(out);
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
