package com.zenrivo.species.server.disguise;

import com.zenrivo.species.Species;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Logs failures of disguise code at most once a minute per key, so a hook that fails every tick
 * does not flood the log.
 */
public final class DisguiseLogging {

    private static final long INTERVAL_MILLIS = 60_000L;
    private static final Map<String, Long> LAST_LOGGED = new ConcurrentHashMap<>();

    private DisguiseLogging() {}

    public static void rateLimited(String key, Throwable error) {
        long now = System.currentTimeMillis();
        Long last = LAST_LOGGED.get(key);
        if (last != null && now - last < INTERVAL_MILLIS) return;
        LAST_LOGGED.put(key, now);
        Species.LOGGER.warn("[disguise] {} failed", key, error);
    }
}
