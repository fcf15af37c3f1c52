import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a site folder served by the PLC stand-in, and the applet opened on its page by
 * IMasterHost, as a browser would. Call close() when done.
 */
public class Site {
    public final File dir;
    public PlcServer server;
    public IMasterHost host;

    /** a new folder holding the example site (Example.write), to be changed before open() */
    public Site() throws Exception {
        dir = Files.createTempDirectory("site").toFile();
        Example.write(dir);
    }

    public Site file(String name, byte[] data) throws Exception {
        Files.write(new File(dir, name).toPath(), data);
        return this;
    }

    public Site file(String name, String text) throws Exception { return file(name, text.getBytes("ISO-8859-1")); }

    /** starts the stand-in on a free port and opens index.html (init() and start() have run) */
    public Site open() throws Exception {
        server = new PlcServer(dir, 0);
        host = IMasterHost.open(url("index.html"));
        return this;
    }

    public URL url(String path) throws Exception { return new URL("http://127.0.0.1:" + server.port() + "/" + path); }

    public IMaster applet() { return (IMaster) host.applet; }

    public void click(int x, int y) {
        host.applet.mouseDown(null, x, y);
        host.applet.mouseUp(null, x, y);
    }

    /** the applet painted into an image, on the event thread */
    public BufferedImage shot() {
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        try {
            EventQueue.invokeAndWait(() -> applet().paint(img.getGraphics()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return img;
    }

    public static int rgb(BufferedImage img, int x, int y) { return img.getRGB(x, y) & 0xffffff; }

    /** the number of pixels of colour rgb in the box x0..x1, y0..y1 */
    public static int count(BufferedImage img, int x0, int y0, int x1, int y1, int rgb) {
        int n = 0;
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                if (rgb(img, x, y) == rgb) n++;
        return n;
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }

    public void close() {
        if (host != null) { host.applet.stop(); host.frame.dispose(); }
        if (server != null) server.stop();
    }
}
