/**
 * implementation help for offline loadable datas
 */
public abstract class OfflineLoadableDataImplDefault implements IMasterOfflineLoadableData{

///////////////////////////////////////////////////////////Variables /////////////////////////		
	    // objects current load state
		public int myState = DATADEFAULTSTATE;	   
		// actual load datas actions info to put controlled to right place
		public InfoSourceNDestination	myLoadDatasActionInfo = null;	   
		// actual bar grafik value to put controlled to right place
		public InfoSourceNDestination	myLoadDatasBargValInfo = null;	   
		// the  data object the loaded data is put to
		public Object                    myToLoadOfflineData = null;
	
///////////////////////////////////////////////////////////Mehtods /////////////////////////		
	/**
	* @return the yet loaded  datas count, here allways 0
	*/
	public int getYetLoadedDatas() {
		return 0;
	} 
	/**
	* @return the  maximal count of to load datas, here allways 1
	*/
	public int getMaxDatasToLoad() {
		// With these defaults (0 loaded of max 1) the bar graph shows 0%.
		return 1;
	} 
	/**
	*   @return the count of to load datas which will be loaded in one step, here allways 1 
	*/
	public int getMaxPossibleDatasInLoadStep() {
		return 1;
	}
	
	/**
	*  loads the next datas, here nothing is loaded  
	* @return  success value, here allways 0
	*/
	public 	int	loadNextPossibleDatas() {
		return 0;
	}

	/**
	*   triggers the right bar graf update if assotiaded parameter exists
	*/
	public void 	updateBarGraphVal () {
		try {
			int 			barGrafValue = 0;
			if (myLoadDatasBargValInfo != null) {
				// The guard avoids division by zero when the maximum is 0 or negative.
				if (getMaxDatasToLoad() > 0) {
					// Integer percentage, truncated: 30 of 70 gives 3000 / 70 = 42.
					barGrafValue = (100 * getYetLoadedDatas()) / getMaxDatasToLoad(); 
				} else {
					barGrafValue = 0;				
				}
				// The value is handed over as a string.
				myLoadDatasBargValInfo.setSourceValue(Integer.toString(barGrafValue));
			} 
		} catch (Exception exc) {
			System.out.println("! Exception OfflineLoadableDataImplDefault.updateBarGraphVal() "  + exc.getMessage());
		}
	}

	/**
	*    checks if offline loaded data should be refreshed
	*    and reloads it. This is a specific method to a kind of offline loading data
	*    therefor it is defined as abstract method here.
	* @param pMyCachedDatas see convention of IMasterOfflineLoadableData.checkNLoadOfflineDatas
	* @param pData see convention of IMasterOfflineLoadableData.checkNLoadOfflineDatas
	* @return  success value via subimplementation 
	*/
	public abstract int	checkNLoadOfflineDatas(Object pMyCachedDatas,Object pData);

}
