/*
 * Plots a set of points parsed from one text line. load splits the line on whitespace and
 * semicolons, turns each "x,y" token into a MONPoint and appends it; a token "l" switches on
 * vertical lines from each dot. paint maps each stored point through the scale and origin it is
 * given and draws it in the element color or defaultColor. Points accumulate over repeated load
 * calls, since the list is not cleared here.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

public class GDots extends GElement
    {
    float x ;
    float y ;
    
    Vector dots = new Vector ();    
    boolean drawFallingLines = false ;
        
    public GDots ()    	{ this(DOT, -1, "aDot", "");    	}
    public GDots (int t, int i, String n, String a )
        {
        super(t, i, n, a );
        }

    public int load(String line )
        {
        int len = -1 ;

        try
            {
            StringTokenizer st = new StringTokenizer(line, "\t\n\r\f; ");
                while (st.hasMoreElements())
                    {
                    String tok = st.nextToken();
                                                // check for special reserved keyword before try at float numbers
                    if (tok.equalsIgnoreCase("l"))
                        {
                        drawFallingLines = true;
                        continue;
                        }
                    
                    StringTokenizer st2 = new StringTokenizer(tok, ",");
                    try
                        {
                        x = (Float.valueOf(st2.nextToken())).floatValue();
                        y = (Float.valueOf(st2.nextToken())).floatValue();
                        // x is truncated to a long for the third argument and y is passed as the
                        // value. paint reads them back through getMONPointTimeStampInMs and
                        // MONPointValue for the horizontal and vertical positions.
                        dots.addElement(new MONPoint(IMasterTimeStamp.TIMESTAMPDEFAULTONLINE,y,(long)x));   
                        }
                    catch (Exception e){ System.out.println("! float parsing exception "+e.getMessage()); }
                    }
            len = line.length();
            }
        catch (Exception ex) { System.err.println("! GDots.load() failed, "+ex.getMessage()); }
        return len ;
        }

    public String save()
        {
        return this.toString();
        }

    public void paint(Graphics g, double xscale, double yscale, int xc, int yc, double minx, double miny, double maxx, double maxy, Color defaultColor, int border, int thickness, int plotWidth, int plotHeight)    
        {        
        Color oldCol = g.getColor();                              
        // Lower end of every falling line: for yc 200, yscale 2 and miny 10 it is 220.
        double y0 = yc+Math.round(yscale * (miny) );

        Color curColor = null;
        if (color != null) curColor = color;
        else curColor = defaultColor;
        g.setColor(curColor);
            
        for (int i=0; i<dots.size(); i++)
            {
            MONPoint dot = (MONPoint)dots.elementAt(i);
            double dx = xc+Math.round(xscale * (dot.getMONPointTimeStampInMs() - minx) );
            double dy = yc-Math.round(yscale * (dot.MONPointValue - miny) );
            // A 5 by 5 pixel rounded square centred on the mapped point.
            g.fillRoundRect((int)dx-2, (int)dy-2, 5, 5, 2, 2);
            if (drawFallingLines)
                {
                // Falling lines use the color the Graphics had on entry; the dot color is then set
                // again for the next dot.
                g.setColor(oldCol);
                g.drawLine((int)dx, (int)dy, (int)dx, (int)y0);
                g.setColor(curColor);
                }
            }

        g.setColor(oldCol);
        }

    public String toString()   { return getClass().getName()+" dots["+dots.size()+"]"; }        
    
    }
