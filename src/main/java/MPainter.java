/*
 * Defines a base painter that holds many public rendering flags, ranges, colors and a font,
 * together with three rule lists: repaint rules, mouse actions and key targets. loadFrom fills the
 * version, name, rank and those lists from a stream, in a fixed order. Each paint call first
 * resets the fields its repaint rules can change, then walks the repaint rules in list order, and
 * each rule whose condition is proved overrides one or more fields, which subclasses then read to
 * draw. The mouse handlers re-evaluate the disable actions so the two disable flags follow current
 * conditions. Static helpers read and write colors, fonts, byte-length strings and packed
 * width/height pairs in a compact binary layout.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 
 *         This class holds basic painter information. <br>
 *         You may extend this class to produce and exploit diagrams, geometry,<
 * br>
 *         animations, pictures(...) <p>
 *         A view requires :<br>
 *         -<i>redefine the paint method to produce a given view representation</i><br>
 *         -<i>redefine the getDefaultName method</i><br>
 *         -<i>redefine viewGainedFocus, viewLostFocus if needed</i><br>
 * 
 */
public class MPainter
{
    // ---------------- properties --------------
    protected PainterInfo myPainterInfo = null; //to keep track of info source
    /**
     * Component tied to this painter; when a hide rule is proved during paint it is made
     * invisible, so painters backed by an AWT widget disappear along with their drawing.
     */
    protected Component myAWT = null;           // an awt component associated to the painter
    /**
     * Position of this painter in its map; starts at -1 until loadFrom or setRank gives it a
     * value.
     */
    public int rank = -1;                       // order in the map
    /**
     * Repaint rules walked in list order by paint; when several rules touch the same field, the
     * later proved rule usually wins.
     */
    public RuntimeRepaintList    myRepaints    = new RuntimeRepaintList();
    /**
     * Mouse actions scanned by the disable checks, which look only for the DISABLEONCONDITION and
     * DISABLEONCONDITIONGROUP action types.
     */
    public RuntimeMouseActionList myActions    = new RuntimeMouseActionList();
    public FKeyTargetEventsList   myKeys       = new FKeyTargetEventsList();
    
    /**
     * Default format version, overwritten by the first byte that loadFrom reads.
     */
    public int version = 3;
    public String name = "";
    /**
     * Starting point of the upward search for the enclosing Frame in getCurrentFrame; when null,
     * defines.myApp is used instead.
     */
    public Component parent = null;     // parent = diagram,map,field
    /**
     * Cache for getCurrentFrame; once it holds a Frame, later calls return it without searching
     * again.
     */
    public Frame parentFrame=null;
    
    /**
     * set when a range value was defined by a repaint rule
     */
    public boolean myUSERDEFINEDRANGE = false;
    /**
     * Set by a proved HIDEPAINTER rule in paint and cleared at the start of each paint, so it only
     * describes the latest paint call.
     */
    public boolean myHIDEPAINTER = false;
    
    /**
     * Inhibit painter.
     */
    public boolean myINHIBITPAINTER = false;
    /**
     * Enable showing paintershape while pressed
     *  (e.g buttonpainter)
     */
    public boolean mySHOWPAINTERPRESSED = false;
    /**
     * to display a string centered regarding its height
     */
    public boolean myTEXTHEIGHTCENTERED = false;
    /**
     * to display a string centered regarding its width
     */
    public boolean myTEXTWIDTHCENTERED = false;
    /**
     * to display a string rigth alligned 
     * regarding the point coordinate
     */
    public boolean myTEXTRIGTHJUSTIFIED = false;
    
    /**
     * to display a string bottom alligned 
     * regarding the point coordinate
     */
    public boolean myTEXTBOTTOMJUSTIFIED = false;
    
    /**
     * to re_define resize image (e.g logo)
     */
    public boolean myRESIZEIMAGE = false;
    /**
     * to draw array limits in 2d
     */
    public boolean mySHOWARRAYLINE = false;
    /**
     * Like mySHOWARRAYLINE, cleared on each paint and set only by a proved rule of its own type.
     */
    public boolean mySHOWARRAYROW = false;
    /**
     * Mutually exclusive with mySHOWVERTICALTOUCHSCROLLER: the rule that sets one clears the
     * other, so the later proved rule decides.
     */
    public boolean mySHOWVERTICALSCROLLER = false;
    /**
     * define start y value for diagram/histogram
     */
    public double myUSEYMINVALUE = 0;
    /**
     * define paint range limite value
     */
    public double myUSEYMAXVALUE = 100;
    /**
     * define start x value for diagram/histogram
     */
    public double  myUSEXMINVALUE = 0;
    /**
     * define paint range limite value
     */
    public double  myUSEXMAXVALUE = 100;
    
    /**
     * Both limit-display flags start false on each paint and become true only through their own
     * proved rules.
     */
    public boolean mySHOWYMINLIMITEVALUE = false;
    public boolean mySHOWYMAXLIMITEVALUE = false;
    /**
     * define painting limite value
     */
    public double myUSEYMINLIMITEVALUE = 0;
    /**
     * Upper painting limit; paint resets it to 100 and a proved USEYMAXLIMITEVALUE rule replaces
     * it with the parsed source value.
     */
    public double myUSEYMAXLIMITEVALUE = 100;
    /**
     * paint neither resets this field nor assigns it from any rule, so it keeps whatever value was
     * set from outside.
     */
    public int myPAINTVERTICAL = 0;
    
    /**
     * paint resets this to 0 and a proved PAINTHORIZONTAL rule sets it to 1; no other value is
     * assigned in this class.
     */
    public int myPAINTHORIZONTAL = 0;
    /**
     * Tick spacing; paint resets both spacings to 10 and rules store the absolute value of the
     * parsed number.
     */
    public double myUSEXSCALESPACEMENT = 10;
    public double myUSEYSCALESPACEMENT = 10;
    /**
     * Both scale flags are cleared on each paint and set only by their own proved rules.
     */
    public boolean mySHOWXSCALE = false;
    public boolean mySHOWYSCALE = false;
    /**
     * number of points to store
     */
    public int myUSENBPOINTTOSTORE = 100;
    /**
     * to re-define reload file period
     */
    public int myRELOADFILEPERIODE = 1;
    
    /**
     * define showing touchscroller in vertical mode
     */
    public boolean    mySHOWVERTICALTOUCHSCROLLER = false;
    
    /**
     * invert the drawing curve from bottom to the top
     */
    public boolean   myINVERTGROWDIRECTION = false;
     /**
     * paint as a circle gauge
     */
    public boolean myPAINTCIRCLEGAUGE = false;
   
    /**
     * define start angle in degree
     */
    public double myUSEYMINANGLE = 0;
    /**
     * define end angle in degree
     */
    public double  myUSEYMAXANGLE = 180;
    
    /**
     * hides xAxis
     */
     public boolean myHIDEXAXIS = false;
    /**
     * hides y Axis
     */
     public boolean myHIDEYAXIS = false;
    /**
     * define new painters colors
     */
    public java.awt.Color myOUTLINECOLOR = Color.black;
    /**
     * define new painters colors
     */
    public java.awt.Color myINTERIORCOLOR = Color.white;
     /**
     * define new painters drawing state
     */
    public boolean myHASOUTLINE=false;
    /**
     * define new painters drawing state
     */
    public boolean myHASINTERIOR=false;
     /**
     * define new painters font
     */
    public Font myFONT = new Font("Arial",Font.PLAIN,12);
    
    /**
    * Usefull for painters representing an AWTComponent (textfield,listbox,choice, ...)
    */
    public boolean myUSEAWTCOMPONENT=false;
    /**
    * Paint painter with a 3D frame
    */
    public boolean myUSE3DFRAME=false;
    /**
    * Paint painter as a round rectangle
    */
    public boolean myPAINTASROUNDRECTANGLE = false;
    /**
    * Paint painter as a sphere 
    */
    public boolean myPAINTASSPHERE4P=false;
    
    /**
    * to react on Enable change
    */
    public boolean myDISABLEONCONDITION=false;
    /**
     * Reset to 0 on each paint; a PAINTLINEEND rule stores the integer parsed from its source
     * value.
     */
    public int myPAINTLINEEND = 0;
    /**
     * Reset to false on each paint and set only by a proved ISMULTISELECT rule.
     */
    public boolean myISMULTISELECT = false;
    /**
    * select index once
    */
  public String mySELECTINDEXESONCE="";
    
    /**
    * for all painters with text, auto adjust text size
    */
    public boolean myENABLE_AUTOADJUST_MULTILINETXT=false;
    /**
    * to hide the painter group
    */
    public boolean myHIDEPAINTERGROUP=false;
    /**
     * Holds the result of the last checkDisableOnConditionGroup call; paint does not touch it.
     */
    public  boolean myDISABLEONCONDITIONGROUP=false;
    /**
     * Info source chosen for editing or display by the last proved EDITSOURCE or PAINTSOURCE rule
     * during paint, and null when none applied or a hide rule fired.
     */
    public InfoSourceNDestination myInfoToEdit=null;
    /**
     * Collects the info source of every proved EDITSOURCE rule, in rule order; paint replaces it
     * with a new empty Vector on each call, so entries never pile up across paints.
     */
    public Vector myInfos=new Vector();
    /**
     * Scratch values used by paint to hold the object a color or font rule supplies before it is
     * copied into the public field; paint clears them at the start of each call.
     */
    private Color outlineColorIt = null;
    private Color interiorColorIt = null;
    private Font fontIt = null;
    // --------------------- methods --------------------------
    // ------------------- Gets and sets --------------
    public void setMyPainterInfo(PainterInfo source)
    {
    	// Records which PainterInfo this painter came from; the painter itself only stores it and
    	// hands it back through the getter.
    	myPainterInfo=source;
    }
    public PainterInfo getMyPainterInfo()
    {
    	return myPainterInfo;
    }
    public void setMyAWT(Component source)
    {
    	myAWT=source;
    }
    public Component getMyAWT()
    {
    	return myAWT;
    }
       
    // called to read painter framework from teq file
    public void loadFrom(java.io.DataInputStream ds)
            throws IOException
    {
        try
        {
            // The order of reads (version byte, UTF name, int rank, then actions, repaints and
            // keys) must match the writer byte for byte, since any shift misreads every following
            // field.
            version = ds.readByte();
            name = ds.readUTF();
            rank = ds.readInt();
            myActions.loadFrom(ds);
            myRepaints.loadFrom(ds);
            myKeys.loadFrom(ds);
        }
        catch (java.io.IOException ioe)
        {
            // The error is logged and rethrown, so the caller still sees the failure and fields
            // read before it keep their new values.
            System.err.println("! IOException in MPainter.loadFrom(), " + ioe.getMessage());
            throw ioe;
        }
    }
    
    public void setRank(int r)
    {
        rank = r;
    }
    
    public int getRank()
    {
        return rank;
    }
    
    /**
     * Scans the mouse actions for a DISABLEONCONDITION action whose condition is proved; the first
     * match sets the flag true and returns at once. If none matches, or any step throws, the flag
     * ends false, so an error in evaluation leaves the painter enabled.
     */
    public boolean checkDisableOnCondition()
    {
    try
    {
    	for(int i=0;i<myActions.size();i++)
    	{
    	RuntimeMouseAction ma=myActions.getActionAt(i);
    	// Action types that are not DISABLEONCONDITION are skipped, so other actions in the list
    	// never affect this flag.
    	if(ma.type.equals(RuntimeMouseAction.DISABLEONCONDITION))
    	{
    		if(ma.myConditionLogic.isConditionProoved())
    		{
    			myDISABLEONCONDITION=true;
    			return myDISABLEONCONDITION;
    		}
    	}
    	}
       
    }
    catch(Exception e)
    {
    	System.out.println("Exception in MPainter.checkDisableOnCondition()\n" +e.toString());
    }
    // Reached when no action matched or after an exception was caught; either way the stored flag
    // is cleared so it never keeps a stale true from an earlier call.
    myDISABLEONCONDITION=false;
    return myDISABLEONCONDITION;
    }
    /**
     * Same scan as checkDisableOnCondition, but for DISABLEONCONDITIONGROUP actions and storing
     * into the group flag; an exception also ends with the flag cleared.
     */
    public boolean checkDisableOnConditionGroup()
    {
    try
    {
    	for(int i=0;i<myActions.size();i++)
    	{
    	RuntimeMouseAction ma=myActions.getActionAt(i);
    	if(ma.type.equals(RuntimeMouseAction.DISABLEONCONDITIONGROUP))
    	{
    		if(ma.myConditionLogic.isConditionProoved())
    		{
    			myDISABLEONCONDITIONGROUP=true;
    			return myDISABLEONCONDITIONGROUP;
    		}
    	}
    	}
       
    }
    catch(Exception e)
    {
    	System.out.println("Exception in MPainter.checkDisableGroupOnCondition()\n" +e.toString());
    }
    myDISABLEONCONDITIONGROUP=false;
    return myDISABLEONCONDITIONGROUP;
    }
   
    /**
     * called when you are watching the painter (mousePressed)
     */
    public int runtimeMouseDown(int x, int y)
    {
     // The result is 0 and does not depend on the coordinates here; the call's effect is
     // refreshing both disable flags so later code sees current conditions.
     int r = 0;
     checkDisableOnCondition();
     checkDisableOnConditionGroup();
     return r;
    }
    
    /**
     * called when you are watching the painter (mouseReleased)
     */
    public int runtimeMouseUp(int x, int y)
    {
         // Mirrors runtimeMouseDown: both disable flags are re-evaluated on release as well, and 0
         // is returned.
         int r = 0;
         checkDisableOnCondition();
         checkDisableOnConditionGroup();
         return r;
    }
      
    /** 
     * create a twin painter
     */ 
    public EPainter twin()
    {
        // Returns a new XLineP regardless of this painter's fields; nothing from this instance is
        // copied into the result.
        return new XLineP();
    }
    
    /**
     * get the topmost parent frame from the applet level<br>
     * a new Frame is returned if none is found.
     */
    public Frame getCurrentFrame()
    {
         
        // Returns the cached frame once found, so the parent chain is searched at most until a
        // frame is found.
        if (parentFrame != null)
               return parentFrame;
        
        try
        {
            Component p = parent;
            // With no parent set, the search starts from defines.myApp instead.
            if (p == null)
                p = defines.myApp;
            // When neither a parent nor defines.myApp exists, a fresh Frame is returned without
            // being cached, so each such call creates a new one.
            if (p == null)
                 return new Frame();
           // Climbs getParent until a Frame is reached; if the chain ends without one, the call on
           // the null reference throws and is caught below.
           while (p instanceof Frame == false)
            {
                p = p.getParent();
            }
            parentFrame = (Frame)p;
        }
        catch (Exception e)
        {
            System.err.println("! Exception in MPainter in searching applet's frame,\n! " + e.getMessage());
        }
        // Covers the failed search: a new Frame is created and cached, so later calls return that
        // same fallback frame.
        if (parentFrame == null)
            parentFrame = new Frame();
        return parentFrame;
    }
    
     /**
     * default name a painter will be given at creation;
     * override this method to give the default name to apply to your painter
     */
    public String getDefaultName()
    {
         
         // The base painter has no default name, so it returns an empty string.
         return new String("");
     }
    
    /**
     * called when the view gains focus
     */
        
    public int viewGainedFocus()
    {
        // No focus handling in the base painter; it always returns 0.
        return 0;
    }
   
    /**
     * called when the view loses focus
     */
    public int viewLostFocus()
    {
        // Like viewGainedFocus, it does nothing here and returns 0.
        return 0;
    }

    /**
     * Reads three unsigned bytes as red, green and blue in that order, each from 0 to 255.
     */
    public static Color readColor(DataInputStream dis)
    {
        int red, green, blue;
        // Components start at 255, so a read that fails partway keeps white for the parts not yet
        // read; for example, failing after red leaves green and blue at 255.
        red = green = blue = 255;
        try
        {
            red = dis.readUnsignedByte();
            green = dis.readUnsignedByte();
            blue = dis.readUnsignedByte();
        }
        catch (Exception e)
        {
            // The exception is only logged, so the caller always gets a Color, and the stream may
            // have been advanced by zero to three bytes.
            System.out.println("Exception in MPainter.readColor() " + e.getMessage());
        }
        
        return new Color(red, green, blue);
    }
      
    /** Return a Font loaded from file */
    public static Font readFontSimple(DataInputStream dis) throws IOException
    {
        // Delegates to readFont, so both readers expect the same layout: string name, style byte,
        // size byte, with no header byte.
        return readFont(dis);
    }
    

    /** Read a font */
    public static Font readFont(DataInputStream dis) throws IOException
    {
        // Defaults stay in place only until the first read; any IOException is rethrown, so no
        // font is built from partial data.
        String fname = "";
        int fsize = 0;
        int fstyle = 0;
    try
     {       
        // read Font name
        fname = readString(dis);
        //Font style : PLAIN / BOLD / ITALIC;
        fstyle = dis.readUnsignedByte();
        // Size is one unsigned byte, so fonts read this way have sizes from 0 to 255.
        fsize = dis.readUnsignedByte();
        
    }
    catch (IOException e)
    {
        System.out.println("Exception in MPainter.readFont() " + e.getMessage());
        throw e;
    }
    // The style byte carries the Font.PLAIN, BOLD and ITALIC bits.
    return new Font(fname,fstyle,fsize);
    }
    
    /**
     * read a string from a dataInputStream<br>
     */
    public static String readString(DataInputStream dis) throws IOException
    {
        // Layout is one unsigned length byte followed by that many bytes, each mapped straight to
        // a char from 0 to 255.
        char[] ch = null;
        int taille = 0;
        try
        {
            // read in label 
            taille = dis.readUnsignedByte();
            // The length comes from one unsigned byte, so a string holds 0 to 255 chars.
            ch = new char[taille];
            char c;
            for (int j = 0; j < taille; j++)
            {
                // Each byte becomes a single char with the same numeric value; no multi-byte
                // decoding is done.
                c = (char)dis.readUnsignedByte();
                ch[j] = c;
            }
          }
          catch (Exception e)
          {
              System.out.println("Exception in MPainter.readString() " + e.getMessage());
              // IO failures are logged and rethrown; other exceptions are only logged.
              if (e instanceof IOException) throw (IOException) e;
          }
        return new String(ch);
    }
     /**
     * writeString in a dataOutputStream.<br>
     * ! only the low 8 bits of the length are written
     */
    public static void writeString(DataOutputStream dos,String txt) throws IOException
    {
        // Writes a one-byte length, then one byte per char; lengths up to 255 round-trip with
        // readString.
        int l = txt.length();
        // Keeps only the low 8 bits; for example, a length of 300 becomes 300 & 255 = 44.
        l = l & 255;
        try
        {
              // write out len
              dos.writeByte(l);
              // writeBytes writes only the low byte of each char, matching readString, which
              // rebuilds each char from one byte.
              dos.writeBytes(txt);
        }
        catch (Exception e)
        {
            System.out.println("Exception in MPainter.writeString() " + e.getMessage());
            if (e instanceof IOException) throw (IOException) e;
        }
    
    }
    
    /** Write a font without header byte */
    public static void writeFontSimple(DataOutputStream dos, Font f) throws IOException
    {
        // Writes the same layout readFont expects: name string, style byte, size byte.
        String fname;
        int fstyle, fsize;
        try
        {
            fname = f.getName();
            fstyle = f.getStyle() & 255;
            // Style and size keep only their low 8 bits; a size of 300 is written as 44, which
            // readFont then reads back.
            fsize = f.getSize() & 255;
            // send basic info
            MPainter.writeString(dos, fname);
            dos.writeByte(fstyle);
            dos.writeByte(fsize);
            
          }
        catch (IOException e)
        {
            System.out.println("Exception in MPainter.writeFont() " + e.getMessage());
            throw e;
        }
    }
    /** Write a font preceded by a header byte */
    public static void writeFont(DataOutputStream dos, Font f) throws IOException
    {
        // Writes the fixed byte 11 first, then the same name, style and size layout as
        // writeFontSimple; readFont does not consume that leading byte, so a reader must skip it
        // before calling readFont.
        String fname;
        int fstyle, fsize;
        try
        {
            // send basic info
            dos.writeByte(11);
            fname = f.getName();
            fstyle = f.getStyle() & 255;
            fsize = f.getSize() & 255;
            MPainter.writeString(dos, fname);
            dos.writeByte(fstyle);
            dos.writeByte(fsize);
        }
        catch (IOException e)
        {
            System.out.println("Exception in MPainter.writeFont() " + e.getMessage());
            throw e;
        }
    
    }
    /** 
    * Write a Color.<br>
    * ! warning, the alpha component is not written
    */
    public static void writeColor(DataOutputStream dos, Color c)
    {
        // Writes red, green and blue as three bytes in the order readColor reads them; alpha is
        // dropped.
        int red, green, blue;
        red = green = blue = 255;
        try
        {
              red = c.getRed() & 255;
              green = c.getGreen() & 255;
              blue = c.getBlue() & 255;
              
              dos.writeByte(red);
              dos.writeByte(green);
              dos.writeByte(blue);
          }
        catch (Exception e)
        {
            // Exceptions are only logged, so a caller cannot tell whether all three bytes were
            // written.
            System.out.println("Exception in MPainter.writeColor() " + e.getMessage());
        }
    }
    
    /** write a pair(width,height) in a compact way (3 bytes)
     * the boolean sets the select bit */
    public static void writePair(DataOutputStream dos, Dimension p, boolean isTeqFormat)
    {
        // Packs height into bits 0 to 10 and width into bits 11 to 21, so each keeps its low 11
        // bits (0 to 2047). For width 100 and height 50: 50 | (100 << 11) = 204850.
        int i = ((p.height & 2047) | ((p.width & 2047) << 11));
        if (isTeqFormat == true)
        {
            // Bit 22 marks the select flag, so the packed value fits in 23 bits; in the example
            // above it becomes 204850 + 4194304 = 4399154.
            i |= (1 << 22); //add select bit
        }
    
        // create bytes array
        byte bb[] = new byte[3];
        // Writes the value big-endian in three bytes; for 4399154 the bytes are 67, 32 and 50, and
        // without the select bit they are 3, 32 and 50.
        bb[0] = (byte) ((i >> 16) & 255);
        bb[1] = (byte) ((i >> 8) & 255);
        bb[2] = (byte) ((i) & 255);
        
        try
        {
            // Write failures are only logged, so the caller gets no error signal.
            dos.write(bb);
        }
        catch (IOException ioe)
        {
             System.out.println("ioException while writing a pair in teq File -- " + ioe.getMessage());
        }
        catch (Exception e)
        {
            System.out.println("Exception in MPainter.writePair() " + e.getMessage());
        }
    }
    
  /**
    * called to draw the painter<br><br>
    * resets the rendering state to the given defaults, then applies
    * the repaint rules whose condition is proved.
    */
    public void paint(Graphics g, int x, int y, int hs, int vs,
            Color defaultInterior_color, Color defaultOutline_color, 
            boolean default_hasinterior, boolean default_hasoutline, Component observer,
            int paintAction, int outlineStyle, int outlineWidth)
    {
     
     // Clears the scratch values so a color or font picked on an earlier paint cannot leak into
     // this one.
     outlineColorIt = null;
     interiorColorIt = null;
     fontIt = null;
     // Starting from the caller's defaults on every paint means a rule whose condition stops
     // holding simply stops applying on the next paint.
     myHASINTERIOR=default_hasinterior;
     myHASOUTLINE=default_hasoutline;

     myINTERIORCOLOR=defaultInterior_color;
      myOUTLINECOLOR=defaultOutline_color;
      // The starting font is whatever the Graphics already has, so a painter with no proved
      // USEFONT rule keeps the caller's font.
      myFONT=g.getFont();
      myHIDEYAXIS=false;
      myHIDEXAXIS=false;
      myHIDEPAINTER=false;
      myTEXTHEIGHTCENTERED=false;
      myTEXTWIDTHCENTERED=false;
      myTEXTRIGTHJUSTIFIED=false;
      myTEXTBOTTOMJUSTIFIED=false;
      myUSERDEFINEDRANGE=false;
      mySHOWVERTICALSCROLLER=false;
      mySHOWVERTICALTOUCHSCROLLER=false;
      mySHOWYSCALE=false;
      mySHOWXSCALE=false;
      mySHOWARRAYLINE=false;
      mySHOWARRAYROW=false;
      mySHOWYMINLIMITEVALUE=false;
      mySHOWYMAXLIMITEVALUE=false;
      myUSEYMINVALUE=0;
      myUSEYMAXVALUE=100;
      myUSEXMINVALUE=0;
      myUSEXMAXVALUE=100;
      myUSEYMINANGLE=0;
      myUSEYMAXANGLE=180;
      myUSEYMINLIMITEVALUE=0; 
      myUSEYMAXLIMITEVALUE=100;
      myUSEXSCALESPACEMENT=10;
      myUSEYSCALESPACEMENT=10;
      myRESIZEIMAGE=false;
      myRELOADFILEPERIODE=1;
      myPAINTHORIZONTAL=0;
      myINVERTGROWDIRECTION=false;
      myUSENBPOINTTOSTORE=100;
      myPAINTASROUNDRECTANGLE=false;
      myPAINTASSPHERE4P=false;
      myUSEAWTCOMPONENT=false;
      myUSE3DFRAME=false;
      myPAINTLINEEND=0;
      myISMULTISELECT=false;
      mySELECTINDEXESONCE="";
      myENABLE_AUTOADJUST_MULTILINETXT=false;
      myHIDEPAINTERGROUP=false;
      myInfoToEdit=null;
      // A fresh Vector each paint, so myInfos holds only the EDITSOURCE sources proved during this
      // call.
      myInfos=new Vector();
      // Rules are applied in list order; for fields that several rules touch, the last proved rule
      // in the list determines the final value.
      for(int i=0;i<myRepaints.size();i++)
      {
       RuntimeRepaint repaint=myRepaints.getRepaintAt(i);
       // Hiding needs both defines.myApp and a proved condition; the AWT component is hidden too,
       // and the loop index jumps to the end, so no later rules are applied on this paint.
       if(repaint.type.equals(RuntimeRepaint.HIDEPAINTER))
       {
            if((defines.myApp!=null)&&(repaint.myConditionLogic.isConditionProoved()))
            {
                myHIDEPAINTER=true;
                myInfoToEdit=null;
                 if(getMyAWT()!=null)
                {
                  getMyAWT().setVisible (false);
                }
                i=myRepaints.size();
            }
       }
       // This check is not chained to the HIDEPAINTER test above, so every rule is tested against
       // it; when it fires, the painter group is hidden and the loop ends the same way.
       if(repaint.type.equals(RuntimeRepaint.HIDEPAINTERGROUP))
       {
            if((defines.myApp!=null)&&(repaint.myConditionLogic.isConditionProoved()))
            {
                myHIDEPAINTERGROUP=true;
                myInfoToEdit=null;
                 if(getMyAWT()!=null)
                {
                  getMyAWT().setVisible (false);
                }
                i=myRepaints.size();
            }
       }
       else if(repaint.type.equals(RuntimeRepaint.HASINTERIOR))
       {
            // Unlike most flags, these two are set in both directions, so the last HASINTERIOR or
            // HASOUTLINE rule decides, whether or not its condition holds.
            if(repaint.myConditionLogic.isConditionProoved())
                myHASINTERIOR=true;
           else
                myHASINTERIOR=false;
       }
       else if(repaint.type.equals(RuntimeRepaint.HASOUTLINE))
       {
            if(repaint.myConditionLogic.isConditionProoved())
                myHASOUTLINE=true;
            else
                myHASOUTLINE=false;
       }
       else if(repaint.type.equals(RuntimeRepaint.USEOUTLINECOLOR))
       {
            if(repaint.myConditionLogic.isConditionProoved())
            {
                if(repaint.infoSource!=null)
                {
                        try
                        {
                            
                            // The rule's info source must carry a Color; a different object type
                            // throws on the cast and is logged, and a null keeps the current
                            // outline color.
                            outlineColorIt=(Color)repaint.infoSource.objectToConfigure;
                            if(outlineColorIt!=null)
                                myOUTLINECOLOR=outlineColorIt;
                        }
                        catch (Exception e) 
                        {
                                System.out.println("Exception in MPainter.Paint() while converting outlineColorI " + e.getMessage());
                        }
                 }
            }
       }
       else if(repaint.type.equals(RuntimeRepaint.USEINTERIORCOLOR))
       {
            if(repaint.myConditionLogic.isConditionProoved())
            {
               if(repaint.infoSource!=null)
               {
                        try
                        {
                            // Same handling as the outline color: a non-Color object is logged and
                            // ignored, and null leaves the color unchanged.
                            interiorColorIt=(Color)repaint.infoSource.objectToConfigure;
                            if(interiorColorIt!=null)
                                myINTERIORCOLOR=interiorColorIt;
                        }
                        catch (Exception e) 
                        {
                                System.out.println("Exception in MPainter.Paint() while converting interiorColorI " + e.getMessage());
                        }
               }
            }
       }
       else if(repaint.type.equals(RuntimeRepaint.USEFONT))
       {
            if(repaint.myConditionLogic.isConditionProoved())
            {
               if(repaint.infoSource!=null)
               {
                        try
                        {
                            // A proved font rule replaces myFONT, which is pushed to the Graphics
                            // when the loop ends.
                            fontIt=(Font)repaint.infoSource.objectToConfigure;
                            if(fontIt!=null)
                                myFONT=fontIt;
                        }
                        catch (Exception e) 
                        {
                                System.out.println("Exception in Diagram drawPainters while converting fontI " + e.getMessage());
                        }
               }
            }
       }
       else if(repaint.type.equals(RuntimeRepaint.HIDEXAXIS))
       {
            // Axis flags are only ever set to true here; paint's reset is what clears them for the
            // next call.
            if(repaint.myConditionLogic.isConditionProoved())
                myHIDEXAXIS=true;
       }
        else if(repaint.type.equals(RuntimeRepaint.HIDEYAXIS))
       {
            if(repaint.myConditionLogic.isConditionProoved())
                myHIDEYAXIS=true;
       }
        else if(repaint.type.equals(RuntimeRepaint.TEXTHEIGHTCENTERED))
       {
            if(repaint.myConditionLogic.isConditionProoved())
            {
                // Height centering and bottom justification exclude each other; whichever proved
                // rule comes later in the list wins.
                myTEXTHEIGHTCENTERED=true;
                myTEXTBOTTOMJUSTIFIED=false;
            }
       }
       else if(repaint.type.equals(RuntimeRepaint.TEXTWIDTHCENTERED))
       {
            if(repaint.myConditionLogic.isConditionProoved())
             {
                // Width centering and right justification exclude each other in the same way as
                // the vertical pair.
                myTEXTWIDTHCENTERED=true;
                myTEXTRIGTHJUSTIFIED=false;
            }
      }
      else if(repaint.type.equals(RuntimeRepaint.TEXTRIGTHJUSTIFIED))
       {
            if(repaint.myConditionLogic.isConditionProoved())
            {
                myTEXTRIGTHJUSTIFIED=true;
                myTEXTWIDTHCENTERED=false;
            }
       }
       else if(repaint.type.equals(RuntimeRepaint.TEXTBOTTOMJUSTIFIED))
       {
            if(repaint.myConditionLogic.isConditionProoved())
              {
                myTEXTBOTTOMJUSTIFIED=true;
                myTEXTHEIGHTCENTERED=false;
            }
      }
       else if(repaint.type.equals(RuntimeRepaint.RESIZEIMAGE))
       {
          if(repaint.myConditionLogic.isConditionProoved())
            myRESIZEIMAGE=true;
       }
      
      else  //extract info from source if any (may be one needed)
      {
            // Remaining rule types are checked in this nested chain; a type matching none of them
            // changes nothing.
            if(repaint.type.equals(RuntimeRepaint.SHOWVERTICALSCROLLER))
            {
                if(repaint.myConditionLogic.isConditionProoved())
                {
                    mySHOWVERTICALSCROLLER=true;
                    mySHOWVERTICALTOUCHSCROLLER=false;
                }
                   
            }
            else  if(repaint.type.equals(RuntimeRepaint.SHOWVERTICALTOUCHSCROLLER))
            {
                    if(repaint.myConditionLogic.isConditionProoved())
                    {
                        mySHOWVERTICALTOUCHSCROLLER=true;
                        mySHOWVERTICALSCROLLER=false;
                    }
                   
            }
            else if(repaint.type.equals(RuntimeRepaint.SHOWARRAYLINE))
            {
                     if(repaint.myConditionLogic.isConditionProoved())
                    {
                        mySHOWARRAYLINE=true;
                   }
            }
             else if(repaint.type.equals(RuntimeRepaint.SHOWARRAYROW))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                       mySHOWARRAYROW=true;
                   }
            }
            else if(repaint.type.equals(RuntimeRepaint.USENBPOINTTOSTORE))
            {
                if(repaint.myConditionLogic.isConditionProoved())
                 {
                     try 
                     {
                        // Empty or blank source values are skipped, so the default of 100 stays;
                        // otherwise the trimmed text is parsed as an integer, for example " 250 "
                        // gives 250.
                        if(repaint.infoSource!=null&&(repaint.infoSource.getSourceValue().trim().length()>0))
                        {
                            try 
                            {
                                myUSENBPOINTTOSTORE=Integer.valueOf(repaint.infoSource.getSourceValue().trim());
                            }
                            catch (Exception e) 
                            {
                                System.out.println("Exception in MPainter.Paint() while converting definednbpoint " + e.getMessage());
                            }
                        }
                    }
                     catch (Exception ex)
                    {
                         if(defines.myApp!=null)
                            System.out.println("Exception in MPainter.Paint() while converting definednbpoint " + ex.getMessage());
                        
                     }
                }
            }
            else if(repaint.type.equals(RuntimeRepaint.RELOADFILEPERIODE))
            {
                 if(repaint.myConditionLogic.isConditionProoved())
                 {
                     try
                     {
                         // Same parsing as the point count: trimmed, skipped when blank, and a
                         // parse failure is logged only when defines.myApp is set.
                         if(repaint.infoSource!=null&&(repaint.infoSource.getSourceValue().trim().length()>0))
                             myRELOADFILEPERIODE=Integer.valueOf(repaint.infoSource.getSourceValue().trim());
                     }
                     catch(Exception e)
                     {
                         if(defines.myApp!=null)
                             System.out.println("Exception in MPainter.Paint() while converting reloadFile period " +e.getMessage());
                     }
                 }
            }
            else if(repaint.type.equals(RuntimeRepaint.PAINTHORIZONTAL))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                       
                       // A proved rule stores 1, which is the only value besides the reset value
                       // 0.
                       myPAINTHORIZONTAL=1;
                   
                    }
            }
            else if(repaint.type.equals(RuntimeRepaint.INVERTGROWDIRECTION))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                       
                       myINVERTGROWDIRECTION=true;
                   
                    }
            }
             else if(repaint.type.equals(RuntimeRepaint.SHOWYSCALE))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                       mySHOWYSCALE=true;
                   }
            }
             else if(repaint.type.equals(RuntimeRepaint.SHOWXSCALE))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                       mySHOWXSCALE=true;
                   }
            }
             else if(repaint.type.equals(RuntimeRepaint.SHOWYMINLIMITEVALUE))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                       mySHOWYMINLIMITEVALUE=true;
                   }
            }
             else if(repaint.type.equals(RuntimeRepaint.SHOWYMAXLIMITEVALUE))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                       mySHOWYMAXLIMITEVALUE=true;
                   }
            }
            else if(repaint.type.equals(RuntimeRepaint.USEYMINVALUE))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                       try 
                       {
                           // myUSERDEFINEDRANGE is set after the parse, so it becomes true only
                           // when the number parses; a bad value leaves both the range and the
                           // flag at their reset values.
                           myUSEYMINVALUE=Double.valueOf(repaint.infoSource.getSourceValue()).doubleValue();
                           myUSERDEFINEDRANGE=true;
                       }
                       catch(Exception e)
                       {
                           if(defines.myApp!=null)
                                System.out.println("Exception in MPainter.Paint() while converting USEYMINVALUE" +e.getMessage());
                           
                        }
                    }
            }
            else if(repaint.type.equals(RuntimeRepaint.USEYMAXVALUE))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                       try 
                       {
                           // Same pattern as the minimum: the flag follows a successful parse
                           // only.
                           myUSEYMAXVALUE=Double.valueOf(repaint.infoSource.getSourceValue()).doubleValue();
                           myUSERDEFINEDRANGE=true;
                       }
                       catch(Exception e)
                       {
                            if(defines.myApp!=null)
                                  System.out.println("Exception in MPainter.Paint() while converting USEYMAXVALUE" +e.getMessage());
                            
                        }
                    }
            } 
            else if(repaint.type.equals(RuntimeRepaint.USEXMINVALUE))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                     try 
                     {
                         // The x range works the same way as the y range and also sets
                         // myUSERDEFINEDRANGE.
                         myUSEXMINVALUE=Double.valueOf(repaint.infoSource.getSourceValue()).doubleValue();
                         myUSERDEFINEDRANGE=true;
                     }
                    catch(Exception e)
                    {
                         if(defines.myApp!=null)
                                  System.out.println("Exception in MPainter.Paint() while converting USEXMINVALUE" +e.getMessage());
    
                     }
                  }
            } 
            else if(repaint.type.equals(RuntimeRepaint.USEXMAXVALUE))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                     try 
                     {
                        myUSEXMAXVALUE=Double.valueOf(repaint.infoSource.getSourceValue()).doubleValue();
                         myUSERDEFINEDRANGE=true;
                     }
                     catch(Exception e)
                     {
                          if(defines.myApp!=null)
                                System.out.println("Exception in MPainter.Paint() while converting USEXMAXVALUE" +e.getMessage());
                        
                      }
                    }
            } 
            else if(repaint.type.equals(RuntimeRepaint.USEYMINANGLE))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                     try 
                     {
                         // Angles are parsed as doubles in degrees and replace the reset values 0
                         // and 180; they do not set myUSERDEFINEDRANGE.
                         myUSEYMINANGLE=Double.valueOf(repaint.infoSource.getSourceValue()).doubleValue();
                     }
                    catch(Exception e)
                    {
                         if(defines.myApp!=null)
                                  System.out.println("Exception in MPainter.Paint() while converting USEYMINANGLE" +e.getMessage());
    
                     }
                  }
            } 
            else if(repaint.type.equals(RuntimeRepaint.USEYMAXANGLE))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                     try 
                     {
                         myUSEYMAXANGLE=Double.valueOf(repaint.infoSource.getSourceValue()).doubleValue();
                     }
                     catch(Exception e)
                     {
                          if(defines.myApp!=null)
                                System.out.println("Exception in MPainter.Paint() while converting USEYMAXANGLE" +e.getMessage());
                        
                      }
                    }
            } 
             else if(repaint.type.equals(RuntimeRepaint.USEYMINLIMITEVALUE))
            {
                    if(repaint.myConditionLogic.isConditionProoved())
                        {   
                         try 
                         {
                             // Limit values replace the reset values 0 and 100 on a successful
                             // parse; parse failures keep the reset values.
                             myUSEYMINLIMITEVALUE=Double.valueOf(repaint.infoSource.getSourceValue()).doubleValue();
                         }
                         catch(Exception e)
                         {
                                if(defines.myApp!=null)
                                      System.out.println("Exception in MPainter.Paint() while converting USEYMINLIMITEVALUE" +e.getMessage());
                           }
                   }
            } 
            else if(repaint.type.equals(RuntimeRepaint.USEYMAXLIMITEVALUE))
            {
                     if(repaint.myConditionLogic.isConditionProoved())
                        {
                         try 
                         {
                        myUSEYMAXLIMITEVALUE=Double.valueOf(repaint.infoSource.getSourceValue()).doubleValue();
                         }
                         catch(Exception e)
                        {
                            if(defines.myApp!=null)
                              System.out.println("Exception in MPainter.Paint() while converting USEYMAXLIMITEVALUE" +e.getMessage());
                          }
                         
                     }
            }
            else if(repaint.type.equals(RuntimeRepaint.USEYSCALESPACEMENT))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                     try 
                     {
                        // Math.abs stores only the magnitude, so a source value of "-5" gives a
                        // spacing of 5.
                        myUSEYSCALESPACEMENT=Math.abs(Double.valueOf(repaint.infoSource.getSourceValue()).doubleValue());
                     }
                    catch(Exception e)
                    {
                         if(defines.myApp!=null)
                                  System.out.println("Exception in MPainter.Paint() while converting USEYSCALESPACEMENT" +e.getMessage());
    
                     }
                  }
            } 
            else if(repaint.type.equals(RuntimeRepaint.USEXSCALESPACEMENT))
            {
                   if(repaint.myConditionLogic.isConditionProoved())
                   {
                     try 
                     {
                        // Same as the y spacing: a negative source value is stored as its absolute
                        // value.
                        myUSEXSCALESPACEMENT=Math.abs(Double.valueOf(repaint.infoSource.getSourceValue()).doubleValue());
                     }
                     catch(Exception e)
                     {
                          if(defines.myApp!=null)
                                System.out.println("Exception in MPainter.Paint() while converting USEXSCALESPACEMENT" +e.getMessage());
                        
                      }
                    }
            }
            else if(repaint.type.equals(RuntimeRepaint.PAINTASROUNDRECTANGLE))
            {
                 if(repaint.myConditionLogic.isConditionProoved())
                     myPAINTASROUNDRECTANGLE=true;
            }
            else if(repaint.type.equals(RuntimeRepaint.PAINTLINEEND))
            {
                 if(repaint.myConditionLogic.isConditionProoved())
                 {
                     try 
                     {
                         // The source value is not trimmed before parsing, so text with
                         // surrounding spaces fails to parse and the value stays 0.
                         if(repaint.infoSource!=null&&repaint.infoSource.getSourceValue().length()>0)
                             myPAINTLINEEND=(new Integer(repaint.infoSource.getSourceValue())).intValue();
                     }
                     catch(Exception e)
                     {  
                         if(defines.myApp!=null)
                             System.out.println("Exception in MPainter.Paint() while converting reloadFile period " +e.getMessage());
                     }
                 }
            }
            else if(repaint.type.equals(RuntimeRepaint.ISMULTISELECT))
            {
                 if(repaint.myConditionLogic.isConditionProoved())
                     myISMULTISELECT=true;
            }
            else if(repaint.type.equals(RuntimeRepaint.SELECTINDEXESONCE))
            {
                 if(repaint.myConditionLogic.isConditionProoved())
                 {
                     // The source value is read and then cleared, so the selection applies on one
                     // paint only; later paints read an empty string unless the source is set
                     // again.
                     mySELECTINDEXESONCE=repaint.infoSource.getSourceValue();
                     repaint.infoSource.setSourceValue("");
                 }
            }
            else if(repaint.type.equals(RuntimeRepaint.PAINTASSPHERE4P))
            {
                 if(repaint.myConditionLogic.isConditionProoved())
                     myPAINTASSPHERE4P=true;
            }
            else if(repaint.type.equals(RuntimeRepaint.USEAWTCOMPONENT))
            {
                 if(repaint.myConditionLogic.isConditionProoved())
                     myUSEAWTCOMPONENT=true;
            }
            else if(repaint.type.equals(RuntimeRepaint.ENABLE_AUTOADJUST_MULTILINETXT))
            {
                 if(repaint.myConditionLogic.isConditionProoved())
                     myENABLE_AUTOADJUST_MULTILINETXT=true;
            }
            else if(repaint.type.equals(RuntimeRepaint.USE3DFRAME))
            {
                 if(repaint.myConditionLogic.isConditionProoved())
                     myUSE3DFRAME=true;
            }
            else if(repaint.type.equals(RuntimeRepaint.EDITSOURCE))
            {
                 if(repaint.myConditionLogic.isConditionProoved())
                 {
                     // The latest proved EDITSOURCE rule becomes myInfoToEdit, and every proved
                     // one is appended to myInfos in rule order.
                     myInfoToEdit=repaint.infoSource;
                     myInfos.addElement(myInfoToEdit);
                 }
            }
            else if(repaint.type.equals(RuntimeRepaint.PAINTSOURCE))
            {
                 if(repaint.myConditionLogic.isConditionProoved())
                 {
                     // Sets the source to show without adding it to myInfos, so only EDITSOURCE
                     // rules appear in that list.
                     myInfoToEdit=repaint.infoSource;
                 }
            }
      }
	}
       // Applies the final font, whether the caller's or one from a proved USEFONT rule, to the
       // Graphics, so drawing after this call uses it.
       g.setFont(myFONT);
	}
    
}
