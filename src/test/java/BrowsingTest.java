/*
 * Opens sites built from LoadingTest's page with extra parameters, and checks picture navigation
 * and special containers. The first test lists a missing third picture and checks the red warning
 * mark at (6,12). Clicking the mark must jump to the MessageBox picture with the message and the
 * last page stored, and then the red must go. The second test drives the shown picture from a PPO
 * in both directions. The third checks container tags inside PPO names, a bit suffix and the
 * inactivity counters.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import org.junit.After;
import org.junit.Test;

/** Job 9: the WARNING button, MIRROR browsing and the special containers and PPO names. */
public class BrowsingTest {
    Site site;

    @After
    public void close() { site.close(); }


    @Test
    public void warningButtonShowsQueuedMessageInMessageBoxPicture() throws Exception {
        site = new Site();
        // LastFileIndex is raised to 2 so that the missing Missing.teq is among the pictures to
        // load.
        site.file("index.html", LoadingTest.page(LoadingTest.param("MessageBox", "Page1.teq")
                + LoadingTest.param("TEQ2Name", "Missing.teq")).replace("\"LastFileIndex\" value=\"1\"", "\"LastFileIndex\" value=\"2\"")).open();
        // & 0xffffff drops the alpha byte, so only the colour is compared.
        assertEquals(0xff0000, site.shot().getRGB(6, 12) & 0xffffff);
        site.click(6, 12);
        assertEquals(1, defines.getPictureNr());
        assertTrue(defines.myIContainer.getValue(IMaster.IMASTERERMESSAGEBOXCONTAINERNAME).contains("Missing.teq"));
        assertEquals("Page0", defines.myIContainer.getValue(IMaster.IMASTERERLASTPAGECONTAINERNAME));
        assertNotEquals(0xff0000, site.shot().getRGB(6, 12) & 0xffffff);
    }

    @Test
    public void mirrorPPOChoosesPictureAndIsWrittenOnLocalChange() throws Exception {
        site = new Site();
        site.file("plc.properties", "mirror=Page1.teq\n");
        site.file("index.html", LoadingTest.page(LoadingTest.param("BrowsingMode", "MIRROR") + LoadingTest.param("MirrorPPOName", "mirror"))).open();
        // mirror=Page1.teq in the PLC values selects picture 1 at start.
        assertEquals(1, defines.getPictureNr());
        // no poll may run during the click: a read begun before it would bring back the old mirror value
        synchronized (defines.data) { site.click(30, 150); }
        // Going back to Page0 writes its name to the mirror PPO and stores the picture left in
        // @LAST_PAGE.
        assertEquals("Page0.teq", site.server.values.getProperty("mirror"));
        assertEquals("Page1.teq", defines.myIContainer.getValue(defines.BACKTEQJUMPIMASTERUPDATEDCONTAINERNAME));
        // A change made only at the PLC side must bring picture 1 back, which the poll picks up.
        site.server.values.setProperty("mirror", "Page1.teq");
        Site.waitFor(() -> { site.shot(); return defines.getPictureNr() == 1; });
        assertEquals("Page0.teq", defines.myIContainer.getValue(defines.BACKTEQJUMPIMASTERUPDATEDCONTAINERNAME));
    }

    @Test
    public void containersInPPONamesBitsAndInactivityCounters() throws Exception {
        site = new Site();
        // word=8 is binary 1000, so word*BIT_3 shows 1; once idx is 1, val@CO_idx@ reads val1 =
        // 10, val1+@COFF_idx@ reads val2 = 20 and @COFF_idx@val reads 1val = 7.
        site.file("plc.properties", "val=0\nval0=0\nval1=10\nval2=20\nword=8\n0val=5\n1val=7\n");
        Teq p = LoadingTest.field(Teq.picture(400, 300), 20, Teq.PPO, "val@CO_idx@");
        LoadingTest.field(p, 60, Teq.PPO, "val1+@COFF_idx@");
        LoadingTest.field(p, 100, Teq.PPO, "word*BIT_3");
        LoadingTest.field(p, 220, Teq.PPO, "@COFF_idx@val"); // an offset tag that starts the name
        LoadingTest.field(p, 180, Teq.CONTAINER, defines.BACKTEQJUMPIMASTERUPDATEDCONTAINERNAME);
        // The button writes 1 into container idx, which moves each tag above.
        Example.button(p, 20, 140, "idx 1", "1", Teq.info(Teq.CONTAINER, "idx")).save(new File(site.dir, "Page0.teq"));
        site.file("index.html", LoadingTest.page("")).open();
        // at start @LAST_PAGE holds MainTEQName, not the last picture loaded, nor "" from a picture naming it
        assertEquals("Page0.teq", defines.myIContainer.getValue(defines.BACKTEQJUMPIMASTERUPDATEDCONTAINERNAME));
        Site.waitFor(() -> "0".equals(LoadingTest.shown(site, 0)) && "10".equals(LoadingTest.shown(site, 1)));
        assertEquals("1", LoadingTest.shown(site, 2));
        site.click(30, 150);
        Site.waitFor(() -> "10".equals(LoadingTest.shown(site, 0)) && "20".equals(LoadingTest.shown(site, 1)));
        assertEquals("7", LoadingTest.shown(site, 3));

        // Moving the last user action 5 s into the past lets both counters reach 5 without waiting
        // that long.
        defines.lastUserMouseActionMSTime -= 5000;
        Site.waitFor(() -> Integer.parseInt(defines.myIContainer.getValue(defines.INACTIVITY_COUNTER_CO)) >= 5
                && Integer.parseInt(defines.myIContainer.getValue(defines.INACTIVITYCOUNTER_CONTAINERNAME)) >= 5);
        // Any click counts as user action and resets both counters to 0.
        site.click(300, 280);
        assertEquals("0", defines.myIContainer.getValue(defines.INACTIVITY_COUNTER_CO));
        assertEquals("0", defines.myIContainer.getValue(defines.INACTIVITYCOUNTER_CONTAINERNAME));
    }
}
