/*
 * Stand-in for the hospital server (not the real one): the home page banners (LB001), the app's
 * newest version (UpdateInfo) and the banner images, all from data/home.json and data/img. Paths
 * in the data file are made into URLs of this server.
 */
package hospitalserver;

import hospitalserver.HospitalServer.Call;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class HomeApis {

    static void register(HospitalServer s) {
        JSONObject data;
        try {
            data = HospitalServer.data("home");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.api("LB001", false, c -> banners(c, data));
        s.api("UpdateInfo", false, c -> updateInfo(c, data));
    }

    /** client_type; list of {imgurl, title, article_url}. */
    static JSONObject banners(Call c, JSONObject data) throws Exception {
        JSONArray banners = data.getJSONArray("banners");
        JSONArray list = new JSONArray();
        for (int i = 0; i < banners.length(); i++) {
            JSONObject b = banners.getJSONObject(i);
            list.put(new JSONObject()
                    .put("imgurl", c.server.url() + b.getString("imgurl"))
                    .put("title", b.getString("title"))
                    .put("article_url", b.getString("article_url")));
        }
        return c.ok().put("list", list);
    }

    /** client_type, version; the newest version: edition, link, content, is_update ("1" forced). */
    static JSONObject updateInfo(Call c, JSONObject data) throws Exception {
        JSONObject u = data.getJSONObject("update");
        return c.ok()
                .put("edition", u.getString("edition"))
                .put("link", c.server.url() + u.getString("link"))
                .put("content", u.getString("content"))
                .put("is_update", u.getString("is_update"));
    }

    /** GET /img/<name>: the PNG data/img/<name> under the working directory, or 404. */
    static void image(HttpExchange ex) throws IOException {
        String name = Paths.get(ex.getRequestURI().getPath()).getFileName().toString();
        Path file = Paths.get(System.getProperty("user.dir"), "stubs", "hospitalserver", "data", "img", name);
        if (!Files.exists(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
