import java.math.BigInteger;

/**
 * Horodatage associe a une valeur.<BR>
 * Le type indique comment interpreter myTime :<BR>
 * - TIMESTAMPDEFAULTONLINE / TIMESTAMPDEFAULTOFFLINE : horodatage en ms donne par le systeme,<BR>
 * - TIMESTAMPSAIAOFFLINE : horodatage saisoft en secondes dont le bit 31 sert d'indicateur.<BR>
 */
public class IMasterTimeStamp {
	public static int TIMESTAMPDEFAULTONLINE	= 0 ;
	public static int TIMESTAMPDEFAULTOFFLINE	= 1 ;
	public static int TIMESTAMPSAIAOFFLINE		= 2 ;
	public        int myTimestampType= TIMESTAMPDEFAULTONLINE ;
	public 		  long myTime		 = 0 ;
	
	/**
	 * masque effacant le bit saisoft (bit 31)
	 */
	public static long TIMESTAMPCLEARSAIABITS	= 2147483647L ;

	public IMasterTimeStamp() {
		super() ;
		myTimestampType = TIMESTAMPDEFAULTONLINE ;
		myTime = 0 ;	
	}

	public IMasterTimeStamp(int timestampType) {
		super() ;
		this.myTimestampType = timestampType ;
		myTime = 0 ;	
	}

	public IMasterTimeStamp(int timestampType, long myTime) {
		super() ;
		this.myTimestampType = timestampType ;
		this.myTime = myTime ;
	}

	/*
	 * @return horodate par la machine
	 */
	public static IMasterTimeStamp generateNewIMasterTimeStampDefaultOnline() {
		IMasterTimeStamp ret =  new IMasterTimeStamp(TIMESTAMPDEFAULTONLINE) ;
		try {
			// If the clock call fails, myTime stays 0 and the timestamp is still returned.
			ret.myTime = defines.getSpiderTime() ;	
		} catch (Exception e) {
			System.out.println("! IMasterTimeStamp.generateNewIMasterTimeStampDefault exception " + e.toString()) ;
		}
		return ret ;
	}

	/*
	 * @return true si l'horodatage est de type saisoft et si le bit 31 est positionne
	 */
	public boolean isTimeStampSaiaOfflineBitStateSet() {
		boolean ret = false ;
		try {
			// Any other type yields false and only logs, since the flag bit exists only in saisoft
			// timestamps.
			if (myTimestampType==TIMESTAMPSAIAOFFLINE) {
				BigInteger timeBits = BigInteger.valueOf(this.myTime) ;
				// testBit reads the two's-complement form, so this matches bit 31 of the long
				// itself whatever its sign.
				ret = timeBits.testBit(31) ;
			} else {
				ret = false ;
				System.out.println("!Error in IMasterTimeStamp.isTimeStampSaiaOfflineBitStateSet() "
						+ "the MONPOINT to test isn't a SAISOFT special timestamp "
						) ;
			}
		} catch (Exception e) {
			System.out.println("! Exception in IMasterTimeStamp.isTimeStampSaiaOfflineBitStateSet() " + e.toString()) ;
	
		}
		return ret ;
	}
	
	/**
	 * @return un time stamp en ms
	 */
	public long getTimeStampInMs() {
		// -1 is returned only if the body throws.
		long ret = -1L ;
		try {
			if (myTimestampType==TIMESTAMPSAIAOFFLINE) {
				// The mask keeps bits 0 to 30 only. For example, myTime 2147483658 (bit 31 plus
				// 10) gives 10 s, so 10000 ms.
				ret = (this.myTime&TIMESTAMPCLEARSAIABITS) * 1000L ; //on supprime le bit saisoft puis on passe des secondes aux ms
			} else {
				ret = this.myTime ;
			}
		} catch (Exception e) {
			System.out.println("! Exception in IMasterTimeStamp.getTimeStampInMs() " + e.toString());
		}
		return ret ;
	}
	
	public String toString() {
		String ret = "" ;
		try {
			ret = ret + "[IMasterTimeStamp " ;
			ret = ret + " type  = " + java.lang.Integer.toString(myTimestampType) ;
			ret = ret + " myTime    = " + java.lang.Long.toString(myTime) ;
			   
			java.util.Date date = new java.util.Date();
			java.text.DateFormat dateformatforumlivexl = new java.text.SimpleDateFormat("yyyy.MM.dd");
			java.text.DateFormat dateformatforumlivexlhour = new java.text.SimpleDateFormat("hh:mm:ss a");
			// Saisoft times are shown in UTC and other types in the default time zone. The hour
			// pattern is 12-hour with AM/PM.
			if (myTimestampType==TIMESTAMPSAIAOFFLINE) {
				dateformatforumlivexl.setTimeZone(java.util.TimeZone.getTimeZone("UTC")) ;
				dateformatforumlivexlhour.setTimeZone(java.util.TimeZone.getTimeZone("UTC")) ;
			}
			date.setTime(getTimeStampInMs()) ;
			ret = ret + "(" + dateformatforumlivexl.format(date) ;
			ret = ret + " " + dateformatforumlivexlhour.format(date) + ")" ;

			ret = ret + "]" ;
		} catch (Exception e) {
			System.out.println("! Exception in IMasterTimeStamp.toString() " + e.toString()) ;
		}
		return ret ;
	}

}
