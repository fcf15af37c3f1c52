/*
 * Drives one online or offline trend graphic through named string containers. The update-names
 * methods take a container index from the end of the repaint element's name and use it to bind
 * every container. doRepaintTrendingMacroExt is the online entry point. It re-parses the available
 * and active trend strings only when they change, then runs the action, scroll, zoom,
 * line/column-update and auto-update steps in that order. It then reads the x range back into the
 * panel, rebuilds the panel's element vectors and paints. Shared state lives in the
 * InfoSourceNDestination fields, in myIGraphicP and in the defines curves map keyed by the repaint
 * element name. Both setters must run before the name-update methods, and most methods return
 * without effect while myIGraphicP is null.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.io.File;
import java.io.FileOutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This is the default trending macros extension class
 */
public class TrendingMacroExtImplDefault implements TrendingMacroExt {
    
    /**
     * Mode flags that decide which set of containers each check method reads. They are set to true
     * only by the matching update-names method, and nothing in this class sets them back to false.
     */
    public boolean isMacroOnlineTrend = false;
    public boolean isMacroOfflineTrend = false;
    
    //contient un vecteur pour chaque trend, ce vecteur contenant les champs infos de ce trend
    public Vector macroActiveTrendsSplitedInfos=new Vector();
    /**
     * Container index suffix appended to every predefined container name and to the per-field
     * names built when the active trends string is split. For example, an active trends container
     * named prefix plus "3" gives "3". It keeps "0" until an update-names method matches.
     */
    String macroContainersIndexStr="0";
    
    ////////////////////
    //ONLINE TREND
    ////////////////////
    
    //var list of macro string str info on trends
    protected String macroAvailableTrendsContainerName="";
    /**
     * Each name below is filled by updateMacroONTrendPredefinedcontainersNames as a defines prefix
     * followed by macroContainersIndexStr, and is then copied into the name of the matching MON
     * info object.
     */
    protected String macroActiveTrendsContainerName="";
    protected String macroTrendsMaxStoredTimeContainerName="";
    protected String macroTrendsXMinContainerName="";
    protected String macroTrendsXMaxContainerName="";
    protected String macroTrendsXMinDateContainerName="";
    protected String macroTrendsXMaxDateContainerName="";
    protected String macroTrendsXMinTimeContainerName="";
    protected String macroTrendsXMaxTimeContainerName="";
    protected String macroTrendsShowGridContainerName="";
    protected String macroTrendsDisplayedTimeContainerName="";
    protected String macroTrendsXAutoUpdateContainerName="";
    protected String macroTrendsScrollContainerName="";
    protected String macroTrendsZoomContainerName="";
    protected String macroTrendsActiveTrendsColorContainerName="";
    protected String macroTrendsActiveTrendsIndexContainerName="";
    protected String macroTrendsActiveTrendsNameContainerName="";
    protected String macroTrendsSelectedAvailableTrendContainerName="";
    protected String macroTrendsYMaxContainerName="";
    protected String macroTrendsYMinContainerName="";
    protected String macroTrendsAvailableTrendsActionContainerName="";
    protected String macroTrendsAutoYAxeDescrContainerName="";
    protected String macroTrendsActiveTrendsLineColUpdateContainerName="";
    protected String macroTrendsActiveTrendsMouseDownActionContainerName="";
    protected String macroTrendsActiveTrendsMouseDownValContainerName="";
    protected String macroTrendsActiveTrendsMouseDownHeaderSPContainerName="";
    
    //var list of macro info on trends
    public Vector myMONActiveTrendsCurvesList=new Vector();
    /**
     * Replaced by the repaint element itself, so its value is the active trends string.
     * checkUpdateActiveTrendsLineColUpdate writes a rebuilt string back into it.
     */
    public InfoSourceNDestination MONTrendsSourceNamesInfo=new InfoSourceNDestination();
    /**
     * Compared with the active trends string on each repaint, so parsing, and the clearing of the
     * active curve list that goes with it, only happens when the text changes.
     */
    protected String lastMONTrendsSourceNames="";//used to know if the MonTrendsSourceNames recieved have changed
    /**
     * Holds the available trends string. Its curves are merged into the shared list in defines
     * rather than kept in a field of this object.
     */
    public InfoSourceNDestination MONTrendsAvailableSourceNamesInfo=new InfoSourceNDestination();
    protected String lastMONTrendsAvailableSourceNames="";//used to know if the MonTrendsAvailableSourceNames recieved have changed
    /**
     * Auto-update control. "1" makes the window follow the current time, "SETAUTO" rebuilds the
     * range from the min date and time containers once, and "0" or any other value leaves the
     * range alone.
     */
    public InfoSourceNDestination MONXAutoUpdateInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MONMaxStoredTimeInfo=new InfoSourceNDestination();
    /**
     * The x range bounds, stored as decimal strings of the same long timestamps that
     * defines.getSpiderTime returns and that Date.setTime accepts. They are read back into the
     * panel on every repaint.
     */
    public InfoSourceNDestination MONXMinInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MONXMaxInfo=new InfoSourceNDestination();
    /**
     * Human-readable mirrors of the x bounds. Online mode fills them with the local-zone
     * formatters, and the SETAUTO branch parses them back.
     */
    public InfoSourceNDestination MONXMinDateInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MONXMaxDateInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MONXMinTimeInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MONXMaxTimeInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MONShowGridInfo=new InfoSourceNDestination();
    /**
     * Window width in seconds. The readers multiply it by 1000, and zoom writes back the new width
     * divided by 1000, truncated.
     */
    public InfoSourceNDestination MONDisplayedTimeInfo=new InfoSourceNDestination();
    /**
     * Scroll request as a signed percent of the window. It is set back to "0" once the shift has
     * been applied.
     */
    public InfoSourceNDestination MONScrollInfo=new InfoSourceNDestination();
    /**
     * Zoom request as a percent by which the window shrinks; negative values widen it. It is set
     * back to "0" after it is handled or refused.
     */
    public InfoSourceNDestination MONZoomInfo=new InfoSourceNDestination();
    /**
     * Holds the action strings handled by checkUpdateAvailableCurvesAction, for example
     * "CLEARLOGS" or "SAVELOGSTOFILE". The method writes an idle or waiting value back after each
     * action.
     */
    public InfoSourceNDestination MONTrendsAvailableActionInfo=new InfoSourceNDestination();
    /**
     * When this holds "1", parsing sets MONAutoYAxeDescr, which makes updateActiveCurvesPoints add
     * one y-axis unit per active curve.
     */
    public InfoSourceNDestination MONAutoYAxeDescrInfo=new InfoSourceNDestination();
    /**
     * Any non-empty value other than "0" makes the next repaint rebuild the active trends string
     * from the split field infos.
     */
    public InfoSourceNDestination MONActiveTrendsLineColUpdateInfo=new InfoSourceNDestination();
    /**
     * "DISABLE" here turns off click handling and the click line for the next repaint. Any other
     * value leaves them on.
     */
    public InfoSourceNDestination MONActiveTrendsMouseDownActionInfo=new InfoSourceNDestination();
    /**
     * Receives the text built by macroTrendUserClicUpdateInfo: the header value, one line for the
     * click, then one line per active trend.
     */
    public InfoSourceNDestination MONActiveTrendsMouseDownValInfo=new InfoSourceNDestination();
    /**
     * Its value is put in front of the click text written to the mouse down value container.
     */
    public InfoSourceNDestination MONActiveTrendsMouseDownHeaderSPInfo=new InfoSourceNDestination();
    
    /**
     * Refreshed from the max stored time container at each parse and passed to every new curve as
     * its buffer time limit. A value that does not parse keeps the previous one.
     */
    public long MONMaxStoredTime=0;
    /**
     * Reset to false at the start of each parse, then set only when the show grid container holds
     * exactly "1".
     */
    public boolean MONShowGrid=false;
    public boolean MONAutoYAxeDescr=false;
    /**
     * Set to true at the start of each online repaint unless the mouse down action container says
     * "DISABLE". Click handling and the click line both depend on it.
     */
    public boolean macroMouseDownAction=false;
    /////////////////////
    //OFFLINE TREND
    /////////////////////
    //var list of macro string str info on trends
    protected String macroOFTAvailableTrendsContainerName="";
    /**
     * Offline counterparts of the online names. Each is filled by
     * updateMacroOFTTrendPredefinedcontainersNames from a defines offline prefix plus
     * macroContainersIndexStr.
     */
    protected String macroOFTActiveTrendsContainerName="";
    protected String macroOFTTrendsXMinContainerName="";
    protected String macroOFTTrendsXMaxContainerName="";
    protected String macroOFTTrendsXMinDateContainerName="";
    protected String macroOFTTrendsXMaxDateContainerName="";
    protected String macroOFTTrendsXMinTimeContainerName="";
    protected String macroOFTTrendsXMaxTimeContainerName="";
    protected String macroOFTTrendsShowGridContainerName="";
    protected String macroOFTTrendsDisplayedTimeContainerName="";
    protected String macroOFTTrendsXAutoUpdateContainerName="";
    protected String macroOFTTrendsScrollContainerName="";
    protected String macroOFTTrendsZoomContainerName="";
    protected String macroOFTTrendsActiveTrendsColorContainerName="";
    protected String macroOFTTrendsActiveTrendsIndexContainerName="";
    protected String macroOFTTrendsActiveTrendsNameContainerName="";
    protected String macroOFTTrendsSelectedAvailableTrendContainerName="";
    protected String macroOFTTrendsYMaxContainerName="";
    protected String macroOFTTrendsYMinContainerName="";
    protected String macroOFTTrendsAvailableTrendsActionContainerName="";
    protected String macroOFTTrendsActiveTrendsTotalSamplesContainerName="";
    protected String macroOFTTrendsActiveTrendsLoadInfosContainerName="";
    protected String macroOFTTrendsActiveTrendsLoadDatasContainerName="";
    protected String macroOFTTrendsBasePPONameContainerName="";
    protected String macroOFTTrendsLoadDatasBargraphValueContainerName="";
    protected String macroOFTTrendsAutoYAxeDescrContainerName="";
    protected String macroOFTTrendsActiveTrendsLineColUpdateContainerName="";
    protected String macroOFTTrendsActiveTrendsMouseDownActionContainerName="";
    protected String macroOFTTrendsActiveTrendsMouseDownValContainerName="";
    protected String macroOFTTrendsActiveTrendsMouseDownHeaderSPContainerName="";
    protected String macroOFTTrendsActiveTrendsLoadLastSamplesNbrContainerName="";
    
    //var list of macro info on trends
    public Vector myMOFTActiveTrendsCurvesList=new Vector();
    /**
     * Offline available curves are held in this field. Online available curves are kept in the
     * defines map keyed by the repaint element name instead.
     */
    public Vector myMOFTAvailableTrendsCurvesList=new Vector();
    /**
     * Replaced by the repaint element when the offline names are set up, so it carries the offline
     * active trends string.
     */
    public InfoSourceNDestination MOFTTrendsSourceNamesInfo=new InfoSourceNDestination();
    protected String lastMOFTTrendsSourceNames="";//used to know if the MoftTrendsSourceNames recieved have changed
    public InfoSourceNDestination MOFTTrendsAvailableSourceNamesInfo=new InfoSourceNDestination();
    protected String lastMOFTTrendsAvailableSourceNames="";//used to know if the MoftTrendsAvailableSourceNames recieved have changed
    /**
     * Offline containers share the online meanings. Their date and time strings are written with
     * the UTC formatters.
     */
    public InfoSourceNDestination MOFTXAutoUpdateInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTXMinInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTXMaxInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTXMinDateInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTXMaxDateInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTXMinTimeInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTXMaxTimeInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTShowGridInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTDisplayedTimeInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTScrollInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTZoomInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTTrendsAvailableActionInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTTrendsActiveTrendsTotalSamplesInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTTrendsActiveTrendsLoadInfosInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTTrendsActiveTrendsLoadDatasInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTTrendsBasePPONameInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTTrendsLoalDatasBargraphInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTAutoYAxeDescrInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTActiveTrendsLineColUpdateInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTActiveTrendsMouseDownActionInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTActiveTrendsMouseDownValInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTActiveTrendsMouseDownHeaderSPInfo=new InfoSourceNDestination();
    public InfoSourceNDestination MOFTActiveTrendsLoadLastSamplesNbrInfo=new InfoSourceNDestination();
    
    public long MOFTMaxStoredTime=100*1000;
    public boolean MOFTShowGrid=false;
    public boolean MOFTAutoYAxeDescr=false;
    
    ////////////////////
    //END OF OFFLINE TREND
    ////////////////////////
    
    //commun fields
    /**
    file dialog used by the save to file function which is commun to online and offline trends
    (used to select the file to save the curves to)
    */
    protected FileDialog saveFileDialog;
    
    //member containing a ref to the repaint calling element which in a trend macro contains the array of names of the trend sources
    protected InfoSourceNDestination myTrendingMacroRepaintInfo=null;
    
    /**
     * Panel whose range values, element vectors and paint methods this object drives. While it is
     * null, nearly every method here returns immediately.
     */
    protected IGraphicP myIGraphicP=null;
    
    protected boolean moftxminmaxfromLoadCurvesNeed=false;
    
    /**
     * Scratch Date shared by several methods. Each use sets its time just before formatting, so a
     * value left over from another call is never read.
     */
    protected Date tempDate=new Date();
    //formatters using the default time zone
    protected SimpleDateFormat formatterDate = new SimpleDateFormat ("yyyy.MM.dd");
    /**
     * Uses a 12-hour pattern with an AM/PM marker. A date string, a space and a time string
     * together match formatterDateTime, which is what the SETAUTO branch relies on to parse them
     * back.
     */
    protected SimpleDateFormat formatterTime = new SimpleDateFormat ("hh:mm:ss a");
    protected SimpleDateFormat formatterDateTime = new SimpleDateFormat ("yyyy.MM.dd hh:mm:ss a");
    //formatters set to the UTC time zone in the constructor
    protected SimpleDateFormat moftformatterDate = new SimpleDateFormat ("yyyy.MM.dd");
    /**
     * Same patterns as the local formatters. Because of the UTC zone, the same timestamp can give
     * different date and time text in offline mode than in online mode.
     */
    protected SimpleDateFormat moftformatterTime = new SimpleDateFormat ("hh:mm:ss a");
    protected SimpleDateFormat moftformatterDateTime = new SimpleDateFormat ("yyyy.MM.dd hh:mm:ss a");
    
    /////////////////////////
    //variables supposed to be used in an extension
    ////////////////////////

    /**
    text displayed in the header line of the informative part of the active trends in place of a value,
    at the time stamp of the last user click
    */
    public static final String USERCLICSTR="USER !";
    
    /**
    time stamp of the last user click in the trend
    if it's set to any negative value it won't be considered
    */
    public long macroTrendLastUserClicTimeStamp=-1;
    
    /**
    color of the vertical line displayed at the position of the last user click time stamp
    */
    public Color macroTrendUserClicVLineColor=Color.green;
        
    //specific string constants
    public static final String AUTOUPDATETRUESTR="1";
    public static final String AUTOUPDATEUSERMANUALSTR="MANUAL";
    /**
     * Written to the auto-update container to rebuild the range once from the min date and time.
     * It is then replaced by "1" or "0", depending on whether the new range reaches the current
     * time.
     */
    public static final String AUTOUPDATEUSERASKSETAUTOSTR="SETAUTO";
    public static final String AUTOUPDATEFALSESTR="0";
    /**
     * "0" means no pending request for scroll and zoom. Both methods write it back after acting,
     * which makes each request one-shot.
     */
    public static final String SCROLLFALSESTR="0";
    public static final String ZOOMFALSESTR="0";
    public static final String SHOWGRIDTRUESTR="1";
    public static final String AUTOYAXEDESCRTRUESTR="1";
    /**
     * Idle value of the available trends action container, and the value
     * checkUpdateAvailableCurvesAction writes back after most actions.
     */
    public static final String AVAILABLECURVESLOGSTR="0";
    public static final String AVAILABLECURVESCLEARLOGSSTR="CLEARLOGS";
    /**
    constant string used to force the restart of logging
    */
    public static final String AVAILABLECURVESSTARTLOGGINGSTR="STARTLOGGING";
    /**
     * Written after an online clear. The action method treats it as a no-op, so the container
     * keeps it until another value such as "STARTLOGGING" is written.
     */
    public static final String AVAILABLECURVESLOGSWAITINGSTR="LOGSWAITING";
    /**
     * Asks checkUpdateAvailableCurvesAction to write the available curve buffers to a file chosen
     * in a dialog.
     */
    public static final String AVAILABLECURVESSAVELOGSTOFILESTR="SAVELOGSTOFILE";
    /**
    constant string used by macro developper to disable the mouse down action (vertical line & values display) in trends    */
    public static final String MOUSEDOWNACTIONDISABLESTR="DISABLE";
    public static final String MOUSEDOWNACTIONDEFAULTSTR="0";

    /**
     * Idle value of the line/column update container. Any other non-empty value triggers a rebuild
     * of the active trends string.
     */
    public static final String ACTIVETRENDSLINECOLDOUPDATEFALSESTR="0";
    public static final String ACTIVETRENDSLINECOLDOUPDATESTR="UPDATE";
    
    public static final String ACTIVECURVESLOADDATASALLSTR="ALL";
    public static final String ACTIVECURVESLOADINFOSFALSESTR="0";
    public static final String ACTIVECURVESLOADINFOSLOADSTR="LOADINFOS";

    /**
        constructor of TrendingMacroExtImplDefault class
        */
    public TrendingMacroExtImplDefault() {
        // Only the offline formatters are switched to UTC. The online ones keep the JVM default
        // zone.
        try {
            //the offline trend formatters work in the UTC timezone
            moftformatterDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            moftformatterTime.setTimeZone(TimeZone.getTimeZone("UTC"));
            moftformatterDateTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        } catch (Exception e) {
            System.err.println("! Exception in TrendingMacroExtImplDefault constructor "+e.toString());
        }
    }
    
    /**
        return true only if it is a online trend macro object
        @return isMacroOnlineTrend
        */
    public boolean isMacroOnlineTrend(){
        return isMacroOnlineTrend;
        
    }
    
    /**
        return true only if it is a offline trend macro object
        @return isMacroOfflineTrend
        */
    public boolean isMacroOfflineTrend(){
        return isMacroOfflineTrend;
        
    }
    
    /**
        updates the online trend x range containers depending on the auto update container value
        */
    public void autoUpdateMONXMinMaxContainers(){
        // Does work only in online mode with a panel set. Any exception is printed and swallowed
        // so the repaint that calls this keeps going.
        try{
            if(myIGraphicP==null)return;
            if (isMacroOnlineTrend()){
                String autoupdatestr=MONXAutoUpdateInfo.getSourceValue();
                // An empty value does nothing, and values other than "1" and "SETAUTO", such as
                // "0", leave every container untouched.
                if (autoupdatestr.length()>0)
                {
                    if (autoupdatestr.equals(AUTOUPDATETRUESTR))
                    {
                        // Bounds that are empty or fail to parse stay at 0 below. A bad number
                        // therefore gives a range anchored at 0 rather than an error.
                        long timestampval=0;
                        long xmin=0;
                        long xmax=0;
                        long displayedtime=0;
                        String str="";
                        
                        ////////////////////////
                        //get current MAC spider time
                        ////////////////////////
                        timestampval=defines.getSpiderTime();
                        
                        ////////////////////////
                        //get current tmin and tmax
                        ////////////////////////
                        str=MONXMinInfo.getSourceValue();
                        // An empty min string keeps xmin at 0. A parse error is printed and also
                        // leaves 0.
                        try
                        {
                            if (str.length()>0)
                            {
                                xmin=Long.valueOf(str).longValue();
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.updateMONXMinMaxContainers() exception while trying to convert min value read to long, "+e.toString());
                        }
                        
                        str=MONXMaxInfo.getSourceValue();
                        try
                        {
                            if (str.length()>0)
                            {
                                xmax=Long.valueOf(str).longValue();
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.updateMONXMinMaxContainers() exception while trying to convert max value read to long, "+e.toString());
                        }
                        ////////////////////////
                        //get current displayed time diff
                        ////////////////////////
                        str=MONDisplayedTimeInfo.getSourceValue();
                        // The container is in seconds, so "60" becomes 60000 ms. An empty value
                        // gives a zero-width window.
                        try
                        {
                            if (str.length()>0)
                            {
                                //convert seconds to millisecondes
                                displayedtime=1000*Long.valueOf(str).longValue();
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.updateMONXMinMaxContainers() exception while trying to convert displayed time value read to long, "+e.toString());
                        }
                        
                        ////////////////////////
                        //compute new tmin and tmax
                        ////////////////////////
                        if (myIGraphicP.firstPaint){
                            // On the panel's first paint the range starts now and extends forward.
                            // For example, now 1000000 with 60000 displayed gives
                            // 1000000..1060000.
                            xmin=timestampval;
                            xmax=xmin+displayedtime;
                        }
                        // While the current time stays before xmax the range does not move. Once
                        // it passes xmax the window slides to end at now: with 1000000..1060000
                        // and now 1060500, the range becomes 1000500..1060500.
                        if (timestampval>=xmin && timestampval>=xmax){
                            //the current time has passed the range so it is moved to end at the current time
                            xmax=timestampval;
                            xmin=xmax-displayedtime;
                        }
                        
                        ////////////////////////
                        //update corresponding other containers with new values
                        ////////////////////////
                        MONXMinInfo.setSourceValue(Long.toString(xmin));
                        // The millisecond bounds are stored first. The date and time strings below
                        // are derived from these same values, so the two forms stay in step.
                        MONXMaxInfo.setSourceValue(Long.toString(xmax));
                        
                        //update corresponding date&timecontainer
                        try
                        {
                            // The local-zone formatters are used here because this branch is
                            // online only.
                            tempDate.setTime (xmin);
                            MONXMinDateInfo.setSourceValue(formatterDate.format(tempDate));
                            MONXMinTimeInfo.setSourceValue(formatterTime.format(tempDate));
                            tempDate.setTime (xmax);
                            MONXMaxDateInfo.setSourceValue(formatterDate.format(tempDate));
                            MONXMaxTimeInfo.setSourceValue(formatterTime.format(tempDate));
                        }
                        catch (Exception e)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.updateMONXMinMaxContainers() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
                        }
                    }
                    
                    //This string could be written to a user container in order to init the auto update from the min date and time
                    if (autoupdatestr.equals(AUTOUPDATEUSERASKSETAUTOSTR))
                    {
                        // One-shot rebuild of the range from the text in the min date and time
                        // containers, keeping the current window width.
                        long timestampval=0;
                        long xmin=0;
                        long displayedtime=0;
                        long newxmax=0;
                        String str="";
                        
                        ////////////////////////
                        //get current MAC spider time
                        ////////////////////////
                        timestampval=defines.getSpiderTime();
                        
                        ////////////////////////
                        //get tmin from the min date and time containers
                        ////////////////////////
                        ParsePosition pos=new ParsePosition(0);
                        // If the joined text does not parse, parse returns null and the getTime
                        // call throws. The catch then leaves xmin at 0, and the null date makes
                        // the later date and time write fail inside its own try.
                        Date currentdate=new Date();
                        String datestr=MONXMinDateInfo.getSourceValue();
                        String timestr=MONXMinTimeInfo.getSourceValue();
                        try
                        {
                            if (datestr.length()>0 && timestr.length()>0)
                            {
                                // Date and time are joined with one space to match the "yyyy.MM.dd
                                // hh:mm:ss a" pattern. ParsePosition starts at 0, so the whole
                                // joined string is parsed.
                                currentdate=formatterDateTime.parse (datestr+" "+timestr,pos);
                                xmin=currentdate.getTime ();
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.updateMONXMinMaxContainers() exception while trying to convert min value read to long, "+e.toString());
                        }
                        
                        ////////////////////////
                        //get current displayed time diff
                        ////////////////////////
                        str=MONDisplayedTimeInfo.getSourceValue();
                        try
                        {
                            if (str.length()>0)
                            {
                                //convert seconds to millisecondes
                                displayedtime=1000*Long.valueOf(str).longValue();
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.updateMONXMinMaxContainers() exception while trying to convert displayed time value read to long, "+e.toString());
                        }
                        
                        // For example, a parsed xmin of 5000000 with "120" seconds displayed gives
                        // newxmax 5120000.
                        newxmax=xmin+displayedtime;
                        
                        ////////////////////////
                        //update corresponding other containers with new values
                        ////////////////////////
                        MONXMinInfo.setSourceValue(Long.toString(xmin));
                        MONXMaxInfo.setSourceValue(Long.toString(newxmax));
                        
                        try
                        {
                            //update corresponding date&timecontainer
                            currentdate.setTime (xmin);
                            MONXMinDateInfo.setSourceValue(formatterDate.format(currentdate));
                            MONXMinTimeInfo.setSourceValue(formatterTime.format(currentdate));
                            currentdate.setTime (newxmax);
                            MONXMaxDateInfo.setSourceValue(formatterDate.format(currentdate));
                            MONXMaxTimeInfo.setSourceValue(formatterTime.format(currentdate));
                        } catch (Exception e)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.updateMONXMinMaxContainers() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
                        }
                        
                        //allow automatic update only if the range reaches the current time
                        if (newxmax>=timestampval)
                        {
                            // The two tests that follow are complementary, so SETAUTO is always
                            // replaced. It becomes "1" when the new range reaches now, so the next
                            // auto-update slides it, or "0" when the range lies wholly in the
                            // past.
                            MONXAutoUpdateInfo.setSourceValue(AUTOUPDATETRUESTR);
                        }
                        
                        if (timestampval>newxmax)
                        {
                            MONXAutoUpdateInfo.setSourceValue(AUTOUPDATEFALSESTR);
                        }
                    }
                    
                }
            }
        }
        
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.updateMONXMinMaxContainers() failed, "+e.toString());
        }
        
    }
    
    /**
        scrolls the displayed x range by the percentage read from the scroll container, then resets the scroll container
        */
    public void checkUpdateXScroll(){
        // Shared by both modes. The mode flags pick which scroll, bound and displayed-time
        // containers are read and written.
        try{
            if(myIGraphicP==null)return;
            String scrollstr=SCROLLFALSESTR;
            if (isMacroOnlineTrend())
                scrollstr=MONScrollInfo.getSourceValue();
            if (isMacroOfflineTrend())
                scrollstr=MOFTScrollInfo.getSourceValue();
            
            // An empty value or "0" means no request. Any other string is treated as a percent,
            // even if it does not parse.
            if (scrollstr.length()>0 && !scrollstr.equals(SCROLLFALSESTR))
            {
                long timestampval=0;
                long xmin=0;
                long xmax=0;
                long displayedtime=0;
                long newxmin=0;
                long newxmax=0;
                long sscroll=0;
                String str="";
                
                ////////////////////////
                //get current MAC spider time
                ////////////////////////
                timestampval=defines.getSpiderTime();
                
                ////////////////////////
                //get current scroll percent value
                ////////////////////////
                try
                {
                    // A value that does not parse leaves sscroll at 0. The containers are then
                    // rewritten unchanged and the request is still cleared.
                    sscroll=Long.valueOf(scrollstr).longValue();
                }
                catch (Exception e)
                {
                    System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert tscroll value read to long, "+e.toString());
                }
                
                ////////////////////////
                //get current tmin and tmax
                ////////////////////////
                if (isMacroOnlineTrend())
                {
                    str=MONXMinInfo.getSourceValue();
                }
                if (isMacroOfflineTrend())
                {
                    str=MOFTXMinInfo.getSourceValue();
                }
                try
                {
                    if (str.length()>0)
                    {
                        xmin=Long.valueOf(str).longValue();
                    }
                }
                catch (Exception e)
                {
                    System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert min value read to long, "+e.toString());
                }
                
                str="";
                if (isMacroOnlineTrend())
                {
                    str=MONXMaxInfo.getSourceValue();
                }
                if (isMacroOfflineTrend())
                {
                    str=MOFTXMaxInfo.getSourceValue();
                }
                try
                {
                    if (str.length()>0)
                    {
                        xmax=Long.valueOf(str).longValue();
                    }
                }
                catch (Exception e)
                {
                    System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert max value read to long, "+e.toString());
                }
                ////////////////////////
                //get current displayed time diff
                ////////////////////////
                if (isMacroOnlineTrend())
                {
                    str=MONDisplayedTimeInfo.getSourceValue();
                    try
                    {
                        if (str.length()>0)
                        {
                            //convert seconds to millisecondes
                            displayedtime=1000*Long.valueOf(str).longValue();
                        }
                    }
                    catch (Exception e)
                    {
                        System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert displayed time value read to long, "+e.toString());
                    }
                }
                if (isMacroOfflineTrend())
                {
                    // Offline mode has no displayed-time source here, so the width is taken from
                    // the bounds. For example, 2000..62000 gives 60000.
                    displayedtime=Math.abs(xmax-xmin);
                }
                ////////////////////////
                //compute new tmin and tmax
                ////////////////////////
                //here tscroll is a percentage diff on displayed time windows
                newxmax=xmax+(sscroll*displayedtime/100L);
                // Both ends move by the same share of the window, so the width stays fixed. With a
                // 60000 ms window, "-50" moves both bounds back 30000, and "10" moves them forward
                // 6000. Long division truncates toward zero, so 60001*10/100 gives 6000.
                newxmin=xmin+(sscroll*displayedtime/100L);
                
                //allow automatic update only if the range reaches the current time
                if (newxmax>=timestampval && isMacroOnlineTrend())
                {
                    // After a scroll, auto-update stays on only if the window still reaches the
                    // current time. Scrolling into the past turns it off, which stops
                    // autoUpdateMONXMinMaxContainers from snapping the range back later in the
                    // same repaint.
                    MONXAutoUpdateInfo.setSourceValue(AUTOUPDATETRUESTR);
                }
                if (timestampval>newxmax && isMacroOnlineTrend())
                {
                    MONXAutoUpdateInfo.setSourceValue(AUTOUPDATEFALSESTR);
                }
                ////////////////////////
                //update corresponding other containers with new values
                ////////////////////////
                if (isMacroOnlineTrend())
                {
                    // Online bounds are formatted in the local zone. The offline block below uses
                    // the UTC formatters for the same job.
                    MONXMinInfo.setSourceValue(Long.toString(newxmin));
                    MONXMaxInfo.setSourceValue(Long.toString(newxmax));
                    try
                    {
                        tempDate.setTime (newxmin);
                        MONXMinDateInfo.setSourceValue(formatterDate.format(tempDate));
                        MONXMinTimeInfo.setSourceValue(formatterTime.format(tempDate));
                        tempDate.setTime (newxmax);
                        MONXMaxDateInfo.setSourceValue(formatterDate.format(tempDate));
                        MONXMaxTimeInfo.setSourceValue(formatterTime.format(tempDate));
                    } catch (Exception e)
                    {
                        System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONXScroll() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
                    }
                    //reset scroll activator
                    MONScrollInfo.setSourceValue(SCROLLFALSESTR);
                }
                if (isMacroOfflineTrend())
                {
                    MOFTXMinInfo.setSourceValue(Long.toString(newxmin));
                    MOFTXMaxInfo.setSourceValue(Long.toString(newxmax));
                    try
                    {
                        tempDate.setTime (newxmin);
                        MOFTXMinDateInfo.setSourceValue(moftformatterDate.format(tempDate));
                        MOFTXMinTimeInfo.setSourceValue(moftformatterTime.format(tempDate));
                        tempDate.setTime (newxmax);
                        MOFTXMaxDateInfo.setSourceValue(moftformatterDate.format(tempDate));
                        MOFTXMaxTimeInfo.setSourceValue(moftformatterTime.format(tempDate));
                    } catch (Exception e)
                    {
                        System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
                    }
                    //reset scroll activator
                    MOFTScrollInfo.setSourceValue(SCROLLFALSESTR);
                }
            }
        }
        
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() failed, "+e.toString());
        }
    }

    /**
        rebuilds the active trends string from the split trends infos when the lineCol update container asks for it
        */
    public void checkUpdateActiveTrendsLineColUpdate(){
        // Rebuilds the active trends text from the per-field infos created by
        // splitActiveTrendsStringInInfosVector, then hands it back to the active trends source.
        try{
            if(myIGraphicP==null)return;
            String trendsInfosline="";
            String trendLineStr="";
            Vector trendFieldInfos=null;
            InfoSourceNDestination myinfo=null;
            String upadatestr=ACTIVETRENDSLINECOLDOUPDATEFALSESTR;
            if (isMacroOnlineTrend())
                upadatestr=MONActiveTrendsLineColUpdateInfo.getSourceValue();
            if (isMacroOfflineTrend())
                upadatestr=MOFTActiveTrendsLineColUpdateInfo.getSourceValue();
            
            // Any non-empty value other than "0" triggers the rebuild, not only "UPDATE".
            if (upadatestr.length()>0 && !upadatestr.equals(ACTIVETRENDSLINECOLDOUPDATEFALSESTR))
            {
                //compute the new trends description string from the split infos
                if (macroActiveTrendsSplitedInfos!=null){
                    for (int i=0;i<macroActiveTrendsSplitedInfos.size();i++){
                        trendLineStr="";
                        trendFieldInfos=(Vector)macroActiveTrendsSplitedInfos.elementAt(i);
                        if (trendFieldInfos!=null){
                            for (int j=0;j<trendFieldInfos.size();j++){
                                myinfo=(InfoSourceNDestination)trendFieldInfos.elementAt(j);
                                if (myinfo!=null){
                                    trendLineStr=trendLineStr+myinfo.getSourceValue();
                                    if (j<(trendFieldInfos.size()-1)){//add the field sep
                                        trendLineStr=trendLineStr+"\u00a7";
                                    }
                                }
                            }
                        }
                        // A trend whose field vector is null or produced no text adds nothing, not
                        // even a separator.
                        if (trendLineStr.length()>0){
                            trendsInfosline=trendsInfosline+trendLineStr;
                            trendsInfosline=trendsInfosline+"\u00a2";
                        }
                    }
                }
                
                //set the lineColUpdate String to the ActiveTrends Sources
                if (isMacroOnlineTrend()){
                    // The rebuilt text differs from lastMONTrendsSourceNames, so the next repaint
                    // compares the two and re-parses it. Parsing runs before this step within a
                    // repaint, which is why the change shows one repaint later.
                    MONTrendsSourceNamesInfo.setSourceValue(trendsInfosline);
                    //reset lineColUpdate container value to default
                    MONActiveTrendsLineColUpdateInfo.setSourceValue(ACTIVETRENDSLINECOLDOUPDATEFALSESTR);
                }
                
                if (isMacroOfflineTrend())
                {
                    MOFTTrendsSourceNamesInfo.setSourceValue(trendsInfosline);
                    //reset lineColUpdate container value to default
                    MOFTActiveTrendsLineColUpdateInfo.setSourceValue(ACTIVETRENDSLINECOLDOUPDATEFALSESTR);
                }
            }
        }
        
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.checkUpdateActiveTrendsLineColUpdate() failed, "+e.toString());
        }
    }

    
    /**
        zooms the displayed x range around its middle by the percentage read from the zoom container, then resets the zoom container
        */
    public void checkUpdateXZoom(){
        // Unlike scroll, zoom also writes the new bounds straight into the panel's range values,
        // and it rewrites the displayed-time container.
        try{
            if(myIGraphicP==null)return;
            String zoomstr=ZOOMFALSESTR;
            if (isMacroOnlineTrend())
                zoomstr=MONZoomInfo.getSourceValue();
            if (isMacroOfflineTrend())
                zoomstr=MOFTZoomInfo.getSourceValue();
            
            // An empty value or "0" means no zoom request.
            if (zoomstr.length()>0 && !zoomstr.equals(ZOOMFALSESTR))
            {
                long timestampval=0;
                long xmin=0;
                long xmax=0;
                long displayedtime=0;
                long newxmin=0;
                long newxmax=0;
                long szoom=0;
                String str="";
                
                ////////////////////////
                //get current MAC spider time
                ////////////////////////
                timestampval=defines.getSpiderTime();
                
                ////////////////////////
                //get current zooming percent value
                ////////////////////////
                try
                {
                    // A value that does not parse leaves szoom at 0. The window then keeps its
                    // width but is still recentered and rewritten.
                    szoom=Long.valueOf(zoomstr).longValue();
                }
                catch (Exception e)
                {
                    System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert tzoom value read to long, "+e.toString());
                }
                
                ////////////////////////
                //get current tmin and tmax
                ////////////////////////
                if (isMacroOnlineTrend())
                {
                    str=MONXMinInfo.getSourceValue();
                }
                if (isMacroOfflineTrend())
                {
                    str=MOFTXMinInfo.getSourceValue();
                }
                try
                {
                    if (str.length()>0)
                    {
                        xmin=Long.valueOf(str).longValue();
                    }
                }
                catch (Exception e)
                {
                    System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert min value read to long, "+e.toString());
                }
                
                str="";
                if (isMacroOnlineTrend())
                {
                    str=MONXMaxInfo.getSourceValue();
                }
                if (isMacroOfflineTrend())
                {
                    str=MOFTXMaxInfo.getSourceValue();
                }
                try
                {
                    if (str.length()>0)
                    {
                        xmax=Long.valueOf(str).longValue();
                    }
                }
                catch (Exception e)
                {
                    System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert max value read to long, "+e.toString());
                }
                ////////////////////////
                //get current displayed time diff
                ////////////////////////
                if (isMacroOnlineTrend())
                {
                    str=MONDisplayedTimeInfo.getSourceValue();
                    try
                    {
                        if (str.length()>0)
                        {
                            //convert seconds to millisecondes
                            displayedtime=1000*Long.valueOf(str).longValue();
                        }
                    }
                    catch (Exception e)
                    {
                        System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert displayed time value read to long, "+e.toString());
                    }
                }
                if (isMacroOfflineTrend())
                {
                    // Offline width comes from the current bounds. Online width comes from the
                    // displayed-time container read above.
                    displayedtime=Math.abs(xmax-xmin);
                }
                ////////////////////////
                //compute new tmin and tmax
                ////////////////////////
                //here szoom is a percentage diff on displayed time windows
                long ddisptime=displayedtime-(szoom*displayedtime/100L);
                
                // The new width is the old one reduced by szoom percent. For example, 60000 with
                // "50" gives 30000, and with "-100" gives 120000. If the result falls under
                // IGraphicP.TDISPLAYEDMIN, the request is cleared and the range is left unchanged.
                if (ddisptime<IGraphicP.TDISPLAYEDMIN){
                    //the displayed range may not go below two seconds
                    if (isMacroOnlineTrend()){
                        MONZoomInfo.setSourceValue(ZOOMFALSESTR);
                    }
                    if (isMacroOfflineTrend()){
                        MOFTZoomInfo.setSourceValue(ZOOMFALSESTR);
                    }
                    System.out.println("! TrendingMacroExtImplDefault zoom function not made because the min displayed range reached! ");
                    return;
                }
                
                //the new range is centered on the middle of the current one
                newxmax=(xmax-xmin)/2L+ddisptime/2L+xmin;
                // The new window is centred on the old midpoint. For example, xmin 0, xmax 60000
                // and a new width of 30000 give newxmax 45000 and newxmin 15000. The midpoint
                // comes from the actual bounds, not from the displayed-time value.
                newxmin=newxmax-ddisptime;
                
                //allow automatic update only if the range reaches the current time
                if (newxmax>=timestampval && isMacroOnlineTrend())
                {
                    // The same rule as scroll: auto-update is kept only while the zoomed window
                    // reaches the current time.
                    MONXAutoUpdateInfo.setSourceValue(AUTOUPDATETRUESTR);
                }
                if (timestampval>newxmax && isMacroOnlineTrend())
                {
                    MONXAutoUpdateInfo.setSourceValue(AUTOUPDATEFALSESTR);
                }
                
                ////////////////////////
                //update corresponding other containers with new values
                ////////////////////////
                myIGraphicP.myUSEXMAXVALUE=newxmax;
                // Setting the panel values here makes the zoom visible even before
                // doRepaintTrendingMacroExt reads the containers back.
                myIGraphicP.myUSEXMINVALUE=newxmin;
                
                if (isMacroOnlineTrend())
                {
                    MONXMinInfo.setSourceValue(Long.toString(newxmin));
                    // The displayed-time container is written in whole seconds, so a width of
                    // 30500 ms is stored as "30". Later scroll and auto-update steps then work
                    // from 30000.
                    MONXMaxInfo.setSourceValue(Long.toString(newxmax));
                    //displayed time in seconds
                    MONDisplayedTimeInfo.setSourceValue(Long.toString(ddisptime/1000));
                    try
                    {
                        tempDate.setTime (newxmin);
                        MONXMinDateInfo.setSourceValue(formatterDate.format(tempDate));
                        MONXMinTimeInfo.setSourceValue(formatterTime.format(tempDate));
                        tempDate.setTime (newxmax);
                        MONXMaxDateInfo.setSourceValue(formatterDate.format(tempDate));
                        MONXMaxTimeInfo.setSourceValue(formatterTime.format(tempDate));
                    } catch (Exception e)
                    {
                        System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONXZoom() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
                    }
                    //reset zoom activator
                    MONZoomInfo.setSourceValue(ZOOMFALSESTR);
                }
                if (isMacroOfflineTrend())
                {
                    MOFTXMinInfo.setSourceValue(Long.toString(newxmin));
                    MOFTXMaxInfo.setSourceValue(Long.toString(newxmax));
                    //displayed time in seconds
                    MOFTDisplayedTimeInfo.setSourceValue(Long.toString(ddisptime/1000));
                    try
                    {
                        tempDate.setTime (newxmin);
                        MOFTXMinDateInfo.setSourceValue(moftformatterDate.format(tempDate));
                        MOFTXMinTimeInfo.setSourceValue(moftformatterTime.format(tempDate));
                        tempDate.setTime (newxmax);
                        MOFTXMaxDateInfo.setSourceValue(moftformatterDate.format(tempDate));
                        MOFTXMaxTimeInfo.setSourceValue(moftformatterTime.format(tempDate));
                    } catch (Exception e)
                    {
                        System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
                    }
                    //reset zoom activator
                    MOFTZoomInfo.setSourceValue(ZOOMFALSESTR);
                }
            }
        }
        
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() failed, "+e.toString());
        }
    }
    
    /**
    extracts the trend infos vector from the trends string provided in input
    this vector contains one vector per trend with one container info per field
    @param trendsstr trends string provided to the macro extension
    */
    public void splitActiveTrendsStringInInfosVector(String trendsstr){
        // Rebuilds macroActiveTrendsSplitedInfos with one vector per trend line and one named
        // container info per field. checkUpdateActiveTrendsLineColUpdate joins them back into
        // text.
        try{
            if(myIGraphicP==null)return;
            String currentTrendInfosStr="";
            String defaultContainerName="";
            InfoSourceNDestination trendInfo=null;
            Vector trendVector=null;
            
            int index=0;
            
            // A null or empty string returns early and keeps the previous split result.
            if (trendsstr!=null && trendsstr.length()>0)
            {
                // The old split result is dropped before tokenizing, so the vector only ever
                // reflects the latest non-empty string.
                macroActiveTrendsSplitedInfos.removeAllElements();
                StringTokenizer st =new StringTokenizer(trendsstr, "\u00a2\n\r\f");
                
                while (st.hasMoreTokens())
                {
                    currentTrendInfosStr=st.nextToken();
                    if (currentTrendInfosStr!=null && currentTrendInfosStr.length()>0)
                    {
                        int fieldIndex=0;
                        StringTokenizer fieldst=new StringTokenizer(currentTrendInfosStr, "\u00a7\t");
                        trendVector=new Vector();
                        while (fieldst.hasMoreTokens())
                        {
                            defaultContainerName="";
                            // If neither mode flag is set, the prefix stays empty and the names
                            // start with the index part.
                            if (isMacroOnlineTrend)
                            {
                                defaultContainerName=defines.MACROONLINETRENDACTIVETRENDSARRAYSTARTCONTAINERNAME;
                            }
                            if (isMacroOfflineTrend)
                            {
                                defaultContainerName=defines.MACROOFFLINETRENDACTIVETRENDSARRAYSTARTCONTAINERNAME;
                            }
                            //container name encodes the trend index, the field index and the macro containers index
                            defaultContainerName=defaultContainerName+String.valueOf(index)+"][";
                            // The name is prefix + trend index + "][" + field index + "]." +
                            // container index. For example, trend 1, field 2 and index "0" give
                            // prefix followed by "1][2].0".
                            defaultContainerName=defaultContainerName+String.valueOf(fieldIndex);
                            defaultContainerName=defaultContainerName+"]."+macroContainersIndexStr;
                            
                            String token=fieldst.nextToken();
                            trendInfo=new InfoSourceNDestination();
                            trendInfo.type=InfoSourceNDestination.CONTAINER;
                            trendInfo.name=defaultContainerName;
                            trendInfo.setSourceValue(token);
                            
                            trendVector.addElement(trendInfo);
                            fieldIndex++;
                        }
                        // The index counts every non-empty line, including "#!" and "#sp;" lines
                        // that parseMacroTrendSourceNames skips. Positions here therefore follow
                        // the text lines, not the list of curves.
                        macroActiveTrendsSplitedInfos.addElement(trendVector);
                        index++;
                    }
                }
                return;
            }
        }
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.splitActiveTrendsStringInInfosVector() failed, "+e.toString());
        }
    }
    
    /**
    does nothing in the default implementation
    */
    public void updateMONAvailableCurvesPoints(){
    }
    
    
    /**
    fills the graphic elements with the grid, the user click line and the active curves points
    @param color the grid color
    */
    public void updateActiveCurvesPoints(Color color, int border, int thickness){
        // Rebuilds the panel's element and unit vectors from scratch. In online mode it adds the
        // optional grid first, then the optional click line, then one curve per active trend.
        try{
            if(myIGraphicP==null)return;
            double XMin=myIGraphicP.myUSEXMINVALUE;
            double XMax=myIGraphicP.myUSEXMAXVALUE;
            // Fresh vectors are created on each call, so nothing from the previous paint survives,
            // even when this method returns early in offline mode.
            myIGraphicP.gElementsCleared=true;
            myIGraphicP.gElements = new Vector();
            myIGraphicP.yUnits = new Vector();
            myIGraphicP.xUnits = new Vector();
            
            // Offline mode returns with the vectors left empty.
            if (isMacroOfflineTrend()){
                System.out.println("! ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() offline trend functionality not implemented !");
                return;
            }
            //paint the background grid
            if (isMacroOnlineTrend() && MONShowGrid){
                // The loop runs for i = 0 to 10, giving 11 steps at 0%, 10% through 100%. Each
                // step adds one vertical and one horizontal line, so the grid adds 22 curves.
                for (int i=0;(i*10) <= 100;i++){
                    Curve currentcurve=null;
                    currentcurve=new Curve();
                    //vertical grid line
                    currentcurve.setColor(color);
                    currentcurve.getRange().xMin=myIGraphicP.myUSEXMINVALUE;
                    currentcurve.getRange().xMax=myIGraphicP.myUSEXMAXVALUE;
                    currentcurve.getRange().yMin=0;
                    currentcurve.getRange().yMax=100;
                    currentcurve.setPointsVectorSize(2);
                    // The vertical line is two points at the same time with values 0 and 100 in a
                    // 0..100 range. For example, with bounds 0..60000 and i = 3, it sits at time
                    // 18000.
                    currentcurve.addPoint(new MONPoint(IMasterTimeStamp.TIMESTAMPDEFAULTONLINE,
                                                       0.0,
                                                       (long)(myIGraphicP.myUSEXMINVALUE +
                    i*10*(myIGraphicP.myUSEXMAXVALUE-myIGraphicP.myUSEXMINVALUE)/100.0)));
                    currentcurve.addPoint(new MONPoint(IMasterTimeStamp.TIMESTAMPDEFAULTONLINE,
                    100.0,
                    (long)(myIGraphicP.myUSEXMINVALUE +
                    i*10*(myIGraphicP.myUSEXMAXVALUE-myIGraphicP.myUSEXMINVALUE)/100.0)));
                    myIGraphicP.gElements.addElement(currentcurve);
                    
                    //horizontal grid line
                    currentcurve=new Curve();
                    currentcurve.setColor(color);
                    currentcurve.getRange().xMin=myIGraphicP.myUSEXMINVALUE;
                    currentcurve.getRange().xMax=myIGraphicP.myUSEXMAXVALUE;
                    currentcurve.getRange().yMin=0;
                    currentcurve.getRange().yMax=100;
                    currentcurve.setPointsVectorSize(2);
                    // The horizontal line has value i*10*(100-0)/100, which is i*10, and runs from
                    // the min bound to the max bound.
                    currentcurve.addPoint(new MONPoint(IMasterTimeStamp.TIMESTAMPDEFAULTONLINE,
                    (i*10.0*(currentcurve.getRange().yMax-currentcurve.getRange().yMin)/100.0),
                    (long)myIGraphicP.myUSEXMINVALUE));
                    currentcurve.addPoint(new MONPoint(IMasterTimeStamp.TIMESTAMPDEFAULTONLINE,
                    (i*10.0*(currentcurve.getRange().yMax-currentcurve.getRange().yMin)/100.0),
                    (long)myIGraphicP.myUSEXMAXVALUE));
                    myIGraphicP.gElements.addElement(currentcurve);
                }
            }
            
            // The click line is drawn only for timestamps greater than 0, so both negative values
            // and 0 are ignored.
            if (isMacroOnlineTrend() && macroMouseDownAction && macroTrendLastUserClicTimeStamp>0){//paint the vertical line at the display location of the user clic
                Curve currentcurve=null;
                currentcurve=new Curve();
                currentcurve.setColor(macroTrendUserClicVLineColor);
                currentcurve.getRange().xMin=myIGraphicP.myUSEXMINVALUE;
                currentcurve.getRange().xMax=myIGraphicP.myUSEXMAXVALUE;
                currentcurve.getRange().yMin=0;
                currentcurve.getRange().yMax=100;
                currentcurve.setPointsVectorSize(2);
                currentcurve.addPoint(new MONPoint(IMasterTimeStamp.TIMESTAMPDEFAULTONLINE,
                0.0,
                macroTrendLastUserClicTimeStamp));
                currentcurve.addPoint(new MONPoint(IMasterTimeStamp.TIMESTAMPDEFAULTONLINE,
                100.0,
                macroTrendLastUserClicTimeStamp));
                myIGraphicP.gElements.addElement(currentcurve);
            }
            if (isMacroOnlineTrend()){
                for (int activtrendsindex=0;activtrendsindex<myMONActiveTrendsCurvesList.size();activtrendsindex++)
                {
                    IGraphMACROTrendCurve currentacttrendcurve=null;
                    currentacttrendcurve=(IGraphMACROTrendCurve)myMONActiveTrendsCurvesList.elementAt(activtrendsindex);
                    if (currentacttrendcurve!=null){
                        // Adds one y unit per active curve, starting at yMin with a step of a
                        // tenth of the curve's span. For example, yMin 0 and yMax 50 give a step
                        // of 5.0.
                        if (MONAutoYAxeDescr){
                            GUnit yu=new GUnit();
                            yu.setColor(currentacttrendcurve.curveColor);
                            yu.name = "";
                            yu.unitOnX=true;
                            // isInt stores the parsed number in ivalue and fvalue as a side
                            // effect. Each value must be copied before the next isInt call
                            // overwrites it.
                            boolean startIsInt=yu.isInt(String.valueOf(currentacttrendcurve.yMin));
                            yu.istartPoint=yu.ivalue;
                            yu.startPoint=yu.fvalue;
                            boolean stepIsInt=yu.isInt(String.valueOf((currentacttrendcurve.yMax-currentacttrendcurve.yMin)/10.0));
                            yu.istep=yu.ivalue;
                            yu.step=yu.fvalue;
                            // Integer labels are used only when both the start and the step parse
                            // as integers.
                            yu.isInt = startIsInt && stepIsInt;
                            myIGraphicP.yUnits.addElement(yu);
                        }
                        
                        Curve currentcurve=null;
                        currentcurve=new Curve();
                        currentcurve.setColor(currentacttrendcurve.curveColor);
                        currentcurve.getRange().xMin=myIGraphicP.myUSEXMINVALUE;
                        currentcurve.getRange().xMax=myIGraphicP.myUSEXMAXVALUE;
                        currentcurve.getRange().yMin=currentacttrendcurve.yMin;
                        currentcurve.getRange().yMax=currentacttrendcurve.yMax;
                        // The shared available-curves list is created empty on first use for this
                        // repaint element name. Every instance that uses the same name therefore
                        // reads and clears the same curves.
                        if (defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name)==null)
                        {
                            Vector cvlist=new Vector();
                            defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.put(myTrendingMacroRepaintInfo.name,cvlist);
                        }
                        Vector currentTrendAvailableCurvesobjList=(Vector)defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name);
                        if (currentTrendAvailableCurvesobjList!=null){
                            for (int i=0;i<currentTrendAvailableCurvesobjList.size();i++)
                            {
                                IGraphMACROTrendCurve currentAvialcurve=(IGraphMACROTrendCurve)currentTrendAvailableCurvesobjList.elementAt(i);
                                // Available and active curves are linked by source name. Setting i
                                // to the list size stops the loop after the first match.
                                if (currentAvialcurve!=null && currentAvialcurve.getSource()!=null && currentacttrendcurve.getSource()!=null &&
                                currentAvialcurve.getSource().name.equals(currentacttrendcurve.getSource().name)){
                                    //stop at the first available curve with the same source
                                    i=currentTrendAvailableCurvesobjList.size();
                                    // The point vector is sized for the whole buffer, but only
                                    // points whose timestamps fall inside the current bounds, both
                                    // ends included, are copied.
                                    if (currentAvialcurve.curvesPoints!=null && currentAvialcurve.curvesPoints.size()>0){
                                        currentcurve.setPointsVectorSize(currentAvialcurve.curvesPoints.size());
                                        for (int i2=0;i2<currentAvialcurve.curvesPoints.size();i2++){
                                            MONPoint temppt=(MONPoint)currentAvialcurve.curvesPoints.elementAt(i2);
                                            if (temppt.MONPointTimestamp.getTimeStampInMs()>=myIGraphicP.myUSEXMINVALUE &&
                                            temppt.MONPointTimestamp.getTimeStampInMs()<=myIGraphicP.myUSEXMAXVALUE){
                                                currentcurve.addPoint(temppt);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The curve is added even when no points matched, so the active curves
                        // keep their order and count after the grid and click elements.
                        myIGraphicP.gElements.addElement(currentcurve);
                    }
                }
                return;
            }
        }
        
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.updateActiveCurvesPoints() failed, "+e.toString());
        }
    }
    
    
    /**
    executes the action requested in the available trends action container (clear logs, start logging, save logs to file)
    */
    public void checkUpdateAvailableCurvesAction(){
        // Handles one action request per repaint. Most branches reset the container so the action
        // is not repeated on the next repaint.
        try{
            if(myIGraphicP==null)return;
            String action=AVAILABLECURVESLOGSTR;
            if (isMacroOnlineTrend())
                action=MONTrendsAvailableActionInfo.getSourceValue();
            if (isMacroOfflineTrend())
                action=MOFTTrendsAvailableActionInfo.getSourceValue();
            // An empty value skips all branches. Values that match none of the constants are left
            // in the container without any action.
            if (action.length()>0)
            {
                if (action.equals(AVAILABLECURVESLOGSTR))//no action expected
                {

                }
                // Online mode leaves "LOGSWAITING" after a clear, while offline mode returns to
                // "0". The finally block writes the new value even when the clear fails or throws.
                if (action.equals(AVAILABLECURVESCLEARLOGSSTR))//clearing available logs buffer
                {
                    if (isMacroOnlineTrend ())
                    {
                        try
                        {
                            if (!clearAvailableCurvesBuffers())
                            {
                                System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MON available curves buffers failed ");
                            }
                        }
                        catch (Exception ee)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MON available curves buffers failed "+ee.getMessage());
                        }
                        finally
                        {
                            MONTrendsAvailableActionInfo.setSourceValue(AVAILABLECURVESLOGSWAITINGSTR);
                        }
                    }
                    if (isMacroOfflineTrend ())
                    {
                        try
                        {
                            if (!clearAvailableCurvesBuffers())
                            {
                                System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFT available curves buffers failed ");
                            }
                        }
                        catch (Exception ee)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFTavailable curves buffers failed "+ee.getMessage());
                        }
                        finally
                        {
                            MOFTTrendsAvailableActionInfo.setSourceValue(AVAILABLECURVESLOGSTR);
                        }
                    }
                }
                if (action.equals(AVAILABLECURVESLOGSWAITINGSTR))//waiting for the logging to be restarted
                { }
                // In this class, "STARTLOGGING" only puts the idle value "0" back into the
                // container.
                if (action.equals(AVAILABLECURVESSTARTLOGGINGSTR))//force start logging
                {
                    if (isMacroOnlineTrend ())
                    {
                        MONTrendsAvailableActionInfo.setSourceValue(AVAILABLECURVESLOGSTR);
                    }
                    if (isMacroOfflineTrend ())
                    {
                        MOFTTrendsAvailableActionInfo.setSourceValue(AVAILABLECURVESLOGSTR);
                    }
                }
                // The finally block puts the idle value back after a save, whether the save
                // succeeded, failed or threw.
                if (action.equals(AVAILABLECURVESSAVELOGSTOFILESTR))//if the buffers are wanted to be saved to a file
                {
                    if (isMacroOnlineTrend ())
                    {
                        try
                        {
                            if (!saveAvailableCurvesBuffersToFile ())
                            {
                                System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MON available curves buffers failed ");
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MON available curves buffers failed "+e.getMessage());
                        }
                        finally
                        {
                            MONTrendsAvailableActionInfo.setSourceValue(AVAILABLECURVESLOGSTR);
                        }
                    }
                    if (isMacroOfflineTrend ())
                    {
                        try
                        {
                            if (!saveAvailableCurvesBuffersToFile())
                            {
                                System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MOFT available curves buffers failed ");
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MOFT available curves buffers failed "+e.getMessage());
                        }
                        finally
                        {
                            MOFTTrendsAvailableActionInfo.setSourceValue(AVAILABLECURVESLOGSTR);
                        }
                    }
                }
            }
        }
        
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() failed, "+e.toString());
        }
    }
    
    
    
    /**
    clears the points buffers of all the available curves
    @return
    true if the buffers were cleared
    */
    public boolean clearAvailableCurvesBuffers (){
        // Returns false when neither mode flag is set, when the panel is missing or when an
        // exception occurs.
        boolean ret=false;
        if(myIGraphicP==null)return ret;
        try{
            // Online mode clears the shared list in defines, which also empties the buffers seen
            // by any other instance with the same repaint element name. It returns true even when
            // the list is empty.
            if (isMacroOnlineTrend()){
                if (defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name)==null)
                {
                    Vector cvlist=new Vector();
                    defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.put(myTrendingMacroRepaintInfo.name,cvlist);
                }
                Vector monavailablecurvesVector = (Vector)defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name);
                if (monavailablecurvesVector != null){
                    for (int i=0;i<monavailablecurvesVector.size();i++){
                        IGraphMACROTrendCurve currentcurve=(IGraphMACROTrendCurve)monavailablecurvesVector.elementAt(i);
                        if (currentcurve!=null){
                            currentcurve.curvesPoints.removeAllElements();
                        }
                    }
                }
                return true;
            }
            if (isMacroOfflineTrend()){
                // Offline mode empties the point buffers of this object's own available curves.
                // The curve objects themselves stay in the list.
                for (int i=0;i<myMOFTAvailableTrendsCurvesList.size();i++){
                    IGraphMACROTrendCurve currentcurve=(IGraphMACROTrendCurve)myMOFTAvailableTrendsCurvesList.elementAt(i);
                    if (currentcurve!=null)
                    {
                        currentcurve.curvesPoints.removeAllElements();
                    }
                }
                return true;
            }
            
        }
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.clearAvailableCurvesBuffers() failed, "+e.toString());
        }
        return ret;
    }
    
    /**
    saves the points buffers of all the available curves to a file selected by the user
    @return
    true if the save was done or cancelled by the user
    */
    public boolean saveAvailableCurvesBuffersToFile (){
        // Shows a modal save dialog, writes every available curve buffer as rows of text, and
        // restores the cursor on each exit path.
        boolean ret=false;
        if(myIGraphicP==null)return ret;
        try{
            try
            {
                // The wait cursor is set before the dialog opens. Each return below puts the
                // default cursor back, each in its own try so a cursor failure cannot stop the
                // return.
                defines.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            } catch (Exception e)
            {
                System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor");
            }
            
            // The dialog is created on first use and then reused for later saves.
            if (saveFileDialog == null)
            {
                saveFileDialog = new FileDialog(defines.mainFrame, "Save file", FileDialog.SAVE);
            }
            saveFileDialog.setTitle("Save");
            // Being modal, show() blocks until the user closes the dialog, so getDirectory and
            // getFile below read the user's choice.
            saveFileDialog.setModal(true);
            saveFileDialog.show();
            String dir = saveFileDialog.getDirectory();
            String fileName = saveFileDialog.getFile();
            // Cancelling gives a null file name. This is reported as success, true, so the caller
            // does not log a failure.
            if (fileName==null)
            {
                try
                {
                    defines.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                } catch (Exception e)
                {
                    System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor");
                }
                return true;
            }
            //add the separator only if the directory does not already end with it
            if(dir.endsWith(File.separator))
            dir=dir+fileName;
            else
            dir=dir+File.separator+fileName;
            if (defines.debug)
            {
                System.out.println("TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile"+" The save file name is: "+dir);
            }
            
            FileOutputStream fos=null;
            // The FileOutputStream constructor throws if the file cannot be opened. That exception
            // reaches the outer catch, which restores the cursor and returns false.
            fos=new FileOutputStream(dir);
            if (fos==null)
            {
                System.out.println("Error in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile "+" the FileOutputStream is null");
                try
                {
                    defines.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                } catch (Exception e)
                {
                    System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor");
                }
                return true;
            }
            // One text line is written per row index from -1 up to maxCount-1. Row -1 holds the
            // description line, and each line ends with ";\r\n". For example, two curves with 3
            // and 5 points give 6 lines.
            int maxCount=0;
            String tmpcurveDatastr="";
            
            if (isMacroOnlineTrend()){
                if (defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name)==null)
                {
                    Vector cvlist=new Vector();
                    defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.put(myTrendingMacroRepaintInfo.name,cvlist);
                }
                Vector monavailablecurvesVector = (Vector)defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name);
                if (monavailablecurvesVector != null){
                    for (int i=0;i<monavailablecurvesVector.size();i++){
                        IGraphMACROTrendCurve currentcurve=(IGraphMACROTrendCurve)monavailablecurvesVector.elementAt(i);
                        if (currentcurve!=null)
                        {
                            maxCount=Math.max(maxCount, currentcurve.curvesPoints.size());
                        }
                    }
                    //i=-1 for the description line of the buffers
                    for (int i=-1;i<maxCount;i++){
                        for (int curveindex=0;curveindex<monavailablecurvesVector.size();curveindex++)
                        {
                            IGraphMACROTrendCurve currentcurve=(IGraphMACROTrendCurve)monavailablecurvesVector.elementAt(curveindex);
                            if (currentcurve!=null){
                                // Each curve adds its own text for the row. What a curve adds for
                                // a row past its last point is up to getCurveBufferLineStr.
                                tmpcurveDatastr=tmpcurveDatastr+currentcurve.getCurveBufferLineStr(i);
                            }
                        }
                        tmpcurveDatastr=tmpcurveDatastr+";\r\n";
                    }
                }
            }
            if (isMacroOfflineTrend()){
                for (int i=0;i<myMOFTAvailableTrendsCurvesList.size();i++){
                    IGraphMACROTrendCurve currentcurve=(IGraphMACROTrendCurve)myMOFTAvailableTrendsCurvesList.elementAt(i);
                    if (currentcurve!=null){
                        maxCount=Math.max(maxCount, currentcurve.curvesPoints.size());
                    }
                }
                for (int i=-1;i<maxCount;i++){
                    for (int curveindex=0;curveindex<myMOFTAvailableTrendsCurvesList.size();curveindex++)
                    {
                        IGraphMACROTrendCurve currentcurve=(IGraphMACROTrendCurve)myMOFTAvailableTrendsCurvesList.elementAt(curveindex);
                        if (currentcurve!=null){
                            tmpcurveDatastr=tmpcurveDatastr+currentcurve.getCurveBufferLineStr(i);
                        }
                    }
                    tmpcurveDatastr=tmpcurveDatastr+";\r\n";
                }
            }
            // getBytes() with no argument uses the platform default charset.
            byte[] tmpcurveDatabytes=tmpcurveDatastr.getBytes();
            try
            {
                fos.write(tmpcurveDatabytes, 0, tmpcurveDatabytes.length);
                fos.flush();
            } finally
            {
                // close runs even if write or flush throws. The exception then reaches the outer
                // catch.
                fos.close();
            }
            try
            {
                defines.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } catch (Exception e)
            {
                System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor");
            }
            return true;
        } catch (Exception e)
        {
            // On any failure the cursor is restored and false is returned. False is what makes the
            // action handler print its save-failed message.
            System.out.println("! TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile() failed, "+e.toString());
            try
            {
                defines.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } catch (Exception ee)
            {
                System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor");
            }
            try
            {
                defines.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } catch (Exception ee)
            {
                System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor "+ee.getMessage());
            }
            return ret;
        }
    }
    
    
    /**
    returns the time stamp matching the given x pixel position in the trend
    @param xpixel the x pixel position
    @return the matching time stamp
    */
    public long getMacroTrendsTimeStampForX (int xpixel)
    {
        // Returns 0 when there is no panel or the computation throws.
        long timestamp=0;
        double delta=0;
        if(myIGraphicP==null)return timestamp;
        try
        {
            // The pixel offset from the panel's left edge is divided by xFactor and rounded, then
            // added to the min bound. For example, xpixel 250, relativeX 10, posx 40 and xFactor
            // 0.01 give 200/0.01 = 20000, so the result is xmin + 20000.
            delta = Math.round((xpixel-myIGraphicP.relativeX-myIGraphicP.posx)/myIGraphicP.xFactor);
            double XMin=myIGraphicP.myUSEXMINVALUE;
            timestamp=(long)(XMin + delta);
        } catch (Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.getMacroTrendsTimeStampForX() failed, "+e.toString());
        }
        
        return timestamp;
    }
    
    /**
    sets the online trend containers names from the index found at the end of the active trends container name
    */
    public void updateMacroONTrendPredefinedcontainersNames (){
        // Binds the online containers. The method must run after
        // setMyTrendingMacroRepaintInfoSource, because it reads that element's name to decide the
        // mode and the index.
        try{
            //first look if the current element in expressed repaint call is an online trend macro
            if (myTrendingMacroRepaintInfo!=null && myTrendingMacroRepaintInfo.name.length()>0 && myTrendingMacroRepaintInfo.name.startsWith(defines.MACROONLINETRENDACTIVETRENDSCONTAINERNAME)){
                // Only a repaint element whose name starts with the online active-trends prefix
                // switches this object to online mode. That element then becomes the active trends
                // source itself.
                isMacroOnlineTrend=true;
                MONTrendsSourceNamesInfo=myTrendingMacroRepaintInfo;
                macroActiveTrendsContainerName=MONTrendsSourceNamesInfo.name;
                // The index is whatever follows the prefix. For example, prefix + "12" gives "12",
                // and that suffix is reused by every name below and by the split field names.
                macroContainersIndexStr=macroActiveTrendsContainerName.substring(defines.MACROONLINETRENDACTIVETRENDSCONTAINERNAME.length());
                //the index is appended to each container name
                macroAvailableTrendsContainerName=defines.MACROONLINETRENDAVAILABLETRENDSCONTAINERNAME+macroContainersIndexStr;
                macroTrendsMaxStoredTimeContainerName=defines.MACROONLINETRENDMAXSTOREDTIMECONTAINERNAME+macroContainersIndexStr;
                macroTrendsXMinContainerName=defines.MACROONLINETRENDXMINCONTAINERNAME+macroContainersIndexStr;
                macroTrendsXMaxContainerName=defines.MACROONLINETRENDXMAXCONTAINERNAME+macroContainersIndexStr;
                macroTrendsShowGridContainerName=defines.MACROONLINETRENDSHOWGRIDCONTAINERNAME+macroContainersIndexStr;
                macroTrendsXMinDateContainerName=defines.MACROONLINETRENDXMINDATECONTAINERNAME+macroContainersIndexStr;
                macroTrendsXMaxDateContainerName=defines.MACROONLINETRENDXMAXDATECONTAINERNAME+macroContainersIndexStr;
                macroTrendsXMinTimeContainerName=defines.MACROONLINETRENDXMINTIMECONTAINERNAME+macroContainersIndexStr;
                macroTrendsXMaxTimeContainerName=defines.MACROONLINETRENDXMAXTIMECONTAINERNAME+macroContainersIndexStr;
                macroTrendsDisplayedTimeContainerName=defines.MACROONLINETRENDDISPLAYEDTIMECONTAINERNAME+macroContainersIndexStr;
                macroTrendsXAutoUpdateContainerName=defines.MACROONLINETRENDXAUTOUPDATECONTAINERNAME+macroContainersIndexStr;
                macroTrendsScrollContainerName=defines.MACROONLINETRENDSCROLLCONTAINERNAME+macroContainersIndexStr;
                macroTrendsZoomContainerName=defines.MACROONLINETRENDZOOMCONTAINERNAME+macroContainersIndexStr;
                macroTrendsActiveTrendsColorContainerName=defines.MACROONLINETRENDACTIVETRENDCOLORCONTAINERNAME+macroContainersIndexStr;
                macroTrendsActiveTrendsIndexContainerName=defines.MACROONLINETRENDACTIVETRENDINDEXCONTAINERNAME+macroContainersIndexStr;
                macroTrendsActiveTrendsNameContainerName=defines.MACROONLINETRENDACTIVETRENDNAMECONTAINERNAME+macroContainersIndexStr;
                macroTrendsYMaxContainerName=defines.MACROONLINETRENDYMAXCONTAINERNAME+macroContainersIndexStr;
                macroTrendsYMinContainerName=defines.MACROONLINETRENDYMINCONTAINERNAME+macroContainersIndexStr;
                macroTrendsAvailableTrendsActionContainerName=defines.MACROONLINETRENDAVAILABLETRENDSACTIONCONTAINERNAME+macroContainersIndexStr;
                macroTrendsSelectedAvailableTrendContainerName=defines.MACROONLINETRENDSELECTEDAVAILABLECONTAINERNAME+macroContainersIndexStr;
                macroTrendsAutoYAxeDescrContainerName=defines.MACROONLINETRENDAUTOYAXEDESCRIPTCONTAINERNAME+macroContainersIndexStr;
                macroTrendsActiveTrendsLineColUpdateContainerName=defines.MACROONLINETRENDACTIVETRENDSARRAYUPDATECONTAINERNAME+macroContainersIndexStr;
                macroTrendsActiveTrendsMouseDownActionContainerName=defines.MACROONLINETRENDACTIVETRENDSMOUSEDOWNACTIONCONTAINERNAME+macroContainersIndexStr;
                macroTrendsActiveTrendsMouseDownValContainerName=defines.MACROONLINETRENDACTIVETRENDSMOUSEDOWNVALCONTAINERNAME+macroContainersIndexStr;
                macroTrendsActiveTrendsMouseDownHeaderSPContainerName=defines.MACROONLINETRENDACTIVETRENDSMOUSEDOWNHEADERSPCONTAINERNAME+macroContainersIndexStr;

                //macro online trends InfoSourceNDestination containers initialisation
                MONTrendsAvailableSourceNamesInfo=new InfoSourceNDestination();
                // The info objects from available source names through scroll are replaced by new
                // objects, so any value they held is dropped. The objects from zoom onwards are
                // kept and only renamed.
                MONTrendsAvailableSourceNamesInfo.type=InfoSourceNDestination.CONTAINER;
                MONTrendsAvailableSourceNamesInfo.name=macroAvailableTrendsContainerName;
                MONXAutoUpdateInfo=new InfoSourceNDestination();
                MONXAutoUpdateInfo.type=InfoSourceNDestination.CONTAINER;
                MONXAutoUpdateInfo.name=macroTrendsXAutoUpdateContainerName;
                MONMaxStoredTimeInfo=new InfoSourceNDestination();
                MONMaxStoredTimeInfo.type=InfoSourceNDestination.CONTAINER;
                MONMaxStoredTimeInfo.name=macroTrendsMaxStoredTimeContainerName;
                MONXMinInfo=new InfoSourceNDestination();
                MONXMinInfo.type=InfoSourceNDestination.CONTAINER;
                MONXMinInfo.name=macroTrendsXMinContainerName;
                MONXMaxInfo=new InfoSourceNDestination();
                MONXMaxInfo.type=InfoSourceNDestination.CONTAINER;
                MONXMaxInfo.name=macroTrendsXMaxContainerName;
                MONXMinDateInfo=new InfoSourceNDestination();
                MONXMinDateInfo.type=InfoSourceNDestination.CONTAINER;
                MONXMinDateInfo.name=macroTrendsXMinDateContainerName;
                MONXMaxDateInfo=new InfoSourceNDestination();
                MONXMaxDateInfo.type=InfoSourceNDestination.CONTAINER;
                MONXMaxDateInfo.name=macroTrendsXMaxDateContainerName;
                MONXMinTimeInfo=new InfoSourceNDestination();
                MONXMinTimeInfo.type=InfoSourceNDestination.CONTAINER;
                MONXMinTimeInfo.name=macroTrendsXMinTimeContainerName;
                MONXMaxTimeInfo=new InfoSourceNDestination();
                MONXMaxTimeInfo.type=InfoSourceNDestination.CONTAINER;
                MONXMaxTimeInfo.name=macroTrendsXMaxTimeContainerName;
                MONShowGridInfo=new InfoSourceNDestination();
                MONShowGridInfo.type=InfoSourceNDestination.CONTAINER;
                MONShowGridInfo.name=macroTrendsShowGridContainerName;
                MONDisplayedTimeInfo=new InfoSourceNDestination();
                MONDisplayedTimeInfo.type=InfoSourceNDestination.CONTAINER;
                MONDisplayedTimeInfo.name=macroTrendsDisplayedTimeContainerName;
                MONScrollInfo=new InfoSourceNDestination();
                MONScrollInfo.type=InfoSourceNDestination.CONTAINER;
                MONScrollInfo.name=macroTrendsScrollContainerName;
                // These infos keep their existing objects. Any reference to them held elsewhere
                // still points at the renamed container.
                MONZoomInfo.type=InfoSourceNDestination.CONTAINER;
                MONZoomInfo.name=macroTrendsZoomContainerName;
                MONTrendsAvailableActionInfo.type=InfoSourceNDestination.CONTAINER;
                MONTrendsAvailableActionInfo.name=macroTrendsAvailableTrendsActionContainerName;
                MONAutoYAxeDescrInfo.type=InfoSourceNDestination.CONTAINER;
                MONAutoYAxeDescrInfo.name=macroTrendsAutoYAxeDescrContainerName;
                
                MONActiveTrendsLineColUpdateInfo.type=InfoSourceNDestination.CONTAINER;
                MONActiveTrendsLineColUpdateInfo.name=macroTrendsActiveTrendsLineColUpdateContainerName;
                
                MONActiveTrendsMouseDownActionInfo.type=InfoSourceNDestination.CONTAINER;
                MONActiveTrendsMouseDownActionInfo.name=macroTrendsActiveTrendsMouseDownActionContainerName;
                MONActiveTrendsMouseDownValInfo.type=InfoSourceNDestination.CONTAINER;
                MONActiveTrendsMouseDownValInfo.name=macroTrendsActiveTrendsMouseDownValContainerName;
                MONActiveTrendsMouseDownHeaderSPInfo.type=InfoSourceNDestination.CONTAINER;
                MONActiveTrendsMouseDownHeaderSPInfo.name=macroTrendsActiveTrendsMouseDownHeaderSPContainerName;
            }
        } catch (Exception e)
        {
            System.err.println("! exception in TrendingMacroExtImplDefault.updateMacroONTrendPredefinedcontainersNames() "+e.toString());
        }
    }
    
    /**
    sets the offline trend containers names from the index found at the end of the active trends container name
    */
    public void updateMacroOFTTrendPredefinedcontainersNames (){
        try{
            // Offline counterpart. It runs only when the repaint element's name starts with the
            // offline active-trends prefix, and it shares macroContainersIndexStr with the online
            // setup.
            if (myTrendingMacroRepaintInfo!=null && myTrendingMacroRepaintInfo.name.length()>0 && myTrendingMacroRepaintInfo.name.startsWith(defines.MACROOFFLINETRENDACTIVETRENDSCONTAINERNAME)){
                isMacroOfflineTrend=true;
                MOFTTrendsSourceNamesInfo=myTrendingMacroRepaintInfo;
                macroOFTActiveTrendsContainerName=myTrendingMacroRepaintInfo.name;
                //the index is appended to each container name
                macroContainersIndexStr=macroOFTActiveTrendsContainerName.substring(defines.MACROOFFLINETRENDACTIVETRENDSCONTAINERNAME.length());
                // Each offline name is the offline defines prefix plus the same index suffix.
                macroOFTAvailableTrendsContainerName=defines.MACROOFFLINETRENDAVAILABLETRENDSCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsXMinContainerName=defines.MACROOFFLINETRENDXMINCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsXMaxContainerName=defines.MACROOFFLINETRENDXMAXCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsShowGridContainerName=defines.MACROOFFLINETRENDSHOWGRIDCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsXMinDateContainerName=defines.MACROOFFLINETRENDXMINDATECONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsXMaxDateContainerName=defines.MACROOFFLINETRENDXMAXDATECONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsXMinTimeContainerName=defines.MACROOFFLINETRENDXMINTIMECONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsXMaxTimeContainerName=defines.MACROOFFLINETRENDXMAXTIMECONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsDisplayedTimeContainerName=defines.MACROOFFLINETRENDDISPLAYEDTIMECONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsXAutoUpdateContainerName=defines.MACROOFFLINETRENDXAUTOUPDATECONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsScrollContainerName=defines.MACROOFFLINETRENDSCROLLCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsZoomContainerName=defines.MACROOFFLINETRENDZOOMCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsActiveTrendsColorContainerName=defines.MACROOFFLINETRENDACTIVETRENDCOLORCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsActiveTrendsIndexContainerName=defines.MACROOFFLINETRENDACTIVETRENDINDEXCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsActiveTrendsNameContainerName=defines.MACROOFFLINETRENDACTIVETRENDNAMECONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsYMaxContainerName=defines.MACROOFFLINETRENDYMAXCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsYMinContainerName=defines.MACROOFFLINETRENDYMINCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsAvailableTrendsActionContainerName=defines.MACROOFFLINETRENDAVAILABLETRENDSACTIONCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsSelectedAvailableTrendContainerName=defines.MACROOFFLINETRENDSELECTEDAVAILABLECONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsActiveTrendsTotalSamplesContainerName=defines.MACROOFFLINETRENDACTIVETRENDTOTALSAMPLESCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsActiveTrendsLoadInfosContainerName=defines.MACROOFFLINETRENDACTIVETRENDLOADINFOSCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsActiveTrendsLoadDatasContainerName=defines.MACROOFFLINETRENDACTIVETRENDLOADDATASCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsBasePPONameContainerName=defines.MACROOFFLINETRENDBASEPPONAMECONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsLoadDatasBargraphValueContainerName=defines.MACROOFFLINETRENDLOADDATASBARGRAPHVALUECONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsAutoYAxeDescrContainerName=defines.MACROOFFLINETRENDAUTOYAXEDESCRIPTCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsActiveTrendsLineColUpdateContainerName=defines.MACROOFFLINETRENDACTIVETRENDSARRAYUPDATECONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsActiveTrendsMouseDownActionContainerName=defines.MACROOFFLINETRENDACTIVETRENDSMOUSEDOWNACTIONCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsActiveTrendsMouseDownValContainerName=defines.MACROOFFLINETRENDACTIVETRENDSMOUSEDOWNVALCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsActiveTrendsMouseDownHeaderSPContainerName=defines.MACROOFFLINETRENDACTIVETRENDSMOUSEDOWNHEADERSPCONTAINERNAME+macroContainersIndexStr;
                macroOFTTrendsActiveTrendsLoadLastSamplesNbrContainerName=defines.MACROOFFLINETRENDACTIVETRENDSLOADLASTSAMPLESNBRCONTAINERNAME+macroContainersIndexStr;
                //macros offline trends InfoSourceNDestination containers initialisation
                MOFTTrendsAvailableSourceNamesInfo.type=InfoSourceNDestination.CONTAINER;
                // In the offline setup, every info object is renamed in place except the
                // displayed-time info, which is replaced by a new object.
                MOFTTrendsAvailableSourceNamesInfo.name=macroOFTAvailableTrendsContainerName;
                MOFTXAutoUpdateInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTXAutoUpdateInfo.name=macroOFTTrendsXAutoUpdateContainerName;
                MOFTXMinInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTXMinInfo.name=macroOFTTrendsXMinContainerName;
                MOFTXMaxInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTXMaxInfo.name=macroOFTTrendsXMaxContainerName;
                MOFTXMinDateInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTXMinDateInfo.name=macroOFTTrendsXMinDateContainerName;
                MOFTXMaxDateInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTXMaxDateInfo.name=macroOFTTrendsXMaxDateContainerName;
                MOFTXMinTimeInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTXMinTimeInfo.name=macroOFTTrendsXMinTimeContainerName;
                MOFTXMaxTimeInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTXMaxTimeInfo.name=macroOFTTrendsXMaxTimeContainerName;
                MOFTShowGridInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTShowGridInfo.name=macroOFTTrendsShowGridContainerName;
                MOFTDisplayedTimeInfo=new InfoSourceNDestination();
                MOFTDisplayedTimeInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTDisplayedTimeInfo.name=macroOFTTrendsDisplayedTimeContainerName;
                MOFTScrollInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTScrollInfo.name=macroOFTTrendsScrollContainerName;
                MOFTZoomInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTZoomInfo.name=macroOFTTrendsZoomContainerName;
                MOFTTrendsAvailableActionInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTTrendsAvailableActionInfo.name=macroOFTTrendsAvailableTrendsActionContainerName;
                MOFTTrendsActiveTrendsTotalSamplesInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTTrendsActiveTrendsTotalSamplesInfo.name=macroOFTTrendsActiveTrendsTotalSamplesContainerName;
                MOFTTrendsActiveTrendsLoadInfosInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTTrendsActiveTrendsLoadInfosInfo.name=macroOFTTrendsActiveTrendsLoadInfosContainerName;
                MOFTTrendsActiveTrendsLoadDatasInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTTrendsActiveTrendsLoadDatasInfo.name=macroOFTTrendsActiveTrendsLoadDatasContainerName;
                MOFTTrendsBasePPONameInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTTrendsBasePPONameInfo.name=macroOFTTrendsBasePPONameContainerName;
                MOFTTrendsLoalDatasBargraphInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTTrendsLoalDatasBargraphInfo.name=macroOFTTrendsLoadDatasBargraphValueContainerName;
                MOFTAutoYAxeDescrInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTAutoYAxeDescrInfo.name=macroOFTTrendsAutoYAxeDescrContainerName;
                
                MOFTActiveTrendsLineColUpdateInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTActiveTrendsLineColUpdateInfo.name=macroOFTTrendsActiveTrendsLineColUpdateContainerName;
                MOFTActiveTrendsMouseDownActionInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTActiveTrendsMouseDownActionInfo.name=macroOFTTrendsActiveTrendsMouseDownActionContainerName;
                MOFTActiveTrendsMouseDownValInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTActiveTrendsMouseDownValInfo.name=macroOFTTrendsActiveTrendsMouseDownValContainerName;
                MOFTActiveTrendsMouseDownHeaderSPInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTActiveTrendsMouseDownHeaderSPInfo.name=macroOFTTrendsActiveTrendsMouseDownHeaderSPContainerName;
                
                MOFTActiveTrendsLoadLastSamplesNbrInfo.type=InfoSourceNDestination.CONTAINER;
                MOFTActiveTrendsLoadLastSamplesNbrInfo.name=macroOFTTrendsActiveTrendsLoadLastSamplesNbrContainerName;
                
            }
        }
        
        catch(Exception e)
        {
            System.err.println("! exception in TrendingMacroExtImplDefault.updateMacroOFTTrendPredefinedcontainersNames() "+e.toString());
        }
    }
    
    /**
    on a user click in the trend, records the clicked time stamp and writes to the mouse down value container
    one line for the click followed by one line per active trend with the value found near the clicked time stamp
    */
    public void macroTrendUserClicUpdateInfo(int currentMouseX, int currentMouseY){
        // Runs on a mouse click in the trend. It records the clicked time and writes the click and
        // per-trend text to the mouse down value container of the current mode.
        if(myIGraphicP==null)return;
        try
        {
            String trendInfosStr="";
            String trendInfosAddStr="";
            String colorstr="";
            String datestr="*";
            String valuestr="*";
            // Nothing happens when the mouse down action was disabled on the last repaint or when
            // neither mode flag is set.
            if (!macroMouseDownAction)return;
            if (!isMacroOnlineTrend() && !isMacroOfflineTrend())return;
            // The recorded time is also what updateActiveCurvesPoints uses to draw the vertical
            // click line on the next repaint.
            macroTrendLastUserClicTimeStamp=getMacroTrendsTimeStampForX(currentMouseX);
            if (isMacroOnlineTrend())
            {
                if (MONActiveTrendsMouseDownHeaderSPInfo!=null)
                {
                    // The text starts with the header container's value, which is put in front of
                    // all the generated lines.
                    trendInfosStr=MONActiveTrendsMouseDownHeaderSPInfo.getSourceValue();
                }
                datestr="*";
                valuestr="*";
                // Colors are written as decimal "r,g,b". For example, the default Color.green
                // becomes "0,255,0".
                colorstr=String.valueOf(macroTrendUserClicVLineColor.getRed())+","+String.valueOf(macroTrendUserClicVLineColor.getGreen())+","+String.valueOf(macroTrendUserClicVLineColor.getBlue());
                //first line informative
                if (macroTrendLastUserClicTimeStamp>=0)
                {
                    tempDate.setTime (macroTrendLastUserClicTimeStamp);
                    datestr=formatterDateTime.format(tempDate);
                    valuestr=USERCLICSTR;
                }
                trendInfosAddStr="#sfc;"+colorstr+"#"+"\u00a7"+datestr+"\u00a7"+valuestr;
                if (trendInfosAddStr.length()>0)
                {
                    trendInfosStr=trendInfosStr+trendInfosAddStr+"\u00a2";
                }
                //trends info lines
                for (int activeCurveindex=0;activeCurveindex<myMONActiveTrendsCurvesList.size();activeCurveindex++)
                {
                    trendInfosAddStr="";
                    datestr="*";
                    valuestr="*";
                    IGraphMACROTrendCurve activecurve=(IGraphMACROTrendCurve)myMONActiveTrendsCurvesList.elementAt(activeCurveindex);
                    if (activecurve!=null)
                    {
                        colorstr=String.valueOf(activecurve.curveColor.getRed())+","+String.valueOf(activecurve.curveColor.getGreen())+","+String.valueOf(activecurve.curveColor.getBlue());
                        // Each trend line starts with its curve color in the same "#sfc;...#"
                        // form. When no matching point is found, the date and value stay "*".
                        String linestart="#sfc;"+colorstr+"#"+"\u00a7";
                        if (defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name)==null)
                        {
                            Vector cvlist=new Vector();
                            defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.put(myTrendingMacroRepaintInfo.name,cvlist);
                        }
                        Vector monavailablecurvesVector = (Vector)defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name);
                        if (monavailablecurvesVector != null){
                            for (int i=0;i<monavailablecurvesVector.size();i++){
                                IGraphMACROTrendCurve currentcurve=(IGraphMACROTrendCurve)monavailablecurvesVector.elementAt(i);
                                // Every available curve with the same source name is checked, and
                                // the loop does not stop at the first match. If several curves
                                // share a name, the last one that returns a point decides the
                                // text.
                                if (currentcurve!=null && currentcurve.getSource()!=null && activecurve.getSource()!=null &&
                                currentcurve.getSource().name.equals(activecurve.getSource().name))
                                {
                                    MONPoint activetrendPoint=currentcurve.curvesPoints.getLatestPointNearTimestamp(macroTrendLastUserClicTimeStamp);
                                    if (activetrendPoint!=null){
                                        tempDate.setTime (activetrendPoint.getMONPointTimeStampInMs());
                                        datestr=formatterDateTime.format(tempDate);
                                        String statusPrefix="";
                                        // The value gets the prefix "S=" when the point uses the
                                        // offline timestamp type and its status bit is set.
                                        if (activetrendPoint.MONPointTimestamp.myTimestampType==IMasterTimeStamp.TIMESTAMPSAIAOFFLINE &&
                                        activetrendPoint.isMONPointSaiaOFTTimeStampBitStateSet())
                                        {
                                            statusPrefix+="S=";
                                        }
                                        valuestr=statusPrefix+String.valueOf(activetrendPoint.MONPointValue);
                                    }
                                }
                            }
                        }
                        trendInfosAddStr=linestart+datestr+"\u00a7"+valuestr;
                    }
                    if (trendInfosAddStr.length()>0)
                    {
                        trendInfosStr=trendInfosStr+trendInfosAddStr;
                        
                        if (activeCurveindex<myMONActiveTrendsCurvesList.size()-1)
                        {
                            trendInfosStr=trendInfosStr+"\u00a2";
                        }
                    }
                }
                
                MONActiveTrendsMouseDownValInfo.setSourceValue(trendInfosStr);
            }
            
            // The offline text has the same format. It uses UTC formatting and looks up points in
            // this object's own offline available list.
            if (isMacroOfflineTrend())
            {
                if (MOFTActiveTrendsMouseDownHeaderSPInfo!=null)
                {
                    trendInfosStr=MOFTActiveTrendsMouseDownHeaderSPInfo.getSourceValue();
                }
                datestr="*";
                valuestr="*";
                colorstr=String.valueOf(macroTrendUserClicVLineColor.getRed())+","+String.valueOf(macroTrendUserClicVLineColor.getGreen())+","+String.valueOf(macroTrendUserClicVLineColor.getBlue());
                //first line informative
                if (macroTrendLastUserClicTimeStamp>=0)
                {
                    tempDate.setTime (macroTrendLastUserClicTimeStamp);
                    datestr=moftformatterDateTime.format(tempDate);
                    valuestr=USERCLICSTR;
                }
                trendInfosAddStr="#sfc;"+colorstr+"#"+"\u00a7"+datestr+"\u00a7"+valuestr;
                if (trendInfosAddStr.length()>0)
                {
                    trendInfosStr=trendInfosStr+trendInfosAddStr+"\u00a2";
                }
                //trends info lines
                for (int activeCurveindex=0;activeCurveindex<myMOFTActiveTrendsCurvesList.size();activeCurveindex++)
                {
                    trendInfosAddStr="";
                    datestr="*";
                    valuestr="*";
                    IGraphMACROTrendCurve activecurve=(IGraphMACROTrendCurve)myMOFTActiveTrendsCurvesList.elementAt(activeCurveindex);
                    if (activecurve!=null)
                    {
                        colorstr=String.valueOf(activecurve.curveColor.getRed())+","+String.valueOf(activecurve.curveColor.getGreen())+","+String.valueOf(activecurve.curveColor.getBlue());
                        String linestart="#sfc;"+colorstr+"#"+"\u00a7";
                        //find the linked curves from available trends
                        for (int i=0;i<myMOFTAvailableTrendsCurvesList.size();i++)
                        {
                            IGraphMACROTrendCurve currentcurve=(IGraphMACROTrendCurve)myMOFTAvailableTrendsCurvesList.elementAt(i);
                            if (currentcurve!=null && currentcurve.getSource()!=null && activecurve.getSource()!=null &&
                            currentcurve.getSource().name.equals(activecurve.getSource().name))
                            {
                                MONPoint activetrendPoint=currentcurve.curvesPoints.getLatestPointNearTimestamp(macroTrendLastUserClicTimeStamp);
                                if (activetrendPoint!=null){
                                    tempDate.setTime (activetrendPoint.getMONPointTimeStampInMs());
                                    datestr=moftformatterDateTime.format(tempDate);
                                    String statusPrefix="";
                                    if (activetrendPoint.MONPointTimestamp.myTimestampType==IMasterTimeStamp.TIMESTAMPSAIAOFFLINE &&
                                    activetrendPoint.isMONPointSaiaOFTTimeStampBitStateSet())
                                    {
                                        statusPrefix+="S=";
                                    }
                                    valuestr=statusPrefix+String.valueOf(activetrendPoint.MONPointValue);
                                }
                            }
                        }
                        trendInfosAddStr=linestart+datestr+"\u00a7"+valuestr;
                    }
                    if (trendInfosAddStr.length()>0)
                    {
                        trendInfosStr=trendInfosStr+trendInfosAddStr;
                        
                        if (activeCurveindex<myMOFTActiveTrendsCurvesList.size()-1)
                        {
                            trendInfosStr=trendInfosStr+"\u00a2";
                        }
                    }
                }
                MOFTActiveTrendsMouseDownValInfo.setSourceValue(trendInfosStr);
                return;
            }
        } catch (Exception e)
        {
            System.err.println("! TrendingMacroExtImplDefault.macroTrendUserClicUpdateInfo() failed, "+e.toString());
        }
    }
    
    
    /**
    returns if an auto yAxeDscription is necessary
    @return boolean autoyaxedescription
    */
    public boolean needsAutoYAxeDescr(){
        // Returns false without a panel. Otherwise it returns the auto y-axis flag of the current
        // mode, which parsing refreshes.
        boolean needed=false;
        if(myIGraphicP==null)return needed;
        try{
            if ((isMacroOnlineTrend() && MONAutoYAxeDescr) ||
            (isMacroOfflineTrend() && MOFTAutoYAxeDescr))
            {
                needed=true;
            }
        } catch (Exception e)
        {
            System.err.println("! TrendingMacroExtImplDefault.needsAutoYAxeDescr() failed, "+e.toString());
        }
        return needed;
    }
    
    
    
    ////////////////////////////////////////////////////////////////
    //INternal methods
    /////////////////////////////////////////////////////////////
    
    /**
    set the repaint call calling element (cause it contains the pointer to the array of names of curves being displayed !)
    @param repaintInfo
    the reference to the repaint calling element
    */
    public void setMyTrendingMacroRepaintInfoSource(InfoSourceNDestination repaintInfo){
           
        try
         {
            // Must be called before the update-names methods and before any repaint. Many methods
            // read this element's name as the key into the shared curves map.
            myTrendingMacroRepaintInfo=repaintInfo;
           }
        catch(Exception e)
          {
            System.out.println("! Exception in TrendingMacroExtImplDefault.setMyTrendingMacroRepaintInfoSource()"+e.toString());
          }
    }
    
    /**
    set the IGraphicP element from graphicpanel
    @param graphicP
    the reference to the graphicPanel

    */
    public void setMyIGraphicP(IGraphicP graphicP){
           
        try
          {
            // The panel set here is read by nearly every method. A null panel makes them return
            // without effect.
            myIGraphicP=graphicP;
          }
        catch(Exception e)
          {
            System.out.println("! Exception in TrendingMacroExtImplDefault.setMyIGraphicP()"+e.toString());
          }
    }
    
    
    /**
    updates the online available curves list when the available source names have changed
    */
    public void updateAvailableCurvesLists(){
        // Returns until defines is initialized, a panel is set and the applet reference exists.
        if (!defines.isInitialized)return;
        if(myIGraphicP==null)return;
        if (defines.IMApplet==null)return;
        try{
            if (isMacroOfflineTrend())
            {
                System.out.println("! ERROR TrendingMacroExtImplDefault.updateAvailableCurvesLists() offline trend functionality not implemented !");
                return;
            }
            if (isMacroOnlineTrend())
            {
                // Uses the same create-on-first-use entry in the shared map as
                // doRepaintTrendingMacroExt, keyed by the repaint element name.
                if (defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name)==null){
                    Vector cvlist=new Vector();
                    defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.put(myTrendingMacroRepaintInfo.name,cvlist);
                }
                Vector monavailablecurvesVector = (Vector)defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name);
                if (monavailablecurvesVector != null){
                    String ParseSourcesNames=MONTrendsAvailableSourceNamesInfo.getSourceValue();
                    // The string is parsed again only when it is non-empty and differs from the
                    // last one parsed. An emptied container keeps the previous curves.
                    if (ParseSourcesNames.length()>0 && !ParseSourcesNames.equals(lastMONTrendsAvailableSourceNames))
                    {
                        parseMacroTrendSourceNames(ParseSourcesNames,monavailablecurvesVector);
                        lastMONTrendsAvailableSourceNames=ParseSourcesNames;
                    }
                }
            }
        }
        catch(Exception e)
        {
            System.err.println("! TrendingMacroExtImplDefault.updateAvailableCurvesLists() failed, "+e.toString());
        }
    }
    
    /**
    internal method executed to parse the trend sources names string into the given curves vector
    */
    public void parseMacroTrendSourceNames(String ParseSourcesNames,Vector curvesvector){
        // Parses trend lines into curves, subscribes each source through defines.addPPO, and
        // refreshes the common grid, auto-axis and buffer-time settings on every call.
        String maxstoredtimestr="";
        int colorR=0;
        int colorG=0;
        int colorB=0;
        
        if (!defines.isInitialized)return;
        if(myIGraphicP==null)return;
        if (defines.IMApplet==null)return;
        
        try
        {
            if (isMacroOfflineTrend())
            {
                System.out.println("! ERROR TrendingMacroExtImplDefault.parseMacroTrendSourceNames() offline trend functionality not implemented !");
                return;
            }
            if (isMacroOnlineTrend())
            {
                // The active list is cleared and rebuilt. Any other list, such as the shared
                // available list, is merged, so existing curves keep their point buffers.
                if (curvesvector==myMONActiveTrendsCurvesList)
                {
                    curvesvector.removeAllElements();
                }
                
                //read the trends commun properties
                try
                {
                    // Both flags start false on every parse, so removing the "1" from a container
                    // turns the feature off at the next parse.
                    MONShowGrid=false;
                    MONAutoYAxeDescr=false;
                    if (isMacroOnlineTrend())
                    {
                        maxstoredtimestr=MONMaxStoredTimeInfo.getSourceValue();
                    }
                    try
                    {
                        // The container is trimmed before conversion. A bad or empty value prints
                        // an error and keeps the previous MONMaxStoredTime.
                        MONMaxStoredTime=Long.valueOf(maxstoredtimestr.trim()).longValue();
                    }
                    catch (Exception e)
                    {
                        System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroTrendSourceNames() while converting defined curve MaxStoredTime value to double"+e.getMessage());
                    }
                    if (MONShowGridInfo.getSourceValue().equals(SHOWGRIDTRUESTR))
                    {
                        MONShowGrid=true;
                    }
                    if (MONAutoYAxeDescrInfo.getSourceValue().equals(AUTOYAXEDESCRTRUESTR))
                    {
                        MONAutoYAxeDescr=true;
                    }
                }
                catch (Exception e)
                {
                    System.out.println("! TrendingMacroExtImplDefault.parseMacroTrendSourceNames() exception while getting trends commun properties, "+e.toString());
                }
                
                //in the active sources names we have all paramaters of the curve color, range offset ...
                if (curvesvector==myMONActiveTrendsCurvesList)
                {
                    // Only the active list has its text split into per-field infos, which is what
                    // the line/column update step rebuilds from.
                    splitActiveTrendsStringInInfosVector(ParseSourcesNames);
                }
                
                StringTokenizer st =new StringTokenizer(ParseSourcesNames, "\u00a2\n\r\f");
                try
                {
                    while (st.hasMoreTokens ())
                    {
                        String tempStr =st.nextToken();
                        // A curve object is created for every line. Lines that are skipped never
                        // get a source name, so the name check at the end leaves them out.
                        IGraphMACROTrendCurve currentCurve=new IGraphMACROTrendCurve();
                        if (isMacroOnlineTrend())
                        {
                            // New online curves get the current MONMaxStoredTime as their buffer
                            // time limit.
                            currentCurve.curvesPoints.bufferTimeLimit=MONMaxStoredTime;
                            currentCurve.setType(IGraphMACROTrendCurve.MACROONLINETREND);
                        }
                        if (isMacroOfflineTrend())
                        {
                            currentCurve.curvesPoints.bufferTimeLimit=MONPointsBufferTimeLimitedRingBuffer.NOLIMITSIZETIMELIMITEVAL;
                            currentCurve.setType(IGraphMACROTrendCurve.MACROOFFLINETREND);
                        }
                        currentCurve.getSource().type=InfoSourceNDestination.PPO;
                        //skip empty, comment and separation lines
                        if (tempStr.length()>0 && !tempStr.startsWith("#!") && !tempStr.startsWith("#sp;"))
                        {
                            StringTokenizer st1 = new StringTokenizer(tempStr, "\u00a7\t");
                            
                            //source PPO name, possibly preceded by a color field
                            String ParseSourceName=null;
                            if (st1.hasMoreTokens ())
                            {
                                String firstToken=st1.nextToken ();
                                // A leading "#sfc;" field, the same color prefix
                                // macroTrendUserClicUpdateInfo writes, is dropped here. The next
                                // field is then taken as the source name.
                                if (firstToken.startsWith("#sfc;"))
                                {
                                    if (st1.hasMoreTokens ())
                                    {
                                        ParseSourceName=st1.nextToken ();
                                    }
                                    else
                                    {
                                        System.out.println ( "!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined PPO name but no token available for that" + tempStr);
                                    }
                                }
                                else
                                {
                                    ParseSourceName=firstToken;
                                }
                            }
                            else
                            {
                                System.out.println ( "!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined PPO name but no token available for that" + tempStr);
                            }
                            if (ParseSourceName!=null)
                            {
                                currentCurve.getSource().name=ParseSourceName;
                                String subscribedName=ParseSourceName;
                                // When the name has an extended entry with a non-empty
                                // runtimeConvertName, that name is the one subscribed. The curve
                                // still keeps the original name for matching.
                                if (defines.ExtendedPPOs.containsKey(subscribedName))
                                {
                                    InfoSourceNDestinationExtended extended=(InfoSourceNDestinationExtended)defines.ExtendedPPOs.get(subscribedName);
                                    currentCurve.getSource().runtimeConvertName=extended.runtimeConvertName;
                                    if (extended.runtimeConvertName.length()>0)
                                    {
                                        subscribedName=extended.runtimeConvertName;
                                    }
                                }
                                // When BITTRUNCEXTENSION appears after position 0, only the part
                                // before it is subscribed. A name that starts with it is
                                // subscribed whole, because the test requires an index greater
                                // than 0.
                                if (subscribedName.indexOf(InfoSourceNDestination.BITTRUNCEXTENSION)>0)
                                {
                                    defines.addPPO(subscribedName.substring(0,subscribedName.indexOf(InfoSourceNDestination.BITTRUNCEXTENSION)));
                                }
                                else
                                {
                                    defines.addPPO(subscribedName);
                                }
                                defines.orderIndex=0;
                            }
                            
                            //curve y Min
                            if (st1.hasMoreTokens ())
                            {
                                String ParseSourceParamsstr=st1.nextToken();
                                double yminvalue;
                                try
                                {
                                    // A y value that does not parse becomes 0.0. A missing y token
                                    // leaves the curve's own default untouched.
                                    yminvalue=Double.valueOf(ParseSourceParamsstr.trim()).doubleValue();
                                }
                                catch (Exception e)
                                {
                                    System.out.println ("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while converting defined curve y min value to double so sets it to default 0 "+tempStr);
                                    yminvalue=0.0;
                                }
                                currentCurve.setYMin(yminvalue);
                            }
                            else
                            {
                                System.out.println ( "!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve y min value but no token available for that" + tempStr);
                            }
                            
                            //curve y Max
                            if (st1.hasMoreTokens ())
                            {
                                String ParseSourceParamsstr=st1.nextToken();
                                double ymaxvalue;
                                try
                                {
                                    ymaxvalue=Double.valueOf(ParseSourceParamsstr.trim()).doubleValue();
                                }
                                catch (Exception e)
                                {
                                    System.out.println ("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while converting defined curve y max value to double so sets it to default 0 "+tempStr);
                                    ymaxvalue=0.0;
                                }
                                currentCurve.setYMax(ymaxvalue);
                            }
                            else
                            {
                                System.out.println ( "!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve y max value but no token available for that" + tempStr);
                            }
                            
                            //curve Color
                            if (st1.hasMoreTokens ())
                            {
                                String ParseSourceParamsstr=st1.nextToken();
                                try
                                {
                                    // colorR, colorG and colorB are declared outside the
                                    // line loop. A missing color component therefore keeps the
                                    // value it had on the previous line, while an unparsable one
                                    // becomes 0.
                                    StringTokenizer st2 =new StringTokenizer(ParseSourceParamsstr,defines.MACROONLINETRENDCOLORTOKENSEPARATOR);
                                    if (st2.hasMoreTokens ())
                                    {
                                        String colorcomponentstr=st2.nextToken();
                                        try
                                        {
                                            colorR=Integer.valueOf(colorcomponentstr.trim()).intValue();
                                        }
                                        catch (Exception eqqq)
                                        {
                                            System.out.println ("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while converting defined Color R value to int so sets it to default 0 "+tempStr);
                                            colorR=0;
                                        }
                                    }
                                    else
                                    {
                                        System.out.println ( "!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined color R param but no token available for that" + tempStr);
                                    }
                                    if (st2.hasMoreTokens ())
                                    {
                                        String colorcomponentstr=st2.nextToken();
                                        try
                                        {
                                            colorG=Integer.valueOf(colorcomponentstr.trim()).intValue();
                                        }
                                        catch (Exception eqqq)
                                        {
                                            System.out.println ("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while converting defined Color G value to int so sets it to default 0 "+tempStr);
                                            colorG=0;
                                        }
                                    }
                                    else
                                    {
                                        System.out.println ( "!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined color G param but no token available for that" + tempStr);
                                    }
                                    if (st2.hasMoreTokens ())
                                    {
                                        String colorcomponentstr=st2.nextToken();
                                        try
                                        {
                                            colorB=Integer.valueOf(colorcomponentstr.trim()).intValue();
                                        }
                                        catch (Exception eqqq)
                                        {
                                            System.out.println ("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while converting defined Color B value to int so sets it to default 0 "+tempStr);
                                            colorB=0;
                                        }
                                    }
                                    else
                                    {
                                        System.out.println ( "!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined color B param but no token available for that" + tempStr);
                                    }
                                    // The color is built from whatever colorR, colorG and colorB
                                    // hold after the three reads. A value outside 0..255 makes the
                                    // Color constructor throw, and the catch below only prints it.
                                    currentCurve.setCurveColor(new Color(colorR,colorG,colorB));
                                }
                                catch (Exception e)
                                {
                                    System.out.println ( "!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while converting defined curve color value  " + tempStr);
                                }
                            }
                            else
                            {
                                System.out.println ( "!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve color value but no token available for that" + tempStr);
                            }
                        }
                        
                        //update the existing curve with the same source or add the new one
                        if (currentCurve.getSource().name.trim().length()>0)
                        {
                            // Existing curves are matched by source name and the first match is
                            // updated in place. Curves whose names no longer appear in the text
                            // are not removed from a merged list.
                            boolean found=false;
                            for (int i=0;i<curvesvector.size() && !found;i++)
                            {
                                IGraphMACROTrendCurve existingCurve=(IGraphMACROTrendCurve)curvesvector.elementAt(i);
                                if (existingCurve.getSource().name.equals(currentCurve.getSource().name))
                                {
                                    found=true;
                                    existingCurve.setType(currentCurve.getType());
                                    existingCurve.curvesPoints.bufferTimeLimit=currentCurve.curvesPoints.bufferTimeLimit;
                                    existingCurve.getSource().type=currentCurve.getSource().type;
                                    existingCurve.getSource().runtimeConvertName=currentCurve.getSource().runtimeConvertName;
                                    existingCurve.setYMin(currentCurve.getYMin());
                                    existingCurve.setYMax(currentCurve.getYMax());
                                    existingCurve.setCurveColor(currentCurve.getCurveColor());
                                }
                            }
                            if (!found)
                            {
                                // A new name is appended, so the curve order follows the order in
                                // which names first appeared.
                                curvesvector.addElement(currentCurve);
                            }
                        }
                    }
                    return;
                }
                catch (Exception e)
                {
                    System.out.println("! TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() failed, "+e.toString());
                }
            }
        }
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() failed, "+e.toString());
        }
        
    }
    
    /**
    repaints the online trend: reads its containers, updates the x range and the curves, then paints them
    @return true if the trend was painted
    */
    public boolean doRepaintTrendingMacroExt(Graphics g, int posx, int posy, int w, int h, int border, int thickness){
        // Returns false unless the online trend was processed and painted.
        boolean ret=false;
        if (defines.myApp==null)return ret;
        if(myIGraphicP==null)return ret;
        try{
            // Offline mode prints an error and reports false without painting.
            if (isMacroOfflineTrend())
            {
                System.out.println("! ERROR TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() offline trend functionality not implemented !");
                return false;
            }
            if (isMacroOnlineTrend())
            {
                // The panel uses a fixed 0..100 y scale with both axes hidden. Each curve carries
                // its own y range, set in updateActiveCurvesPoints.
                myIGraphicP.myUSEYMAXVALUE=100;
                myIGraphicP.myUSEYMINVALUE=0;
                myIGraphicP.myHIDEYAXIS=true;
                myIGraphicP.myHIDEXAXIS=true;
                //enable mouse click actions unless disabled by the macro
                macroMouseDownAction=true;
                try
                {
                    String mousedownactionstr=MOUSEDOWNACTIONDEFAULTSTR;
                    if (isMacroOnlineTrend())
                    {
                        mousedownactionstr=MONActiveTrendsMouseDownActionInfo.getSourceValue();
                    }
                    if (mousedownactionstr.length()>0 && mousedownactionstr.equals(MOUSEDOWNACTIONDISABLESTR))
                    {
                        macroMouseDownAction=false;
                    }
                }
                catch (Exception e)
                {
                    System.out.println("! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() exception while trying to read macroMouseAction container "+e.toString());
                }
                if (defines.myApp!=null){
                    if (defines.isInitialized)
                    {
                        // The shared available list is created for this element's name on first
                        // use, then re-parsed only when its text changes.
                        if (defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name)==null){
                            Vector cvlist=new Vector();
                            defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.put(myTrendingMacroRepaintInfo.name,cvlist);
                        }
                        Vector monavailablecurvesVector = (Vector)defines.myBackGrounAllwaysToUpdateMONAvailableTrendsCurvesLists.get(myTrendingMacroRepaintInfo.name);
                        if (monavailablecurvesVector != null){
                            String ParseSourcesNames=MONTrendsAvailableSourceNamesInfo.getSourceValue();
                            //reread available trends sources names only if they have changed
                            if (ParseSourcesNames.length()>0 && !ParseSourcesNames.equals(lastMONTrendsAvailableSourceNames))
                            {
                                parseMacroTrendSourceNames(ParseSourcesNames,monavailablecurvesVector);
                                lastMONTrendsAvailableSourceNames=ParseSourcesNames;
                                // The order index is reset after a re-parse, in addition to the
                                // reset inside parseMacroTrendSourceNames.
                                defines.orderIndex=0;
                            }
                        }
                    }
                    
                    if (defines.isInitialized)
                    {
                        String ParseSourcesNames=MONTrendsSourceNamesInfo.getSourceValue();
                        //reread active trends sources names only if they have changed
                        if (ParseSourcesNames.length()>0 && !ParseSourcesNames.equals(lastMONTrendsSourceNames))
                        {
                            // The active list is rebuilt and re-split whenever its text changes,
                            // including after a line/column update from the previous repaint.
                            parseMacroTrendSourceNames(ParseSourcesNames,myMONActiveTrendsCurvesList);
                            lastMONTrendsSourceNames=ParseSourcesNames;
                        }
                    }
                    
                    if (defines.isInitialized){
                        updateMONAvailableCurvesPoints();
                    }
                    if (defines.isInitialized){
                        // The order matters. Scroll and zoom may set auto-update to "0" before
                        // autoUpdateMONXMinMaxContainers runs, so a move into the past is not
                        // undone in the same pass.
                        checkUpdateAvailableCurvesAction();
                    }
                    if (defines.isInitialized){
                        checkUpdateXScroll();
                    }
                    if (defines.isInitialized){
                        checkUpdateXZoom();
                    }
                    if (defines.isInitialized)
                    {
                        checkUpdateActiveTrendsLineColUpdate();
                    }
                    if (defines.isInitialized){
                        autoUpdateMONXMinMaxContainers();
                    }
                    if (defines.isInitialized){
                        //reread time scale from its source containers
                        String sttmin=MONXMinInfo.getSourceValue();
                        // The bounds are read back after every update step, so the panel draws the
                        // range produced in this pass. A value that does not parse keeps the
                        // previous panel value.
                        try
                        {
                            if (sttmin.length()>0)
                            {
                                myIGraphicP.myUSEXMINVALUE=Long.valueOf(sttmin).longValue();
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() exception while trying to convert tmin value read to long, "+e.toString());
                        }
                        String sttmax=MONXMaxInfo.getSourceValue();
                        try
                        {
                            if (sttmax.length()>0)
                            {
                                myIGraphicP.myUSEXMAXVALUE=Long.valueOf(sttmax).longValue();
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println("! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() exception while trying to convert tmax value read to long, "+e.toString());
                        }
                        
                        //the following method will update gElements with curves
                        updateActiveCurvesPoints (myIGraphicP.myOUTLINECOLOR, border, thickness);
                    }
                }
                
                // Painting order is interior fill, then curves, then outline. The fill is inset by
                // thickness on every side.
                if (myIGraphicP.myHASINTERIOR)
                {
                    if (myIGraphicP.userDefinedBackgroundColor!=null){
                        g.setColor (myIGraphicP.userDefinedBackgroundColor);
                    }
                    else{
                        g.setColor (myIGraphicP.myINTERIORCOLOR);
                    }
                    g.fillRect (thickness, thickness, w - 2*thickness, h - 2*thickness);
                }
                // Curves, including the grid and the click line, are painted only when at least
                // one active trend exists.
                if (isMacroOnlineTrend() && myMONActiveTrendsCurvesList.size()>0){
                    myIGraphicP.InitPaint(g,0,0,w,h, myIGraphicP.myINTERIORCOLOR, myIGraphicP.myOUTLINECOLOR);
                    myIGraphicP.paintCurves(g, border, thickness);
                }
                if (myIGraphicP.myHASOUTLINE)
                {
                    g.setColor (myIGraphicP.myOUTLINECOLOR);
                    defines.drawOutlineRect (g, 0,0,w,h,myIGraphicP.myOUTLINECOLOR, border, thickness);
                }
                
                // Reaching this point in online mode returns true, even if some earlier step
                // printed an exception.
                ret=true;
            }
        }
        catch(Exception e)
        {
            System.out.println("! Exception in TrendingMacroExtImplDefault.doRepaintTrendingMacroExt()"+e.toString());
        }
        return ret;
    }
    
}
