/*
 * Stand-in for Google Analytics' HitBuilders (on no registry): builders of the hit field maps a
 * Tracker is sent. The field names are this stand-in's own: "hitType" ("screenview", "event",
 * "exception"), "category", "action", "description", "fatal".
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** The fields given so far; build hands out a copy */
    protected static class HitBuilder<T extends HitBuilder<T>> {

        private final Map<String, String> hit = new HashMap<String, String>();

        HitBuilder(String hitType) {
            hit.put("hitType", hitType);
        }

        @SuppressWarnings("unchecked")
        T set(String key, String value) {
            hit.put(key, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(hit);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            return set("category", category);
        }

        public EventBuilder setAction(String action) {
            return set("action", action);
        }
    }

    public static class ExceptionBuilder extends HitBuilder<ExceptionBuilder> {

        public ExceptionBuilder() {
            super("exception");
        }

        public ExceptionBuilder setDescription(String description) {
            return set("description", description);
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            return set("fatal", String.valueOf(fatal));
        }
    }
}
