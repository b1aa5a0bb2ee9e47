/*
 * Stand-in for the API.AI query service (api.ai /v1/query, no longer served), as the ai.api libai
 * 1.6.12 client calls it: POST {serviceUrl}query?v=...&sessionId=... with a JSON body such as
 * {"query":["search account 2183858"],"lang":"en","sessionId":"...","timezone":"..."}, answered
 * with an AIResponse JSON: {"id","lang","sessionId","status":{"code":200,"errorType":"success"},
 * "result":{"source","resolvedQuery","action","actionIncomplete","parameters":{...},"contexts":[],
 * "metadata":{"intentName"},"fulfillment":{"speech"},"score"}}.
 *
 * The action and its parameters come from the phrase table apiai-phrases.json beside this class
 * (loaded from the class path; its "about" lines describe the format). The only state is each
 * session's previous action and parameters, which the table's follow-up phrases (a bare "yes" after
 * today's PTP) and carried parameters (the feedback slots filled one spoken answer at a time) depend
 * on, as the service's conversation contexts did.
 *
 * StubServer mounts it under a prefix (e.g. /apiai/); any path ending in "query" is answered.
 */
package com.solvavel.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiAiQueryStandIn implements HttpHandler {

    private static final String PHRASE_TABLE = "apiai-phrases.json";

    private static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};

    private final Gson gson = new Gson();
    private final List<Entry> entries = new ArrayList<Entry>();
    private final String fallbackSpeech;

    /** Each session's previous action; removed when a query matches nothing. */
    private final Map<String, String> previousAction = new ConcurrentHashMap<String, String>();

    /** Each session's previous parameters; removed when a query matches nothing. */
    private final Map<String, JsonObject> previousParameters = new ConcurrentHashMap<String, JsonObject>();

    public ApiAiQueryStandIn() {
        InputStream in = ApiAiQueryStandIn.class.getResourceAsStream(PHRASE_TABLE);
        if (in == null) {
            throw new IllegalStateException(PHRASE_TABLE + " is not on the class path beside " + getClass().getName());
        }
        JsonObject table;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            table = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + PHRASE_TABLE, e);
        }
        fallbackSpeech = table.get("fallbackSpeech").getAsString();
        for (JsonElement element : table.getAsJsonArray("actions")) {
            entries.add(new Entry(element.getAsJsonObject()));
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.endsWith("query")) {
                JsonObject status = new JsonObject();
                status.addProperty("code", 404);
                status.addProperty("errorType", "not_found");
                JsonObject body = new JsonObject();
                body.add("status", status);
                send(exchange, 404, body);
                return;
            }
            JsonObject request = readBody(exchange);
            String query = queryText(request);
            String sessionId = request.has("sessionId") ? request.get("sessionId").getAsString()
                    : queryParameter(exchange, "sessionId");
            String lang = request.has("lang") ? request.get("lang").getAsString() : "en";
            send(exchange, 200, answer(query, sessionId, lang));
        } finally {
            exchange.close();
        }
    }

    /**
     * Builds the AIResponse JSON for one query: the best-matching entry's action and parameters,
     * or the empty action when nothing matches.
     */
    JsonObject answer(String query, String sessionId, String lang) {
        String previous = sessionId == null ? null : previousAction.get(sessionId);
        Entry best = null;
        int bestLength = 0;
        for (Entry entry : entries) {
            int length = entry.matchLength(query, previous);
            if (length > bestLength) {
                best = entry;
                bestLength = length;
            }
        }

        JsonObject result = new JsonObject();
        result.addProperty("source", "agent");
        result.addProperty("resolvedQuery", query);
        result.addProperty("actionIncomplete", false);
        result.add("contexts", new JsonArray());
        JsonObject metadata = new JsonObject();
        JsonObject fulfillment = new JsonObject();
        if (best == null) {
            if (sessionId != null) {
                previousAction.remove(sessionId);
                previousParameters.remove(sessionId);
            }
            result.addProperty("action", "");
            result.add("parameters", new JsonObject());
            fulfillment.addProperty("speech", fallbackSpeech);
            result.addProperty("score", 0.0);
        } else {
            JsonObject parameters = best.parameters(query);
            JsonObject carried = sessionId == null ? null : previousParameters.get(sessionId);
            if (carried != null && previous != null && best.followUpAfter.contains(previous)) {
                for (String name : best.carry) {
                    if (!parameters.has(name) && carried.has(name)) {
                        parameters.add(name, carried.get(name));
                    }
                }
            }
            if (sessionId != null) {
                previousAction.put(sessionId, best.action);
                previousParameters.put(sessionId, parameters);
            }
            result.addProperty("action", best.action);
            result.add("parameters", parameters);
            metadata.addProperty("intentName", best.action);
            fulfillment.addProperty("speech", best.speech);
            result.addProperty("score", 1.0);
        }
        result.add("metadata", metadata);
        result.add("fulfillment", fulfillment);

        JsonObject status = new JsonObject();
        status.addProperty("code", 200);
        status.addProperty("errorType", "success");

        JsonObject response = new JsonObject();
        response.addProperty("id", UUID.randomUUID().toString());
        response.addProperty("lang", lang);
        if (sessionId != null) {
            response.addProperty("sessionId", sessionId);
        }
        response.add("result", result);
        response.add("status", status);
        return response;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /**
     * The query text: libai sends "query" as an array of alternatives; the first is used. A request
     * with no query (an event) has the empty text.
     */
    private static String queryText(JsonObject request) {
        JsonElement query = request.get("query");
        if (query == null || query.isJsonNull()) {
            return "";
        }
        if (query.isJsonArray()) {
            JsonArray alternatives = query.getAsJsonArray();
            return alternatives.size() == 0 ? "" : alternatives.get(0).getAsString();
        }
        return query.getAsString();
    }

    private static String queryParameter(HttpExchange exchange, String name) {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * One action of the phrase table.
     */
    private static final class Entry {
        final String action;
        final String speech;
        final List<Pattern> phrases = new ArrayList<Pattern>();
        final List<Pattern> followUpPhrases = new ArrayList<Pattern>();
        final List<String> followUpAfter = new ArrayList<String>();
        final List<String> carry = new ArrayList<String>();
        final JsonObject parameterSpecs;

        Entry(JsonObject json) {
            action = json.get("action").getAsString();
            speech = json.get("speech").getAsString();
            for (JsonElement phrase : json.getAsJsonArray("phrases")) {
                phrases.add(compile(phrase.getAsString()));
            }
            JsonObject followUp = json.getAsJsonObject("followUp");
            if (followUp != null) {
                for (JsonElement after : followUp.getAsJsonArray("after")) {
                    followUpAfter.add(after.getAsString());
                }
                for (JsonElement phrase : followUp.getAsJsonArray("phrases")) {
                    followUpPhrases.add(compile(phrase.getAsString()));
                }
                if (followUp.has("carry")) {
                    for (JsonElement name : followUp.getAsJsonArray("carry")) {
                        carry.add(name.getAsString());
                    }
                }
            }
            parameterSpecs = json.getAsJsonObject("parameters");
        }

        /**
         * @return the length of the longest phrase match in query, 0 for none
         */
        int matchLength(String query, String previous) {
            int longest = longestMatch(phrases, query);
            if (previous != null && followUpAfter.contains(previous)) {
                longest = Math.max(longest, longestMatch(followUpPhrases, query));
            }
            return longest;
        }

        private static int longestMatch(List<Pattern> patterns, String query) {
            int longest = 0;
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(query);
                while (matcher.find()) {
                    longest = Math.max(longest, matcher.end() - matcher.start());
                }
            }
            return longest;
        }

        /**
         * The parameters this entry extracts from query; those with no value are left out.
         */
        JsonObject parameters(String query) {
            JsonObject parameters = new JsonObject();
            for (Map.Entry<String, JsonElement> param : parameterSpecs.entrySet()) {
                String value = parameterValue(param.getValue().getAsJsonObject(), query);
                if (value != null && !value.isEmpty()) {
                    parameters.addProperty(param.getKey(), value);
                }
            }
            return parameters;
        }

        private static String parameterValue(JsonObject spec, String query) {
            String value = null;
            if (spec.has("regex")) {
                Matcher matcher = compile(spec.get("regex").getAsString()).matcher(query);
                if (matcher.find()) {
                    if (spec.has("value")) {
                        value = spec.get("value").getAsString();
                    } else {
                        value = matcher.groupCount() >= 1 ? matcher.group(1) : matcher.group();
                    }
                }
            } else if (spec.has("value")) {
                value = spec.get("value").getAsString();
            }
            if (value == null) {
                return spec.has("default") ? spec.get("default").getAsString() : null;
            }
            value = convert(spec.has("type") ? spec.get("type").getAsString() : "text", value.trim());
            if (value != null && spec.has("choices")) {
                String wanted = squeeze(value);
                String chosen = null;
                for (JsonElement choice : spec.getAsJsonArray("choices")) {
                    if (squeeze(choice.getAsString()).equals(wanted)) {
                        chosen = choice.getAsString();
                    }
                }
                value = chosen;
            }
            return value;
        }

        private static String convert(String type, String value) {
            switch (type) {
                case "digits":
                    return value.replaceAll("[^0-9]", "");
                case "upper":
                    return value.toUpperCase(Locale.ROOT);
                case "date":
                    return toIsoDate(value);
                case "month-period":
                    return toMonthPeriod(value);
                default:
                    return value;
            }
        }

        /**
         * today / tomorrow / yesterday, dd-MM-yyyy, dd/MM/yyyy or yyyy-MM-dd to yyyy-MM-dd.
         */
        private static String toIsoDate(String text) {
            String lower = text.toLowerCase(Locale.ROOT);
            Calendar calendar = Calendar.getInstance();
            if (lower.equals("today") || lower.equals("tomorrow") || lower.equals("yesterday")) {
                calendar.add(Calendar.DAY_OF_MONTH, lower.equals("tomorrow") ? 1 : lower.equals("yesterday") ? -1 : 0);
                return String.format(Locale.ROOT, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
            Matcher iso = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})").matcher(lower);
            if (iso.matches()) {
                return lower;
            }
            Matcher dayFirst = Pattern.compile("(\\d{1,2})[-/](\\d{1,2})[-/](\\d{4})").matcher(lower);
            if (dayFirst.matches()) {
                return String.format(Locale.ROOT, "%s-%02d-%02d", dayFirst.group(3),
                        Integer.parseInt(dayFirst.group(2)), Integer.parseInt(dayFirst.group(1)));
            }
            return null;
        }

        /**
         * A month name (or its first three letters) to "yyyy-MM-01/yyyy-MM-dd", the whole month of
         * the current year.
         */
        private static String toMonthPeriod(String text) {
            String prefix = text.toLowerCase(Locale.ROOT);
            prefix = prefix.length() > 3 ? prefix.substring(0, 3) : prefix;
            for (int month = 0; month < MONTHS.length; month++) {
                if (MONTHS[month].equals(prefix)) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    calendar.clear();
                    calendar.set(year, month, 1);
                    int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    return String.format(Locale.ROOT, "%04d-%02d-01/%04d-%02d-%02d", year, month + 1, year, month + 1, lastDay);
                }
            }
            return null;
        }

        private static String squeeze(String text) {
            return text.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
        }

        private static Pattern compile(String regex) {
            return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
    }
}
