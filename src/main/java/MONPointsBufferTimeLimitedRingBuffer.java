import java.util.Vector;

/**
 * Vector of MONPoint kept ordered by growing timestamp, which the searches below depend on. Old
 * points leave from the front by age, never by count. Any element that is not a MONPoint makes the
 * casts throw.
 */
public class MONPointsBufferTimeLimitedRingBuffer extends Vector
{
	/**
	 * Age limit in seconds, compared with millisecond timestamps after multiplying by 1000.
	 * NOLIMITSIZETIMELIMITEVAL (-1) turns trimming off.
	 */
	public long bufferTimeLimit = 100; //in seconds

	/**
	 * flag to say that no time limit was set
	 */
	public static int NOLIMITSIZETIMELIMITEVAL = -1;



	public MONPointsBufferTimeLimitedRingBuffer()
	{
	}

	public MONPointsBufferTimeLimitedRingBuffer(long lSizeTimeLimit)
	{
		this.bufferTimeLimit = lSizeTimeLimit;
	}

	/**
	 * Add a point at the end of the vector, removes the old ones which are out of the time limit
	 * @param oNewPoint the point to add
	 * @return always true
	 */
	public boolean addMonPoint(MONPoint oNewPoint)
	{
		//attention à la taille sur le temps en Ms

		if (this.size() > 0) // then could be some points to remove
		{

			if (this.bufferTimeLimit != MONPointsBufferTimeLimitedRingBuffer.NOLIMITSIZETIMELIMITEVAL)
			{
				//vérifier si le point à ajouter n'excède pas la période de temps acceptable
				MONPoint oFirstMONPoint = (MONPoint) this.elementAt(0);

				// Only the front is examined, so this trim removes every expired point only while
				// the vector is already in growing order. Example with a 100 s limit and a new
				// point at 250000 ms: a point at 100000 ms goes (150000 > 100000). A point at
				// 150000 ms stays, since a gap exactly equal to the limit is kept.
				if ( oNewPoint.MONPointTimestamp.getTimeStampInMs() -  oFirstMONPoint.MONPointTimestamp.getTimeStampInMs() >
				     ( this.bufferTimeLimit * 1000L ) )
				{
					//le temps entre le nouveau point et le premier est > que limite temps défini
					//enlever tous les points qui sont < que ( nouveau point - limite temps)
					while ( oNewPoint.MONPointTimestamp.getTimeStampInMs() -  oFirstMONPoint.MONPointTimestamp.getTimeStampInMs() >
						( this.bufferTimeLimit * 1000L ) )
					{
						this.removeElementAt(0);// remove old point
						// Stop once empty, since elementAt(0) on an empty vector throws.
						if (this.size() == 0)
							break;
						oFirstMONPoint = (MONPoint) this.elementAt(0);
					}
				}
			}
		}

		// The new point is appended whatever its timestamp, so an older point ends up after newer
		// ones and breaks the growing order.
		super.addElement(oNewPoint);

		return true;
	}


	/**
	 * Find the point matching the given timestamp in ms, otherwise the nearest point before it,
	 * or the first point if all points are later.
	 * The vector must be ordered by growing timestamp.
	 * @param iFromMs - the timestamp in ms to look for
	 * @return the matching or nearest point, or null if the vector is empty, the timestamp is negative
	 * or no point was found
	 */
	public MONPoint getLatestPointNearTimestamp(long iFromMs)
	{
		MONPoint oResultlMONPoint = null;

		boolean bFound = false; //until not found or not in the range

		try
		{
			// An empty vector or a negative timestamp gives null without searching.
			if ( (this.size() > 0) && (iFromMs >= 0) )// else return null
			{
				int iInc    = 0;               // lower bound of the search range
				int iDec    = this.size() - 1; // upper bound of the search range
				// The middle is the upper one of the range: for 6 points, iInc 0 and iDec 5 give 0
				// + 6/2 = 3. Math.min keeps it inside the vector.
				int iMiddle = java.lang.Math.min(this.size() -1, iInc + ((iDec - iInc + 1) / 2));

				while (     (iDec >= iInc)
					     && (!bFound) && (iDec <= this.size()-1) )
				{
					MONPoint oUpperMONPoint = (MONPoint) this.elementAt(iDec);
					MONPoint oLowerMONPoint = (MONPoint) this.elementAt(iInc);
					MONPoint oTmpMONPointMiddle = (MONPoint) this.elementAt(iMiddle);

					// 1.1 if timestamp is the same, give this point
					if (oUpperMONPoint.getMONPointTimeStampInMs() == iFromMs)
					{ oResultlMONPoint = oUpperMONPoint; return oResultlMONPoint;}
					if (oTmpMONPointMiddle.getMONPointTimeStampInMs() == iFromMs)
					{ oResultlMONPoint = oTmpMONPointMiddle; return oResultlMONPoint;}
					if (oLowerMONPoint.getMONPointTimeStampInMs() == iFromMs)
					{ oResultlMONPoint = oLowerMONPoint; return oResultlMONPoint;}

					// 1.2 in range, and is the right point
					if (oUpperMONPoint.getMONPointTimeStampInMs() < iFromMs )
					//ALL POINTS bellow are <
					{ oResultlMONPoint = oUpperMONPoint; return oResultlMONPoint;}

					//>
					if (oLowerMONPoint.getMONPointTimeStampInMs() > iFromMs)
					{ oResultlMONPoint = oLowerMONPoint; return oResultlMONPoint;}

					//now test the neighbours of the range bounds
					if (iInc + 1 <= this.size()-1)
					{
						MONPoint oAfterLowerMONPoint = (MONPoint) this.elementAt(iInc + 1);
						if (oAfterLowerMONPoint.getMONPointTimeStampInMs() == iFromMs)
						{ oResultlMONPoint = oAfterLowerMONPoint; return oResultlMONPoint;}
						// The lower bound is earlier and its next neighbour later, so the lower
						// bound is the latest point before the target.
						if (oAfterLowerMONPoint.getMONPointTimeStampInMs() > iFromMs)
						{ oResultlMONPoint = oLowerMONPoint; return oResultlMONPoint;}
					}

					if (iDec -1 >= 0)
					{
						MONPoint oBeforeUpperMONPoint = (MONPoint) this.elementAt(iDec - 1);
						if (oBeforeUpperMONPoint.getMONPointTimeStampInMs() == iFromMs)
						{ oResultlMONPoint = oBeforeUpperMONPoint; return oResultlMONPoint;}
						// The upper bound is later and its lower neighbour earlier, so that
						// neighbour is returned.
						if (oBeforeUpperMONPoint.getMONPointTimeStampInMs() < iFromMs)
						{ oResultlMONPoint = oBeforeUpperMONPoint; return oResultlMONPoint;}
					}

					// 1.3 middle point is later, look next in the lower half
					if ( oTmpMONPointMiddle.getMONPointTimeStampInMs() >
						 iFromMs )
					{
						// Both iInc and its neighbour were found earlier than the target, and
						// everything from the middle up is later.
						iInc ++;
						iDec = iMiddle - 1;
						iMiddle = java.lang.Math.min(this.size() -1, iInc + ((iDec - iInc + 1) / 2));
						continue;
					}

					// 1.4 middle point is earlier, look next in the upper half
					if ( oTmpMONPointMiddle.getMONPointTimeStampInMs() <
						 iFromMs )
					{
						// The middle is earlier, so the search restarts at it (it stays the latest
						// earlier point known). The upper bound drops by one because it was found later.
						iInc = iMiddle;
						iDec --;
						iMiddle = java.lang.Math.min(this.size() -1, iInc + ((iDec - iInc + 1) / 2));
						continue;
					}

					System.err.println("! Error in MONPointsBufferTimeLimitedRingBuffer.getLatestPointNearTimestamp() wasn't able to find a test range for next iteration for nearTimestamp to test " +
									   String.valueOf(iFromMs) );

					return oResultlMONPoint;

				}//while (iDec >= iInc)

				// 2. Error out of the range or nothing
				System.err.println("! Error in MONPointsBufferTimeLimitedRingBuffer.getLatestPointNearTimestamp() wasn't able to find a test range for next iteration for nearTimestamp to test " +
								   String.valueOf(iFromMs) );
				return oResultlMONPoint;

			}//end if size or from is bad
		}
		catch (Exception e)
		{
			System.out.println("! Exception in MONPointsBufferTimeLimitedRingBuffer.getLatestPointNearTimestamp() "+e.toString() );
		}

		// Null on an exception too, since the result is only set right before a return.
		return oResultlMONPoint;
	}

	/**
	 * Insert the point keeping the vector ordered by growing timestamp
	 * @return true if the point was placed, or skipped because a state point is already at that time,
	 * false otherwise
	 */
	public boolean addMOFTPointInTimeStampGrowingOrder(MONPoint oMonPointLoc)
	{

		try
		{


			// Zero and negative timestamps are refused, which also catches the -1 from a failed
			// timestamp read.
			if (oMonPointLoc.getMONPointTimeStampInMs() <= 0)
			{
				System.out.println("addMOFTPointInTimeStampGrowingOrder timestamp in ms <=0 so skiped for point  = " + oMonPointLoc.toString());
				return false;
			}

			if (this.size() == 0) // insert the first MONPoint
			{
				super.addElement(oMonPointLoc);
				return true;
			}//end if first point too insert



			if (this.size() > 0)
			{

				int iInc    = 0;               // lower bound of the search range
				int iDec    = this.size() - 1; // upper bound of the search range
				int iMiddle = java.lang.Math.min(this.size() -1, iInc + ((iDec - iInc + 1) / 2));


				while (     (iDec >= iInc)
						     && (iDec <= this.size()-1) )
				{

					// Only one stored point with an equal timestamp is compared: the first one met
					// among iDec, the middle, iInc and their neighbours. Duplicates further away
					// are not looked at.
					MONPoint oUpperMONPoint = (MONPoint) this.elementAt(iDec);
					MONPoint oLowerMONPoint = (MONPoint) this.elementAt(iInc);
					MONPoint oTmpMONPointMiddle = (MONPoint) this.elementAt(iMiddle);

					// 1.1 if timestamp is the same, replace or keep the state point
					if (oUpperMONPoint.getMONPointTimeStampInMs() == oMonPointLoc.getMONPointTimeStampInMs())
					{
						// Equal timestamps follow one rule, here and in the four blocks below. Two
						// state points: the new one replaces the old. A new state point meeting a
						// plain one is inserted before it, and both stay. A plain point never
						// displaces a state point: it is dropped and true is still returned. Two
						// plain points: the new one replaces the old.
						if ( (oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) ||
							 (oUpperMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
						{
							if ( ( oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
							   ( oUpperMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
							{
									super.removeElementAt(iDec);
									super.insertElementAt(oMonPointLoc, iDec);
							}
							else
								if ( (oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
							  ( !oUpperMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
							{
									super.insertElementAt(oMonPointLoc, iDec);
							}
							else
								if ( (!oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
							         ( oUpperMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
								{
									// don't add a new one
									System.out.println("addMOFTPointInTimeStampGrowingOrder there is yet a state point at that time position so so skiped for point  = " + oMonPointLoc.toString());
								}
						} else
						{
								super.removeElementAt(iDec);
								super.insertElementAt(oMonPointLoc, iDec);
						}

						return true;
					}//end if same time stamp as a point found


					if (oTmpMONPointMiddle.getMONPointTimeStampInMs() == oMonPointLoc.getMONPointTimeStampInMs())
					{

						if ( (oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) ||
							 (oTmpMONPointMiddle.isMONPointSaiaOFTTimeStampBitStateSet() ) )
						{
							if ( ( oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
							   ( oTmpMONPointMiddle.isMONPointSaiaOFTTimeStampBitStateSet() ) )
							{
									super.removeElementAt(iMiddle);
									super.insertElementAt(oMonPointLoc, iMiddle);
							}
							else
								if ( (oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
							  ( !oTmpMONPointMiddle.isMONPointSaiaOFTTimeStampBitStateSet() ) )
							{
									super.insertElementAt(oMonPointLoc, iMiddle);
							}
							else
								if ( (!oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
							         ( oTmpMONPointMiddle.isMONPointSaiaOFTTimeStampBitStateSet() ) )
								{
									// don't add a new one
									System.out.println("addMOFTPointInTimeStampGrowingOrder there is yet a state point at that time position so so skiped for point  = " + oMonPointLoc.toString());
								}
						} else
						{
								super.removeElementAt(iMiddle);
								super.insertElementAt(oMonPointLoc, iMiddle);
						}

						return true;
					}

					if (oLowerMONPoint.getMONPointTimeStampInMs() == oMonPointLoc.getMONPointTimeStampInMs())
					{

						if ( (oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) ||
							 (oLowerMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
						{
							if ( ( oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
							   ( oLowerMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
							{
									super.removeElementAt(iInc);
									super.insertElementAt(oMonPointLoc, iInc);
							}
							else
								if ( (oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
							  ( !oLowerMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
							{
									super.insertElementAt(oMonPointLoc, iInc);
							}
							else
								if ( (!oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
							         ( oLowerMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
								{
									// don't add a new one
									System.out.println("addMOFTPointInTimeStampGrowingOrder there is yet a state point at that time position so so skiped for point  = " + oMonPointLoc.toString());
								}
						} else
						{
								super.removeElementAt(iInc);
								super.insertElementAt(oMonPointLoc, iInc);
						}

						return true;
					}


					// 1.2 in range, and is the right point
					if (oUpperMONPoint.getMONPointTimeStampInMs() < oMonPointLoc.getMONPointTimeStampInMs() )
					//ALL POINTS bellow are <
					{

						// The upper bound is earlier and everything above it later, so the point
						// goes right after it. When iDec is the last index this is an append.
						if (iDec >= this.size()-1)
							super.addElement(oMonPointLoc);
						else
							super.insertElementAt(oMonPointLoc, iDec+1);
						return true;
					}

					//>
					if (oLowerMONPoint.getMONPointTimeStampInMs() > oMonPointLoc.getMONPointTimeStampInMs())
					{
						// On the first pass this makes the new point the earliest, at index 0.
						super.insertElementAt(oMonPointLoc, iInc);
						return true;
					}

					//now test the neighbours of the range bounds
					if (iInc + 1 <= this.size()-1)
					{
						MONPoint oAfterLowerMONPoint = (MONPoint) this.elementAt(iInc + 1);
						if (oAfterLowerMONPoint.getMONPointTimeStampInMs() == oMonPointLoc.getMONPointTimeStampInMs())
						{
							if ( (oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) ||
								 (oAfterLowerMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
							{
								if ( ( oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
								   ( oAfterLowerMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
								{
									super.removeElementAt(iInc+1);
									super.insertElementAt(oMonPointLoc, iInc+1);
								}
								else
									if ( (oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
								  ( !oAfterLowerMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
								{
									super.insertElementAt(oMonPointLoc, iInc+1);
								}
								else
								if ( (!oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
									 ( oAfterLowerMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
								{
									// don't add a new one
									System.out.println("addMOFTPointInTimeStampGrowingOrder there is yet a state point at that time position so so skiped for point  = " + oMonPointLoc.toString());
								}
							} else
							{
								super.removeElementAt(iInc + 1);
								super.insertElementAt(oMonPointLoc, iInc+1);
							}

							return true;
						}
						if (oAfterLowerMONPoint.getMONPointTimeStampInMs() > oMonPointLoc.getMONPointTimeStampInMs() )
						{
							// Fits between the lower bound and its later neighbour.
							super.insertElementAt(oMonPointLoc, iInc+1);
							return true;
						}
					}

					if (iDec -1 >= 0)
					{
						MONPoint oBeforeUpperMONPoint = (MONPoint) this.elementAt(iDec - 1);
						if (oBeforeUpperMONPoint.getMONPointTimeStampInMs() == oMonPointLoc.getMONPointTimeStampInMs())
						{
							if ( (oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) ||
								 (oBeforeUpperMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
							{
								if ( ( oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
								   ( oBeforeUpperMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
								{
									super.removeElementAt(iDec -1);
									super.insertElementAt(oMonPointLoc, iDec -1);
								}
								else
									if ( (oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
								  ( !oBeforeUpperMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
								{
									super.insertElementAt(oMonPointLoc, iDec -1);
								}
								else
								if ( (!oMonPointLoc.isMONPointSaiaOFTTimeStampBitStateSet() ) &&
									 ( oBeforeUpperMONPoint.isMONPointSaiaOFTTimeStampBitStateSet() ) )
								{
									// don't add a new one
									System.out.println("addMOFTPointInTimeStampGrowingOrder there is yet a state point at that time position so so skiped for point  = " + oMonPointLoc.toString());
								}
							} else
							{
								super.removeElementAt(iDec -1);
								super.insertElementAt(oMonPointLoc, iDec -1);
							}

							return true;
						}
						if (oBeforeUpperMONPoint.getMONPointTimeStampInMs() < oMonPointLoc.getMONPointTimeStampInMs())
						{
							// Fits between iDec-1, which is earlier, and iDec, which is later.
							super.insertElementAt(oMonPointLoc, iDec);
							return true;
						}
					}


					// 1.3 middle point is later, look next in the lower half
					if ( oTmpMONPointMiddle.getMONPointTimeStampInMs() >
						 oMonPointLoc.getMONPointTimeStampInMs() )
					{
						// Same range narrowing as in getLatestPointNearTimestamp.
						iInc ++;
						iDec = iMiddle - 1;
						iMiddle = java.lang.Math.min(this.size() -1, iInc + ((iDec - iInc + 1) / 2));
						continue;
					}

					// 1.4 middle point is earlier, look next in the upper half
					if ( oTmpMONPointMiddle.getMONPointTimeStampInMs() <
						 oMonPointLoc.getMONPointTimeStampInMs() )
					{
						iInc = iMiddle + 1;
						iDec --;
						iMiddle = java.lang.Math.min(this.size() -1, iInc + ((iDec - iInc + 1) / 2));
						continue;
					}

					System.err.println("! Error in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder() wasn't able to find a test range to order the point in vector for point: " +
									   oMonPointLoc.toString() );
					return false;

				}//while (iDec >= iInc)

				// 2. Error out of the range or nothing
				System.err.println("! Error in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder() wasn't able to order the point in vector for point: "+ oMonPointLoc.toString() );

			}//size() > 0

		}
		catch (Exception e)
		{ System.err.println("! Exception in MONPointsBufferTimeLimitedRingBuffer.addMonPointInTimeStampGrowingOrder(), "+e.getMessage()); }

		// Reached when the bounds cross without a place or an exception is caught.
		return false;
	}


}
