import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.BitSet;

/**
 * Percent-encodes every character except a-z, A-Z, 0-9 and - _ . *, as ISO-8859-1 like the rest
 * of the protocol. A space becomes %20, never '+'.
 */
public class DSURLEncoder
{
    static BitSet dontNeedEncoding;
    static final int caseDiff = ('a' - 'A');

    /** Characters that are passed through unencoded */
    static {
      System.out.println("DSURLEncoder");
        dontNeedEncoding = new BitSet(256);
        int i;
        for (i = 'a'; i <= 'z'; i++) {
            dontNeedEncoding.set(i);
            }
        for (i = 'A'; i <= 'Z'; i++) {
        dontNeedEncoding.set(i);
        }
        for (i = '0'; i <= '9'; i++) {
        dontNeedEncoding.set(i);
        }
        dontNeedEncoding.set('-');
        dontNeedEncoding.set('_');
        dontNeedEncoding.set('.');
        dontNeedEncoding.set('*');
        }

    private DSURLEncoder()
    {
        }

    public static String encode(String s)
    {
        StringBuffer out = new StringBuffer(s.length());
        ByteArrayOutputStream buf = new ByteArrayOutputStream(10);
        // ISO-8859-1 gives one %XX group per character, as decode() reads it back; a char above
        // 255 becomes %3F ('?').
        OutputStreamWriter writer = new OutputStreamWriter(buf, java.nio.charset.StandardCharsets.ISO_8859_1);
	int i;
        for (i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
            // BitSet.get is false for chars above 255, so those are always encoded.
            if (dontNeedEncoding.get(c)) {
		out.append(c);
                } else {
                // convert to external encoding before hex conversion
                try {
                writer.write(c);
                writer.flush();
                } catch(IOException e) {
                // On a write failure the character is dropped from the output and the buffer is
                // cleared for the next one.
                buf.reset();
                continue;
                }

                byte[] ba = buf.toByteArray();
                for (int j = 0; j < ba.length; j++) {
            out.append('%');
            // The & 0xF masks sign extension of negative bytes. Byte 0xC3 gives 'c' here, then
            // 'C'.
            char ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
            // converting to use uppercase letter as part of
            // the hex value if ch is a letter.
            if (Character.isLetter(ch)) {
            // forDigit returns lowercase letters, and subtracting 32 makes them uppercase.
            ch -= caseDiff;
            }
            out.append(ch);
            ch = Character.forDigit(ba[j] & 0xF, 16);
            if (Character.isLetter(ch)) {
            ch -= caseDiff;
            }
            out.append(ch);
                    }
                // Clearing here keeps the next character's bytes separate from this one's.
                buf.reset();
        }
            }	
	return out.toString();
    }

/** Used to decode strings */
public static String decode(String s) {
    /* 3 characters needed at minimum for building a %XX chain,
       returns early if less characters.
    */
    int len=s.length();
    if (len<3) return s; 

    StringBuffer out=new StringBuffer();
    for (int i=0;i<len;i++) {
      char ch=s.charAt(i);
      // A '%' needs two following characters. A trailing "%" or "%X" is copied as is.
      if (ch=='%' && i+2<len) {
        String h="";
	h+=s.charAt(++i);
	h+=s.charAt(++i);
	try {
	  // Each pair becomes one char from 0 to 255, and a multi-byte sequence stays as separate
	  // chars. '+' is not turned into a space.
	  char c=(char)Integer.parseInt(h,16);
	  out.append(c);
	} catch (java.lang.NumberFormatException e1) {
	  // A pair that is not hex is copied back unchanged.
	  out.append('%');
	  out.append(h.charAt(0));
	  out.append(h.charAt(1));
	}
      } else {
        out.append(s.charAt(i));
      }
    }
    return out.toString();
  }
}
