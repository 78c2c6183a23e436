// Stand-in for Mojang's profile, session and texture servers, on 127.0.0.1. It serves a folder:
// NAME.png is that player's skin, NAME_cape.png their cape.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class SessionServer {
    private final Path folder;
    private final String url;

    public SessionServer(Path folder, int port) throws IOException {
        this.folder = folder;
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::answer);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the mod's settings at this server. */
    public void use() {
        System.setProperty("skingenerator.profileUrl", url + "profile/");
        System.setProperty("skingenerator.sessionUrl", url + "session/");
    }

    private void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String last = path[path.length - 1];
        String body = null;
        String name;
        if (path[1].equals("profile") && (name = player(last::equalsIgnoreCase)) != null) {
            body = "{\"id\":\"" + id(name) + "\",\"name\":\"" + name + "\"}";
        } else if (path[1].equals("session") && (name = player(n -> id(n).equals(last))) != null) {
            String cape = Files.exists(folder.resolve(name + "_cape.png"))
                    ? ",\"CAPE\":{\"url\":\"" + url + "textures/" + name + "_cape.png\"}" : "";
            // Mojang's textures value also carries a timestamp and the profile id and name, while
            // this one holds only the texture URLs.
            String textures = "{\"textures\":{\"SKIN\":{\"url\":\"" + url + "textures/" + name + ".png\"}" + cape + "}}";
            body = "{\"id\":\"" + last + "\",\"name\":\"" + name + "\",\"properties\":[{\"name\":\"textures\",\"value\":\""
                    + Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8)) + "\"}]}";
        }
        byte[] bytes = body != null ? body.getBytes(StandardCharsets.UTF_8)
                : path[1].equals("textures") && Files.isRegularFile(folder.resolve(last)) ? Files.readAllBytes(folder.resolve(last))
                : null;
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String player(Predicate<String> match) throws IOException {
        try (Stream<Path> files = Files.list(folder)) {
            return files.map(f -> f.getFileName().toString())
                    .filter(f -> f.endsWith(".png") && !f.endsWith("_cape.png"))
                    .map(f -> f.substring(0, f.length() - 4))
                    .filter(match).findFirst().orElse(null);
        }
    }

    private static String id(String name) {
        // A name-based UUID, so each name always maps to the same id, whereas Mojang's ids are
        // random.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Mojang API stand-in: " + new SessionServer(Path.of(args[0]), Integer.parseInt(args[1])).url);
    }
}
