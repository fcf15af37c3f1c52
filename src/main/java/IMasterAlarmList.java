/*
 * Declares constants and the method contract shared by alarm lists. The constants give the line
 * separators (newline, carriage return and form feed), the ";" token separators, the "Done" and
 * "End" response terminators, and the acknowledge and delete action keywords. Methods cover
 * paging, reading and parsing the list configuration and status, looking up alarm definition
 * texts, and reading the definition ("Def") and history ("His") online lists into Properties or
 * Vectors. Each list has a read method paired with a parse method that fills a caller-supplied
 * container.
 */
import java.util.Properties;
import java.util.Vector;

/**
 * Defines constants and common methods for the Alarm Lists
 */


public interface IMasterAlarmList {
    /**
     * An index value of -1 marks an online read index as invalid.
     */
    public static final int INVALIDALARMLISTREADONLINEINDEX = -1;

    /**
     * Key for saving alarms to file, with "0" as its default.
     */
    public static final String SAVEALARMSTOFILESTR = "SAVEDATASTOFILE";
    public static final String SAVEALARMSDEFAULTSTR = "0";
    public static final String ALRSLISTCFGTOKENSEPSTR = ";";
    public static final String ALRSHISONLINESEPSTR = "\n\r\f";
    public static final String ALRSHISONTOKENSEPSTR = ";";
    public static final String ALRSDEFONLINESEPSTR = "\n\r\f";
    // semicolon
    public static final String ALRSDEFONTOKENSEPSTR = ";";
    /**
     * Terminator of a read response; sorted responses end with "End" instead.
     */
    public static final String ALRSREADENDRESPDONESTR = "Done";
    // sorted type response
    public static final String ALRSREADENDRESPSORTEDDONESTR = "End";
    /**
     * "0" is the false value for an alarm-list user action.
     */
    public static final String ALARMLISTUSERACTIONFALSESTR = "0";
    // actions protocol atoms
    public static final String ALARMLISTUSERACTIONACKDEFTYPESSTR = "ACKALRSDEFTYPES";
    public static final String ALARMLISTUSERACTIONACKDEFLISTSTR = "ACKALRSDEFLIST";
    public static final String ALARMLISTUSERACTIONACKHISTYPESSTR = "ACKALRSHISTYPES";
    public static final String ALARMLISTUSERACTIONACKHISITEMSSTR = "ACKALRSHISITEMS";
    public static final String ALARMLISTUSERACTIONACKHISLISTSTR = "ACKALRSHISLIST";
    public static final String ALARMLISTUSERACTIONDELDEFTYPESSTR = "DELALRSDEFTYPES";
    public static final String ALARMLISTUSERACTIONDELDEFLISTSTR = "DELALRSDEFLIST";
    public static final String ALARMLISTUSERACTIONDELHISTYPESSTR = "DELALRSHISTYPES";
    public static final String ALARMLISTUSERACTIONDELHISITEMSSTR = "DELALRSHISITEMS";
    public static final String ALARMLISTUSERACTIONDELHISLISTSTR = "DELALRSHISLIST";

    /**
     * "1" means alarm texts are taken from the CSV source.
     */
    public static final String ALARMLISTALARMSTXTFROMCSVTRUESTR = "1";


    /**
     * Performs an acknowledge or delete from a source value string and an online handle string.
     */
    public void makeAckDelAction(String sourceValueStr, String _maOnLineHandleStr);


    // read pages for alarmList
    void updateDefReadIndexesForPageNrAndNbrOfDisplayableLines(int _defActualPageNr, int _numberItems);

    /**
     * Gives the highest page number for a given count of displayable lines; the His variant below
     * does the same for history.
     */
    int getDefMaxPageNrForNbrOfDisplayableLines(int _numberOfDisplayAbleElements);

    void updateHisReadIndexesForPageNrAndNbrOfDisplayableLines(int _hisActualPageNr, int _numberItems);

    int getHisMaxPageNrForNbrOfDisplayableLines(int _numberOfDisplayAbleElements);


    /**
     * Reads the list configuration and returns an int status. The parse method below takes the raw
     * configuration text.
     */
    int readNUpdateAlarmListCfg();

    int parseNUpdateAlarmListCfgStr(String bufStr);


    // to know if alarm list paint data must updated, or a alarm page change is needed
    boolean CheckNUpdateStatusOrPageNrChanged(int macroPageNr);


    /**
     * Reads the list status and returns an int status. The parse method below takes the raw status
     * text.
     */
    int readNUpdateAlarmListStatus();

    int parseNUpdateAlarmListStaStr(String bufStr);


    // common
    String getAlarmDefTextInt(int alarmType);

    /**
     * Looks up a definition text by a string alarm type; the int variant above takes a numeric
     * type.
     */
    String getAlarmDefTextStr(String alarmTypeStr);

    /**
     * The readNUpdate variants fetch a definition text by int or string type and return an int
     * status.
     */
    int readNUpdateAlarmDefTextInt(int alarmType);

    int readNUpdateAlarmDefTextStr(String alarmTypeStr);

    /**
     * These variants take the definition text from the CSV source.
     */
    public String getAlarmDefTextIntFromCSV(int alarmType);

    public String getAlarmDefTextStrFromCSV(String alarmTypeStr);


    // for alarming positiv request (requst for alarms not acknowledged by this user)
    String getFirstAlarmIdStrCallForPageNrForPositivRequest(int pageNr);


    /**
     * Stores the first alarm id used when requesting a given page of alarms not acknowledged by
     * this user.
     */
    void setFirstAlarmIdStrCallForPageNrForPositivRequest(int pageNr, String idStr);


    // for alarming negativ request (requst for alarms  acknowledged by this user)
    String getFirstAlarmIdStrCallForPageNrForNegativRequest(int pageNr);


    /**
     * Stores the first alarm id for a page of the negative request, for alarms this user
     * acknowledged.
     */
    void setFirstAlarmIdStrCallForPageNrForNegativRequest(int pageNr, String idStr);


    // AlarmingHistory
    Properties readAlarmHisOnListForHisToReadIndexes();

    /**
     * The Vector variant also takes the number of displayable elements.
     */
    Vector readAlarmHisOnListVForHisToReadIndexes(int _numberOfDisplayAbleElements);


    Properties readAlarmDefOnListForDefToReadIndexes();

    /**
     * Besides the displayable count, this takes the start and end request indexes as strings.
     */
    Vector readAlarmDefOnListVForDefToReadIndexes(int _numberOfDisplayAbleElements, String _defAlRequestStartIndexStr,
                                                  String _defAlRequestEndIndexStr);

    /**
     * Reads definition entries between a start index and a maximum index into Properties.
     */
    Properties readAlarmDefOnListForIndexes(int alrReadOnlineRequestStartIndex,
                                            int alrReadOnlineRequestMaxIndex);

    /**
     * The Vector form also takes the displayable count and the string start and end indexes.
     */
    Vector readAlarmDefOnListVForIndexes(int alrReadOnlineRequestStartIndex,
                                         int alrReadOnlineRequestMaxIndex, int _numberOfDisplayAbleElements,
                                         String _defAlRequestStartIndexStr,
                                         String _defAlRequestEndIndexStr);

    /**
     * Parses a definition response string into the given Properties for the given index range.
     */
    int parseNUpdateAlarmDefOnListStrForIndexes(String bufStr, Properties teilProperties,
                                                int defAlReadOnlineRequestStartIndex,
                                                int defAlReadOnlineRequestMaxIndex);

    /**
     * Differs from the Properties form by filling a Vector and taking the separator for definition
     * entries.
     */
    int parseNUpdateAlarmDefOnListVStrForIndexes(String bufStr, Vector teilDefVect,
                                                 int defAlReadOnlineRequestStartIndex,
                                                 int defAlReadOnlineRequestMaxIndex,
                                                 String alarmDefSeparator);


    /**
     * History reads by start and maximum index, as a Vector limited by the displayable count or as
     * Properties below.
     */
    Vector readAlarmHisOnListVForIndexes(int alrReadOnlineRequestStartIndex,
                                         int alrReadOnlineRequestMaxIndex, int _numberOfDisplayAbleElements);

    Properties readAlarmHisOnListForIndexes(int alrReadOnlineRequestStartIndex,
                                            int alrReadOnlineRequestMaxIndex);

    /**
     * The history parsers take a maximum index and the next write index instead of a start index.
     */
    int parseNUpdateAlarmHisOnListVStrForIndexes(String bufStr, Vector teilAlarmHisVect,
                                                 int maxIndex,
                                                 int alarmReadOnlineRequestNextWriteIndex);

    int parseNUpdateAlarmHisOnListStrForIndexes(String bufStr, Properties teilAlarmHisProperties,
                                                int maxIndex,
                                                int alarmReadOnlineRequestNextWriteIndex);


    // responses
    int checkAlarmingReqResponseOK(String value);


}
