/*
 * Draws painters straight into a 120×100 white image without a running applet and checks single
 * pixels; it also covers loader, ring-buffer and font-name edge cases. load() feeds a painter
 * MPainter data holding only repaint rules, and rule() builds one rule with a STRING source and no
 * condition. Tests that need defines.myApp set it themselves, and noApp() clears it after each
 * test so the static value does not carry over to the next test.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PainterSlipsTest {
    /**
     * Packed ARGB values as getRGB returns them, alpha included.
     */
    static final int RED = Color.red.getRGB(), BLUE = Color.blue.getRGB(), WHITE = Color.white.getRGB();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A new image and Graphics per test, filled white by the initializer below.
     */
    BufferedImage img = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.createGraphics();
    { g.setColor(Color.white); g.fillRect(0, 0, 120, 100); }

    @After public void noApp() { defines.myApp = null; }

    static DataInputStream in(byte[] b) { return new DataInputStream(new ByteArrayInputStream(b)); }

    /** loads MPainter's part with the given repaint rules (no condition, STRING sources) */
    static <T extends MPainter> T load(T p, byte[]... repaints) throws Exception {
        p.loadFrom(in(Teq.mpainter("p", new byte[0][], repaints).bytes()));
        return p;
    }
    static byte[] rule(int code, String value) { return Teq.repaint(code, Teq.info(Teq.STRING, value), null); }
    int px(int x, int y) { return img.getRGB(x, y); }

    @Test public void axisParallelLinesAndPolylineSegmentsAreDrawn() {
        // A zero-height box from x=10 to 40 at y=20 draws a horizontal line, so (25,20) lies on
        // it.
        new XLineP().paint(g, 10, 20, 30, 0, Color.white, Color.red, false, false, null, 0, 0, 1);
        assertEquals("horizontal line", RED, px(25, 20));
        new XLineP().paint(g, 60, 10, 0, 30, Color.white, Color.red, false, false, null, 0, 0, 1);
        assertEquals("vertical line", RED, px(60, 25));
        XPolylineP pl = new XPolylineP();
        // The points form a horizontal segment, then a vertical one at x=40, then another
        // horizontal one.
        pl.addPoint(10, 50); pl.addPoint(40, 50); pl.addPoint(40, 80); pl.addPoint(70, 80);
        // The drag point adds a segment from (70,80) down to (70,95), checked at (70,90).
        pl.setDragPoint(70, 95);
        pl.paint(g, 10, 50, 61, 46, Color.white, Color.red, false, false, null, 0, 0, 1);
        assertEquals("horizontal segment", RED, px(25, 50));
        assertEquals("vertical segment", RED, px(40, 65));
        assertEquals("vertical drag segment", RED, px(70, 90));
    }

    @Test public void polylineInteriorAndOutlineFollowTheMovedPoints() {
        XPolylineP pl = new XPolylineP();
        pl.addPoint(0, 0); pl.addPoint(20, 20);
        // Painted at (50,50) with fill and outline on; pixels near the points' own coordinates,
        // such as (5,15) and (0,10), must stay white.
        pl.paint(g, 50, 50, 21, 21, Color.blue, Color.red, true, true, null, 0, 0, 1);
        assertEquals(BLUE, px(65, 55));
        assertEquals(RED, px(50, 60));
        assertEquals(WHITE, px(5, 15));
        assertEquals(WHITE, px(0, 10));
    }

    @Test public void roundedRectangleOutlineHasRoundCorners() throws Exception {
        // Rule 45 with an empty source rounds the corners: the middle of the top edge is red while
        // the corner pixel (10,10) stays white.
        XRectangleP r = load(new XRectangleP(), rule(45, ""));
        r.paint(g, 10, 10, 80, 60, Color.white, Color.red, false, true, null, 0, 0, 0);
        assertEquals(RED, px(50, 10));
        assertEquals(WHITE, px(10, 10));
    }

    /**
     * Outline styles 1 and 2 with line width 0; the timeout fails the test if either paint loop
     * never ends.
     */
    @Test(timeout = 20000) public void dashedAndDottedOutlinesOfWidthZeroEnd() {
        new XRectangleP().paint(g, 10, 10, 80, 60, Color.white, Color.red, false, true, null, 0, 1, 0);
        new XRectangleP().paint(g, 10, 10, 80, 60, Color.white, Color.red, false, true, null, 0, 2, 0);
    }

    @Test public void barGraphMaxLimitShownByItsOwnFlag() throws Exception {
        // Rule 5 gives the value 30, rule 18 is the flag that shows the max limit, and rule 20
        // sets that limit to 80.
        IBarGraphP b = load(new IBarGraphP(), rule(5, "30"), rule(18, ""), rule(20, "80"));
        b.paint(g, 0, 0, 40, 100, Color.blue, Color.red, true, true, null, 0, 0, 0);
        assertEquals(RED, px(20, 20));
    }

    @Test public void graphicKeepsOutlineAndShowsItsXUnitRow() throws Exception {
        IGraphicP p = load(new IGraphicP(), rule(5, "5"));
        GUnit u = new GUnit();
        // The unit is given as semicolon-separated fields; green appears nowhere else, so any
        // green pixel shows that the unit row was drawn.
        u.load("x;Sec;0;10");
        u.setColor(Color.green);
        p.xUnits.addElement(u);
        p.paint(g, 0, 0, 100, 80, Color.white, Color.red, false, true, null, 1, 0, 1);
        assertEquals("top outline", RED, px(50, 0));
        boolean green = false;
        for (int y = 0; y < 80; y++) for (int x = 0; x < 100; x++) green |= px(x, y) == Color.green.getRGB();
        assertTrue("X unit row visible", green);
    }

    @Test public void graphicXWindowScrollLastsFromPaintToPaint() throws Exception {
        IGraphicP p = load(new IGraphicP(), rule(5, "5"));
        // A plain Applet, so painting finds defines.myApp set.
        defines.myApp = new java.applet.Applet();
        p.paint(g, 0, 0, 100, 80, Color.white, Color.red, false, false, null, 1, 0, 1);
        // Trends are keyed by their source's name, here the STRING 5.
        IGraphicP.Trend t = (IGraphicP.Trend) p.trends.get("5");
        // Pulling the trend's to back by 150000 moves its currentX on, and the window's max must
        // follow it.
        t.to -= 150000;
        p.paint(g, 0, 0, 100, 80, Color.white, Color.red, false, false, null, 1, 0, 1);
        assertEquals(t.currentX, p.myUSEXMAXVALUE, 1e-6);
        t.to -= 10000;
        p.paint(g, 0, 0, 100, 80, Color.white, Color.red, false, false, null, 1, 0, 1);
        // After 160000 in total, currentX is past 159, and the window keeps its width of 100: its
        // min is its max minus 100.
        assertTrue(t.currentX > 159);
        assertEquals(t.currentX, p.myUSEXMAXVALUE, 1e-6);
        assertEquals(t.currentX - 100, p.myUSEXMINVALUE, 1e-6);
    }

    @Test public void graphicXWindowWithTwoSourcesScrollsByTheTimePassed() throws Exception {
        IGraphicP p = load(new IGraphicP(), rule(5, "5"), rule(5, "7"));
        defines.myApp = new java.applet.Applet();
        p.paint(g, 0, 0, 100, 80, Color.white, Color.red, false, false, null, 1, 0, 1);
        IGraphicP.Trend a = (IGraphicP.Trend) p.trends.get("5"), b = (IGraphicP.Trend) p.trends.get("7");
        for (int i = 0; i < 2; i++) {
            a.to -= 150000; b.to -= 150001; // b a little ahead of a, as sources polled one after the other
            p.paint(g, 0, 0, 100, 80, Color.white, Color.red, false, false, null, 1, 0, 1);
            // On every pass, the window max equals the larger currentX of the two trends.
            assertEquals(Math.max(a.currentX, b.currentX), p.myUSEXMAXVALUE, 1e-6);
        }
    }

    @Test(timeout = 10000) public void binaryCurveLoadEndsWithTheStream() throws Exception {
        // load returns the count of values read: 0 for an empty stream, then 1 and 2; the timeout
        // fails the test if a load never sees the end of the stream.
        assertEquals(0, new BinCurve(100, 100).load(in("".getBytes())));
        assertEquals(1, new BinCurve(100, 100).load(in("0;".getBytes())));
        assertEquals(2, new BinCurve(100, 100).load(in("0;0;".getBytes())));
    }

    @Test public void reloadPeriodParsesOnReloadPaintsAndTheFileRangeHoldsBetween() throws Exception {
        // The file gives the x and y ranges on its #r line and the scale spacings on its #sx and
        // #sy lines.
        java.nio.file.Files.writeString(tmp.newFile("g.txt").toPath(), "#r;10,20,-5,5\n#sx=2\n#sy=3\n");
        java.net.URL base = tmp.getRoot().toURI().toURL();
        // Rule 28 sets the reload period to 3, so the file is parsed on paints 0, 3 and 6, and the
        // range set from it holds on the paints between.
        IGraphicP p = load(new IGraphicP(), rule(28, "3"), Teq.repaint(5, Teq.info(Teq.FILE, "g.txt"), null));
        defines.myApp = new java.applet.Applet() { public java.net.URL getDocumentBase() { return base; } };
        for (int i = 0; i < 7; i++) {
            p.paint(g, 0, 0, 100, 80, Color.white, Color.red, false, false, null, 1, 0, 1);
            assertEquals("paint " + i + " parsed", i % 3 == 0, p.gElementsCleared);
            assertEquals(3, p.myRELOADFILEPERIODE);
            double[] want = {10, 20, -5, 5, 2, 3}, got = {p.myUSEXMINVALUE, p.myUSEXMAXVALUE, p.myUSEYMINVALUE,
                    p.myUSEYMAXVALUE, p.myUSEXSCALESPACEMENT, p.myUSEYSCALESPACEMENT};
            assertArrayEquals("paint " + i, want, got, 1e-9);
        }
    }

    @Test public void cursorLookupGivesLatestPointAtOrBefore() {
        MONPointsBufferTimeLimitedRingBuffer b = new MONPointsBufferTimeLimitedRingBuffer(-1);
        for (int n = 1; n <= 12; n++) {
            b.clear();
            // Point i has timestamp 10*i, so n points cover 10 to 10n.
            for (int i = 1; i <= n; i++) b.addMonPoint(new MONPoint(0, i, 10 * i));
            for (long target = 0; target <= 10 * n + 10; target++) {
                // Expects the latest point at or before the target, clamped to the first and last
                // points: with n=3, target 25 gives 20, target 5 gives 10, and target 40 gives 30.
                long want = Math.max(10, Math.min(10 * n, target / 10 * 10));
                assertEquals("n=" + n + " target=" + target, want, b.getLatestPointNearTimestamp(target).getMONPointTimeStampInMs());
            }
        }
    }

    @Test public void namesWithHighBytesReadUnsigned() throws Exception {
        // The name holds a character above 127, so readFont must read its byte as unsigned; the
        // same holds for a picture's font read by TeqFileReader.
        assertEquals("T\u00e4homa", MPainter.readFont(in(new Teq().str("T\u00e4homa").b(0, 12).bytes())).getName());
        File f = Teq.picture(50, 50).b(11).str("\u00c4rial").b(0, 12).save(tmp.newFile("a.teq"));
        assertEquals("\u00c4rial", new TeqFileReader(f).getTeqFileDiagram().getFont().getName());
    }
}
