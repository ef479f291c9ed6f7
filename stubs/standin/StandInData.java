/*
 * Stand-in for the app's API server, live feed and webhook servers: the in-memory state behind
 * StandInServer and the replies it gives, built from seed.json and the requests received.
 *
 * Rules it follows (those of the app's repositories):
 * - API replies are JSON objects with "status"; errors the app must see as failures are HTTP 4xx with
 *   {"status":..., "message":...}. Requests that need a session carry "authorizationToken"; a missing token
 *   there, or an unknown one on any path, gets HTTP 403 {"status":403,"message":"User is not authorized ...
 *   explicit deny"}.
 * - Login, sign-up and recovery refusals are HTTP 200 bodies with errorType/errorMessage (the fields of
 *   AuthTokenResponse and RecoveryResponse): INVALID_CREDENTIALS, EMAIL_EXISTS, EMAIL_NOT_FOUND.
 * - Paging: "number" (1-based page) with "limite" (page size); programa-emisiones takes "inicio" (0-based
 *   offset) with "limite". Without "limite" the whole list is sent.
 * - Search "duracion" (seconds): corto < 600 <= mediano < 1200 <= estandar < 2400 <= largo < 3600 <= extenso.
 * - FCM configuracion lists the subscribed station ids comma-separated ("1,3"); an unknown device gets no uid.
 * - Live feed: the program (and event) on air now in Lima time (UTC-5), days 1 = Monday .. 7 = Sunday;
 *   the song cycles through the station's songs by epoch time.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.text.Normalizer;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class StandInData {

    record Reply(int code, JsonObject body) {
    }

    private static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    private static final class Device {
        String token;
        String userId;
        final Set<Integer> stations = new TreeSet<>();
    }

    private static final ZoneOffset LIMA = ZoneOffset.ofHours(-5);
    private static final String SITE = "https://api.example/";
    private static final String DENY = "User is not authorized to access this resource with an explicit deny";
    private static final Pattern FEED_PATH = Pattern.compile("(live/onair|song/live)_(\\d+)\\.json");
    private static final Map<String, int[]> DURATIONS = Map.of(
            "corto", new int[] {0, 600}, "mediano", new int[] {600, 1200}, "estandar", new int[] {1200, 2400},
            "largo", new int[] {2400, 3600}, "extenso", new int[] {3600, Integer.MAX_VALUE});
    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparingLong((JsonObject o) -> o.get("createdTime").getAsLong()).reversed();

    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, Long> sessionStart = new HashMap<>();
    private final Map<String, JsonArray> deviceTematic = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();

    StandInData(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
        list("usuarios").forEach(user -> users.add(user.deepCopy()));
    }

    // ---- API (paths relative to https://api.example/prod/audioplayer/) ----

    synchronized Reply api(String method, String name, Map<String, String> q, String rawBody, String token) {
        if (token != null && !sessions.containsKey(token)) return error(403, DENY);
        try {
            JsonObject body = rawBody.isBlank() ? new JsonObject() : JsonParser.parseString(rawBody).getAsJsonObject();
            return switch (method + " " + name) {
                case "GET listado-estaciones" -> ok("estaciones", array(list("estaciones").stream()
                        .sorted(Comparator.comparingInt(s -> num(s, "orden"))).map(JsonObject::deepCopy)));
                case "GET destacados-carrusel" -> ok("destacados", array(list("destacados").stream().map(JsonObject::deepCopy)));
                case "GET destacados-podcast" -> ok("destacados", array(podcasts(false).filter(p -> bool(p, "destacado")).map(this::card)));
                case "GET destacados-playlist" -> ok("destacados", array(podcasts(true).map(this::card)));
                case "GET listado-playlist" -> ok("playlists", array(podcasts(true).map(this::card)));
                case "GET listado-youtube" -> ok("destacados", array(list("youtube").stream().map(this::youtube)));
                case "GET listado-noticias" -> notes(q.get("tematic"));
                case "GET recomendaciones" -> recommended(q.get("tematic"));
                case "GET granresumen" -> summary();
                case "GET episodios-recientes" -> recentEpisodes(q);
                case "GET listado-podcast" -> podcastCatalog(q);
                case "GET detalle-podcast" -> podcastDetail(q);
                case "GET podcast-episodios" -> podcastEpisodes(q);
                case "GET programacion-estacion" -> week(q);
                case "GET detalle-programa" -> programDetail(q);
                case "GET programa-emisiones" -> broadcasts(q);
                case "GET buscador" -> search(q);
                case "GET listado-categorias" -> ok("categories", array(list("categorias").stream().map(JsonObject::deepCopy)));
                case "GET configurar-dispositivo" -> ok("tematic", deviceTematic(required(q, "deviceId")));
                case "GET tematicas-dispositivo" -> ok("tematicList", deviceTematic(required(q, "deviceId")));
                case "POST configurar-dispositivo" -> setDeviceTematic(body);
                case "POST fcm-registro" -> register(body);
                case "POST fcm-configuracion" -> configuration(body);
                case "POST fcm-suscribirse" -> subscription(body, true);
                case "POST fcm-desuscribirse" -> subscription(body, false);
                case "POST login" -> login(body);
                case "POST registro-usuario" -> signUp(body);
                case "POST enlace-contrasena" -> recovery(body);
                case "POST verificar-token" -> verifyToken(token);
                case "GET usuario" -> user(token);
                case "POST actualizar-usuario" -> updateUser(token, body);
                default -> error(404, "Recurso no encontrado.");
            };
        } catch (BadRequest e) {
            return error(400, e.getMessage());
        } catch (NumberFormatException e) {
            return error(400, "Parámetro numérico no válido.");
        } catch (JsonParseException | IllegalStateException e) {
            return error(400, "El cuerpo de la solicitud no es un objeto JSON válido.");
        }
    }

    // ---- home ----

    private Reply notes(String tematic) {
        Set<String> topics = topics(tematic);
        Set<String> slugs = categories(topics).map(c -> str(c, "slug")).collect(Collectors.toSet());
        return ok("destacados", array(list("noticias").stream()
                .filter(n -> topics.isEmpty() || slugs.contains(str(n, "tematic"))).map(n -> {
                    JsonObject note = pick(n, "id", "slug", "titulo");
                    note.addProperty("url", SITE + "noticias/" + str(n, "slug"));
                    JsonObject cover = new JsonObject();
                    cover.addProperty("imagen_normal", image("noticia", str(n, "id")));
                    note.add("imagenPortada", cover);
                    return note;
                })));
    }

    private Reply recommended(String tematic) {
        Set<String> topics = topics(tematic);
        Set<String> categories = categories(topics).map(c -> str(c, "id")).collect(Collectors.toSet());
        return ok("destacados", array(podcasts(false)
                .filter(p -> topics.isEmpty() || categories.contains(str(p, "categoriaId"))).map(this::card)));
    }

    private JsonObject youtube(JsonObject video) {
        JsonObject out = video.deepCopy();
        out.addProperty("thumbnail", image("youtube", str(video, "_id")));
        return out;
    }

    /** The summary of the hour that is running now. */
    private Reply summary() {
        JsonObject summary = seed.getAsJsonObject("granresumen").deepCopy();
        summary.addProperty("createdTime", ZonedDateTime.now(LIMA).truncatedTo(ChronoUnit.HOURS).toEpochSecond());
        return ok("egrh", summary);
    }

    // ---- podcasts and episodes ----

    private Stream<JsonObject> podcasts(boolean playlists) {
        return list("podcasts").stream().filter(p -> bool(p, "playlist") == playlists);
    }

    private JsonObject card(JsonObject podcast) {
        JsonObject out = pick(podcast, "id", "canal", "descripcion");
        out.addProperty("img", image("podcast", str(podcast, "id")));
        out.addProperty("url", SITE + "podcast/" + slug(str(podcast, "canal")));
        return out;
    }

    private Reply podcastCatalog(Map<String, String> q) {
        String category = q.get("categoriaId");
        Integer number = intParam(q, "number");
        List<JsonObject> all = podcasts(false).filter(p -> category == null || category.equals(str(p, "categoriaId"))).toList();
        JsonObject out = status(200);
        if (category == null && (number == null || number == 1)) out.add("newsletter", seed.get("newsletter").deepCopy());
        out.add("podcasts", array(page(all, number, intParam(q, "limite")).stream().map(this::card)));
        return new Reply(200, out);
    }

    private Reply podcastDetail(Map<String, String> q) {
        JsonObject podcast = find("podcasts", Integer.parseInt(required(q, "podcastId")));
        if (podcast == null) return error(404, "Podcast no encontrado.");
        JsonObject detail = pick(podcast, "id", "canal", "descripcion", "temporadas", "social");
        detail.addProperty("imgCover", image("podcast", str(podcast, "id") + "_cover"));
        detail.addProperty("url", SITE + "podcast/" + slug(str(podcast, "canal")));
        return ok("podcast", detail);
    }

    private JsonObject episode(JsonObject episode) {
        JsonObject out = pick(episode, "id", "titulo", "episodioNum", "createdTime", "resumen");
        out.add("media", media("episodio", num(episode, "id"), num(episode, "duracionSec")));
        out.addProperty("img", image("episodio", str(episode, "id")));
        out.addProperty("programa", str(find("podcasts", num(episode, "podcastId")), "canal"));
        return out;
    }

    private Reply recentEpisodes(Map<String, String> q) {
        String category = q.get("categoriaId");
        List<JsonObject> all = list("episodios").stream().filter(e -> {
            JsonObject podcast = find("podcasts", num(e, "podcastId"));
            return !bool(podcast, "playlist") && (category == null || category.equals(str(podcast, "categoriaId")));
        }).sorted(NEWEST_FIRST).toList();
        return ok("episodios", array(page(all, intParam(q, "number"), intParam(q, "limite")).stream().map(this::episode)));
    }

    private Reply podcastEpisodes(Map<String, String> q) {
        Integer podcastId = intParam(q, "podcastId");
        Integer seasonId = intParam(q, "seasonId");
        List<JsonObject> all = list("episodios").stream()
                .filter(e -> podcastId == null || num(e, "podcastId") == podcastId)
                .filter(e -> seasonId == null || num(e, "seasonId") == seasonId).sorted(NEWEST_FIRST).toList();
        return ok("episodios", array(page(all, intParam(q, "number"), intParam(q, "limite")).stream().map(this::episode)));
    }

    // ---- programs ----

    private Stream<JsonObject> programsOf(int stationId) {
        return list("programas").stream().filter(p -> num(p, "estacionId") == stationId)
                .sorted(Comparator.comparingInt(p -> num(p, "horaIniSec")));
    }

    private static boolean airsOn(JsonObject program, int day) {
        return program.getAsJsonArray("dias").asList().stream().anyMatch(d -> d.getAsInt() == day);
    }

    /** A program as the schedule lists it (the app's Program). */
    private JsonObject program(JsonObject p) {
        int id = num(p, "id");
        int start = num(p, "horaIniSec");
        int end = num(p, "horaFinSec");
        JsonObject out = pick(p, "id", "canal", "conductores", "disponibleOndemand");
        out.addProperty("img", image("programa", String.valueOf(id)));
        out.addProperty("imgCover", image("programa", id + "_cover"));
        out.addProperty("description", str(p, "descripcion"));
        out.addProperty("horaIniSec", start);
        out.addProperty("horaFinSec", end);
        out.addProperty("duracionSec", end - start);
        out.addProperty("horaEmision", String.format("%02d:%02d - %02d:%02d", start / 3600, start % 3600 / 60, end / 3600, end % 3600 / 60));
        out.addProperty("textoCompartirMobile", "Escucha " + str(p, "canal") + " por " + str(find("estaciones", num(p, "estacionId")), "nombre"));
        out.addProperty("url", SITE + "programa/" + slug(str(p, "canal")));
        return out;
    }

    private Reply week(Map<String, String> q) {
        int stationId = Integer.parseInt(required(q, "estacionId"));
        if (find("estaciones", stationId) == null) return error(404, "Estación no encontrada.");
        JsonObject week = new JsonObject();
        for (int day = 1; day <= 7; day++) {
            int d = day;
            week.add(String.valueOf(day), array(programsOf(stationId).filter(p -> airsOn(p, d)).map(this::program)));
        }
        return ok("programacion", week);
    }

    private Reply programDetail(Map<String, String> q) {
        JsonObject p = find("programas", Integer.parseInt(required(q, "programaId")));
        if (p == null) return error(404, "Programa no encontrado.");
        JsonObject detail = program(p);
        detail.remove("img");
        detail.remove("description");
        detail.addProperty("descripcion", str(p, "descripcion"));
        detail.add("dias", p.get("dias").deepCopy());
        detail.addProperty("estacionNombre", str(find("estaciones", num(p, "estacionId")), "nombre"));
        return ok("programa", detail);
    }

    private JsonObject broadcast(JsonObject b) {
        int id = num(b, "id");
        JsonObject out = pick(b, "id", "titulo", "resumen", "createdTime");
        out.addProperty("hash_img", "emision-" + id);
        out.add("media", media("emision", id, num(b, "duracionSec")));
        out.addProperty("programa", str(find("programas", num(b, "programaId")), "canal"));
        out.addProperty("img", image("emision", String.valueOf(id)));
        return out;
    }

    private Reply broadcasts(Map<String, String> q) {
        int programId = Integer.parseInt(required(q, "programaId"));
        if (find("programas", programId) == null) return error(404, "Programa no encontrado.");
        List<JsonObject> all = list("emisiones").stream().filter(b -> num(b, "programaId") == programId).sorted(NEWEST_FIRST).toList();
        Integer start = intParam(q, "inicio");
        Integer limit = intParam(q, "limite");
        int from = start == null ? 0 : start;
        return ok("emisiones", array(slice(all, from, limit == null ? all.size() : limit).stream().map(this::broadcast)));
    }

    // ---- search ----

    private Reply search(Map<String, String> q) {
        List<String> words = Arrays.stream(normalize(q.getOrDefault("texto", "")).split("\\s+")).filter(w -> !w.isEmpty()).toList();
        String duration = q.get("duracion");
        int[] range = duration == null || duration.isEmpty() ? new int[] {0, Integer.MAX_VALUE} : DURATIONS.get(duration);
        if (range == null) return error(400, "Duración no válida: " + duration);
        List<JsonObject> documents = new ArrayList<>();
        for (JsonObject e : list("episodios")) {
            if (!found(words, e, range)) continue;
            JsonObject podcast = find("podcasts", num(e, "podcastId"));
            JsonObject doc = document(episode(e), "podcast", str(podcast, "canal"), num(podcast, "id"));
            documents.add(doc);
        }
        for (JsonObject b : list("emisiones")) {
            if (!found(words, b, range)) continue;
            JsonObject program = find("programas", num(b, "programaId"));
            documents.add(document(broadcast(b), "programa", str(program, "canal"), num(program, "id")));
        }
        documents.sort(NEWEST_FIRST);
        JsonObject result = new JsonObject();
        result.addProperty("numero_documentos", documents.size());
        result.add("documentos", array(documents.stream()));
        return ok("resultado", result);
    }

    private static boolean found(List<String> words, JsonObject item, int[] range) {
        String title = normalize(str(item, "titulo"));
        int secs = num(item, "duracionSec");
        return !words.isEmpty() && words.stream().allMatch(title::contains) && secs >= range[0] && secs < range[1];
    }

    private static JsonObject document(JsonObject media, String type, String owner, int ownerId) {
        JsonObject doc = pick(media, "titulo", "resumen", "createdTime", "id", "img", "media");
        doc.addProperty("podcast", owner);
        doc.addProperty("podcast_id", ownerId);
        doc.addProperty("tipo", type);
        return doc;
    }

    // ---- device topics and FCM alerts ----

    private JsonArray deviceTematic(String deviceId) {
        JsonArray topics = deviceTematic.get(deviceId);
        return topics == null ? new JsonArray() : topics.deepCopy();
    }

    private Reply setDeviceTematic(JsonObject body) {
        String deviceId = str(body, "deviceId");
        if (blank(deviceId)) return error(400, "Falta el identificador del dispositivo.");
        JsonArray topics = body.has("tematic") ? body.getAsJsonArray("tematic") : new JsonArray();
        deviceTematic.put(deviceId, topics.deepCopy());
        return ok("tematic", topics.deepCopy());
    }

    private Reply register(JsonObject body) {
        String uid = str(body, "uid");
        String token = str(body, "token");
        if (blank(uid) || blank(token)) return error(400, "Faltan el uid o el token del dispositivo.");
        Device device = devices.computeIfAbsent(uid, key -> new Device());
        device.token = token;
        if (str(body, "userId") != null) device.userId = str(body, "userId");
        return notification(200, "Dispositivo registrado.");
    }

    private Reply configuration(JsonObject body) {
        String uid = str(body, "uid");
        Device device = uid == null ? null : devices.get(uid);
        JsonObject out = status(200);
        if (device != null) {
            if (!blank(str(body, "token"))) device.token = str(body, "token");
            out.addProperty("configuracion", device.stations.stream().map(String::valueOf).collect(Collectors.joining(",")));
            out.addProperty("uid", uid);
        }
        return new Reply(200, out);
    }

    private Reply subscription(JsonObject body, boolean subscribe) {
        String uid = str(body, "uid");
        Device device = uid == null ? null : devices.get(uid);
        if (device == null) return notification(404, "El dispositivo no está registrado.");
        int stationId = num(body, "estacionId");
        JsonObject station = find("estaciones", stationId);
        if (station == null) return notification(404, "La estación no existe.");
        if (!blank(str(body, "token"))) device.token = str(body, "token");
        if (subscribe) {
            device.stations.add(stationId);
            return notification(200, "Recibirás las alertas de " + str(station, "nombre") + ".");
        }
        device.stations.remove(stationId);
        return notification(200, "Ya no recibirás las alertas de " + str(station, "nombre") + ".");
    }

    private static Reply notification(int status, String message) {
        JsonObject out = status(status);
        out.addProperty("body", message);
        return new Reply(200, out);
    }

    // ---- accounts ----

    private JsonObject userBy(String key, String value) {
        if (value == null) return null;
        return users.stream().filter(u -> value.equalsIgnoreCase(str(u, key))).findFirst().orElse(null);
    }

    private Reply login(JsonObject body) {
        String provider = Objects.requireNonNullElse(str(body, "provider"), "password");
        JsonObject user = switch (provider) {
            case "password" -> {
                JsonObject found = userBy("email", str(body, "email"));
                yield found != null && str(body, "password") != null && str(body, "password").equals(str(found, "password")) ? found : null;
            }
            case "facebook" -> userBy("facebookId", str(body, "facebookId"));
            case "gmail" -> userBy("gmailId", str(body, "gmailId"));
            default -> null;
        };
        if (user == null) return refusal(401, "INVALID_CREDENTIALS", "Correo electrónico o contraseña incorrectos.");
        return session(user);
    }

    private Reply signUp(JsonObject body) {
        String email = str(body, "email");
        String provider = Objects.requireNonNullElse(str(body, "provider"), "password");
        if (blank(email)) return error(400, "El correo electrónico es obligatorio.");
        if (userBy("email", email) != null) return refusal(409, "EMAIL_EXISTS", "El correo electrónico ya se encuentra registrado.");
        if (provider.equals("password") && blank(str(body, "password"))) return error(400, "La contraseña es obligatoria.");
        JsonObject user = pick(body, "email", "password", "name", "sname", "facebookId", "gmailId", "gender", "bday", "department");
        user.addProperty("provider", provider);
        user.addProperty("userId", "usr-" + (users.size() + 1));
        user.addProperty("msCustomerId", "ms-cus-" + (users.size() + 1));
        user.addProperty("emailConfirmed", false);
        user.add("tematic", new JsonArray());
        users.add(user);
        return session(user);
    }

    private Reply session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        sessionStart.put(token, System.currentTimeMillis());
        JsonObject out = pick(user, "userId", "msCustomerId");
        out.addProperty("status", 200);
        out.addProperty("token", token);
        out.addProperty("demographicCompleted", demographicCompleted(user));
        out.add("tematic", user.get("tematic").deepCopy());
        return new Reply(200, out);
    }

    private Reply recovery(JsonObject body) {
        if (userBy("email", str(body, "email")) == null) {
            return refusal(404, "EMAIL_NOT_FOUND", "No encontramos una cuenta con ese correo electrónico.");
        }
        JsonObject out = status(200);
        out.addProperty("message", "Te enviamos un enlace para restablecer tu contraseña.");
        return new Reply(200, out);
    }

    private Reply verifyToken(String token) {
        JsonObject user = token == null ? null : sessions.get(token);
        if (user == null) return error(403, DENY);
        JsonObject out = status(200);
        // seconds the token has left (a session lasts 30 days); the app ends a session with less than a minute left
        out.addProperty("diff", (sessionStart.get(token) + 30L * 86_400_000L - System.currentTimeMillis()) / 1000L);
        out.addProperty("demographicCompleted", demographicCompleted(user));
        out.add("tematic", user.get("tematic").deepCopy());
        return new Reply(200, out);
    }

    private static final String[] PROFILE = {"name", "sname", "gender", "bday", "doc", "ndoc", "phone", "department", "district"};

    private Reply user(String token) {
        JsonObject user = token == null ? null : sessions.get(token);
        if (user == null) return error(403, DENY);
        JsonObject profile = new JsonObject();
        for (String key : PROFILE) profile.addProperty(key, Objects.requireNonNullElse(str(user, key), ""));
        profile.addProperty("emailConfirmed", bool(user, "emailConfirmed"));
        return ok("usuario", profile);
    }

    /** Takes a UserInformation, a DemographicInformation or a TematicInformation: any profile keys sent. */
    private Reply updateUser(String token, JsonObject body) {
        JsonObject user = token == null ? null : sessions.get(token);
        if (user == null) return error(403, DENY);
        for (String key : PROFILE) {
            if (body.has(key) && !body.get(key).isJsonNull()) user.add(key, body.get(key).deepCopy());
        }
        if (body.has("tematic") && body.get("tematic").isJsonArray()) user.add("tematic", body.get("tematic").deepCopy());
        JsonObject out = status(200);
        out.addProperty("message", "Datos actualizados.");
        return new Reply(200, out);
    }

    private static boolean demographicCompleted(JsonObject user) {
        return !blank(str(user, "gender")) && !blank(str(user, "bday")) && !blank(str(user, "department"));
    }

    private static Reply refusal(int status, String type, String message) {
        JsonObject out = status(status);
        out.addProperty("errorType", type);
        out.addProperty("errorMessage", message);
        return new Reply(200, out);
    }

    // ---- live feed (paths relative to https://live-feed.example/listening/) ----

    synchronized Reply feed(String path) {
        Matcher matcher = FEED_PATH.matcher(path);
        if (!matcher.matches()) return error(404, "Recurso no encontrado.");
        int stationId = Integer.parseInt(matcher.group(2));
        if (find("estaciones", stationId) == null) return error(404, "Estación no encontrada.");
        ZonedDateTime now = ZonedDateTime.now(LIMA);
        int day = now.getDayOfWeek().getValue();
        int second = now.toLocalTime().toSecondOfDay();
        JsonObject out = new JsonObject();
        if (matcher.group(1).equals("live/onair")) {
            programsOf(stationId)
                    .filter(p -> airsOn(p, day) && num(p, "horaIniSec") <= second && second < num(p, "horaFinSec"))
                    .findFirst().ifPresent(p -> {
                        JsonObject show = pick(p, "id", "canal", "horaIniSec", "horaFinSec");
                        show.addProperty("img", image("programa", str(p, "id")));
                        out.add("programaActual", show);
                    });
            list("eventos").stream().filter(e -> num(e, "estacionId") == stationId && num(e, "dia") == day
                            && num(e, "horaIniSec") <= second && second < num(e, "horaIniSec") + num(e, "expiracion"))
                    .findFirst().ifPresent(e -> {
                        JsonObject event = pick(e, "id", "titulo", "expiracion", "url_sponsor");
                        event.addProperty("img", image("evento", str(e, "id")));
                        event.addProperty("fechaInicio", now.truncatedTo(ChronoUnit.DAYS).toEpochSecond() + num(e, "horaIniSec"));
                        out.add("eventoActual", event);
                    });
        } else {
            List<JsonObject> songs = list("canciones").stream().filter(s -> num(s, "estacionId") == stationId).toList();
            long cycle = songs.stream().mapToLong(s -> num(s, "duracion_segundos")).sum();
            long at = cycle == 0 ? 0 : now.toEpochSecond() % cycle;
            for (JsonObject s : songs) {
                int length = num(s, "duracion_segundos");
                if (at < length) {
                    JsonObject song = pick(s, "autor", "descripcion", "duracion_segundos");
                    song.addProperty("cover", image("caratula", slug(str(s, "descripcion"))));
                    song.addProperty("sec_back", (double) at);
                    out.addProperty("body", song.toString());
                    break;
                }
                at -= length;
            }
        }
        return new Reply(200, out);
    }

    /** "live/{mediastreamId}" gives -1, "vod/{mid}" the length in seconds of that episode, broadcast or summary. */
    Integer streamSeconds(String path) {
        String[] parts = path.split("/", 2);
        if (parts.length < 2) return null;
        if (parts[0].equals("live")) {
            return list("estaciones").stream().anyMatch(s -> parts[1].equals(str(s, "mediastreamId"))) ? -1 : null;
        }
        if (!parts[0].equals("vod")) return null;
        if (parts[1].equals(str(seed.getAsJsonObject("granresumen"), "mid"))) return 300;
        Matcher m = Pattern.compile("ms-(episodio|emision)-(\\d+)").matcher(parts[1]);
        if (!m.matches()) return null;
        JsonObject item = find(m.group(1).equals("episodio") ? "episodios" : "emisiones", Integer.parseInt(m.group(2)));
        return item == null ? null : num(item, "duracionSec");
    }

    // ---- helpers ----

    private List<JsonObject> list(String key) {
        JsonArray array = seed.getAsJsonArray(key);
        return array == null ? List.of() : array.asList().stream().map(JsonElement::getAsJsonObject).toList();
    }

    private JsonObject find(String key, int id) {
        return list(key).stream().filter(o -> num(o, "id") == id).findFirst().orElse(null);
    }

    private static JsonArray array(Stream<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static <T> List<T> page(List<T> items, Integer number, Integer limit) {
        if (limit == null) return items;
        return slice(items, ((number == null ? 1 : number) - 1) * limit, limit);
    }

    private static <T> List<T> slice(List<T> items, int offset, int limit) {
        if (offset < 0 || limit <= 0 || offset >= items.size()) return List.of();
        return items.subList(offset, Math.min(items.size(), offset + limit));
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (from.has(key) && !from.get(key).isJsonNull()) out.add(key, from.get(key).deepCopy());
        }
        return out;
    }

    private static JsonObject media(String kind, int id, int seconds) {
        JsonObject media = new JsonObject();
        media.addProperty("mid", "ms-" + kind + "-" + id);
        media.addProperty("duracionSec", seconds);
        media.addProperty("urlmds", SITE + "media/" + kind + "_" + id + ".mp3");
        return media;
    }

    private static String image(String kind, String id) {
        return SITE + "img/" + kind + "_" + id + ".jpg";
    }

    static JsonObject status(int status) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        return out;
    }

    static Reply ok(String key, JsonElement value) {
        JsonObject out = status(200);
        out.add(key, value);
        return new Reply(200, out);
    }

    static Reply error(int code, String message) {
        JsonObject out = status(code);
        out.addProperty("message", message);
        return new Reply(code, out);
    }

    private static String required(Map<String, String> q, String key) {
        String value = q.get(key);
        if (blank(value)) throw new BadRequest("Falta el parámetro " + key + ".");
        return value;
    }

    private static Integer intParam(Map<String, String> q, String key) {
        String value = q.get(key);
        return blank(value) ? null : Integer.valueOf(value.trim());
    }

    /** The categories that the topics name by id, as the app stores the chosen topics. */
    private Stream<JsonObject> categories(Set<String> topics) {
        return list("categorias").stream().filter(c -> topics.contains(str(c, "id")));
    }

    private static Set<String> topics(String tematic) {
        return tematic == null ? Set.of() : Arrays.stream(tematic.split(",")).map(String::trim)
                .filter(t -> !t.isEmpty()).collect(Collectors.toSet());
    }

    private static int num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static boolean blank(String value) {
        return value == null || value.isBlank();
    }

    private static String normalize(String text) {
        return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static String slug(String text) {
        return normalize(text).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }
}
