/*
 * Builds a two-picture site and opens it through a host whose showDocument and getAudioClip only
 * record their arguments, then clicks on painters and checks the effects. Page 0 holds four items:
 * a button with four chained DOWN actions, and a button offering a selection list, with a second
 * action conditioned on container lock. It also has a button that jumps to page 1 and an event
 * painter for focus loss, while page 1 has one for focus gain. Clicks run on the AWT event thread.
 * clickLater does not wait for the click itself, since a modal dialog opened by it would block
 * invokeAndWait.
 */
import static org.junit.Assert.*;

import java.applet.AudioClip;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 5 of the notes, mouse actions (RuntimeMouseAction), clicked on a running page. */
public class ActionsTest {
    Site site;
    /**
     * A Vector, whose methods are synchronized, because the recording overrides run on the event
     * thread while the test thread reads the list.
     */
    final List<String> seen = new Vector<>();

    @Before
    public void open() throws Exception {
        site = new Site();
        // An empty STRING info for the slots that an action leaves unused.
        byte[] none = Teq.info(Teq.STRING, "");
        Teq page0 = Teq.picture(400, 300).outline(0, 0, 0).interior(230, 230, 230).b(11).str("Dialog").b(0, 14);
        // Four actions on one press: a CGI write of 7, a URL into frame1, a download of data.csv,
        // and a .wav URL, which its extension turns into a sound.
        page0.painter("IButtonP", 20, 20, 120, 30, Teq.mpainter("links", new byte[][] {
                Teq.action(1, 1, Teq.info(Teq.STRING, "7"), Teq.info(Teq.CGI, "cgi-bin/writeVal.exe?cgiflag+"), null),
                Teq.action(1, 1, Teq.info(Teq.STRING, "doc.html"), Teq.info(Teq.URL, "frame1"), null),
                Teq.action(7, 1, Teq.info(Teq.FILE, "data.csv"), none, null),
                Teq.action(1, 1, Teq.info(Teq.STRING, "beep.wav"), Teq.info(Teq.URL, ""), null)}, new byte[0][]).bytes());
        // The list offers auto, manual and off for PPO mode; the type 6 action carries a condition
        // on container lock and value 1.
        page0.painter("IButtonP", 20, 60, 120, 30, Teq.mpainter("pick", new byte[][] {
                Teq.action(3, 1, none, Teq.info(Teq.PPO, "mode"), null,
                        Teq.info(Teq.STRING, "auto"), Teq.info(Teq.STRING, "manual"), Teq.info(Teq.STRING, "off")),
                Teq.action(6, 1, none, none, Teq.condition(1, Teq.info(Teq.CONTAINER, "lock"), Teq.info(Teq.STRING, "1")))},
                new byte[0][]).bytes());
        Example.button(page0, 20, 100, "Page 1", "Page1.teq", Teq.info(Teq.TEQINDEX, ""));
        // Mouse code 5 is VIEW LOST FOCUS, and page 1's EventP uses 4, VIEW GAINED FOCUS.
        page0.painter("EventP", 300, 250, 10, 10, Teq.mpainter("ev0", new byte[][] {
                Teq.action(1, 5, Teq.info(Teq.STRING, "Page0"), Teq.info(Teq.CONTAINER, "lost"), null)}, new byte[0][]).bytes());
        Teq page1 = Teq.picture(400, 300).painter("EventP", 300, 250, 10, 10, Teq.mpainter("ev1", new byte[][] {
                Teq.action(1, 4, Teq.info(Teq.STRING, "Page1"), Teq.info(Teq.CONTAINER, "gained"), null)}, new byte[0][]).bytes());
        // mode starts as auto, so the list opens with auto preselected.
        site.file("Page0.teq", page0.bytes()).file("Page1.teq", page1.bytes()).file("plc.properties", "mode=auto\n");
        site.server = new PlcServer(site.dir, 0);
        // the host's showDocument and getAudioClip, observed
        site.host = new IMasterHost(site.url("index.html")) {
            public void showDocument(URL url, String target) { seen.add(url.getPath() + " " + target); }
            public AudioClip getAudioClip(URL url) { seen.add("audio " + url.getPath()); return null; }
        };
        // init and start are called here because the subclass is built with the constructor rather
        // than through open.
        site.host.applet.init();
        site.host.applet.start();
    }

    @After
    public void close() { site.close(); }

    /** runs r on the event thread and waits for it */
    static void edt(Runnable r) throws Exception { EventQueue.invokeAndWait(r); }

    /** clicks on the event thread without waiting, as a click that opens a modal dialog blocks */
    static void clickLater(Site site, int x, int y) throws Exception {
        EventQueue.invokeLater(() -> site.click(x, y));
        // Waiting for an empty task flushes the click; it still runs while a modal dialog from the
        // click is open, since such a dialog keeps dispatching events.
        edt(() -> {});
    }

    /** the showing window of that class, waiting for it up to 5 s */
    static <T extends Window> T shown(Class<T> c) throws Exception {
        // 100 tries 50 ms apart give the 5 s.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) if (c.isInstance(w) && w.isShowing()) return c.cast(w);
            Thread.sleep(50);
        }
        fail("no " + c.getName() + " shown");
        return null;
    }


    @Test
    public void cgiUrlDownloadAndSoundDestinations() throws Exception {
        // The four actions run in list order, so the recorded order is checked too; the CGI write
        // has no observer here and is checked at the server.
        edt(() -> site.click(30, 30));
        assertEquals("7", site.server.values.getProperty("cgiflag"));
        assertEquals("[/doc.html frame1, /data.csv _blank, audio /beep.wav]", seen.toString());
    }

    @Test
    public void selectListWritesPickUnlessDisabled() throws Exception {
        defines.myIContainer.setValue("lock", "1");
        clickLater(site, 30, 70);
        // With lock at 1 no list may appear.
        for (Window w : Window.getWindows()) assertFalse(w instanceof DropDownListR && w.isShowing());
        defines.myIContainer.setValue("lock", "0");
        clickLater(site, 30, 70);
        DropDownListR list = shown(DropDownListR.class);
        assertEquals("auto", list.infoList.getItem(0));
        // Index 1 is manual; OK is pressed on the event thread, and the following empty task lets
        // events queued by it run first.
        edt(() -> { list.infoList.select(1); list.bOK_Clicked(null); });
        edt(() -> {});
        assertEquals("manual", site.server.values.getProperty("mode"));
    }

    @Test
    public void eventPainterRunsFocusActionsOnPictureChange() throws Exception {
        site.shot();
        site.shot();
        // Cleared so that the checks see only the values written by this picture change.
        defines.myIContainer.setValue("lost", "");
        defines.myIContainer.setValue("gained", "");
        edt(() -> site.click(30, 110));
        site.shot();
        // Leaving page 0 runs its lost-focus action and entering page 1 runs its gained-focus
        // action.
        assertEquals(1, defines.getPictureNr());
        assertEquals("Page0", defines.myIContainer.getValue("lost"));
        assertEquals("Page1", defines.myIContainer.getValue("gained"));
    }
}
