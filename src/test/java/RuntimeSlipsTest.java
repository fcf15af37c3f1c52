/*
 * Starts the applet under pages built from the example's param list, with chosen params changed,
 * behind a server subclass that logs every CGI call and when it happened. The tests cover startup
 * with missing picture names and archives, mirror browsing, the blink container, poll spacing,
 * focus events, mouse press and release, warnings and text decoding. site() writes only
 * index.html, so a test adds its files next and then calls open(), which installs the recording
 * Plc and opens the page in IMasterHost. close() closes a site only if one exists.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;

/** Issue 4: slips in starting, polling, picture changes and clicks (IMaster, IPicture, DataServ3). */
public class RuntimeSlipsTest {
    Site site;

    @After
    public void close() { if (site != null) site.close(); }

    /** the stand-in, recording each CGI call and its time */
    static class Plc extends PlcServer {
        /**
         * Each call appends to both lists inside the same synchronized method, so index i in calls
         * and in times refers to the same call.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        final List<Long> times = Collections.synchronizedList(new ArrayList<>());
        Plc(File dir) throws Exception { super(dir, 0); }
        synchronized String call(String exe, String query) throws Exception {
            times.add(System.nanoTime());
            calls.add(exe + "?" + query);
            return super.call(exe, query);
        }
        /**
         * Counts exact matches of the call string, such as writeVal.exe?up+1.
         */
        int count(String call) { synchronized (calls) { return (int) calls.stream().filter(call::equals).count(); } }
    }

    Plc plc() { return (Plc) site.server; }

    /** a new site whose page has the example's params changed by name/value pairs (null drops one) */
    Site site(String... params) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        // Defaults in page order; the LinkedHashMap keeps that order, overrides replace a value in
        // place, new names go at the end, and a null value drops the param.
        String[] d = {"AppletName", "Example", "ProjectName", "Example", "SPIDERHTMLVERSION", "2", "FirstFileIndex", "0",
                "LastFileIndex", "1", "TEQ0Name", "Page0.teq", "TEQ1Name", "Page1.teq", "Main", "0", "MainTEQName", "Page0.teq",
                "InitCoTEQName", "", "InitPPOASCIIName", "", "Period", "1000"};
        for (int i = 0; i < d.length; i += 2) p.put(d[i], d[i + 1]);
        for (int i = 0; i < params.length; i += 2) p.put(params[i], params[i + 1]);
        StringBuilder b = new StringBuilder("<html><body>\n<applet code=\"IMaster5_05_00.class\" width=\"400\" height=\"300\">\n");
        p.forEach((n, v) -> { if (v != null) b.append("<param name=\"" + n + "\" value=\"" + v + "\">\n"); });
        site = new Site();
        return site.file("index.html", b.append("</applet>\n</body></html>\n").toString());
    }

    Site open() throws Exception {
        // The recording Plc is installed before the host opens the page, so it sees every call
        // from the start.
        site.server = new Plc(site.dir);
        site.host = IMasterHost.open(site.url("index.html"));
        return site;
    }

    static byte[] zip(String... namesAndFiles) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(out);
        // The arguments come in pairs: an entry name, then the path of the file to store under it.
        for (int i = 0; i < namesAndFiles.length; i += 2) {
            z.putNextEntry(new ZipEntry(namesAndFiles[i]));
            z.write(java.nio.file.Files.readAllBytes(new File(namesAndFiles[i + 1]).toPath()));
        }
        z.close();
        return out.toByteArray();
    }

    /** the picture in slot i (an archive leaves an empty slot as null) */
    Object picture(int i) {
        Vector slot = (Vector) site.applet().vPictures.elementAt(i);
        // Element 0 of a slot's Vector is the loaded picture itself.
        return slot == null ? null : slot.elementAt(0);
    }

    @Test
    public void missingTeqNameTagGivesAnEmptySlotAndInitGoesOn() throws Exception {
        // several pictures (TEQ1Name missing), one picture (TEQ0Name missing), a TeqArchive (TEQ1Name missing)
        String[][] pages = {
                {"LastFileIndex", "2", "TEQ1Name", null, "TEQ2Name", "Page1.teq", "MessageBox", "Page1.teq"},
                {"LastFileIndex", "0", "TEQ0Name", null, "TEQ1Name", null, "MessageBox", "Page1.teq"},
                {"LastFileIndex", "2", "TEQ1Name", null, "TEQ2Name", "Page1.teq", "MessageBox", "Page1.teq", "TeqArchive", "missing.zip"}};
        for (String[] page : pages) {
            site(page);
            // The archive is written for every page; only the third page names it in TeqArchive.
            site.file("missing.zip", zip("Page0.teq", site.dir + "/Page0.teq", "Page1.teq", site.dir + "/Page1.teq"));
            open();
            assertTrue(defines.isInitialized);
            // The failure message is accepted either bare or with the missing param name appended.
            assertTrue(site.applet().IMasterPaintErrorStrings.contains(defines.MSGBOXERRORFILELOADFAILED)
                    || site.applet().IMasterPaintErrorStrings.contains(defines.MSGBOXERRORFILELOADFAILED + "  TEQ1Name"));
            // The second page has LastFileIndex 0, so its only slot, 0, is the one left empty.
            boolean single = page[1].equals("0");
            assertNull(picture(single ? 0 : 1));
            if (!single) {
                assertEquals(0, defines.getPictureNr());
                assertNotNull(picture(0));
                assertNotNull(picture(2));
                Site.waitFor(() -> "21".equals(defines.propVar.getProperty("temp")));
            }
            site.close();
            site = null;
        }
    }

    @Test
    public void twoTeqArchivesWithInitCoAddItsIndexOnce() throws Exception {
        // Two archives separated by a semicolon, with the init picture in the first one.
        site("TeqArchive", "a.zip;b.zip", "InitCoTEQName", "INITCO.itq", "MessageBox", "Page1.teq");
        Teq.picture(400, 300).save(new File(site.dir, "INITCO.itq"));
        site.file("a.zip", zip("Page0.teq", site.dir + "/Page0.teq", "INITCO.itq", site.dir + "/INITCO.itq"));
        site.file("b.zip", zip("Page1.teq", site.dir + "/Page1.teq"));
        open();
        assertTrue(defines.isInitialized);
        assertEquals(Collections.emptyList(), site.applet().IMasterPaintErrorStrings);
        // Pictures take indexes 0 and 1, so the init picture gets 2, and it is added only once
        // across both archives.
        assertEquals(2, defines.getTeqIndexForName("INITCO.itq"));
        for (int i = 0; i < 3; i++) assertNotNull(picture(i));
    }

    @Test
    public void mirrorPpoIsOrderedReadAndWrittenUnderItsInitPpoConvertName() throws Exception {
        site("InitPPOASCIIName", "INITPPO.tcr", "BrowsingMode", "MIRROR", "MirrorPPOName", "mirror");
        // The tcr file gives mirror the convert name plcmirror, and the server's
        // plcmirror=Page1.teq makes picture 1 the start picture.
        site.file("INITPPO.tcr", "#!-- name;convert name\r\nmirror;plcmirror\r\n");
        site.file("plc.properties", "plcmirror=Page1.teq\n");
        open();
        assertEquals("plcmirror", site.applet().BrowsingMirrorPPOOrderName);
        assertTrue(java.util.Arrays.asList((String[]) plc().orders.get("Example")).contains("plcmirror"));
        assertEquals(1, defines.getPictureNr());
        synchronized (defines.data) { site.click(30, 150); } // Page1's Back button
        // The Back button's write lands under the convert name, not under mirror.
        assertEquals("Page0.teq", plc().values.getProperty("plcmirror"));
    }

    @Test
    public void blinkContainerTogglesOncePerPeriod() throws Exception {
        site("Period", "100000");
        open();
        Site.waitFor(() -> plc().count("ReadFile.exe?Example") > 0); // the run loop now sleeps a period
        String blink = defines.BLINK_CONTAINERNAME;
        // The last toggle is set 100001 ago, just over the 100000 period, so the first update
        // toggles and the second, right after, does not.
        defines.lastBlinkToggleMSTime = defines.getSpiderTime() - 100001;
        String before = defines.myIContainer.getValue(blink);
        site.applet().updateBlinkContainer();
        String toggled = defines.myIContainer.getValue(blink);
        assertNotEquals(before, toggled);
        site.applet().updateBlinkContainer();
        assertEquals(toggled, defines.myIContainer.getValue(blink));
    }

    @Test
    public void runPollsOncePerPeriod() throws Exception {
        site("Period", "300");
        open();
        Site.waitFor(() -> plc().count("ReadFile.exe?Example") >= 6);
        List<Long> polls = new ArrayList<>();
        synchronized (plc().calls) {
            for (int i = 0; i < plc().calls.size(); i++)
                if (plc().calls.get(i).equals("ReadFile.exe?Example")) polls.add(plc().times.get(i));
        }
        // each pass sleeps what is left of the period: polls never come closer than about a period
        for (int i = 1; i < 6; i++)
            assertTrue("gap " + i, polls.get(i) - polls.get(i - 1) > 150_000_000L);
    }

    @Test
    public void startPictureGainsFocusOnceWithoutALostFocus() throws Exception {
        site();
        // Mouse types 4 and 5 write gained and lost when the EventP runs them.
        Teq page0 = Teq.picture(400, 300).painter("EventP", 300, 250, 20, 20, Teq.mpainter("ev", new byte[][] {
                Teq.action(1, 4, Teq.info(Teq.STRING, "1"), Teq.info(Teq.PPO, "gained"), null),
                Teq.action(1, 5, Teq.info(Teq.STRING, "1"), Teq.info(Teq.PPO, "lost"), null)}, new byte[0][]).bytes());
        page0.save(new File(site.dir, "Page0.teq"));
        open();
        Site.waitFor(() -> plc().count("writeVal.exe?gained+1") > 0); // the first paint
        site.shot();
        // Two more paints must not raise the gained count past one.
        site.shot();
        assertEquals(1, plc().count("writeVal.exe?gained+1"));
        assertEquals(0, plc().count("writeVal.exe?lost+1"));
    }

    @Test
    public void broadcastedConsumerGetsMouseUpOnce() throws Exception {
        site();
        // A press action (mouse type 1) and a release action (mouse type 2) on one button; a
        // single click must give each write exactly once.
        Teq page0 = Teq.picture(400, 300).painter("IButtonP", 20, 200, 120, 30, Teq.mpainter("b", new byte[][] {
                Teq.action(1, 1, Teq.info(Teq.STRING, "1"), Teq.info(Teq.PPO, "down"), null),
                Teq.action(1, 2, Teq.info(Teq.STRING, "1"), Teq.info(Teq.PPO, "up"), null)},
                new byte[][] {Teq.repaint(1, Teq.info(Teq.STRING, "B"), null)}).bytes());
        page0.save(new File(site.dir, "Page0.teq"));
        open();
        site.click(30, 210);
        assertEquals(1, plc().count("writeVal.exe?down+1"));
        assertEquals(1, plc().count("writeVal.exe?up+1"));
    }

    @Test
    public void releaseGoesToThePictureThatGotThePress() throws Exception {
        site();
        // The press jumps to Page1.teq, whose button sits at the same place and writes up1 on
        // release.
        Teq.picture(400, 300).painter("IButtonP", 20, 140, 120, 30, Teq.mpainter("b", new byte[][] {
                Teq.action(1, 1, Teq.info(Teq.STRING, "Page1.teq"), Teq.info(Teq.TEQINDEX, ""), null),
                Teq.action(1, 2, Teq.info(Teq.STRING, "1"), Teq.info(Teq.PPO, "up0"), null)}, new byte[0][]).bytes())
                .save(new File(site.dir, "Page0.teq"));
        Teq.picture(400, 300).painter("IButtonP", 20, 140, 120, 30, Teq.mpainter("b", new byte[][] {
                Teq.action(1, 2, Teq.info(Teq.STRING, "1"), Teq.info(Teq.PPO, "up1"), null)}, new byte[0][]).bytes())
                .save(new File(site.dir, "Page1.teq"));
        open();
        site.click(30, 150);
        assertEquals(1, defines.getPictureNr());
        // The release went to Page0, the picture that got the press, even though Page1 is current
        // by then.
        assertEquals(1, plc().count("writeVal.exe?up0+1"));
        assertEquals(0, plc().count("writeVal.exe?up1+1"));
    }

    @Test
    public void warningButtonGetsItsMouseUp() throws Exception {
        // TEQ1Name names a file that is not there, which starts the applet at warning level, with
        // the WARNING button at the top left.
        site("LastFileIndex", "2", "TEQ1Name", "Missing.teq", "TEQ2Name", "Page1.teq", "MessageBox", "Page1.teq");
        open();
        assertEquals(IMaster.IMASTERERRORLEVELWARNING, defines.myIMasterErrorLevel);
        BufferedImage before = site.shot();
        site.click(5, 5); // the WARNING button: shows the message box picture
        assertEquals(2, defines.getPictureNr());
        defines.setPictureNr(0);
        // Back on picture 0 with a new warning, the 80×25 button area must match the first shot
        // pixel for pixel.
        defines.appendMsgBox("again", IMaster.IMASTERERRORLEVELWARNING);
        BufferedImage after = site.shot();
        for (int x = 0; x < 80; x++)
            for (int y = 0; y < 25; y++)
                assertEquals("pixel " + x + "," + y, before.getRGB(x, y), after.getRGB(x, y));
    }

    @Test
    public void singleByteTextIsReadAsIso88591() throws Exception {
        site("IMASTERHTMLTAGSFILENAME", "tags.csv", "StaticHTMLTagsFileName", "static.csv");
        site.file("plc.properties", "temp=Caf\u00e9\u00a2x\n");
        site.file("tags.csv", "Title;Caf\u00e9\r\nPeriod;700\r\n");
        // static.csv is UTF-16LE with the byte order mark FF FE in front.
        byte[] utf16 = "Greeting;Gr\u00fc\u00dfe\r\n".getBytes("UTF-16LE");
        byte[] withBom = new byte[utf16.length + 2];
        withBom[0] = (byte) 0xFF;
        withBom[1] = (byte) 0xFE;
        System.arraycopy(utf16, 0, withBom, 2, utf16.length);
        site.file("static.csv", withBom);
        open();
        assertEquals("Gr\u00fc\u00dfe", site.applet().getParameter("Greeting"));
        assertEquals("Caf\u00e9", site.applet().getParameter("Title"));
        // Period from tags.csv (700) overrides the page's 1000.
        assertEquals(700, site.applet().period);
        Site.waitFor(() -> "Caf\u00e9\u00a2x".equals(defines.propVar.getProperty("temp")));
    }
}
