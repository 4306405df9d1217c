/*
 * Host stand-in: the named settings (such as "address" and "port") used to reach a camera.
 */
package com.tallarix.common.connection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionSettings {

    private final Map<String, String> settings = new ConcurrentHashMap<>();

    public void setSetting(String key, String value) {
        settings.put(key, value);
    }

    public String getSetting(String key) {
        return settings.get(key);
    }
}
