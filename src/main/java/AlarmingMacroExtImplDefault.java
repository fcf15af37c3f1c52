/*
 * Abstract base for an alarm-list macro extension that serves three kinds of list display, flagged
 * as DEFON, HISON and HISOFF. After setMyAlamingMacroRepaintInfoSource hands over the list's info
 * object, each update...PredefinedcontainersNames method checks whether that object's name starts
 * with its own list prefix from defines. If it does, the method sets its flag, takes the rest of
 * the name as a suffix and builds fresh CONTAINER infos whose names are other defines prefixes
 * plus that suffix. doRepaintChecksAlarmingMacroExt is the per-repaint entry point: it calls
 * abstract hooks, supplied by a subclass, to refresh the list, apply deletes and acknowledgements,
 * and reload configuration and display lines when something changed. For HISOFF it also holds back
 * repaint while a load is pending and runs a save when requested. The flags, the info objects, the
 * stored sort and filter modes and the date formatters are state shared by these methods and the
 * subclass hooks.
 */
import java.awt.FileDialog;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Declared abstract because the list reading, parsing, display and file-save steps are left as
 * abstract hooks. The concrete methods here only route calls between those hooks and the info
 * objects.
 */
public abstract class AlarmingMacroExtImplDefault implements AlarmingMacroExt {
	
	/**
	 * Set to true by updateMacroDEFONPredefinedcontainersNames when the repaint info name has the
	 * DEFON list prefix. No method in this class sets it back to false.
	 */
	public boolean isMacroDEFON=false;
	/**
	 * Set to true by updateMacroHISONPredefinedcontainersNames on a HISON prefix match. No method
	 * in this class clears it.
	 */
	public boolean isMacroHISON=false;
	/**
	 * Set to true by updateMacroHISOFFPredefinedcontainersNames on a HISOFF prefix match. When
	 * true, doRepaintChecksAlarmingMacroExt runs its extra load and save block on every call.
	 */
	public boolean isMacroHISOFF=false;	
			
	//for MACRO_DEFON
	//container names
	//MACROALRDEFONALARMSLISTNR automatically added alarming alarms count
	//MACROALRDEFONALARMSLISTCONTAINERNAME|number -automatically updated attach
	private String macroAlrDefOnAlarmsListNrContainerName="";
	/**
	 * Holds the full name of the repaint info that was recognised as the DEFON list. The text
	 * after the DEFON list prefix in this name is the suffix added to every other DEFON container
	 * name below.
	 */
	private String macroAlrDefOnAlarmsListContainerName="";
	//MACROALRDEFONPAGENR|number
	private String macroAlrDefOnPageNrContainerName="";
	//MACROALRDEFONSELECTMODE|number
	private String macroAlrDefOnSelectModeContainerName="";
	//MACROALRDEFONALARMSLISTSIZE|number -automatically updated attach
	private String macroAlrDefOnAlarmsListSizeContainerName="";
	//MACROALRDEFONMAXPAGENR|number -automatically updated -attach
	private String macroAlrDefOnMaxPagetNrContainerName="";
	//MACROALRDEFONSELECTEDALARMSTYPESACTION|string - to be read
	private String macroAlrDefOnSelectedAlarmsTypesActionContainerName="";
	//MACROALRDEFONSELECTEDALARMTYPEID|string	- to be read
	private String macroAlrDefOnSelectedAlarmTypeIDContainerName="";
	//MACROALRDEFONACTIONTEMP|string - to be read
	private String macroAlrDefOnActionTempContainerName="";
	//MACROALRDEFONALARMSLISTHEADERSP|string -automatically updated attach
	private String macroAlrDefOnAlarmsListHeaderSPContainerName="";
	//MACROALRDEFONALARMSLISTHEADER|string -automatically updated attach
	private String macroAlrDefOnAlarmsListHeaderContainerName="";
	//MACROALRDEFONSELECTINDEXESONCE|string	 -automatically updated
	private String macroAlrDefOnSelectIndexesOnceContainerName="";
	//MACROALRDEFONALARMSTXTFROMCSV|string -automatically updated
	private String macroAlrDefOnAlarmsTxtFromCSVContainerName="";
	//MACROALRDEFONALARMLISTSIZECSV|string -automatically updated
	private String macroAlrDefOnAlarmListSizeCSVContainerName="";
	//MACROALRDEFONSTATENOSTATECOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrDefOnStateNoStateColorContainerName="";
	//MACROALRDEFONSTATEONNACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrDefOnStateOnNackedColorContainerName="";
	//MACROALRDEFONSTATEONACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrDefOnStateOnAckedColorContainerName="";
	//MACROALRDEFONSTATEOFFNACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrDefOnStateOffNackedColorContainerName="";
	//MACROALRDEFONSTATEOFFACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrDefOnStateOffAckedColorContainerName="";	
	//MACROALRDEFONSORTMODE|number - to be read
	private String macroAlrDefOnSortModeContainerName="";	
	//MACROALRDEFONFILTERMODE|number - to be read
	private String macroAlrDefOnFilterModeContainerName="";
	
	//objects names
	public InfoSourceNDestination DEFONAlarmsListNrInfo=new InfoSourceNDestination();
	/**
	 * Once the DEFON prefix matches, this field is pointed at the repaint info object itself
	 * rather than at a new object, so both fields refer to the same instance.
	 */
	public InfoSourceNDestination DEFONAlarmsListInfo=new InfoSourceNDestination();
	/**
	 * This and the following DEFON infos start as blank objects. The DEFON name update replaces
	 * each of them with a new CONTAINER info whose name is built from a prefix plus the shared
	 * suffix.
	 */
	public InfoSourceNDestination DEFONPageNrInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONSelectModeInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONAlarmsListSizeInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONMaxPagetNrInfo=new InfoSourceNDestination();
	/**
	 * The action, type ID and temp infos are marked "to be read" in their container comments. They
	 * carry values in from the display rather than results out to it.
	 */
	public InfoSourceNDestination DEFONSelectedAlarmsTypesActionInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONSelectedAlarmTypeIDInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONActionTempInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONAlarmsListHeaderSPInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONAlarmsListHeaderInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONSelectIndexesOnceInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONAlarmsTxtFromCSVInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONAlarmListSizeCSVInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONStateNoStateColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONStateOnNackedColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONStateOnAckedColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONStateOffNackedColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination DEFONStateOffAckedColorInfo=new InfoSourceNDestination();
	/**
	 * Read on each CheckNUpdateUserFilter_SortModeChanged call and compared with
	 * macroAlrDefOnSortMode.
	 */
	public InfoSourceNDestination DEFONSortModeInfo=new InfoSourceNDestination();
	/**
	 * Read first in CheckNUpdateUserFilter_SortModeChanged and compared with
	 * macroAlrDefOnFilterMode.
	 */
	public InfoSourceNDestination DEFONFilterModeInfo=new InfoSourceNDestination();
	
	
	//for MACRO_HISON
	//container names
	//MACROALRHISONALARMSLISTNR automatically added alarm list alarms count
	//MACROALRHISONALARMSLISTCONTAINERNAME|number - to be read
	private String macroAlrHisOnAlarmsListNrContainerName="";
	/**
	 * Full name of the repaint info recognised as the HISON list. Its tail after the HISON prefix
	 * becomes the suffix for the HISON container names.
	 */
	private String macroAlrHisOnAlarmsListContainerName="";
	//MACROALRHISONPAGENR|number
	private String macroAlrHisOnPageNrContainerName="";
	//MACROALRHISONSELECTMODE|number
	private String macroAlrHisOnSelectModeContainerName="";
	//MACROALRHISONALARMSLISTSIZE|number - to be read
	private String macroAlrHisOnAlarmsListSizeContainerName="";
	//MACROALRHISONMAXPAGENR|number -automatically updated -attach
	private String macroAlrHisOnMaxPagetNrContainerName="";
	//MACROALRHISONSELECTEDALARMSTYPESACTION|string - to be read
	private String macroAlrHisOnSelectedAlarmsTypesActionContainerName="";
	//MACROALRHISONSELECTEDALARMTYPEID|string	- to be read
	private String macroAlrHisOnSelectedAlarmTypeIDContainerName="";
	//MACROALRHISONACTIONTEMP|string - to be read
	private String macroAlrHisOnActionTempContainerName="";
	//MACROALRHISONALARMSLISTHEADERSP|string -automatically updated attach
	private String macroAlrHisOnAlarmsListHeaderSPContainerName="";
	//MACROALRHISONALARMSLISTHEADER|string -automatically updated attach
	private String macroAlrHisOnAlarmsListHeaderContainerName="";
	//MACROALRHISONSELECTEDALARMSITEMSSTRING|string	-automatically updated attach, used for alarms that will display items according to configuration
	private String macroAlrHisOnSelectedAlarmsItemsStringContainerName="";
	//MACROALRHISONSELECTEDALARMITEMID|string - to be read
	private String macroAlrHisOnSelectedAlarmItemIDContainerName="";
	//MACROALRHISONSELECTINDEXESONCE|string	 -automatically updated
	private String macroAlrHisOnSelectIndexesOnceContainerName="";
	//MACROALRHISONALARMSTXTFROMCSV|string -automatically updated
	private String macroAlrHisOnAlarmsTxtFromCSVContainerName="";
	//MACROALRHISONALARMLISTSIZECSV|string -automatically updated
	private String macroAlrHisOnAlarmListSizeCSVContainerName="";
	//MACROALRHISONSTATENOSTATECOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrHisOnStateNoStateColorContainerName="";
	//MACROALRHISONSTATEONNACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrHisOnStateOnNackedColorContainerName="";
	//MACROALRHISONSTATEONACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrHisOnStateOnAckedColorContainerName="";
	//MACROALRHISONSTATEOFFNACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrHisOnStateOffNackedColorContainerName="";
	//MACROALRHISONSTATEOFFACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrHisOnStateOffAckedColorContainerName="";	
	
	//objects names
	public InfoSourceNDestination HISONAlarmsListNrInfo=new InfoSourceNDestination();
	/**
	 * Points at the repaint info object itself after a HISON prefix match. The remaining HISON
	 * infos are replaced with new CONTAINER objects.
	 */
	public InfoSourceNDestination HISONAlarmsListInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONPageNrInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONSelectModeInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONAlarmsListSizeInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONMaxPagetNrInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONSelectedAlarmsTypesActionInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONSelectedAlarmTypeIDInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONActionTempInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONAlarmsListHeaderSPInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONAlarmsListHeaderInfo=new InfoSourceNDestination();
	/**
	 * Only the HISON list has this item-string info and the selected item ID info below it. The
	 * DEFON and HISOFF sets have no counterpart for either.
	 */
	public InfoSourceNDestination HISONSelectedAlarmsItemsStringInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONSelectedAlarmItemIDInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONSelectIndexesOnceInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONAlarmsTxtFromCSVInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONAlarmListSizeCSVInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONStateNoStateColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONStateOnNackedColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONStateOnAckedColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONStateOffNackedColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISONStateOffAckedColorInfo=new InfoSourceNDestination();
	
	
	//for MACRO_HISOFF
	//container names
	//MACROALRHISOFFALARMSLISTNR automatically added alarm list alarms count
	//MACROALRHISOFFALARMSLISTCONTAINERNAME|number - to be read
	private String macroAlrHisOffAlarmsListNrContainerName="";
	/**
	 * Full name of the repaint info recognised as the HISOFF list. The text after the HISOFF
	 * prefix is the suffix for all HISOFF container names.
	 */
	private String macroAlrHisOffAlarmsListContainerName="";
	//MACROALRHISOFFALARMSLISTSIZE|number - to be read
	private String macroAlrHisOffAlarmsListSizeContainerName="";
	//MACROALRHISOFFACTIONTEMP|string - to be read
	private String macroAlrHisOffActionTempContainerName="";
	//MACROALRHISOFFALARMSLISTHEADERSP|string -automatically updated attach
	private String macroAlrHisOffAlarmsListHeaderSPContainerName="";
	//MACROALRHISOFFALARMSLISTHEADER|string -automatically updated attach
	private String macroAlrHisOffAlarmsListHeaderContainerName="";
	
	//MACROALRHISOFFSAVEALRSACTION|string -number
	private String macroAlrHisOffSaveAlrsActionContainerName="";
	//MACROALRHISOFFLOADALRSACTION|string -number 
	private String macroAlrHisOffLoadAlrsActionContainerName="";
	//MACROALRHISOFFLOADALRSBARGVAL|string
	private String macroAlrHisOffLoadAlrsBargValContainerName="";
	//MACROALRHISOFFSORTALRSCOLACTION|string|number - to be read
	private String macroAlrHisOffSortAlrsColActionContainerName="";
	//MACROALRHISOFFSORTALRSCOLNR|number
	private String macroAlrHisOffSortAlrsColNrContainerName="";
	
	//MACROALRHISOFFSELECTINDEXESONCE|string	 -automatically updated
	private String macroAlrHisOffSelectIndexesOnceContainerName="";
	//MACROALRHISOFFALARMSTXTFROMCSV|string -automatically updated
	private String macroAlrHisOffAlarmsTxtFromCSVContainerName="";
	//MACROALRHISOFFALARMLISTSIZECSV|string -automatically updated 
	private String macroAlrHisOffAlarmListSizeCSVContainerName="";
	//MACROALRHISOFFSTATENOSTATECOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrHisOffStateNoStateColorContainerName="";
	//MACROALRHISOFFSTATEONNACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrHisOffStateOnNackedColorContainerName="";
	//MACROALRHISOFFSTATEONACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrHisOffStateOnAckedColorContainerName="";
	//MACROALRHISOFFSTATEOFFNACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrHisOffStateOffNackedColorContainerName="";
	//MACROALRHISOFFSTATEOFFACKEDCOLOR|string|color - to be read,update according to existing specification, to be used for background
	private String macroAlrHisOffStateOffAckedColorContainerName="";	
	
	//objects names
	public InfoSourceNDestination HISOFFAlarmsListNrInfo=new InfoSourceNDestination();
	/**
	 * Points at the repaint info object itself after a HISOFF prefix match.
	 */
	public InfoSourceNDestination HISOFFAlarmsListInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFAlarmsListSizeInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFActionTempInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFAlarmsListHeaderSPInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFAlarmsListHeaderInfo=new InfoSourceNDestination();
	/**
	 * doRepaintChecksAlarmingMacroExt saves to file only when this info holds exactly
	 * "SAVEDATASTOFILE". It then writes "0" back whatever the outcome.
	 */
	public InfoSourceNDestination HISOFFSaveAlrsActionInfo=new InfoSourceNDestination();
	/**
	 * Any value other than "0" in this info makes doRepaintChecksAlarmingMacroExt return false,
	 * which holds back repaint while a load is under way.
	 */
	public InfoSourceNDestination HISOFFLoadAlrsActionInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFLoadAlrsBargValInfo=new InfoSourceNDestination();
	/**
	 * The sort column action and column number infos exist only for HISOFF. No method in this
	 * class reads them; they are named and created for the subclass hooks.
	 */
	public InfoSourceNDestination HISOFFSortAlrsColActionInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFSortAlrsColNrInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFSelectIndexesOnceInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFAlarmsTxtFromCSVInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFAlarmListSizeCSVInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFStateNoStateColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFStateOnNackedColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFStateOnAckedColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFStateOffNackedColorInfo=new InfoSourceNDestination();
	public InfoSourceNDestination HISOFFStateOffAckedColorInfo=new InfoSourceNDestination();
	
	/**
	 * Stays null until setMyAlamingMacroRepaintInfoSource is called. The three name-update methods
	 * do nothing while it is null, so the setter must run first.
	 */
	public InfoSourceNDestination myAlarmingMacroRepaintInfo=null;
	/**
	 * Starts at -1, meaning no line count has been set yet. doRepaintChecksAlarmingMacroExt
	 * rebuilds the display lines only when this value is greater than zero.
	 */
	public int myNbrOfDisplayableLines=-1;
	
	
	public FileDialog saveFileDialog;
	
	Date tempDate = new Date();
	
	/**
	 * The sys formatters use the JVM's default time zone. "hh" is the 12-hour hour and "a" the
	 * AM/PM marker, so 14:05:09 formats as "02:05:09" followed by the locale's PM text.
	 */
	SimpleDateFormat sysFormatterDate = new SimpleDateFormat("yyyy.MM.dd"); 
	SimpleDateFormat sysFormatterTime = new SimpleDateFormat("hh:mm:ss a");
	SimpleDateFormat sysFormatterDateTime = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss a");
	
	/**
	 * Same patterns as the sys formatters. The constructor switches these three to UTC, so for one
	 * Date the two sets can show different clock times and even different dates.
	 */
	SimpleDateFormat UTCFormatterDate = new SimpleDateFormat("yyyy.MM.dd"); 
	SimpleDateFormat UTCFormatterTime = new SimpleDateFormat("hh:mm:ss a");
	SimpleDateFormat UTCFormatterDateTime = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss a");

	//for MACRO_DEFON, filter and sort mode from previous cycle,needed to detect change
	protected String macroAlrDefOnSortMode="0";
	/**
	 * Both stored modes start at "0". On the first DEFON check after initialisation, a source
	 * value other than "0" counts as a change.
	 */
	protected String macroAlrDefOnFilterMode="0";
	
	/**
	 * The constructor's only work is moving the three UTC formatters to the UTC zone. The field
	 * initialisers above have already created every info object and formatter.
	 */
	public AlarmingMacroExtImplDefault(){		
		try		
		{
			//UTC formatters set for UTC time zone
			UTCFormatterDate.setTimeZone(TimeZone.getTimeZone("UTC"));
			UTCFormatterTime.setTimeZone(TimeZone.getTimeZone("UTC"));
			// An exception here is printed to System.err, unlike the other methods, which print to
			// System.out.
			UTCFormatterDateTime.setTimeZone(TimeZone.getTimeZone("UTC"));		
		}
		catch (Exception genEx)
		{
			System.err.println("! Exception in AlarmingMacroExtImplDefault constructor "+genEx.toString());
		}		
	}
	
	/**
	 * Stores the number of lines the display can show. doRepaintChecksAlarmingMacroExt passes it
	 * on to the display-line hook for DEFON and HISON lists.
	 */
	public void setMyNbrOfDisplayableLines(int myNbrOfDisplayableLines){
		try
		{
			this.myNbrOfDisplayableLines=myNbrOfDisplayableLines;
		}
		catch (Exception genEx)
		{
			System.out.println("! Exception in AlarmingMacroExtImplDefault.setMyNbrOfDisplayableLines()"+genEx.toString());
		}
	}
	
	/**
	 * Stores the info of the list being repainted. Call this before the three
	 * update...PredefinedcontainersNames methods, because they test this field's name to decide
	 * which list kind it is.
	 */
	public void setMyAlamingMacroRepaintInfoSource(InfoSourceNDestination  myAlarmingMacroRepaintInfo){
		try
		{
			this.myAlarmingMacroRepaintInfo=myAlarmingMacroRepaintInfo;
			
		}
		catch (Exception genEx)
		{
			System.out.println("! Exception in AlarmingMacroExtImplDefault.setMyAlamingMacroRepaintInfoSource()"+genEx.toString());
		}
	}

	/**
	 * Returns true when the DEFON filter mode, the sort mode or both differ from the values stored
	 * on the previous call. It then stores the current values, so each change is reported once.
	 * For example, with "0" stored and a sort source of "2", the method returns true and stores
	 * "2", and the next call with "2" returns false.
	 */
	public boolean CheckNUpdateUserFilter_SortModeChanged(){
		boolean result=false;
		try
		{		
			// For a non-DEFON list, or before defines.isInitialized is true, the method returns
			// false and the stored modes are left unchanged.
			if(isMacroDEFON && defines.isInitialized)
			{
				//if filter category or mode changed
				String filterMode;				
				// If this returned null, the equals call below would throw. The catch would then
				// log it and return false without updating either stored mode.
				filterMode=DEFONFilterModeInfo.getSourceValue();
				
				if(!filterMode.equals(macroAlrDefOnFilterMode))
				{									
					result=true;					
				}
				// Stored whether or not it changed, so the next call compares against this cycle's
				// value. Both modes are checked and stored before returning, so a change to one
				// does not skip storing the other.
				macroAlrDefOnFilterMode=filterMode;					
				
				//if sort mode changed
				String sortMode;				
				// The sort check runs even when the filter already changed, so its stored value
				// stays in step as well.
				sortMode=DEFONSortModeInfo.getSourceValue();
			
				if(!sortMode.equals(macroAlrDefOnSortMode))			
				{	
					result=true;					
				}
				macroAlrDefOnSortMode=sortMode;
			}
		}
		catch (Exception genEx)
		{
			System.out.println("! Exception in AlarmingMacroExtImplDefault.CheckNUpdateUserFilter_SortModeChanged()"+genEx.toString());
		}
		// Any exception leaves result as it was at that point, so a change found before the
		// failure is still returned.
		return result;
	}
	
	/**
	 * Runs once per repaint. It returns false only when a HISOFF list has a load in progress; in
	 * every other case, including after a logged exception, it returns true.
	 */
	public boolean doRepaintChecksAlarmingMacroExt(Vector delAlrIDList,Vector ackAlrIDList,boolean forceAlarmRefresh){
		boolean repaintAllowed=true;
		try
		{
			// The live-list steps run only for a recognised list kind, and only after
			// defines.isInitialized is true. The list number is refreshed before deletes and
			// acknowledgements are applied, and both happen before the change checks.
			if((isMacroDEFON || isMacroHISON || isMacroHISOFF) && defines.isInitialized)
			{
				//check if alarm list nr has changed
				checkNUpdateAlarmListNr();
				//if any in the delAlrIDList,ackAlrIDList, delete or acknowledge displayed alarms
				checkForAlarmListDelAckActions(delAlrIDList,ackAlrIDList,forceAlarmRefresh);
				//if alarm status or page nr changed, or filter/sort mode changed, update macro infos
				if(CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo() ||
					CheckNUpdateUserFilter_SortModeChanged())
				{		
					// Reached when either check is true. Because || short-circuits, a true status
					// or page-number result skips the sort and filter check for this call, so that
					// check stores the new modes, and may report them as changed, on a later call.
					readAlarmListCfgAndUpdateMacroInfos();				
					//for macro_defon and macro_hison, update file view display structure for available displayable lines
					if((isMacroDEFON || isMacroHISON) && (myNbrOfDisplayableLines>0))				
						readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines(myNbrOfDisplayableLines);								
				}					
			}//if((isMacroDEFON || isMacroHISON || isMacroHISOFF) && defines.isInitialized)
			
			// This block sits outside the isInitialized guard, so for HISOFF the configuration is
			// read on every call, with or without any detected change.
			if(isMacroHISOFF && HISOFFLoadAlrsActionInfo!=null)
			{
				readAlarmListCfgAndUpdateMacroInfos();
				
				// Only "0" counts as idle. Any other text, including an empty string, returns
				// false and skips both the display update and the save check.
				if(!(HISOFFLoadAlrsActionInfo.getSourceValue()).equals("0")) //load action is in process
				{
					repaintAllowed=false;
				}
				else
				{					
					//check and update any changes in offline file view strings 					
					checkHISOFFDisplayStrToUpdate();
					
					// Only this exact string starts a save. Any other value leaves the save
					// container as it is.
					if(HISOFFSaveAlrsActionInfo.getSourceValue().equals("SAVEDATASTOFILE"))
					{					
						try
						{
							
							// A false return from the save hook is only logged. The finally block
							// below still resets the request.
							if(!saveHISOFFAlarmsToFile())
							{
								System.out.println("! AlarmingMacroExtImplDefault.doRepaintChecksAlarmingMacroExt() save HISOFF alarms failed ");
							}
						}		
						catch (Exception localEx)
						{
							// Exceptions from the save are caught here so that the finally reset
							// always runs and the outer catch is not reached.
							System.out.println("! AlarmingMacroExtImplDefault.doRepaintChecksAlarmingMacroExt() save HISOFF alarms failed "+localEx.getMessage());
						}
						finally
						{
							//set back to not saving to file
							HISOFFSaveAlrsActionInfo.setSourceValue("0");
						}
					}//if(HISOFFSaveAlrsActionInfo.getSourceValue().equals("SAVEDATASTOFILE"))
				}					
			}//if((isMacroHISOFF) && HISOFFLoadAlrsActionInfo!=null)		
		}
		catch (Exception genEx)
		{
			System.out.println("! Exception in AlarmingMacroExtImplDefault.doRepaintChecksAlarmingMacroExt() "+genEx.toString());
		}
		// true unless the HISOFF load check turned it off. An exception thrown before that check
		// leaves it true.
		return repaintAllowed;
	}
	
	/**
	 * Recognises a DEFON list and names all of its sibling containers. The suffix is the repaint
	 * info name minus the DEFON list prefix. For example, a 10-character prefix on a 12-character
	 * name leaves the last 2 characters as the suffix, and each sibling name is its own defines
	 * prefix plus those 2 characters.
	 */
	public void updateMacroDEFONPredefinedcontainersNames(){
		try
		{
			// A non-matching, empty or absent name leaves every DEFON field unchanged. A null name
			// field would make length() throw, and the catch would log it.
			if(myAlarmingMacroRepaintInfo!=null && myAlarmingMacroRepaintInfo.name.length()>0 && 
					myAlarmingMacroRepaintInfo.name.startsWith(defines.MACROALRDEFONALARMSLISTCONTAINERNAME))
			{
				isMacroDEFON=true;
				// After this assignment both fields refer to the same object, so anything written
				// through one is visible through the other.
				DEFONAlarmsListInfo=myAlarmingMacroRepaintInfo;
				macroAlrDefOnAlarmsListContainerName=myAlarmingMacroRepaintInfo.name;
				// The suffix is empty when the name equals the prefix exactly. The sibling names
				// are then just the bare prefixes.
				String alarmListContainerNameUniqueAppend=macroAlrDefOnAlarmsListContainerName.substring(defines.MACROALRDEFONALARMSLISTCONTAINERNAME.length());
				macroAlrDefOnAlarmsListNrContainerName=defines.MACROALRDEFONALARMSLISTNRCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnPageNrContainerName=defines.MACROALRDEFONPAGENRCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnSelectModeContainerName=defines.MACROALRDEFONSELECTMODECONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnAlarmsListSizeContainerName=defines.MACROALRDEFONALARMSLISTSIZECONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnMaxPagetNrContainerName=defines.MACROALRDEFONMAXPAGENRCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnSelectedAlarmsTypesActionContainerName=defines.MACROALRDEFONSELECTEDALARMSTYPESACTIONCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnSelectedAlarmTypeIDContainerName=defines.MACROALRDEFONSELECTEDALARMTYPEIDCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnActionTempContainerName=defines.MACROALRDEFONACTIONTEMPCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnAlarmsListHeaderSPContainerName=defines.MACROALRDEFONALARMSLISTHEADERSPCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnAlarmsListHeaderContainerName=defines.MACROALRDEFONALARMSLISTHEADERCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnSelectIndexesOnceContainerName=defines.MACROALRDEFONSELECTINDEXESONCECONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnAlarmsTxtFromCSVContainerName=defines.MACROALRDEFONALARMSTXTFROMCSVCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnAlarmListSizeCSVContainerName=defines.MACROALRDEFONALARMLISTSIZECSVCONTAINERNAME+alarmListContainerNameUniqueAppend;				
				macroAlrDefOnStateNoStateColorContainerName=defines.MACROALRDEFONSTATENOSTATECOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnStateOnNackedColorContainerName=defines.MACROALRDEFONSTATEONNACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnStateOnAckedColorContainerName=defines.MACROALRDEFONSTATEONACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnStateOffNackedColorContainerName=defines.MACROALRDEFONSTATEOFFNACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrDefOnStateOffAckedColorContainerName=defines.MACROALRDEFONSTATEOFFACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;				
				macroAlrDefOnSortModeContainerName=defines.MACROALRDEFONSORTMODECONTAINERNAME+alarmListContainerNameUniqueAppend;				
				macroAlrDefOnFilterModeContainerName=defines.MACROALRDEFONFILTERMODECONTAINERNAME+alarmListContainerNameUniqueAppend;
				
				
				// Each call creates new info objects, so any value held by the previous instances
				// is dropped. Only type and name are set here; values are filled in later by the
				// hooks.
				DEFONAlarmsListNrInfo=new InfoSourceNDestination();
				DEFONAlarmsListNrInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONAlarmsListNrInfo.name=macroAlrDefOnAlarmsListNrContainerName;			
				
				DEFONPageNrInfo=new InfoSourceNDestination();
				DEFONPageNrInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONPageNrInfo.name=macroAlrDefOnPageNrContainerName;

				DEFONSelectModeInfo=new InfoSourceNDestination();
				DEFONSelectModeInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONSelectModeInfo.name=macroAlrDefOnSelectModeContainerName;
				
				// The list size and max page infos are marked in their container comments as
				// updated automatically, so they carry results out to the display.
				DEFONAlarmsListSizeInfo=new InfoSourceNDestination();
				DEFONAlarmsListSizeInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONAlarmsListSizeInfo.name=macroAlrDefOnAlarmsListSizeContainerName;
				
				DEFONMaxPagetNrInfo=new InfoSourceNDestination();
				DEFONMaxPagetNrInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONMaxPagetNrInfo.name=macroAlrDefOnMaxPagetNrContainerName;				
				
				DEFONSelectedAlarmsTypesActionInfo=new InfoSourceNDestination();
				DEFONSelectedAlarmsTypesActionInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONSelectedAlarmsTypesActionInfo.name=macroAlrDefOnSelectedAlarmsTypesActionContainerName;
				
				DEFONSelectedAlarmTypeIDInfo=new InfoSourceNDestination();
				DEFONSelectedAlarmTypeIDInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONSelectedAlarmTypeIDInfo.name=macroAlrDefOnSelectedAlarmTypeIDContainerName;
				
				DEFONActionTempInfo=new InfoSourceNDestination();
				DEFONActionTempInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONActionTempInfo.name=macroAlrDefOnActionTempContainerName;
				
				DEFONAlarmsListHeaderSPInfo=new InfoSourceNDestination();
				DEFONAlarmsListHeaderSPInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONAlarmsListHeaderSPInfo.name=macroAlrDefOnAlarmsListHeaderSPContainerName;
				
				DEFONAlarmsListHeaderInfo=new InfoSourceNDestination();
				DEFONAlarmsListHeaderInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONAlarmsListHeaderInfo.name=macroAlrDefOnAlarmsListHeaderContainerName;
				
				DEFONSelectIndexesOnceInfo=new InfoSourceNDestination();
				DEFONSelectIndexesOnceInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONSelectIndexesOnceInfo.name=macroAlrDefOnSelectIndexesOnceContainerName;
				
				DEFONAlarmsTxtFromCSVInfo=new InfoSourceNDestination();
				DEFONAlarmsTxtFromCSVInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONAlarmsTxtFromCSVInfo.name=macroAlrDefOnAlarmsTxtFromCSVContainerName;
				
				DEFONAlarmListSizeCSVInfo=new InfoSourceNDestination();
				DEFONAlarmListSizeCSVInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONAlarmListSizeCSVInfo.name=macroAlrDefOnAlarmListSizeCSVContainerName;
				
				DEFONStateNoStateColorInfo=new InfoSourceNDestination();
				DEFONStateNoStateColorInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONStateNoStateColorInfo.name=macroAlrDefOnStateNoStateColorContainerName;
				
				DEFONStateOnNackedColorInfo=new InfoSourceNDestination();
				DEFONStateOnNackedColorInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONStateOnNackedColorInfo.name=macroAlrDefOnStateOnNackedColorContainerName;

				DEFONStateOnAckedColorInfo=new InfoSourceNDestination();
				DEFONStateOnAckedColorInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONStateOnAckedColorInfo.name=macroAlrDefOnStateOnAckedColorContainerName;	
				
				DEFONStateOffNackedColorInfo=new InfoSourceNDestination();
				DEFONStateOffNackedColorInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONStateOffNackedColorInfo.name=macroAlrDefOnStateOffNackedColorContainerName;
				
				DEFONStateOffAckedColorInfo=new InfoSourceNDestination();
				DEFONStateOffAckedColorInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONStateOffAckedColorInfo.name=macroAlrDefOnStateOffAckedColorContainerName;
				
				// Sort and filter infos are named last. CheckNUpdateUserFilter_SortModeChanged
				// reads them through these fields on every DEFON cycle.
				DEFONSortModeInfo=new InfoSourceNDestination();
				DEFONSortModeInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONSortModeInfo.name=macroAlrDefOnSortModeContainerName;
				
				DEFONFilterModeInfo=new InfoSourceNDestination();
				DEFONFilterModeInfo.type=InfoSourceNDestination.CONTAINER;
				DEFONFilterModeInfo.name=macroAlrDefOnFilterModeContainerName;
				
			}		
		}
		catch (Exception genEx)
		{
			System.out.println("! Exception in AlarmingMacroExtImplDefault.updateMacroDEFONPredefinedcontainersNames() "+genEx.toString());
		}
	}
	
	/**
	 * Same prefix-and-suffix scheme as the DEFON method, driven by the HISON list prefix. It adds
	 * the selected item-string and item ID containers and has no sort or filter containers.
	 */
	public void updateMacroHISONPredefinedcontainersNames(){
		try
		{
			// A name without the HISON prefix leaves every HISON field unchanged. This test does
			// not depend on the DEFON or HISOFF flags.
			if(myAlarmingMacroRepaintInfo!=null && myAlarmingMacroRepaintInfo.name.length()>0 && 
					myAlarmingMacroRepaintInfo.name.startsWith(defines.MACROALRHISONALARMSLISTCONTAINERNAME))
			{
				isMacroHISON=true;
				// The HISON list info becomes the repaint info object itself.
				HISONAlarmsListInfo=myAlarmingMacroRepaintInfo;
				macroAlrHisOnAlarmsListContainerName=myAlarmingMacroRepaintInfo.name;
				// Everything after the HISON prefix is the suffix shared by all HISON container
				// names.
				String alarmListContainerNameUniqueAppend=macroAlrHisOnAlarmsListContainerName.substring(defines.MACROALRHISONALARMSLISTCONTAINERNAME.length());
				macroAlrHisOnAlarmsListNrContainerName=defines.MACROALRHISONALARMSLISTNRCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnPageNrContainerName=defines.MACROALRHISONPAGENRCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnSelectModeContainerName=defines.MACROALRHISONSELECTMODECONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnAlarmsListSizeContainerName=defines.MACROALRHISONALARMSLISTSIZECONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnMaxPagetNrContainerName=defines.MACROALRHISONMAXPAGENRCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnSelectedAlarmsTypesActionContainerName=defines.MACROALRHISONSELECTEDALARMSTYPESACTIONCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnSelectedAlarmTypeIDContainerName=defines.MACROALRHISONSELECTEDALARMTYPEIDCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnActionTempContainerName=defines.MACROALRHISONACTIONTEMPCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnAlarmsListHeaderSPContainerName=defines.MACROALRHISONALARMSLISTHEADERSPCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnAlarmsListHeaderContainerName=defines.MACROALRHISONALARMSLISTHEADERCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnSelectedAlarmsItemsStringContainerName=defines.MACROALRHISONSELECTEDALARMSITEMSSTRINGCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnSelectedAlarmItemIDContainerName=defines.MACROALRHISONSELECTEDALARMITEMIDCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnSelectIndexesOnceContainerName=defines.MACROALRHISONSELECTINDEXESONCECONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnAlarmsTxtFromCSVContainerName=defines.MACROALRHISONALARMSTXTFROMCSVCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnAlarmListSizeCSVContainerName=defines.MACROALRHISONALARMLISTSIZECSVCONTAINERNAME+alarmListContainerNameUniqueAppend;				
				macroAlrHisOnStateNoStateColorContainerName=defines.MACROALRHISONSTATENOSTATECOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnStateOnNackedColorContainerName=defines.MACROALRHISONSTATEONNACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnStateOnAckedColorContainerName=defines.MACROALRHISONSTATEONACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnStateOffNackedColorContainerName=defines.MACROALRHISONSTATEOFFNACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOnStateOffAckedColorContainerName=defines.MACROALRHISONSTATEOFFACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;				
								
							
				// New objects replace the previous HISON infos, each with type CONTAINER and the
				// name derived above.
				HISONAlarmsListNrInfo=new InfoSourceNDestination();
				HISONAlarmsListNrInfo.type=InfoSourceNDestination.CONTAINER;
				HISONAlarmsListNrInfo.name=macroAlrHisOnAlarmsListNrContainerName;			
				
				HISONPageNrInfo=new InfoSourceNDestination();
				HISONPageNrInfo.type=InfoSourceNDestination.CONTAINER;
				HISONPageNrInfo.name=macroAlrHisOnPageNrContainerName;

				HISONSelectModeInfo=new InfoSourceNDestination();
				HISONSelectModeInfo.type=InfoSourceNDestination.CONTAINER;
				HISONSelectModeInfo.name=macroAlrHisOnSelectModeContainerName;				
				
				HISONAlarmsListSizeInfo=new InfoSourceNDestination();
				HISONAlarmsListSizeInfo.type=InfoSourceNDestination.CONTAINER;
				HISONAlarmsListSizeInfo.name=macroAlrHisOnAlarmsListSizeContainerName;
				
				HISONMaxPagetNrInfo=new InfoSourceNDestination();
				HISONMaxPagetNrInfo.type=InfoSourceNDestination.CONTAINER;
				HISONMaxPagetNrInfo.name=macroAlrHisOnMaxPagetNrContainerName;				
				
				HISONSelectedAlarmsTypesActionInfo=new InfoSourceNDestination();
				HISONSelectedAlarmsTypesActionInfo.type=InfoSourceNDestination.CONTAINER;
				HISONSelectedAlarmsTypesActionInfo.name=macroAlrHisOnSelectedAlarmsTypesActionContainerName;
				
				HISONSelectedAlarmTypeIDInfo=new InfoSourceNDestination();
				HISONSelectedAlarmTypeIDInfo.type=InfoSourceNDestination.CONTAINER;
				HISONSelectedAlarmTypeIDInfo.name=macroAlrHisOnSelectedAlarmTypeIDContainerName;
				
				HISONActionTempInfo=new InfoSourceNDestination();
				HISONActionTempInfo.type=InfoSourceNDestination.CONTAINER;
				HISONActionTempInfo.name=macroAlrHisOnActionTempContainerName;
				
				HISONAlarmsListHeaderSPInfo=new InfoSourceNDestination();
				HISONAlarmsListHeaderSPInfo.type=InfoSourceNDestination.CONTAINER;
				HISONAlarmsListHeaderSPInfo.name=macroAlrHisOnAlarmsListHeaderSPContainerName;
				
				HISONAlarmsListHeaderInfo=new InfoSourceNDestination();
				HISONAlarmsListHeaderInfo.type=InfoSourceNDestination.CONTAINER;
				HISONAlarmsListHeaderInfo.name=macroAlrHisOnAlarmsListHeaderContainerName;
				
				// The item-string info is marked in its container comment as automatically
				// updated. The item ID info after it is marked to be read.
				HISONSelectedAlarmsItemsStringInfo=new InfoSourceNDestination();
				HISONSelectedAlarmsItemsStringInfo.type=InfoSourceNDestination.CONTAINER;
				HISONSelectedAlarmsItemsStringInfo.name=macroAlrHisOnSelectedAlarmsItemsStringContainerName;
				
				HISONSelectedAlarmItemIDInfo=new InfoSourceNDestination();
				HISONSelectedAlarmItemIDInfo.type=InfoSourceNDestination.CONTAINER;
				HISONSelectedAlarmItemIDInfo.name=macroAlrHisOnSelectedAlarmItemIDContainerName;
				
				HISONSelectIndexesOnceInfo=new InfoSourceNDestination();
				HISONSelectIndexesOnceInfo.type=InfoSourceNDestination.CONTAINER;
				HISONSelectIndexesOnceInfo.name=macroAlrHisOnSelectIndexesOnceContainerName;				
				
				HISONAlarmsTxtFromCSVInfo=new InfoSourceNDestination();
				HISONAlarmsTxtFromCSVInfo.type=InfoSourceNDestination.CONTAINER;
				HISONAlarmsTxtFromCSVInfo.name=macroAlrHisOnAlarmsTxtFromCSVContainerName;
				
				HISONAlarmListSizeCSVInfo=new InfoSourceNDestination();
				HISONAlarmListSizeCSVInfo.type=InfoSourceNDestination.CONTAINER;
				HISONAlarmListSizeCSVInfo.name=macroAlrHisOnAlarmListSizeCSVContainerName;
							
				HISONStateNoStateColorInfo=new InfoSourceNDestination();
				HISONStateNoStateColorInfo.type=InfoSourceNDestination.CONTAINER;
				HISONStateNoStateColorInfo.name=macroAlrHisOnStateNoStateColorContainerName;
				
				HISONStateOnNackedColorInfo=new InfoSourceNDestination();
				HISONStateOnNackedColorInfo.type=InfoSourceNDestination.CONTAINER;
				HISONStateOnNackedColorInfo.name=macroAlrHisOnStateOnNackedColorContainerName;

				HISONStateOnAckedColorInfo=new InfoSourceNDestination();
				HISONStateOnAckedColorInfo.type=InfoSourceNDestination.CONTAINER;
				HISONStateOnAckedColorInfo.name=macroAlrHisOnStateOnAckedColorContainerName;	
				
				HISONStateOffNackedColorInfo=new InfoSourceNDestination();
				HISONStateOffNackedColorInfo.type=InfoSourceNDestination.CONTAINER;
				HISONStateOffNackedColorInfo.name=macroAlrHisOnStateOffNackedColorContainerName;
				
				HISONStateOffAckedColorInfo=new InfoSourceNDestination();
				HISONStateOffAckedColorInfo.type=InfoSourceNDestination.CONTAINER;
				HISONStateOffAckedColorInfo.name=macroAlrHisOnStateOffAckedColorContainerName;

			}		
		}
		catch (Exception genEx)
		{
			System.out.println("! Exception in AlarmingMacroExtImplDefault.updateMacroHISONPredefinedcontainersNames() "+genEx.toString());
		}
	}
	
	/**
	 * Same prefix-and-suffix scheme for a HISOFF list. It has no page number, select mode, max
	 * page or selection containers, and adds the save, load, load bar value and sort column
	 * containers that the HISOFF branch of doRepaintChecksAlarmingMacroExt and the hooks use.
	 */
	public void updateMacroHISOFFPredefinedcontainersNames(){
		try
		{
			// A name without the HISOFF prefix leaves isMacroHISOFF false, so the load and save
			// block in doRepaintChecksAlarmingMacroExt never runs for this object.
			if(myAlarmingMacroRepaintInfo!=null && myAlarmingMacroRepaintInfo.name.length()>0 && 
					myAlarmingMacroRepaintInfo.name.startsWith(defines.MACROALRHISOFFALARMSLISTCONTAINERNAME))
			{
				isMacroHISOFF=true;
				// The HISOFF list info becomes the repaint info object itself.
				HISOFFAlarmsListInfo=myAlarmingMacroRepaintInfo;
				macroAlrHisOffAlarmsListContainerName=myAlarmingMacroRepaintInfo.name;
				// The suffix after the HISOFF prefix is added to each HISOFF container name below.
				String alarmListContainerNameUniqueAppend=macroAlrHisOffAlarmsListContainerName.substring(defines.MACROALRHISOFFALARMSLISTCONTAINERNAME.length());
				
				macroAlrHisOffAlarmsListNrContainerName=defines.MACROALRHISOFFALARMSLISTNRCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffAlarmsListSizeContainerName=defines.MACROALRHISOFFALARMSLISTSIZECONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffActionTempContainerName=defines.MACROALRHISOFFACTIONTEMPCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffAlarmsListHeaderSPContainerName=defines.MACROALRHISOFFALARMSLISTHEADERSPCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffAlarmsListHeaderContainerName=defines.MACROALRHISOFFALARMSLISTHEADERCONTAINERNAME+alarmListContainerNameUniqueAppend;
				
				macroAlrHisOffSaveAlrsActionContainerName=defines.MACROALRHISOFFSAVEALRSACTIONCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffLoadAlrsActionContainerName=defines.MACROALRHISOFFLOADALRSACTIONCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffLoadAlrsBargValContainerName=defines.MACROALRHISOFFLOADALRSBARGVALCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffSortAlrsColActionContainerName=defines.MACROALRHISOFFSORTALRSCOLACTIONCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffSortAlrsColNrContainerName=defines.MACROALRHISOFFSORTALRSCOLNRCONTAINERNAME+alarmListContainerNameUniqueAppend;
				
				macroAlrHisOffSelectIndexesOnceContainerName=defines.MACROALRHISOFFSELECTINDEXESONCECONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffAlarmsTxtFromCSVContainerName=defines.MACROALRHISOFFALARMSTXTFROMCSVCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffAlarmListSizeCSVContainerName=defines.MACROALRHISOFFALARMLISTSIZECSVCONTAINERNAME+alarmListContainerNameUniqueAppend;				
				macroAlrHisOffStateNoStateColorContainerName=defines.MACROALRHISOFFSTATENOSTATECOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffStateOnNackedColorContainerName=defines.MACROALRHISOFFSTATEONNACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffStateOnAckedColorContainerName=defines.MACROALRHISOFFSTATEONACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffStateOffNackedColorContainerName=defines.MACROALRHISOFFSTATEOFFNACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;
				macroAlrHisOffStateOffAckedColorContainerName=defines.MACROALRHISOFFSTATEOFFACKEDCOLORCONTAINERNAME+alarmListContainerNameUniqueAppend;					

				// The previous HISOFF infos are dropped and replaced with new CONTAINER objects
				// carrying the derived names.
				HISOFFAlarmsListNrInfo=new InfoSourceNDestination();
				HISOFFAlarmsListNrInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFAlarmsListNrInfo.name=macroAlrHisOffAlarmsListNrContainerName;			
				
				HISOFFAlarmsListSizeInfo=new InfoSourceNDestination();
				HISOFFAlarmsListSizeInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFAlarmsListSizeInfo.name=macroAlrHisOffAlarmsListSizeContainerName;
								
				HISOFFActionTempInfo=new InfoSourceNDestination();
				HISOFFActionTempInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFActionTempInfo.name=macroAlrHisOffActionTempContainerName;
				
				HISOFFAlarmsListHeaderSPInfo=new InfoSourceNDestination();
				HISOFFAlarmsListHeaderSPInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFAlarmsListHeaderSPInfo.name=macroAlrHisOffAlarmsListHeaderSPContainerName;
				
				HISOFFAlarmsListHeaderInfo=new InfoSourceNDestination();
				HISOFFAlarmsListHeaderInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFAlarmsListHeaderInfo.name=macroAlrHisOffAlarmsListHeaderContainerName;
			
				// This object is the one whose value doRepaintChecksAlarmingMacroExt compares with
				// "SAVEDATASTOFILE" and resets to "0".
				HISOFFSaveAlrsActionInfo=new InfoSourceNDestination();
				HISOFFSaveAlrsActionInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFSaveAlrsActionInfo.name=macroAlrHisOffSaveAlrsActionContainerName;
				
				// This object's value decides whether doRepaintChecksAlarmingMacroExt allows a
				// repaint ("0") or holds it back (anything else).
				HISOFFLoadAlrsActionInfo=new InfoSourceNDestination();
				HISOFFLoadAlrsActionInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFLoadAlrsActionInfo.name=macroAlrHisOffLoadAlrsActionContainerName;
				
				// The load bar value info is named here, but no method in this class reads or
				// writes its value.
				HISOFFLoadAlrsBargValInfo=new InfoSourceNDestination();
				HISOFFLoadAlrsBargValInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFLoadAlrsBargValInfo.name=macroAlrHisOffLoadAlrsBargValContainerName;
				
				HISOFFSortAlrsColActionInfo=new InfoSourceNDestination();
				HISOFFSortAlrsColActionInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFSortAlrsColActionInfo.name=macroAlrHisOffSortAlrsColActionContainerName;
				
				HISOFFSortAlrsColNrInfo=new InfoSourceNDestination();
				HISOFFSortAlrsColNrInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFSortAlrsColNrInfo.name=macroAlrHisOffSortAlrsColNrContainerName;
				
				HISOFFSelectIndexesOnceInfo=new InfoSourceNDestination();
				HISOFFSelectIndexesOnceInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFSelectIndexesOnceInfo.name=macroAlrHisOffSelectIndexesOnceContainerName;				
				
				HISOFFAlarmsTxtFromCSVInfo=new InfoSourceNDestination();
				HISOFFAlarmsTxtFromCSVInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFAlarmsTxtFromCSVInfo.name=macroAlrHisOffAlarmsTxtFromCSVContainerName;
				
				HISOFFAlarmListSizeCSVInfo=new InfoSourceNDestination();
				HISOFFAlarmListSizeCSVInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFAlarmListSizeCSVInfo.name=macroAlrHisOffAlarmListSizeCSVContainerName;
							
				HISOFFStateNoStateColorInfo=new InfoSourceNDestination();
				HISOFFStateNoStateColorInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFStateNoStateColorInfo.name=macroAlrHisOffStateNoStateColorContainerName;
				
				HISOFFStateOnNackedColorInfo=new InfoSourceNDestination();
				HISOFFStateOnNackedColorInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFStateOnNackedColorInfo.name=macroAlrHisOffStateOnNackedColorContainerName;

				HISOFFStateOnAckedColorInfo=new InfoSourceNDestination();
				HISOFFStateOnAckedColorInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFStateOnAckedColorInfo.name=macroAlrHisOffStateOnAckedColorContainerName;	
				
				HISOFFStateOffNackedColorInfo=new InfoSourceNDestination();
				HISOFFStateOffNackedColorInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFStateOffNackedColorInfo.name=macroAlrHisOffStateOffNackedColorContainerName;
				
				HISOFFStateOffAckedColorInfo=new InfoSourceNDestination();
				HISOFFStateOffAckedColorInfo.type=InfoSourceNDestination.CONTAINER;
				HISOFFStateOffAckedColorInfo.name=macroAlrHisOffStateOffAckedColorContainerName;
				
			}		
		}
		catch (Exception genEx)
		{
			System.out.println("! Exception in AlarmingMacroExtImplDefault.updateMacroHISOFFPredefinedcontainersNames() "+genEx.toString());
		}
	}
	
	
	/**
	 * Receives the two ID vectors and the force flag unchanged from
	 * doRepaintChecksAlarmingMacroExt. It runs after the list number refresh and before the change
	 * checks.
	 */
	public abstract void checkForAlarmListDelAckActions(Vector delAlrIDList,Vector ackAlrIDList,boolean forceAlarmRefresh);
	/**
	 * Called only for HISOFF and only when the load action value is "0".
	 */
	public abstract void checkHISOFFDisplayStrToUpdate();
	/**
	 * Called only when the save action is "SAVEDATASTOFILE". A false return, or an exception, is
	 * logged by the caller and the request is reset to "0" either way.
	 */
	public abstract boolean saveHISOFFAlarmsToFile();
	/**
	 * A true result triggers the configuration reload and, for DEFON and HISON, the display-line
	 * rebuild. It also skips that call's sort and filter check.
	 */
	public abstract boolean CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo();	
	//to parse once, to be used among macroinfo 
	public abstract void parseReadAlarmsNUpdateMacroInfoV(Vector alarmsV);
	//to parse once, to be used among macroinfo
	public abstract void parseReadAlarmsNUpdateMacroInfo(Properties alarmsObtained);
	//to parse once and read according to received lines ,to be used among macroinfo
	public abstract void readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines(int nbrOfDisplayableLines);
	/**
	 * Not called by any method in this class; left for subclasses to use.
	 */
	public abstract void updateFileViewDisplayStrOfflineAlarms();
	/**
	 * Not called by any method in this class; left for subclasses to use.
	 */
	public abstract void readAlarmListStatusAndUpdateMacroInfo();
	/**
	 * Called after a detected change for the live lists, and on every call for HISOFF.
	 */
	public abstract void readAlarmListCfgAndUpdateMacroInfos();
	/**
	 * Called first in each initialised live-list repaint check, before deletes and
	 * acknowledgements are applied.
	 */
	public abstract void checkNUpdateAlarmListNr();
	
}
