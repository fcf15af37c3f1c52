import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Test helper: writes .teq pictures and the records inside them (see shared NOTES.md for the format).
 * Every method returns this, so records chain: new Teq().b(1).utf("x").bytes().
 */
public class Teq {
    // InfoSourceNDestination type codes
    public static final int PPO = 1, HTMLTAG = 2, STRING = 3, FILE = 4, CONTAINER = 5, TEQINDEX = 6, URL = 7,
            PASSWORDPPO = 9, PASSWORDCONTAINER = 10, COLOR = 11, CGI = 14;

    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(buf);

    public Teq b(int... values) { for (int v : values) buf.write(v); return this; }
    public Teq i(int v) { try { out.writeInt(v); } catch (IOException e) { throw new RuntimeException(e); } return this; }
    public Teq utf(String s) { try { out.writeUTF(s); } catch (IOException e) { throw new RuntimeException(e); } return this; }
    public Teq raw(byte[] data) { buf.write(data, 0, data.length); return this; }
    /** a length byte and single-byte chars, as TeqFileReader.readString reads them */
    public Teq str(String s) { b(s.length()); for (char c : s.toCharArray()) b(c & 0xff); return this; }
    /** 3 bytes (a<<11)|b */
    public Teq pair(int a, int c) { int l = ((a & 2047) << 11) | (c & 2047); return b(l >> 16 & 255, l >> 8 & 255, l & 255); }
    public byte[] bytes() { return buf.toByteArray(); }
    public File save(File f) throws IOException { Files.write(f.toPath(), bytes()); return f; }

    /** a picture: version byte 'e', its size, white background */
    public static Teq picture(int w, int h) { return new Teq().b('e', 16).pair(w, h).b(22, 255, 255, 255); }
    public Teq outline(int r, int g, int bl) { return b(2, 3, r, g, bl); }
    public Teq interior(int r, int g, int bl) { return b(5, 6, r, g, bl); }
    public Teq noOutline() { return b(1); }
    public Teq noInterior() { return b(4); }
    /** a painter record: command 23, position, size, class name, default name, PLC id 0, data length, data */
    public Teq painter(String cls, int x, int y, int w, int h, byte[] data) {
        return b(23).pair(x, y).pair(w, h).str(cls).str(cls).b(0).i(data.length).raw(data);
    }
    public Teq painter(String cls, int x, int y, int w, int h) { return painter(cls, x, y, w, h, new byte[0]); }

    /** MPainter's part: version, name, rank, actions, repaints, an empty F-key list */
    public static Teq mpainter(String name, byte[][] actions, byte[][] repaints) {
        return new Teq().b(3).utf(name).i(0).raw(list(actions)).raw(list(repaints)).b(1, 0);
    }
    /** a list: version byte 2, count byte, items */
    public static byte[] list(byte[]... items) {
        Teq t = new Teq().b(2, items.length);
        for (byte[] item : items) t.raw(item);
        return t.bytes();
    }
    /** an InfoSourceNDestination of version 2 */
    public static byte[] info(int type, String name) { return new Teq().b(2, type).utf(name).bytes(); }
    /** a condition type (1 EQUAL, 3 NOT EQUAL, 4 GREATER, ...) comparing two infos */
    public static byte[] condition(int type, byte[] a, byte[] c) { return new Teq().b(1, type).raw(a).raw(c).bytes(); }
    /** a RuntimeMouseAction: condition format, type, mouse code (1 DOWN, 2 UP, 3 REPAINT, 4/5 focus), source, destination, condition, list */
    public static byte[] action(int type, int mouse, byte[] src, byte[] dest, byte[] cond, byte[]... items) {
        return new Teq().b(cond == null ? 0 : 1, type, mouse).raw(src).raw(dest).raw(cond == null ? new byte[0] : cond)
                .raw(list(items)).bytes();
    }
    /** a RuntimeRepaint: condition format, type code, source, condition */
    public static byte[] repaint(int type, byte[] src, byte[] cond) {
        return new Teq().b(cond == null ? 0 : 1, type).raw(src).raw(cond == null ? new byte[0] : cond).bytes();
    }
}
