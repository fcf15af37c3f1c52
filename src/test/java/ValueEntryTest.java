/*
 * Checks that values entered through the dialogs opened by clicking painters on a page reach the
 * server's value table, and that a masked field draws like a field holding stars. Before each
 * test, open builds one page with six painters and writes it with a limits file, starting values
 * and an edited index page into a site, then opens the site and takes a shot. After each test,
 * close shuts the site. Tests click at points inside painter rectangles, confirm the dialog that
 * opens, and read the result back from site.server.values.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 6 of the notes and the value dialogs of job 7: values entered on a running page. */
public class ValueEntryTest {
    Site site;

    /**
     * A popupType of 0 gives an empty action list, so clicking that painter opens nothing. Any
     * other type gives one action of that type with two empty string infos. The page uses 2 for
     * the plain dialog fields, the bar and the gauge, 8 for the field that opens a
     * TouchScreenTextFieldR keypad, and 0 for the two display-only fields.
     */
    static byte[] field(int popupType, byte[] source) {
        byte[][] actions = popupType == 0 ? new byte[0][]
                : new byte[][] {Teq.action(popupType, 1, Teq.info(Teq.STRING, ""), Teq.info(Teq.STRING, ""), null)};
        return Teq.mpainter("f", actions, new byte[][] {Teq.repaint(1, source, null)}).bytes();
    }

    @Before
    public void open() throws Exception {
        site = new Site();
        Teq page0 = Teq.picture(400, 300).outline(0, 0, 0).interior(230, 230, 230).b(11).str("Dialog").b(0, 14)
                .painter("TextFieldP", 20, 20, 120, 30, field(2, Teq.info(Teq.PPO, "sp")))
                .painter("TextFieldP", 20, 60, 120, 30, field(8, Teq.info(Teq.PPO, "tp")))
                .painter("IBarGraphP", 200, 20, 30, 100, field(2, Teq.info(Teq.PPO, "bar")))
                .painter("CircularGaugeP", 250, 20, 100, 100, field(2, Teq.info(Teq.PPO, "gauge")))
                .painter("TextFieldP", 20, 200, 120, 30, field(0, Teq.info(Teq.PASSWORDPPO, "pin")))
                .painter("TextFieldP", 20, 240, 120, 30, field(0, Teq.info(Teq.STRING, "********")));
        // The INITPPO.tcr line gives sp the bounds 0 and 100 that the out-of-limits test expects
        // in its message, and the index page is edited to load that file. The edit also adds a
        // MessageBox parameter naming Page1.teq, which fits the test's check that picture 1 is
        // shown after the error.
        site.file("Page0.teq", page0.bytes()).file("INITPPO.tcr", "sp;sp;0;100;DEC\n")
                .file("plc.properties", "sp=10\ntp=0\nbar=0\ngauge=0\npin=1234\n")
                .file("index.html", Example.PAGE.replace("name=\"InitPPOASCIIName\" value=\"\"", "name=\"InitPPOASCIIName\" value=\"INITPPO.tcr\"")
                        .replace("<param name=\"Main\"", "<param name=\"MessageBox\" value=\"Page1.teq\">\n<param name=\"Main\""))
                .open();
        site.shot();
    }

    @After
    public void close() { site.close(); }

    /** clicks at (x,y), types value into the TextFieldR that opens and presses OK */
    void enter(int x, int y, String value) throws Exception {
        ActionsTest.clickLater(site, x, y);
        TextFieldR dialog = ActionsTest.shown(TextFieldR.class);
        ActionsTest.edt(() -> { dialog.varEditTextField.setText(value); dialog.bOK_Clicked(null); });
        // A second, empty edt call waits once more on the event thread, after any work the OK
        // handler queued there.
        ActionsTest.edt(() -> {});
    }

    @Test
    public void dialogKeypadBarAndGaugeWriteValues() throws Exception {
        // Each click falls inside its painter: (30,30) is in sp at 20,20 sized 120x30, and
        // (210,60) is in the bar at 200,20 sized 30x100.
        enter(30, 30, "55");
        assertEquals("55", site.server.values.getProperty("sp"));
        ActionsTest.clickLater(site, 30, 70);
        TouchScreenTextFieldR pad = ActionsTest.shown(TouchScreenTextFieldR.class);
        // Pressing 4, then 2, then enter and OK makes tp, which starts at 0 in plc.properties,
        // read "42".
        ActionsTest.edt(() -> {
            pad.button4_ActionPerformed(null);
            pad.button2_ActionPerformed(null);
            pad.enterButton_ActionPerformed(null);
            pad.okButton_ActionPerformed(null);
        });
        assertEquals("42", site.server.values.getProperty("tp"));
        enter(210, 60, "30");
        assertEquals("30", site.server.values.getProperty("bar"));
        enter(300, 70, "70");
        assertEquals("70", site.server.values.getProperty("gauge"));
    }

    @Test
    public void valueOutOfLimitsIsNotWrittenAndShownInMessageBox() throws Exception {
        enter(30, 30, "150");
        // 150 is above the upper bound of 100, so sp keeps its starting value of 10.
        assertEquals("10", site.server.values.getProperty("sp"));
        site.shot();
        assertEquals(1, defines.getPictureNr());
        assertEquals("value out of bounds ! [ 0 ... 100 ]", defines.myIContainer.getValue("MessageBoxCO"));
    }

    @Test
    public void passwordFieldShowsStars() throws Exception {
        BufferedImage img = site.shot();
        boolean drawn = false;
        // Compares the pin field at y 200 with the field showing the literal "********" at y 240,
        // pixel by pixel over the same 120x30 area. A black pixel strictly inside the border (x 23
        // to 136, y 3 to 26) must also appear, so two blank fields do not pass.
        for (int x = 20; x < 140; x++)
            for (int y = 0; y < 30; y++) {
                assertEquals(img.getRGB(x, 240 + y), img.getRGB(x, 200 + y));
                drawn |= x > 22 && x < 137 && y > 2 && y < 27 && img.getRGB(x, 200 + y) == 0xff000000;
            }
        assertTrue(drawn);
    }
}
