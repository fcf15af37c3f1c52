/*
 * Checks public helpers directly. DataServ3 reads and writes values and files through an opened
 * site, and SpiderPOSTURLConnection is tested against a JDK HttpServer that echoes the request and
 * against a port with nothing listening. DSURLEncoder must round-trip text and keep bad escapes,
 * and AlarmHisWebfactory must produce its CSV header and line.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import org.junit.After;
import org.junit.Test;

/** The public helpers: DataServ3 against the stand-in, SpiderPOSTURLConnection, DSURLEncoder, the alarm CSV. */
public class HelpersTest {
    Site site;
    HttpServer http;

    @After
    public void close() {
        if (site != null) site.close();
        if (http != null) http.stop(0);
    }

    @Test
    public void dataServReadsWritesAndReadsFiles() throws Exception {
        site = new Site().file("note.txt", "hello\r\nworld").file("index.html",
                Example.PAGE.replace("<param name=\"Main\"", "<param name=\"encodeSpecialChar\" value=\"on\">\n<param name=\"Main\"")).open();
        DataServ3 ds = defines.data;
        assertEquals("21", ds.readValue("temp"));
        // writeValue returns 1 on success, and the space must come through unchanged.
        assertEquals(1, ds.writeValue("msg", "a b"));
        assertEquals("a b", site.server.values.getProperty("msg"));
        // encoded as ISO-8859-1, and an encoded '+' is no space at the stand-in
        assertEquals(1, ds.writeValue("msg", "Gr\u00fc\u00dfe 1+1=2"));
        assertEquals("Gr\u00fc\u00dfe 1+1=2", site.server.values.getProperty("msg"));
        assertEquals("Gr\u00fc\u00dfe 1+1=2", ds.readValue("msg"));
        assertEquals("hello\r\nworld", ds.readFile("note.txt"));
        // A missing file gives text starting with "!" rather than an exception.
        assertTrue(ds.readFile("missing.txt").startsWith("!"));
    }

    @Test
    public void postConnectionSendsBodyAndReadsReply() throws Exception {
        // Port 0 picks a free port; the handler echoes method, Content-Type and body, so one
        // string checks all three.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            byte[] reply = (ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(in.readAllBytes(), "UTF-8")).getBytes("UTF-8");
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        http.start();
        SpiderPOSTURLConnection post = new SpiderPOSTURLConnection();
        URLConnection con = post.openConnection(new URL("http://127.0.0.1:" + http.getAddress().getPort() + "/x"));
        post.sendMessage("<a>1</a>".getBytes("UTF-8"), con);
        assertEquals("POST text/xml; charset=utf-8 <a>1</a>", new String(post.receiveMessage(con), "UTF-8"));
        post.closeConnection(con);
    }

    @Test
    public void postToAClosedPortFails() throws Exception {
        // Binding and then closing a socket leaves a port with nothing listening, so a connection
        // is refused.
        java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        free.close();
        SpiderPOSTURLConnection post = new SpiderPOSTURLConnection();
        URLConnection con = post.openConnection(new URL("http://127.0.0.1:" + free.getLocalPort() + "/x"));
        // The failure is expected at sendMessage, after openConnection has returned.
        assertThrows(java.io.IOException.class, () -> post.sendMessage("<a>1</a>".getBytes("UTF-8"), con));
    }

    @Test
    public void urlEncoderEncodesAndDecodes() {
        String s = "a b&c=d/e.f*-_\n";
        // Letters, '.', '*', '-' and '_' stay, and every other char becomes %XX in upper case, a
        // space as %20 rather than +.
        assertEquals("a%20b%26c%3Dd%2Fe.f*-_%0A", DSURLEncoder.encode(s));
        assertEquals(s, DSURLEncoder.decode(DSURLEncoder.encode(s)));
        // Bad escapes are kept as written: %4g has a non-hex digit and the final % has no digits,
        // while %41 decodes.
        assertEquals("%4gA%", DSURLEncoder.decode("%4g%41%"));
    }

    @Test
    public void alarmHistoryCsvHeaderAndLine() {
        assertEquals("Block Seq Nr;Item ID;Type ID;Alarm Descript;Time ON;Time OFF;Alarm State;\r\n",
                AlarmHisWebfactory.getCsvHeaderLineStr());
        AlarmHisWebfactory a = new AlarmHisWebfactory();
        a.alarmBlockSeqNr = 5;
        a.alarmItemIDStr = "I1";
        a.alarmTypeIDStr = "T2";
        a.alarmDescriptText = "Pump";
        // 13 h plus 2000 ms prints in 12-hour form as 01:00:02 PM; TimeOFF, left unset, prints
        // "--", and the state shows NAK.
        a.TimeON.myTime = 13 * 3600000L + 2000;
        assertEquals("5;I1;T2;Pump;1970.01.01 01:00:02 PM;--;NAK;\r\n", a.toCsvLineStr());
    }
}
