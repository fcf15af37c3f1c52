import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

/** The program started as a browser would: the example site on the PLC stand-in, opened by IMasterHost. */
public class StartTest {
    PlcServer server;
    IMasterHost host;

    /** writes the example site into a new folder (edit may change it first) and opens its page */
    File site() throws Exception {
        File dir = Files.createTempDirectory("site").toFile();
        Example.write(dir);
        return dir;
    }

    void open(File dir) throws Exception {
        server = new PlcServer(dir, 0);
        host = IMasterHost.open(new URL("http://127.0.0.1:" + server.port() + "/index.html"));
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }

    void click(int x, int y) {
        host.applet.mouseDown(null, x, y);
        host.applet.mouseUp(null, x, y);
    }

    @After
    public void close() {
        if (host != null) { host.applet.stop(); host.frame.dispose(); }
        if (server != null) server.stop();
    }

    @Test
    public void exampleShowsPolledValueWritesAndJumps() throws Exception {
        open(site());
        assertTrue(defines.isInitialized);
        assertEquals(0, defines.getPictureNr());
        waitFor(() -> "21".equals(defines.propVar.getProperty("temp")));
        new URL("http://127.0.0.1:" + server.port() + "/cgi-bin/writeVal.exe?temp+22").openStream().close();
        waitFor(() -> "22".equals(defines.propVar.getProperty("temp")));

        click(30, 90);
        assertEquals("42", server.values.getProperty("setpoint"));
        click(30, 150);
        assertEquals(1, defines.getPictureNr());
        click(30, 150);
        assertEquals(0, defines.getPictureNr());
    }

    @Test
    public void missingPictureFileStillStartsWithMessage() throws Exception {
        File dir = site();
        Files.write(new File(dir, "index.html").toPath(), Example.PAGE
                .replace("Page1.teq", "Missing.teq").replace("<param name=\"MainTEQName\"", "<param name=\"MessageBox\" value=\"Page0.teq\">\n<param name=\"MainTEQName\"").getBytes());
        open(dir);
        assertTrue(defines.isInitialized);
        assertTrue(host.applet instanceof IMaster);
        assertTrue(((IMaster) host.applet).IMasterPaintErrorStrings.toString(),
                ((IMaster) host.applet).IMasterPaintErrorStrings.contains(defines.MSGBOXERRORFILELOADFAILED));
        assertNull(((java.util.Vector) ((IMaster) host.applet).vPictures.elementAt(1)).elementAt(0));
    }
}
