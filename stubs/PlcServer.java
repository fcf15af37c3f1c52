/*
 * Stand-in for the PLC's web server (a device we don't have): serves the site folder and answers
 * the CGI calls of DataServ3 from an in-memory table of PLC values, loaded at start from
 * <site>/plc.properties when that file exists.
 * Usage: java stubs/PlcServer.java <site folder> <port>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;

public class PlcServer {

    public final Properties values = new Properties();
    /** PPO names of each order, by order name */
    public final Hashtable orders = new Hashtable();
    public final File site;
    public final HttpServer server;

    public PlcServer(File site, int port) throws Exception {
        this.site = site;
        File plc = new File(site, "plc.properties");
        if (plc.exists()) {
            FileInputStream in = new FileInputStream(plc);
            values.load(in);
            in.close();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    void handle(HttpExchange ex) {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "ISO-8859-1");
            String query = ex.getRequestURI().getRawQuery();
            query = query == null ? "" : query;
            int cgi = path.indexOf("/cgi-bin/");
            if (cgi >= 0) {
                String text = call(path.substring(cgi + 9), query);
                reply(ex, 200, text == null ? null : text.getBytes("ISO-8859-1"), "text/plain");
            }
            else {
                File f = new File(site, path);
                if (f.isFile() && f.getCanonicalPath().startsWith(site.getCanonicalPath()))
                    reply(ex, 200, Files.readAllBytes(f.toPath()), path.endsWith(".html") ? "text/html" : "application/octet-stream");
                else reply(ex, 404, "not found".getBytes(), "text/plain");
            }
        } catch (Exception e) {
            System.out.println("PlcServer: " + e);
            ex.close();
        }
    }

    synchronized String call(String exe, String query) throws Exception {
        // split the raw query at '+' first, then decode each part: an encoded '+' stays in its part
        String[] args = query.split("\\+", -1);
        for (int i = 0; i < args.length; i++) args[i] = URLDecoder.decode(args[i], "ISO-8859-1");
        if (exe.equals("OrderValues.exe")) {
            // <order>+dummy+<stamp>+<ppo>+<ppo>...
            String[] ppos = new String[Math.max(0, args.length - 3)];
            System.arraycopy(args, args.length - ppos.length, ppos, 0, ppos.length);
            orders.put(args[0], ppos);
            return "Done";
        }
        if (exe.equals("ReadFile.exe")) {
            String[] ppos = (String[]) orders.get(args[0]);
            if (ppos == null) {
                File f = new File(site, args[0]);
                return f.isFile() ? new String(Files.readAllBytes(f.toPath()), "ISO-8859-1") : null;
            }
            StringBuilder b = new StringBuilder();
            for (String ppo : ppos)
                if (values.containsKey(ppo)) b.append(ppo).append('=').append(values.getProperty(ppo)).append("\r\n");
            return b.toString();
        }
        if (exe.equals("readVal.exe")) return values.getProperty(args[0], "");
        if (exe.equals("writeVal.exe")) {
            // <ppo>+<value>, a '+' in the value stands for a space
            String value = String.join(" ", java.util.Arrays.copyOfRange(args, 1, args.length));
            values.setProperty(args[0], value);
            System.out.println("PlcServer: write " + args[0] + " = " + value);
            return "1";
        }
        System.out.println("PlcServer: call " + exe + "?" + query);
        return "1";
    }

    static void reply(HttpExchange ex, int code, byte[] body, String type) throws Exception {
        if (body == null) { code = 404; body = "not found".getBytes(); }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        PlcServer s = new PlcServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("PlcServer: serving " + args[0] + " on http://localhost:" + s.port() + "/");
    }
}
