// Stand-in for the account and stream panel, which can't be had here: create_account, a user's radio
// channels, their icons and streams, kept in memory.
package stubs;

import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

public class Panel
{
    static final String[][] CHANNELS = {{"News", "World News"}, {"News", "City Talk"}, {"Music", "Jazz Lounge"}, {"Music", "Rock Hits"}};
    public final HttpServer server;
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public Panel(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
        Map<String, String> form = new HashMap<>();
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes())).split("&")) {
            String[] kv = (pair + "=").split("=");
            form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        String username = form.getOrDefault("username", ""), password = form.get("password");
        Matcher icon = Pattern.compile("/icons/([1-4])\\.png").matcher(path);
        Matcher stream = Pattern.compile("/radio/([^/]+)/([^/]+)/([1-4])\\.wav").matcher(path);
        String json = null;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (path.equals("/api/create_account")) {
            for (String field : new String[]{"fullName", "email", "username", "password"}) {
                json = form.getOrDefault(field, "").isEmpty() ? "Missing field: " + field : json;
            }
            json = json == null && accounts.putIfAbsent(username, password) != null ? "Username " + username + " is already taken" : json;
            json = json != null ? "{\"success\":false,\"error\":{\"message\":\"" + json + "\"}}"
                    : "{\"success\":true,\"response\":{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}}";
        } else if (path.equals("/api/radio_channels") && password != null && password.equals(accounts.get(username))) {
            StringJoiner list = new StringJoiner(",", "{\"success\":true,\"response\":[", "]}");
            for (int i = 0; i < CHANNELS.length; i++) {
                list.add(String.format("{\"id\":%d,\"category\":\"%s\",\"title\":\"%s\",\"icon\":\"http://%s/icons/%1$d.png\",\"formats\":\"wav\"}",
                        i + 1, CHANNELS[i][0], CHANNELS[i][1], exchange.getRequestHeaders().getFirst("Host")));
            }
            json = list.toString();
        } else if (icon.matches()) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(Color.getHSBColor(Integer.parseInt(icon.group(1)) / 4f, 0.6f, 0.8f));
            graphics.fillRect(0, 0, 64, 64);
            ImageIO.write(image, "png", body);
        } else if (stream.matches() && stream.group(2).equals(accounts.get(stream.group(1)))) {
            // Two seconds of a sine tone, 8 kHz mono 16-bit PCM.
            ByteBuffer wav = ByteBuffer.allocate(32044).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(32036).put("WAVEfmt ".getBytes()).putInt(16).putInt(0x10001)
                    .putInt(8000).putInt(16000).putInt(0x100002).put("data".getBytes()).putInt(32000);
            for (int i = 0; i < 16000; i++) {
                wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 220 * Integer.parseInt(stream.group(3)) * i / 8000)));
            }
            body.write(wav.array());
        }
        byte[] bytes = json != null ? json.getBytes() : body.toByteArray();
        exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
