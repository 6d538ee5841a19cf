/*
 * Plain stand-in for the game server, which is not rebuilt here. JDK only; from the project root:
 *     java stubs/server/GameServer.java
 * It listens on 127.0.0.1 at the port of the app's server_url setting and plays the small event
 * table in events.tsv beside this file.
 *   /chapter  {"data":{"availableChapter":N,"maxChapter":6}}, N being the chapters the table holds
 *   /event    the chapter's first event without preEid, else the event after preEid (by answer
 *             where preEid was a question), its attributes those sent plus its own changes
 * A malformed request gets HTTP 400 with {"msg":...}.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    private static final int MAX_CHAPTER = 6;
    private static final Map<String, String[]> EVENTS = new HashMap<>();
    private static final Map<String, String> FIRST_OF_CHAPTER = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/server/events.tsv"))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] event = line.split("\t", -1);
            EVENTS.put(event[0], event);
            FIRST_OF_CHAPTER.putIfAbsent(event[1], event[0]);
        }
        String strings = Files.readString(Path.of("src/main/res/values/strings.xml"));
        Matcher url = Pattern.compile("name=\"server_url\">([^<]+)<").matcher(strings);
        if (!url.find()) {
            throw new IllegalStateException("no server_url in strings.xml");
        }
        int port = URI.create(url.group(1)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/chapter", exchange -> answer(exchange, 200,
                "{\"data\":{\"availableChapter\":" + FIRST_OF_CHAPTER.size() + ",\"maxChapter\":" + MAX_CHAPTER + "}}"));
        server.createContext("/event", GameServer::event);
        server.start();
        System.out.println("game server stand-in on 127.0.0.1:" + port);
    }

    private static void event(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String[] sent = query.getOrDefault("attributes", "").split(",");
        int[] values = new int[sent.length];
        try {
            for (int i = 0; i < sent.length; i++) {
                values[i] = Integer.parseInt(sent[i].trim());
            }
        } catch (NumberFormatException e) {
            values = new int[0];
        }
        if (values.length != 8) {
            fail(exchange, "attributes must be eight numbers");
            return;
        }
        String first = FIRST_OF_CHAPTER.get(query.getOrDefault("chapter", ""));
        if (first == null) {
            fail(exchange, "unknown chapter");
            return;
        }
        String preEid = query.getOrDefault("preEid", "");
        String next = first;
        if (!preEid.isEmpty()) {
            String[] pre = EVENTS.get(preEid);
            if (pre == null || pre[8].isEmpty()) {
                fail(exchange, "unknown preEid, or nothing follows it");
                return;
            }
            String[] ways = pre[8].split("/");
            if (ways.length == 2) {
                String answer = query.getOrDefault("answer", "");
                if (!answer.equals("0") && !answer.equals("1")) {
                    fail(exchange, "preEid is a question: answer must be 0 or 1");
                    return;
                }
                next = ways[Integer.parseInt(answer)];
            } else {
                next = ways[0];
            }
        }
        String[] event = EVENTS.get(next);
        String[] changes = event[7].split(",");
        StringBuilder attributes = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            int value = values[i] + Integer.parseInt(changes[i]);
            attributes.append(i == 0 ? "" : ",").append("\"attribute").append(i + 1).append("\":").append(value);
        }
        answer(exchange, 200, "{\"data\":{\"id\":\"" + event[0] + "\",\"content\":" + text(event[9])
                + ",\"age\":" + event[2] + ",\"season\":" + event[3]
                + ",\"answer0\":" + text(event[10]) + ",\"answer1\":" + text(event[11])
                + ",\"isMain\":" + event[4] + ",\"isEnd\":" + event[5] + ",\"chapterFinish\":" + event[6]
                + ",\"attribute\":{" + attributes + "}}}");
    }

    private static String text(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void fail(HttpExchange exchange, String msg) throws IOException {
        answer(exchange, 400, "{\"msg\":" + text(msg) + "}");
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        System.out.println(exchange.getRequestURI() + " -> " + status);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
