// Stand-in for the app's backend server (its shipped content): a small working replacement, not
// the real backend's code. The tests, live categories and streams and the match banners are plain
// invented data in stubs/stub/backend/data/*.json; their pictures are solid placeholder images and
// their pages plain HTML, both made here and served as stored files under /upload/.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** Reads the data files and makes the placeholder pictures and pages they name. */
final class Content {

    private Content() {
    }

    /**
     * The data file name as a JSON array: from the class path (stub/backend/data/), else from the
     * folder in system property "heyou.backend.data" (default stubs/stub/backend/data, from the
     * project folder).
     */
    static JsonArray load(String name) {
        try (InputStream in = open(name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = Content.class.getResourceAsStream("data/" + name);
        if (in != null) {
            return in;
        }
        return new FileInputStream(new File(System.getProperty("heyou.backend.data", "stubs/stub/backend/data"), name));
    }

    /** The URL of a stored file, on the address the app is pointed at. */
    static String url(String file) {
        String server = System.getProperty("heyou.server", "http://127.0.0.1:" + Integer.getInteger("heyou.port", 8765));
        return server + "/upload/" + file;
    }

    /** Stores a solid placeholder picture of color ("#RRGGBB") as file (a .png name). */
    static void image(Store store, String file, String color) {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        store.files.put(file, out.toByteArray());
    }

    /** Stores a plain page with title and text as file (a .html name). */
    static void page(Store store, String file, String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3><p>" + escape(text) + "</p></body></html>";
        store.files.put(file, html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
