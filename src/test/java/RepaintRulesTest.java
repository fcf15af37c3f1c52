/*
 * Builds one picture whose painters depend on a PPO or a container through repaint rules, opens it
 * in the applet and reads pixel colours. Colours are read in three states: at start, after the
 * mode button sets the container, and after a server write raises temp. A second test checks an
 * image button's bevel while it is pressed and after it is released. The helpers assemble info,
 * condition and rule bytes by hand, and rect adds a 60×40 rectangle in whatever interior colour
 * the picture last set.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;

/** Repaint rules with conditions on a PPO and a container, and an image button, in the running applet. */
public class RepaintRulesTest {
    Site site;

    @After
    public void close() { site.close(); }


    /**
     * Counts pixels in the box whose lowest byte (blue) is below 0x80, as a rough measure of how
     * much dark text was drawn.
     */
    static int dark(BufferedImage img, int x0, int y0, int w, int h) {
        int n = 0;
        for (int x = x0; x < x0 + w; x++)
            for (int y = y0; y < y0 + h; y++)
                if ((Site.rgb(img, x, y) & 0xff) < 0x80) n++;
        return n;
    }

    static byte[] temp() { return Teq.info(Teq.PPO, "temp"); }
    static byte[] str(String s) { return Teq.info(Teq.STRING, s); }
    /** an ExpressionCondition holding one condition */
    static byte[] expr(byte[] cond) { return new Teq().b(2, 1).raw(cond).bytes(); }
    /** a repaint rule whose condition is a ConditionLogic (1 AND, 2 OR, 3 NOT) */
    static byte[] logicRule(int rule, int logic, byte[] e1, byte[] e2) {
        // A rule code and an empty STRING source come first, then the logic kind and both
        // expressions; NOT gets an empty second expression.
        return new Teq().b(2, rule).raw(str("")).b(2, logic).raw(e1).raw(e2).bytes();
    }
    static Teq rect(Teq p, int x, int y, byte[]... repaints) {
        return p.painter("XRectangleP", x, y, 60, 40, Teq.mpainter("r", new byte[0][], repaints).bytes());
    }

    @Test
    public void valueHideColourAndLogicFollowPpoAndContainer() throws Exception {
        byte[] hot = Teq.condition(4, temp(), str("50")); // temp > 50
        // Condition type 1 tests equality, here mode equal to on.
        byte[] modeOn = Teq.condition(1, Teq.info(Teq.CONTAINER, "mode"), str("on"));
        Teq p = Teq.picture(400, 300).noOutline().b(11).str("Dialog").b(0, 14).interior(255, 255, 255)
                .painter("IButtonP", 20, 20, 120, 30, Teq.mpainter("t", new byte[0][],
                        new byte[][] {Teq.repaint(1, temp(), null)}).bytes())
                .interior(0, 160, 0);
        // Rule 2 hides the green rectangle while hot holds, so the white page shows through at
        // (190,40).
        rect(p, 160, 20, Teq.repaint(2, str(""), hot));
        p.interior(128, 128, 128);
        // Rule 39 colours the rectangle red while temp equals 21; otherwise it keeps its own grey,
        // 0x808080.
        rect(p, 240, 20, Teq.repaint(39, new Teq().b(2, Teq.COLOR, 255, 0, 0).bytes(), Teq.condition(1, temp(), str("21"))));
        p.interior(0, 0, 255);
        // Rule 41 shows a blue rectangle only while its logic holds; with temp 21 and mode off,
        // AND and OR are false (white) and NOT hot is true (blue).
        rect(p, 20, 100, logicRule(41, 1, expr(hot), expr(modeOn)));
        rect(p, 100, 100, logicRule(41, 2, expr(hot), expr(modeOn)));
        rect(p, 180, 100, logicRule(41, 3, expr(hot), new Teq().b(2, 0).bytes()));
        Example.button(p, 20, 240, "Mode", "on", Teq.info(Teq.CONTAINER, "mode"));
        site = new Site().file("Page0.teq", p.bytes()).open();
        Site.waitFor(() -> "21".equals(defines.propVar.getProperty("temp")));

        BufferedImage img = site.shot();
        int white = 0xffffff, blue = 0x0000ff;
        // The dark-pixel count of 21 drawn in the button; the seven-digit value later must give
        // more than twice as many.
        int digits2 = dark(img, 22, 22, 116, 26);
        assertTrue(digits2 > 20);
        assertEquals(0x00a000, Site.rgb(img, 190, 40)); // shown while temp <= 50
        assertEquals(0xff0000, Site.rgb(img, 270, 40)); // red while temp == 21
        assertEquals(white, Site.rgb(img, 50, 120)); // AND
        assertEquals(white, Site.rgb(img, 130, 120)); // OR
        assertEquals(blue, Site.rgb(img, 210, 120)); // NOT

        site.click(30, 250);
        assertEquals("on", defines.myIContainer.getValue("mode"));
        img = site.shot();
        // With mode on and temp still 21, only OR and NOT hold.
        assertEquals(white, Site.rgb(img, 50, 120));
        assertEquals(blue, Site.rgb(img, 130, 120));
        assertEquals(blue, Site.rgb(img, 210, 120));

        // writeVal sets temp on the server, and the applet sees the new value on its next poll.
        site.url("cgi-bin/writeVal.exe?temp+8888888").openStream().close();
        Site.waitFor(() -> "8888888".equals(defines.propVar.getProperty("temp")));
        img = site.shot();
        assertTrue(dark(img, 22, 22, 116, 26) > 2 * digits2);
        assertEquals(white, Site.rgb(img, 190, 40));
        assertEquals(0x808080, Site.rgb(img, 270, 40));
        // With temp above 50 and mode on, AND and OR hold and NOT fails.
        assertEquals(blue, Site.rgb(img, 50, 120));
        assertEquals(blue, Site.rgb(img, 130, 120));
        assertEquals(white, Site.rgb(img, 210, 120));
    }

    @Test
    public void imageButtonFromSiteAndItsPressedLook() throws Exception {
        BufferedImage png = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++) png.setRGB(x, y, 0x00ffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(png, "png", out);
        // The interior 200,200,200 is 0xc8c8c8, which the pressed look shows where the bevel was.
        Teq p = Teq.picture(400, 300).outline(0, 0, 0).interior(200, 200, 200).painter("IButtonP", 100, 100, 45, 25,
                Teq.mpainter("b", new byte[0][], new byte[][] {Teq.repaint(1, Teq.info(Teq.FILE, "btn.png"), null),
                        Teq.repaint(44, str(""), null)}).bytes());
        site = new Site().file("Page0.teq", p.bytes()).file("btn.png", out.toByteArray()).open();

        BufferedImage img = site.shot();
        assertEquals(0x00ffff, Site.rgb(img, 122, 112)); // the image inside the frame
        assertEquals(0xffffff, Site.rgb(img, 105, 101)); // raised: white top bevel
        assertEquals(0, Site.rgb(img, 143, 112)); // and dark right bevel
        // Calls mouseDown directly with a null event so the pressed state can be painted before
        // mouseUp.
        site.host.applet.mouseDown(null, 122, 112);
        img = site.shot();
        assertEquals(0x00ffff, Site.rgb(img, 122, 112));
        assertEquals(0xc8c8c8, Site.rgb(img, 105, 101)); // pressed: no bevel
        assertEquals(0xc8c8c8, Site.rgb(img, 143, 112));
        site.host.applet.mouseUp(null, 122, 112);
        assertEquals(0xffffff, Site.rgb(site.shot(), 105, 101));
    }
}
