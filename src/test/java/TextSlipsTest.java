/*
 * Exercises painters and dialogs without the browser host: FileViewerP selection, scrolling,
 * colour specs and row wrapping, Scroller drawing, DropDownListP writes, TextFieldP saving with
 * formats, DEC formatting and the text field dialog's close box. Painters are loaded from records
 * built with Teq and painted into an off-screen image, and then pixels or container values are
 * checked. The code under test reads static fields of defines, so every test runs between save()
 * and restore(), which put back myApp, myIContainer and isInitialized.
 */
import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TextSlipsTest {
    /**
     * These hold the defines values found before each test, so a test's changes don't leak into
     * the next one.
     */
    private Applet app;
    private IContainer co;
    private boolean init;

    @Before public void save() { app = defines.myApp; co = defines.myIContainer; init = defines.isInitialized; }
    @After public void restore() { defines.myApp = app; defines.myIContainer = co; defines.isInitialized = init; }

    /**
     * A bare Applet whose stub gives a localhost URL as both code and document base and answers
     * null for every parameter and for the applet context; tests that need an applet set it into
     * defines.myApp.
     */
    private static Applet applet() {
        Applet a = new Applet();
        a.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return getCodeBase(); }
            public URL getCodeBase() { try { return new URL("http://localhost/"); } catch (Exception e) { throw new RuntimeException(e); } }
            public String getParameter(String n) { return null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int w, int h) { }
        });
        return a;
    }

    /** a FileViewerP painting the rows of text (a STRING source), with the given actions */
    private static FileViewerP viewer(String text, byte[]... actions) throws Exception {
        FileViewerP p = new FileViewerP();
        // MPainter's part is built with the given actions and one repaint of type 1 whose source
        // is the text, then read back through loadFrom the way a picture file supplies it.
        byte[] data = Teq.mpainter("fv", actions, new byte[][] { Teq.repaint(1, Teq.info(Teq.STRING, text), null) }).bytes();
        p.loadFrom(new DataInputStream(new ByteArrayInputStream(data)));
        return p;
    }

    /** a text field editing container V in the given format, holding text */
    private static TextFieldP textField(String format, String text) {
        // The global container is replaced first, so save() writes V into an empty container.
        defines.myIContainer = new IContainer();
        TextFieldP t = new TextFieldP();
        InfoSourceNDestinationExtended info = new InfoSourceNDestinationExtended();
        info.type = InfoSourceNDestination.CONTAINER;
        info.name = "V";
        info.setFormatValueStr(format);
        t.myInfoToEdit = info;
        t.myAWTTextField = new TextField(text);
        return t;
    }

    private static BufferedImage paint(MPainter p) {
        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 100);
        // White and black are passed as the two colours, so black pixels can only come from text,
        // outline or highlight.
        p.paint(g, 0, 0, 200, 100, Color.white, Color.black, false, false, null, 0, 0, 0);
        return img;
    }


    @Test public void fileViewerSelectsWhenLastActionIsNotAWriteAction() throws Exception {
        defines.myApp = applet();
        defines.isInitialized = true;
        defines.myIContainer = new IContainer();
        // Condition type 1 (EQUAL) compares the strings 1 and 2, so this last action, which is not
        // a write, never fires.
        byte[] never = Teq.condition(1, Teq.info(Teq.STRING, "1"), Teq.info(Teq.STRING, "2"));
        // FVLINESEPTOKEN splits the text into three rows a, b and c. Action type 4, on mouse down
        // (code 1), writes the index of the selected row to SEL.
        FileViewerP p = viewer("a" + FileViewerP.FVLINESEPTOKEN + "b" + FileViewerP.FVLINESEPTOKEN + "c",
                Teq.action(4, 1, Teq.info(Teq.STRING, ""), Teq.info(Teq.CONTAINER, "SEL"), null),
                Teq.action(6, 1, Teq.info(Teq.STRING, ""), Teq.info(Teq.STRING, ""), never));
        BufferedImage img = paint(p);
        int rowsH = img.getGraphics().getFontMetrics().getHeight();
        // The y value of 1.5 row heights is the middle of row 1, counting from 0, so SEL must
        // become "1".
        p.runtimeMouseDown(5, rowsH + rowsH / 2);
        assertEquals("1", defines.myIContainer.getValue("SEL"));
        img = paint(p);
        // Black at x = 150, far past the one-letter text, shows that the whole row is filled; the
        // middle of row 0 stays white.
        assertEquals(0, img.getRGB(150, rowsH + rowsH / 2) & 0xffffff); // row 1 highlighted
        assertEquals(0xffffff, img.getRGB(150, rowsH / 2) & 0xffffff);
    }

    @Test public void fileViewerScrollClickWritesTheNewRow() throws Exception {
        defines.myApp = applet();
        defines.isInitialized = true;
        defines.myIContainer = new IContainer();
        String text = "";
        // Ten rows, each holding two cells aN and bN, one row more than fits in the 100-pixel
        // height at this font.
        for (int i = 0; i < 10; i++) text += "a" + i + FileViewerP.FVCOLSEPTOKEN + "b" + i + FileViewerP.FVLINESEPTOKEN;
        FileViewerP p = new FileViewerP();
        byte[] none = Teq.info(Teq.STRING, "");
        // Action 4 writes the row index to SEL and action 5 writes the whole row to ITEM. Action 9
        // has source 1, which picks column 1 (the second cell), so COL gets bN.
        p.loadFrom(new DataInputStream(new ByteArrayInputStream(Teq.mpainter("fv", new byte[][] {
                Teq.action(4, 1, none, Teq.info(Teq.CONTAINER, "SEL"), null),
                Teq.action(5, 1, none, Teq.info(Teq.CONTAINER, "ITEM"), null),
                Teq.action(9, 1, Teq.info(Teq.STRING, "1"), Teq.info(Teq.CONTAINER, "COL"), null)},
                new byte[][] {Teq.repaint(1, Teq.info(Teq.STRING, text), null), Teq.repaint(12, none, null)}).bytes())));
        paint(p);
        p.runtimeMouseDown(190, 70); // the scroller's lower track: page down to the last row
        // Paging down from the top of ten rows ends on index 9, and all three containers must hold
        // that row, so the scroll click writes them just as a row click would.
        assertEquals("[9, a9\tb9, b9]", java.util.Arrays.toString(new String[] {defines.myIContainer.getValue("SEL"),
                defines.myIContainer.getValue("ITEM"), defines.myIContainer.getValue("COL")}));
    }

    @Test public void fileViewerColourSpecLastsForItsRow() throws Exception {
        // No applet is set, because this test only paints.
        defines.myApp = null;
        // as the trend's cursor read-out writes it: a cell holding only the spec, then the text
        FileViewerP p = viewer("#sfc;255,0,0#" + FileViewerP.FVCOLSEPTOKEN + "Y" + FileViewerP.FVLINESEPTOKEN + "Z");
        paint(p); // the first paint counts the columns
        BufferedImage img = paint(p);
        // The checks take the second cell to lie in x 100 to 199 of the 200-pixel width, and each
        // row to be rowsH tall.
        int rowsH = img.getGraphics().getFontMetrics().getHeight();
        assertTrue(Site.count(img, 100, 0, 199, rowsH - 1, 0xff0000) > 0); // next cell of the row
        assertEquals(0, Site.count(img, 0, rowsH, 199, 2 * rowsH - 1, 0xff0000)); // next row
        assertTrue(Site.count(img, 0, rowsH, 99, 2 * rowsH - 1, 0) > 0); // "Z" in the outline colour
    }

    @Test public void fileViewerPresetSelectionYieldsToAClick() throws Exception {
        defines.myApp = applet();
        defines.isInitialized = true;
        defines.myIContainer = new IContainer();
        FileViewerP p = new FileViewerP();
        // Repaint type 49 with source "0" presets the selection to row 0 before any click.
        p.loadFrom(new DataInputStream(new ByteArrayInputStream(Teq.mpainter("fv", new byte[][] {
                Teq.action(4, 1, Teq.info(Teq.STRING, ""), Teq.info(Teq.CONTAINER, "SEL"), null)},
                new byte[][] {Teq.repaint(1, Teq.info(Teq.STRING, "a" + FileViewerP.FVLINESEPTOKEN + "b"), null),
                        Teq.repaint(49, Teq.info(Teq.STRING, "0"), null)}).bytes())));
        BufferedImage img = paint(p);
        int rowsH = img.getGraphics().getFontMetrics().getHeight();
        // The click on row 1 must win over the preset row 0 on the next paint.
        p.runtimeMouseDown(5, rowsH + rowsH / 2);
        img = paint(p);
        assertEquals(0, img.getRGB(150, rowsH + rowsH / 2) & 0xffffff); // the clicked row stays highlighted
    }

    @Test public void fileViewerSplitsRowWhoseFirstWordJustFits() throws Exception {
        defines.myApp = null;
        FileViewerP p = new FileViewerP();
        // The painter is given repaint type 50 beside the text, as the test's only change from a
        // plain viewer.
        p.loadFrom(new DataInputStream(new ByteArrayInputStream(Teq.mpainter("fv", new byte[0][], new byte[][] {
                Teq.repaint(1, Teq.info(Teq.STRING, "Hello world"), null), Teq.repaint(50, Teq.info(Teq.STRING, ""), null)}).bytes())));
        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        // w is three pixels wider than "Hello", so the first word just fits and "world" cannot
        // join it on row 0.
        int w = g.getFontMetrics().stringWidth("Hello") + 3, rowsH = g.getFontMetrics().getHeight();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 100);
        p.paint(g, 0, 0, w, 100, Color.white, Color.black, false, false, null, 0, 0, 0);
        // Black inside the first row band shows that "Hello" was drawn there.
        assertTrue(Site.count(img, 0, 0, w - 1, rowsH - 1, 0) > 0);
        assertTrue(Site.count(img, 0, rowsH, w - 1, 2 * rowsH - 1, 0) > 0); // "world" on the next row
    }

    @Test public void scrollerCursorStaysInTrackWhenAllRowsFit() {
        BufferedImage fit = new BufferedImage(17, 100, BufferedImage.TYPE_INT_RGB), fewer = new BufferedImage(17, 100, BufferedImage.TYPE_INT_RGB);
        // The two scrollers differ only in the seventh argument, 3 and 10. Their pixels must match
        // exactly, so a shown count above the total draws the same in-track cursor as an exact
        // fit.
        new Scroller(17, 100, 17, 0, 0, 3, 3, 0, 0).paint(fit.getGraphics(), false, false);
        new Scroller(17, 100, 17, 0, 0, 3, 10, 0, 0).paint(fewer.getGraphics(), false, false); // 10 rows shown of 3
        assertArrayEquals(fit.getRGB(0, 0, 17, 100, null, 0, 17), fewer.getRGB(0, 0, 17, 100, null, 0, 17));
    }

    @Test public void dropDownListWritesAnUnlistedItemOnce() throws Exception {
        defines.myApp = applet();
        defines.myIContainer = new IContainer();
        // "purple" is not among the listed items red and green.
        defines.myIContainer.setValue("ITEM", "purple");
        byte[] none = Teq.info(Teq.STRING, "");
        DropDownListP p = new DropDownListP();
        // Action 3 carries the list items, action 4 writes the chosen index to IDX and action 5
        // writes the item to ITEM. The repaint reads ITEM, so each paint sees the unlisted value.
        p.loadFrom(new DataInputStream(new ByteArrayInputStream(Teq.mpainter("dd", new byte[][] {
                Teq.action(3, 1, none, none, null, Teq.info(Teq.STRING, "red"), Teq.info(Teq.STRING, "green")),
                Teq.action(4, 1, none, Teq.info(Teq.CONTAINER, "IDX"), null),
                Teq.action(5, 1, none, Teq.info(Teq.CONTAINER, "ITEM"), null)},
                new byte[][] {Teq.repaint(1, Teq.info(Teq.CONTAINER, "ITEM"), null)}).bytes())));
        paint(p);
        // The first paint may write IDX for the unlisted item; IDX is then set to x, so a second
        // write by the next paint would overwrite it.
        defines.myIContainer.setValue("IDX", "x");
        paint(p);
        assertEquals("x", defines.myIContainer.getValue("IDX")); // not written again by the repaint
    }

    @Test public void dropDownListDialogTakesNoList() {
        Frame f = new Frame();
        try {
            // Passing a null list must not throw; the test passes when no exception escapes.
            new DropDownListR(f, false).setListToConfigure(null);
        } finally {
            // The frame is disposed in finally, so a failing call still closes the window.
            f.dispose();
        }
    }

    @Test public void textFieldWritesNegativeHexAndAValueEnteredAgain() {
        TextFieldP t = textField("INT2HEX", "H ffffffff"); // as -1 is shown
        // save() must read the 32-bit pattern ffffffff back as -1.
        assertTrue(t.save());
        assertEquals("-1", defines.myIContainer.getValue("V"));
        ((InfoSourceNDestinationExtended) t.myInfoToEdit).setFormatValueStr("");
        t.myAWTTextField.setText("5");
        t.save();
        defines.myIContainer.setValue("V", "7"); // the device changes it
        // The field text equals what was saved last, but V now holds 7; the assertion requires
        // this second 5 to be written anyway.
        t.myAWTTextField.setText("5");
        t.save();
        assertEquals("5", defines.myIContainer.getValue("V"));
    }

    @Test public void decimalFormatKeepsSignOfSmallNegatives() {
        // With DEC.2 the stored integer is divided by 100, so -5 becomes -0.05; values whose
        // magnitude is below one must keep the minus sign.
        assertEquals("-0.05", defines.convertReadInfoExtendedaccordingFormatUnitFromTCR("-5", "DEC.2"));
        assertEquals("-0.12", defines.convertReadInfoExtendedaccordingFormatUnitFromTCR("-12", "DEC.2"));
        assertEquals("-1.23", defines.convertReadInfoExtendedaccordingFormatUnitFromTCR("-123", "DEC.2"));
        assertEquals("0.05", defines.convertReadInfoExtendedaccordingFormatUnitFromTCR("5", "DEC.2"));

        // Saving "-.05" also rewrites the field in the form the format produces, "-0.05".
        TextFieldP t = textField("DEC.2", "-.05");
        assertTrue(t.save());
        assertEquals("-0.05", t.myAWTTextField.getText());
    }

    @Test public void textFieldDialogCloseBoxHidesIt() throws Exception {
        Frame f = new Frame();
        try {
            TextFieldR d = new TextFieldR(f, "t", false);
            d.setVisible(true);
            Site.waitFor(() -> d.getFocusOwner() != null); // shown and focused, as a user sees it
            EventQueue.invokeAndWait(() -> { }); // its focus events handled
            // WINDOW_CLOSING is dispatched on the event thread, as the close box sends it; the
            // dialog must then hide itself and record CANCEL as its answer.
            EventQueue.invokeAndWait(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
            assertFalse(d.isVisible());
            assertEquals(TextFieldR.CANCEL, d.answer);
        } finally {
            f.dispose();
        }
    }
}
