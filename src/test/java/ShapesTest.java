import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import org.junit.After;
import org.junit.Test;

/** The built-in shapes of one picture (and its layer picture), painted by the running applet. */
public class ShapesTest {
    Site site;

    @After
    public void close() { site.close(); }


    @Test
    public void shapesGradientsMoireSpheresOutlinesAndLayer() throws Exception {
        Teq p = Teq.picture(400, 300).b(27, 1).str("Layer.teq")
                .outline(0, 0, 0).b(0x1F, 3).interior(255, 0, 0).painter("DefaultOvalP", 20, 20, 80, 60)
                .b(0x1F, 1).noOutline().interior(0, 0, 255).painter("DefaultPolygoneP", 120, 20, 0, 0,
                        new Teq().i(3).pair(0, 0).pair(60, 0).pair(0, 60).bytes())
                .outline(0, 0, 255).noOutline().interior(0, 0, 0).painter("IDegradeHP", 200, 20, 100, 40)
                .painter("IDegradeVP", 310, 20, 60, 100)
                .outline(255, 0, 255).noOutline().interior(255, 255, 0).painter("IMoireP", 20, 100, 80, 60)
                .outline(255, 255, 0).noOutline().interior(0, 0, 255).painter("ISphere2P", 120, 100, 60, 60)
                .painter("ISphere4P", 200, 100, 60, 60)
                .outline(0, 0, 0).noInterior().b(0x1E, 1, 0x1F, 2).painter("DefaultRectangleP", 20, 200, 96, 40)
                .b(0x1E, 2).painter("DefaultRectangleP", 140, 200, 96, 40);
        Teq layer = Teq.picture(400, 300).noOutline().interior(0, 160, 0).painter("DefaultRectangleP", 300, 200, 80, 80);
        site = new Site().file("Page0.teq", p.bytes()).file("Layer.teq", layer.bytes()).open();
        BufferedImage img = site.shot();
        int white = 0xffffff, black = 0, blue = 0x0000ff;

        // oval: red inside, a 3 pixel black ring, white box corners
        assertEquals(0xff0000, Site.rgb(img, 60, 50));
        assertEquals(black, Site.rgb(img, 22, 50));
        assertEquals(0xff0000, Site.rgb(img, 25, 50));
        assertEquals(white, Site.rgb(img, 22, 22));
        // triangle
        assertEquals(blue, Site.rgb(img, 125, 25));
        assertEquals(white, Site.rgb(img, 175, 75));
        // horizontal gradient black to blue: grows left to right, same in every row
        assertTrue(Site.rgb(img, 202, 30) < 0x10 && Site.rgb(img, 298, 30) > 0xf0 && Site.rgb(img, 298, 30) <= blue);
        assertEquals(Site.rgb(img, 250, 21), Site.rgb(img, 250, 58));
        // vertical gradient: grows top to bottom, same along a row
        assertTrue(Site.rgb(img, 340, 22) < 0x10 && Site.rgb(img, 340, 118) > 0xf0 && Site.rgb(img, 340, 118) <= blue);
        assertEquals(Site.rgb(img, 311, 70), Site.rgb(img, 368, 70));
        // moire: the two colours alternate along the border
        int yellow = 0, magenta = 0;
        for (int x = 20; x < 100; x++) {
            if (Site.rgb(img, x, 100) == 0xffff00) yellow++;
            if (Site.rgb(img, x, 100) == 0xff00ff) magenta++;
        }
        assertTrue(yellow > 30 && magenta > 30);
        // spheres: blue box corners; 2P shades the interior colour only, 4P blends towards yellow
        assertEquals(blue, Site.rgb(img, 121, 101));
        assertNotEquals(blue, Site.rgb(img, 150, 130));
        assertEquals(blue, Site.rgb(img, 201, 101));
        boolean red2 = false, red4 = false;
        for (int x = 0; x < 60; x++)
            for (int y = 0; y < 60; y++) {
                red2 |= (Site.rgb(img, 120 + x, 100 + y) >> 16) > 0;
                red4 |= (Site.rgb(img, 200 + x, 100 + y) >> 16) > 0;
            }
        assertFalse(red2);
        assertTrue(red4);
        // dashed (8 on, 8 off at width 2) and dotted (2 on, 2 off) outlines
        assertEquals(black, Site.rgb(img, 21, 201));
        assertEquals(white, Site.rgb(img, 30, 200));
        assertEquals(black, Site.rgb(img, 37, 201));
        assertEquals(white, Site.rgb(img, 25, 202));
        assertEquals(black, Site.rgb(img, 141, 200));
        assertEquals(white, Site.rgb(img, 142, 200));
        assertEquals(black, Site.rgb(img, 144, 201));
        // the layer picture's rectangle
        assertEquals(0x00a000, Site.rgb(img, 340, 240));
    }
}
