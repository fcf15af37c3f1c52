/*
 * Holds one trend curve of a trend graph: its source, y range, colour, trend type, MOFT object and
 * a time-limited ring buffer of points. readInfoAndUpdateCurvePoint works only for the online
 * type. It reads the source value, reformats it when the name is a registered extended PPO, parses
 * it as a double and appends a point. getCurveBufferLineStr renders one buffered point as a
 * "timestamp;value;" row, with a header row for a negative index and a blank row past the end.
 * Offline timestamps are formatted in UTC and the others in the default time zone.
 */
import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class groups the information which a macro online trend
 * curve (or  just an subwindow panel) needs to
 * preserve in an trend graph primitive
 */


public class IGraphMACROTrendCurve {
    // curves source 
    public InfoSourceNDestinationExtended source = new InfoSourceNDestinationExtended();
    public MOFTObject myMOFTObject = new MOFTObject();
    /**
     * New curves default to the online type with a 0 to 100 range in black.
     */
    public int type = MACROONLINETREND;
    public double yMin = 0.0;
    public double yMax = 100.0;
    public Color curveColor = Color.black;
    // Types of Macro Trends, undefined should be 0
    public static final int UNDEFINED = 0;
    public static final int MACROONLINETREND = 1;
    public static final int MACROOFFLINETREND = 2;
    public static final int MACROMIXTREND = 3;

    /**
     * Put before the value in a buffer row when a SAIA offline point has its OFT timestamp bit
     * set, giving e.g. "timestamp;S=12.5;".
     */
    public static final String POINTSTATUSSTARTSTR = "S=";


    /**
     * the trend curve points buffer
     */
    public MONPointsBufferTimeLimitedRingBuffer curvesPoints = new MONPointsBufferTimeLimitedRingBuffer();
    /**
     * A single Date is reused by every getCurveBufferLineStr call instead of being allocated per
     * row.
     */
    Date tempDate = new Date();
    /**
     * Both formatters use the same 12-hour pattern with an AM/PM marker. Only this one is switched
     * to UTC in the constructor; the other keeps the JVM default zone.
     */
    SimpleDateFormat UTCFormatterDateTime = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss a");
    SimpleDateFormat DefaultFormatterDateTime = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss a");


    public IGraphMACROTrendCurve() {

        try {
            UTCFormatterDateTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        } catch (Exception ex) {
            System.err.println("! Exception in IGraphMACROTrendCurve constructor " + ex.toString());
        }
    }


    /**
     * Sets the fields after the default constructor, so the UTC formatter is already configured.
     */
    public IGraphMACROTrendCurve(InfoSourceNDestinationExtended myInfo, double ymin, double ymax, Color color) {
        this();
        source = myInfo;
        yMin = ymin;
        yMax = ymax;
        curveColor = color;
    }


    public void setMyMOFTObject(MOFTObject moft) {
        myMOFTObject = moft;
    }


    public MOFTObject getMyMOFTObject() {
        return myMOFTObject;
    }


    public void setSource(InfoSourceNDestinationExtended src) {
        source = src;
    }


    public InfoSourceNDestinationExtended getSource() {
        return source;
    }


    public void setCurveColor(Color aColor) {
        curveColor = aColor;
    }


    public Color getCurveColor() {
        return curveColor;
    }


    public void setType(int atype) {
        type = atype;
    }


    public int getType() {
        return type;
    }


    public void setYMin(double amin) {
        yMin = amin;
    }


    public double getYMin() {
        return yMin;
    }


    public void setYMax(double amax) {
        yMax = amax;
    }


    public double getYMax() {
        return yMax;
    }


    /**
     * Compares source, colour, type and both y limits. The MOFT object and the buffered points are
     * not compared. A null argument, or a null source or colour on this object, throws.
     */
    public boolean equals(IGraphMACROTrendCurve curve) {
        return ((curve.source.equals(source))) && (curve.curveColor.equals(curveColor) && (curve.type == type) &&
                (curve.yMin == yMin) &&
                (curve.yMax == yMax));
    }


    public void readInfoAndUpdateCurvePoint() {
        try {

            // only for online type
            if (type != MACROONLINETREND) {
                // Any non-online type prints an error and adds no point.
                System.out.println(
                        "!Error in IGraphMACROTrendCurve readInfoAndUpdateCurvePoint " +
                        "this method can only be used for an onlinetrend type! ");
                return;
            }

            if (source != null) {
                String valueForExtendedPPO = source.getSourceValue();
                // When the source name is registered as an extended PPO, the raw value is
                // converted with that entry's format string before parsing.
                if (defines.ExtendedPPOs.containsKey(source.name)) {
                    valueForExtendedPPO =
                            defines.convertReadInfoExtendedaccordingFormatUnitFromTCR(
                                valueForExtendedPPO,
                                ((InfoSourceNDestinationExtended) defines.ExtendedPPOs.get(
                                     source.name)).getFormatValueStr());
                }
                try {
                    // An empty value adds nothing. A value that does not parse is caught and
                    // printed, so the buffer is left unchanged.
                    if (valueForExtendedPPO.length() > 0) {
                        double val = Double.valueOf(valueForExtendedPPO).doubleValue();
                        // standard status and offline type
                        curvesPoints.addMonPoint(MONPoint.generateNewMONPointDefaultForValue(val));
                    }
                } catch (Exception ex) {
                    System.out.println("! Exception in IGraphMACROTrendCurve readInfoAndUpdateCurvePoint " +
                                       "while converting read val to double " + ex.getMessage());
                }
            }
        } catch (Exception ex) {
            System.out.println("! IGraphMACROTrendCurve.readInfoAndUpdateCurvePoint exception " + ex.toString());
        }
    }


    /**
     * A negative index gives the header row "name; ;", and an index at or past the buffer size
     * gives the blank row " ; ;". Any other index formats that point, e.g. "timestamp;12.5;".
     */
    public String getCurveBufferLineStr(int index) {
        String retStr = "";
        String appendStr = "";
        try {
            if (index < 0) {
                retStr = source.name + "; ;";
            } else if (index >= curvesPoints.size()) {
                retStr = " ; ;";
            } else {
                String timeStampStr = "";
                MONPoint thePoint = (MONPoint) curvesPoints.elementAt(index);
                if (thePoint != null) {
                    tempDate.setTime(thePoint.getMONPointTimeStampInMs());
                    // offline timestamps are formatted in UTC
                    if ((thePoint.MONPointTimestamp.myTimestampType ==
                            IMasterTimeStamp.TIMESTAMPDEFAULTOFFLINE) ||
                            (thePoint.MONPointTimestamp.myTimestampType ==
                             IMasterTimeStamp
                             .TIMESTAMPSAIAOFFLINE)) {
                        timeStampStr = UTCFormatterDateTime.format(tempDate);
                    } else {
                        timeStampStr = DefaultFormatterDateTime.format(tempDate);
                    }
                    retStr = timeStampStr + ";";
                    if ((thePoint.MONPointTimestamp.myTimestampType ==
                            IMasterTimeStamp.TIMESTAMPSAIAOFFLINE) && (thePoint.isMONPointSaiaOFTTimeStampBitStateSet())) {
                        retStr += POINTSTATUSSTARTSTR;
                    }
                    retStr += Double.toString(thePoint.MONPointValue);
                    retStr += ";";
                } else {
                    retStr = " ; ;";
                }
            }
        } catch (Exception ex) {
            System.out.println("! IGraphMACROTrendCurve.getCurveBufferLineStr Exception " + ex.toString());
        }
        // On an exception the row built up to that point is returned, which is "" if formatting
        // failed before any text was added.
        return retStr;
    }


    /**
     * Produces "IGraphMACROTrendCurve" on one line, then "name: [ yMin , yMax , colour ]".
     */
    public String toString() {
        String retStr = "IGraphMACROTrendCurve \n";
        retStr += source.name + ": [ ";
        retStr += yMin + " , ";
        retStr += yMax + " , ";
        retStr += curveColor.toString() + " ]\n";
        return retStr;
    }
}
