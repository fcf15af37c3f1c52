/*
 * Writes an example site into a folder: the applet page, a properties file with two PLC values,
 * and two pictures built with the Teq builder. Page 0 shows temp in a text field and has a button
 * that writes 42 to setpoint and one that jumps to Page 1. Page 1 has a button that jumps back.
 * Other tests also use PAGE and button() to build their own sites.
 */
import java.io.File;
import java.nio.file.Files;

/**
 * Test helper: writes the README's example site (the page, plc.properties and two pictures) into a
 * folder. `java -cp target/classes:target/test-classes Example example` rewrites example/.
 */
public class Example {
    /**
     * Other tests patch this page by text replacement, e.g. the quoted "1000" or the start of the
     * Main param line, so these exact strings matter.
     */
    public static final String PAGE = "<html><body>\n"
            + "<applet code=\"IMaster5_05_00.class\" width=\"400\" height=\"300\">\n"
            + "<param name=\"AppletName\" value=\"Example\">\n"
            + "<param name=\"ProjectName\" value=\"Example\">\n"
            + "<param name=\"SPIDERHTMLVERSION\" value=\"2\">\n"
            + "<param name=\"FirstFileIndex\" value=\"0\">\n"
            + "<param name=\"LastFileIndex\" value=\"1\">\n"
            + "<param name=\"TEQ0Name\" value=\"Page0.teq\">\n"
            + "<param name=\"TEQ1Name\" value=\"Page1.teq\">\n"
            + "<param name=\"Main\" value=\"0\">\n"
            + "<param name=\"MainTEQName\" value=\"Page0.teq\">\n"
            + "<param name=\"InitCoTEQName\" value=\"\">\n"
            + "<param name=\"InitPPOASCIIName\" value=\"\">\n"
            + "<param name=\"Period\" value=\"1000\">\n"
            + "</applet>\n</body></html>\n";

    /** a button at (x,y) labelled with text whose DOWN action writes value to a destination */
    static Teq button(Teq picture, int x, int y, String text, String value, byte[] dest) {
        // Action type 1 on mouse code 1 is source to destination on mouse down; the button is 120
        // by 30 px, so the tests hit it at x+10, y+10.
        return picture.painter("IButtonP", x, y, 120, 30, Teq.mpainter("button",
                new byte[][] {Teq.action(1, 1, Teq.info(Teq.STRING, value), dest, null)},
                new byte[][] {Teq.repaint(1, Teq.info(Teq.STRING, text), null)}).bytes());
    }

    public static void write(File dir) throws Exception {
        // ISO-8859-1 matches the charset IMasterHost uses to read the page.
        Files.write(new File(dir, "index.html").toPath(), PAGE.getBytes("ISO-8859-1"));
        Files.write(new File(dir, "plc.properties").toPath(), "temp=21\nsetpoint=0\n".getBytes("ISO-8859-1"));
        Teq page0 = Teq.picture(400, 300).outline(0, 0, 0).interior(230, 230, 230).b(11).str("Dialog").b(0, 14)
                .painter("TextFieldP", 20, 20, 120, 30, Teq.mpainter("temp", new byte[0][],
                        new byte[][] {Teq.repaint(1, Teq.info(Teq.PPO, "temp"), null)}).bytes());
        button(page0, 20, 80, "Set 42", "42", Teq.info(Teq.PPO, "setpoint"));
        // A TEQINDEX destination turns the written file name into a picture number.
        button(page0, 20, 140, "Page 1", "Page1.teq", Teq.info(Teq.TEQINDEX, ""));
        page0.save(new File(dir, "Page0.teq"));
        Teq page1 = Teq.picture(400, 300).outline(0, 0, 0).interior(200, 220, 255).b(11).str("Dialog").b(0, 14);
        button(page1, 20, 140, "Back", "Page0.teq", Teq.info(Teq.TEQINDEX, "")).save(new File(dir, "Page1.teq"));
    }

    public static void main(String[] args) throws Exception {
        write(new File(args[0]));
    }
}
