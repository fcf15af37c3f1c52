import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Offline loading of an alarm history list, either in its hashtable or its Vector version.
 */
public class OfflineLoadableAlarmList extends OfflineLoadableDataImplDefault  {

//////////////////////////////////////////////////////////Constructor ////////////////////////////////////	
	public OfflineLoadableAlarmList () {
	}

//////////////////////////////////////////////////////////Methods IMasterOfflineLoadableData/////////
	/**
	*   this method does it's own checking if the object to load is of right type.
	* @param pMyCachedDatas no meaning here
	* @param pData no meaning here
	* @return the result of checkNLoadOfflineAlarmList(), 0 otherwise
	*/
	public int checkNLoadOfflineDatas(Object pMyCachedDatas, Object pData) {
		int 	ret = 0;
		try{
			// Both parameters are ignored. Work happens only when the target is an
			// IMasterAlarmList, and any exception is printed and gives 0.
			if (myToLoadOfflineData != null && myToLoadOfflineData instanceof IMasterAlarmList) {
				ret = checkNLoadOfflineAlarmList();
			}
		} catch (Exception exc) {
				System.out.println("! Exception OfflineLoadableAlarmList.checkNLoadOfflineDatas() " + exc.getMessage()); 		   
		}
		return ret;
	}

	/**
	*   clears load datas buffer
	*/
	public void clearsLoadDatasDestinationBuffer () {
		try {
			// Both buffers are cleared because a load may fill either the hashtable or the Vector
			// version.
			if (myToLoadOfflineData != null && myToLoadOfflineData instanceof AlarmListImplDefault) {
				AlarmListImplDefault	alarmList = (AlarmListImplDefault) myToLoadOfflineData;
				if (alarmList.alarmsHistOff != null) {
					alarmList.alarmsHistOff.clear();
				}	
				if (alarmList.alarmsHistOffV != null) {
					alarmList.alarmsHistOffV.removeAllElements();
				}	
			}
		} catch (Exception exc) {
				System.out.println("! Exception OfflineLoadableAlarmList.clearsLoadDatasDestinationBuffer() " + exc.getMessage());		   
		}
	}
	/**
	*    reinit these numbers which help to know where the loading of data stands
	*/
	public void reinitsLastLoadDatasNr () {
		try {
			if (myToLoadOfflineData != null && myToLoadOfflineData instanceof AlarmListImplDefault) {
				AlarmListImplDefault	alarmList = (AlarmListImplDefault) myToLoadOfflineData;
				// -1 never equals a computed end index, because the comparison is only reached
				// when the end index is 0 or more. So the first request of a new load always
				// counts as a new index.
				alarmList.LastRequestHisOffEndIndex = -1;
				alarmList.LatRequestHisOffEndSameIndexRep = 0;
				alarmList.alarmListHisToReadStartAlarmIdStr = "";
			}
		} catch (Exception exc) {
			System.out.println("! Exception OfflineLoadableAlarmList.reinitsLastLoadDatasNr() " + exc.getMessage());
		}	
	}
	/**
	* @return the yet loaded  datas count
	*/
	public int getYetLoadedDatas() {
		int 	ret = 0;
		try {
			if (myToLoadOfflineData != null && myToLoadOfflineData instanceof AlarmListImplDefault) {
				AlarmListImplDefault	alarmList = (AlarmListImplDefault) myToLoadOfflineData;
				// The hashtable takes precedence. When alarmsHistOff is non-null its size is
				// returned, even if the Vector also holds entries.
				if (alarmList.alarmsHistOff != null) {
					ret = alarmList.alarmsHistOff.size();
				} else {
					if (alarmList.alarmsHistOffV != null) {
						ret = alarmList.alarmsHistOffV.size();
					}	
				}
			}	
		} catch (Exception exc) {
				System.out.println("! Exception OfflineLoadableAlarmList.getYetLoadedDatas() " + exc.getMessage());
		}
		return ret;
	} 

	/**
	*  loads the next block of history alarms
	* @return  1 if there are more datas to load, 0 otherwise
	*/
	public int loadNextPossibleDatas () {
		int		ret = 0;
		try {
			if (myToLoadOfflineData != null && myToLoadOfflineData instanceof AlarmListImplDefault) {
				AlarmListImplDefault	alarmList = (AlarmListImplDefault) myToLoadOfflineData;
				// Set on every call, before checking whether anything is left to load.
				alarmList.alarmsHistOffReloaded = true; 
				// Blocks are fetched from the highest index downwards. E.g. max 100, 30 loaded,
				// block size 20: end = 100 - 1 - 30 = 69, start = 69 - 20 + 1 = 50.
				int  nextToLoadEndIndex = getMaxDatasToLoad() - 1 - getYetLoadedDatas();
				int  nextToLoadStartIndex ;
				if (nextToLoadEndIndex < 0) {  // finished
					ret = 0;	
				} else {
					nextToLoadStartIndex = nextToLoadEndIndex - getMaxPossibleDatasInLoadStep() + 1;
					// The last block is clamped at index 0. E.g. end 9 with block size 20 gives
					// start 0 and a block of 10.
					if (nextToLoadStartIndex < 0) {
						nextToLoadStartIndex = 0;
					}
					// if the same end index is requested too often then break
					if (nextToLoadEndIndex == alarmList.LastRequestHisOffEndIndex){
						alarmList.LatRequestHisOffEndSameIndexRep++;
						if (alarmList.LatRequestHisOffEndSameIndexRep >= 5) {
							System.out.println("Error OfflineLoadableAlarmList.loadNextPossibleDatas() 5th consecutive request with same end Index so exits to avoid indefinit loops! for nextToLoadEndIndex = " +  nextToLoadEndIndex);
							alarmList.LastRequestHisOffEndIndex = -1;
							alarmList.LatRequestHisOffEndSameIndexRep = 0;
							return 0;
						}
					} else {
						alarmList.LatRequestHisOffEndSameIndexRep = 0;
						alarmList.LastRequestHisOffEndIndex = nextToLoadEndIndex;
					}

					// The hashtable reader is tried first, and the Vector reader only when it
					// returns null. Only non-null values are copied. A key already present is
					// overwritten, so duplicates do not raise the loaded count.
					java.util.Hashtable offAlarms = alarmList.readAlarmHisOnListForIndexes(nextToLoadStartIndex, nextToLoadEndIndex );
					if (offAlarms != null) {
						Enumeration OffAlarmsEnum = offAlarms.keys();
						while (OffAlarmsEnum.hasMoreElements()) {
							String next = (String) OffAlarmsEnum.nextElement();
							if (offAlarms.get(next)!= null) {
								alarmList.alarmsHistOff.put(next,offAlarms.get(next));
							}
						}
					} else {
						java.util.Vector offAlarmsV = alarmList.readAlarmHisOnListVForIndexes(nextToLoadStartIndex, nextToLoadEndIndex, -1  );
						if (offAlarmsV != null) {
							for (int i=0; i< offAlarmsV.size(); i++) {
								alarmList.alarmsHistOffV.addElement(offAlarmsV.elementAt(i));
							}
						}
					}
					// The count is taken again after the merge, so 1 is returned only while it is
					// still below the fixed maximum.
					if (getYetLoadedDatas() < getMaxDatasToLoad()) {
						ret = 1; // yes there are more for loading
					}
				}
			}	
		} catch (Exception exc) {
			System.out.println("! Exception OfflineLoadableAlarmList.loadNextPossibleDatas() " + exc.getMessage());
		}
		return ret;
	}
	/**
	*   @return the too load datas count for one load step, may return 0  
	*/
	public int getMaxPossibleDatasInLoadStep() {
		int 	ret = 0;
		try {
			if ((myToLoadOfflineData != null) && (myToLoadOfflineData instanceof AlarmListImplDefault)) {
				AlarmListImplDefault	alarmList = (AlarmListImplDefault) myToLoadOfflineData;
				// Gives 0 when the target is not an AlarmListImplDefault.
				ret = alarmList.alarmListReadCfgBlockSize;
			}	
		} catch (Exception exc) {
				System.out.println("! Exception OfflineLoadableAlarmList.getMaxPossibleDatasInLoadStep() " + exc.getMessage());
		}
		return ret;
	}
 
	/**
	*    fix on this time  the maximal total count of to load datas
	*  which getMaxDatasToLoad returns afterwards
	*/
	public void fixMaxToLoadDatas(){
		try {
			if (myToLoadOfflineData != null && myToLoadOfflineData instanceof AlarmListImplDefault) {
				AlarmListImplDefault	alarmList = (AlarmListImplDefault) myToLoadOfflineData;
				// The history level is fixed at load start, so later changes to it do not move the
				// target of a running load.
				alarmList.startMAxToLoadDatas = alarmList.alarmListReadCfgHistLevel;
			} 	
		} catch (Exception exc) {
				System.out.println("! Exception OfflineLoadableAlarmList.fixMaxToLoadDatas() " + exc.getMessage());
		}

	}

	/**
	* @return the  maximal count of to load datas
	*/
	public int getMaxDatasToLoad() {
		int 	ret = 0;
		try {
			if (myToLoadOfflineData != null && myToLoadOfflineData instanceof AlarmListImplDefault) {
				AlarmListImplDefault	alarmList = (AlarmListImplDefault) myToLoadOfflineData;
				ret = alarmList.startMAxToLoadDatas;	
			}	
		} catch (Exception exc) {
				System.out.println("! Exception OfflineLoadableAlarmList.getMaxDatasToLoad() " + exc.getMessage());
		}
		return ret;
	}
	
	
//////////////////////////////////////////////////////////Offline - Hand over Commands ////////////////////////////////////////////////////	 

	/**
	*    checks if offline loaded data should be refreshed
	*    and reloads it step by step.
	*    States: 1 starts loading, 2 is loading, 3 loaded, 4 finishes to 5, 0 nothing to load
	* @return  success value (loading is running) of loadNextPossibleDatas()
	*/
	public int checkNLoadOfflineAlarmList() {
		int	myReturn = 0;
		try {
			if (myToLoadOfflineData != null) {
				if (myToLoadOfflineData instanceof IMasterAlarmList){ 
		    		// States are tested in the order 2, 1, 4. A call in state 1 only prepares and
		    		// moves to 2, and the first block is loaded on the next call. States 0, 3 and
		    		// 5 do nothing and return 0.
		    		if (myState == DATALOADING) { 
		    			if (getMaxDatasToLoad() > 0 && getYetLoadedDatas() < getMaxDatasToLoad()) {
		    				myReturn = loadNextPossibleDatas();
		    				updateBarGraphVal();
		    			}
		    			// Goes to state 3 once everything is loaded or a step returns 0 (end
		    			// reached, repeat guard, or a caught exception). With a maximum of 0
		    			// nothing is loaded, and state 3 follows at once.
		    			if (! (getYetLoadedDatas() < getMaxDatasToLoad()) || myReturn <= 0) {
		    				myState = DATALOADINGFINNISHED;
		    				return myReturn;
		    		    }
		    		} 
		    		// Buffers are cleared and trackers reset before the maximum is fixed, so the
		    		// bar graph update below shows 0%.
		    		if (myState == DATALOADSTARTASKED) {
		    			// clear the destination data 
		    			// and set the pointers which control the loading to zero
		    			clearsLoadDatasDestinationBuffer();
		    			reinitsLastLoadDatasNr();
		    			// fix the max wanted to load datas
		    			fixMaxToLoadDatas();
		    			
		    			updateBarGraphVal();
		    			myState = DATALOADING; 
		    		} 
		    		// State 4 is only set from outside. It resets the trackers and ends in 5.
		    		if (myState == DATALOADINGSTOPASKED) {
	     				reinitsLastLoadDatasNr();
	     				myState = DATALOADINGSTOPPED;
	     				return myReturn;
		    		}  
				} else {
					// Any other target type, or none at all, drops the state to 0.
					myState = DATADEFAULTSTATE;
				}	
			} else {
				myState = DATADEFAULTSTATE;
			}
		} catch (Exception exc) {
				System.out.println("! Exception OfflineLoadableAlarmList.checkNLoadOfflineAlarmList() " + exc.getMessage());
		}
		return myReturn;
	}

}
