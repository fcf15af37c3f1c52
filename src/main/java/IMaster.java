/*
 * Runs an applet that loads a set of picture files, polls process values on a background thread,
 * draws the current picture and passes mouse input to it. init reads its settings through
 * getParameter, which lets values from two optional CSV files override the page parameters. It
 * then loads each picture, either from zip archives or file by file, and stores it in vPictures at
 * its picture number. start launches a thread whose run loop, once per period, refreshes the
 * inactivity and blink containers, trend curves, PPO values through DataServ3 and offline alarm
 * lists, then asks for repaints. paint draws the picture selected in defines through an off-screen
 * image and overlays a warning button leading to the message box picture; much state is shared
 * through static fields of defines, which init resets first.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Master class for applet.
 * 
 * This class supervises a PLC client applet. 
 */

public class IMaster extends Applet implements Runnable  {

	/**
	 * Printed to the console by init and published in the container under the name
	 * IMaster.VERSION.
	 */
	public static final String VERSION = "5.05.013";
	 
	/**
	 * The polling thread. run keeps looping only while this still refers to the running thread, so
	 * stop ends the loop by setting it to null. paint draws nothing while it is null. volatile
	 * makes the change made on the browser's thread visible to the polling thread.
	 */
	private volatile Thread myThread;             
	/**
	 * Off-screen buffer of size w by h, created lazily on first need. Every picture is drawn into
	 * it and then copied onto the screen in one drawImage call.
	 */
	Graphics offGra = null;
	Image offImg = null ;
	/**
	 * Applet size, read once in init. The off-screen image and the warning button limits keep
	 * these values if the applet is later resized.
	 */
	int w,h;
	/**
	 * Counts polling cycles: start resets it to zero and run increments it once per outer cycle.
	 */
	public static int loop = 0;
	IPicture messBoxPict;               // Message picture
	/**
	 * Indexed by picture number. Each element is a Vector holding the IPicture (null if loading
	 * failed), its name and, when orderPerView is on, that picture's Properties order list.
	 * Indices below the first file index, or skipped in an archive, hold null.
	 */
	Vector   vPictures;                 // all pictures

	/**
	 * Polling cycle in milliseconds, set from the Period parameter. It is also the blink toggle
	 * interval, the minimum gap between trend curve updates and the unit of the login wait in
	 * paint.
	 */
	public int period = 5000;               // time intervall in milliseconds
	boolean debug = false;
	/**
	 * Picture index range from FirstFileIndex and LastFileIndex. init raises end by one to reserve
	 * the last index for the container init picture when that picture is used.
	 */
	int beg = 0, end = 0;   // first and last index of teq files
	/**
	 * When off, run reads values but makes no repaint call of its own, so the polling loop itself
	 * asks for no redraw.
	 */
	boolean repaintOnRefresh = true;  // do a repaint on every PLC call
	boolean rmi = false;   // use RMI to comunicate
	boolean ordered = false;  // use ordered io mode
	boolean orderPerView = false;  // use ordered by view orders (BETA)
	int splitOrder;          // number of PPO's per order
	/**
	 * Communication object built in initDataServ and shared through defines.data; updatePPO hands
	 * each order to it.
	 */
	DataServ3 data;
	
	/**
	 * Frame found among the applet's parents. init shows the wait cursor on it, and the finally
	 * block of init restores the default cursor.
	 */
	private Frame mainFrame = null;
	// Wait cursor: the hourglass
	private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
	private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	  
	/**
	 * Picture number drawn last. Starting at -1 makes the first paint count as a picture change,
	 * so that picture gets viewGainedFocus.
	 */
	private int oldPictNum = -1;
	/**
	 * Picture drawn last. It is told viewLostFocus when paint moves to another existing picture,
	 * and it is drawn again when the newly selected picture is null.
	 */
	private  IPicture pic;

	static final int TEQ_BUFFER = 65535;
	/**
	 * Archive bytes keyed by archive file name. Because the field is static, it is shared by every
	 * applet instance in the same class loader: an archive is downloaded once, and later loads
	 * unzip the cached bytes.
	 */
	static Hashtable htTeqArchives = new Hashtable();

	/**
	 * Maps a picture file name to its index as a decimal string, for example a name mapped to "3".
	 * Filled in init and loadTeqArchive. In archives of version 2 or higher only listed names are
	 * loaded, and paint uses the map in reverse to name a picture that failed to draw.
	 */
	public Hashtable AppletTeqNameList = new Hashtable();

	 // Version of the output of the spiderTool generated HTML code loaded via SPIDERHTMLVersion HTML Tag
	 // spiderToolGeneratedHTMLVersion=1 -> no TAG
	 // spiderToolGeneratedHTMLVersion=2 -> fileName HTML Tags defined in spiderTool UserDefiningHTML view in CreateIMaster CreateApplet
	 // spiderToolGeneratedHTMLVersion=3 -> Not used so far
	 // spiderToolGeneratedHTMLVersion=4 -> no extension added to teq or itq file names
	public int spideHTMLVersion = 0;

	/**
	 * Container init picture. With version 2 or higher and a non-empty name, it takes the last
	 * picture index and keeps its own extension instead of gaining .teq.
	 */
	public String InitCoTEQName = "INITCO.itq";
	 // InitPPOASCIIName is parsed if != ""
	public String  InitPPOASCIIName = "INITPPO.tcr";
	/**
	 * Name of the message box picture. While it is empty, the warning button setup, the warning
	 * button paint and the out-of-limits jump all stay off.
	 */
	public String  MsgBoxTEQName = "";

	/**
	 * Controller family flags; of these, only isSimatic is read in this class, in paint, to report
	 * the login wait.
	 */
	public boolean isSaiaXX7 = false;	public boolean isSauter = false;	public boolean isTBox = false;	public boolean isSimatic = false;	public boolean isSimaticS200 = false;	public boolean isWebFactory = false;	public boolean isSaia = false;	public boolean isPhoenix = false;	public boolean isMitsubishi = false;	public boolean isWago = false;	public boolean isBeckhoff = false;	public boolean isRSI = false;	public boolean isBeckhoffHuseman = false;	public boolean isSimaticHuseman = false;
	
	public static final String TEQFILEEXT = ".teq";
	public static final String ITQFILEEXT = ".itq";
	public static final String TCRFILEEXT = ".tcr";

	public boolean firstPaint = true;
	/**
	 * Error strings waiting to be shown. A press on the warning button joins them, one per line,
	 * into the message box container and empties the vector. After the out-of-limits case, paint
	 * keeps the level at WARNING while the vector has entries.
	 */
	public Vector IMasterPaintErrorStrings = new Vector();
	public static int IMasterPaintErrorStringsTimeMS = 5000;

	public static int CGICALLERRORLIMIT = 3;
	public int CGICallOrderErrorCount = 0;

	// minimum sleep time in ms between the steps of the polling loop
	public static int RUNSLEEPMINMS = 10;
	/**
	 * Time when the last full-period sleep ended, or 0 before the first one. run subtracts the
	 * work time since then from the next sleep.
	 */
	private long lastRunSleepTime = 0;
	
	// IMaster HMTL Tags loaded via IMASTERHTMLTAGSFILENAME HMTL Tag
	public String IMASTERHTMLTAGSFILEName = "";

	/**
	 * Multiplied by period for the login wait in paint, for example 30 times 5000 ms gives 150000
	 * ms.
	 */
	public static final int S7APPLETUSERLOGREPAINLOOPS = 30;
	public boolean userLoged = false;

	/**
	 * Levels kept in defines.myIMasterErrorLevel. OK shows nothing extra, WARNING shows the
	 * warning button outside the message box picture, and OUTOFLIMITSERROR makes paint switch to
	 * the message box picture.
	 */
	public static final int   IMASTERERRORLEVELOK = 0;
	public static final int   IMASTERERRORLEVELWARNING = 1;
	public static final int   IMASTERERRORLEVELOUTOFLIMITSERROR = 2;

	public static final String IMASTERERMESSAGEBOXCONTAINERNAME = "MessageBoxCO";
	public static final String IMASTERERLASTPAGECONTAINERNAME = "LastPage";

	// RUNTIMEACTIONMODEHTMLTAGNAME HTML-TAG
	// runtimeactionMode default is RuntimeMouseAction.RUNTIMEACTIONBROADCASTED
	public static final String RUNTIMEACTIONMODEHTMLTAGNAME = "RUNTIMEACTIONMODE";
	/**
	 * Read from the RUNTIMEACTIONMODE parameter and only stored by this class.
	 */
	public String runtimeactionMode = RuntimeMouseAction.RUNTIMEACTIONBROADCASTED;

	// activate browsing mode using HTML TAG BrowsingMode
	// - by default (HTML TAG not exists or not valid) applet works as usual
	// 	BrowsingMode-HTMLTAG=MIRROR: current picture is changed automaticaly to the picture named by the value of the MirrorPPOName PPO
	// - if the MirrorPPOName PPO value contains a ".teq" file name this file is loaded as main picture
	//   the PPO is cyclically poled
	public static final String BROWSINGMODEHTMLTAGNAME = "BrowsingMode";
	public static final String BROWSINGMODEMIRROR = "MIRROR"; // if BrowsingMode == "MIRROR" the browsing mode is activate 
	public static final String BROWSINGMODEDEFAULT = "DEFAULT"; // if BrowsingMode == "DEFAULT", this do not activate the browsing mode
	/**
	 * Stays DEFAULT unless the BrowsingMode parameter is given. Only the exact, case-sensitive
	 * value MIRROR turns on mirroring in init and paint.
	 */
	public String BrowsingMode = BROWSINGMODEDEFAULT;

	public static final String BROWSINGMIRRORPPONAMEHTMLTAGNAME = "MirrorPPOName";
	public static final String BROWSINGMIRRORPPONAMEDEFAULT = "mirror";
	/**
	 * BrowsingMirrorPPO is created in init only when MirrorPPOName is given.
	 * BrowsingMirrorPPOOrderName is the identifier placed in the order, and it can differ from the
	 * PPO name through a runtime alias, an offset name or a stripped bit suffix.
	 */
	public String BrowsingMirrorPPOName = BROWSINGMIRRORPPONAMEDEFAULT; // name of the PPO changed by the main browser process
	public String BrowsingMirrorPPOOrderName = "";
	public InfoSourceNDestination BrowsingMirrorPPO = null;

	// XML OPC WEBSERVICE ADRESS HTML TAG
	public static String XMLOPCWebserviceAdressHTMLTAGNAME = "XMLOPCWebserviceAdress";
	/**
	 * Static, so an address set by one instance is seen by every instance in the same class
	 * loader.
	 */
	public static String XMLOPCWebserviceAdress = "";

	// STATIC HTML TAGS FILE NAME HMTL TAG
	// by defaut this static HTMLTAG is = ""
	public static final String STATICCSVFILENAMEHTMLTAGNAME = "StaticHTMLTagsFileName";
	/**
	 * Static parameter file. Its values override the page parameters but yield to the IMaster CSV
	 * file for names both define.
	 */
	public String staticHTMLTagsFileName = "";

	long initEndTime;
	
	/**
	 * Press position; mouseUp reuses it when the press triggered an action.
	 */
	public int mouseDownPosX = -1;
	public int mouseDownPosY = -1;
	
	/**
	 * Value returned by the picture's runtimeMouseDown. Above zero, mouseUp reports the release at
	 * the press position instead of where the button was released.
	 */
	public int mouseDownActionConsumed = 0;
	public Painter mouseDownPainterConsumer = null;
	IPicture mouseDownPicture = null; // the picture that got the press also gets the release
	/**
	 * Set when the warning button took the press, so that mouseUp sends it the matching release.
	 */
	boolean mouseDownOnWarningButtonHandled = false;

	String strKatakana = "\u30a1\u30f0\u30c7";
	/**
	 * When true, paint draws strKatakana at (1, 10) after everything else.
	 */
	boolean debugJapan = false;

	/**
	 * Sets up all state once. Parameters are read in a fixed order because the CSV override files
	 * and the PPO definition file must be loaded before the parameters and names that depend on
	 * them. Any exception ends init with a console message, and the finally block restores the
	 * cursor.
	 */
	public void init() { 
		try	{
			super.init();
			// Get the required parameters. 
			try	{
				CGICallOrderErrorCount = 0;

				// Null layout, so child components keep the positions they are given.
				setLayout(null);

				// Shared static state is reset first. DataServ3, built a few steps later, receives
				// defines.myApp, so that field must already point to this applet.
				defines.myApp = this;
				defines.isInitialized = false;
				defines.propVar = new Properties();
				defines.myIContainer = new IContainer();
				defines.propOrderVar = new Properties();
				defines.orderVarPerView = new Properties();
				// getCurrentFrame caches its result in mainFrame and falls back to a new Frame, so
				// setCursor below has an object to work on.
				mainFrame = getCurrentFrame();
				defines.mainFrame = mainFrame;
				// Start hourglass as cursor for the frame
				mainFrame.setCursor(waitCursor);

				defines.myIMasterErrorLevel = IMASTERERRORLEVELOK;

				// Only "on", in any case, turns debug on. Any other given value turns it off, and
				// an absent parameter keeps it false.
				String debugs = getParameter("debug");
				if( debugs != null )  {
					if ( debugs.equalsIgnoreCase("on") ) debug = true;
					else debug = false;
				}
				defines.debug = debug;
			 	try { 
					// A Boolean built from a null or non-"true" string is false, so an absent
					// debug_japan parameter leaves debugJapan off.
					debugJapan = new Boolean(getParameter("debug_japan")).booleanValue();
				} catch(Exception e) {}

				System.out.println("\nSpiderControl(TM) IMaster Applet name : "+getClass().getName());
				System.out.println("Applet version : "+VERSION);
				System.out.println("Sample Automation AG, CH-0000 Exampletown");
				System.out.println();

				// Created before the mirror setup at the end of init, which calls updatePPO and so
				// needs data.
				initDataServ();

				// Read before either CSV file is loaded, so only the page value counts here; the
				// same holds for debug, repaintOnRefresh, encodeSpecialChar and the first
				// MainTEQName read. Values 0 and 1 build names from the project name plus an
				// index. Version 2 and above read TEQ<i>Name parameters, the container init file
				// and the PPO definition file. Below 4, .teq is appended when absent.
				String SPIDERHTMLVERSION = getParameter("SPIDERHTMLVERSION");
				if ( SPIDERHTMLVERSION != null )  {
					try { 
						spideHTMLVersion =  Integer.parseInt(SPIDERHTMLVERSION);
					} catch(Exception e) { System.out.println("Exception in IMaster.init() will getting spideHTMLVersion HTMLTAG "+e.getMessage());}
				}

				String repaints = getParameter("repaintOnRefresh");
				if ( repaints != null && repaints.equalsIgnoreCase("off") )
					repaintOnRefresh = false;

				String encodeSpecialChars = getParameter("encodeSpecialChar");
				if ( encodeSpecialChars != null && encodeSpecialChars.equalsIgnoreCase("on") )
					DataServ3.encodeSpecialChar = true;

				// Stores the main picture name in the back-jump container. For versions 2 and 3, a
				// name without .teq gains it, compared case-insensitively: Main gives Main.teq
				// while MAIN.TEQ stays. An absent parameter makes toLowerCase throw, the empty
				// catch swallows it, and the container is left unchanged.
				if ( spideHTMLVersion >= 2 ) {
					// MainTEQName
					try { 
						String MainTEQName = getParameter("MainTEQName");
						if ( spideHTMLVersion < 4 ) {
							// extension added to teq or itq file names
							if  ( !(MainTEQName.toLowerCase().endsWith(TEQFILEEXT)) ) {
								MainTEQName = MainTEQName+TEQFILEEXT;
							}
						}
						if ( MainTEQName != null && defines.myIContainer != null )
							defines.myIContainer.setValue(defines.BACKTEQJUMPIMASTERUPDATEDCONTAINERNAME, MainTEQName);
					} catch(Exception e) {}
				}


				// load  HMTL TAGs from IMASTERHTMLTAGSFILENAME HTMLTAG
				String IMASTERHTMLTAGSFILENAME = getParameter("IMASTERHTMLTAGSFILENAME");
				// The file name is stored before parsing because getParameter consults the parsed
				// table only while this name is non-empty.
				if ( IMASTERHTMLTAGSFILENAME != null )  {
					try { 
						IMASTERHTMLTAGSFILEName = IMASTERHTMLTAGSFILENAME;
					} catch(Exception e) { System.out.println("Exception in IMaster.init() will getting IMASTERHTMLTAGSFILENAME HTMLTAG "+e.getMessage());}
				}
				if ( IMASTERHTMLTAGSFILEName.length() > 0 ) {
					parseIMasterHTMLTagsCSVFile(IMASTERHTMLTAGSFILEName, defines.IMasterHTMLTagsFromCSVFile);
				}


				// load  HMTL TAGs from STATICHTMLTAGSFILENAME HTMLTAG
				String StaticHTMLTAGSFILENAME = getParameter(STATICCSVFILENAMEHTMLTAGNAME);
				// Parsed after the IMaster file, but getParameter checks this table first, so the
				// IMaster file still wins for names both files define.
				if ( StaticHTMLTAGSFILENAME != null )  {
					try { 
						staticHTMLTagsFileName = StaticHTMLTAGSFILENAME;
					} catch(Exception e) { System.out.println("Exception in IMaster.init() will getting staticHTMLTagsFileName HTMLTAG "+e.getMessage());}
				}
				if ( staticHTMLTagsFileName.length() > 0 ) {
					parseIMasterHTMLTagsCSVFile(staticHTMLTagsFileName, defines.StaticHTMLTagsFromCSVFile);
				}


				// InitPPOASCIIName
				String initPPOASCIIName = getParameter("InitPPOASCIIName");
				// From here on, every getParameter call sees the CSV overrides. The PPO definition
				// file loaded next fills defines.ExtendedPPOs, which the mirror PPO setup below
				// looks its name up in.
				if ( initPPOASCIIName != null )  {
					try { 
						InitPPOASCIIName = initPPOASCIIName;
					} catch(Exception e) { System.out.println("Exception in IMaster.init() will getting InitPPOASCIIName HTMLTAG "+e.getMessage());}
				}
				// load PPO Ascii File PPO Extended definitiong
				if (  spideHTMLVersion >= 2 && InitPPOASCIIName.length() > 0 )
					parseInitPPOAsciiFile();

				// MirrorPPOName
				String BrowsingModeS = getParameter(BROWSINGMODEHTMLTAGNAME);
				if ( BrowsingModeS != null )  {
					try { 
						BrowsingMode = BrowsingModeS;
					} catch(Exception e) { System.out.println("Exception in IMaster.init() will getting "+BROWSINGMODEHTMLTAGNAME+" HTMLTAG "+e.getMessage());}
				}
				// Builds a source PPO for the mirror name. If the name has an extended definition,
				// BrowsingMirrorPPO becomes a twin of that definition, and the definition's
				// non-empty runtime alias is the name the offset-name test checks.
				String MirrorPPONamesString = getParameter(BROWSINGMIRRORPPONAMEHTMLTAGNAME);
				if ( MirrorPPONamesString != null )  {
					try { 
						BrowsingMirrorPPOName = MirrorPPONamesString;
						BrowsingMirrorPPO = new InfoSourceNDestination();
						BrowsingMirrorPPO.name = BrowsingMirrorPPOName;
						BrowsingMirrorPPO.type = InfoSourceNDestination.PPO;
						BrowsingMirrorPPO.use = "SOURCE";
						String BrowsingMirrorPPONameToPOTest = BrowsingMirrorPPO.name; 
						if ( defines.ExtendedPPOs.containsKey(BrowsingMirrorPPO.name) ) {
							InfoSourceNDestinationExtended myInfoSourceNDestinationExtended = (InfoSourceNDestinationExtended) defines.ExtendedPPOs.get(BrowsingMirrorPPO.name);
							if  ( myInfoSourceNDestinationExtended.runtimeConvertName.length() > 0 ) {
								BrowsingMirrorPPONameToPOTest = myInfoSourceNDestinationExtended.runtimeConvertName;
							}
							// a twin of the extended PPO reads and writes under the name it is ordered under
							InfoSourceNDestinationExtended mirrorPPOExtended = (InfoSourceNDestinationExtended) myInfoSourceNDestinationExtended.twin();
							BrowsingMirrorPPO.twin(mirrorPPOExtended);
							BrowsingMirrorPPO = mirrorPPOExtended;
						}
						if  ( InfoSourceNDestination.nameIsHTMLOFFSETEDName(BrowsingMirrorPPONameToPOTest) ) {
							BrowsingMirrorPPO.HTMLOFFSETEDName = BrowsingMirrorPPO.recalculateHTMLOFFSETEDName(BrowsingMirrorPPONameToPOTest);
						}
						// the Ident is set to InfoSourceNDestination.name or InfoSourceNDestination.HTMLOFFSETEDName 
						// if defined then InfoSourceNDestination.runtimeConvertName (PPOExtended dialog "RunTm. Conv.") defined alias name
						BrowsingMirrorPPOOrderName = BrowsingMirrorPPO.name;
						if ( defines.ExtendedPPOs.containsKey(BrowsingMirrorPPO.name) ) {
							InfoSourceNDestinationExtended myInfoSourceNDestinationExtended = (InfoSourceNDestinationExtended) defines.ExtendedPPOs.get(BrowsingMirrorPPO.name);
							if  ( myInfoSourceNDestinationExtended.runtimeConvertName.length() > 0 ) {
								BrowsingMirrorPPOOrderName = myInfoSourceNDestinationExtended.runtimeConvertName;
							}
						}

						if ( BrowsingMirrorPPO.HTMLOFFSETEDName.length() > 0 ) {
							BrowsingMirrorPPOOrderName = BrowsingMirrorPPO.HTMLOFFSETEDName;
						}
						// remove .bitnum Extention in case of bit access here, the PPO list will be monitored at read PPO !
						if ( BrowsingMirrorPPOOrderName.indexOf(InfoSourceNDestination.BITTRUNCEXTENSION) > 0 ) {
							// With a bit suffix, only the part before it is ordered, and it is
							// added to the order whatever BrowsingMode is. A plain name is added
							// only in MIRROR mode. indexOf must be above 0, so a suffix at the
							// very start is not treated as one.
							String tmpOrderIdent =  BrowsingMirrorPPOOrderName.substring(0, BrowsingMirrorPPOOrderName.indexOf(InfoSourceNDestination.BITTRUNCEXTENSION));
							defines.addPPO(tmpOrderIdent);
							BrowsingMirrorPPOOrderName = tmpOrderIdent;
						}
						else if ( BrowsingMode.equals(BROWSINGMODEMIRROR) ) {
							defines.addPPO(BrowsingMirrorPPOOrderName);
						}
					} catch(Exception e) { System.out.println("Exception in IMaster.init() will getting BrowsingMirorPPOName HTMLTAG "+e.getMessage());}
				} 
			 	

				// InitCoTEQName
				String initCOTEQs = getParameter("InitCoTEQName");
				if ( initCOTEQs != null )  {
					try { 
						InitCoTEQName  = initCOTEQs;
					} catch(Exception e) { System.out.println("Exception in IMaster.init() will getting InitCoTEQName HTMLTAG "+e.getMessage());}
				} 

				// RUNTIMEACTIONMODEHTMLTAGNAME HTML-TAG
				String runtimeactionMode_S = getParameter(RUNTIMEACTIONMODEHTMLTAGNAME);
				if ( runtimeactionMode_S != null )  {
					try { 
						runtimeactionMode = runtimeactionMode_S;
					} catch(Exception e) { System.out.println("Exception in IMaster.init() will getting runtimeactionMode HTMLTAG "+e.getMessage());}
				}

				// XMLOPCWebserviceAdressHTMLTAGNAME a "XMLOPC Webservice Adress" HTMLTAG is defined
				String XMLOPCWebserviceAdressHTMlS = getParameter(XMLOPCWebserviceAdressHTMLTAGNAME);
				if ( XMLOPCWebserviceAdressHTMlS != null )  {
					try { 
						XMLOPCWebserviceAdress = XMLOPCWebserviceAdressHTMlS;
					} catch(Exception e) { System.out.println("Exception in IMaster.init() will getting XMLOPCWebserviceAdress HTMLTAG "+e.getMessage());}
				}
				if	( debug )
					System.out.println("IMaster.init() XMLOPCWebserviceAdress = "+XMLOPCWebserviceAdress); 

				// Picture 0 is selected while loading; the real start picture is set near the end
				// of init.
				defines.IMApplet = this;
				defines.setPictureNr(0);
				defines.exitThread = false;

				// Without AppletName init returns here. No pictures are loaded, vPictures stays
				// null and defines.isInitialized stays false, though the finally block still
				// restores the cursor.
				defines.ObjectName = getParameter("AppletName");
				if (defines.ObjectName == null) { 
					System.err.println("!!! IMaster.init() - HTML Parameter 'AppletName'" + "not found.");
					defines.appendMsgBox(defines.MSGBOXERRORHTMLTAGNOTFOUND+"AppletName ]", IMASTERERRORLEVELWARNING);
					return; 
				}
				String pn = getParameter("ProjectName");
				// An absent ProjectName falls back to the applet name, which then also becomes the
				// prefix of generated picture file names.
				if (pn == null ) { 
					cout("!!! IMaster.init() - HTML Parameter 'ProjectName'not found.");
					defines.appendMsgBox(defines.MSGBOXERRORHTMLTAGNOTFOUND+"ProjectName]", IMASTERERRORLEVELWARNING);
					pn = defines.ObjectName; 
				}
				defines.ProjectName = pn;

				// An absent or non-numeric Period keeps 5000 ms; the logged parse exception is the
				// only signal.
				period = 5000;       // default = 5 sec
				try { 
					period = Integer.parseInt(getParameter("Period"));
				} catch(Exception e) { 
					cout("!!! IMaster.run() - HTML Parameter 'Period' not found, "+e.getMessage());
					cout("!!! Now period = "+period+" ms");
				}

				String draws = getParameter("drawTeqsAtInit");
				defines.drawTeqsAtInit = false;
				if (draws != null ) { 
					defines.drawTeqsAtInit = draws.equalsIgnoreCase("true");
				}

				String orderPerViews = getParameter("OrderPerView");
				// OrderPerView switches on only with "on" in any case; any other value leaves the
				// field at its default false.
				if (orderPerViews != null) {
					if (orderPerViews.equalsIgnoreCase("on")) orderPerView = true;
				} else orderPerView = false;

				// Limit stored in defines: 1000 unless a valid cgiOrderListMaxSize is given.
				defines.cgiOrderListMaxSize = 1000;
				try {
					defines.cgiOrderListMaxSize = Integer.parseInt(getParameter("cgiOrderListMaxSize"));
				} catch(Exception e) {}
					
				Dimension d = this.size();
				w = d.width; 
				h = d.height;

				int i;

				// get first and last file index and make vector
				String ffiS = getParameter("FirstFileIndex");
				String lfiS = getParameter("LastFileIndex");
				// Absent or invalid indices leave beg and end at 0, which sends the file-by-file
				// path to its single-picture branch.
				if (ffiS == null || lfiS == null) {
					cout("!!! IMaster.init() - HTML Parameter 'FirstFileIndex'" +
					" or 'LastFileIndex' not found.");
				}
				beg = 0; 
				end = 0;
				try {
					if (ffiS != null ) beg = Integer.parseInt(ffiS);
					if (lfiS != null) end = Integer.parseInt(lfiS);
				} catch(Exception e) { 
					System.err.println("!!! IMaster.init() - HTML Parameter" +
					" 'FirstFileIndex' or 'LastFileIndex' not found or not correct, " + e.getMessage());
				}

				// get index for message and warning picture
				String mbS = getParameter("MessageBox");
				if (mbS == null ) {
					cout("!!! IMaster.init() - HTML Parameter 'MessageBox'not found.");
				}
				// get MessageTEQ //
				if ( mbS != null && !(mbS.trim().equals("")) ) {
					// Only a non-blank MessageBox value, trimmed, enables the message box picture
					// and the warning button.
					MsgBoxTEQName = mbS.trim();
				}

				// TEQArchives HTML Tag
				String teqArchivs = getParameter("TeqArchive");

				// Reserves one more index for the container init picture. For example,
				// FirstFileIndex 1 and LastFileIndex 4 give end 5, and index 5 holds
				// InitCoTEQName.
				if ( spideHTMLVersion >= 2  && InitCoTEQName.length() > 0)
					end++;
				// Archive route: each archive named in TeqArchive, split at commas, semicolons or
				// colons, is unpacked into vPictures. vPictures is created first because
				// loadTeqArchive grows it by index.
				if (teqArchivs != null) {
					vPictures = new Vector();
					// separated with ';' or ':' or ','
					StringTokenizer st = 
					new StringTokenizer(teqArchivs, ",;:");
					while (st.hasMoreTokens()) {
						loadTeqArchive(pn, st.nextToken().trim());
					}
				} else {
					vPictures = new Vector();
					// File-by-file route when beg is below end. Slots below beg get null so that
					// each picture sits at its own number; for example, beg 2 fills indices 0 and
					// 1 with null.
					if (beg < end)
						for (i = 0; i <= end; i++) {
							if (i < beg) vPictures.addElement(null);
							else {
								// Default name for versions below 2: project name, index and .teq,
								// so Proj and 3 give Proj3.teq.
								String teqName = pn+i+".teq";
								String teqNameTag = "";
								if ( spideHTMLVersion >= 2 ) {
									try {
										// The last index holds the container init picture when
										// InitCoTEQName is set; otherwise its name comes from
										// TEQ<end>Name like the others.
										if ( i == end ) {
											if ( InitCoTEQName.length() > 0 )
												teqName = InitCoTEQName; 
											else {
												teqNameTag = "TEQ"+Integer.toString(i)+"Name";
												teqName = getParameter(teqNameTag);
											}
										}
										else {
											teqNameTag = "TEQ"+Integer.toString(i)+"Name";
											// An absent TEQ<i>Name makes teqName null. endsWith
											// then throws and the catch logs it, and the null name
											// skips both the list entry and the extension step
											// below.
											teqName = getParameter(teqNameTag);
											if ( spideHTMLVersion < 4 ) {
												// extension added to teq or itq file names
												if  ( !(teqName.endsWith(TEQFILEEXT)) ) {
													teqName = teqName+	TEQFILEEXT;
												}
											}
										}
										if ( teqName != null )  {
											AppletTeqNameList.put(teqName,Integer.toString(i));
										}
									} catch(Exception e) { 
										System.err.println("!!! IMaster.init() - HTML Parameter " + teqNameTag +
										" not found or not correct, " + e.getMessage());
									}
								}
								// Every name except the container init file gets .teq if it lacks
								// it, which also covers versions 4 and up.
								if  ( teqName != null && !(teqName.endsWith(TEQFILEEXT)) && !(teqName.equals(InitCoTEQName)) ) {
									teqName = teqName+	TEQFILEEXT;
								}

								if ( defines.debug ) 
									System.out.println("> Loading teq file:" + teqName);
								showStatus("IMaster: Loading teq file "+teqName);
								IPicture picture = null;
								// The off-screen image is needed here only when pictures are drawn
								// during init. The container init picture at the last index is
								// drawn once in any case.
								if ( (defines.drawTeqsAtInit) || ( (spideHTMLVersion >= 2) && ( InitCoTEQName.length() > 0) && (i == end) ) ) {
									if (offImg == null) {
										offImg = createImage(w, h);
										offGra = offImg.getGraphics();
									}
								}
								try {
									// defines is told which index is being loaded before the
									// picture is built.
									defines.loadPictureNr(i);
									picture = new IPicture(this, teqName);
								} catch(Exception e) {
									System.out.println("Exception in IMaster.init() while Loading teq file:"+teqName+e.toString());
									defines.appendMsgBox(defines.MSGBOXERRORFILELOADFAILED, IMASTERERRORLEVELWARNING);
									defines.appendMsgBox("  "+teqName, IMASTERERRORLEVELWARNING);
								}
								if ( picture != null ) {
									if ( (defines.drawTeqsAtInit) || ( (spideHTMLVersion >= 2) && ( InitCoTEQName.length() > 0) && (i == end) ) ) {
										offGra.setColor(picture.getMyDiagram().getBackground());
										offGra.fillRect(0, 0, w, h);
										// The container init picture is drawn once with
										// isInitialized forced to true. The earlier value is put
										// back afterwards, so the rest of init runs with its own
										// flag. Gaining and losing focus bracket the draw.
										boolean wasInitialized = defines.isInitialized;
										if ( (spideHTMLVersion >= 2) && ( InitCoTEQName.length() > 0) && (i == end) )
											defines.isInitialized = true;
										picture.viewGainedFocus();
										picture.draw(offGra);
										picture.viewLostFocus();
										if ( (spideHTMLVersion >= 2) && ( InitCoTEQName.length() > 0) && (i == end) )
											defines.isInitialized = wasInitialized;
									}
								}
								// Element 0 is the picture, possibly null after a failed load;
								// element 1 is its name; element 2 is the current order list when
								// orderPerView is on. updatePPO and getCurrentPicture read these
								// positions.
								Vector vPicture = new Vector();
								vPicture.addElement(picture);
								vPicture.addElement(teqName);
								if ( orderPerView == true ) {
									vPicture.addElement(defines.getCurrentOrderList());
								}
								vPictures.addElement(vPicture);
							}
						}
						else {
							// Single-picture branch when beg is not below end. Index 0 holds the
							// main picture, and with version 2 or higher and a container init
							// name, index 1 holds that picture.
							String teqName = pn+".teq";
							String teqNameTag = "";
							if ( spideHTMLVersion >= 2 ) {
								try {
									teqNameTag = "TEQ"+Integer.toString(0)+"Name";
									// With version 2 or higher the name comes from TEQ0Name. An
									// absent value leaves teqName null through the same exception
									// path as in the loop.
									teqName = getParameter(teqNameTag);
									if ( spideHTMLVersion < 4 ) {
										// extension added to teq or itq file names
										if  ( !(teqName.endsWith(TEQFILEEXT)) ) {
											teqName = teqName+	TEQFILEEXT;
										}
									}
									if ( teqName != null )  {
										AppletTeqNameList.put(teqName,Integer.toString(0));
									}
								} catch(Exception e) { 
									System.err.println("!!! IMaster.init() - HTML Parameter " + teqNameTag +
									" not found or not correct, " + e.getMessage());
								}
							}

							if  ( teqName != null && !(teqName.endsWith(TEQFILEEXT)) ) {
								teqName = teqName+	TEQFILEEXT;
							}

							if ( defines.debug ) 
								System.out.println("> Loading teq file: " + teqName);
							if ((defines.drawTeqsAtInit) && (offImg == null)) {
								offImg = createImage(w, h);
								offGra = offImg.getGraphics();
							}
							IPicture picture = null;
							try {
								picture = new IPicture(this, teqName);
							} catch(Exception e) {
								System.out.println("Exception in IMaster.init() while Loading teq file:"+teqName+e.toString());
								defines.appendMsgBox(defines.MSGBOXERRORFILELOADFAILED, IMASTERERRORLEVELWARNING);
								defines.appendMsgBox("  "+teqName, IMASTERERRORLEVELWARNING);
							}
							if ( picture != null ) {
								if (defines.drawTeqsAtInit) {
									offGra.setColor(picture.getMyDiagram().getBackground());
									offGra.fillRect(0, 0, w, h);
									picture.viewGainedFocus();
									picture.draw(offGra);
									picture.viewLostFocus();
								}
							}
							Vector vPicture = new Vector();
							vPicture.addElement(picture);
							vPicture.addElement(teqName);
							if ( orderPerView == true ) {
								// Here the order list comes from getOrderList, whereas the loop
								// above uses getCurrentOrderList.
								vPicture.addElement(defines.getOrderList());
							}

							vPictures.addElement(vPicture);

							if ( spideHTMLVersion >= 2 ) {
								if ( InitCoTEQName.length() > 0 ) {

									teqName = InitCoTEQName;

									if ( teqName != null )  {
										// Registered as index 1, right after the main picture at
										// index 0.
										AppletTeqNameList.put(teqName,Integer.toString(1));
									}

									if ( defines.debug ) 
										System.out.println("> Loading container teq file: " + teqName);
									if (offImg == null) {
										offImg = createImage(w, h);
										offGra = offImg.getGraphics();
									}
									picture = null;
									try {
										picture = new IPicture(this, teqName);
									} catch(Exception e) {
										System.out.println("Exception in IMaster.init() while Loading init container teq file:"+teqName+e.toString());
										defines.appendMsgBox(defines.MSGBOXERRORFILELOADFAILED, IMASTERERRORLEVELWARNING);
										defines.appendMsgBox("  "+teqName, IMASTERERRORLEVELWARNING);
									}
									if ( picture != null ) {
										offGra.setColor(picture.getMyDiagram().getBackground());
										offGra.fillRect(0, 0, w, h);
										boolean wasInitialized = defines.isInitialized;
										// Drawn once with isInitialized forced to true; the
										// previous value is restored afterwards.
										defines.isInitialized = true;
										picture.viewGainedFocus();
										picture.draw(offGra);
										picture.viewLostFocus();
										defines.isInitialized = wasInitialized;
									}

									vPicture = new Vector();
									vPicture.addElement(picture);
									vPicture.addElement(teqName);
									if ( orderPerView == true ) {
										vPicture.addElement(defines.getOrderList());
									}
									vPictures.addElement(vPicture);
								}
							}
						}
				}

				// get current picture number
				int currP = beg;
				// Start picture: Main, or beg when Main is absent or not a number. A known
				// MainTEQName overrides it, and with mirroring, the mirror PPO's picture overrides
				// both.
				try { 
					currP = Integer.parseInt(getParameter("Main"));
				} catch(Exception e) { 
					System.err.println("!!! IMaster.init() - HTML Parameter 'Main' "
					+ " not found or not correct, " + e.getMessage());
				}

				if ( spideHTMLVersion >= 2 ) {
					try { 
						String MainTEQName = getParameter("MainTEQName");
						if ( spideHTMLVersion < 4 ) {
							// extension added to teq or itq file names
							if  ( !(MainTEQName.endsWith(TEQFILEEXT)) ) {
								// This extension test is case-sensitive, so for example Main.TEQ
								// becomes Main.TEQ.teq.
								MainTEQName = MainTEQName+	TEQFILEEXT;
							}
						}
						// A name without a known index leaves currP unchanged.
						if ( MainTEQName != null  && defines.getTeqIndexForName(MainTEQName) >=0  )
							currP = defines.getTeqIndexForName(MainTEQName);
					} catch(Exception e) {
						System.err.println("!!! IMaster.init() - HTML Parameter 'Main' "
						+ " not found or not correct, " + e.getMessage());
						defines.appendMsgBox(defines.MSGBOXERRORHTMLTAGNOTFOUND+"Main ] or not correct, "+e.getMessage(), IMASTERERRORLEVELWARNING);
					}
				}

				// Runs after w and h are known, because the button size is capped at half the
				// applet.
				initMyIMasterWarningButton();

				// The message box container starts empty; it is filled on a warning button press
				// or an out-of-limits switch.
				defines.myIContainer.addElement(IMASTERERMESSAGEBOXCONTAINERNAME, "");

				// Set before the mirror read below and before the start picture is selected.
				defines.isInitialized = true;

				// set intitial teq displayed after initialization.
				// if applet works in browsing mode.
				try {
					// One synchronous read of the mirror PPO, so the first picture already matches
					// it. Its value counts only when it ends in .teq and names a known picture.
					if ( (BrowsingMode.equals(BROWSINGMODEMIRROR)) && (BrowsingMirrorPPOName.length() > 0) && (BrowsingMirrorPPO != null) ) {
						updatePPO();
						String mirrorTEQFileName = BrowsingMirrorPPO.getSourceValue();
						if ( (mirrorTEQFileName.trim().length() > 0) && (mirrorTEQFileName.endsWith(TEQFILEEXT)) && (defines.getTeqIndexForName(mirrorTEQFileName) >= 0)) {
							currP = defines.getTeqIndexForName(mirrorTEQFileName);
						}
					}
				} catch(Exception e) {
					System.err.println("!!! IMaster.init() - HTML Parameter 'Main' "
					+ " not found or not correct in browsing mode mirror, " + e.getMessage());
					defines.appendMsgBox(defines.MSGBOXERRORHTMLTAGNOTFOUND+"Main ] or not correct, "+e.getMessage(), IMASTERERRORLEVELWARNING);
				}

				defines.loadPictureNr(-1); // no picture shown yet, so @LAST_PAGE keeps MainTEQName
				defines.setPictureNr(currP);

				// don't draw teq at init during run
				defines.drawTeqsAtInit = false;	
			 
				defines.myIContainer.addElement("IsWebBrowser", "1");
				defines.myIContainer.addElement("IMaster.VERSION", VERSION);

				if ( defines.myIContainer != null )  {
					// The inactivity counters start at zero seconds, measured from now. The
					// polling loop updates them, and each mouse press or release resets them.
					defines.myIContainer.addElement(defines.INACTIVITYCOUNTER_CONTAINERNAME,"0");
					defines.myIContainer.addElement(defines.INACTIVITY_COUNTER_CO,"0");
				}
				defines.lastUserMouseActionMSTime = defines.getSpiderTime();

				if ( defines.myIContainer != null )  {
					// The blink container starts at 0, and the polling loop toggles it once per
					// period.
					defines.myIContainer.addElement(defines.BLINK_CONTAINERNAME,"0");
				}
				defines.lastBlinkToggleMSTime = defines.getSpiderTime();
			  
				cout("*** init() ended ***");

			} catch(Exception e) {
				System.err.println("!!! IMaster.init() failed !"+e.toString());
			}
		} finally {

			if (mainFrame != null) {
				// Reset cursor for the frame to the default cursor
				mainFrame.setCursor(defaultCursor);
			}

		}
	}

	// Parse init PPO Ascii file
	public void parseInitPPOAsciiFile() {
		// Reads the PPO definition file named by InitPPOASCIIName, relative to the document base,
		// into defines.ExtendedPPOs, one entry per line keyed by PPO name. Failures are logged to
		// the console, and entries put before a failure stay.
		BufferedInputStream bi = null; 
		try 
		{
			// Cleared first, so a read failure leaves no entries from an earlier parse.
			defines.ExtendedPPOs.clear();
			URL url = new URL(getDocumentBase(), InitPPOASCIIName);
			StringBuffer sb = new StringBuffer();
			int ch;

			String nextLine = "";
			if (defines.debug) System.out.println("parseInitPPOAsciiFile File: " + url);
 
			// read InitPPO file
			bi = new BufferedInputStream(url.openStream());
			// Each byte becomes one char with the same value, so the text is read as ISO-8859-1
			// whatever the platform charset.
			while ( (ch=bi.read()) >= 0) {
				sb.append((char)ch);
			}
			bi.close();

			String fileText = new String(sb);
 
			if (debug) System.out.println("> IMaster.parseInitPPOAsciiFile() done:\n"+fileText ); 

			// Splitting on CR, LF and form feed drops empty lines, so a file with CRLF line ends
			// gives one token per line.
			StringTokenizer linetknzer = new StringTokenizer(fileText, "\n\r\f");
			try {
				while ( linetknzer.hasMoreTokens() ) {
					nextLine = linetknzer.nextToken();
					if ( nextLine.startsWith(InfoSourceNDestinationExtended.INIT_PPO_ASCII_FILE_COMMENTLINESTARTSTR) )
						continue;
					// remove Line structure chars <PPO...> from line
					String nextLineTrunc = nextLine.substring(InfoSourceNDestinationExtended.INIT_PPO_ASCII_FILE_LINESTARTSTR.length(), nextLine.length()-InfoSourceNDestinationExtended.INIT_PPO_ASCII_FILE_LINEENDSTR.length()); 
					// The start and end markers are stripped by length only, without checking
					// them. A line shorter than both markers throws in that step, outside the
					// per-line try, so the outer catch ends parsing and the remaining lines are
					// not read. Fields follow in order: name, runtime alias, minimum, maximum,
					// format, unit and write address. Each absent field is reported and left at
					// the entry's default.
					StringTokenizer fieldTokens = new StringTokenizer(nextLineTrunc, InfoSourceNDestinationExtended.INIT_PPO_ASCII_FILE_TOKENSEPSTR);
					try {
						// Each line builds a fresh entry, which is stored even when later fields
						// were absent; a repeated name replaces the earlier entry.
						InfoSourceNDestinationExtended  myInfoSourceNDestinationExtended = new InfoSourceNDestinationExtended();
						myInfoSourceNDestinationExtended.type = InfoSourceNDestination.PPO;
						if ( fieldTokens.hasMoreTokens() ) {
							myInfoSourceNDestinationExtended.name = fieldTokens.nextToken().trim();
						} else {
							System.out.println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO name but no token available for that"+nextLineTrunc);
						}
						if ( fieldTokens.hasMoreTokens() ) {
							myInfoSourceNDestinationExtended.setRuntimeConvertName(fieldTokens.nextToken().trim());
						} else {
							System.out.println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO runtime cross name but no token available for that"+nextLineTrunc);
						}
						if ( fieldTokens.hasMoreTokens() ) {
							myInfoSourceNDestinationExtended.setMinValueStr(fieldTokens.nextToken());
						} else {
							System.out.println("!!ERROR in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO min val but no token available for that"+nextLineTrunc);
						}
						if ( fieldTokens.hasMoreTokens() ) {
							myInfoSourceNDestinationExtended.setMaxValueStr(fieldTokens.nextToken().trim());
						} else {
							System.out.println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO max val but no token available for that"+nextLineTrunc);
						}
						if ( fieldTokens.hasMoreTokens() ) {
							myInfoSourceNDestinationExtended.setFormatValueStr(fieldTokens.nextToken().trim());
						} else {
							System.out.println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO format val but no token available for that"+nextLineTrunc);
						}
						if ( fieldTokens.hasMoreTokens() ) {
							myInfoSourceNDestinationExtended.setUnitValueStr(fieldTokens.nextToken().trim());
						} else {
							System.out.println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO unit val but no token available for that"+nextLineTrunc);
						}
						String tokenPPOWriteTBoxAddressStr = "";
						if ( fieldTokens.hasMoreTokens() ) {
							tokenPPOWriteTBoxAddressStr = fieldTokens.nextToken();
							// A blank write address is ignored.
							if ( (tokenPPOWriteTBoxAddressStr != null) && (tokenPPOWriteTBoxAddressStr.trim().length() > 0) ) {
								myInfoSourceNDestinationExtended.setPpoWriteTBoxAddressStr(tokenPPOWriteTBoxAddressStr.trim());
							}
						} else {
							System.out.println("!!in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line should read the defined PPO ppoWriteTBoxAddressStr but no token available for that"+nextLineTrunc);
						}

						// add PPO Name anyway, if no faulty format
						defines.ExtendedPPOs.put(myInfoSourceNDestinationExtended.name, myInfoSourceNDestinationExtended);
					} catch ( Exception e ) {
						System.out.println("!!Exception in IMaster.parseInitPPOAsciiFile() while parsing a ppo extended def line "+nextLineTrunc+"  "+e.getMessage());
					}
				}
			} catch(Exception e) {
				System.out.println("!!Exception in IMaster.parseInitPPOAsciiFile() while parsing "+fileText+"  "+e.getMessage());
			}
			
		} catch(Exception e) {
			System.err.println("!!! IMaster.parseInitPPOAsciiFile() failed !"+e.toString());
		} finally {
			if ( bi != null ) {
				try {
					bi.close();
				} catch( IOException e ) {
					System.out.println(" ! Exception in IMaster.parseInitPPOAsciiFile() while releasing ressources  "+e.getMessage());
				}
			}
		}
	}
	
	
	  /**
	   * Returns the HTML parameter, overridden by the values loaded from
	   * the static and the IMaster HTML tags CSV files.
	   */
	  public String getParameter(String name) {
	  
	  	// Starts from the page value. The static file replaces it, then the IMaster file does,
	  	// each only while its file name is set and it holds the name. For example, Period 5000 on
	  	// the page, 2000 in the static file and 1000 in the IMaster file gives 1000. Names in
	  	// neither file keep the page value, including null.
	  	String retStr = super.getParameter(name);
		  
	  	try {
			if ( (staticHTMLTagsFileName.length() > 0) && (defines.StaticHTMLTagsFromCSVFile.containsKey(name)) ) {
				retStr = (String) defines.StaticHTMLTagsFromCSVFile.get(name);
			}
			if ( (IMASTERHTMLTAGSFILEName.length() > 0) && (defines.IMasterHTMLTagsFromCSVFile.containsKey(name)) ) {
				retStr = (String) defines.IMasterHTMLTagsFromCSVFile.get(name);
			}
		} catch (Exception e) {
			System.out.println(" ! Exception in IMaster.getParameter() "+e.getMessage());
		}

		return retStr;
	  }
	  

	// Parse CSV File HTML TAGs
	//  - HTML Tags can be separated by a "TAB", ";" or "," they have to be extracted
	//	and loaded into a Hashtable
	//  - getParameter() replaces the value of an HTML Tag by the value stored in the Hashtable
	public void parseIMasterHTMLTagsCSVFile(String HTMLTagsCSVFilename, Hashtable theHashtable) {
		// Loads name and value pairs from a CSV file, relative to the document base, into the
		// given table and replaces the table's contents.
		BufferedReader bi = null; 
		try 
		{
			if ( HTMLTagsCSVFilename.length() > 0 ) {
			
				URL url = null;
				InputStreamReader inStream = null;
				String nextLine = "";				
				StringBuffer sb = new StringBuffer();
				int ch;

				url = new URL(getDocumentBase(), HTMLTagsCSVFilename);
				if (defines.debug) System.out.println("parse IMasterHTMLTagsCSVFile File: " + url);

				// The first read as ISO-8859-1 maps each byte to one char, so the byte order mark
				// can be tested on the chars.
				inStream = new InputStreamReader(url.openStream(), "ISO-8859-1");
				bi = new BufferedReader(inStream);
				
				// read HTMLTagsCSVFilename file
				while ( (ch=bi.read()) >= 0) {
					sb.append((char)ch);
				}

				// handle UTF-16 format 0xff 0xfe on the beginning of the file
				if ( (sb.charAt(0) == (char)255) && (sb.charAt(1) == (char)254) ) {
					// read again file, in UTF-16 format
					bi.close();
					// The chars FF FE at the start mark UTF-16 little endian, so the file is
					// opened again and decoded as UTF-16, which reads that mark. An empty file
					// throws on charAt in the test above, and the table keeps its old contents.
					inStream = new InputStreamReader(url.openStream(), "UTF16");
					bi = new BufferedReader(inStream);
				} else {
					// Re-encodes the text as ISO-8859-1 so it can be read line by line
					// with readLine().
					bi.close();
					// Turning the chars back into ISO-8859-1 bytes restores the original file
					// bytes, so no second download is needed.
					byte b[] =  sb.toString().getBytes("ISO-8859-1");
					inStream = new InputStreamReader(new ByteArrayInputStream(b), "ISO-8859-1");
					bi = new BufferedReader(inStream);
				}

				if ( defines.debug)
					System.out.println("Encoding: " + inStream.getEncoding() );

				// Cleared only once the file has been read.
				theHashtable.clear();
							
				while ( (nextLine = bi.readLine()) != null ) {
					int idxSep;
					String name = "";
					String val = "";
					String WholeLine = nextLine;
				
					// Separator choice: the first semicolon anywhere in the line wins, then the
					// first tab, then the first comma. For example, A,B;C gives name A,B and value
					// C, while Period,5000 gives Period and 5000. Names and values are not
					// trimmed, and values keep any further separators.
					if ( ((idxSep = WholeLine.indexOf(';')) >= 0) || ((idxSep = WholeLine.indexOf('\t')) >= 0) || ((idxSep = WholeLine.indexOf(',')) >= 0) ) {
						
						name = WholeLine.substring(0,idxSep);
						val = WholeLine.substring(idxSep+1);
						// Lines with an empty name or value are dropped; a repeated name keeps the
						// last value.
						if  (  (name.length() > 0) && (val.length() > 0)  ) {
							theHashtable.put(name,val);
							if (defines.debug) System.out.println(name+": "+val);
						}
					}
				}
				
				if (defines.debug) System.out.println("Finished parsing CSV file.");
			}
 
		} catch(Exception e) {
			System.err.println("!!! IMaster.parseIMasterHTMLTagsCSVFile() failed !"+e.toString());
		} finally {
			if ( bi != null ) {
				try {
					bi.close();
				} catch( IOException e ) {}
			}
		}
	}

	/**
	 * Builds the communication object with the applet stored in defines.myApp and copies the debug
	 * flag; a failure is only logged.
	 */
	void initDataServ() {
		  try {
			data = new DataServ3(defines.myApp);
			data.debug = debug;
			defines.data = data;
		  }catch (Exception e ) { 
			System.err.println("! DataServ has not be created, " + e.toString());  
		  }
	}

	/**
	 * Only with per-view orders, sends the current picture's order at once, outside the polling
	 * cycle; otherwise it does nothing.
	 */
	public void updateView() {
		if ( orderPerView == true) {
			updatePPO();
			return;
		}
	}

	/**
	 * Skips the default background clear before paint; paint covers the whole area with the
	 * off-screen image.
	 */
	public void update(Graphics g) { paint(g); }

	/**
	 * Sets the look and behaviour of the shared warning button, only when a message box picture is
	 * named and defines holds a button. It becomes a red box with a black outline at the top left,
	 * showing WARNING centred with a 3D frame. Its press action has the message box name as source
	 * and TEQINDEX as destination type.
	 */
	public void initMyIMasterWarningButton() {		
		try {
			if ( (MsgBoxTEQName != null) && (MsgBoxTEQName.length() > 0) && (defines.myIMasterWarningButton != null)  ) {
				// to make warning button shape
				PainterInfo myPainterInfo = new PainterInfo();
				myPainterInfo.setMyPainter(defines.myIMasterWarningButton);
				defines.myIMasterWarningButton.setMyPainterInfo(myPainterInfo);
				defines.myIMasterWarningButton.getMyPainterInfo().getMyDrawingParameters().setFont( new Font("Arial", Font.BOLD, 12) );
				defines.myIMasterWarningButton.getMyPainterInfo().getMyDrawingParameters().setHasInterior(true);
				defines.myIMasterWarningButton.getMyPainterInfo().getMyDrawingParameters().setHasOutline(true);
				// Capped at half the applet; for example, a 300 pixel high applet limits the
				// height to 150 even if the default is larger.
				defines.myIMasterWarningButton.getMyPainterInfo().getMyDrawingParameters().setHeight(Math.min(defines.IMASTERWARNINGBUTTONHEIGHT,h/2));
				defines.myIMasterWarningButton.getMyPainterInfo().getMyDrawingParameters().setWidth(Math.min(defines.IMASTERWARNINGBUTTONWIDTH,w/2));
				defines.myIMasterWarningButton.getMyPainterInfo().getMyDrawingParameters().setInteriorColor(Color.red);
				defines.myIMasterWarningButton.getMyPainterInfo().getMyDrawingParameters().setOutlineColor(Color.black);
				defines.myIMasterWarningButton.getMyPainterInfo().getMyDrawingParameters().setX(0);
				defines.myIMasterWarningButton.getMyPainterInfo().getMyDrawingParameters().setY(0);
				// to make warning button behavior
				defines.myIMasterWarningButton.myRepaints.myRuntimeRepaintList.removeAllElements();
				defines.myIMasterWarningButton.myActions.myRuntimeMouseActionList.removeAllElements();
				RuntimeRepaint myRuntimeRepaint = new RuntimeRepaint( RuntimeRepaint.PAINTSOURCE);
				myRuntimeRepaint.infoSource.type = InfoSourceNDestination.STRING;
				myRuntimeRepaint.infoSource.name = "WARNING";
				defines.myIMasterWarningButton.myRepaints.myRuntimeRepaintList.addElement(myRuntimeRepaint);
				myRuntimeRepaint = new RuntimeRepaint( RuntimeRepaint.TEXTHEIGHTCENTERED);
				myRuntimeRepaint.infoSource.type = InfoSourceNDestination.UNDEFINED;
				myRuntimeRepaint.infoSource.name = "";
				defines.myIMasterWarningButton.myRepaints.myRuntimeRepaintList.addElement(myRuntimeRepaint);
				myRuntimeRepaint = new RuntimeRepaint( RuntimeRepaint.TEXTWIDTHCENTERED);
				myRuntimeRepaint.infoSource.type = InfoSourceNDestination.UNDEFINED;
				myRuntimeRepaint.infoSource.name = "";
				defines.myIMasterWarningButton.myRepaints.myRuntimeRepaintList.addElement(myRuntimeRepaint);
				myRuntimeRepaint = new RuntimeRepaint( RuntimeRepaint.USE3DFRAME);
				myRuntimeRepaint.infoSource.type = InfoSourceNDestination.UNDEFINED;
				myRuntimeRepaint.infoSource.name = "";
				defines.myIMasterWarningButton.myRepaints.myRuntimeRepaintList.addElement(myRuntimeRepaint);
				RuntimeMouseAction myRuntimeMouseAction = new RuntimeMouseAction( RuntimeMouseAction.SOURCTODEST, RuntimeMouseAction.DOWN);
				myRuntimeMouseAction.infoSource.type = InfoSourceNDestination.STRING;
				myRuntimeMouseAction.infoSource.name = MsgBoxTEQName;
				myRuntimeMouseAction.infoDestination.type = InfoSourceNDestination.TEQINDEX;
				myRuntimeMouseAction.infoDestination.name = "";
				defines.myIMasterWarningButton.myActions.myRuntimeMouseActionList.addElement(myRuntimeMouseAction);
			}
		} catch(Exception e) {
			System.out.println("! Exception in IMaster.initMyIMasterWarningButton() "+e.toString());
		}  
	}

        
	/**
	 * Paint the picture onto the applet. 
	 * Do not use this method for any drawing operation
	 * except to repaint the current picture.
	 */

	public void paint(Graphics g) {
		// Nothing is drawn once the thread has been asked to exit, or before start has created the
		// thread.
		if ( defines.exitThread )
			return;
		if (myThread == null) return;

		String root = "";
		String rootMessageBox = MsgBoxTEQName;
		boolean sameRoot = true;

		// For this controller family, once 30 periods have passed since initEndTime without a
		// login, each paint appends a waiting note to the message box.
		if (isSimatic == true) {
			try {
				if ( ((System.currentTimeMillis() - initEndTime ) > (S7APPLETUSERLOGREPAINLOOPS*period)) && (userLoged == false) ) {
					defines.appendMsgBox("paint waiting for time since init > "+(S7APPLETUSERLOGREPAINLOOPS*period)+" ms to permit user login", IMASTERERRORLEVELWARNING);
				}
			} catch (Exception e) {
				System.err.println("! paint  error dialog exception "+e.toString());
			}
		}

		// Out-of-limits case, when a message box picture is named and is not the current one: the
		// pending message goes into the message box container, the current root name into
		// LastPage, and the message box picture is selected. Root names are compared without .teq
		// and case-insensitively, so Plant.teq matches plant. This call draws nothing; the switch
		// shows on the next paint.
		if ( defines.myIMasterErrorLevel == IMASTERERRORLEVELOUTOFLIMITSERROR ) {

			if ( (MsgBoxTEQName != null) && (MsgBoxTEQName.length() > 0)  ) { // now error display logic active
				// get current picture nr
				IPicture currentPicture = getCurrentPicture();
				if ( (currentPicture != null) && (currentPicture.getMyTeqFile() != null) && (currentPicture.getMyTeqFile().getName() != null) && (currentPicture.getMyTeqFile().getName().length() > 0)  ) {
					root = currentPicture.getMyTeqFile().getName();
					if ( root.endsWith(TEQFILEEXT) ) // remove ".teq" extention
						root = root.substring(0, root.length()- ".teq".length());
				} 
				sameRoot = true;
				if ( (rootMessageBox != null) && (root != null) ) {
					if ( rootMessageBox.endsWith(TEQFILEEXT) ) // remove ".teq" extention
						rootMessageBox = rootMessageBox.substring(0, rootMessageBox.length()- ".teq".length());
					sameRoot = root.toLowerCase().equals(rootMessageBox.toLowerCase());
				}
				if ( (!sameRoot) && (currentPicture != null) && (MsgBoxTEQName != null) && (MsgBoxTEQName.length() > 0) && (defines.myIMasterWarningButton != null) ) {
					if ( defines.myIContainer != null )  {
						if (  !(defines.myIContainer.containsName(IMASTERERMESSAGEBOXCONTAINERNAME))  )  {
							defines.myIContainer.addElement(IMASTERERMESSAGEBOXCONTAINERNAME, "WARNING TABLE !");	// Warning Button Title
						}	
						defines.myIContainer.setValue(IMASTERERMESSAGEBOXCONTAINERNAME, defines.outOfLimitsErrorMsg);
						defines.outOfLimitsErrorMsg =  "";	
						defines.myIMasterErrorLevel = IMASTERERRORLEVELOK;
					}
					if (  (root != null) && (root.length() > 0)  )
						defines.myIContainer.setValue(IMASTERERLASTPAGECONTAINERNAME, root);
					int MsgBoxIndex = defines.getTeqIndexForName(MsgBoxTEQName);
					if (  MsgBoxIndex >= 0 )
						defines.setPictureNr(MsgBoxIndex);
				}
			}
			// After this branch the level ends as WARNING while error strings wait and as OK
			// otherwise, whatever was set above.
			if ( IMasterPaintErrorStrings.size() > 0 )
				defines.myIMasterErrorLevel = IMASTERERRORLEVELWARNING;
			else
				defines.myIMasterErrorLevel = IMASTERERRORLEVELOK;
		} else {

			// in Browsing Mode Mirror the picture named by the "mirror" PPO becomes the rendered picture
			if ( (BrowsingMode.equals(BROWSINGMODEMIRROR)) && (defines.isReadFileDoneSinceLastSetPictNr) && (BrowsingMirrorPPOName.length() > 0) && (BrowsingMirrorPPO != null) ) {
				// Mirroring acts only after a file read since the last picture change, and never
				// pulls the view away from the message box picture.
				String mirrorTEQFileName = BrowsingMirrorPPO.getSourceValue();
				if ( (mirrorTEQFileName.trim().length() > 0) && (mirrorTEQFileName.endsWith(TEQFILEEXT)) && (defines.getTeqIndexForName(mirrorTEQFileName) >= 0)) {
					// do not force picture to the mirror contents if MESSBOX is activated
					int mirrrorTeqIndex = defines.getTeqIndexForName(mirrorTEQFileName);
					if ( ( (mirrrorTeqIndex != defines.getPictureNr()) ) && ( (defines.getPictureNr() != defines.getTeqIndexForName(MsgBoxTEQName)) ) )
						defines.setPictureNr(mirrrorTeqIndex);
				}
			}

			cout("Actla picture=" + defines.getPictureNr());

			if (offImg == null) {
				offImg = createImage(w, h);
				offGra = offImg.getGraphics();
			}
	
			// A change is measured against the last picture drawn; the old picture loses focus
			// only when the new one exists.
			boolean changed = defines.getPictureNr()!= oldPictNum;
			int oldNum = oldPictNum;
			IPicture currentPicture = getCurrentPicture();
			if (changed && currentPicture != null) {
				oldPictNum = defines.getPictureNr();
				if (pic != null) pic.viewLostFocus();
			}

			if (currentPicture != null) 
				pic = currentPicture;
			else {
				// The selected picture is null. Its name is looked up by value in
				// AppletTeqNameList for the message, so index 3 shows the file mapped to "3". Then
				// the previous number is selected again and a jump error is appended. pic still
				// holds the last good picture, so that picture is drawn below.
				String picName = "";
				try {
					picName = Integer.toString(defines.getPictureNr());
					String teqN ="";
					if (AppletTeqNameList != null) {
						boolean found = false;
						Enumeration enu = AppletTeqNameList.keys();
						while(enu.hasMoreElements() && found == false) {
							teqN = (String) enu.nextElement();
							if ( ((String)AppletTeqNameList.get(teqN)).equals(picName) ) {
								picName = teqN;
								found = true;
							}
						}
					}
				} catch (Exception e) {} 
				String msg = "view to draw "+picName+" is null so tries to jump back to last view ";
				if (debug)
					System.out.println(msg);
				defines.setPictureNr(oldNum);       // jump back !!
				oldPictNum = oldNum;
				defines.appendMsgBox(defines.MSGBOXERRORTEQJUMP, IMASTERERRORLEVELWARNING);
				defines.appendMsgBox("  "+picName,  IMASTERERRORLEVELWARNING); 
			}
			// viewGainedFocus runs once per change, before the first draw of the new picture.
			if (pic != null) {
				if ( changed && currentPicture != null) {
					pic.viewGainedFocus();
				}
				offGra.setColor(pic.getMyDiagram().getBackground());
				offGra.fillRect(0, 0, w, h);
				pic.draw(offGra);     // draw picture
			}	 

			// Copies the finished buffer onto the screen in one step.
			g.drawImage(offImg,0,0,this);

			// show warning MessageBox Button
			// to make warning button paint
			root = "";
			rootMessageBox = MsgBoxTEQName;
			sameRoot = true;
			if ( (pic != null) && (pic.getMyTeqFile() != null)  && (pic.getMyTeqFile().getName() != null)  && (pic.getMyTeqFile().getName().length() > 0)
			) {
				root = pic.getMyTeqFile().getName();
				// remove ".teq" extention
				if ( root.endsWith(TEQFILEEXT) )
					root = root.substring(0, root.length()- ".teq".length());
			}

			if ((rootMessageBox != null) && (root != null)) {
				if (rootMessageBox.endsWith(TEQFILEEXT)) {
					// remove ".teq" extention
					rootMessageBox = rootMessageBox.substring(0, rootMessageBox.length()- ".teq".length());
				}
				sameRoot = root.toLowerCase().equals(rootMessageBox.toLowerCase());
			}
			
			// The warning button is painted on the screen graphics after the image, so it lies on
			// top. It is painted only while the level is WARNING and the drawn picture is not the
			// message box picture.
			if ( (defines.myIMasterErrorLevel == IMASTERERRORLEVELWARNING) ) {
				if ( (!sameRoot) && (MsgBoxTEQName != null) && (MsgBoxTEQName.length() > 0) && (defines.myIMasterWarningButton != null) ) {
					PainterInfo myPainterInfo = defines.myIMasterWarningButton.getMyPainterInfo();
					IButtonP myPainter = defines.myIMasterWarningButton;
					DrawingParameters myDrawingParameters = myPainterInfo.getMyDrawingParameters();
					g.setFont(myDrawingParameters.getFont());
					myPainter.paint(g, myDrawingParameters.getX(), myDrawingParameters.getY(), myDrawingParameters.getWidth(), myDrawingParameters.getHeight(),   myDrawingParameters.getInteriorColor(), myDrawingParameters.getOutlineColor(), myDrawingParameters.isHasInterior(), myDrawingParameters.isHasOutline(), pic.getMyComponent(), Diagram.PAINTERWHY, myDrawingParameters.getOutlineStyle(), myDrawingParameters.getOutlineWidth());
				}
			}
		}
		if ( debugJapan)
			g.drawString(strKatakana + "",1,10);
	}

	/**
	 * Update the PPO list. One can override this method
	 * to handle the data differently. This implementation 
	 * get period and current order and call updatePPO(String, int, Properties).
	 */
	 
	protected void updatePPO() {
		String pn;
		Properties po;
		// Per-view orders use the name and order list stored with the current picture, elements 1
		// and 2 of its vector. Each background trend curve's source name is added to that list in
		// place, so it stays in that picture's order afterwards; keying by name makes repeats
		// collapse.
		if (orderPerView == true) {
			Vector v = (Vector) vPictures.elementAt(defines.getPictureNr());    // curr picture
			pn = (String)(v.elementAt(1));
			po = (Properties)(v.elementAt(2));

			// add the PPOs of the background trend curves to the order
			Enumeration allTrendList = defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.keys();
			while ( allTrendList.hasMoreElements() ) {
				String trendIdentKey = "";
				if ( (trendIdentKey = (String) allTrendList.nextElement()) != null ) {
					if ( trendIdentKey.trim().length() > 0 ) {
						Vector ppoTrends = (Vector) defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(trendIdentKey);
						if ( ppoTrends != null ) {
							for (int curveIndex = 0; curveIndex < ppoTrends.size(); curveIndex++) {
								IGraphMACROTrendCurve myCurve = (IGraphMACROTrendCurve) ppoTrends.elementAt(curveIndex);
								// add curve ppo to po if ppo is valid ppo
								if ( (myCurve != null) && (myCurve.source != null) ) {
									po.put(myCurve.source.name,myCurve.source.name);
								}
							}
						}
					}
				}
			}

			// The picture's name becomes defines.ObjectName, the name sent with the order.
			defines.ObjectName = pn;
		} else {
			// Otherwise the applet-wide name and order list are sent.
			pn = defines.ObjectName;
			po = defines.getOrderList();
		}
		updatePPO(pn, period, po);       //get and write
	}

	/**
	 * Hook for subclasses; this one hands the name, period and order list to DataServ3.
	 */
	protected void updatePPO(String pn, int period, Properties po) {
		data.updatePPO(pn, period, po);
	}

	protected void updateInactivityCounter() {	
		try {
			// Whole seconds since the last press or release; 12345 ms gives 12. abs keeps the
			// count positive if the clock goes back.
			int inactivitySecond = (int) Math.abs( (defines.getSpiderTime() - defines.lastUserMouseActionMSTime) ) / 1000;
			// update inactivityCounter Container
			if ( defines.myIContainer != null )  {
				defines.myIContainer.setValue(defines.INACTIVITYCOUNTER_CONTAINERNAME,Integer.toString(inactivitySecond));
				defines.myIContainer.setValue(defines.INACTIVITY_COUNTER_CO,Integer.toString(inactivitySecond));
			}
		} catch(Exception e) {
			System.out.println("Exception IMaster.updateInactivityCounter() "+e.getMessage());
		}
	}

	protected void updateBlinkContainer() {	
		try {
			// toggle the blink container once the period has elapsed since the last toggle time
			long elapsed = Math.abs( (defines.getSpiderTime() - defines.lastBlinkToggleMSTime) );
			// Toggles between 0 and 1 once at least one period has passed since the last toggle,
			// checked on each polling step. With period 5000 and a cycle of about 5000 ms it flips
			// about once per cycle. A period of zero or less uses 10 ms. An absent container value
			// throws and is only logged.
			long togglePeriod = 10;
			if ( period > 0 )
				togglePeriod = period;
			if (  elapsed >= togglePeriod  ) {
				defines.lastBlinkToggleMSTime = defines.getSpiderTime();
				// update Blink Container
				if ( defines.myIContainer.getValue(defines.BLINK_CONTAINERNAME).equals("1") )
					defines.myIContainer.setValue(defines.BLINK_CONTAINERNAME,"0");
				else
					defines.myIContainer.setValue(defines.BLINK_CONTAINERNAME,"1");
			}
		} catch(Exception e) {
			System.out.println("Exception IMaster.updateBlinkContainer() "+e.getMessage());
		}
	}

 	/**
 	 * Polling loop with one outer cycle per period. It runs counters and trends, then a PPO read,
 	 * then the value hook and offline alarm lists; each of those repeats in short steps while it
 	 * reports more work, with a repaint after each step when repaintOnRefresh is on. exitThread is
 	 * checked after each step, and clearing isPolling or myThread ends the loop at the next cycle.
 	 */
 	public void run() {
		cout("\n> RUN()...");         
		Thread thisThread = Thread.currentThread();
		while (defines.isPolling && (myThread == thisThread) ) {

			loop++;
			updateInactivityCounter();
			updateBlinkContainer();
			updateMONAvailableCurvesPoints();
			// The PPO read happens once per outer cycle; the inner loops below do not repeat it.
			updatePPO();

			int currentUpdateSaiaSpecialMOFTDB = updateSaiaSpecialMOFTDB();
			if ( (repaintOnRefresh) ) {
				repaint();
			}
			// stop the thread on request
			if ( defines.exitThread ) {
				cout("EXIT Thread");
				return;           // exit the run method and thread dead
			}
			try {
				// give other threads a chance to run
				Thread.sleep(RUNSLEEPMINMS);
			} catch(InterruptedException e) {
				System.err.println("! IMaster.run Exception updateSaiaSpecialMOFTDB() 1..."+e.toString());            
			}
			// Repeats while the hook returns a positive value. Here it returns 0, so the loop is
			// skipped unless a subclass reports more work.
			while (currentUpdateSaiaSpecialMOFTDB > 0) {
				currentUpdateSaiaSpecialMOFTDB = updateSaiaSpecialMOFTDB();
				if ( (repaintOnRefresh) ) {
					repaint();
				}
				updateInactivityCounter();
				updateBlinkContainer();
				updateMONAvailableCurvesPoints();
				// stop the thread on request
				if ( defines.exitThread ) {
					cout("EXIT Thread");
					return;           // exit the run method and thread dead
				}
				try {
					// give other threads a chance to run
					Thread.sleep(RUNSLEEPMINMS);
				} catch(InterruptedException e) {
					System.err.println("! IMaster.run Exception updateSaiaSpecialMOFTDB() 2..."+e.toString());            
				}
			}

			int currentUpdateOfflineLists = updateOfflineAlarmsLists();
			if ( (repaintOnRefresh) ) {
				repaint();
			}
			// stop the thread on request
			if ( defines.exitThread ) {
				cout("EXIT Thread");
				return;           // exit the run method and thread dead
			}
			try {
				// give other threads a chance to run
				Thread.sleep(RUNSLEEPMINMS);
			} catch(InterruptedException e) {
				System.err.println("! IMaster.run Exception updateOfflineAlarmsLists() 1..."+e.toString());            
			}
			// Repeats while an alarm list reports more to load, without PPO reads or trend updates
			// in between.
			while (currentUpdateOfflineLists > 0) {
				currentUpdateOfflineLists = updateOfflineAlarmsLists();
				if ( (repaintOnRefresh) ) {
					repaint();
				}
				updateInactivityCounter();
				updateBlinkContainer();
				// stop the thread on request
				if ( defines.exitThread ) {
					cout("EXIT Thread");
					return;           // exit the run method and thread dead
				}
				try {
					// give other threads a chance to run
					Thread.sleep(RUNSLEEPMINMS);
				} catch(InterruptedException e) {
					System.out.println("! IMaster.run Exception updateOfflineAlarmsLists() 2..."+e.toString());            
				}
			}

			if ( (repaintOnRefresh)  )
				repaint();

			// stop the thread on request
			if ( defines.exitThread ) {
				cout("EXIT Thread");
				return;           // exit the run method and thread dead
			}

			// Sleeps for the rest of the period. With period 5000 and 1200 ms used since the last
			// sleep ended, it sleeps 3800 ms; 6000 ms used gives -1000, raised to the 10 ms
			// minimum. The first cycle sleeps the full period because lastRunSleepTime is still 0.
			try {
				int effectivePeriod = period;
				// subtract the time spent since the last sleep from the period
				if ( lastRunSleepTime > 0 )
					effectivePeriod = (int)(period-(defines.getSpiderTime()-lastRunSleepTime));
				int  sleepTime = Math.max(effectivePeriod,RUNSLEEPMINMS);

				Thread.sleep(sleepTime);    // time in ms
				// Taken after the sleep, so the next cycle's subtraction covers all of its work,
				// including the short sleeps.
				lastRunSleepTime = defines.getSpiderTime();
			} catch(InterruptedException e) {
				System.err.println("! IMaster.run Exception ..."+e.toString());            
			}
		}
                
		cout("\nEXIT FROM RUN().\n");
	}

	/**
	 * Hook for extra value reads between PPO cycles. A positive return makes run call it again
	 * after a short sleep; here it reports no work.
	 */
	public int updateSaiaSpecialMOFTDB() {
		return 0;
	}

	/**
	 * Updates each background trend curve at most once per period, measured since the last
	 * completed pass. An exception leaves the timestamp unchanged, so the next cycle tries again.
	 * The result is 0 in every path.
	 */
	public int updateMONAvailableCurvesPoints() {
		int currentUpdateRate = 0;
		try {

			// update only once per period
			long sinceLastUpdate = Math.abs( defines.getSpiderTime() - defines.lastTimeOnlineTrendsUpdateMs );
			if (  sinceLastUpdate < defines.IMApplet.period ) {
				return currentUpdateRate;
			}

			Enumeration allTrendList = defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.keys();
			while ( allTrendList.hasMoreElements() ) {
				String trendIdentKey = "";

				if ( (trendIdentKey = (String) allTrendList.nextElement()) != null ) {

					if ( trendIdentKey.trim().length() > 0 ) {

						Vector allOnlineTrends = (Vector) defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(trendIdentKey);
						if ( allOnlineTrends != null ) {
							for (int curveIndex = 0; curveIndex < allOnlineTrends.size(); curveIndex++) {
								IGraphMACROTrendCurve myCurve = (IGraphMACROTrendCurve) allOnlineTrends.elementAt(curveIndex);
								if ( myCurve != null ) {
									myCurve.readInfoAndUpdateCurvePoint();
								}
							}
						}
					}
				}
			}

			defines.lastTimeOnlineTrendsUpdateMs = defines.getSpiderTime();    //time in ms
			
		} catch(Exception e) {
			System.out.println("! IMaster.updateMONAvailableCurvesPoints() failed, "+e.toString());
		}

		return currentUpdateRate;

	}


	/**
	 * Drives each offline alarm list from the action value its dialog writes. STARTLOADDATAS sets
	 * state 1 when there is data to load, else 0, and acknowledges with LOADINGDATAS.
	 * STOPLOADINGDATAS sets state 4 and acknowledges with STOPINGLOADDATAS. Then
	 * checkNLoadOfflineDatas runs, and its result is returned so run repeats the call while it is
	 * positive.
	 */
	public int updateOfflineAlarmsLists() {
		int nextPeriodUpdate = 0;

		try {
			Enumeration allOfflineAlarmList = defines.OfflineAlarmsListToUpdateLists.keys();
			while ( allOfflineAlarmList.hasMoreElements() ) {
				String alarmsListuIdent = "";

				if ( (alarmsListuIdent = (String) allOfflineAlarmList.nextElement()) != null ) {

					if ( alarmsListuIdent.trim().length() > 0 ) {

						OfflineLoadableDataImplDefault alarmsListCurrent = (OfflineLoadableDataImplDefault) defines.OfflineAlarmsListToUpdateLists.get(alarmsListuIdent);
						if ( alarmsListCurrent != null ) {

							// An empty action skips the list entirely, while "0" still goes
							// through the state check and the load call.
							String userLoadingAction = "0";

							if ( alarmsListCurrent.myLoadDatasActionInfo != null ) {
								// read from dialog user settings
								try {
									userLoadingAction = alarmsListCurrent.myLoadDatasActionInfo.getSourceValue();
									if ( userLoadingAction.length() > 0 ) {

										if ( userLoadingAction.equals("0")  ) {
										}

										// user Starts loading offline datas
										if ( userLoadingAction.equals("STARTLOADDATAS")  ) {
											try {
												if (  (alarmsListCurrent.myToLoadOfflineData != null) ) {
													alarmsListCurrent.myState = 1;
												} else {
													alarmsListCurrent.myState = 0;
												}
											} catch(Exception e) {
												System.out.println("! IMaster.updateOfflineAlarmsLists() start load alarms failed "+e.getMessage());
											} finally {
												// acknowledge the user action, a poll is running
												alarmsListCurrent.myLoadDatasActionInfo.setSourceValue("LOADINGDATAS");
											}
										}

										// user Stops loading offline datas
										if ( userLoadingAction.equals("STOPLOADINGDATAS")  ) {
											try {

												if (  (alarmsListCurrent.myToLoadOfflineData != null) ) {
													// set internal myState to stop loading datas
													alarmsListCurrent.myState = 4;
												}
											} catch(Exception e) {
												System.out.println("! IMaster.updateOfflineAlarmsLists() stop load datas failed "+e.getMessage());
											} finally {
												// acknowledge the user action
												alarmsListCurrent.myLoadDatasActionInfo.setSourceValue("STOPINGLOADDATAS");
											}
										}

										// now poll
										try {

											if (  (alarmsListCurrent.myToLoadOfflineData != null) ) {
												// check reload control
												if ( (alarmsListCurrent.myState == 0)
													|| (alarmsListCurrent.myState == 3)
													|| (alarmsListCurrent.myState == 5 ) ) {
													// States 0, 3 and 5 put the action back to 0. State
													// 1, set just above on a start, is not among them,
													// so LOADINGDATAS stays visible while loading.
													alarmsListCurrent.myState = 0;
													// reset the user action
													alarmsListCurrent.myLoadDatasActionInfo.setSourceValue("0");
												}
											}
										} catch(Exception e) {
											System.out.println("! IMaster.updateOfflineAlarmsLists() stop load datas failed poll check"+e.getMessage());
										}

										// now poll
										try {
											// With several lists, the result of the last one in
											// the table's enumeration order is returned.
											if ( (alarmsListCurrent.myToLoadOfflineData != null) ) {
												// check load control, here load can be stoped by user settings
												nextPeriodUpdate = alarmsListCurrent.checkNLoadOfflineDatas(null, null);
											}
										} catch(Exception e) {
											System.out.println("! IMaster.updateOfflineAlarmsLists() load datas failed load call"+e.getMessage());
										}

									}
								} catch(Exception e) {
									System.err.println("Exception IMaster.updateOfflineAlarmsLists() while reading alarms list user load action "+e.getMessage());
								}
							}

						}
					}
				}
			}
		} catch(Exception e) {
			System.out.println("Exception IMaster.updateOfflineAlarmsLists() "+e.getMessage());
		}


		return nextPeriodUpdate;
	}


	/**
	 * A dummy setup starts no thread. A new thread object is made on the first start or after stop
	 * has cleared myThread.
	 */
	public void start() {
		if ( defines.isDummy )
			return;
                 
		cout("\nSTART()\n");
                            
		loop = 0;
		if (myThread == null) {        
			myThread =  new Thread(this);
		}
		myThread.start();
	}

	public void stop(){
		cout("\nSTOP()\n");         
		// The thread is not interrupted. It leaves run at its next loop check, which can be up to
		// one period later because it may be sleeping.
		myThread=null;
	}

	public void destroy(){
		cout("\nDESTROY()\n");         
		super.destroy();
	}

	//-----------------------------------------------------------

	public boolean mouseDown(Event event, int x, int y) {
		// Ignored after an exit request; true is returned in every case, marking the event as
		// handled.
		if ( defines.exitThread )
			return true;

		defines.lastUserMouseActionMSTime = defines.getSpiderTime();

		// update inactivityCounter Container
		if ( defines.myIContainer != null )  {
			defines.myIContainer.setValue(defines.INACTIVITYCOUNTER_CONTAINERNAME,"0");
			defines.myIContainer.setValue(defines.INACTIVITY_COUNTER_CO,"0");
		}

		String root = "";
		String rootMessageBox = MsgBoxTEQName;
		boolean sameRoot = true;
		boolean mouseDownOnWarningButton = false;

		mouseDownPosX = x;
		mouseDownPosY = y;
		
		mouseDownActionConsumed = 0;

		// Each child component is sent a FOCUS_LOST event and the applet requests focus, so
		// children lose focus before the press reaches the picture.
		for (int i = 0; i < this.getComponentCount(); i++ ) {
			Component c = this.getComponent(i);
			if ( c != null ) {
				FocusEvent fe = new FocusEvent(c, FocusEvent.FOCUS_LOST);
				c.dispatchEvent(fe);
				requestFocus();
			}
		}

		// get current picture nr
		IPicture currentPicture = getCurrentPicture();
		if ( (currentPicture != null) && (currentPicture.getMyTeqFile() != null) && (currentPicture.getMyTeqFile().getName() != null) && (currentPicture.getMyTeqFile().getName().length() > 0)  ) {
			root = currentPicture.getMyTeqFile().getName();
			if ( root.endsWith(TEQFILEEXT) ) // remove ".teq" extention
				root = root.substring(0, root.length()- ".teq".length());
		}


		if ((rootMessageBox != null) && (root != null)) {
			if (rootMessageBox.endsWith(TEQFILEEXT)) {
				// remove ".teq" extention
				rootMessageBox = rootMessageBox.substring(0, rootMessageBox.length()- ".teq".length());
			}	
			sameRoot = root.toLowerCase().equals(rootMessageBox.toLowerCase());
		}

		// Hit test against the warning button's stored bounds.
		if ( (MsgBoxTEQName != null) && (MsgBoxTEQName.length() > 0) && (defines.myIMasterWarningButton != null) ) {
			if ( defines.myIMasterWarningButton.getMyPainterInfo().containsCoordinates(x, y) ) {
				mouseDownOnWarningButton = true;
			}
		}

		// the warning button is only active outside the message box picture
		if ( !sameRoot && (mouseDownOnWarningButton) && (currentPicture != null)  && (defines.myIMasterErrorLevel == IMASTERERRORLEVELWARNING) && (MsgBoxTEQName != null) && (MsgBoxTEQName.length() > 0) && (defines.myIMasterWarningButton != null)  ) {
			// On a valid press, the waiting error strings are joined with CRLF into the message
			// box container and cleared, and the level returns to OK. The current root name goes
			// to LastPage, and the button's own press actions run, which init aimed at the message
			// box picture.
			if ( defines.myIContainer != null )  {
				if (  !(defines.myIContainer.containsName(IMASTERERMESSAGEBOXCONTAINERNAME))  )  {
					defines.myIContainer.addElement(IMASTERERMESSAGEBOXCONTAINERNAME, "WARNING TABLE !");	// Warning Button Title
				}
				String outofLimitsErrorMsg = "";	
				for( int i = 0; i < IMasterPaintErrorStrings.size(); i++) {
					String errorPPOMsg = "";	
					errorPPOMsg = (String) IMasterPaintErrorStrings.elementAt(i);
					outofLimitsErrorMsg = outofLimitsErrorMsg+errorPPOMsg+"\r\n";
				}
				IMasterPaintErrorStrings.removeAllElements();
				defines.myIMasterErrorLevel = IMASTERERRORLEVELOK; // reset the IMaster Warning Level after display
				defines.myIContainer.setValue(IMASTERERMESSAGEBOXCONTAINERNAME, outofLimitsErrorMsg);
			}
			if (  (root != null) && (root.length() > 0)  )
				defines.myIContainer.setValue(IMASTERERLASTPAGECONTAINERNAME, root);

			if ( defines.myIMasterWarningButton instanceof EPainter ) {
				((EPainter) defines.myIMasterWarningButton).runtimeMouseDown(x, y);
				mouseDownOnWarningButtonHandled = true;
			}
		}

		// The picture still receives the press even when the warning button handled it. Its return
		// value decides where mouseUp reports the release.
		mouseDownPicture = currentPicture;
		if ( currentPicture != null ) {
			mouseDownActionConsumed = currentPicture.runtimeMouseDown(x, y);
		}

		return true;
	}		

	public boolean mouseUp(Event event, int x, int y) {

		if ( defines.exitThread )
			return true;

		defines.lastUserMouseActionMSTime = defines.getSpiderTime();

		// update inactivityCounter Container
		if ( defines.myIContainer != null )  {
			defines.myIContainer.setValue(defines.INACTIVITYCOUNTER_CONTAINERNAME,"0");
			defines.myIContainer.setValue(defines.INACTIVITY_COUNTER_CO,"0");
		}
	 
		// The release goes to the warning button only after a press it handled; the flag is set
		// only for an EPainter button and is cleared first.
		if ( mouseDownOnWarningButtonHandled ) {
			mouseDownOnWarningButtonHandled = false;
			((EPainter) defines.myIMasterWarningButton).runtimeMouseUp(x, y);
		}

		// the picture that got the press, even when its DOWN actions changed the picture
		IPicture currentPicture = mouseDownPicture;
		if ( currentPicture != null ) {
			// After a consuming press, the release is reported at the press position: a press at
			// (10, 20) and release at (200, 20) sends (10, 20).
			if  ( mouseDownActionConsumed > 0 ) {
				   currentPicture.runtimeMouseUp(mouseDownPosX, mouseDownPosY);
			} else {
				   currentPicture.runtimeMouseUp(x, y);
			}
		}

		return true; 
	}

	public void cout(String s) {
		if (debug) System.out.println(s);
	}

	//--------------

	IPicture getCurrentPicture() {
		// Returns element 0 of the vector at the selected picture number. An index outside
		// vPictures, a null vPictures or a null slot throws; the trace is printed and null is
		// returned, which paint treats as an invalid picture.
		try {
			Vector vector = (Vector)(vPictures.elementAt(defines.getPictureNr()));
			return (IPicture)(vector.elementAt(0));
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Cached after the first call. It walks up the parent chain to the first Frame; if none is
	 * found the walk reaches a null parent and throws, and a new Frame is used instead.
	 */
	public Frame getCurrentFrame() {

		if ( mainFrame != null )
		  return mainFrame;

		try {
			// search the frame in the parents of the applet
			mainFrame = null;
			Component c = this;
			while ( !(c instanceof Frame) ) c = c.getParent();
			mainFrame = (Frame)c;
		} catch ( Exception e ) {
			System.out.println("! Exception in IMaster while searching for applet's frame "+e.toString());
		}

		if ( mainFrame == null ) {
			mainFrame = new Frame();
		}
		return mainFrame;
	}

	/**
	 * Registers the expected picture names, then unpacks one zip archive and builds an IPicture
	 * for each wanted entry at its picture index. Errors are collected per entry, and if any
	 * occurred the browser status line shows them.
	 */
	void loadTeqArchive(String pn, String fullFileName) {
		boolean ArchiveIsOK = true; 
		showStatus("IMaster: Loading teq archive "+fullFileName);
		if (defines.debug) { 
			System.out.println();
			System.out.println("Load teq archive "+fullFileName);
		}
		// For version 2 or higher, each index from beg to end registers its name in
		// AppletTeqNameList, as in the file-by-file path of init. For lower versions nothing is
		// registered here.
		String teqFileName;
		
		// register the teq names of the HTML tags
		for (int i=0; i<= end; i++) {
			if ( i < beg)  { 
				;
			} else {
				teqFileName = pn+i+".teq";
				String teqNameTag = "";
				if ( spideHTMLVersion >= 2 ) {
					try {
						if ( (InitCoTEQName.length() > 0) && (i == end) ) {
							teqFileName = InitCoTEQName; 
						}
						else {
							teqNameTag = "TEQ"+Integer.toString(i)+"Name";
							teqFileName = getParameter(teqNameTag);
							if ( spideHTMLVersion < 4 ) {
								// extension added to teq or itq file names
								if  ( !(teqFileName.endsWith(TEQFILEEXT)) ) {
									teqFileName = teqFileName+	TEQFILEEXT;
								}
							}
						}
						if ( teqFileName != null )  {
							AppletTeqNameList.put(teqFileName,Integer.toString(i));
						}
					} catch(Exception e) { 
						System.err.println("!!! IMaster.init() - HTML Parameter " + teqNameTag +
						" not found or not correct, " + e.getMessage());
					}
				}  
				if ( teqFileName == null )
					defines.appendMsgBox(defines.MSGBOXERRORFILELOADFAILED+"  "+teqNameTag, IMASTERERRORLEVELWARNING);
				else if (  !(teqFileName.endsWith(TEQFILEEXT)) && !(teqFileName.equals(InitCoTEQName)) ) {
					teqFileName = teqFileName+	TEQFILEEXT;
				}
			}
		}

		String errMsg = "";
		ZipInputStream zi = null;
		try {
			int prefixLength = pn.length();
			// Cached bytes are reused, so each archive name is fetched once per class loader. The
			// cache is keyed by the name as given, so the same file under two spellings is fetched
			// twice.
			ByteArrayOutputStream baos = (ByteArrayOutputStream) htTeqArchives.get(fullFileName);
			if (baos == null) {									// archive not yet in htTeqArchives!
				baos = new ByteArrayOutputStream(1024);
				URL url = new URL(getDocumentBase(), fullFileName);
				if (defines.debug) 
					System.out.println("GET File: " + url);
				InputStream in = new BufferedInputStream(url.openStream());
				int ch;
				// Downloaded byte by byte into memory; the stream is closed even if reading fails.
				try { while ((ch=in.read()) != -1) baos.write(ch); } finally { in.close(); }
				htTeqArchives.put(fullFileName, baos);
			} else	{
				if (defines.debug) 
					System.out.println("From Intern Cache: " + fullFileName);
			}
			byte archiveData[] = baos.toByteArray();
			zi = new ZipInputStream(new ByteArrayInputStream(archiveData));
			ZipEntry entry = null;
			while ( (entry = zi.getNextEntry()) != null ) {
				if (debug)
					System.out.println("Extracting test on entry : "+entry);
				// Directories are skipped, and any entry not ending in .teq or .itq is reported
				// and skipped.
				if ( entry.isDirectory() )
					continue;
				teqFileName = entry.getName();
				File file = new File(entry.getName());
				if (debug) {
					System.out.println("Extracting test on teqFileName : "+teqFileName);
					System.out.println(" AppletTeqNameList.containsKey  : "+AppletTeqNameList.containsKey(teqFileName));
				}
				if ( !(teqFileName.endsWith(TEQFILEEXT)) && !(teqFileName.endsWith(ITQFILEEXT)) ) {
					System.out.println("! Invalid file name in Teq-Archive: "+teqFileName);
					defines.appendMsgBox("- IMaster.loadTeqArchive() Invalid file name in Teq-Archive: "+teqFileName, IMASTERERRORLEVELWARNING);
					continue;
				}
				// Versions below 2 load entries whose names start with the project name. Version 2
				// or higher loads only entries registered above, so other pictures in a shared
				// archive are left out.
				boolean toLoad = teqFileName.startsWith(pn);
				if ( spideHTMLVersion >= 2 ) {
					toLoad = AppletTeqNameList.containsKey(teqFileName);
					if (debug)
						System.out.println(" AppletTeqNameList.containsKey  : "+toLoad);
				}
				if ( toLoad ) {
					int fileExtLength = TEQFILEEXT.length();
					if ( teqFileName.endsWith(ITQFILEEXT) )
						fileExtLength = ITQFILEEXT.length();
					if (defines.debug)
						System.out.println("Extracting: "+teqFileName.substring(0, teqFileName.length()-fileExtLength));
					try {
						ByteArrayOutputStream teqBaos = new ByteArrayOutputStream(1024);
						int ch;
						while ((ch = zi.read()) != -1)
							teqBaos.write(ch);
						int size = teqBaos.size();
						byte teqData[] = teqBaos.toByteArray();
						if (defines.debug)
							System.out.println(" ("+size+" Bytes)");
						int index = -1;
						if ( spideHTMLVersion < 2 ) {
							try {
								// The index is the part of the name between the project prefix and
								// the extension, so Proj12.teq with prefix Proj gives 12. A name
								// that does not parse leaves index at -1, which makes setElementAt
								// below throw; the entry then ends in the catch and marks the
								// archive as failed.
								index = Integer.parseInt(teqFileName.substring(prefixLength, teqFileName.length()-fileExtLength));
							} catch(Exception e) {
								System.out.println("! Exception in IMaster.loadTeqArchive(): "+e.toString());
								defines.appendMsgBox("- Exception in IMaster.loadTeqArchive(): "+e.toString(), IMASTERERRORLEVELWARNING);
							}
						}
						if ( spideHTMLVersion >= 2 ) {
							index = defines.getTeqIndexForName(teqFileName);
						}
						if (defines.debug) {
							System.out.println(" get index for = "+teqFileName);
							System.out.println(" index = "+index);
						}
						DataInputStream dis = new DataInputStream(new ByteArrayInputStream(teqData, 0, size));
						// The container init entry is drawn once during loading in any case, with
						// isInitialized forced to true and restored afterwards.
						boolean isInitCoTEQ = (spideHTMLVersion >= 2) && (InitCoTEQName.length() > 0) && teqFileName.equals(InitCoTEQName);
						if ( ((defines.drawTeqsAtInit) || isInitCoTEQ) && (offImg == null) ) {
							offImg = createImage(w, h);
							offGra = offImg.getGraphics();
						}
						IPicture picture = null;
						try {
							defines.loadPictureNr(index);
							picture = new IPicture(this, file, dis);
						} catch(Exception e) {
							e.printStackTrace();
							defines.appendMsgBox("- Exception in IMaster.loadTeqArchive(): for file : "+file+e.toString(), IMASTERERRORLEVELWARNING);
						}
						if ( ((defines.drawTeqsAtInit) || isInitCoTEQ) && (picture != null) ) {
							offGra.setColor(picture.getMyDiagram().getBackground());
							offGra.fillRect(0, 0, w, h);
							boolean wasInitialized = defines.isInitialized;
							if ( isInitCoTEQ )
								defines.isInitialized = true;
							picture.viewGainedFocus();
							picture.draw(offGra);
							picture.viewLostFocus();
							if ( isInitCoTEQ )
								defines.isInitialized = wasInitialized;
						}
						Vector vPicture = new Vector();
						vPicture.addElement(picture);
						// The stored name is the project name plus the index, such as Proj3, not
						// the entry name.
						vPicture.addElement(pn+index);
						if ( orderPerView == true ) {
							vPicture.addElement(defines.getCurrentOrderList());
						}
						// Grows vPictures so the index exists; skipped slots stay null.
						if ( vPictures.size() <= index )
							vPictures.setSize(index+1);
						vPictures.setElementAt(vPicture, index);
					} catch(Exception e) {
						ArchiveIsOK = false;
						System.err.println("! Exception in IMaster.loadTeqArchive(): "+e.toString());
						errMsg = errMsg+"<li>"+e.toString()+"\r\n";
						defines.appendMsgBox("- Exception in IMaster.loadTeqArchive() "+e.toString(), IMASTERERRORLEVELWARNING);
					}
				}
			}
			if (debug)
				System.out.println("End zip.");
		} catch(Exception e) {
			ArchiveIsOK = false;
			errMsg = errMsg+"!!! General error in IMaster.loadTeqArchive(): "+e.toString()+"\r\n";
			System.err.println(errMsg);
			e.printStackTrace();
			defines.appendMsgBox("-General error IMaster.loadTeqArchive(): "+e.toString(), IMASTERERRORLEVELWARNING);
		} finally {
			try {
				if ( zi != null )
					zi.close();
			} catch(Exception e) {}
		}
		// The status line shows the collected errors only if something failed.
		if ( !ArchiveIsOK )
			showStatus(errMsg);
	}

}
