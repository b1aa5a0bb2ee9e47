/*
 * Stand-in for the API.AI query service (api.ai /v1/query, no longer served), as the ai.api libai
 * 1.6.12 client calls it: POST {serviceUrl}query?v=...&sessionId=... with a JSON body such as
 * {"query":["search account 2183858"],"lang":"en","sessionId":"...","timezone":"..."}, answered
 * with the part of an AIResponse JSON the app reads: {"result":{"action","parameters":{...},
 * "fulfillment":{"speech"}}}.
 *
 * The action and its parameters come from the phrase table apiai-phrases.json beside this class
 * (loaded from the class path; its "about" lines describe the format). The only state is each
 * session's previous result, whose action the table's follow-up phrases (a bare "yes" after
 * today's PTP) and whose parameters the carried parameters (the feedback slots filled one spoken
 * answer at a time) depend on, as the service's conversation contexts did.
 *
 * StubServer routes the app's serviceUrl (SERVER_URL + "/apiai/") here.
 */
package com.solvavel.stubserver;

import static com.solvavel.stubserver.StubState.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvavel.stubserver.StubServer.Reply;
import com.solvavel.stubserver.StubServer.Req;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ApiAiQueryStandIn {

    private static final String PHRASE_TABLE = "apiai-phrases.json";

    private static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};

    private final List<Entry> entries = new ArrayList<Entry>();
    private final String fallbackSpeech;

    /** Each session's previous result {action, parameters}; removed when a query matches nothing. */
    private final Map<String, JsonObject> previous = new HashMap<String, JsonObject>();

    ApiAiQueryStandIn() {
        JsonObject table;
        try (Reader reader = new InputStreamReader(ApiAiQueryStandIn.class.getResourceAsStream(PHRASE_TABLE),
                StandardCharsets.UTF_8)) {
            table = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + PHRASE_TABLE, e);
        }
        fallbackSpeech = table.get("fallbackSpeech").getAsString();
        for (JsonElement element : table.getAsJsonArray("actions")) {
            entries.add(new Entry(element.getAsJsonObject()));
        }
    }

    /**
     * The best-matching entry's action and parameters, or the empty action when nothing matches.
     * libai sends "query" as an array of alternatives; the first is used.
     */
    Reply handle(Req req) {
        // The request's "lang" and "timezone" are never read, although the service used them to
        // choose the agent language and to resolve relative dates.
        JsonObject request = req.json();
        JsonArray alternatives = request.has("query") ? request.getAsJsonArray("query") : new JsonArray();
        String query = alternatives.size() == 0 ? "" : alternatives.get(0).getAsString();
        String sessionId = s(request, "sessionId");
        // The service kept contexts alive for a lifespan of several queries. This stub keeps only
        // one previous result per session, so a follow-up phrase or a carried parameter works only
        // on the query right after the named action. A query that matches nothing drops that
        // result.
        JsonObject last = previous.get(sessionId);
        String lastAction = last == null ? null : s(last, "action");
        Entry best = null;
        int bestLength = 0;
        // The service chose an intent by its own trained matching and reported a score. Here the
        // entry with the longest regex match wins, with no score. Because the comparison is
        // strict, a tie keeps the entry listed first in the table, and a zero-length match never
        // wins.
        for (Entry entry : entries) {
            int length = entry.matchLength(query, lastAction);
            if (length > bestLength) {
                best = entry;
                bestLength = length;
            }
        }

        JsonObject result = new JsonObject();
        JsonObject fulfillment = new JsonObject();
        if (best == null) {
            previous.remove(sessionId);
            result.addProperty("action", "");
            result.add("parameters", new JsonObject());
            fulfillment.addProperty("speech", fallbackSpeech);
        } else {
            JsonObject parameters = best.parameters(query);
            if (last != null && best.followUpAfter.contains(lastAction)) {
                JsonObject carried = last.getAsJsonObject("parameters");
                for (String name : best.carry) {
                    if (!parameters.has(name) && carried.has(name)) {
                        parameters.add(name, carried.get(name));
                    }
                }
            }
            result.addProperty("action", best.action);
            result.add("parameters", parameters);
            previous.put(sessionId, result.deepCopy());
            fulfillment.addProperty("speech", best.speech);
        }
        result.add("fulfillment", fulfillment);
        JsonObject response = new JsonObject();
        response.add("result", result);
        return StubServer.json(200, response);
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
            Matcher matcher = compile(spec.get("regex").getAsString()).matcher(query);
            String value = !matcher.find() ? null
                    : spec.has("value") ? spec.get("value").getAsString()
                    : matcher.group(matcher.groupCount() >= 1 ? 1 : 0);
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
            // "today", "tomorrow" and "yesterday" are taken in the stub server's default time
            // zone, not in the request's "timezone" as the service resolved them.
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
