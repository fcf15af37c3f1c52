/*
 * Starts the example site the way a browser would and checks the results through the static state
 * in defines and the PLC server's values. The first test checks that start-up prints no stack
 * trace, that the polled value follows a write made through the server's CGI, and that clicks
 * write a value and switch pictures. The second test points one picture at a file that does not
 * exist. It expects the applet to start anyway, to record a load-failure message, and to leave
 * that picture's slot null.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

/** The program started as a browser would: the example site on the PLC stand-in, opened by IMasterHost. */
public class StartTest {
    Site site;

    @After
    public void close() { site.close(); }

    @Test
    public void exampleShowsPolledValueWritesAndJumps() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.err is swapped only around open(), so that only what start-up prints is captured;
        // the finally puts it back even if opening throws.
        System.setErr(new PrintStream(printed, true));
        try { site = new Site().open(); } finally { System.setErr(err); }
        // Each frame of a printed Java stack trace is indented as a tab followed by "at ".
        assertFalse(printed.toString(), printed.toString().contains("\tat ")); // no stack trace at start
        assertTrue(defines.isInitialized);
        assertEquals(0, defines.getPictureNr());
        // waitFor polls up to 100 times at 100 ms intervals, so the polled value has about ten
        // seconds to arrive.
        Site.waitFor(() -> "21".equals(defines.propVar.getProperty("temp")));
        site.url("cgi-bin/writeVal.exe?temp+22").openStream().close();
        Site.waitFor(() -> "22".equals(defines.propVar.getProperty("temp")));

        site.click(30, 90);
        assertEquals("42", site.server.values.getProperty("setpoint"));
        // The same spot switches between pictures 0 and 1, so a second click returns to the first
        // picture.
        site.click(30, 150);
        assertEquals(1, defines.getPictureNr());
        site.click(30, 150);
        assertEquals(0, defines.getPictureNr());
    }

    @Test
    public void missingPictureFileStillStartsWithMessage() throws Exception {
        site = new Site();
        site.file("index.html", Example.PAGE.replace("Page1.teq", "Missing.teq")
                .replace("<param name=\"Main\"", "<param name=\"MessageBox\" value=\"Page0.teq\">\n<param name=\"Main\"")).open();
        assertTrue(defines.isInitialized);
        assertTrue(site.applet().IMasterPaintErrorStrings.contains(defines.MSGBOXERRORFILELOADFAILED));
        // The first element of vPictures entry 1 stays null because that picture's file failed to
        // load.
        assertNull(((Vector) site.applet().vPictures.elementAt(1)).elementAt(0));
    }
}
