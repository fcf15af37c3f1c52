/*
 * Draws a bar chart from values parsed out of one line. load reads the first token as the
 * orientation, where a leading v or V gives vertical bars and anything else gives horizontal ones,
 * then appends one Float for each following token. paint places bar i ten data units along the
 * axis from the origin and scales its length from the value, drawing in the element color or
 * defaultColor and restoring the previous color. Values accumulate over repeated loads.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

public class GHistogram extends GElement
    {
    float x ;
    Vector values = new Vector ();
    boolean verticalBar = true ;
    
    public GHistogram ()    	{ this(HISTOGRAM, -1, "anHistogram", "");    	}
    public GHistogram (int t, int i, String n, String a )
        {
        super(t, i, n, a );
        }

    public int load(String line )
        {
        int len = -1 ;

        try
            {
            StringTokenizer st = new StringTokenizer(line, "\t\n\r\f; ");
            // assess orientation of bars from first token
            String tok = st.nextToken() ;
            // An empty line makes the first nextToken throw; the outer catch reports it, so len
            // stays -1.
            if ((tok.charAt(0) == 'v') || (tok.charAt(0) == 'V')) verticalBar = true;
            else verticalBar = false;
            // then continue loading values
            while (st.hasMoreElements())
                {
                tok = st.nextToken();                
                StringTokenizer st2 = new StringTokenizer(tok, ",");
                try
                    {
                    // Only the first comma field is used, so "5,9" stores 5.
                    x = (Float.valueOf(st2.nextToken())).floatValue();
                    values.addElement(new Float(x));               
                    }
                catch (Exception e){ System.out.println("! float parsing exception "+e.getMessage()); }
                }
            len = line.length();
            }
        catch (Exception ex) { System.err.println("! GHistogram.load() failed, "+ex.getMessage()); }
        return len ;
        }

    public String save()
        {
        return this.toString();
        }

    public void paint(Graphics g, double xscale, double yscale, int xc, int yc, double minx, double miny, double maxx, double maxy, Color defaultColor, int border, int thickness, int plotWidth, int plotHeight)    
        {        
        Color c = g.getColor();
        if (color != null) g.setColor(color);
        else  g.setColor(defaultColor);

        double x = xc+Math.round(xscale * (0. - minx) );
        double y0 = yc-Math.round(yscale * (0. - miny) );
        // Width of one ten-unit slot in pixels. Bars are drawn 5 pixels narrower and 2 pixels in,
        // leaving a gap: with xscale 3 a slot is 30 pixels and a bar is 25.
        double deltax = Math.round(xscale * 10);
        double deltay = Math.round(yscale * 10);
            
        for (int i=0; i<values.size(); i++)
            {
            Float barValue = (Float)values.elementAt(i);
            if (verticalBar)
                {
                double dyTop = Math.round(yscale * barValue.doubleValue() );
                // Example with xc 50, minx 0 and xscale 3: bar 2 starts at x 110, is filled from
                // 112, and rises dyTop pixels above the y=0 baseline.
                x = xc+Math.round(xscale * (i*10 - minx) );
                g.fillRect((int)(x+2),(int)(y0-dyTop),(int)deltax-5,(int)dyTop);
                }
            else
                {
                double dxRight = Math.round(xscale * (barValue.floatValue()) );
                // Horizontal bars step downward: bar i sits at data y -10·i, and every bar starts
                // from the x of data 0.
                y0 = yc-Math.round(yscale * (i*(-10) - miny) );
                g.fillRect((int)x,(int)(y0+2),(int)dxRight,(int)deltay-5);
                }
            }
        g.setColor(c);
        }

    public String toString()   { return getClass().getName()+" values["+values.size()+"]"; }        
    
    }
