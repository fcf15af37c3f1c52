/*
 * Paints a two-dimensional plot of curves, dots, histograms, texts and axis units inside a
 * rectangle, and can also plot live values as trends that scroll along the X axis. paint first
 * settles the scale ranges, then reloads the definition files (parseTextFiles, then parseFile) on
 * the first paint or when the reload period is reached, and pulls one live reading per source
 * through readDataServerPoints. InitPaint then lays out the axes and unit labels and computes the
 * plot origin and pixel factors that paintCurves needs, so it must run before paintCurves. These
 * methods share state through fields: gElements, xUnits/yUnits, the range and spacing fields,
 * lax/hay/posx/posy and xFactor/yFactor. When loadFrom finds a macro trend source,
 * checkIfMacroTrendingExt attaches an extension that can take over painting, draws each curve on
 * its own range and receives mouse-down clicks.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Two dimensional historical/data curve painter
 */
public class IGraphicP extends MPainter implements EPainter {

  /**
   * Counts paint calls since the last reload. paint increments it even when the painter is hidden
   * and compares it with myRELOADFILEPERIODE.
   */
  public int repaintsIndex = 0;

  /**
   * Receives the action, repaint and key lists in loadFrom and is returned by getMyDialog.
   */
  protected PainterDialog myDialog = new PainterDialog();

  protected Frame myFrame = null;


  public final static String MARKER            = "#"; // marker in definition files
  /**
   * Starts every entry in a definition file. parseFile skips all bytes before the first one and
   * ends each text entry at the next one.
   */
  public final static char MARKER_CHAR         = '#';

  public final static char BIN8BIT = '8';
  /**
   * Value of read() at end of stream. parseFile also assigns it when a read throws, which ends the
   * marker scan.
   */
  public final static int  EOF                 = -1;

  /**
   * Horizontal pixels reserved by InitPaint for each Y unit column, plus one extra column when X
   * units exist and there are fewer than two Y units.
   */
  public final static int UNIT_WIDTH = 30;
  /**
   * Vertical pixels per X unit row below the plot. InitPaint also uses half of it as the leftward
   * shift of X scale labels.
   */
  public final static int UNIT_HEIGHT = 26;
  /**
   * Y tick step used with the fixed 0..100 Y range that InitPaint applies when the macro trend
   * extension asks for an automatic Y axis, giving ten steps.
   */
  public final static int MACROTRENDGRIDSPACEMENT = 10;
  public final static int TDISPLAYEDMIN = 2000;
  /**
   * Static, so all instances share it. paintCurves resets it to 0 and passes it to getModuloColor,
   * which ignores it.
   */
  protected static int colorIndex = 0;

  /**
   * x,y position of the painter given to the last paint.
   */
  public int relativeX = 0, relativeY = 0;
  /**
   * Bottom-left pixel corner of the plot area, set by InitPaint. posy is the bottom edge because
   * screen Y grows downward.
   */
  public int posx, posy;

  /**
   * hf the text height in pixels.
   * lax the width of  axe area in pixels,
   * hay the height of the new axe area in pixels
   */
  public int hf = 0, lax = 0, hay = 0;

  /**
   * the X and Y conversion factors in pixels/unit
   */
  public double xFactor = 1.0, yFactor = 1.0;

  /**
   * first paint flag
   */
  public boolean firstPaint = true;
  /**
   * paint sets this to false before a reload and parseTextFiles sets it to true. This lets
   * readDataServerPoints, later in the same paint, see that gElements was replaced and re-add
   * existing trend curves.
   */
  public boolean gElementsCleared = false;

  /**
   * gElements the graphics elements
   */
  public Vector gElements = new Vector();

  /**
   * xunits the X and Y units
   */
  public Vector xUnits = new Vector(), yUnits = new Vector();
  /**
   * Set by a "#S" color entry and cleared at each reload. It fills the background in paint and is
   * given to elements parsed after the entry.
   */
  public Color userDefinedForegroundColor = null; //defined if the user has define or overrides a standard color
  public Color userDefinedBackgroundColor = null; //defined if the user has define or overrides a standard color
  public int indexe = 0;
  /**
   * Set by "#qv" / "#qh" entries. When true, InitPaint draws the X (or Y) ticks across the whole
   * plot instead of as short marks. parseTextFiles does not reset these flags.
   */
  public boolean bDrawVertLine = false;
  public boolean bDrawHorizLine = false;

  /**
   * MacroTrend ext vars
   */
  public long macroTrendLastUserClicTimeStamp = -1;
  public Color macroTrendUserClicVLineColor = Color.green;
  /**
   * Set by checkIfMacroTrendingExt. When non-null it can take over paint, makes paintCurves draw
   * only Curve elements on their own ranges, and gets mouse-down clicks.
   */
  public TrendingMacroExt myTrendingMacroExt = null;

  public void vcInit() {
  }

  public IGraphicP() {
  }

  /**
   * Draws on a copy of g that is translated to (x, y) and clipped to width by height, so later
   * coordinates are relative to the painter. The copy is disposed in the finally block on every
   * path.
   */
  public void paint(Graphics g, int x, int y, int width, int height, Color INTERIORCOLOR, Color OUTLINECOLOR,
                    boolean HASINTERIOR, boolean HASOUTLINE, Component lisPanel,
                    int paintPropert, int spaceX, int spaceY) {

    super.paint(g, x, y, width, height, INTERIORCOLOR, OUTLINECOLOR, HASINTERIOR, HASOUTLINE,lisPanel,paintPropert, spaceX, spaceY);
    // parseFile sets all four file range values together, so checking fileXMin is enough. The
    // values from definition files are applied after the superclass call, so they replace the
    // fields as they stand after it.
    if( fileXMin != null) { myUSEXMINVALUE = fileXMin; myUSEXMAXVALUE = fileXMax; myUSEYMINVALUE = fileYMin; myUSEYMAXVALUE = fileYMax; }
    if( fileXSpace != null) myUSEXSCALESPACEMENT = fileXSpace;
    if( fileYSpace != null) myUSEYSCALESPACEMENT = fileYSpace;
    // Re-applies the total scroll of live trends. With a file range of 0..60 and xShift 5, each
    // paint plots 5..65.
    myUSEXMINVALUE += xShift; myUSEXMAXVALUE += xShift;
    relativeX = x;
    relativeY = y;
    Graphics painter = g.create(x, y, width, height);

    try{
      // Incremented before the hide check, so hidden paints still move the reload period along.
      repaintsIndex++;

      if( myHIDEPAINTER || myHIDEPAINTERGROUP) return;

      // A true return means the extension has painted everything. The rest is skipped, including
      // the outline, but the finally block still disposes painter.
      if( myTrendingMacroExt != null && myTrendingMacroExt.doRepaintTrendingMacroExt(painter,x,y,width,height,spaceX,spaceY) )
      {
        // firstPaint stays true only while defines.myApp is null. In that mode files are reloaded
        // on every paint and readDataServerPoints does nothing.
        firstPaint = (defines.myApp == null);
        return;
      }

      // swap these values if they want 'back' scale
      if (myUSEYMAXVALUE < myUSEYMINVALUE) {
        double tmpDouble = myUSEYMAXVALUE;
        myUSEYMAXVALUE = myUSEYMINVALUE;
        myUSEYMINVALUE = tmpDouble;
      }
      // avoid null scales...
      if (myUSEYMAXVALUE == myUSEYMINVALUE) {
        myUSEYMAXVALUE = myUSEYMINVALUE + 1;
      }
      if (myUSEXMAXVALUE < myUSEXMINVALUE) {
        double tmpDouble = myUSEXMAXVALUE;
        myUSEXMAXVALUE = myUSEXMINVALUE;
        myUSEXMINVALUE = tmpDouble;
      }
      // avoid null scales...
      if (myUSEXMAXVALUE == myUSEXMINVALUE) {
        myUSEXMAXVALUE = myUSEXMINVALUE + 1;
      }

      // if no info in this kind of painter, then do not consume resources
      if( myInfos.isEmpty() ){
          if( myHASINTERIOR ) {
              // By default set the interior unless setted by the user
              if( userDefinedBackgroundColor != null )
                painter.setColor( userDefinedBackgroundColor);
              else
                painter.setColor( myINTERIORCOLOR);
              // Fills the area inset by spaceX on the left and right and by spaceY on the top and
              // bottom.
              painter.fillRect( spaceX, spaceY, width-2*spaceX, height-2*spaceY);
          }
      } else {
          // Only paintPropert 1 draws content. Any other value leaves the painter with at most its
          // outline.
          switch( paintPropert){
          case 1:
              // painting...
              gElementsCleared = false;

              // re-load the definition file on first paint or when the reload period is reached
              if( firstPaint || (repaintsIndex >= myRELOADFILEPERIODE)){
                  repaintsIndex = 0;

                  if( (myRELOADFILEPERIODE >= 0) || firstPaint){
                      // Files go first because parseTextFiles replaces gElements and sets
                      // gElementsCleared, which the live-source loop below relies on. Each call
                      // starts a fresh element list, so only the last FILE info's elements remain.
                      // Several files can still be combined in one info name, separated by ';'.
                      for( int i = 0; i < myInfos.size(); i++)   {
                          // assign the INFO element to control... that info is the next in the list
                          myInfoToEdit = (InfoSourceNDestination)myInfos.elementAt(i);
                          if( myInfoToEdit.type.equals( InfoSourceNDestination.FILE)){
                              parseTextFiles( myInfoToEdit);
                            }
                      }

                      // Reads one live value per CONTAINER, HTMLTAG, PPO or STRING source.
                      // myInfoToEdit is left pointing at the last info visited.
                      for( int i = 0; i < myInfos.size(); i++)   {
                          // assign the INFO element to control... that info is the next in the list
                          myInfoToEdit = (InfoSourceNDestination)myInfos.elementAt(i);
                          if( (myInfoToEdit.type.equals( InfoSourceNDestination.CONTAINER)) ||
                              (myInfoToEdit.type.equals( InfoSourceNDestination.HTMLTAG)) ||
                              (myInfoToEdit.type.equals( InfoSourceNDestination.PPO)) ||
                              (myInfoToEdit.type.equals( InfoSourceNDestination.STRING))
                              ){
                              readDataServerPoints( myInfoToEdit);
                          }
                      }
                  }
              }
              firstPaint = (defines.myApp == null);


              // Call the paint of info and destinations
              if( myHASINTERIOR ) {
                  // By default set the interior unless setted by the user
                  if( userDefinedBackgroundColor != null )
                    painter.setColor( userDefinedBackgroundColor);
                  else
                    painter.setColor( myINTERIORCOLOR);
                  painter.fillRect( spaceX, spaceY, width-2*spaceX, height-2*spaceY);

              }

              // Origin 0,0 because painter is already translated. This call sets lax, hay, posx,
              // posy, xFactor and yFactor, which paintCurves reads next.
              InitPaint( painter, 0, 0, width, height, myINTERIORCOLOR, myOUTLINECOLOR);
              // spaceX and spaceY are passed on as paintCurves' border and thickness arguments.
              paintCurves( painter, spaceX, spaceY);
              break;
          }
      }

      // Drawn after the content so the outline stays on top.
      if( myHASOUTLINE) {
          painter.setColor( myOUTLINECOLOR);
          defines.drawOutlineRect( painter, 0, 0, width, height, myOUTLINECOLOR, spaceX, spaceY);
      }
    } catch( Exception e) {
      System.out.println( "! IGraphicP.paint() failed, " + e.toString());
    } finally {
      painter.dispose();
    }
  } // END paint


  /**
   * Outside the applet it returns at once. Otherwise it converts the source's current value to a
   * double and appends it to that source's Trend curve. The point's X is the number of seconds
   * elapsed since the trend was created.
   */
  protected void readDataServerPoints( InfoSourceNDestination info) {
      String monval;
      if( defines.myApp == null) return;
      double tmpMin = myUSEYMINVALUE;
      try{
        monval = info.getSourceValue();
        double value = 0;
        try{
          // A non-numeric reading is logged and dropped. trend.to is not updated, so the next good
          // reading's elapsed time also covers this gap.
          value = Double.valueOf( monval).doubleValue();
        }catch( Exception e) {
          System.out.println( "! IGraphicP.readDataServerPoints() can't convert the point String '" +e.getMessage()+"' into a double value ");
          return;
        }
        // clear the X units read from file
        xUnits = new Vector();

        // the first time , we create the curve and cleare it ...
        Trend trend = (Trend)trends.get( info.name);
        // The first reading for a name creates a curve over a ring buffer of myUSENBPOINTTOSTORE
        // points, using the current range. It adds the curve to gElements once and keeps it in
        // trends under info.name.
        if( trend == null) {
          trend = new Trend();
          trend.curve = new Curve( new RingVector( myUSENBPOINTTOSTORE), new Range( myUSEXMINVALUE, myUSEXMAXVALUE, myUSEYMINVALUE, myUSEYMAXVALUE), true);
          gElements.addElement( trend.curve );
          trend.to = new Date().getTime();

          // save the trend in the table to identify it for future use
          trends.put( info.name, trend);
        } else if (gElementsCleared) {
          // After a reload, gElements is a new list, so the existing curve is added again and
          // keeps its collected points.
          gElements.addElement( trend.curve );
        }

        //reset the progressive nb of points if needed ...
        if(trend.curve.getPoints().getNumberElements() != myUSENBPOINTTOSTORE ) {
          // Resizes the buffer when the number of points to store no longer matches the buffer
          // size.
          trend.curve.setPointsVectorSize(myUSENBPOINTTOSTORE);
        }

        long now= new Date().getTime();
        // Elapsed seconds since the previous reading. 1500 ms gives d = 1.5, moving currentX from
        // 10.0 to 11.5.
        double d = ((double)  (now-trend.to)/1000);
        trend.currentX += d;
        trend.to = now;

        // scroll the X range when the trend runs out of it
        if( trend.currentX > myUSEXMAXVALUE )
        {
          if( firstOutOfRange == true)
          {
            firstOutOfRange = false;
          }
          // scroll by the overrun, so that several trends together scroll by the time passed
          d = trend.currentX-myUSEXMAXVALUE;

          myUSEXMAXVALUE += d;
          myUSEXMINVALUE += d;
          xShift += d;

        }
        // currentX is truncated to a long, so 11.5 is stored as X = 11. The arguments go in the
        // order timestamp, Y value, X.
        trend.curve.addPoint( new MONPoint(IMasterTimeStamp.TIMESTAMPDEFAULTONLINE, value, (long)trend.currentX));
      } catch( Exception e) {
          System.err.println( "! IGraphicP.readDataServerPoints() failed, "+e.toString());
          e.printStackTrace();
      }
  } // END readDataServerPoint


/**
 * Holds the state of one live source: its curve, its elapsed X in seconds, and the time of its
 * last reading in milliseconds.
 */
class Trend{
  public Curve curve=null;
  public double currentX= 0;
  public long to=0;
}
/**
 * Keyed by info name. Entries survive reloads, so curves keep their points.
 */
protected Hashtable trends = new Hashtable();
boolean firstOutOfRange = true;
double xShift = 0; // sum of the X range scrolls, re-applied on each paint
Double fileXMin, fileXMax, fileYMin, fileYMax, fileXSpace, fileYSpace; // #r and #sx/#sy of the definition files (null when unset), re-applied on each paint

  // -------------------------------------------------------------------------
  public void parseTextFiles( InfoSourceNDestination info)  {
      if( defines.debug) System.out.println( ">> IgraphicP.parseTextFiles() ");

      gElementsCleared = true;
      gElements = new Vector();
      yUnits = new Vector();
      xUnits = new Vector();
      userDefinedForegroundColor = null;
      userDefinedBackgroundColor = null;
      fileXMin = fileXSpace = fileYSpace = null;
      try {
          StringTokenizer tokenz;
          String fileName;
          // File names are split on ';' and parsed in order. Later files add elements and replace
          // ranges, spacings and colors set by earlier ones.
          tokenz = new StringTokenizer( info.name, ";");

          while( tokenz.hasMoreTokens()){
              fileName = tokenz.nextToken();
              parseFile( fileName);
          }
      } catch( Exception e) {
          System.out.println( "! IGraphicP.parseTextFiles() failed, " + e.toString());
      }
  } // END parseTextFiles

  /**
   * Reads one definition file as a series of entries. Each entry is '#', a type character, then
   * text up to the next '#'. Type 'x' is instead followed by binary data read straight from the
   * stream.
   */
  protected void parseFile( String sourceName)  {
      if( defines.debug) System.out.println( ">> IGraphicP.parseFile() ");

      DataInputStream s = null;
      try {
          boolean isPrepareFile = false;
          // The prefix is stripped before the name is resolved, so "[p]data.txt" opens data.txt.
          if( sourceName.startsWith( "[P]") || sourceName.startsWith( "[p]")){
              isPrepareFile = true;
              sourceName = sourceName.substring( 3);
          }

          // Without an applet the file is read from disk, relative to the editor's working
          // directory when one is available. With a null baseDir, File resolves the name against
          // the process's current directory. With an applet it is read from a URL relative to the
          // document base.
          if( defines.myApp == null) {
              File baseDir = null;
              if( defines.mySpiderEditorToolKitInterface != null) {
                  baseDir = defines.mySpiderEditorToolKitInterface.getUserWorkingdirectory();
              }
              File f = new File( baseDir, sourceName);
              if (!f.exists()) {
                  System.out.println( "!!! IGraphicP.parseFile() failed, the file " + f.getAbsolutePath() + " does not exist.");
                  return;
              }
              s = new DataInputStream( new FileInputStream( f));
          }else{
              URL url = new URL( defines.myApp.getDocumentBase(), sourceName);
              s = new DataInputStream( url.openStream());
          }
          boolean bins = false;
          int ch = EOF;
          StringBuffer buffer = new StringBuffer();
          try{
              ch = s.read();
          } catch( Exception e) {
              System.out.println( "! IGraphicP.parseFile().1 failed, " + e.toString());
              ch = EOF;
          }
          // search for marker character (MARKER_CHAR)
          while(( ch != EOF) && (ch != MARKER_CHAR)){
              try{
                  ch = s.read();
              } catch( Exception e) {
                  System.out.println( "! IGraphicP.parseFile().1 failed, " + e.toString());
                  ch = EOF;
              }
          }
          // The byte after each marker is the type. A marker at the very end reads -1 as a type
          // that matches no case, and the inner read then returns EOF and ends the loop.
          while( ch != EOF){
              buffer.setLength( 0);
              String entry = "";
              char  curtype = Character.MIN_VALUE;
              curtype = (char)s.read();
              // For text entries, the entry holds '#', the type character and the rest, so
              // entry.charAt(2) is the first character after the type.
              if( curtype != 'x'){
                  buffer.append( MARKER_CHAR).append( curtype);
                  while((( ch = s.read()) != EOF) && ( ch != MARKER_CHAR))
                      buffer.append( (char) ch);
                  entry = new String( buffer);
              }else{
                  bins = true;

                  // The byte read here only matters for its EOF check. The next iteration reads a
                  // type character from wherever BinCurve.load leaves the stream.
                  ch = s.read();
              }

              // result of the element load, -1 when the element is not to be kept
              int result = -1;
              GElement ge = null;
              // Any exception that is not caught locally, such as a malformed range or an entry
              // too short for charAt, ends the parsing of the rest of the file. Elements already
              // added are kept.
              switch( curtype){
                  case 'x':                                                                           {
                    // binary curve read directly from the stream
                    ge = new BinCurve(lax,hay);
                    result = ((BinCurve)ge).load( s);
                    break;
                  }
                  case 'd':
                    // for dots
                    ge = new GDots();
                    // Dots, curves and histograms skip three leading characters. Texts and units
                    // skip two.
                    result = ge.load( entry.substring( 3));
                    break;
                  case 'c':
                    // for curves
                    ge = new Curve();
                    result = ge.load( entry.substring( 3));
                    break;
                  case 't':
                    // for texts...
                    ge = new GText();
                    result = ge.load( entry.substring( 2));
                    break;
                  case 'h':
                      // for histograms
                    ge = new GHistogram();
                    result = ge.load( entry.substring( 3));
                    break;
                  case 's':
                    // get x or y scalespacement
                    if( entry.charAt( 2) == 'x') {
                        try{
                          StringTokenizer tokenz = new StringTokenizer( entry, "\t\n\r\f;=");
                          tokenz.nextToken();
                          myUSEXSCALESPACEMENT = Double.valueOf( tokenz.nextToken()).doubleValue();
                          fileXSpace = myUSEXSCALESPACEMENT;
                        } catch( Exception e) {
                        }
                    } else if( entry.charAt( 2) == 'y') {
                        try{
                          StringTokenizer tokenz = new StringTokenizer( entry, "\t\n\r\f;=");
                          tokenz.nextToken();
                          myUSEYSCALESPACEMENT = Double.valueOf( tokenz.nextToken()).doubleValue();
                          fileYSpace = myUSEYSCALESPACEMENT;
                        } catch( Exception e) {
                        }
                    }
                    break;
                  case 'r': {
                    // get ranges
                    StringTokenizer tokenz = new StringTokenizer( entry, "\t\n\r\f;");
                    tokenz.nextToken();
                    String rangeValues = tokenz.nextToken();
                    tokenz = new StringTokenizer( rangeValues, ",");
                    float x1 = Float.valueOf(tokenz.nextToken()).floatValue();
                    float x2 = Float.valueOf(tokenz.nextToken()).floatValue();
                    float y1 = Float.valueOf(tokenz.nextToken()).floatValue();
                    float y2 = Float.valueOf(tokenz.nextToken()).floatValue();
                    myUSEXMINVALUE = x1;
                    myUSEXMAXVALUE = x2;
                    myUSEYMINVALUE = y1;
                    myUSEYMAXVALUE = y2;
                    fileXMin = myUSEXMINVALUE; fileXMax = myUSEXMAXVALUE; fileYMin = myUSEYMINVALUE; fileYMax = myUSEYMAXVALUE;
                    break;
                  }
                  // charAt(3) picks the axis. Units with any other character there are dropped.
                  // result is forced to -1 so the code below sets the unit's color but does not
                  // add it to gElements.
                  case 'u':
                    // store in the correct x,y axis order
                    ge = new GUnit();
                    result = ge.load(entry.substring(2));

                    if( (result != -1) && (entry.charAt( 3) == 'x'))
                      xUnits.addElement( ge);
                    else if( (result != -1) && (entry.charAt( 3) == 'y'))
                      yUnits.addElement( ge);
                    // units are kept in their own lists only
                    result = -1;
                    break;
                  case 'q':
                    // get vertical or horizontal lines
                    if( entry.charAt( 2) == 'v'){
                        bDrawVertLine = true;
                    } else if( entry.charAt( 2) == 'h'){
                        bDrawHorizLine = true;
                    }
                    break;

                  // Tokens are split on ",;=" and line ends. The first token is the "#S" part and
                  // the second selects the action.
                  case 'S': {
                    StringTokenizer st = new StringTokenizer( entry, ",;=\r\n");
                    String token = st.nextToken();
                    token = st.nextToken();
                    if( token.equals( "PPO") ||
                        token.equals( "CONTAINER")) {
                        InfoSourceNDestination tmpInfo = new InfoSourceNDestination();
                        tmpInfo.use = "DESTINATION";
                        tmpInfo.type = token;
                        tmpInfo.name = st.nextToken();
                        tmpInfo.setSourceValue(st.nextToken());
                    } else if (token.equalsIgnoreCase("color")) {
                        try {
                            // check if background is requested
                            boolean bBackground = st.nextToken().equalsIgnoreCase("b");

                            // parse RGB
                            int r = Integer.parseInt(st.nextToken());
                            int g = Integer.parseInt(st.nextToken());
                            int b = Integer.parseInt(st.nextToken());

                            // assign correct color...
                            if (bBackground) {
                                userDefinedBackgroundColor = new Color(r, g, b);
                            } else {
                                 userDefinedForegroundColor = new Color(r, g, b);
                            }
                        } catch (Exception e) {
                            System.out.println("! IGraphicP.parseFile() failed in Color r,g,b, "+e);
                        }
                    }
                    break;
                  }
              }
              if( ge != null){
                  // Each element gets the foreground color current at its parse time, or null if
                  // none has been set. A color entry therefore applies only to elements that come
                  // after it in the file.
                  ge.setColor( userDefinedForegroundColor);
                  if( result != -1)
                      gElements.addElement( ge);
              }
          }
      } catch( Exception e) {
          System.out.println( "! IGraphicP.parseFile() failed, " + e.toString());
          e.printStackTrace();
      }finally{
          try{
              if( s != null) if( s != null) s.close();
          } catch( Exception e) {
          }
      }
  } // END parseFile

  /**
   * readPoints Reads points from source
   *
   * @param source    String input from file
   * @return Vector   Vector of points (X,Y)
   */
  protected Vector readPoints( String source) {
      Vector v = new Vector();
      int i = -1;

      try {
          StringTokenizer st = new StringTokenizer( source, "\t\n\r\f;");
          String val;
          if( st.hasMoreTokens()) {
              val = st.nextToken();
              if( val.indexOf( ',') == -1)
                i = Integer.parseInt( val);
              else
                st = new StringTokenizer( source, "\t\n\r\f;");
          }

          double x1, y1;

          while( st.hasMoreTokens()) {
              val = st.nextToken();
              StringTokenizer st1 = new StringTokenizer( val, ",");
              try {
                x1 = Double.valueOf( st1.nextToken()).doubleValue();
                y1 = Double.valueOf( st1.nextToken()).doubleValue();
                // X is truncated to a long, and the arguments are in the same order as in
                // readDataServerPoints.
                v.addElement( new MONPoint( IMasterTimeStamp.TIMESTAMPDEFAULTONLINE, y1, (long)x1));
              } catch( Exception e2) {
              }
          } //end while
      } catch( Exception e) {
          System.err.println( "! Exception in IGraphicP in parsing curve, " + e.toString());
          System.err.println( "! Curve:\n" + v);
          v = null;
      }
      return( v);
  } // END readPoints


  // -------------------------------------------------------------------------
  protected void paintCurves( Graphics painter, int border, int thickness) {
      colorIndex = 0;
      Rectangle rect = painter.getClipBounds();
      painter.clipRect( posx, posy-hay, lax+1, hay +1);
    for (int i = 0; i < gElements.size(); i++) {
        GElement el = (GElement) gElements.elementAt(i);
        if( myTrendingMacroExt != null ) {
          // macro trend curves use their own ranges
          if( el instanceof Curve )  {
            Curve c = (Curve)el;
            double dx = ( c.getRange().xMax - c.getRange().xMin);
            if( dx == 0.0) dx = 1;
            // Example: lax 200 and a curve range of 0..60 give 3.33 pixels per X unit.
            xFactor = lax / dx;
            double dy = ( c.getRange().yMax - c.getRange().yMin);
            if( dy == 0.0) dy = 1;
            yFactor = hay / dy;
            if( xFactor == 0.0) xFactor = 1;
            if( yFactor == 0.0) yFactor = 1;
            c.paint( painter, xFactor, yFactor, posx, posy, c.getRange().xMin,c.getRange().yMin,c.getRange().xMax,c.getRange().yMax,getModuloColor( colorIndex++), border, thickness, lax, hay);
          }
        } else {
          el.paint( painter, xFactor, yFactor, posx, posy, myUSEXMINVALUE,myUSEYMINVALUE,myUSEXMAXVALUE,myUSEYMAXVALUE,getModuloColor( colorIndex++), border, thickness, lax, hay);
        }

    }
    painter.setClip( rect.x, rect.y, rect.width, rect.height);
  } // END paintCurves


    // -------------------------------------------------------------------------
    protected Color getModuloColor( int i) {
        // Returns the outline color whatever the index, so every element is drawn in
        // myOUTLINECOLOR.
        return myOUTLINECOLOR;
    } // END getModuloColor


  /**
   * initPaint Initiaize the painter coordinate system...
   *
   * @param painter Graphics
   * @param BGx int
   * @param BGy int
   * @param BGwidth int
   * @param BGheight int
   * @param BGcolor Color
   * @param fontcolor Color
   */
  protected void InitPaint( Graphics painter, int BGx, int BGy, int BGwidth, int BGheight, Color BGcolor, Color fontcolor) {
      try {

          // Saved so the forced 0..100 axis below is used only for this layout and restored at the
          // end.
          double saveMaxValue = myUSEYMAXVALUE;
          double saveMinValue = myUSEYMINVALUE;
          double saveStep = myUSEYSCALESPACEMENT;
          if( myTrendingMacroExt != null && myTrendingMacroExt.needsAutoYAxeDescr())
          {
            myUSEYMAXVALUE = 100;
            myUSEYMINVALUE = 0;
            myUSEYSCALESPACEMENT = MACROTRENDGRIDSPACEMENT;
          }
          // upper gap and side gap, larger when Y units are shown
          int gap = 1;
          int laxgap = 0;
          if( yUnits.size() > 0) {
              gap = 13;
              laxgap = 15;
          }

          /**
           * compute the space needed for both axis labels taking in account that
           * we need for each unit a text area. Then shrink by it the width.
           * for X units width is not shrinked (we need height for each unit!)
           */
          lax = BGwidth - 2 * laxgap;
          lax -= (yUnits.size() * UNIT_WIDTH);
          // if only one Y unit and there are bottom units like X units
          // make space growing large of UNIT_WIDTH!!
          if( (yUnits.size() < 2) && !xUnits.isEmpty()) lax -= UNIT_WIDTH;

          // One row per X unit is subtracted. BGheight 200 with Y units and 3 X units gives
          // 174 - 78 = 96.
          hay = BGheight - 2 * gap;
          if( xUnits.size() > 0) {
              hay -= (UNIT_HEIGHT * xUnits.size());
          }

        /**
         * the origin always to the left border (of the plot area).
         */
          posx = BGx + laxgap;
          if( yUnits.size() > 0) posx += UNIT_WIDTH;
          // grows to bottom !!!!
          posy = BGy + hay + gap;

        // first compute conversion factors to track the curves calling display
        double dx = (myUSEXMAXVALUE - myUSEXMINVALUE);
        if( dx == 0.0) dx = 1;
        xFactor = lax / dx;
        double dy = (myUSEYMAXVALUE - myUSEYMINVALUE);
        if( dy == 0.0) dy = 1;
        yFactor = hay / dy;
        // A factor is 0 only when lax or hay is 0. It is then set to 1.
        if( xFactor == 0.0)
          xFactor = 1;
        if( yFactor == 0.0)
          yFactor = 1;

          // get height and centrate ...
          FontMetrics fm = painter.getFontMetrics();
          // Height above the baseline. It places unit names above the plot and centres scale
          // labels on their ticks.
          hf = fm.getHeight()-fm.getDescent();

          painter.setColor( myOUTLINECOLOR);
          double xzero = 0.0, yzero = 0.0;

          // Pixel offset of X = 0 from posx. A range of -30..30 with xFactor 3.5 gives 105. An
          // all-negative range puts it at the right edge, lax. The Y ticks use this offset.
          if (myUSEXMINVALUE < 0.0 && myUSEXMAXVALUE >= 0.0)
              xzero = Math.round( 0.0 - (myUSEXMINVALUE * xFactor));
          if (myUSEXMINVALUE < 0.0 && myUSEXMAXVALUE < 0.0) xzero = lax;
          if( !myHIDEYAXIS) {
              painter.drawLine(posx, posy, posx, (posy - hay));
          }

          // Offset of Y = 0 from posy, negative because up is negative. A range of -10..10 with
          // yFactor 5 gives -50, which is 50 pixels above the bottom. A range that is never
          // positive puts it at -hay, the top.
          if (myUSEYMINVALUE < 0.0 && myUSEYMAXVALUE > 0.0)
              yzero = Math.round(myUSEYMINVALUE * yFactor);
          if (myUSEYMINVALUE < 0.0 && myUSEYMAXVALUE <= 0.0) yzero = 0 - hay;

          if( !myHIDEXAXIS) {
              painter.drawLine( posx, posy, posx + lax, posy);
          }

          int i = 0, x = 0, y = 0;
          GUnit unit = null;

          /**
           * paint the first Y unit on the left of the field
           */
          if( !yUnits.isEmpty()) {
              // The first Y unit is drawn left of the Y axis, with its name hf pixels above the
              // plot. Example: hay 96, yFactor 0.96 and spacing 25 put labels at 0, 24, 48, 72 and
              // 96 pixels, five labels for k = 0..4.
              unit = (GUnit) yUnits.elementAt(0);
              if( unit.getColor() != null)
                painter.setColor( unit.getColor());
              else
                painter.setColor (myOUTLINECOLOR);

              int unitX = posx - UNIT_WIDTH - (laxgap/2);
              painter.drawString( unit.name, unitX, posy - hf - hay);
              // paint the scale units (0,  1, 1.5,...)
              if( unit.drawScale && myUSEYSCALESPACEMENT > 0.0){
                  for( int k = 0; (y = (int) Math.round( yFactor * k * myUSEYSCALESPACEMENT)) <= hay; k++) {
                      painter.drawString( unit.getUnitAt( k), unitX, (posy - y + hf/2));
                  }
              }
          }
          // the other Y units are painted on the right of the field
          for( i = 1; i < yUnits.size(); i++) {
              unit = (GUnit) yUnits.elementAt(i);
              if( unit.getColor() != null)
                painter.setColor( unit.getColor());
              else
                painter.setColor( myOUTLINECOLOR);
              // The second and later Y units each take a UNIT_WIDTH column to the right of the
              // plot.
              int unitX = posx + lax + (UNIT_WIDTH*(i-1)) + (laxgap/2);
              painter.drawString( unit.name, unitX, posy - hf - hay);
              // scale again...
              if( unit.drawScale && myUSEYSCALESPACEMENT > 0.0){
                  for( int k = 0; (y = (int) Math.round(yFactor * k * myUSEYSCALESPACEMENT)) <= hay; k++)
                      painter.drawString( unit.getUnitAt( k), unitX, posy - y + hf/2);
              }
          }
          /**
           * print X units
           */
          for( i = 0; i < xUnits.size(); i++) {
              unit = (GUnit) xUnits.elementAt(i);
              if( unit.getColor() != null)
                painter.setColor( unit.getColor());
              else
                painter.setColor( myOUTLINECOLOR);
              // Row i + 1 below the axis. Labels run while the tick position stays within lax.
              int unitY = posy + (UNIT_HEIGHT*(i+1));
              if( unit.drawScale && (myUSEXSCALESPACEMENT > 0.0)){
                  for( int k = 0; (x = (int) Math.round(xFactor * k * myUSEXSCALESPACEMENT)) <= lax; k++)
                      painter.drawString( unit.getUnitAt( k), (posx + x - UNIT_HEIGHT /2), unitY);
              }
              // keep the unit name inside the painter area
              int nameX = posx + lax + UNIT_WIDTH;
              int nameWidth = fm.stringWidth( unit.name);
              if( nameX + nameWidth > BGx + BGwidth)
                nameX = BGx + BGwidth - nameWidth;
              painter.drawString( unit.name, nameX, unitY);
          }

          painter.setColor( myOUTLINECOLOR);
          if( mySHOWXSCALE) {
              if( (myUSEXSCALESPACEMENT > 0.0) && (myUSEXSCALESPACEMENT > 0.0)) {
                  int tickStart = posy, tickEnd = posy - hay;
                  // Without vertical lines, ticks are short marks that rise gap/4 pixels from the
                  // Y = 0 line: 3 pixels when Y units exist (gap 13), 0 otherwise.
                  if( !bDrawVertLine) {
                      tickStart = (int) (posy + yzero);
                      tickEnd = (int) (posy + yzero - gap/4);
                  }
                  int k = 0;
                  // The loop stops before lax, so the end tick is drawn separately even when lax
                  // is not a multiple of the step.
                  while( (x = (int)Math.round(xFactor * k * myUSEXSCALESPACEMENT))  < lax) {
                      painter.drawLine( posx + x, tickStart, posx + x, tickEnd);
                      k++;
                  }
                  // end label
                  painter.drawLine( posx + lax, tickStart, posx + lax, tickEnd);
              }
          }

          if( mySHOWYSCALE) {
              if( (myUSEYSCALESPACEMENT > 0.0) && (myUSEYSCALESPACEMENT > 0.0)) {
                  int tickStart = posx, tickEnd = posx+lax;
                  // Without horizontal lines, ticks start at the X = 0 line and are laxgap/4
                  // pixels long: 3 with Y units, 0 without.
                  if( !bDrawHorizLine) {
                      tickStart = (int) (posx + xzero);
                      tickEnd = (int) (posx + xzero+(laxgap/4));
                  }
                  int k = 0;
                  while( (y = (int)Math.round(yFactor * k * myUSEYSCALESPACEMENT))  < hay) {
                      painter.drawLine( tickStart, posy - y, tickEnd, posy - y);
                      k++;
                  }
                  // end label
                  painter.drawLine( tickStart, posy-hay, tickEnd, posy-hay);
              }
          }

            // Restores the Y range and spacing saved above.
            if( myTrendingMacroExt != null && myTrendingMacroExt.needsAutoYAxeDescr()) /* to restore prev config ... */
            {
              myUSEYMAXVALUE = saveMaxValue;
              myUSEYMINVALUE = saveMinValue;
              myUSEYSCALESPACEMENT = saveStep;
            }
      } catch( Exception e) {
          System.out.println( "! IGraphicP.InitPaint() failed, " + e.toString());
          e.printStackTrace();
      }
  } // END InitPaint



    /**
     * Runs only inside the applet. It looks for the first edit or paint repaint whose source is a
     * CONTAINER named with an online or offline macro trend prefix, and loads an extension class
     * by name, picked by the applet's flags. It then gives the extension that source and this
     * painter. Only the first match is tried. If loading fails, the error, including a missing
     * class, is logged and the extension stays null. If an extension is already set, nothing is
     * scanned.
     */
    public void checkIfMacroTrendingExt() {

      try {
          if( defines.IMApplet == null)
            return;
          RuntimeRepaint rr = null;
          for( int i = 0; i < myRepaints.size() && (myTrendingMacroExt == null); i++) {
              rr = myRepaints.getRepaintAt(i);
              if ((rr.type.equals(RuntimeRepaint.EDITSOURCE) || rr.type.equals(RuntimeRepaint.PAINTSOURCE)) &&
                  (rr.infoSource.type.equals(InfoSourceNDestination.CONTAINER) &&
                   rr.infoSource.name.length() > 0 &&
                   ( rr.infoSource.name.startsWith(defines.MACROONLINETRENDACTIVETRENDSCONTAINERNAME) ||
                   rr.infoSource.name.startsWith(defines.MACROOFFLINETRENDACTIVETRENDSCONTAINERNAME)))) {
                    if (defines.IMApplet.isSaia) {
                      try {
                          myTrendingMacroExt = (TrendingMacroExt) Class.forName("TrendingMacroExtSaia").newInstance();
                          if( myTrendingMacroExt != null ) {
                            myTrendingMacroExt.setMyTrendingMacroRepaintInfoSource(rr.infoSource);
                            myTrendingMacroExt.setMyIGraphicP(this);
                          }
                      } catch( Exception e) {
                          System.out.println( "! Exception in IGraphicP.checkIfMacroTrendingExt while generating saia myTrendingMacroExt   " + e.getMessage());
                      } catch( Throwable t){
                          System.out.println( "! Trowable error in IGraphicP.checkIfMacroTrendingExt while generating saia myTrendingMacroExt " + t.getMessage());
                      }
                    }
                    else if (defines.IMApplet.isSaiaXX7) {
                        try {
                            myTrendingMacroExt = (TrendingMacroExt) Class.forName("TrendingMacroExtSaiaXX7").newInstance();
                            if( myTrendingMacroExt != null ) {
                                myTrendingMacroExt.setMyTrendingMacroRepaintInfoSource(rr.infoSource);
                                myTrendingMacroExt.setMyIGraphicP(this);
                            }
                        } catch( Exception e) {
                            System.out.println( "! Exception in IGraphicP.checkIfMacroTrendingExt while generating saiaXX7 myTrendingMacroExt   " + e.getMessage());
                        } catch( Throwable t){
                            System.out.println( "! Trowable error in IGraphicP.checkIfMacroTrendingExt while generating saiaXX7 myTrendingMacroExt " + t.getMessage());
                        }
                      }
                   else  {
                     try {
                         myTrendingMacroExt = (TrendingMacroExt) Class.forName("TrendingMacroExtImplDefault").newInstance();
                         if( myTrendingMacroExt != null ) {
                           myTrendingMacroExt.setMyTrendingMacroRepaintInfoSource(rr.infoSource);
                           myTrendingMacroExt.setMyIGraphicP(this);
                         }
                     } catch( Exception e) {
                         System.out.println( "! Exception in IGraphicP.checkIfMacroTrendingExt while generating saiaXX7 myTrendingMacroExt   " + e.getMessage());
                     } catch( Throwable t){
                         System.out.println( "! Trowable error in IGraphicP.checkIfMacroTrendingExt while generating saiaXX7 myTrendingMacroExt " + t.getMessage());
                     }
                     }
                    i = myRepaints.size(); /* quit */
                }
          }
      } catch( Exception e) {
          System.out.println( "! Exception in IGraphicP.checkIfMacroTrendingExt(), " + e.getMessage());
          return;
      }
  }



  // -------------------------------------------------------------------------
  public void loadFrom( DataInputStream fileInBin) throws IOException {
      try{
          super.loadFrom( fileInBin);

          checkIfMacroTrendingExt();

          if( myTrendingMacroExt != null ) {
            myTrendingMacroExt.updateMacroONTrendPredefinedcontainersNames();
            myTrendingMacroExt.updateMacroOFTTrendPredefinedcontainersNames();
            if (defines.isInitialized) {
              myTrendingMacroExt.updateAvailableCurvesLists();
            }
          }

          myDialog.myActions = myActions;
          myDialog.myRepaints = myRepaints;
          myDialog.myFKeys = myKeys;
      }catch( Exception e) {
          System.err.println( "! IGraphicP.loadFrom() failed, " + e.toString());
      }
  } // END loadFrom



    /**
     * Forwards the click to the superclass and then to the extension. It returns 0 on every path,
     * whether or not the painter is disabled.
     */
    public int runtimeMouseDown( int xx, int yy) {
      int result = 0;
    try {
        super.runtimeMouseDown( xx,yy);

        if( myTrendingMacroExt != null ) {
          myTrendingMacroExt.macroTrendUserClicUpdateInfo(xx, yy);
        }
        if( myDISABLEONCONDITION || myDISABLEONCONDITIONGROUP) {
                return result;
        }
    }catch( Exception e) {
        System.out.println( "Exception in IGraphicP runtimeMouseDown() " + e.getMessage());
    }
      return result;
  } // END runtimeMouseDown


    /**
     * Forwards to the superclass and returns 0 on every path. Exceptions are logged.
     */
    public int runtimeMouseUp( int xx, int yy) {
      int result = 0;
      try {
          super.runtimeMouseUp( xx,yy);

        if( myDISABLEONCONDITION || myDISABLEONCONDITIONGROUP) {
                return result;
        }
    }catch( Exception e) {
        System.out.println( "Exception in IGraphicP runtimeMouseUp() " + e.getMessage());
    }
      return result;
  } // END runtimeMouseUp


  public PainterDialog getMyDialog() {
    return myDialog;
  }
}
