/*
 * Declares what an alarm-list macro extension must provide. This covers checking for repaints and
 * for delete and acknowledge actions against vectors of handled and newly received alarms, and
 * renaming the predefined containers for the DEF ON, HIS ON and HIS OFF views. It also covers
 * reading alarm-list configuration and status, parsing read alarms from Properties or a Vector,
 * tracking changes of page, status, filter and sort mode, and saving HIS OFF alarms to a file. It
 * holds only declarations, so all behaviour lives in implementers.
 */
import java.util.Properties;
import java.util.Vector;

public interface AlarmingMacroExt {

  /**
   * Built with new String, so each constant is its own instance: == against a literal "0" is
   * false, and comparisons must use equals.
   */
  public static String MACROALRSSORTMODENOSTR = new String("0");
  public static String MACROALRSFILTERMODENOSTR = new String("0");

   /**
    * The same vectors and acks flag are also taken by checkForAlarmListDelAckActions.
    */
   public boolean doRepaintChecksAlarmingMacroExt(Vector handledAlarmsVect,
                                                  Vector newOnwireAlarmsVect, boolean downloadAcks) ;

   public void updateMacroDEFONPredefinedcontainersNames();

   public void updateMacroHISONPredefinedcontainersNames();

   public void updateMacroHISOFFPredefinedcontainersNames();

   public void checkNUpdateAlarmListNr() ;

   public void readAlarmListCfgAndUpdateMacroInfos();

   public void readAlarmListStatusAndUpdateMacroInfo();

   public void setMyAlamingMacroRepaintInfoSource(InfoSourceNDestination alamingMacroRepaintInfoSource);

   public void setMyNbrOfDisplayableLines(int myNbrOfDisplayableLines);

   public void updateFileViewDisplayStrOfflineAlarms() ;

   public void readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines(int newNbOfDisplayableLine) ;

   public void parseReadAlarmsNUpdateMacroInfo(Properties readProps);

   public void parseReadAlarmsNUpdateMacroInfoV(Vector readAlarmsVect);

   public boolean CheckNUpdateStatusOrPageNrChangedAndUpdateMacroInfo();

   public boolean CheckNUpdateUserFilter_SortModeChanged();

   public boolean saveHISOFFAlarmsToFile();

   public void checkHISOFFDisplayStrToUpdate();

   public void checkForAlarmListDelAckActions(Vector handledAlarmsVect,
                                              Vector newOnwireAlarmsVect, boolean downloadAcks);
                

  }
