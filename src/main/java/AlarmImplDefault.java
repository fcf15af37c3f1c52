/*
 * Default IMasterAlarm holding on and off timestamps, a description, a state and a state colour,
 * plus a Date and two 12-hour formatters used to turn timestamps into text. Both formatters share
 * one pattern: one is pinned to UTC and the other keeps the JVM's default zone.
 */
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AlarmImplDefault
    implements IMasterAlarm {

  public int version = 2;

  public IMasterTimeStamp TimeON;
  public IMasterTimeStamp TimeOFF;
  public String alarmDescriptText;
  public String alarmState;
  public String alarmStateColorStr;

  Date tempDate; //for conversion to display txt
  SimpleDateFormat sysFormatterDateTime;
  SimpleDateFormat UTCFormatterDateTime;

  //========
  public AlarmImplDefault() {

    TimeON = new IMasterTimeStamp();
    TimeOFF = new IMasterTimeStamp();

    alarmDescriptText = "";
    // A new alarm starts as not acknowledged, with the default state colour.
    alarmState = IMasterAlarm.STATENOTACKNOWLEDGED;
    alarmStateColorStr = IMasterAlarm.ALARMSTATEDEFAULTCOLOR;

    tempDate = new Date();
    sysFormatterDateTime = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss a");
    UTCFormatterDateTime = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss a");

    try {
      // If this fails, the error is only printed and this formatter keeps the default zone.
      UTCFormatterDateTime.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    catch (Exception e) {
      System.err.println("! Exception in AlarmImplDefault constructor " + e.toString());
    }
  }

}
