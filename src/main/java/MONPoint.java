/*
 * Pairs an IMasterTimeStamp with a double value and draws or formats that pair. For a Saia offline
 * timestamp whose state bit is set, the value is read as a state code (shutdown, restart, trend
 * on, trend off), and paintStatePoint draws that code as a small glyph centred on the given
 * coordinates. The accessors wrap the timestamp calls in try/catch, print any exception and then
 * return a fallback of -1, 0 or false. toString writes the type, the raw time, the date and time,
 * and the value, using UTC for the two offline timestamp types.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * <p>Title: MONPoint </p>
 * <p>Description: Define a monitoring point of the data acquisition</p>
 */

public class MONPoint
{

	/**
	 * State codes are compared against the value truncated to int; paintStatePoint switches on the
	 * literals 1 to 4, which match the last four codes.
	 */
	public static int MONPOINTTIMESTAMPBITNOTSET       = 0;
	public static int MONPOINTTIMESTAMPBITSHUTDOWN     = 1;
	public static int MONPOINTTIMESTAMPBITRESTART      = 2;
	public static int MONPOINTTIMESTAMPBITTRENDON      = 3;
	public static int MONPOINTTIMESTAMPBITTRENDOFF     = 4;


	/**
	 * The no-argument constructor keeps this default timestamp, while
	 * generateNewMONPointDefaultForValue replaces it with an online one.
	 */
	public IMasterTimeStamp MONPointTimestamp  = new IMasterTimeStamp();

	public double MONPointValue                = 0.0;


	/**
	 *  creates a point with a default IMasterTimeStamp, see MONPoint.generateNewMONPointDefaultForValue( fValue)
	 *  to create a point with an online timestamp
	 */
	public MONPoint()
	{	}


	public MONPoint(int iTimestampType)
	{
		this.MONPointTimestamp.myTimestampType  = iTimestampType;
	}

	/**
	 * Type and time are written into the timestamp created by the field initialiser, and the value
	 * is stored unchanged.
	 */
	public MONPoint(int iTimestampType, double fValueFromSaia, long iTimeInMs)
	{
		this.MONPointTimestamp.myTimestampType  = iTimestampType;
		this.MONPointValue                 		= fValueFromSaia;
		this.MONPointTimestamp.myTime           = iTimeInMs;
	}


	/**
	 * If the online timestamp cannot be created, the point is still returned, but with the default
	 * timestamp and a value of 0.0.
	 */
	public static MONPoint generateNewMONPointDefaultForValue(double fValueFromSaia)
	{
		MONPoint oMONPointLoc = new MONPoint();

		try
		{
			oMONPointLoc.MONPointTimestamp = IMasterTimeStamp.generateNewIMasterTimeStampDefaultOnline();
			oMONPointLoc.MONPointValue     = fValueFromSaia;
		}
		catch (Exception e)
		{ System.out.println("! MONPoint.generateNewMONPointDefaultForValue exception "+e.toString()); }

		return oMONPointLoc;
	}

	/**
	 * When the bit is set, the value is truncated to a state code, so 3.7 gives 3 (trend on); an
	 * unset bit gives 0, and -1 appears only if the timestamp query throws.
	 */
	public int getMONPointSaiaOFTTimeStampBitStateSet()
	{
		int iResult = -1;

		try
		{
		   if (this.MONPointTimestamp.isTimeStampSaiaOfflineBitStateSet())
			   iResult = (int) this.MONPointValue;
		   else
			   iResult = MONPOINTTIMESTAMPBITNOTSET;
		}
		catch (Exception e)
		{ System.out.println("! Exception in MONPoint.getMONPointSaiaOFTTimeStampBitStateSet() "+e.toString()); }

		return iResult;
	}

	public boolean isMONPointSaiaOFTTimeStampBitStateSet()
	{
		boolean bResult = false;

		try
		{
		   bResult = this.MONPointTimestamp.isTimeStampSaiaOfflineBitStateSet();
		}
		catch (Exception e)
		{ System.out.println("! Exception in MONPoint.MONPointSaiaOFTTimeStampBitStateSet() "+e.toString()); }

		return bResult;
	}


	public long getMONPointTimeStampInMs()
	{
		long lResult = -1;

		try
		{
			 lResult = this.MONPointTimestamp.getTimeStampInMs();
		}
		catch (Exception e)
		{ System.out.println("! Exception in MONPoint.getMONPointSaiaOFTTimeStampInMs() "+e.toString()); }

		return lResult;
	}


	public static long MONPOINTTIMESTAMPCLEARSAIABITS = 0x7fffffff; //mask keeping the lower 31 bits

	public void paintStatePoint(Graphics g, int iX, int iY, Color oLastColorUsed, int iWidth, int iHeight)
	{
		if ( defines.debug )
  			System.out.println("in MONPoint.paintStatePoint point = "+toString());

		try
		{

			// Any other point draws nothing, so value points pass through without marks.
			if ( (this.MONPointTimestamp.myTimestampType == IMasterTimeStamp.TIMESTAMPSAIAOFFLINE) &&
				 (this.isMONPointSaiaOFTTimeStampBitStateSet()) )
			{
				Color oLastColor = g.getColor();

				// Each glyph fits within roughly seven pixels around (iX, iY); the default square,
				// for example, spans iX-3 to iX+3.
				switch ( this.getMONPointSaiaOFTTimeStampBitStateSet() )
				{
					case 1 : // shutdown: power symbol
						 g.drawOval( iX-3, iY-3, 5, 5);
						 g.drawLine( iX-1, iY-2, iX-1, iY+2);
					 break;
					case 2 : // restart: triangle
						g.drawLine( iX-3, iY+3, iX+3, iY+3);
						g.drawLine( iX-3, iY+3, iX, iY-3);
						g.drawLine( iX, iY-3, iX+3, iY+3);
					break;
					case 3 : // trend on: play symbol
						g.drawLine( iX-3, iY-3, iX-3, iY+3);
						g.drawLine( iX-3, iY-3, iX+3, iY);
						g.drawLine( iX-3, iY+3, iX+3, iY);
					break;
					case 4 : // trend off: pause symbol
						g.drawLine( iX-2, iY-3, iX-2, iY+3);
						g.drawLine( iX+2, iY-3, iX+2, iY+3);
					break;
					// Any other code, such as 0 or 5, is drawn as a plain square outline.
					default :
						if ( defines.debug )
						{
							System.out.println("in MONPoint.paintStatePoint unknown state so paint a default point for point : "+
											   toString());
						}
						g.drawRect(iX-3, iY-3, 6, 6);
					break;
				}

				g.setColor(oLastColor);
			}// end if this is a Saia Offline timestamp
		}
		catch (Exception e)
		{ System.out.println("Exception in MONPoint.paintStatePoint "+ e.getMessage()); }
	}



	public String toString()
	{
		String sResult = "";

		try
		{
			sResult = sResult+"[MONPointTimestampType    = "+Integer.toString(this.MONPointTimestamp.myTimestampType);

			sResult = sResult+" MONPointTimestamp    = "+Long.toString(this.MONPointTimestamp.myTime);
			
			Date myDate               = new Date();
			DateFormat oDateFormat    = new SimpleDateFormat("yyyy.MM.dd");
			DateFormat oTimeFormat    = new SimpleDateFormat("hh:mm:ss a");

			if  (  (this.MONPointTimestamp.myTimestampType == IMasterTimeStamp.TIMESTAMPDEFAULTOFFLINE) ||
				   (this.MONPointTimestamp.myTimestampType == IMasterTimeStamp.TIMESTAMPSAIAOFFLINE)     )
			{
				// Both offline types are formatted in UTC; any other type uses the JVM default
				// time zone.
				oDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				oTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			}

			myDate.setTime( this.getMONPointTimeStampInMs() );

			sResult = sResult+"("+oDateFormat.format(myDate);
			sResult = sResult+" "+oTimeFormat.format(myDate)+")";

			sResult = sResult+" MONPointValue        = "+Double.toString(this.MONPointValue)  +"]";
		}
		catch (Exception e)
		{ System.out.println("! Exception in MONPoint.toString() "+e.toString()); }

		// If an exception occurs, the text built so far is returned, so the result can be partial
		// or empty.
		return sResult;
	}

}
