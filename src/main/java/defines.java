/*
 * Holds the program-wide state and helpers that the viewer classes share: the table of server
 * readings by PPO name, the lists of PPO names still to be requested, the current and previous
 * picture numbers, an image cache, and the constant container and message names. Read values pass
 * through convertReadInfoExtendedaccordingFormatUnitFromTCR to become display text. Names that
 * embed "@CO_", "@COFF_", "@HTML_" or "@HTMLOFFSET_" references are rewritten by the resolve
 * methods before propVar is looked up. addPPO fills the order lists and getCurrentOrderList drains
 * the per-view one. setPictureNr records navigation and then calls IMApplet.updateView. The
 * drawOutline methods paint solid or dashed outlines clipped to their bounds.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Every field and method is static, so all of this state is one set shared by every caller in the
 * process.
 */
public class defines {
    public static String ObjectName;
    public static String ProjectName;
    public static Applet myApp = null; //to be able to get image files from server
    public static Frame myApplic = null;
    public static Frame mainFrame = null;
    /**
     * When false, addPPO skips the per-picture order list and only fills the two global tables.
     */
    public static boolean isInitialized = false;
    public static boolean isPolling = true;
    public static boolean isDummy = false;
    public static boolean exitThread = false;
    /**
     * readFile_updatePPO writes this table and readPPO reads it. readPPO does not check for null,
     * so it must be set before readPPO runs; readString checks it first.
     */
    public static java.util.Properties propVar = null; //server readings by PPO name
    public static boolean debug = false;//debugging mode switch
    public static DataServ3 data = null;
    public static IContainer myIContainer = null;
    public static SpiderEditorToolKitInterface mySpiderEditorToolKitInterface = null;
    /**
     * Names are stored as both key and value, so adding a name twice keeps one entry. This object
     * is also the lock that addPPO, removePPO, clearPPO and getOrderList() take.
     */
    static java.util.Properties propOrderVar = new java.util.Properties(); //ordered PPO names
    /**
     * addPPO adds to this table. getCurrentOrderList returns it and puts a new empty table in its
     * place, so it holds only the names added since the previous call.
     */
    static java.util.Properties orderVarPerView = new java.util.Properties(); //PPO names ordered for the current view
    public static final int INSET_TOP = 2;
    public static final int INSET_LEFT = 2;
    /**
     * -1 until a picture is chosen. setPictureNr moves the old value into oldPicNr; loadPictureNr
     * changes picNr alone.
     */
    private static int picNr = -1;
    private static int oldPicNr = -1;
    public static IMaster IMApplet = null;
    public static boolean drawTeqsAtInit = true;
    /**
     * Keyed by image file name and filled by getImage. Only images that loaded are stored, so a
     * failed name is tried again on the next call.
     */
    public static java.util.Properties gallery = new java.util.Properties();//image cache
    public static Hashtable ExtendedPPOs = new Hashtable();
    public static Hashtable IMasterHTMLTagsFromCSVFile = new Hashtable();
    public static byte actualReadPLCPainterId = (byte) '0',actualReadTeqFirstChar = (byte) 'e';
    /**
     * appendMsgBox overwrites this with the level of each message it queues.
     */
    public static int myIMasterErrorLevel = IMaster.IMASTERERRORLEVELOK;
    public static String outOfLimitsErrorMsg = "";
    public static IButtonP myIMasterWarningButton = new IButtonP();
    public static final int IMASTERWARNINGBUTTONHEIGHT = 25;
    public static final int IMASTERWARNINGBUTTONWIDTH = 80;
    public static String
            MACRONAMETOINDEXSTARTSTR="@MACRO"
            ,MACROONLINETRENDACTIVETRENDSCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ActiveTrends."
            ,MACROONLINETRENDMAXSTOREDTIMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"MaxStoreTime."
            ,MACROONLINETRENDDISPLAYEDTIMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"DisplayedTime."
            ,MACROONLINETRENDSHOWGRIDCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ShowGrid."
            ,MACROONLINETRENDXMINCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"XMin."
            ,MACROONLINETRENDXMAXCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"XMax."
            ,MACROONLINETRENDAVAILABLETRENDSCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"AvailableTrends."
            ,MACROONLINETRENDAVAILABLETRENDSHEADEREDCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"AvailableTrendsHeadered."
            ,MACROONLINETRENDXAUTOUPDATECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"XAutoUpdate."
            ,MACROONLINETRENDXMINDATECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"XMinDate."
            ,MACROONLINETRENDXMINTIMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"XMinTime."
            ,MACROONLINETRENDXMAXDATECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"XMaxDate."
            ,MACROONLINETRENDXMAXTIMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"XMaxTime."
            ,MACROONLINETRENDSCROLLCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"Scroll."
            ,MACROONLINETRENDZOOMCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"Zoom."
            ,MACROONLINETRENDACTIVETRENDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ActiveTrendsColor."
            ,MACROONLINETRENDACTIVETRENDINDEXCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ActiveTrendsIndex."
            ,MACROONLINETRENDACTIVETRENDNAMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ActiveTrendsName."
            ,MACROONLINETRENDSELECTEDAVAILABLECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"SelectedAvailableTrend."
            ,MACROONLINETRENDYMINCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"YMin."
            ,MACROONLINETRENDYMAXCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"YMax."
            ,MACROONLINETRENDAVAILABLETRENDSACTIONCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"AvailableTrendsAction."
            ,MACROONLINETRENDNEWTRENDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"NewTrendsColor."
            ,MACROONLINETRENDNEWTRENDNAMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"NewTrendsName."
            ,MACROONLINETRENDNEWYMINCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"NewYMin."
            ,MACROONLINETRENDNEWYMAXCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"NewYMax."
            ,MACROONLINETRENDAUTOYAXEDESCRIPTCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"AutoYAxeDescr."
            ,MACROONLINETRENDACTIVETRENDSARRAYSTARTCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ActiveTrends["
            ,MACROONLINETRENDACTIVETRENDSARRAYUPDATECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ActiveTrends[][]Update."
            ,MACROONLINETRENDACTIVETRENDSMOUSEDOWNACTIONCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ActiveTrendsMouseDownAction."
            ,MACROONLINETRENDACTIVETRENDSMOUSEDOWNVALCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ActiveTrendsMouseDownVal."
            ,MACROONLINETRENDACTIVETRENDSMOUSEDOWNHEADERCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ActiveTrendsMouseDownHeader."
            ,MACROONLINETRENDACTIVETRENDSMOUSEDOWNHEADERSPCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ActiveTrendsMouseDownHeaderSP."
            ,MACROONLINETRENDAVAILABLETRENDSCOLOREDCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"AvailableTrendsColored."
            ,MACROONLINETRENDACTIVETRENDSHEADERSPCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ActiveTrendsHeaderSP."
            ,MACROOFFLINETRENDACTIVETRENDSCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrends."
            ,MACROOFFLINETRENDACTIVETRENDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsColor."
            ,MACROOFFLINETRENDACTIVETRENDINDEXCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsIndex."
            ,MACROOFFLINETRENDACTIVETRENDNAMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsName."
            ,MACROOFFLINETRENDACTIVETRENDTOTALSAMPLESCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsTotalSamples."
            ,MACROOFFLINETRENDACTIVETRENDLOADINFOSCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsLoadInfos."
            ,MACROOFFLINETRENDACTIVETRENDLOADDATASCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsLoadDatas."
            ,MACROOFFLINETRENDACTIVETRENDLOADDATASTEMPEVENTCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsLoadDatasTempEvent."
            ,MACROOFFLINETRENDAVAILABLETRENDSCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTAvailableTrends."
            ,MACROOFFLINETRENDAVAILABLETRENDSHEADEREDCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTAvailableTrendsHeadered."
            ,MACROOFFLINETRENDAVAILABLETRENDSACTIONCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTAvailableTrendsAction."
            ,MACROOFFLINETRENDAVAILABLETRENDSINDEXCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTAvailableTrendsIndex."
            ,MACROOFFLINETRENDSELECTEDAVAILABLECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTSelectedAvailableTrend."
            ,MACROOFFLINETRENDMAXSTOREDTIMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTMaxStoreTime."
            ,MACROOFFLINETRENDDISPLAYEDTIMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTDisplayedTime."
            ,MACROOFFLINETRENDSHOWGRIDCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTShowGrid."
            ,MACROOFFLINETRENDXMINCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTXMin."
            ,MACROOFFLINETRENDXMAXCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTXMax."
            ,MACROOFFLINETRENDXAUTOUPDATECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTXAutoUpdate."
            ,MACROOFFLINETRENDXMINDATECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTXMinDate."
            ,MACROOFFLINETRENDXMINTIMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTXMinTime."
            ,MACROOFFLINETRENDXMAXDATECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTXMaxDate."
            ,MACROOFFLINETRENDXMAXTIMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTXMaxTime."
            ,MACROOFFLINETRENDSCROLLCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTScroll."
            ,MACROOFFLINETRENDZOOMCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTZoom."
            ,MACROOFFLINETRENDYMINCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTYMin."
            ,MACROOFFLINETRENDYMAXCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTYMax."
            ,MACROOFFLINETRENDNEWTRENDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTNewTrendsColor."
            ,MACROOFFLINETRENDNEWTRENDNAMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTNewTrendsName."
            ,MACROOFFLINETRENDNEWYMINCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTNewYMin."
            ,MACROOFFLINETRENDNEWYMAXCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTNewYMax."
            ,MACROOFFLINETRENDBASEPPONAMECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTBasePPOName."
            ,MACROOFFLINETRENDLOADDATASBARGRAPHVALUECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTLoadDatasBargraphValue."
            ,MACROOFFLINETRENDAUTOYAXEDESCRIPTCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTAutoYAxeDescr."
            ,MACROOFFLINETRENDACTIVETRENDSARRAYSTARTCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrends["
            ,MACROOFFLINETRENDACTIVETRENDSARRAYUPDATECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrends[][]Update."
            ,MACROOFFLINETRENDACTIVETRENDSMOUSEDOWNACTIONCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsMouseDownAction."
            ,MACROOFFLINETRENDACTIVETRENDSMOUSEDOWNVALCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsMouseDownVal."
            ,MACROOFFLINETRENDACTIVETRENDSMOUSEDOWNHEADERCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsMouseDownHeader."
            ,MACROOFFLINETRENDACTIVETRENDSMOUSEDOWNHEADERSPCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsMouseDownHeaderSP."
            ,MACROOFFLINETRENDACTIVETRENDSHEADERSPCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsHeaderSP."
            ,MACROOFFLINETRENDACTIVETRENDSLOADLASTSAMPLESNBRCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTActiveTrendsLoadLastSamplesNbr."
            ,MACROOFFLINETRENDAVAILABLETRENDSCOLOREDCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"OFTAvailableTrendsColored."
            ,MACROONLINETRENDCURVETOKENSEPARATOR="\t"
            ,MACROONLINETRENDCURVESLINESEPARATOR="\n"
            ,MACROONLINETRENDCOLORTOKENSEPARATOR=","
            ,MACROALRSTXTCSV_TOKENSEP="_";
    /**
     * Each default is a comma-separated triple of numbers from 0 to 255. They use the same comma
     * as MACROONLINETRENDCOLORTOKENSEPARATOR.
     */
    public static String MACROALRSTATENOSTATEDEFAULTCOLORSTR = "255,255,255";
    public static String MACROALRSTATEONNACKEDDEFAULTCOLORSTR = "225,0,0";
    public static String MACROALRSTATEONACKEDDEFAULTCOLORSTR = "225,115,0";
    public static String MACROALRSTATEOFFNACKEDDEFAULTCOLORSTR = "115,65,0";
    public static String MACROALRSTATEOFFACKEDDEFAULTCOLORSTR = "0,225,225";
    public static String MACROALRDEFONALARMSLISTNRCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONAlarmsListNr."
            ,MACROALRDEFONALARMSLISTCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONAlarmsList."
            ,MACROALRDEFONPAGENRCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONPageNr."
            ,MACROALRDEFONSELECTMODECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONSelectMode."
            ,MACROALRDEFONALARMSLISTSIZECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONAlarmsListSize."
            ,MACROALRDEFONMAXPAGENRCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONMaxPageNr."
            ,MACROALRDEFONSELECTEDALARMSTYPESACTIONCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONSelAlrsTypesAct."
            ,MACROALRDEFONSELECTEDALARMTYPEIDCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONSelAlrTypeID."
            ,MACROALRDEFONACTIONTEMPCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONActionTemp."
            ,MACROALRDEFONALARMSLISTHEADERSPCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONAlarmsListHeaderSP."
            ,MACROALRDEFONALARMSLISTHEADERCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONAlarmsListHeader."
            ,MACROALRDEFONSELECTINDEXESONCECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONSelectIndexesOnce."
            ,MACROALRDEFONALARMSTXTFROMCSVCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONAlarmsTxtFromCSV."
            ,MACROALRDEFONALARMLISTSIZECSVCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONAlarmListSizeCSV."
            ,MACROALRDEFONSTATENOSTATECOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONStateNoStateColor."
            ,MACROALRDEFONSTATEONNACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONStateOnNackedColor."
            ,MACROALRDEFONSTATEONACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONStateOnAckedColor."
            ,MACROALRDEFONSTATEOFFNACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONStateOffNackedColor."
            ,MACROALRDEFONSTATEOFFACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONStateOffAckedColor."
            ,MACROALRDEFONSORTMODECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONSortMode."
            ,MACROALRDEFONFILTERMODECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRDEFONFilterMode."
            ,MACROALRHISONALARMSLISTNRCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONAlarmsListNr."
            ,MACROALRHISONALARMSLISTCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONAlarmsList."
            ,MACROALRHISONPAGENRCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONPageNr."
            ,MACROALRHISONSELECTMODECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONSelectMode."
            ,MACROALRHISONALARMSLISTSIZECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONAlarmsListSize."
            ,MACROALRHISONMAXPAGENRCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONMaxPageNr."
            ,MACROALRHISONSELECTEDALARMSTYPESACTIONCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONSelAlrsTypesAct."
            ,MACROALRHISONSELECTEDALARMTYPEIDCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONSelAlrTypeID."
            ,MACROALRHISONACTIONTEMPCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONActionTemp."
            ,MACROALRHISONALARMSLISTHEADERSPCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONAlarmsListHeaderSP."
            ,MACROALRHISONALARMSLISTHEADERCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONAlarmsListHeader."
            ,MACROALRHISONSELECTEDALARMSITEMSSTRINGCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONSelAlrsItemsStr."
            ,MACROALRHISONSELECTEDALARMITEMIDCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONSelAlrItemID."
            ,MACROALRHISONSELECTINDEXESONCECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONSelectIndexesOnce."
            ,MACROALRHISONALARMSTXTFROMCSVCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONAlarmsTxtFromCSV."
            ,MACROALRHISONALARMLISTSIZECSVCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONAlarmListSizeCSV."
            ,MACROALRHISONSTATENOSTATECOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONStateNoStateColor."
            ,MACROALRHISONSTATEONNACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONStateOnNackedColor."
            ,MACROALRHISONSTATEONACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONStateOnAckedColor."
            ,MACROALRHISONSTATEOFFNACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONStateOffNackedColor."
            ,MACROALRHISONSTATEOFFACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISONStateOffAckedColor."
            ,MACROALRHISOFFALARMSLISTNRCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFAlarmsListNr."
            ,MACROALRHISOFFALARMSLISTCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFAlarmsList."
            ,MACROALRHISOFFALARMSLISTSIZECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFAlarmsListSize."
            ,MACROALRHISOFFACTIONTEMPCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFActionTemp."
            ,MACROALRHISOFFALARMSLISTHEADERSPCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFAlarmsListHeaderSP."
            ,MACROALRHISOFFALARMSLISTHEADERCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFAlarmsListHeader."
            ,MACROALRHISOFFSAVEALRSACTIONCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFSaveAlrsAction."
            ,MACROALRHISOFFLOADALRSACTIONCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFLoadAlrsAction."
            ,MACROALRHISOFFLOADALRSBARGVALCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFLoadAlrsBargVal."
            ,MACROALRHISOFFSORTALRSCOLACTIONCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFSortAlrsColAction."
            ,MACROALRHISOFFSORTALRSCOLNRCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFSortAlrsColNr."
            ,MACROALRHISOFFSELECTINDEXESONCECONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFSelectIndexesOnce."
            ,MACROALRHISOFFALARMSTXTFROMCSVCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFAlarmsTxtFromCSV."
            ,MACROALRHISOFFALARMLISTSIZECSVCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFAlarmListSizeCSV."
            ,MACROALRHISOFFSTATENOSTATECOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFStateNoStateColor."
            ,MACROALRHISOFFSTATEONNACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFStateOnNackedColor."
            ,MACROALRHISOFFSTATEONACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFStateOnAckedColor."
            ,MACROALRHISOFFSTATEOFFNACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFStateOffNackedColor."
            ,MACROALRHISOFFSTATEOFFACKEDCOLORCONTAINERNAME=MACRONAMETOINDEXSTARTSTR+"ALRHISOFFStateOffAckedColor."
            ,SIMATIC_ONBLOCKREADPARTBLOCKSIZE_PARAMNAME="ONBLOCKREAD_PARTBLOCKSIZE";
    /**
     * Not final, so it can be reassigned at run time; 160 is only its starting value.
     */
    public static int SIMATIC_ONBLOCKREADPARTBLOCKSIZE=160;
    /**
     * In the CSV strings, the line separator repeats the column separator before CRLF, so every
     * saved line ends with ";\r\n".
     */
    public static String SIMATIC_ONBLOCKREADNBROFPARTBLOCKS_PARAMNAME="ONBLOCKREADNBROFPARTBLOCKS"
            ,SIMATIC_PPOINONBLOCKREADPARTBLOCKSTARTSTR_PARAMNAME="PPOINONBLOCKREADPARTBLOCK_"
            ,SIMATIC_ONBLOCKREADPARTBLOCKREADACTIVESTR="YES"
            ,CSVSAVEFILECOLSEPTOKENSTRG=";"
            ,CSVSAVEFILELINESEPTOKENSTRG=";\r\n"
            ,TIMESTAMPZEROSTR="--"
            ,RELOADCSVLANGUAGETAGSCONTAINERNAME="@LANGUAGE"
            ,HTMLNAMERUNTIMEFROMPPOSTARTSTRG="@PPO_"
            ,HTMLNAMERUNTIMEFROMPPOENDSTRG="@"
            ,PPOREADVALNOMESSAGE="No Message"
            ,MSGBOXERRORSTART="Error "
            ,MSGBOXERRORFILENOTFOUND="File not found !"
            ,MSGBOXERRORFILELOADFAILED="Loading file failed! :"
            ,MSGBOXERRORCGIORDERVALFAILED="cgiOrderValues failed !"
            ,MSGBOXERRORWEBSERVERPB="WEB SERVER problem !!"
            ,MSGBOXERRORCGICALLFAILED="cgi_call failed !"
            ,MSGBOXERRORVALUEOUTOFBOUND="value out of bounds ! [ "
            ,MSGBOXERRORPARSETEQFAILED="Teq File parse empty file : "
            ,MSGBOXERRORPARSETEQFIRSTCHAR="Teq File parse first char error file : "
            ,MSGBOXERRORHTMLTAGNOTFOUND="HTML Parameter not found! [ "
            ,MSGBOXERRORTEQJUMP="Jump view null back to last view :"
            ,MSGBOXERRORCONNECTFAILSESSIONID=": Connect failed read session ID"
            ,MSGBOXERRORXMLTAGNOTFOUND=" XML tag not found !"
            ,MSGBOXERRORREADVALFAIL=": ReadValuesToString failed !"
            ,MSGBOXERRORREADVALERRORRET=": Failed to read PPO : "
            ,MSGBOXERRORREADVALERRORCODEMISSING=" Error code(s) missing !"
            ,MSGBOXERRORREADVALSTRINGTOKENMISSING=" <string> token(s) missing !"
            ,MSGBOXERRORWRITEVALFAIL=": WriteValueFromString failed !";
    /**
     * appendMsgBox stops queuing at this count and adds MSGBOXERRORSTOPEDLOGING once as the last
     * entry.
     */
    public static int MSGBOXVECTORSIZELIMIT=100;
    public static String MSGBOXERRORSTOPEDLOGING="STOP LOG ERROR MSGS ! ...";
    public static int orderIndex=0;
    public static Vector loadedBackgroundTeqsNames=new Vector();
    public static String
            BACKTEQJUMPIMASTERUPDATEDCONTAINERNAME="@LAST_PAGE"
            ,PPONAMERUNTIMEHTMLOFFSETSTARTTOKEN="+@HTMLOFFSET_"
            ,PPONAMERUNTIMEHTMLOFFSETENDTOKEN="@";
    public static Hashtable StaticHTMLTagsFromCSVFile = new Hashtable();
    /**
     * setPictureNr sets this to false just before it writes the new picture name into the mirror
     * PPO.
     */
    public static boolean isReadFileDoneSinceLastSetPictNr = false;
    public static java.util.Properties IGraphicsAvailableCurvesLists = new java.util.Properties();
    public static java.util.Properties OfflineAlarmsListToUpdateLists = new java.util.Properties();
    //
    public static String
        INACTIVITY_COUNTER_CO = "@InactivityCounter"
        ,PPO_NAME_CO_PREFIX = "@CO_"
        ,PPO_NAME_COFF_PREFIX = "@COFF_"
        ,WAVSOUND_FILE_EXT_STR = ".wav"
        ,PLAYSOUND_SPECIAL_FRAMENAME_STR = "_playsound";
    public static int cgiOrderListMaxSize = 0;
    //
    public static String INACTIVITYCOUNTER_CONTAINERNAME="@MB_InactivityCounter";
    public static long lastUserMouseActionMSTime = 0;
    public static String BLINK_CONTAINERNAME="@BLINKCO";
    public static long lastBlinkToggleMSTime = 0;
    public static java.util.Properties myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists = new java.util.Properties();
    public static long lastTimeOnlineTrendsUpdateMs=0;

    /**
     * Turns a raw read value into display text for the given format code. The fixed-width date and
     * time formats zero-pad on the left and then cut from the right. INT2HEX and the signed
     * decimal format return at once. FLT2DEC and any unknown or empty format fall through to the
     * final return of varToEdit. Any exception, including a null format, is printed and the
     * unchanged value is returned.
     */
    public static String convertReadInfoExtendedaccordingFormatUnitFromTCR(String value,String format){
        // varToEdit is the result for every path that does not return early. retStr is the working
        // copy for the padded formats.
        String varToEdit=value;
        String dateSubStr1="";
        String dateSubStr2="";
        int formatToEditDecDot=0;
        try{
            String retStr=value;
            // An empty format skips every branch, so the value comes back untouched.
            if(format.length()>0){
                // Two-part date: pad to 4 digits and swap the halves. "315" becomes "0315", which
                // becomes "15" + separator + "03".
                if(format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE0_ST)){
                    while(retStr.length()<4){retStr="0"+retStr;}
                    dateSubStr1=retStr.substring(retStr.length()-2);
                    return(
                        dateSubStr1
                        +InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE_SEPARATORSTR
                        +retStr.substring(0,retStr.length()-2)
                    );
                }else{
                    // Three-part date: pad to 6 digits and reverse the pairs. "10523" becomes
                    // "010523"; the last four digits "0523" give "23" + sep + "05" + sep + "01".
                    // Any digits beyond six stay in the last part.
                    if(format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE1_ST)){
                        while(retStr.length()<6){retStr="0"+retStr;}
                        dateSubStr2=retStr.substring(retStr.length()-4);
                        return(
                            dateSubStr2.substring(dateSubStr2.length()-2)
                            +InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE_SEPARATORSTR
                            +dateSubStr2.substring(0,dateSubStr2.length()-2)
                            +InfoSourceNDestinationExtended.FORMATVAL_SAIA_DATE_SEPARATORSTR
                            +retStr.substring(0,retStr.length()-4)
                        );
                    }else{
                        // Two-part time: pad to 4 digits and keep the order. "930" becomes "0930",
                        // which becomes "09" + separator + "30".
                        if(format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME0_ST)){
                            while(retStr.length()<4){retStr="0"+retStr;}
                            dateSubStr1=retStr.substring(retStr.length()-2);
                            return(
                                retStr.substring(0,retStr.length()-2)
                                +InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME_SEPARATORSTR
                                +dateSubStr1
                            );
                        }else{
                            // Three-part time: pad to 6 digits and split into pairs. "93015"
                            // becomes "093015", which becomes "09" + sep + "30" + sep + "15".
                            if(format.equals(InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME1_ST)){
                                while(retStr.length()<6){retStr="0"+retStr;}
                                dateSubStr1=retStr.substring(retStr.length()-4);
                                return(
                                    retStr.substring(0,retStr.length()-4)
                                    +InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME_SEPARATORSTR
                                    +dateSubStr1.substring(0,dateSubStr1.length()-2)
                                    +InfoSourceNDestinationExtended.FORMATVAL_SAIA_TIME_SEPARATORSTR
                                    +dateSubStr1.substring(dateSubStr1.length()-2)
                                );
                            }else{
                                // The digits after the format prefix give the decimal count n, and
                                // a separator is inserted n digits from the right. With n = 2,
                                // "1234" gives "12" + sep + "34".
                                if(format.startsWith(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_ST)){
                                    String formatToEditDecDotStr=format.substring(InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_ST.length());
                                    try{
                                        // If the suffix does not parse, n stays 0. The result is
                                        // then the whole value followed by a separator and no
                                        // decimals.
                                        formatToEditDecDot=Integer.parseInt(formatToEditDecDotStr);
                                    }catch(Exception e){System.out.println("Exception in defines.convertReadInfoExtendedaccordingFormatUnitFromTCR() will converting  formatToEditDecDot to int "+e.getMessage());}
                                    // Pads with zeros after any leading minus until there are at
                                    // least n+1 digits, so one digit stays before the separator.
                                    // With n = 2, "-5" becomes "-05", then "-005", giving "-0" +
                                    // sep + "05".
                                    while(retStr.length()-(retStr.startsWith("-")?1:0)<formatToEditDecDot+1){retStr=retStr.startsWith("-")?"-0"+retStr.substring(1):"0"+retStr;}
                                    dateSubStr1=retStr.substring(retStr.length()-formatToEditDecDot);
                                    return(
                                        retStr.substring(0,retStr.length()-formatToEditDecDot)
                                        +InfoSourceNDestinationExtended.FORMATVAL_SAIA_DECIMALSIGNEDDOT_SEPARATORSTR
                                        +dateSubStr1
                                    );
                                }else{
                                    // Parses the value as a decimal int and returns "H " plus
                                    // lowercase hex: "255" gives "H ff". A negative int gives its
                                    // two's-complement hex digits. A value that does not parse is
                                    // caught here and the original value is returned at the end.
                                    if(format.equals("INT2HEX")){
                                        try{
                                            if(value.length()>0){
                                            }
                                            // The "???" placeholder is returned as it is, without
                                            // parsing.
                                            if(!value.equals("???")){
                                                int decInt=Integer.parseInt(value);
                                                retStr="H "+Integer.toHexString(decInt);
                                            }
                                            return(retStr);
                                        }catch(Exception e){System.out.println("Exception in defines.convertReadInfoExtendedaccordingFormatUnitFromTCR() while converting INT to HEX, varToEdit='"+varToEdit+"', "+e.getMessage());}
                                    }else{
                                        // The last character of the format is the number of
                                        // decimals kept. With "FLT2DEC2", "3.14159" becomes
                                        // "3.14", while "2,5" and "7" stay the same. A non-digit
                                        // last character is caught and the value is kept.
                                        if(format.startsWith("FLT2DEC")){
                                            // the last format char gives the number of decimals kept;
                                            // extra decimals are cut without rounding
                                            try {
                                                int decimals =
                                                        Integer.parseInt(format.substring(format.length() - 1));
                                                // A dot is looked for first; a comma is used only
                                                // when the value has no dot.
                                                int dotIndex = varToEdit.indexOf('.');
                                                if(dotIndex == -1) {
                                                    dotIndex = varToEdit.indexOf(',');
                                                }
                                                if (dotIndex != -1) {
                                                    String after = varToEdit.substring(dotIndex + 1);
                                                    if (after.length() > decimals) {
                                                        after  = after.substring(0, decimals);
                                                        varToEdit = varToEdit.substring(0, dotIndex+1) + after;
                                                    }
                                                }
                                            }catch(Exception e){System.out.println("Exception in defines.convertReadInfoExtendedaccordingFormatUnitFromTCR() while converting FLT to DEC, "+e.getMessage());}
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch(Exception e){System.out.println("Exception in defines.convertReadInfoExtendedaccordingFormatUnitFromTCR() "+e.getMessage());}
        // Reached by FLT2DEC, by formats that match no branch, and after any caught exception.
        return(varToEdit);
    }
    /**
     * Always prints the message. It is queued for on-screen display only when IMApplet has a
     * non-empty MsgBoxTEQName; IMApplet must not be null. In that case the error level is set on
     * every call, even after the queue is full.
     */
    public static void appendMsgBox(String str2Add,int errorLevel){
        System.out.println(str2Add);
        if(IMApplet.MsgBoxTEQName!=null && IMApplet.MsgBoxTEQName.length()>0){
            // With a limit of 100: calls 1 to 100 queue their text. Call 101 finds size 100,
            // appends the stop marker, and so drops its own text. After that the size is 101, so
            // neither test holds and nothing more is added.
            if(IMApplet.IMasterPaintErrorStrings.size()==MSGBOXVECTORSIZELIMIT){IMApplet.IMasterPaintErrorStrings.addElement(MSGBOXERRORSTOPEDLOGING);}
            if(IMApplet.IMasterPaintErrorStrings.size()<MSGBOXVECTORSIZELIMIT){IMApplet.IMasterPaintErrorStrings.addElement(str2Add);}
            myIMasterErrorLevel=errorLevel;
        }
    }
    /**
     * Current wall-clock time in milliseconds since the epoch.
     */
    public static long getSpiderTime(){
        return((new java.util.Date()).getTime());
    }
    //
    static java.util.Properties getOrderList(java.util.Properties propVar){
        return(propVar);
    }
    /**
     * Only fetching the reference is done under the lock. The caller gets the live shared table
     * itself, not a copy, and holds no lock while using it.
     */
    public static java.util.Properties getOrderList(){
        synchronized (propOrderVar){return getOrderList(propOrderVar);}
    }
    /**
     * Returns the names collected since the last call and starts a new collection, so each name
     * reaches the caller once per addPPO.
     */
    public static java.util.Properties getCurrentOrderList() {
        java.util.Properties ppoList = defines.getOrderList(defines.orderVarPerView);
        // In MIRROR browsing mode, the mirror order name is always added, so it is requested with
        // every batch even if no addPPO named it.
        if((defines.IMApplet!=null)&&(defines.IMApplet.BrowsingMode.equals("MIRROR"))&&(defines.IMApplet.BrowsingMirrorPPOOrderName.length()>0)){
            if(ppoList==null) ppoList = new java.util.Properties();
            ppoList.put(defines.IMApplet.BrowsingMirrorPPOOrderName,defines.IMApplet.BrowsingMirrorPPOOrderName);
        }
        // The table just returned is no longer referenced here, so later addPPO calls cannot
        // change it.
        orderVarPerView = new java.util.Properties();
        return ppoList;
    }

    /* addPPO():
        adds the PPO name to propOrderVar, orderVarPerView and, when ordering per view,
        to the order list of the current picture
    */
    public static void addPPO(String varName){
        synchronized (propOrderVar){
            try{
                if(varName!=null){
                    propOrderVar.put(varName,varName);
                    orderVarPerView.put(varName, varName);
                    // The per-picture step needs both the applet and isInitialized. Otherwise only
                    // the two global tables are updated.
                    if(defines.IMApplet!=null && defines.isInitialized){
                        if (defines.IMApplet.orderPerView) {
                            // If no picture is set yet (picNr is -1), elementAt throws. The
                            // exception is caught below, after the two global puts, so those
                            // entries remain.
                            Vector pictureV= (Vector)defines.IMApplet.vPictures.elementAt(getPictureNr());
                            if (pictureV != null && pictureV.size() > 1) {
                                String fileName_displayName = (String)pictureV.elementAt(1);
                                // A picture entry is a Vector. Its third element, when present, is
                                // that picture's own order table, and the name is added there too.
                                if(pictureV.size()>2){
                                    Properties localOrderVarPerView= (Properties)pictureV.elementAt(2);
                                    if (localOrderVarPerView != null){
                                        localOrderVarPerView.put(varName,varName);
                                    }
                                }
                            }
                        }
                    }
                }else{
                    System.out.println("Error in defines.addPPO varName is null");
                }
            }catch(Exception e){System.out.println("Exception in defines.addPPO() "+e.getMessage());}
        }
    }
    //
    public static void removePPO(String varName){
        // Removes the name only from propOrderVar. orderVarPerView and the per-picture tables
        // still hold it.
        synchronized (propOrderVar){
            try{
                if(varName!=null)
                    propOrderVar.remove(varName);
                else System.out.println("Error in defines.removePPO varName is null");
            }
            catch(Exception e){System.out.println("Exception in defines.removePPO() "+e.getMessage());}
        }
    }

    /**
     * Stores a read value under its PPO name and replaces any earlier one. Surrounding whitespace
     * is trimmed only when IMApplet is set and its isWago flag is true.
     */
    public static void readFile_updatePPO(String key, String val) {
        if(IMApplet!=null && IMApplet.isWago) val = val.trim();
        propVar.put(key, val);
    }

    /**
     * Returns "No Message", the same text as PPOREADVALNOMESSAGE, when propVar is unset or the
     * resolved name has no entry.
     */
    public static String readString(String ppoName){
        String ret = "No Message";
        if(propVar!=null) {
            // Each '¢' in the stored text becomes a line break, so a value that was stored on one
            // line is shown on several.
            ret = readPPO(ppoName, ret).replace('¢', '\n');//splitters
        }
        return ret;
    }
    public static String readPPO(String ppoName, String def){
        return propVar.getProperty(resolveCOinPPO(ppoName),def);
    }
    public static String resolveHTMLinPPO(String ppoName){
        try {
            // One budget of 10 replacements is shared by both passes. Name references are replaced
            // first, and offset references use only what is left. Any references beyond the budget
            // remain in the result as they were.
            int loops = 10;
            InfoSourceNDestination ins = new InfoSourceNDestination();
            ins.use  = "SOURCE";
            ins.type = InfoSourceNDestination.HTMLTAG;
            ins.name = null;
            ins.resolvedName = ppoName;
            // try @HTML_ patterns
            while((loops > 0) && resolveName(ins, "@HTML_")) --loops;
            // try @HTMLOFFSET_ patterns
            while((loops > 0) && resolveOffset(ins, "@HTMLOFFSET_")) --loops;

            // If nothing matched, the result is the input itself.
            return(ins.resolvedName);
        }
        catch(Exception e) {
            System.out.println("!!! defines.resolveHTMLinPPO(" + ppoName +") failed; " + e.toString());
        }
        // Reached only after an exception; the name is then returned unresolved.
        return(ppoName);
    }
    /**
     * Replaces container references in a PPO name with container values. If container idx reads
     * "3", then "Motor@CO_idx@.Speed" becomes "Motor3.Speed". Each loop step replaces the first
     * remaining reference, so a value that itself contains a tag is resolved in a later step.
     */
    public static String resolveCOinPPO(String ppoName){
        try {
            int loops = 10;
            InfoSourceNDestination ins = new InfoSourceNDestination();
            ins.use  = "SOURCE";
            ins.type = InfoSourceNDestination.CONTAINER;
            ins.name = null;
            ins.resolvedName = ppoName;
            // try @CO_ patterns
            while((loops > 0) && resolveName(ins, defines.PPO_NAME_CO_PREFIX)) --loops;
            // try @COFF_ patterns
            while((loops > 0) && resolveOffset(ins, defines.PPO_NAME_COFF_PREFIX)) --loops;

            return(ins.resolvedName);
        }
        catch(Exception e) {
            System.out.println("!!! defines.resolveCOinPPO(" + ppoName + ") failed; " + e.toString());
        }
        return(ppoName);
    }
    protected static boolean resolveName(InfoSourceNDestination ins, String tag) {
        int idx1 = ins.resolvedName.indexOf(tag);
        if(idx1 >= 0) {
            idx1 += tag.length();
            String value = ins.resolvedName.substring(idx1);
            int idx2 = value.indexOf("@");
            // Without a closing "@", the rest of the string is the name, and nothing after it is
            // kept.
            if(idx2 >= 0) value = value.substring(0, idx2);

            ins.name = value;
            String val = ins.getSourceValue();

            // idx1 - tag.length() is where the tag starts, so the text before it is kept
            // unchanged.
            value = ins.resolvedName.substring(0, idx1 - tag.length())
                    + val;
            if(idx2 >= 0)
                value += ins.resolvedName.substring(idx1 + idx2 + 1);
            ins.resolvedName = value;

            return(true);
        }
        return(false);//nothing done
    }

    protected static boolean resolveOffset(InfoSourceNDestination ins, String tag) {
        int idx1 = ins.resolvedName.indexOf(tag);
        if(idx1 >= 0) {
            idx1 += tag.length();
            String value = ins.resolvedName.substring(idx1);

            int idx2 = value.indexOf("@");
            if(idx2 >= 0) value = value.substring(0, idx2);
            ins.name = value;

            int offset = 0;
            try {
                // If the value does not parse, offset stays 0 and the name is still rewritten,
                // with 0 in place of the reference.
                offset = Integer.parseInt(ins.getSourceValue());
            }
            catch(Exception e0) {
                System.out.println("!!! defines.resolveOffset(" + ins.name + ") failed; " + e0.toString());
                System.out.println("!!! value = \"" + ins.getSourceValue() + "\"");
                // A blank container value is set to "0" so that later reads of it parse.
                if((ins.type == InfoSourceNDestination.CONTAINER) && (ins.getSourceValue().trim().length() <= 0))
                    ins.setSourceValue("0");
            }

            // an arithmetic operator right before the tag combines the offset with the number preceding it
            int start = idx1 - tag.length();
            // An operator at position 0 is read, but the digit scan below then stops on it and
            // leaves it in place. "+@COFF_n@" with n reading "5" becomes "+5".
            char xformer = (start > 0) ? ins.resolvedName.charAt(start - 1) : ' ';
            if((xformer == '+') || (xformer == '-') || (xformer == '*') || (xformer == '/')) {
                int base = 0, valPos = start - 1;

                // Scans left from the character before the operator over digits only, so the base
                // is the run of digits right before it. Letters or signs end the scan. With no
                // digits, base is 0, so "x-@COFF_n@" with n reading "5" becomes "x-5".
                int pos = valPos;
                if(pos > 0) --pos;
                while((pos >= 0)
                        && Character.isDigit(ins.resolvedName.charAt(pos)))
                    --pos;
                start = pos + 1;
                if(valPos > start) {
                    value = ins.resolvedName.substring(start, valPos);
                    try {
                        base = Integer.parseInt(value);
                    }
                    catch(Exception e0) {}
                }

                // Integer arithmetic. Division truncates, and a zero offset leaves the base
                // unchanged instead of dividing.
                switch(xformer) {
                    case '+':
                        offset = base + offset;
                        break;
                    case '-':
                        offset = base - offset;
                        break;
                    case '*':
                        offset = base * offset;
                        break;
                    case '/':
                        offset = (offset != 0) ? base / offset : base;
                        break;
                    default: break;
                }
            }

            // convert the value [may be xformed] to a string and replace all
            value = ins.resolvedName.substring(0, start)
                    + offset;
            // The result is the text before the base digits, then the combined number, then
            // whatever followed the closing "@". The operator and base digits are therefore
            // consumed.
            if(idx2 >= 0)
                value += ins.resolvedName.substring(idx1 + idx2 + 1);
            ins.resolvedName = value;

            return(true);
        }
        return(false);//nothing done
    }

    /**
     * Empties only propOrderVar. orderVarPerView and the per-picture tables keep their names.
     */
    public static void clearPPO(){
        synchronized (propOrderVar){
            propOrderVar.clear();
        }
    }
    /**
     * AppletTeqNameList maps a name to its index as a string. The result is -1 when the name is
     * null, the applet or list is missing, the name is absent, or the stored string is not a
     * number (that exception is caught).
     */
    public static int getTeqIndexForName(String sourceValue){
        int retIndex=-1;
        try{
            if(sourceValue!=null){
                if(IMApplet!=null && IMApplet.AppletTeqNameList!=null){
                    String retStr=(String)IMApplet.AppletTeqNameList.get(sourceValue);
                    if(retStr!=null){retIndex=Integer.parseInt(retStr);}
                    if(retIndex==-1){System.out.println("Error in defines.getTeqIndexForName() returned -1 for sourceValue ="+sourceValue);}
                }
            }else{System.out.println("Error in defines.getTeqIndexForName sourceValue is null");}
        }
        catch(Exception e){System.out.println("Exception in defines.getTeqIndexForName() "+e.getMessage());}
        return(retIndex);
    }
    public static int setPictureNr(int which) {
        if (debug == true) {
            System.out.println("setPictureNr(" + which + ")...");
        }
        // Choosing the current picture again changes nothing and returns the oldPicNr stored at
        // the previous switch.
        if (which != picNr) {
            oldPicNr = picNr;
            picNr = which;
            if (IMApplet != null) {
                // While oldPicNr is -1 (no picture shown yet), neither @LAST_PAGE nor the
                // mirror PPO is written; updateView still runs.
                if (IMApplet.vPictures != null && oldPicNr >= 0) {
                    try {
                        // Reads the picture being left so its .teq name can be stored in
                        // @LAST_PAGE.
                        Vector v = (Vector) IMApplet.vPictures.elementAt(oldPicNr);
                        if (v != null) {
                            String previousTeqName=((IPicture) v.elementAt(0)).myTeqFile.getName();
                            if (previousTeqName != null
                                    && previousTeqName.endsWith(".teq")
                                    && myIContainer != null) {
                                myIContainer.setValue(BACKTEQJUMPIMASTERUPDATEDCONTAINERNAME,previousTeqName);
                                if (debug) {
                                    System.out.println ("setPictureNr("+which+") oldPicNr = "+oldPicNr+" @LAST_PAGE set to: "+previousTeqName);
                                }
                            }
                        }
                        // In MIRROR mode, the new picture's .teq name is written to the mirror
                        // PPO. The read-done flag is cleared first, so it is false until a later
                        // read sets it.
                        if(defines.IMApplet.BrowsingMode.equals("MIRROR")){
                            if(defines.IMApplet.BrowsingMirrorPPOName.length()>0){
                                Vector pictureV= (Vector)defines.IMApplet.vPictures.elementAt(defines.picNr);
                                if(pictureV!=null){
                                    String fileName_displayName=((IPicture)pictureV.elementAt(0)).myTeqFile.getName();
                                    if (fileName_displayName != null && fileName_displayName.endsWith(".teq")){
                                        if(defines.IMApplet.BrowsingMirrorPPO!=null){
                                            isReadFileDoneSinceLastSetPictNr = false;
                                            defines.IMApplet.BrowsingMirrorPPO.setSourceValue(fileName_displayName);
                                        }
                                    }
                                }
                            }
                            else{System.out.println("Error in defines.setPictureNr() browsing mode mirror but mirrorPPOName is null!");}
                        }
                    } catch (Exception e) {e.printStackTrace();}
                }
                // This is outside the try, so updateView runs even if storing "@LAST_PAGE" or the
                // mirror value threw.
                IMApplet.updateView();
            }
        }
        // Returns the number shown before this call, or -1 when this call set the first picture.
        return oldPicNr;
    }
    public static void loadPictureNr(int which) {
        picNr=which;
    }
    public static int getPictureNr() {
        return picNr;
    }
    public static int getOldPictureNr() {
        return oldPicNr;
    }
    /**
     * The outline stroke will be drawn inside the specified rectangle.
     */
    public static void drawOutlineRect(Graphics g,
                                       int x, int y, int width, int height, Color color, int type, int thickness) {
        // Dash length depends on type. Type 0 uses the longer side, so each side is one solid
        // stroke; type 1 uses four times the thickness; type 2 uses the thickness (both at least
        // 1); anything else uses 1. Dashes repeat every 2*size pixels, so thickness 2 with type 1
        // gives 8-pixel dashes starting at 0, 16 and 32.
        int size = 1;
        try {
            if(type == 0) { //cursor, outline selection
                size = Math.max(width, height);
            }
            else if(type == 1) { //symetric dotted
                size = Math.max(1, thickness * 4);
            }
            else if(type == 2) { //dotted begins at first corner
                size = Math.max(1, thickness);
            }
            // Each side is drawn separately, with dashes at 0, 2*size, 4*size and so on from its
            // start. The right and bottom strokes are moved in by thickness, so the outline stays
            // within x..x+width and y..y+height.
            g.setColor(color);
            //top
            for(int i = 0; 2 * i * size < width; i++)
                if(2 * i * size + size > width) {//short end
                    // The last dash is cut to the space left. With width 20 and size 8, dashes
                    // start at 0 (8 pixels wide) and 16 (4 pixels wide).
                    g.fillRect(x + 2 * i * size, y, Math.max(0, width - 2 * i * size), thickness);
                }
                else {//size
                    g.fillRect(x + 2 * i * size, y, size, thickness);
                }
            //right
            for(int i = 0; 2 * i * size < height; i++)
                if(2 * i * size + size > height) {//short end
                    // The right side uses the same dash pattern along the height, starting at the
                    // top edge.
                    g.fillRect(x + width - thickness, y + 2 * i * size, thickness, Math.max(0, height - 2 * i * size));
                }
                else {//size
                    g.fillRect(x + width - thickness, y + 2 * i * size, thickness, size);
                }
            //bottom
            for(int i = 0; 2 * i * size < width; i++)
                if(2 * i * size + size > width) {//short end
                    g.fillRect(x + 2 * i * size, y + height - thickness, Math.max(0, width - 2 * i * size), thickness);
                }
                else {//size
                    g.fillRect(x + 2 * i * size, y + height - thickness, size, thickness);
                }
            //left
            for(int i = 0; 2 * i * size < height; i++)
                if(2 * i * size + size > height) {//short end
                    g.fillRect(x, y + 2 * i * size, thickness, Math.max(0, height - 2 * i * size));
                }
                else {//size
                    g.fillRect(x, y + 2 * i * size, thickness, size);
                }
        }
        catch(Exception e) {
            System.out.println("Exception in defines.drawOutlineRect() " + e.getMessage());
        }
    }

    /**
     * arcWidth and arcHeight pass straight to AWT. The arguments after them do not affect drawing.
     */
    public static void drawOutlineRoundRect(Graphics g,
                                            int x, int y, int width, int height, Color color, int arcWidth, int arcHeight,
                                            int currentPartialMode, int reserved) {
        try {
            // drawRoundRect covers width+1 by height+1 pixels, so 1 is subtracted to keep the
            // outline inside the given size.
            g.setColor(color);
            //shapes one pixel wide or high are filled instead of outlined
            if(width > 1 && height > 1)
                g.drawRoundRect(x, y, width - 1, height - 1, arcWidth, arcHeight);
            else {
                // A zero or one-pixel dimension leaves no inner area to outline, so the shape is
                // filled instead.
                g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
            }
        }
        catch(Exception e) {
            System.out.println("Exception in defines.drawOutlineRoundRect() " + e.getMessage());
        }
    }

    /**
     * Draws a line from (x1,y1) to (x2,y2) as dashes of the type's length. The stroke is made of
     * thickness parallel one-pixel lines, offset across the main direction. Thickness 0 makes the
     * offset loop run zero times, so nothing is drawn.
     */
    public static void drawOutlineLine(Graphics g, int x1, int y1, int x2, int y2, Color color, int type, int thickness) {
        int size = 1;
        int y, x;
        Point lt = new Point();
        Point rb = new Point();
        try {
            // The dash is the length along the main axis, so the line is drawn as one solid
            // segment.
            if(type == 0) //cursor "outline selection"
                if(Math.abs(y2 - y1) <= Math.abs(x2 - x1)) {
                    size = Math.abs(x2 - x1);
                }
                else {
                    size = Math.abs(y2 - y1);
                }
            else if(type == 1) //symetric dotted
                size = thickness * 4;
            else if(type == 2) //dotted begins at first point
                size = thickness;

            //draw dashes of the given size, one line per thickness offset
            g.setColor(color);
            // Offsets run from -thickness/2 to thickness/2, with one removed at the low end when
            // thickness is even. Thickness 3 gives -1, 0, 1; thickness 4 gives -1, 0, 1, 2;
            // thickness 1 gives only 0.
            int t = -thickness / 2;
            if(t * 2 == -thickness) t++;
            for(; t <= (thickness / 2); t++)
                if(Math.abs(y2 - y1) <= Math.abs(x2 - x1)) {
                    // Mostly horizontal lines are walked left to right. The swapped endpoints stay
                    // swapped for the later offsets, which then skip this step.
                    if(x2 < x1) {
                        x = x1;
                        x1 = x2;
                        x2 = x;
                        y = y1;
                        y1 = y2;
                        y2 = y;
                    }
                    // With x1 = 0, x2 = 20 and size 4, dashes cover 0-4, 8-12 and 16-20. When a
                    // dash does not fit, the else branch draws it to the end point, so the last
                    // piece always ends at (x2,y2).
                    for(int i = 0; 2 * i * size < Math.abs(x2 - x1); i++)
                        if(2 * i * size + size < Math.abs(x2 - x1) && size < Math.abs(x2 - x1)) {
                            lt.x = x1 + 2 * i * size;
                            // The y of each dash end comes from the line's slope with integer
                            // division. The offset t moves the copy up or down.
                            lt.y = y1 + (y2 - y1) * (lt.x - x1) / (x2 - x1) + t;
                            rb.x = lt.x + size;
                            rb.y = y1 + (y2 - y1) * (rb.x - x1) / (x2 - x1) + t;
                            g.drawLine(lt.x, lt.y, rb.x, rb.y);
                        }
                        else {
                            // Both the last dash and a dash at least as long as the line end
                            // exactly on the end point, plus the offset.
                            lt.x = x1 + 2 * i * size;
                            lt.y = y1 + (y2 - y1) * (lt.x - x1) / (x2 - x1) + t;
                            rb.x = x2;
                            rb.y = y2 + t;
                            g.drawLine(lt.x, lt.y, rb.x, rb.y);
                        }
                }
                else {
                    // Mostly vertical lines are walked top to bottom, and the offset t is applied
                    // to x instead of y.
                    if(y2 < y1) {
                        x = x1;
                        x1 = x2;
                        x2 = x;
                        y = y1;
                        y1 = y2;
                        y2 = y;
                    }
                    for(int i = 0; 2 * i * size < Math.abs(y2 - y1); i++)
                        if(2 * i * size + size < Math.abs(y2 - y1) && size < Math.abs(y2 - y1)) {
                            lt.y = y1 + 2 * i * size;
                            lt.x = t + (x1 + (x2 - x1) * (lt.y - y1) / (y2 - y1));
                            rb.y = lt.y + size;
                            rb.x = t + (x1 + (x2 - x1) * (rb.y - y1) / (y2 - y1));
                            g.drawLine(lt.x, lt.y, rb.x, rb.y);
                        }
                        else {
                            lt.y = y1 + 2 * i * size;
                            lt.x = t + (x1 + (x2 - x1) * (lt.y - y1) / (y2 - y1));
                            rb.x = x2 + t;
                            rb.y = y2;
                            g.drawLine(lt.x, lt.y, rb.x, rb.y);
                        }
                }
        }
        catch(Exception e) {
            System.out.println("Exception in defines.drawOutlineLine() " + e.getMessage());
        }
    }

    /**
     * Joins the nb points as a closed outline using drawOutlineLine. Each point within half the
     * thickness of the box bx,by,bw,bh is moved inward by that half, so thick edges stay in the
     * box. Fewer than three points draws nothing.
     */
    public static void drawOutlinePolygon(Graphics g,
                                          int bx, int by, int bw, int bh,
                                          Color color, int nb, int[] x, int[] y, int type, int thickness) {
        //
        int t = 0, x1 = 0, y1 = 0, x2 = 0, y2 = 0, xA2, yA2;
        g.setColor(color);
        boolean xNeighborsAreWider, yNeighborsAreWider;
        try {
            if(nb <= 2) {
                return;
            }
            x1 = x[0];
            y1 = y[0];
            // With thickness 4 and bx = 0, a point at x = 1 moves to x = 3.
            if(x1 - thickness / 2 < bx) x1 += thickness / 2;
            if(x1 + thickness / 2 > bx + bw) x1 -= thickness / 2;
            if(y1 - thickness / 2 < by) y1 += thickness / 2;
            if(y1 + thickness / 2 > by + bh) y1 -= thickness / 2;
            x2 = x1;
            y2 = y1;
            for(int i = 1; i < nb; i++) {
                x2 = x[i];
                y2 = y[i];
                if(x2 - thickness / 2 < bx) x2 += thickness / 2;
                if(x2 + thickness / 2 > bx + bw) x2 -= thickness / 2;
                if(y2 - thickness / 2 < by) y2 += thickness / 2;
                if(y2 + thickness / 2 > by + bh) y2 -= thickness / 2;
                xA2 = x2;
                yA2 = y2;
                if(i < nb - 1) {
                    // At a vertex where a mostly horizontal edge turns mostly vertical, or the
                    // reverse, the incoming edge runs on by thickness/2 in its own direction. This
                    // fills the notch the two thick strokes would leave at the corner. From (0,0)
                    // to (10,0) to (10,10) with thickness 4, the first edge ends at x = 12.
                    xNeighborsAreWider = (Math.abs(y[i] - y[i - 1]) <= Math.abs(x[i] - x[i - 1]))
                            && (Math.abs(y[i + 1] - y[i]) >= Math.abs(x[i + 1] - x[i]));
                    yNeighborsAreWider = (Math.abs(y[i] - y[i - 1]) >= Math.abs(x[i] - x[i - 1]))
                            && (Math.abs(y[i + 1] - y[i]) <= Math.abs(x[i + 1] - x[i]));
                    if(xNeighborsAreWider) {
                        if(x[i] >= x[i - 1]) xA2 += thickness / 2;
                        else xA2 -= thickness / 2;
                    }
                    else if(yNeighborsAreWider) {
                        if(y[i] >= y[i - 1]) yA2 += thickness / 2;
                        else yA2 -= thickness / 2;
                    }
                }
                // The next edge starts from the moved point without the corner extension.
                drawOutlineLine(g, x1, y1, xA2, yA2, color, type, thickness);
                x1 = x2;
                y1 = y2;
            }
            //close the polygon back to the first point
            x2 = x[0];
            y2 = y[0];
            if(x2 - thickness / 2 < bx) x2 += thickness / 2;
            if(x2 + thickness / 2 > bx + bw) x2 -= thickness / 2;
            if(y2 - thickness / 2 < by) y2 += thickness / 2;
            if(y2 + thickness / 2 > by + bh) y2 -= thickness / 2;
            xA2 = x2;
            yA2 = y2;
            // The closing edge runs from the last point back to point 0. It is extended by the
            // same rule, with the edge from point 0 to point 1 as the following edge.
            xNeighborsAreWider = (Math.abs(y[t] - y1) <= Math.abs(x[t] - x1))
                    && (Math.abs(y[t + 1] - y[t]) >= Math.abs(x[t + 1] - x[t]));
            yNeighborsAreWider = (Math.abs(y[t] - y1) >= Math.abs(x[t] - x1))
                    && (Math.abs(y[t + 1] - y[t]) <= Math.abs(x[t + 1] - x[t]));
            if(xNeighborsAreWider) {
                if(x[t] >= x1) xA2 += thickness / 2;
                else xA2 -= thickness / 2;
            }
            else if(yNeighborsAreWider) {
                if(y[t] >= y1) yA2 += thickness / 2;
                else yA2 -= thickness / 2;
            }
            drawOutlineLine(g, x1, y1, xA2, yA2, color, type, thickness);
        }
        catch(Exception e) {
            System.out.println("Exception in defines.drawOutlinePolygon() " + e.getMessage());
        }
    }

    /**
     * Draws an ellipse outline around (cx,cy) one column at a time. Each pixel ring is reduced by
     * t in both radii, and the rings stack inward up to thickness. Dashes and gaps are counted in
     * columns, from the right end leftward, along the top and bottom halves together.
     */
    public static void drawOutlineOval(Graphics g, int cx, int cy, int a, int b, Color color, int type, int thickness) {
        //a: horizontal radius, b: vertical radius
        long a2 = a * a + 0;
        long b2 = b * b + 0;
        double x = 0 + 0;
        double y = 0 + 0;
        int i = 0;
        int j = 0;
        boolean start = true; //true - first dash not yet ended
        boolean ive = true, xve = true, yve = true; //ive: true - drawing, false - in a gap
        int size = 1; //dash length
        try {
            if(type == 0) //cursor "outline selection"
                size = Math.max(4 * a, 4 * b);
            else if(type == 1) //symetric dotted
                size = thickness * 4;
            else if(type == 2) //dotted begins at first point
                size = thickness;
            g.setColor(color);

            // There are at most thickness rings, and fewer if a radius is smaller. Each ring
            // restarts the dash pattern at its right end.
            for(int t = 0; t < thickness && t < a && t < b; t++) {
                start = true;
                i = a - t;
                j = 0;
                ive = true;
                // Dash and gap switching: the first dash ends once the column is more than size/2
                // from the start, later dashes and gaps after more than size. With size 2 the
                // first dash covers 2 columns, then gaps and dashes cover 3 columns each. With
                // type 0, size/2 = 2a, so the whole ring is one dash.
                for(int xi = a - t; xi >= 0 - a + t; xi--) {
                    //decide whether the current column is drawn or skipped
                    if(ive == true) {
                        if(start == true) {
                            if(Math.abs(xi - i) > size / 2) //first dash is half long
                            {
                                ive = false;
                                start = false;
                                j = xi;
                            }
                        }
                        else if(start == false)
                            if(Math.abs(xi - i) > size) { //end of a dash
                                ive = false;
                                j = xi;
                            }
                    }
                    else
                        if(Math.abs(xi - j) > size) //end of a gap
                        {
                            ive = true;
                            i = xi;
                        }
                    if(ive == true) {
                        // y comes from the ellipse equation for the reduced radii: y = b' *
                        // sqrt(a'^2 - x^2) / a'. With a = b = 10, t = 0 and x = 6, y = 8. The
                        // point and its mirror below the centre are drawn.
                        y = (b - t) * Math.sqrt((long)((a - t) * (a - t)) - (xi * xi)) / (a - t);
                        //symetric upper and lower points
                        g.drawLine((cx + xi), cy + (int)y, (cx + xi), cy + (int)y);
                        g.drawLine((cx + xi), cy - (int)y, (cx + xi), cy - (int)y);
                        //fill the vertical gaps where the curve is steep
                        int yi = 1;
                        // Near the left and right ends the curve drops more than one pixel per
                        // column. This loop adds the pixels below y as long as the curve's x at
                        // that height stays within half a pixel of this column, so the outline has
                        // no vertical holes.
                        while(Math.abs((a - t) * Math.sqrt((long)((b - t) * (b - t)) - ((((int)y) - yi) * (((int)y) - yi))) / (b - t) - Math.abs(xi)) < 0.5
                                && Math.abs(((int)y) - yi) < Math.abs(b - t)) {
                            g.drawLine((cx + xi), cy + ((int)y) - yi, (cx + xi), cy + ((int)y) - yi);
                            g.drawLine((cx + xi), cy - ((int)y) + yi, (cx + xi), cy - ((int)y) + yi);
                            yi++;
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            System.out.println("Exception in defines.drawOutlineOval() " + e.getMessage());
        }
    }

    /**
     * Returns the image for a file name from the cache, or loads and caches it. It loads through
     * the applet when myApp is set, and otherwise through the toolkit interface. An empty name
     * returns null.
     */
    public static Image getImage(String name) {
        Image img=null;
        if(name.length()>0)
        {
            // A cached image is returned without being loaded again.
            if(gallery.containsKey(name)){img = (Image)gallery.get(name);}
            else
            {
                if (myApp != null) {
                    try
                    {
                        // The name is resolved against the page's document base, so relative names
                        // are looked up next to the page.
                        img = myApp.getImage(myApp.getDocumentBase(), name);
                        // wait until the image is fully loaded
                        img.flush();
                        MediaTracker tracker = new MediaTracker(myApp);
                        tracker.addImage(img, 0);
                        try {
                            // Blocks the calling thread until image 0 has finished loading or
                            // failed. If the thread is interrupted, the image is dropped and null
                            // is returned.
                            tracker.waitForID( 0 );
                        }
                        catch (InterruptedException e) {System.out.println("InterruptException when loading image in defines.getImage()" + e.getMessage());img=null;}
                    }
                    catch( Exception e ) {img = null;System.out.println("Exception in defines.getImage " + e.toString());}
                }
                else if(mySpiderEditorToolKitInterface!=null){
                    // Used only when no applet is set; whatever this returns is cached if it is
                    // not null.
                    img=mySpiderEditorToolKitInterface.loadImageFile(name);
                }
                // Only a loaded image is stored, so a name that failed is looked up again on the
                // next call.
                if(img!=null){gallery.put(name,img);}
            }
        }else{System.out.println("Can't draw the image , it's file name is null ");}
        return(img);
    }
}
