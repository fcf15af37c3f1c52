/*
 * Shows text from an info source as a scrollable table, lets the user select rows with the mouse
 * or a preset string, and writes the selected row indexes or cell text to the destinations of its
 * runtime actions. paint reloads the source through parseString into InfoToEditVector, wraps
 * over-wide single-cell rows, and draws cells with per-cell colour commands, the scroller, grid
 * lines and an XOR highlight of selected rows. runtimeMouseDown moves beginIndex and location from
 * scroller or row clicks, updates indexSelector and calls runtimeAction. runtimeAction picks the
 * write actions whose conditions hold and writes only when something changed. beginIndex,
 * indexSelector and lastSelIndexesStr are shared by all of these, and parseString only splits rows
 * near beginIndex, so a moved window must be parsed again before item text is written.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Selection state lives in indexSelector and is mirrored as a '+'-joined string in
 * lastSelIndexesStr, which paint and runtimeAction compare to detect a change between cycles.
 */
public class FileViewerP extends MPainter implements EPainter
	{
	
	/**
	 * Editor dialog; loadFrom hands it the same action, repaint and function-key lists this
	 * painter loaded.
	 */
	protected PainterDialog myDialog = new PainterDialog();
	protected Frame myFrame = null;
	/**
	 * Font metrics of the last paint's Graphics; rowsH and the wrap width checks are derived from
	 * it.
	 */
	private FontMetrics fm = null;
	/**
	 * Vertical padding above and below each text line; rowsH is the font height plus twice this.
	 */
	private int insetTop =0;
	/**
	 * Horizontal offset of the text from a cell's left edge.
	 */
	private int insetLeft =2;
	private Drawing myDrawing = new Drawing();
	/**
	 * Its geometry is refreshed on each paint when a scroller is shown; runtimeMouseDown hit-tests
	 * clicks against it and reads its shown and total row counts.
	 */
	private Scroller myScroller = new Scroller(); 
	/**
	 * Set while the scroller's down or up arrow is held, so the scroller paints it pressed;
	 * runtimeMouseUp clears both.
	 */
	private boolean pressedDownZone = false;
	private boolean pressedUpZone = false;
	// has to be returned for retaining state...
	int relativeX = 0;
	/**
	 * Origin of the last paint, together with relativeX; runtimeMouseDown subtracts it to get
	 * painter-local click coordinates.
	 */
	int relativeY = 0;
	/**
	 * paint sets it after its reload step to whether defines.myApp is null, so without an
	 * application every paint reloads the source.
	 */
	private boolean firstPaint = true;
	/**
	 * Paints counted since the last reload; a reload happens when it reaches myRELOADFILEPERIODE
	 * and that period is not negative.
	 */
	private int repaintsIndex = 0;
	/**
	 * Raw source text of the last reload, kept so runtimeMouseDown can parse it again for a new
	 * window.
	 */
	private String varToEdit = null;
	/**
	 * Destinations chosen by the last runtimeAction: the index string goes to indexDest, cell text
	 * to itemDest, and columnSource supplies the column number.
	 */
	private InfoSourceNDestination indexDest = null;
	private InfoSourceNDestination itemDest = null;
	private InfoSourceNDestination columnSource = null;
	/**
	 * Parsed rows, each a Vector of cell Strings; rows outside the parse window are empty Vectors,
	 * and paint may insert rows when it wraps text.
	 */
	private Vector InfoToEditVector = null; 
	private int scrollW = 17; // modifyed by paint
	/**
	 * Row index of the last row added to the selection, or -1; paint scrolls to it when the
	 * selection changes.
	 */
	private int userSelectedIndex =-1;
	/**
	 * Index of the first displayed row; location plus beginIndex gives the clicked or stepped row.
	 */
	private int beginIndex = 0; // default
	private int location = 0; // shown element, for internal moves
	private String oldString = "";
	private String lastSelIndexesStr = ""; // keeps the value during runtime for avoid to assign more that one time the Destination
	private String lastSelectIndexesOnce = ""; // the preset selection applied last
	/**
	 * Largest cell count among parsed rows, at least 1; columnWidth is intWidth divided by it.
	 */
	private int nbColumn = 1;
	private int columnWidth = 0;
	private int intWidth = 0; // it differs from parameter intWidth if showscrollers are true
	/**
	 * Row height in pixels: font height plus twice insetTop.
	 */
	private int rowsH = 1;
	/**
	 * Rows that fit the painter's height; computed on the first paint only, passed to the alarming
	 * extension, and used to size parseString's window.
	 */
	private int nbrOfDisplayableLines = -1;
	/**
	 * Entries come from the last '#sp;' line as strings, each read as a left edge in percent of
	 * intWidth.
	 */
	private Vector colWidths = new Vector();  // there is one for each column
	private Graphics cellGraph = null; // used in cycle for paint

	boolean firstTimeGainedFocus = true; // used to reset InfoToEdit reload filter onready

	/**
	 * Lines starting with this are skipped by parseString and add no row.
	 */
	public static final String FVCOMMENTLINESTARTSTR = "#!";	
	/**
	 * The comma-separated values after it replace colWidths.
	 */
	public static final String FVLINESPECLINESTARTSTR = "#sp;"; // spieces line def, ex  #sp;50,20
	
	/**
	 * paint matches only the first four characters, then skips the whole prefix length; the RGB
	 * text runs to the next '#', and what follows it is the cell text.
	 */
	public static final String FVCOLUMNFOREGROUNDCOLORSPECSTARTSTR = "#sfc;"; // cell foreground  	 def, ex  #sfc;255,000,023#hhh following
	public static final String FVCOLUMNBACKGROUNDCOLORSPECSTARTSTR = "#sbc;"; // cell background	  def, ex  #sbc;255,000,023#hhh following
	/**
	 * If this character comes right after the prefix, the spec is ignored and the cell text is
	 * drawn whole.
	 */
	public static final String FVCOLUMNCOLORSPECENDSTR						 = "#"; // stop  in char reading, followed by string
	/**
	 * parseString splits '#sp;' values on this; the colour values themselves are split on spaces,
	 * commas and semicolons.
	 */
	public static final String FVCOLUMNCOLORSPECRGBTOKENSEPSTR		     = ",";// RGB sep tokens
	
	/**
	 * parseString turns this into a newline and FVCOLSEPTOKEN into a tab before splitting, so both
	 * forms separate lines and cells.
	 */
	public static final String FVLINESEPTOKEN = "¢";
	public static final String FVCOLSEPTOKEN = "§";
	/**
	 * Joins indexes in selection strings and joins per-row texts in item strings.
	 */
	public static final String FVINDEXESSEPTOKEN = "+";
	public static final char FVINDEXESSEPCHAR = '+';
	
	private boolean StringToParseModified = false; //true if between repaints the String changes

	/**
	 * Selected row indexes as Integers, in selection order; in single-select mode paint trims it
	 * to at most one.
	 */
	public Vector indexSelector = new Vector();

	/**
	 * Optional helper created by checkIfMacroAlarmingExt; when present it can veto a repaint and
	 * receives the displayable line count.
	 */
	public AlarmingMacroExt myAlarmingMacroExt = null;

	public void vcInit(){}

	/**
	 * Builds the string compared against lastSelIndexesStr and written to indexDest. In
	 * multi-select mode every index is followed by '+', so indexes 3 and 7 give 3+7+; otherwise
	 * the first non-null index alone is returned, e.g. 3. No selection gives an empty string.
	 */
	public String generateSelectedIndexesStr()
		{
		// WRITESELECTEDINDEXINDEST
		String str = "";
		try
			{
			for(int i=0; i< indexSelector.size();i++)
				{
				
				Integer indexObj = (Integer)indexSelector.elementAt(i);
				if(indexObj!=null)
					{
					str +=indexObj.toString();
					if(myISMULTISELECT)
						{
						str+=FVINDEXESSEPTOKEN;						 
						}else
						return str;
					}
				}
			}catch(Exception e)
				{
				System.out.println("Exception in FileViewerP generateSelectedIndexesStr() "+e.getMessage());
				}					
		return str;
		}

	/**
	 * Also sets userSelectedIndex to -1, so paint's scroll-to-selection falls back to row 0.
	 */
	public void deselectAllIndexes()
		{
		try
			{
			indexSelector.removeAllElements();
			userSelectedIndex = -1;
			}catch(Exception e)
				{
				System.out.println("Exception in FileViewerP deselectAllIndexes() "+e.getMessage());
				}					
		}

	
	
	
	/**
	 * A negative value clears the selection. In single-select mode the index replaces the
	 * selection. In multi-select mode it toggles, so selecting 4 twice leaves it unselected.
	 * userSelectedIndex follows additions only, so a removal leaves it at the removed row.
	 */
	public void selDeselectIndex(int val)
		{
		try
			{
			if(val<0)
				{
				deselectAllIndexes();
				return;
				}
			Integer indexObj = new Integer(val);
			if(myISMULTISELECT==false)
				{
				deselectAllIndexes();
				indexSelector.addElement(indexObj);
				userSelectedIndex = val;
				} else
				{ // if already is v
				if(indexSelector.contains(indexObj))
					{
					indexSelector.removeElement(indexObj);
					} else
					{
					indexSelector.addElement(indexObj);
					userSelectedIndex = val;
					}					
				}
			}catch(Exception e)
				{
				System.out.println("Exception in FileViewerP selDeselectIndex() "+e.getMessage());
				}					
		}

	/**
	 * Applies a selection string such as 2+5. Blank input keeps the selection, and any other input
	 * clears it first. Each token goes through selDeselectIndex, so in multi-select mode 3+3 ends
	 * with 3 unselected. A negative token clears everything and stops, a non-numeric token is
	 * logged and skipped, and single-select mode stops after the first valid token.
	 */
	public void setSelectedIndexesStr(String str)
		{
		try
			{
			if(str.trim().length()>0)
				{
				deselectAllIndexes();
				// Turning '+' into newlines lets the tokenizer split on it, and doubled or
				// trailing separators give no empty tokens.
				String converted = str.replace(FVINDEXESSEPCHAR,'\n')	;
				int ind = 0;
				StringTokenizer myTokens = new StringTokenizer(converted, "\n\r\f");
				try
					{
					while(myTokens.hasMoreTokens())
						{
						String indexi = myTokens.nextToken();
						try
							{
							ind = Integer.parseInt(indexi);
							if(ind <0)
								{
								deselectAllIndexes();
								return;
								}
							selDeselectIndex(ind);
							if(!myISMULTISELECT)
								return;
							}catch(Exception e)
								{
								System.out.println("!!Exception in FileViewerP.setSelectedIndexesStr while converting indexi("+indexi+") to int in string to parse  "+converted+"  "+e.getMessage());
								}					
						}
					}catch(Exception e)
						{
						System.out.println("!!Exception in FileViewerP.setSelectedIndexesStr in string to parse  "+converted+"  "+e.getMessage());
						}					
				}
			}catch(Exception e)
				{
				System.out.println("Exception in FileViewerP setSelectedIndexesStr() "+e.getMessage());
				}					
		}
		


	
	/**
	 * Registers function keys F1, F2 and F3 for the mouse-down, mouse-up and select targets on a
	 * fresh key list.
	 */
	public FileViewerP()
		{
		super();
		myKeys = new FKeyTargetEventsList();
		myKeys.myFKeyTargetEventsList = new Vector();
		myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETMOUSEDOWN,"F1"));
		myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETMOUSEUP,"F2"));
		myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETSELECT,"F3"));
		}

	
	/**
	 * Draws one frame and also drives reloads and destination writes. The order matters: rowsH and
	 * nbrOfDisplayableLines must exist before parseString uses the window, intWidth must be
	 * reduced for the scroller before columnWidth and wrapping use it, and the selection is
	 * settled before rows and highlight are drawn. An exception is logged and ends the frame.
	 */
	public void paint(Graphics gSource, int x, int y, int width, int height, Color bkg, Color  fgr, boolean hasInterior, boolean hasOutline, Component parent, int penW, int outW, int intW)
		{
		super.paint(gSource,x, y,  width,  height,  bkg,  fgr,  hasInterior,  hasOutline,  parent, penW,  outW,  intW);
		
		try
			{
			// While an application exists but defines is not yet initialized, only the base
			// painting happens.
			if((defines.myApp != null) && (!defines.isInitialized))
				{
				return;
				}
			
			this.parent = parent;
			scrollW = 17;

			intWidth = width;
			columnWidth = width ;
			relativeX = x;
			relativeY = y;
			// All drawing uses a child Graphics translated to x, y and clipped to width by height,
			// so the coordinates below are painter-local; it is disposed at the early returns and
			// at the end.
			Graphics g = gSource.create(x,y,width,height);
			// Counted even for hidden painters, so the reload period runs in paints, not in
			// visible paints.
			repaintsIndex++;
			if((myHIDEPAINTER)||(myHIDEPAINTERGROUP))
				{
				g.dispose();
				return;
				}
			
			// The touch scroller is wider.
			if(mySHOWVERTICALTOUCHSCROLLER)
				scrollW = 50;
			
			if(myHASINTERIOR){
				g.setColor(this.myINTERIORCOLOR);
				// The fill leaves a border of intW on each side.
				g.fillRect(intW,intW,width-2*intW, height-2*intW);
				}			
				
			fm = gSource.getFontMetrics();
			rowsH = 2*insetTop+fm.getHeight();
			
			if(nbrOfDisplayableLines<0)
				{
				// Whole rows that fit the height, computed once; e.g. height 100 and rowsH 15 give
				// 6. Math.max guards against a zero row height.
				nbrOfDisplayableLines = (int)Math.floor(height / Math.max(1,rowsH));
				if(myAlarmingMacroExt!=null)
					myAlarmingMacroExt.setMyNbrOfDisplayableLines(nbrOfDisplayableLines);
				}
			
			if(mySHOWVERTICALSCROLLER||mySHOWVERTICALTOUCHSCROLLER)
				this.intWidth  = width - scrollW ;
		
			// if Alarming Macro Extension Must not Repaint, just checking...
			if(myAlarmingMacroExt != null)
				{
				// The extension sees the selection and rows and may skip the frame; the child
				// Graphics is released first.
				if(! myAlarmingMacroExt.doRepaintChecksAlarmingMacroExt(indexSelector,InfoToEditVector,myISMULTISELECT))
					{ //not run repaint
					g.dispose();					
					return;
					}
				}
			
			if(myInfoToEdit!=null){
				// Equal column widths; e.g. intWidth 200 with 3 columns gives 66.
				columnWidth = this.intWidth/nbColumn;

				if(firstPaint||(repaintsIndex >= myRELOADFILEPERIODE))
					{
					repaintsIndex = 0;
					if((myRELOADFILEPERIODE>=0) || firstPaint)
						{
						// A reload reads the source, parses it for the current window and calls
						// runtimeAction with no write flags, which only refreshes indexDest,
						// itemDest and columnSource for the checks below.
						varToEdit = myInfoToEdit.getSourceValue();
						// following always done, because it must be updated between repaints with (eventually) oldString equal to repainted source
						if(varToEdit!=null)
							{
							InfoToEditVector = parseString(varToEdit);
							}
						runtimeAction(RuntimeMouseAction.DOWN, false, false);
						}		
					}
				firstPaint = defines.myApp==null;				
				}

			// A single-select painter holding several indexes drops all of them rather than
			// keeping one.
			if(myISMULTISELECT == false)
				if(indexSelector.size()>1)
					deselectAllIndexes();
			
			
			// applies a preset selection, if any, once: again only after it changes or the view gains focus
			if((mySELECTINDEXESONCE.trim().length()>0)&&(!mySELECTINDEXESONCE.equals(lastSelectIndexesOnce)))
				{
				setSelectedIndexesStr(mySELECTINDEXESONCE);
				}			
			lastSelectIndexesOnce = mySELECTINDEXESONCE;
			// generateSelectedIndexesStr for regenerate outine array
			if(generateSelectedIndexesStr().compareTo(lastSelIndexesStr)!=0)
				{   // verifies modification between last cycle and this one
				// Runs only with an application and a write destination: item text is written but
				// not the index string, then the window moves so that the selected row is the last
				// visible row, or the top rows show.
				if(((indexDest!=null) ||(itemDest!=null))&& (defines.myApp!=null))
					{ // there is indexDest in case of modification and assign...
					runtimeAction(RuntimeMouseAction.DOWN, true, false);// updates only itemDest
					if(InfoToEditVector!=null)
						{
						// Rows that fit; e.g. height 100, rowsH 15 and 20 rows give 6.
						int nbElementsToDraw = Math.min(InfoToEditVector.size(),height / (2*insetTop+fm.getHeight()));
						int selectedIndex = 0;
						beginIndex = 0; // per i repaint
						location = 0;	
						if((userSelectedIndex>=0) && (userSelectedIndex<InfoToEditVector.size()))
							selectedIndex = userSelectedIndex;
						// Example: selected row 12 with 6 drawable rows gives beginIndex 7 and
						// location 5; row 3 gives beginIndex 0 and location 3.
						beginIndex = Math.max(0, selectedIndex -nbElementsToDraw +1);
						location = selectedIndex-beginIndex;
						}	
					}
				} 
			
			if((InfoToEditVector!=null)&&(InfoToEditVector != null))
			{
			// draw

			Color colorOfTxt = this.myOUTLINECOLOR;
			g.setColor(this.myOUTLINECOLOR);			
			// Rows from beginIndex on are drawn until a row's baseline passes the height; the
			// label lets the cell loop end both loops.
			rowsLoop:
			for(int i =beginIndex; i<InfoToEditVector.size(); i++)
				{
				Vector unaLine = (Vector) InfoToEditVector.elementAt(i);
					
				//  Autoadjust multiline string... 
				if((myENABLE_AUTOADJUST_MULTILINETXT)&&(unaLine.size()==1))
					{	
					String cellText = (String)unaLine.elementAt(0);
					
					if((cellText.length()>0))
						{
						StringTokenizer myTokens = new StringTokenizer(cellText, " ");
						// countTokens ignores leading and trailing spaces, so one token means a
						// single word, possibly padded.
						if(myTokens.countTokens()==1)		
							{
							if(cellText.startsWith(" "))
								{ // forced multiStr autoadjust
								// The usable width is intWidth minus 3; e.g. intWidth 200 wraps
								// text wider than 197 pixels.
								if(fm.stringWidth(cellText)>(this.intWidth-4+1))
									{
									// Splits at the last space. For a single padded word that is
									// the padding: a text of one leading space and WORD gives an
									// empty first row and WORD on the second.
									int lastSpace = cellText.lastIndexOf(" ");
									String showable = cellText.substring(0,lastSpace);
									String rest = cellText.substring(lastSpace,cellText.length());

									InfoToEditVector.removeElementAt(i);		
									if(rest.startsWith(" ")) // rietacchetta x ..
										rest = rest.substring(1,rest.length());
									Vector firstRow = new Vector();
								 	firstRow.addElement(showable);
									InfoToEditVector.insertElementAt(firstRow, i);
									Vector secondRow = new Vector();
								 	secondRow.addElement(rest);
									InfoToEditVector.insertElementAt(secondRow, i+1);
									}	
								}
						}	
						else if((myTokens.countTokens()>1)&&(fm.stringWidth(cellText)>(this.intWidth-4+1))) // type multisubstring autoadjust ... 
							{ // wider than the paint width, but with more than 1 token: try to split...
							InfoToEditVector.removeElementAt(i);
							String firstLine = cellText;
							String secondLine = cellText;
							
							// If the first word fits, characters are dropped from the end until
							// the text fits and then, when more than that word is left, back to a
							// space; the second row takes the dropped characters. Otherwise the
							// split happens at the first space.
							if(fm.stringWidth(myTokens.nextToken())<=(this.intWidth-4+1))
								{		
								// Counts the characters cut from the end; the second row takes
								// exactly that many from the end of the original. Example: if
								// alpha beta gamma fits only up to alpha beta ga, cutting back to
								// the space leaves alpha beta with a trailing space, and the
								// second row gets gamma.
								int nbCharLineAtDoublePart = 0;
 								while(fm.stringWidth(firstLine)>(this.intWidth-4+1))
									{
									nbCharLineAtDoublePart = nbCharLineAtDoublePart + 1;
									firstLine =  firstLine.substring(0,firstLine.length()-1);
									} 
								if(new StringTokenizer(firstLine, " ").countTokens()>1)
									{
									while(!firstLine.endsWith(" "))
										{
										nbCharLineAtDoublePart = nbCharLineAtDoublePart + 1;
										firstLine =  firstLine.substring(0,firstLine.length()-1);
										}
									}
								// the second line keeps the characters cut from the first one
								secondLine = secondLine.substring(secondLine.length()-nbCharLineAtDoublePart,secondLine.length());
								}
							else
								{
								// The first word alone is too wide, so it gets its own row and the
								// remainder goes to the next; e.g. Extraordinarily long splits
								// into Extraordinarily and long once the leading space is removed.
								int indexSpcAtStart = secondLine.indexOf(" ");
								firstLine = secondLine.substring(0,indexSpcAtStart );
								secondLine = secondLine.substring(indexSpcAtStart,secondLine.length());
								}
								
							if(secondLine.startsWith(" "))		
									secondLine = secondLine.substring(1,secondLine.length());
							
							Vector firstRow = new Vector();
							firstRow.addElement(firstLine);
							InfoToEditVector.insertElementAt(firstRow, i);

							Vector secondRow = new Vector();
							secondRow.addElement(secondLine);
							InfoToEditVector.insertElementAt(secondRow, i+1);						

							}
						}
					}

				// Read again because wrapping may have replaced the row at i.
				Vector singleRow = (Vector) InfoToEditVector.elementAt(i);
				String unaStr = null;
				
				int REDCOLORVAL = 0;
				int GREENCOLORVAL = 0;
				int BLUECOLORVAL = 1;

				// 1 means the spec colours the text; 0 means it fills the cell background.
				int fgORbk =1; //0==bk color
				// The colour spec and values live for the whole row, so a colour set in one cell
				// also applies to the following cells of the same row. Each row starts without one.
				String colorSpecsStr = null;

				// Cells are drawn left to right; an empty cell skips command parsing but still
				// gets its column slot.
				for(int wi =0; wi<singleRow.size();wi++){
					unaStr = (String)singleRow.elementAt(wi);
					if(unaStr.length()>0)
						{ // cycling substrings and translating possible commands to colors

						if(unaStr.charAt(0)=='#')// controlla primo char
							{ // verifica stringa setup colori foreground/background
							
							
							// Example: #sfc;0,128,0#Running sets a foreground spec of 0,128,0 and
							// draws Running.
							if(unaStr.startsWith("#sfc"))
								{ // foreground
								fgORbk = 1;
								String subStr = unaStr.substring(FVCOLUMNFOREGROUNDCOLORSPECSTARTSTR.length(),unaStr.length());
								int indexEnd = subStr.indexOf(FVCOLUMNCOLORSPECENDSTR.charAt(0));				
								if(indexEnd>0)
									{
									colorSpecsStr =subStr.substring(0, indexEnd);
									unaStr = subStr.substring(indexEnd+1, subStr.length()); // copia stringheggia
									}
								} else if(unaStr.startsWith("#sbc"))
									{ // background
									fgORbk = 0;
									String subStr = unaStr.substring(FVCOLUMNBACKGROUNDCOLORSPECSTARTSTR.length(),unaStr.length());
									int indexEnd = subStr.indexOf(FVCOLUMNCOLORSPECENDSTR.charAt(0));				
									if(indexEnd>0)
										{
										colorSpecsStr =subStr.substring(0, indexEnd);
										
										unaStr = subStr.substring(indexEnd+1, subStr.length()); // copia stringheggia
										}
								}// found and assigned back color...

								// 	only if colorSpecStr is assigned do the following parsing
								if(colorSpecsStr!=null)
									{
									// Each new spec starts from 0, so a missing or non-numeric
									// part stays 0; e.g. 255,x gives red 255, green 0, blue 0.
									// Values outside 0 to 255 make the Color constructor throw,
									// which ends this paint through the outer catch.
									REDCOLORVAL = 0;
									GREENCOLORVAL = 0;
									BLUECOLORVAL = 0;
									
									StringTokenizer myTokens = new StringTokenizer(colorSpecsStr, " ,;");
									
									if(myTokens.hasMoreTokens())
										{
										try
											{
											REDCOLORVAL = Integer.parseInt(myTokens.nextToken());
											}catch(Exception ex1){ } // without conversion is black
										}
									
									if(myTokens.hasMoreTokens())
										{
										try
											{
											GREENCOLORVAL = Integer.parseInt(myTokens.nextToken());
											}catch(Exception ex1){ } 			
									   	}
									
									if(myTokens.hasMoreTokens())
										{
										try
											{
											BLUECOLORVAL = Integer.parseInt(myTokens.nextToken());
											}catch(Exception ex1){ } 			
									   	}
									
									// g takes the colour here, and the cell Graphics created from
									// g below starts with it.
									if(fgORbk!=0)
										{
										g.setColor(new Color(REDCOLORVAL, GREENCOLORVAL, BLUECOLORVAL));										
									 	} else
									 	{
							        	g.setColor(new Color(REDCOLORVAL, GREENCOLORVAL, BLUECOLORVAL));									
										}									
									

									}// colorsspecstring not null
							
							} // found a # command
						}// str is null for char0

						// Baseline of the displayed row; e.g. ascent 12, insetTop 0 and rowsH 15
						// put displayed row 2 at 42.
						int textTop = fm.getAscent()+insetTop+(i-beginIndex)*rowsH; // i-beginIndex is  the displayed row

						// A baseline past the height stops all remaining rows, not just this cell.
						if(textTop>height)	
							{
							break rowsLoop; // questa e` da verificare...
							}
															
						int leftColumn = wi*columnWidth;
						int rightColumn = leftColumn + columnWidth;	

						// With a '#sp;' entry for this cell, the left edge is that entry as a
						// percent of intWidth, and the right edge is the next entry below 100 in
						// absolute value, else intWidth. Example: #sp;0,30,70 with intWidth 200
						// gives cells 0-60, 60-140 and 140-200.
						if((colWidths.size()>=1) && (colWidths.size()> wi))
							{
							rightColumn = intWidth;

							// if there is even the column width at index change 
								String colWidValStr;
									try
										{
										colWidValStr = (String)colWidths.elementAt(wi);								
										leftColumn = Math.abs(((Integer.parseInt(colWidValStr)* this.intWidth/100)));
										
										}catch(Exception e)
											{
											System.out.println("Exception11 in FileViewerP Paint() "+e.getMessage());
											}	
									// 	for the colSizeStr at the index is found, look at the next one...
									boolean found = false;
									for(int ivs = wi+1; (!found)&&(colWidths.size()> ivs); ivs++)
										{
										try
											{
											// Entries of 100 or more are passed over when looking
											// for the right edge.
											found = Math.abs((Integer.parseInt((String)colWidths.elementAt(ivs)))) < 100 ; 
											}catch(Exception e)
												{
												System.out.println("Exception12 in FileViewerP Paint() "+e.getMessage());
												}
										if(found)
											{
											try
												{
												rightColumn = Math.abs((Integer.parseInt((String)colWidths.elementAt(ivs))* this.intWidth/100));
												}catch(Exception e)
													{
													System.out.println("Exception13 in FileViewerP Paint() "+e.getMessage());
													}
											}
										}   							  								
							}// wi exists...

						// A per-cell Graphics clipped to the cell keeps long text from spilling
						// into the next column.
						cellGraph = g.create();
						g.setColor(this.myOUTLINECOLOR); // the cell's colour stays in cellGraph
						cellGraph.clipRect(leftColumn,(i-beginIndex)*rowsH, Math.abs((rightColumn-leftColumn)), rowsH);
						if((colorSpecsStr!=null))
							{
							if(fgORbk != 0)
								cellGraph.setColor(new Color(REDCOLORVAL, GREENCOLORVAL, BLUECOLORVAL));																		
							else
								if(fgORbk == 0)
									{
									cellGraph.setColor(new Color(REDCOLORVAL, GREENCOLORVAL, BLUECOLORVAL));
									// A background spec fills the cell, and the text is drawn in
									// the outline colour.
									cellGraph.fillRect(leftColumn,(i-beginIndex)*rowsH, Math.abs((rightColumn-leftColumn)), rowsH);
									cellGraph.setColor(this.myOUTLINECOLOR);																		
									}			 		
							}
						cellGraph.drawString(unaStr, insetLeft+leftColumn ,textTop);
						cellGraph.dispose();
					
					}// plotted row column by columns
			
				}	
			
			
			// plot table
			if((mySHOWVERTICALSCROLLER)||(mySHOWVERTICALTOUCHSCROLLER))
				{
				// The scroller sits at the right edge inside a 2 pixel margin; its shown and total
				// row counts feed runtimeMouseDown's paging.
				myScroller.setPosX(Math.max(0, width-scrollW-2));
				myScroller.setPosY(2);
				myScroller.setHeight(height-4);
				myScroller.setUpDownHeight(scrollW);
				myScroller.setWidth(scrollW);
				myScroller.setIndex(0);
				myScroller.setNbRowShown(Math.min(InfoToEditVector.size(),height / (2*insetTop+fm.getHeight())));
				myScroller.setNbRowTotal(InfoToEditVector.size());
				myScroller.setBegIndex(beginIndex);
				myScroller.paint(g, pressedDownZone, pressedUpZone);
				}
			

			g.setColor(this.myOUTLINECOLOR);

			// Separators run below every row after the first, including rows past the height,
			// which the clip hides.
			if(mySHOWARRAYLINE){ // line behind the first
				for(int i =1; i<InfoToEditVector.size(); i++){
						g.drawLine(2, i*rowsH, this.intWidth-4, i*rowsH);
					}
				}
				
			if(mySHOWARRAYROW)
				{
				// Without '#sp;' widths, dividers sit at equal column widths; with two or more
				// entries they sit at each entry after the first, as a percent of intWidth. A
				// single entry draws no dividers.
				if(colWidths.size()==0) // fixed witdh	
					{
					for(int i =1; i<nbColumn; i++)
						{
						g.drawLine(i*columnWidth, 2, i*columnWidth, height-4);	
						}	
					}
				if(colWidths.size()>1)
					{
					for(int i =1; i<colWidths.size(); i++)
						{
						int dividerX = i*columnWidth;
						try
							{
							dividerX = Math.abs(((Integer.parseInt((String)colWidths.elementAt(i))* this.intWidth/100)));  //100=width/totalwidth
							}catch(Exception e)
								{
								System.out.println("Exception14 in FileViewerP Paint() "+e.getMessage());
								}
						g.drawLine(dividerX, 2, dividerX, height-4);
						}
					}
				} 			
		
			
			// for lists of indexes this technique is attached
			if((indexDest!=null)||(itemDest!=null))
				for(int ind = 0; ind< indexSelector.size(); ind++)
					{
					Integer selIndObj = (Integer)indexSelector.elementAt(ind);
					if(selIndObj!=null)
						{
						int theIndex = selIndObj.intValue();
						if(theIndex>=beginIndex)
							{
							int targetI = theIndex-beginIndex;
							if(targetI<=nbrOfDisplayableLines)
								{
								g.setXORMode(myINTERIORCOLOR);
								g.fillRect(1,targetI*rowsH+1,this.intWidth-2,rowsH-1);
								g.setPaintMode();
								}
							}
						}
					}
				
			}
		// Runs after construction and after each viewGainedFocus. runtimeAction then writes both
		// destinations if the selection or the source changed or there is a single row.
		if(firstTimeGainedFocus)
			{
			firstTimeGainedFocus = false;
			runtimeAction(RuntimeMouseAction.DOWN, true, true);// forced is true now getfocus is not done yet
			}
		
		if(myUSE3DFRAME){
			Drawing.drawEditField(g,"",0,0, width, height, null, null);
		}
		if(this.myHASOUTLINE){
			g.setColor(this.myOUTLINECOLOR);		
			defines.drawOutlineRect(g, 0, 0,width, height,this.myOUTLINECOLOR,outW, intW);
		}
		g.dispose();
		
		}catch(Exception e)
			{
			System.out.println("Exception2 in FileViewerP Paint() "+e.getMessage());
			}	
		}


	/**
	 * Looks through the repaint list for the first container source, fed to an edit or paint
	 * repaint, whose name starts with one of the three alarm-list prefixes. It then creates the
	 * matching alarming helper by class name for the applet flavour. The loop ends at that
	 * repaint, or earlier once a helper exists. If both flavour flags are set, the second helper
	 * replaces the first. Class loading failures, errors included, are caught and logged.
	 */
	public void checkIfMacroAlarmingExt()
		{
		try
			{
			if(defines.IMApplet== null)
				return;
			for(int i=0; (i< myRepaints.size())&&(myAlarmingMacroExt == null)  ;i++)
				{
				RuntimeRepaint myRepaint = myRepaints.getRepaintAt(i);
				if((myRepaint.type.equals(RuntimeRepaint.EDITSOURCE)||myRepaint.type.equals(RuntimeRepaint.PAINTSOURCE))&&(myRepaint.infoSource.type.equals(InfoSourceNDestination.CONTAINER))&&(myRepaint.infoSource.name.length()>0))
					if((myRepaint.infoSource.name.startsWith(defines.MACROALRDEFONALARMSLISTCONTAINERNAME))||
					   (myRepaint.infoSource.name.startsWith(defines.MACROALRHISONALARMSLISTCONTAINERNAME)) ||
					   (myRepaint.infoSource.name.startsWith(defines.MACROALRHISOFFALARMSLISTCONTAINERNAME))
					   )
						{
						Class AlarmingMacroExtClass = null; // init
						// build DEFON , macro HISON and macroHISOFF painters...
						if(defines.IMApplet.isSaia)
						{
						try{
						 	AlarmingMacroExtClass = Class.forName("AlarmingMacroExtSaia");
						 	myAlarmingMacroExt = (AlarmingMacroExt)AlarmingMacroExtClass.newInstance();
						 	if(myAlarmingMacroExt!=null)
						 		{
								myAlarmingMacroExt.setMyAlamingMacroRepaintInfoSource(myRepaint.infoSource); 
								}
							}catch(Exception e)
								{
								System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt() while generating saia myAlarmingMacroExt   "+e.getMessage());
								}catch(Throwable e){System.out.println("! Trowable error in FileViewerP.checkIfMacroAlarmingExt() while generating saia myAlarmingMacroExt "+e.getMessage());}
							}
						if(defines.IMApplet.isWebFactory) 
						{
						try{
						 	AlarmingMacroExtClass = Class.forName("AlarmingMacroExtWebfactory");
						 	myAlarmingMacroExt = (AlarmingMacroExt)AlarmingMacroExtClass.newInstance();
						 	if(myAlarmingMacroExt!=null)
						 		{
								myAlarmingMacroExt.setMyAlamingMacroRepaintInfoSource(myRepaint.infoSource); 
								}
							}catch(Exception e)
								{
								System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt() while generating webfactory myAlarmingMacroExt   "+e.getMessage());
								}catch(Throwable e){System.out.println("! Trowable error in FileViewerP.checkIfMacroAlarmingExt() while generating webfactory myAlarmingMacroExt "+e.getMessage());}
							}						
						i = myRepaints.size();
						}	
				}
			}catch(Exception e)
				{
				System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt(), "+e.getMessage());
				}		
		}

	/**
	 * Reads the base painter's state, then sets up the alarming helper: container names are set
	 * first, and the alarm list number, configuration and status are read only once defines is
	 * initialized. The dialog then shares this painter's action, repaint and key lists.
	 * IOExceptions are passed on; other exceptions are logged and end loading there.
	 */
	public void loadFrom(DataInputStream ofp) throws IOException
		{
		try
			{
			super.loadFrom(ofp);      		
			checkIfMacroAlarmingExt();
			if(myAlarmingMacroExt!=null)
				{ // these are at first ...
				myAlarmingMacroExt.updateMacroDEFONPredefinedcontainersNames();
				myAlarmingMacroExt.updateMacroHISONPredefinedcontainersNames();
				myAlarmingMacroExt.updateMacroHISOFFPredefinedcontainersNames();
				
				if(defines.isInitialized)
					{
					myAlarmingMacroExt.checkNUpdateAlarmListNr();
					myAlarmingMacroExt.readAlarmListCfgAndUpdateMacroInfos();
					myAlarmingMacroExt.readAlarmListStatusAndUpdateMacroInfo();		
					}
				} 
			
			// updates editor actions and repaints list with load types
			myDialog.myActions = myActions;
			myDialog.myRepaints = myRepaints;
			myDialog.myFKeys = myKeys;
			}catch(Exception e)
				{
				System.out.println("! Exception in FileViewerP.loadFrom(), "+e.getMessage());
				if (e instanceof IOException) throw (IOException) e;
				}		
		}

		
	public PainterDialog getMyDialog()
		{
		return myDialog; 
		}  
	
	/**
	 * Handles a press: scroller arrows step, the scroller track pages, and a row click sets
	 * location. The row is location plus beginIndex, wrapped to 0 past the end, toggled into the
	 * selection when a destination exists, and written through runtimeAction. Returns 1 when a
	 * write action's condition held, else 0; a disabled painter or one without rows returns 0 at
	 * once.
	 */
	public int runtimeMouseDown(int xPosition, int yPosition)
		{
		int retVal = 0;
		super.runtimeMouseDown(xPosition, yPosition);
		if((myDISABLEONCONDITION)||(myDISABLEONCONDITIONGROUP))
			return retVal;
		
		if(InfoToEditVector == null)
			return retVal;
		if(InfoToEditVector.size()==0)
			return retVal;
		
		int localX = xPosition - relativeX;		
		int localY = yPosition -relativeY;
		int lastBeginIndex = beginIndex;
		
		try
			{
			// scroller section
			if(myScroller.inZoneBounds(localX,localY))
				{ // in case of touch up posX might be truncated a little
				
				if(myScroller.inZoneDown(localX,localY))		
					{
					pressedDownZone = true;	
					// Without a destination the arrows only scroll; with one they move the
					// selected row and scroll only when it is at the window edge.
					if((indexDest==null) &&(itemDest==null))
						{
						if(beginIndex < myScroller.getNbRowTotal()- myScroller.getNbRowShown())
							beginIndex++;
						}else
						{ // incrementa index selezionato
						if(	location < (myScroller.getNbRowShown()-1))
							location++;
						else
							if(beginIndex < myScroller.getNbRowTotal()- myScroller.getNbRowShown())
								{
								beginIndex++;
								}
						}
					}else if(myScroller.inZoneUp(localX,localY))
						{
						pressedUpZone = true;
						if((indexDest==null) &&(itemDest==null))
							{
							if(beginIndex > 0)
								beginIndex--;
							}else
							{ // decrementa index selezionato
							if(location >0)
								location--;
							else
								if(beginIndex > 0)
									beginIndex--;
							}
						}else
					{
					// A track click pages by the rows shown. Above the scroller's middle it pages
					// up, clamped to 0; below it pages down, clamped so the last page fills the
					// view with its last row selected.
					int nbPageRowsToIncrement = myScroller.getNbRowShown();
					
					if(localY<(myScroller.getHeight()/2))
						{
						beginIndex = beginIndex-nbPageRowsToIncrement;
						if(beginIndex <0)
							{
							beginIndex = 0;
							location = 0;
							}
						} else
						{
						beginIndex = beginIndex+nbPageRowsToIncrement;
						if(beginIndex>= (myScroller.getNbRowTotal()-myScroller.getNbRowShown()))
							{
							location = myScroller.getNbRowShown()-1;
							beginIndex =  myScroller.getNbRowTotal()-myScroller.getNbRowShown();
							}
						}
						
					}								
				} else				
					{
					// Clicks below the last row of the whole list, or above the top, are ignored;
					// e.g. rowsH 15 and localY 47 pick displayed row 3.
					if(localY>InfoToEditVector.size()*rowsH-1)
						return retVal; // discards, not on buttons
					if(localY<0) 
						return retVal;
					location = (localY/rowsH);
					}
			
		
			userSelectedIndex = location+ beginIndex;
			// Past the last row the selection wraps to row 0 and the window returns to the top.
			if(userSelectedIndex>=this.InfoToEditVector.size())
				{
				userSelectedIndex = 0;
				location = 0;
				beginIndex = 0;
				}

			if((indexDest!=null) ||(itemDest!=null))
				{		
				selDeselectIndex(userSelectedIndex);		
				}
		
	
			// A moved window is parsed again, so the actions below write the selected row's cells.
			if((beginIndex!=lastBeginIndex)&&(varToEdit!=null))
				InfoToEditVector = parseString(varToEdit);
			retVal = runtimeAction(RuntimeMouseAction.DOWN, true, true);
			
			myScroller.setIndex(userSelectedIndex);
			myScroller.setBegIndex(beginIndex);
			

			if(defines.myApp!= null)
				defines.myApp.repaint();			
			
			}catch(Exception e)
				{
				System.out.println("Exception in FileViewerP runtimeMouseDown() "+e.getMessage());
				}
			return retVal;
			
			}

	/**
	 * Releases the scroller arrows so the next paint draws them unpressed, and asks for a repaint;
	 * it always returns 0 and changes no selection.
	 */
	public int runtimeMouseUp(int xPosition, int yPosition)
		{
		int retVal = 0;
		super.runtimeMouseDown(xPosition, yPosition);
		if((myDISABLEONCONDITION)||(myDISABLEONCONDITIONGROUP))
			return retVal;
		
		pressedDownZone = false;
		pressedUpZone = false;
		
		// updates scroller only, reset liditems and reset indexes set is called
		
		if(defines.myApp!= null) 
			defines.myApp.repaint();		
		return retVal;
		}




	/**
	 * Scans all actions and returns 1 if any write action's condition held. updItems allows item
	 * text to be written, and updIndexes allows the index string. Writes happen only when the
	 * selection string differs from lastSelIndexesStr, the last parse saw changed text, or there
	 * is exactly one row.
	 */
	private int runtimeAction(String runtimeActionType, boolean updItems, boolean updIndexes)
		{
		int retVal = 0;
		super.runtimeMouseDown(0,0);
		if((myDISABLEONCONDITION)||(myDISABLEONCONDITIONGROUP))
			return retVal;
		
		if(InfoToEditVector == null)
			return retVal;
		if(InfoToEditVector.size()==0)
			return retVal;

		indexDest = null;
		itemDest = null;
		columnSource =  null;
		int columnNr = 0; // default

		String destItem = "";
	
		String updatedLastSelIndexes = lastSelIndexesStr; // newest		
		
		try
			{
			// indexDest, itemDest and columnSource are cleared before the loop. After it they hold
			// what the last proved write actions set, and paint and runtimeMouseDown test them for
			// null. Each action writes only to its own destination.
			for(int i=0; i< myActions.size();i++)
				{
				// Reset for each action; column 0 is used unless this action's proved condition
				// supplies a number.
				columnNr = 0;
				destItem = "";
				RuntimeMouseAction myAction = myActions.getActionAt(i);
				// scroller and click managment !!! othervise its a repaint noise generator 
				if(myAction.type.equals(RuntimeMouseAction.WRITESELECTEDINDEXINDEST))
					{
					if(myAction.myConditionLogic.isConditionProoved()) 
						{
						retVal = 1;
						indexDest = myAction.infoDestination;
						}								
					}else if(myAction.type.equals(RuntimeMouseAction.WRITESELECTEDITEMINDESTFORCOL))
						{
						if(myAction.myConditionLogic.isConditionProoved()) 
							{
							retVal = 1;
							itemDest = myAction.infoDestination;
							columnSource =  myAction.infoSource;
							try
								{
								// An empty column source keeps column 0; a non-numeric one is
								// logged and also keeps 0.
								if(columnSource.getSourceValue().length()>0)
									columnNr = Integer.parseInt(columnSource.getSourceValue());
								}catch(Exception e)
									{
									System.out.println("Exception in FileViewer painter in Runtime while converting columnNr index "+e.getMessage());
									}
								}
							
						if((InfoToEditVector != null)&&(InfoToEditVector.size()>0))
							{
							try
								{
								// Builds the text of the chosen column for each selected row, in
								// selection order. E.g. rows 2 and 5 with cells b2 and b5 give
								// b2+b5 in multi-select mode, and b2 alone otherwise. Rows without
								// that column are skipped.
								for(int indexOfIndex = 0; indexOfIndex< indexSelector.size(); indexOfIndex++)
									{
									Integer selIndObj = (Integer)indexSelector.elementAt(indexOfIndex);
									
									if(selIndObj!= null)
										{
										int selectedIndex = selIndObj.intValue();
										if(selectedIndex<InfoToEditVector.size())
											{
											Vector singleVRow = (Vector) InfoToEditVector.elementAt(selectedIndex);
											if(columnNr<singleVRow.size())
												{
												destItem += (String)singleVRow.elementAt(columnNr);
												if(!myISMULTISELECT)
													{
													indexOfIndex = indexSelector.size(); // to exit
													} else
													{
													destItem += FVINDEXESSEPTOKEN;
													}	
												}	
											}								
										}
									}
								if(destItem.endsWith(FVINDEXESSEPTOKEN))
									destItem = destItem.substring(0, destItem.length()-1);
								}catch(Exception e)
									{
									System.out.println("Exception2 in FileViewerP regenerateSelectedIndexesItemForColStr() "+e.getMessage());
									}										
							} 
			
						} else if(myAction.type.equals(RuntimeMouseAction.WRITESELECTEDITEMINDEST))
					{
					if(myAction.myConditionLogic.isConditionProoved()) 
						{
						retVal = 1;
						itemDest = myAction.infoDestination;
						}
						try
							{
							// Joins all cells of each selected row with tabs, and the rows with
							// '+'; e.g. a row with cells a and b gives a, a tab, then b.
							for(int indexOfIndex = 0; indexOfIndex< indexSelector.size(); indexOfIndex++)
								{
								Integer selIndObj = (Integer)indexSelector.elementAt(indexOfIndex);									
								if(selIndObj!= null)
									{
									int selectedIndex = selIndObj.intValue();
									if(selectedIndex<InfoToEditVector.size())
										{
										Vector singleVRow = (Vector) InfoToEditVector.elementAt(selectedIndex);
										for(int jk =0; jk<singleVRow.size(); jk++)
											destItem += (String)singleVRow.elementAt(jk)+"\t";

										if(destItem.endsWith("\t"))
											destItem = destItem.substring(0, destItem.length()-1);		

										if(!myISMULTISELECT)
											{
											indexOfIndex = indexSelector.size();
											} else
											{
											destItem += FVINDEXESSEPTOKEN;
											}								
										}								
									}
								}
							if(destItem.endsWith(FVINDEXESSEPTOKEN))
								destItem = destItem.substring(0, destItem.length()-1);
							}catch(Exception e)
								{
								System.out.println("Exception2 in FileViewerP regenerateSelectedIndexesItemStr() "+e.getMessage());
								}																			
					} 					
					
					// Runs after every action, whatever its type.
					myScroller.setIndex(userSelectedIndex); // cosi` disegna userselected
					myScroller.setBegIndex(beginIndex);
				
					String selectedIndexesStr  = generateSelectedIndexesStr();
					if((selectedIndexesStr.compareTo(this.lastSelIndexesStr )!=0)||(StringToParseModified)||(InfoToEditVector.size()==1))
						{
						// writes only if changed, otherwise beeps ...
						if(updIndexes&&(indexDest==myAction.infoDestination))
							{
							indexDest.setSourceValue(selectedIndexesStr);
							updatedLastSelIndexes = selectedIndexesStr;
							}
						if(updItems&&(itemDest==myAction.infoDestination))
							{
							itemDest.setSourceValue(destItem);
							updatedLastSelIndexes = selectedIndexesStr;
							}					
						}				
				}
			this.lastSelIndexesStr = updatedLastSelIndexes;// outside the cycle, to obtain text change even at 2nd click on an element...
			
				
			}catch(Exception e)
				{
				System.out.println("Exception in FileViewerP runtimeAction() "+e.getMessage());
				}
			return retVal;
		}

	// ======================================================

	private Vector parseString(String iStrToParse)
		{
		// Widths and column count start over, because a '#sp;' line in this text, or its absence,
		// decides them anew.
		colWidths = new Vector();
		
		Vector retVect = new Vector();
		Vector lineVect = null;
		nbColumn = 1;
		// Separator characters become newline and tab first. Lines are split on newline, return
		// and form feed, so blank lines vanish. Cells are split on tabs, so empty cells vanish: a,
		// two tabs, then b gives the cells a and b.
		String strToParse =iStrToParse.replace(FVLINESEPTOKEN.charAt(0),'\n')	;
		strToParse = strToParse.replace(FVCOLSEPTOKEN.charAt(0),'\t');
		
		// Lets runtimeAction write even when the selection string is unchanged.
		if(!oldString.equals(strToParse))
				StringToParseModified = true; // for posticipated occasional incoherencies (same vbnt values, diffrent strings)
		else
				StringToParseModified = false;
			
			oldString = strToParse;
		
		StringTokenizer myTokens = new StringTokenizer(strToParse, "\n\r\f");
		try
			{
			while(myTokens.hasMoreTokens())
				{
				String unaLine = myTokens.nextToken();
				
				// ======================= set tabs behaviour
				if(unaLine.startsWith(FVCOMMENTLINESTARTSTR))
					; // nothing
				else if(unaLine.startsWith(FVLINESPECLINESTARTSTR))
					{	
					// A later '#sp;' line replaces earlier widths; spec and comment lines add no
					// row.
					colWidths = new Vector();
					StringTokenizer myColSizesTokens = new StringTokenizer(unaLine.substring(FVLINESPECLINESTARTSTR.length()), FVCOLUMNCOLORSPECRGBTOKENSEPSTR);
					while(myColSizesTokens.hasMoreTokens())
						{
						colWidths.addElement(myColSizesTokens.nextToken());
						}
					
					} else
					{

					lineVect = new Vector();
					// Only rows beginIndex-1 through beginIndex+nbrOfDisplayableLines are split
					// into cells. Every other data line still adds an empty row, so row numbers
					// keep matching line numbers. Example: beginIndex 5 with 10 displayable lines
					// fills rows 4 to 15. Rows scrolled into view stay empty until runtimeMouseDown or the next
					// reload parses again.
					if(retVect.size()>=beginIndex -1) // one more line to calculate line cluster changing 
						if(retVect.size() <= (beginIndex+nbrOfDisplayableLines))
							{ // effettua il break nel calcolo istanziando la linetoedit
							StringTokenizer strTokens = new StringTokenizer(unaLine, "\t");
							while(strTokens.hasMoreTokens())
								{							
								lineVect.addElement(strTokens.nextToken());					
  							 	}						
								}
						retVect.addElement(lineVect);
						nbColumn = Math.max(nbColumn,lineVect.size());
					}
				}
			}catch(Exception e)
				{
				System.out.println("!!Exception in FileViewerP while parsing String "+strToParse+"  "+e.getMessage());
				}	
		
		return retVect;		
		}

	

	/**
	 * Arms a one-time write of both destinations on the next paint and lets the preset selection
	 * apply again; always returns 0.
	 */
	public int viewGainedFocus()
		{
		int retVal = 0;		
		firstTimeGainedFocus = true; // to permit reloading on focus
		lastSelectIndexesOnce = ""; // and applying the preset selection again
		return retVal;
		}
	



}
