/*
 * Holds an axis scale and turns step indices into tick labels. load reads tab or semicolon
 * separated fields: an axis letter, a name, a start, a step, then an optional reset point and
 * reset value. getUnitAt(i) computes start plus i steps and replaces any value at or past the
 * reset point by the reset value. It uses integer arithmetic when start and step are both whole
 * and a fixed-decimal format otherwise. paint draws nothing.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.StringTokenizer;

public class GUnit extends GElement
    {
    public boolean unitOnX = false ;
    
    /**
     * Hides GElement.name: load sets this field, while the constructor's name argument goes to the
     * superclass field.
     */
    public String name ;
    public float startPoint ;
    public float step ;
    public int istartPoint ; 
    public int istep ; 
    public boolean drawScale = true ;
    public boolean isInt = true;
    public float resetPoint ;
    public boolean useReset = false;
    public float resetValue = 0;
    public int ivalue ;
    public float fvalue ;
    NumberFormat nf ;
    
    public GUnit ()    	{ this(UNIT, -1, "aUnit", "");    	}
    public GUnit (int t, int i, String n, String a )
        {
        super(t, i, n, a );
        }

    public int load(String line )
        {
        int len = -1 ;

        try
            {
            isInt = true;
            StringTokenizer st = new StringTokenizer(line, "\t;");

            String tok = st.nextToken();
            // "x" clears unitOnX and "y" sets it; any other token leaves it as it was.
            if (tok.equals("x"))                 unitOnX = false ;
            else if (tok.equals("y"))                 unitOnX = true ;            

            name = st.nextToken();        
            try
                {
                // isInt leaves its parse in fvalue and ivalue, so each result is copied out before
                // the next call overwrites them.
                boolean startIsInt = isInt(st.nextToken());
                istartPoint = ivalue;
                startPoint = fvalue;
                                    
                boolean stepIsInt = isInt(st.nextToken());
                istep = ivalue;
                step = fvalue;
                isInt = startIsInt && stepIsInt;
                }
            catch (Exception e) { drawScale = false; }
            try
                {
                if (st.hasMoreTokens())
                    {
                    tok = st.nextToken();        
                    resetPoint = (Float.valueOf(tok)).floatValue();
                    // useReset is set once resetPoint parses. A bad resetValue after that is
                    // ignored, and the earlier resetValue stays.
                    useReset = true;
                    if (st.hasMoreTokens())
                        {
                        tok = st.nextToken();        
                        resetValue = (Float.valueOf(tok)).floatValue();
                        }
                    }
                }
            catch (Exception ex) { }
            len = line.length();
            }
        catch (Exception ex) { System.err.println("! GUnit.load() failed, "+ex.getMessage()); }
        return len ;
        }

    public boolean isInt(String a)
        {
        fvalue = (Float.valueOf(a)).floatValue();
        ivalue = (int)fvalue;
        // "3.0" gives true; "2.5" gives false with ivalue 2.
        return( fvalue == (float) ivalue );
        }

    public String getUnitAt(int i) //String unit num associated with i step 
        {
        String s = "";
        if (isInt)
            {
            int v = istartPoint + istep * i ;
            // Example with start 0, step 5, reset point 20 and reset value 0: i 4 gives 20, which
            // is shown as 0.
            if (useReset && (v >= resetPoint)) v = (int) resetValue;
            s = String.valueOf(v);
            }
        else 
            {
            // Built once on the first non-integer call and then reused, so the number of decimals
            // follows the step at that time.
            if (nf == null)
                {
                String sstep = String.valueOf(step);
                // A step of 0.25 prints as "0.25", giving 4 - 1 - 1 = 2 decimals.
                int nbdec = sstep.length() - sstep.indexOf('.') - 1; // determine number of decimals                 
                
                // The default locale's format decides the decimal separator.
                nf = NumberFormat.getInstance();
                nf.setMinimumFractionDigits(nbdec);
                nf.setMaximumFractionDigits(nbdec);
                nf.setGroupingUsed(false);
                }
            double v = startPoint + step * i ;
            if (useReset && (v >= resetPoint)) v = resetValue;            
            s = String.valueOf(nf.format(v)); 
            }
        return s ;
        }

    public void paint(Graphics g, double xscale, double yscale, int xc, int yc, double minx, double miny, double maxx, double maxy, Color defaultColor, int border, int thickness, int plotWidth, int plotHeight)    
        {
        }

    public String toString()   { return getClass().getName()
                                 +" "+name
                                 +" Start Point="+startPoint
                                 +" Step="+step; }
    }
