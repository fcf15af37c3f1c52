/**
 * Adds a block sequence number and an item ID to the inherited alarm fields, and writes an alarm
 * as one CSV line whose seven columns follow the order of getCsvHeaderLineStr. The constructor
 * sets both timestamps to the default offline type, so the UTC formatter is used for them unless a
 * caller changes the type later. toCsvLineStr and toString build the same columns. Both reuse the
 * inherited tempDate for each timestamp, so calls on one object must not overlap.
 */
public class AlarmHisWebfactory
    extends AlarmWebfactory {

  /**
   * Empty until a caller sets it, and written unchanged as the second column, so a separator
   * inside it would shift the later columns.
   */
  public String alarmItemIDStr;
  /**
   * Starts at -1, which is what the first column shows until a caller assigns a real sequence
   * number.
   */
  public int alarmBlockSeqNr;

  public AlarmHisWebfactory() {

    //offline timestamps by default
    TimeON.myTimestampType = IMasterTimeStamp.TIMESTAMPDEFAULTOFFLINE;
    TimeOFF.myTimestampType = IMasterTimeStamp.TIMESTAMPDEFAULTOFFLINE;

    alarmItemIDStr = "";
    alarmBlockSeqNr = -1;
  }

  //for description of CSV data columns
  public static String getCsvHeaderLineStr() {

    // Starts empty, so if the concatenation were to fail, the caller would get only the columns
    // built so far.
    String retStr = "";
    try {

      retStr += "Block Seq Nr";
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      retStr += "Item ID";
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      retStr += "Type ID";
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      retStr += "Alarm Descript";
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      retStr += "Time ON";
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      retStr += "Time OFF";
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      retStr += "Alarm State";
      // The last column ends with the line separator instead of a column separator, giving seven
      // columns and a complete header line.
      retStr += defines.CSVSAVEFILELINESEPTOKENSTRG;

    }
    catch (Exception e) {
      System.err.println("! Exception in AlarmHisWebfactory.getCsvHeaderLineStr()" + e.toString());
    }

    return retStr;
  }

  //one CSV data line for this alarm
  public String toCsvLineStr() {

    String retStr = "";

    try {

      // Column order here must match getCsvHeaderLineStr, or readers of the file would mislabel
      // the values.
      retStr += Integer.toString(alarmBlockSeqNr);
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      retStr += alarmItemIDStr;
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      retStr += super.alarmTypeIDStr;
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      retStr += super.alarmDescriptText;
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      // A zero or negative time is not formatted; for example, 0 ms or -1 ms both become
      // TIMESTAMPZEROSTR.
      if (TimeON.getTimeStampInMs() <= 0) {
        retStr += defines.TIMESTAMPZEROSTR;
      }
      else {
        tempDate.setTime(TimeON.getTimeStampInMs());
        // Either offline type (SAIA or default) is formatted in UTC, and any other type uses the
        // system-zone formatter.
        if (TimeON.myTimestampType == IMasterTimeStamp.TIMESTAMPSAIAOFFLINE ||
            TimeON.myTimestampType == IMasterTimeStamp.TIMESTAMPDEFAULTOFFLINE) {
          retStr += UTCFormatterDateTime.format(tempDate);
        }
        else {
          retStr += sysFormatterDateTime.format(tempDate);
        }
      }
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      // Same rule as for TimeON: a time of 0 ms or less is written as TIMESTAMPZEROSTR.
      if (TimeOFF.getTimeStampInMs() <= 0) {
        retStr += defines.TIMESTAMPZEROSTR;
      }
      else {
        tempDate.setTime(TimeOFF.getTimeStampInMs());
        if (TimeOFF.myTimestampType == IMasterTimeStamp.TIMESTAMPSAIAOFFLINE ||
            TimeOFF.myTimestampType == IMasterTimeStamp.TIMESTAMPDEFAULTOFFLINE) {
          retStr += UTCFormatterDateTime.format(tempDate);
        }
        else {
          retStr += sysFormatterDateTime.format(tempDate);
        }
      }
      retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

      // The state string goes in raw and ends the line, matching the header's last column.
      retStr += alarmState;
      retStr += defines.CSVSAVEFILELINESEPTOKENSTRG;

    }
    catch (Exception e) {
      System.err.println("! Exception in AlarmHisWebfactory.toCsvLineStr()" + e.toString());
    }

    return retStr;
  }

  /**
   * Builds the same columns as toCsvLineStr, but the class name runs straight into the sequence
   * number with no separator (for example "AlarmHisWebfactory5"). There is no try/catch here, so
   * exceptions reach the caller.
   */
  public String toString() {

    String retStr;

    retStr = "AlarmHisWebfactory";

    retStr += Integer.toString(alarmBlockSeqNr);
    retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

    retStr += alarmItemIDStr;
    retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

    retStr += super.alarmTypeIDStr;
    retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

    retStr += super.alarmDescriptText;
    retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

    if (TimeON.getTimeStampInMs() <= 0) {
      retStr += defines.TIMESTAMPZEROSTR;
    }
    else {
      tempDate.setTime(TimeON.getTimeStampInMs());
      if (TimeON.myTimestampType == IMasterTimeStamp.TIMESTAMPSAIAOFFLINE ||
          TimeON.myTimestampType == IMasterTimeStamp.TIMESTAMPDEFAULTOFFLINE) {
        retStr += UTCFormatterDateTime.format(tempDate);
      }
      else {
        retStr += sysFormatterDateTime.format(tempDate);
      }
    }
    retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

    if (TimeOFF.getTimeStampInMs() <= 0) {
      retStr += defines.TIMESTAMPZEROSTR;
    }
    else {
      tempDate.setTime(TimeOFF.getTimeStampInMs());
      if (TimeOFF.myTimestampType == IMasterTimeStamp.TIMESTAMPSAIAOFFLINE ||
          TimeOFF.myTimestampType == IMasterTimeStamp.TIMESTAMPDEFAULTOFFLINE) {
        retStr += UTCFormatterDateTime.format(tempDate);
      }
      else {
        retStr += sysFormatterDateTime.format(tempDate);
      }
    }
    retStr += defines.CSVSAVEFILECOLSEPTOKENSTRG;

    retStr += alarmState;
    retStr += defines.CSVSAVEFILELINESEPTOKENSTRG;

    return retStr;
  }

}
