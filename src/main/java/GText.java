/*
 * Draws one text label. load expects three semicolon or tab separated fields: a tag, an "x,y"
 * position and the text. A tag starting with r or R makes the position data coordinates mapped
 * through the plot scale; otherwise the position is taken as pixels. paint draws the text in the
 * element color or defaultColor.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class GText extends GElement
    {
    float x ;
    float y ;
    String text ;
    boolean isRelative ;
    
    public GText ()    	{ this(TEXT, -1, "aText", "");    	}
    public GText (int t, int i, String n, String a )
        {
        super(t, i, n, a );
        }

    public int load(String line )
        {
        int len = -1 ;
        try
            {
            // Spaces are not delimiters here, so the text field may contain them.
            StringTokenizer st = new StringTokenizer(line, "\t\n\r\f;");
            String tok = st.nextToken(); // relative tag
            char rel = Character.toLowerCase(tok.trim().charAt(0));
            if ( rel == 'r' ) isRelative = true;
            else isRelative = false;
            tok = st.nextToken(); // position values
            text = st.nextToken(); // text string
                // position values processing
            StringTokenizer st2 = new StringTokenizer(tok,",");
                // A missing or bad y throws after isRelative and text are set, so those keep their
                // new values while len stays -1.
                x = (Float.valueOf(st2.nextToken())).floatValue();
                y = (Float.valueOf(st2.nextToken())).floatValue();
            len = line.length();
            }
        catch (Exception e) { System.err.println("! GText.load() failed, "+e.toString()); }
        return len ;
        }

    public void paint(Graphics g, double xscale, double yscale, int xc, int yc, double minx, double miny, double maxx, double maxy, Color defaultColor, int border, int thickness, int plotWidth, int plotHeight)
        {
        double dx = 0, dy = 0 ;
        try{    
            Color oldCol = g.getColor();

            // use the internal color if exists
            if (color != null) g.setColor(color );
            else g.setColor(defaultColor);
                
            if (isRelative)
                {
                // Example: xc 40, xscale 2, minx 0 and x 5 give dx 50. y is subtracted because
                // screen y grows downward.
                dx = xc+Math.round(xscale * (x - minx) );
                dy = yc-Math.round(yscale * (y - miny) );
                }
            else
                {
               dx = Math.round(x);
               dy = Math.round(y);
                }
            // A null text, as before any successful load, makes drawString throw; the catch below
            // prints it.
            g.drawString(text, (int)dx, (int)dy);

            g.setColor(oldCol);
            }catch(Exception e){System.out.println("Exception in GText.paint() "+e.toString());}
        }

    public String toString()   { return getClass().getName()+" ["+text+"]"; }        
    }
