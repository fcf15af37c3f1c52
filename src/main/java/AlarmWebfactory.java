/**
 * Alarm entry of the Webfactory alarm lists: the default alarm fields plus the alarm's type ID.
 */
public class AlarmWebfactory
    extends AlarmImplDefault {

  public String alarmTypeIDStr = "";
}
