/*
 * Runs an applet outside a browser from a page URL. The constructor downloads the page and reads
 * the first applet element with regular expressions: its code, width and height attributes and its
 * param pairs. It then creates the class by reflection and places it in a Frame with no layout
 * manager. The host serves as both the applet's stub and its context, so parameters and the
 * document and code bases come from the parsed table and the page URL. open() calls init() and
 * start() after construction, since the constructor only builds and shows the window. Navigation
 * and status requests are only printed to standard output.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Does the browser's part for the applet: reads the page's first applet tag and its parameters,
 * puts the applet into a Frame and gives it a stub and a context.
 * Usage: java -cp target/classes IMasterHost <page URL>
 */
public class IMasterHost implements AppletStub, AppletContext {

	public URL pageURL;
	/**
	 * Filled once by the constructor; a repeated param name keeps its last value, and a param with
	 * no name attribute is stored under the empty key.
	 */
	public Hashtable params = new Hashtable();
	public Applet applet;
	public Frame frame;

	public IMasterHost(URL page) throws Exception {
		pageURL = page;
		InputStream in = page.openStream();
		// ISO-8859-1 maps every byte to exactly one char, so the regular expressions see the page
		// bytes unchanged whatever charset the page really uses.
		String html = new String(in.readAllBytes(), "ISO-8859-1");
		in.close();
		// (?is) ignores case and lets . cross line breaks; the lazy groups stop at the first '>'
		// and the first closing tag, so only the first applet element counts.
		Matcher tag = Pattern.compile("(?is)<applet\\b(.*?)>(.*?)</applet>").matcher(html);
		if (!tag.find()) throw new Exception("no applet tag in " + page);
		// Only a trailing .class is cut, e.g. IMaster5_05_00.class gives IMaster5_05_00, which
		// Class.forName receives unchanged and must find with a public no-argument constructor.
		String code = attribute(tag.group(1), "code").replaceAll("\\.class$", "");
		Matcher param = Pattern.compile("(?is)<param\\b(.*?)>").matcher(tag.group(2));
		while (param.find()) params.put(attribute(param.group(1), "name"), attribute(param.group(1), "value"));

		applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
		applet.setStub(this);
		frame = new Frame(code);
		frame.setLayout(null);
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		// The frame is shown before sizing because its insets are reported as zero until it is
		// displayed, and appletResize adds them.
		frame.setVisible(true);
		// A missing width or height yields "", and parseInt then throws out of the constructor.
		appletResize(Integer.parseInt(attribute(tag.group(1), "width")), Integer.parseInt(attribute(tag.group(1), "height")));
	}

	/** The value of name=value, name="value" or name='value' in a tag's text, or "" when absent. */
	static String attribute(String tagText, String name) {
		// Group 2 holds a double-quoted value, group 3 a single-quoted one and group 4 an unquoted
		// one that ends at whitespace or '>'; e.g. width="400" gives 400 in group 2.
		Matcher m = Pattern.compile("(?is)\\b" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(tagText);
		if (!m.find()) return "";
		return m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
	}

	/** Creates the applet, shows it and calls init() and start(). */
	public static IMasterHost open(URL page) throws Exception {
		IMasterHost host = new IMasterHost(page);
		host.applet.init();
		host.applet.start();
		return host;
	}

	public static void main(String[] args) throws Exception {
		open(new URL(args[0]));
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return pageURL; }
	public URL getCodeBase() {
		// Resolving "." against the page gives its folder, e.g. .../app/index.html becomes
		// .../app/.
		try { return new URL(pageURL, "."); } catch (Exception e) { return pageURL; }
	}
	/**
	 * Names that were not given as param tags return null.
	 */
	public String getParameter(String name) { return (String) params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {
		// Placing the applet inside the insets keeps width and height as its own size, and the
		// frame grows by its border and title bar.
		applet.setBounds(frame.getInsets().left, frame.getInsets().top, width, height);
		frame.setSize(width + frame.getInsets().left + frame.getInsets().right, height + frame.getInsets().top + frame.getInsets().bottom);
	}

	// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	/**
	 * Whatever the name, the result is the one hosted applet.
	 */
	public Applet getApplet(String name) { return applet; }
	public Enumeration getApplets() {
		Vector v = new Vector();
		v.addElement(applet);
		return v.elements();
	}
	public void showDocument(URL url) { showDocument(url, ""); }
	public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
	public void showStatus(String status) { System.out.println("status: " + status); }
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return null; }
}
