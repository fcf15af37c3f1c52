import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

/** IGraphicP in the running program: a definition file drawn, and an online trend recording, drawing and reading out. */
public class GraphicTest {
    Site site;

    @After
    public void close() { site.close(); }

    /** the main picture holds an IGraphicP at (20,20) of the given size with these repaint rules, after an EventP */
    Site open(String page, int w, int h, byte[][] events, byte[]... repaints) throws Exception {
        Teq pic = Teq.picture(400, 300).outline(0, 0, 0).noOutline().interior(255, 255, 255)
                .painter("EventP", 390, 290, 5, 5, Teq.mpainter("ev", events, new byte[0][]).bytes())
                .painter("IGraphicP", 20, 20, w, h, Teq.mpainter("graph", new byte[0][], repaints).bytes());
        // no repaints from the polling thread: the test paints (IGraphicP is not safe for two painting threads)
        return site.file("Page0.teq", pic.bytes()).file("index.html", page.replace("</applet>",
                "<param name=\"repaintOnRefresh\" value=\"off\">\n</applet>")).open();
    }



    @Test
    public void definitionFileDrawsCurveHistogramDotsTextAndUnits() throws Exception {
        site = new Site().file("graph.txt", "#u\ty;V;0;10\n#r;0,100,0,100\n"
                + "#S;color;f;255;0;0\n#c 0,80;100,80\n#S;color;f;0;160;0\n#h v;30;50\n"
                + "#S;color;f;0;0;255\n#d 70,40;90,40\n#S;color;f;255;0;255\n#t a;100,150;XX\n");
        open(Example.PAGE, 200, 200, new byte[0][], Teq.repaint(5, Teq.info(Teq.FILE, "graph.txt"), null));
        BufferedImage img = site.shot();
        // plot area: left 45, bottom 187, 1.4 px per X unit, 1.74 px per Y unit (painter at 20,20)
        assertTrue(Site.count(img, 130, 66, 140, 70, 0xff0000) >= 10);          // curve at y 80
        assertEquals(0, Site.count(img, 130, 60, 140, 64, 0xff0000));
        assertEquals(55, Site.count(img, 68, 160, 72, 170, 0x00a000));          // bar 0 (30) up to y 135
        assertEquals(0, Site.count(img, 68, 130, 72, 150, 0x00a000));
        assertEquals(80, Site.count(img, 82, 125, 86, 140, 0x00a000));          // bar 1 (50) up to y 100
        assertEquals(9, Site.count(img, 162, 136, 164, 138, 0x0000ff));         // dots at (70,40), (90,40)
        assertEquals(9, Site.count(img, 190, 136, 192, 138, 0x0000ff));
        assertTrue(Site.count(img, 120, 155, 145, 170, 0xff00ff) > 5);          // text at (100,150)
        assertTrue(Site.count(img, 20, 20, 60, 220, 0x000000) > 20);            // Y unit labels left of the axis
    }

    @Test
    public void onlineTrendRecordsDrawsAndReadsOut() throws Exception {
        String trend = "temp\t0\t50\t255,0,0";
        String[][] containers = {{"AvailableTrends", trend}, {"ActiveTrends", trend}, {"MaxStoreTime", "100"},
                {"DisplayedTime", "30"}, {"XAutoUpdate", "1"}};
        byte[][] events = new byte[containers.length][];
        for (int i = 0; i < events.length; i++)
            events[i] = Teq.action(1, 3, Teq.info(Teq.STRING, containers[i][1]),
                    Teq.info(Teq.CONTAINER, "@MACRO" + containers[i][0] + ".1"), null);
        site = new Site();
        open(Example.PAGE.replace("\"1000\"", "\"300\""), 360, 200, events,
                Teq.repaint(1, Teq.info(Teq.CONTAINER, "@MACROActiveTrends.1"), null));
        IGraphicP g = (IGraphicP) ((PainterInfo) site.applet().getCurrentPicture().getMyDiagram()
                .getPainterInfosAt(30, 30).lastElement()).getMyPainter();
        site.shot();
        Vector curves = (Vector) defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get("@MACROActiveTrends.1");
        MONPointsBufferTimeLimitedRingBuffer points = ((IGraphMACROTrendCurve) curves.elementAt(0)).curvesPoints;
        Site.waitFor(() -> points.size() >= 3);
        site.server.values.setProperty("temp", "35");
        Site.waitFor(() -> points.size() >= 4 && ((MONPoint) points.elementAt(points.size() - 3)).MONPointValue == 35);

        BufferedImage img = site.shot();
        // curve range 0..50 over 198 px from y 219: 21 at y 136, 35 at y 80
        assertTrue(Site.count(img, 20, 136, 379, 136, 0xff0000) >= 5);
        assertTrue(Site.count(img, 20, 80, 379, 80, 0xff0000) >= 5);

        long t0 = ((MONPoint) points.elementAt(0)).getMONPointTimeStampInMs();
        long t1 = ((MONPoint) points.elementAt(1)).getMONPointTimeStampInMs();
        site.click(g.relativeX + g.posx + (int) Math.round(((t0 + t1) / 2 - g.myUSEXMINVALUE) * g.xFactor), 100);
        assertTrue(defines.myIContainer.getValue("@MACROActiveTrendsMouseDownVal.1").endsWith("\u00a721.0"));
        site.click(379, 100);
        assertTrue(defines.myIContainer.getValue("@MACROActiveTrendsMouseDownVal.1").endsWith("\u00a735.0"));
    }
}
