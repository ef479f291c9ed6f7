/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
 * serves: an in-memory config. Values come from the defaults, overridden by the values activated by
 * fetchAndActivate(); those are the ones set with setFetchedValues, which stands for the Remote
 * Config server (this stand-in's only member the app does not call: tests use it).
 * fetchAndActivate() returns a completed Task of play-services-tasks.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> fetched = new HashMap<>();
    private final Map<String, Object> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Replaces the defaults. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    /** The values the next fetchAndActivate() activates. */
    public synchronized void setFetchedValues(Map<String, Object> values) {
        fetched.clear();
        fetched.putAll(values);
    }

    /** Activates the fetched values; the result tells whether they differ from the active ones. */
    public synchronized Task<Boolean> fetchAndActivate() {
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
