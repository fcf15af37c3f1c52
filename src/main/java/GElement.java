/*
 * Defines the shared shape of plot elements: a numeric type code, an id, a name, a description and
 * an optional color, plus two abstract steps. load parses one text line and returns a length.
 * paint draws using the scale factors, pixel origin and data range passed in. In the subclasses
 * shown, a null color means defaultColor is used.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 * abstract class for all features classes
 */
public abstract class GElement
    {
    public static final int CURVE = 0x03E9; // 1001
    public static final int TEXT = CURVE + 3; // 1004
    public static final int UNIT = CURVE + 6; // 1007
    public static final int DOT = CURVE + 7; // 1008
    public static final int HISTOGRAM = CURVE + 8; // 1009
    public static final int PIX = 4 ;

    public int type ;
    public int id ;
    public String name ;
    public String desc ;

    protected Color color ;

    public GElement ()  { this(-1, -1, "anElement", ""); }
    public GElement (int t, int i, String n, String a )
        {
        type = t ;
        id = i ;
        name = n ;
        desc = a ;
        }

    public Color getColor()   { return color ; }
    public void setColor(Color newColor)   { color = newColor ; }
    
    public abstract int load(String line);
    public abstract void paint(Graphics g, double xscale, double yscale, int xc, int yc, double minx, double miny, double maxx, double maxy, Color defaultColor, int border, int thickness, int plotWidth, int plotHeight);
    }
