/**
 * Master Alarm related constants 
 */

public interface IMasterAlarm {
    /**
     * ACK and NAK name the acknowledged and not-acknowledged alarm states.
     */
    public static final String STATEACKNOWLEDGED = new String("ACK");
    public static final String STATENOTACKNOWLEDGED = new String("NAK");
    public static final String ZEROTIMESTRING = new String("--");
    public static final String ALARMSTATEDEFAULTCOLOR = new String("255,255,255");
    /**
     * The values read for these two states are "1" and "0".
     */
    public static final String STATEACKNOWLEDGEDREADSTR = new String("1");
    public static final String STATENOTACKNOWLEDGEDREADSTR = new String("0");
}
