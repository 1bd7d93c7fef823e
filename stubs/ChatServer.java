// Stand-in for the app's chat backend (the real one cannot be had): a small working replacement on the JDK's
// HttpServer, bound to localhost only, keeping one user's conversations and free messages in memory.
// The language model behind the backend is NOT rebuilt: reply() below is a plain stand-in that builds its
// text from the message, the topic id and the conversation so far.
//
// Run: java stubs/ChatServer.java [port] [allowance]     (defaults: 8088, 5 free messages)
//   GET  /api/usage    -> {"data":[{"count":N}]}
//   POST /api/rewards  -> adds REWARD messages, then {"data":[{"count":N}]}
//   POST /api/message  {"message":"..","conversation_id":7,"topic_id":3}  (no conversation_id opens a new one)
//        -> {"data":[{"conversation":{"id":7},"chatGpt":{"id":"..","created":<seconds>,"choices":[{"text":".."}]},
//                     "count":{"count":N}}]}
//        with no messages left -> {"data":[{"count":{"count":0}}]}

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatServer {
    public static final int DEFAULT_PORT = 8088;
    public static final int DEFAULT_ALLOWANCE = 5;
    public static final int REWARD = 3;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        int allowance = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_ALLOWANCE;
        HttpServer server = start(port, allowance);
        System.out.println("Chat server stand-in on http://localhost:" + server.getAddress().getPort()
                + "/ with " + allowance + " free messages");
    }

    /** Starts a server with its own fresh state; port 0 takes a free port (server.getAddress().getPort()). */
    public static HttpServer start(int port, int allowance) throws IOException {
        final ChatServer chat = new ChatServer(allowance);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/usage", handler(chat, "usage"));
        server.createContext("/api/rewards", handler(chat, "rewards"));
        server.createContext("/api/message", handler(chat, "message"));
        server.start();
        return server;
    }

    private static HttpHandler handler(final ChatServer chat, final String call) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = 200;
                String json;
                try {
                    if (call.equals("usage")) json = chat.usage();
                    else if (call.equals("rewards")) json = chat.rewards();
                    else json = chat.message(readBody(exchange.getRequestBody()));
                } catch (RuntimeException e) {
                    status = 400;
                    json = "{\"error\":" + quote(String.valueOf(e.getMessage())) + "}";
                }
                byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        };
    }

    private final Map<Integer, List<String>> conversations = new HashMap<>();
    private int nextConversationId = 1;
    private int remaining;

    private ChatServer(int allowance) {
        remaining = allowance;
    }

    synchronized String usage() {
        return "{\"data\":[{\"count\":" + remaining + "}]}";
    }

    synchronized String rewards() {
        remaining += REWARD;
        return usage();
    }

    synchronized String message(String body) {
        if (remaining <= 0) return "{\"data\":[{\"count\":{\"count\":0}}]}";
        Map<String, Object> request = new Json(body).object();
        String text = request.get("message") instanceof String ? (String) request.get("message") : "";
        Integer topicId = intOrNull(request.get("topic_id"));
        Integer id = intOrNull(request.get("conversation_id"));
        if (id == null) id = nextConversationId;
        nextConversationId = Math.max(nextConversationId, id + 1);
        List<String> said = conversations.get(id);
        if (said == null) conversations.put(id, said = new ArrayList<>());
        String answer = reply(text, topicId, said);
        said.add(text);
        said.add(answer);
        remaining--;
        return "{\"data\":[{\"conversation\":{\"id\":" + id + "},"
                + "\"chatGpt\":{\"id\":" + quote("chat-" + UUID.randomUUID()) + ","
                + "\"created\":" + Instant.now().getEpochSecond() + ","
                + "\"choices\":[{\"text\":" + quote(answer) + "}]},"
                + "\"count\":{\"count\":" + remaining + "}}]}";
    }

    /** The model stand-in: no language model, only a reply built from what it is given. */
    static String reply(String message, Integer topicId, List<String> conversationSoFar) {
        int number = conversationSoFar.size() / 2 + 1;
        StringBuilder text = new StringBuilder();
        if (topicId != null) text.append("[topic ").append(topicId).append("] ");
        text.append("You said \"").append(message).append("\" (message ").append(number)
                .append(" of this conversation).");
        if (number > 1) {
            text.append(" Before that you said \"").append(conversationSoFar.get(conversationSoFar.size() - 2))
                    .append("\".");
        }
        return text.toString();
    }

    private static Integer intOrNull(Object value) {
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : null;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c == '\n') out.append("\\n");
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    /** A minimal JSON reader for the request: objects, arrays, strings, numbers, true/false/null. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Map<String, Object> object() {
            Object value = value();
            if (!(value instanceof Map)) throw new IllegalArgumentException("a JSON object was expected");
            @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) value;
            return map;
        }

        private Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> map = new HashMap<>();
                if (peek() == '}') { i++; return map; }
                do {
                    if (next() != '"') throw error();
                    String key = string();
                    if (next() != ':') throw error();
                    map.put(key, value());
                } while (next() == ',' || back('}'));
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                if (peek() == ']') { i++; return list; }
                do list.add(value()); while (next() == ',' || back(']'));
                return list;
            }
            if (c == '"') return string();
            int start = i - 1;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            if (word.equals("null")) return null;
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            try {
                return Double.valueOf(word);
            } catch (NumberFormatException e) {
                throw error();
            }
        }

        /** After a list's or object's last item: the closing char must be the one just read. */
        private boolean back(char close) {
            if (s.charAt(i - 1) != close) throw error();
            return false;
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error();
                char c = s.charAt(i++);
                if (c == '"') return out.toString();
                if (c != '\\') { out.append(c); continue; }
                char e = s.charAt(i++);
                if (e == 'n') out.append('\n');
                else if (e == 't') out.append('\t');
                else if (e == 'r') out.append('\r');
                else if (e == 'b') out.append('\b');
                else if (e == 'f') out.append('\f');
                else if (e == 'u') { out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else out.append(e);
            }
        }

        private char next() {
            char c = peek();
            i++;
            return c;
        }

        private char peek() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            if (i >= s.length()) throw error();
            return s.charAt(i);
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("bad JSON at " + i);
        }
    }
}
