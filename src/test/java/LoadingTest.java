/*
 * Builds sites whose pictures come from numbered files, a zip archive, an init picture and tag
 * files, then opens them in the applet. The tests check which picture starts, which PPOs are
 * ordered for each picture, and how values are converted and formatted. Two further tests feed the
 * readers streams that fail or end early and check how reading stops. page() and param() shape
 * index.html, field() adds a display field, and shown() paints and reads back what that field
 * formatted. close() only closes a site that a test actually created.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;

/** Job 1 (loading): numbered pictures, a zip TeqArchive, InitCo, MainTEQName, INITPPO.tcr, CSV tag files, OrderPerView. */
public class LoadingTest {
    Site site;

    @After
    public void close() { if (site != null) site.close(); }

    /** the example page with Period 200 and the given params added */
    static String page(String params) {
        // String.replace changes every quoted 1000 in the page, and the extra params go just
        // before the closing applet tag, where the applet reads them with the rest.
        return Example.PAGE.replace("\"1000\"", "\"200\"").replace("</applet>", params + "</applet>");
    }

    static String param(String name, String value) { return "<param name=\"" + name + "\" value=\"" + value + "\">\n"; }

    /** a TextFieldP at (20,y) showing the info */
    static Teq field(Teq picture, int y, int type, String name) {
        // The field has no mouse actions and one repaint rule (code 1) that shows the given info.
        return picture.painter("TextFieldP", 20, y, 120, 30, Teq.mpainter("f", new byte[0][],
                new byte[][] {Teq.repaint(1, Teq.info(type, name), null)}).bytes());
    }

    /** paints the applet and returns the text the current picture's TextFieldP number i drew */
    static String shown(Site site, int i) {
        site.shot();
        TextFieldP f = (TextFieldP) site.applet().getCurrentPicture().getMyDiagram().getPaintersList().getPainterInfoAt(i).getMyPainter();
        // With a unit, the formatted value and the unit are joined by two spaces, as in "21.5  C";
        // with no unit, only the value is returned.
        return f.unitToEdit.length() > 0 ? f.varToEditFormated + "  " + f.unitToEdit : f.varToEditFormated;
    }

    @Test
    public void numberedPicturesEachOrderTheirOwnPPOs() throws Exception {
        site = new Site();
        // Plant0 shows temp; Plant1 shows setpoint and has a button that writes 0 to TEQINDEX.
        field(Teq.picture(400, 300), 20, Teq.PPO, "temp").save(new File(site.dir, "Plant0.teq"));
        Example.button(field(Teq.picture(400, 300), 20, Teq.PPO, "setpoint"), 20, 140, "To 0", "0", Teq.info(Teq.TEQINDEX, ""))
                .save(new File(site.dir, "Plant1.teq"));
        // Drops each line with SPIDERHTMLVERSION or a one-character TEQ?Name param, so pictures
        // are found by the numbered names Plant0.teq and Plant1.teq; Main moves to picture 1.
        site.file("index.html", page(param("OrderPerView", "on")).replaceAll("(?m)^.*(SPIDERHTMLVERSION|TEQ.Name).*\n", "")
                .replace("\"Example\"", "\"Plant\"").replace("name=\"Main\" value=\"0\"", "name=\"Main\" value=\"1\"")).open();
        assertEquals(1, defines.getPictureNr());
        // Element 1 of a picture slot's Vector holds the file name it was loaded from.
        assertEquals("Plant0.teq", ((Vector) site.applet().vPictures.elementAt(0)).elementAt(1));
        // With OrderPerView on, the orders under Plant1 hold only that picture's PPO, never
        // Plant0's temp.
        Site.waitFor(() -> Arrays.asList((String[]) site.server.orders.getOrDefault("Plant1", new String[0])).contains("setpoint"));
        assertFalse(Arrays.asList((String[]) site.server.orders.get("Plant1")).contains("temp"));

        // The button at (20,140) jumps to picture 0, after which Plant0's orders must be exactly
        // temp.
        site.click(30, 150);
        assertEquals(0, defines.getPictureNr());
        Site.waitFor(() -> site.server.orders.containsKey("Plant0"));
        assertEquals(Arrays.asList("temp"), Arrays.asList((String[]) site.server.orders.get("Plant0")));
    }

    @Test
    public void archiveWithInitCoMainTeqNameAndTcrFormat() throws Exception {
        site = new Site();
        site.file("plc.properties", "temp=1\nt2=215\n");
        // Maps temp to the convert name t2 with range 0..1000, format DEC.1 and unit C, so t2=215
        // should show as 21.5 with unit C.
        site.file("INITPPO.tcr", "#!-- name;convert;min;max;format;unit\r\ntemp;t2;0;1000;DEC.1;C\r\n");
        // the InitCo picture: an EventP whose REPAINT action sets container level to 7
        byte[] initCo = Teq.picture(400, 300).painter("EventP", 0, 0, 10, 10, Teq.mpainter("init", new byte[][] {
                Teq.action(1, 3, Teq.info(Teq.STRING, "7"), Teq.info(Teq.CONTAINER, "level"), null)}, new byte[0][]).bytes()).bytes();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(zip);
        // Each entry's file is deleted once zipped, so pictures can only come from the archive;
        // this relies on Page0.teq already being in site.dir.
        field(Teq.picture(400, 300), 20, Teq.CONTAINER, "level").save(new File(site.dir, "Page1.teq"));
        // InitCo is not the last entry: Page1, read after it, names its container too
        for (String name : new String[] {"InitCo.itq", "Page0.teq", "Page1.teq"}) {
            z.putNextEntry(new ZipEntry(name));
            File f = new File(site.dir, name);
            z.write(name.endsWith(".itq") ? initCo : Files.readAllBytes(f.toPath()));
            f.delete();
        }
        z.close();
        site.file("pics.zip", zip.toByteArray());
        site.file("index.html", page(param("TeqArchive", "pics.zip"))
                .replace("name=\"Main\" value=\"0\"", "name=\"Main\" value=\"1\"")
                .replace("\"InitCoTEQName\" value=\"\"", "\"InitCoTEQName\" value=\"InitCo.itq\"")
                .replace("\"InitPPOASCIIName\" value=\"\"", "\"InitPPOASCIIName\" value=\"INITPPO.tcr\"")).open();

        // One slot for each of the three archive entries.
        assertEquals(3, site.applet().vPictures.size());
        assertEquals(0, defines.getPictureNr()); // MainTEQName wins over Main
        // The init picture's action has run during loading and set the container.
        assertEquals("7", defines.myIContainer.getValue("level"));
        Site.waitFor(() -> "215".equals(defines.propVar.getProperty("t2")));
        assertEquals("21.5  C", shown(site, 0));
        // temp is not ordered under its own name once the tcr file gives it a convert name.
        assertFalse(Arrays.asList((String[]) site.server.orders.get("Example")).contains("temp"));
    }

    @Test
    public void csvTagFileOverridesParamAndLanguageReloads() throws Exception {
        site = new Site();
        site.file("en.csv", "Greeting;Hello\r\n").file("de.csv", "Greeting;Hallo\r\n");
        Teq p = field(Teq.picture(400, 300), 20, Teq.HTMLTAG, "Greeting");
        // The button writes de.csv to the container that reloads the language tag file.
        Example.button(p, 20, 80, "Deutsch", "de.csv", Teq.info(Teq.CONTAINER, defines.RELOADCSVLANGUAGETAGSCONTAINERNAME))
                .save(new File(site.dir, "Page0.teq"));
        // The page's Greeting=Hi param is present, but the value from en.csv is expected to win.
        site.file("index.html", page(param("Greeting", "Hi") + param("IMASTERHTMLTAGSFILENAME", "en.csv"))).open();
        assertEquals("Hello", shown(site, 0));
        site.click(30, 90);
        assertEquals("Hallo", shown(site, 0));
    }

    @Test
    public void pictureSetToAMissingFileFails() throws Exception {
        site = new Site().open();
        try {
            // Setting a picture to a file that does not exist must throw, with the file name in
            // the message.
            site.applet().getCurrentPicture().setMyTeqFile(new File("Missing.teq"));
            fail("no exception");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("Missing.teq"));
        }
    }

    @Test(timeout = 20000)
    public void readErrorEndsThePictureRead() throws Exception {
        byte[] head = Teq.picture(400, 300).bytes();
        // Yields the bytes of a bare 400×300 picture, then throws on every further read; the
        // timeout fails the test if the reader loops instead of stopping.
        InputStream broken = new InputStream() {
            int n;
            public int read() throws IOException {
                if (n < head.length) return head[n++] & 255;
                throw new IOException("connection reset");
            }
        };
        assertEquals(400, new TeqFileReader(new File("Broken.teq"), new DataInputStream(broken)).getTeqFileDiagram().getWidth());
    }

    @Test(expected = EOFException.class)
    public void cutFKeyListFailsThePainterLoad() throws Exception {
        // MPainter data with no actions and no repaint rules; its last byte is then overwritten.
        byte[] data = Teq.mpainter("p", new byte[0][], new byte[0][]).bytes();
        data[data.length - 1] = 1; // one F-key event announced, none follows
        new MPainter().loadFrom(new DataInputStream(new ByteArrayInputStream(data)));
    }
}
