/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
 * serves: an in-memory config. Values come from the defaults, overridden by the values activated by
 * fetchAndActivate(). Those are the Remote Config server's: read from remote-config.json in the
 * stand-in server's directory (the system property standin.dir, default stubs/standin), each
 * overridden by a value a test sets with setFetchedValues (this stand-in's only member the app does
 * not call). fetchAndActivate() returns a completed Task of play-services-tasks.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> server = new HashMap<>();
    private final Map<String, Object> fetched = new HashMap<>();
    private final Map<String, Object> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
        // A missing or unreadable file makes this class fail to initialize, whereas Firebase reads
        // no such local file.
        Path file = Path.of(System.getProperty("standin.dir", "stubs/standin"), "remote-config.json");
        try {
            server.putAll(new Gson().<Map<String, String>>fromJson(Files.readString(file), new TypeToken<Map<String, String>>() { }.getType()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fetched.putAll(server);
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Only kept: the interval never throttles fetchAndActivate here, as it does in Firebase.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Replaces the defaults. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    /** The values the next fetchAndActivate() activates: the server's, overridden by these. */
    public synchronized void setFetchedValues(Map<String, Object> values) {
        fetched.clear();
        fetched.putAll(server);
        fetched.putAll(values);
    }

    /** Activates the fetched values; the result tells whether they differ from the active ones. */
    public synchronized Task<Boolean> fetchAndActivate() {
        // Completes at once with no network fetch, unlike Firebase, where the Task finishes later.
        boolean changed = !activated.equals(fetched);
        activated.clear();
        activated.putAll(fetched);
        return Tasks.forResult(changed);
    }

    /** "" when the key has no value. */
    public synchronized String getString(String key) {
        Object value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return value == null ? "" : value.toString();
    }

    /** 0 when the key has no value or it is not a number. */
    public synchronized long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
