/*
 * Shows a drop-down list and a file-viewer table in the running applet and checks what each draws
 * and what picking an entry writes to the server. listPainter builds the painter data that both
 * tests share. open() writes plc.properties with index=1, a three-row tab-separated table and a
 * page with encodeSpecialChar on. Each test then adds its Page0.teq and opens the site, which
 * close() shuts afterwards.
 */
import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drop-down lists and file viewer tables (job 7 of the notes) on a running page. */
public class ListsTest {
    Site site;

    /** MPainter data: POPUPASELECTLIST with the items, then writes of the selected index and item */
    static byte[] listPainter(byte[] source, String... items) {
        byte[] none = Teq.info(Teq.STRING, "");
        byte[][] infos = new byte[items.length][];
        // Each item becomes one STRING info in varargs order; the file viewer passes no items and
        // gets its rows from its FILE repaint source instead.
        for (int i = 0; i < items.length; i++) infos[i] = Teq.info(Teq.STRING, items[i]);
        return Teq.mpainter("list", new byte[][] {
                Teq.action(3, 1, none, none, null, infos),
                Teq.action(4, 1, none, Teq.info(Teq.PPO, "index"), null),
                Teq.action(5, 1, none, Teq.info(Teq.PPO, "item"), null)},
                new byte[][] {Teq.repaint(1, source, null)}).bytes();
    }

    @Before
    public void open() throws Exception {
        site = new Site();
        // a table row's item joins its cells with tabs, which go out URL-encoded only with encodeSpecialChar
        site.file("plc.properties", "index=1\n").file("table.txt", "a1\tb1\na2\tb2\na3\tb3\n").file("index.html",
                Example.PAGE.replace("<param name=\"Main\"", "<param name=\"encodeSpecialChar\" value=\"on\">\n<param name=\"Main\""));
    }

    @After
    public void close() { site.close(); }

    @Test
    public void dropDownListShowsItemsAndWritesPick() throws Exception {
        site.file("Page0.teq", Teq.picture(400, 300).b(11).str("Dialog").b(0, 14)
                .painter("DropDownListP", 20, 20, 150, 25, listPainter(Teq.info(Teq.PPO, "index"), "red", "green", "blue")).bytes()).open();
        // Waits for the first poll to load index=1, so the list already shows the PLC's choice:
        // index 1 of red, green, blue is green.
        Site.waitFor(() -> "1".equals(defines.propVar.getProperty("index")));
        site.shot();
        Choice choice = null;
        // Keeps the last Choice among the applet's components; if there is none, the next line
        // throws a NullPointerException.
        for (Component c : site.applet().getComponents()) if (c instanceof Choice) choice = (Choice) c;
        assertTrue(choice.isVisible());
        assertEquals(3, choice.getItemCount());
        assertEquals("green", choice.getSelectedItem());
        // The item is on the server before any click, so showing the selection already runs the
        // item write.
        assertEquals("green", site.server.values.getProperty("item"));
        Choice pick = choice;
        // The lambda cannot assign locals, so the values it reads are stored in this array.
        String[] written = new String[2];
        // read at once: until the next poll a repaint selects the PLC's index again
        ActionsTest.edt(() -> {
            // In AWT, select alone fires no ItemEvent, so the test dispatches one itself to run
            // the write actions.
            pick.select(2);
            pick.dispatchEvent(new ItemEvent(pick, ItemEvent.ITEM_STATE_CHANGED, "blue", ItemEvent.SELECTED));
            written[0] = site.server.values.getProperty("index");
            written[1] = site.server.values.getProperty("item");
        });
        assertEquals("[2, blue]", java.util.Arrays.toString(written));
    }

    @Test
    public void fileViewerShowsTableAndWritesSelectedRow() throws Exception {
        site.file("Page0.teq", Teq.picture(400, 300).interior(255, 255, 255).b(11).str("Dialog").b(0, 14)
                .painter("FileViewerP", 200, 150, 180, 100, listPainter(Teq.info(Teq.FILE, "table.txt"))).bytes()).open();
        // Rows are expected to be h pixels apart from y=150, where h is the line height of the
        // Dialog 14 font that the picture sets.
        int h = site.applet().getFontMetrics(new Font("Dialog", Font.PLAIN, 14)).getHeight();
        BufferedImage before = site.shot();
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 2; col++) {
                boolean text = false;
                for (int x = 0; x < 40; x++)
                    for (int y = 0; y < h; y++) text |= before.getRGB(202 + col * 90 + x, 150 + row * h + y) != -1;
                assertTrue("cell " + row + "," + col, text);
            }
        // Clicks the middle of the second row, at 150 + 1.5h, which should give index 1 and the
        // item a2 and b2 joined by a tab.
        ActionsTest.edt(() -> site.click(260, 150 + h + h / 2));
        assertEquals("1", site.server.values.getProperty("index"));
        assertEquals("a2\tb2", site.server.values.getProperty("item"));
        BufferedImage after = site.shot();
        // The picked row's pixel changes colour while the first row's pixel stays as it was.
        assertNotEquals(before.getRGB(260, 150 + h + h / 2), after.getRGB(260, 150 + h + h / 2));
        assertEquals(before.getRGB(260, 150 + h / 2), after.getRGB(260, 150 + h / 2));
    }
}
