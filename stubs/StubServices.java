// Stand-ins for the two online services the app calls, for runs on this machine (see README):
// - the IPA service: POST .../getIPA with the form field text answers {"ipa", "ipa_us"}, the IPA
//   that espeak-ng gives for the text with the voices en-gb and en-us;
// - the translation service, which can't be had here: GET /translate_a/single answers in its
//   nested-array form, one segment per sentence of q, each "translated" as that sentence marked
//   with tl, such as "[vi] Hello.".
// Run: java stubs/StubServices.java [port]   (default 8765)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServices {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/getIPA") && exchange.getRequestMethod().equals("POST")) {
                String text = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getOrDefault("text", "");
                reply(exchange, 200, "{\"ipa\":" + quote(espeak("en-gb", text)) + ",\"ipa_us\":" + quote(espeak("en-us", text)) + "}");
            } else if (path.equals("/translate_a/single")) {
                Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                StringBuilder segments = new StringBuilder();
                for (String sentence : query.getOrDefault("q", "").trim().split("(?<=[.!?])\\s+")) {
                    if (segments.length() > 0) segments.append(',');
                    segments.append('[').append(quote("[" + query.get("tl") + "] " + sentence)).append(',').append(quote(sentence)).append(']');
                }
                reply(exchange, 200, "[[" + segments + "],null," + quote(query.get("sl")) + "]");
            } else {
                reply(exchange, 404, "{}");
            }
        });
        server.start();
        System.out.println("stub services on http://127.0.0.1:" + port + "/");
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null) return fields;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private static String espeak(String voice, String text) throws IOException {
        Process process = new ProcessBuilder("espeak-ng", "-q", "--ipa", "-v", voice, "--", text).start();
        return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().replaceAll("\\s+", " ");
    }

    private static String quote(String value) {
        if (value == null) return "null";
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("[\\x00-\\x1f]", " ") + "\"";
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
