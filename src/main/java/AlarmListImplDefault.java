/*
 * Holds the shared state and paging arithmetic of an alarm list whose data fetching is left to
 * subclasses. The abstract read and parse methods at the end fetch the data, while this base turns
 * a page number and a count of displayable lines into start and end indexes for the default list
 * and the history list. parseNUpdateAlarmListCfgStr fills the alarmListReadCfg fields from a
 * semicolon-separated response, and the sizes it stores bound every index and page-count
 * computation, so the configuration should be parsed before paging yields meaningful ranges.
 * CheckNUpdateStatusOrPageNrChanged tracks page moves and status changes to decide when a refresh
 * is needed, and alarm texts come either from application parameters or from a cache filled on
 * demand.
 */
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Abstract base for IMasterAlarmList whose state lives entirely in public mutable fields, so
 * anything holding a reference can change them between calls. The index fields in particular are
 * overwritten by the update methods and then consumed by the read wrappers.
 */
public abstract class AlarmListImplDefault implements IMasterAlarmList
{

/* class properties and class tools  property methods  */
 public int version=2; 

/* logique properties of alarmList from interface request */
    
  public String alarmListNr="";
  /**
   * Used as the prefix of the parameter key in getAlarmDefTextIntFromCSV; the alarmListNr just
   * above must be non-empty for the status check and the read wrappers to do anything.
   */
  public String alarmListName="";
  /**
   * Switches text lookup: true reads application parameters by composed key, false uses the
   * alarmsDefReadTexts cache filled by the abstract readNUpdateAlarmDefText methods.
   */
  public boolean alarmsTxtFromCSV=false;
  public int alarmListSizeCSV=0;
/* alarm state colors  from interface */
  public String alarmStateNoStateColorStr=defines.MACROALRSTATENOSTATEDEFAULTCOLORSTR;
  public String alarmStateOnNackedColorStr=defines.MACROALRSTATEONNACKEDDEFAULTCOLORSTR;
  public String alarmStateOnAckedColorStr=defines.MACROALRSTATEONACKEDDEFAULTCOLORSTR ;
  public String alarmStateOffNackedColorStr=defines.MACROALRSTATEOFFNACKEDDEFAULTCOLORSTR;
  public String alarmStateOffAckedColorStr=defines.MACROALRSTATEOFFACKEDDEFAULTCOLORSTR;

/* and its equivalent read properties  */
  public int alarmListLastReadStatus=-1;
  /**
   * Latest parsed status; alarmListLastReadStatus above keeps the value seen on the previous
   * CheckNUpdateStatusOrPageNrChanged call, so a difference between the two marks a change. Both
   * start at -1.
   */
  public int alarmListReadStatus=-1;
  /**
   * The alarmListReadCfg fields are filled in token order by parseNUpdateAlarmListCfgStr; the int
   * fields keep -1 until their token parses.
   */
  public String alarmListReadCfgVersion="";
  public String alarmListReadCfgAlarmListName="";
  public boolean alarmListReadCfgWithhistory=false;
  public int alarmListReadCfgAutoMode=-1;
  public int alarmListReadCfgDelMode=-1;
  /**
   * Size of the default list. It caps alarmListDefToReadEndIndex and sets the default page count,
   * so while it is still -1 every default range collapses to index 0.
   */
  public int alarmListReadCfgDefSize=-1;
  public int alarmListReadCfgDefTextBase=-1;
  public int alarmListReadCfgHistSize=-1;
  /**
   * History paging is bounded by this level, not by alarmListReadCfgHistSize: it caps the history
   * end index and sets the history page count.
   */
  public int alarmListReadCfgHistLevel=-1;
  public int alarmListReadCfgBlockSize=-1;

/*--------------------------------*/
// variables to read in 
/*--------------------------------*/
public int alarmListDefToReadStartIndex=-1;
public int alarmListDefToReadEndIndex=-1;
/**
 * Inclusive index range for the next history read, set by
 * updateHisReadIndexesForPageNrAndNbrOfDisplayableLines and read by the history read wrappers.
 */
public int alarmListHisToReadStartIndex=-1;
public int alarmListHisToReadEndIndex=-1;
public String alarmListDefToReadStartAlarmIdStr="";
public String alarmListHisToReadStartAlarmIdStr="";
/**
 * Starts at -1 so that the first check with any page nr of 0 or more counts both as a page change
 * and as forward paging.
 */
public int alarmListLastMacroPageNr=-1;
/**
 * True when the last page move went to a higher page nr; page 0 forces it back to true.
 */
public boolean alarmListLbkInPositivWay=true;


 /**
  * Text cache shared by integer and string lookups; keys are Integer objects for numbered texts
  * and Strings for named ones, and because Hashtable keys compare with equals, Integer 5 and "5"
  * are distinct entries.
  */
 public Properties alarmsDefReadTexts=new  Properties();
 /***
  *  map  of (pageNr , alarmIdStr of watched or acknowledged alarm in this page)
  */
 public Properties alarmsIDSTRForPageNrPositivRequestMap=new Properties();
 /**
  * Backward-paging counterpart of the positive map above, keyed the same way by boxed page nr.
  */
 public Properties alarmsIDSTRForPageNrNegativRequestMap=new Properties();
 /*----------------------------
   tools to manage the histAlarm off to alow validation of history
 -----------------------------*/
  public Properties alarmsHistOff=new  Properties();
  public Vector alarmsHistOffV=new  Vector();
  public boolean alarmsHistOffReloaded=true;
  public int LastRequestHisOffEndIndex=-1;
  public int LatRequestHisOffEndSameIndexRep=0;
  public int startMAxToLoadDatas=0;
  public int lastLoadedParsedHisOffIndex=-1;
 
    
/**
  *   method to check if string with request response is concerned with an error 
  *   (returns -1 on error); the default accepts every response
  */    
 public int checkAlarmingReqResponseOK(String reqResponse)
 {  
     // Overriding this to return -1 makes parseNUpdateAlarmListCfgStr log the error and return -1
     // without parsing.
   return 1;
 }
 
 /***
  *    method And vars to manage  stocked firstCalled 
  */
 public void setFirstAlarmIdStrCallForPageNrForPositivRequest( int pageNr , String alarmIdStr)
 {
        try
        {
               // The page nr is boxed, so lookups must also use an Integer key; storing again for
               // the same page replaces the earlier id. Properties is a Hashtable, so a null
               // alarmIdStr throws NullPointerException, which is caught and logged here.
               alarmsIDSTRForPageNrPositivRequestMap.put(new  Integer(pageNr), alarmIdStr);
        }catch (Exception ex)
        {  
            System.out.println("! Exception in AlarmListImplDefault.setFirstAlarmIdStrCallForPageNrForPositivRequest()"+ex.toString());
        }
        
 }
public String getFirstAlarmIdStrCallForPageNrForPositivRequest( int pageNr )
 {
        // Page 0 needs no stored id and yields "0"; a page that was never stored yields the empty
        // string, letting callers tell the two cases apart.
        String result="";
        try
        {
          if ( pageNr==0) result="0";
               else 
             if (alarmsIDSTRForPageNrPositivRequestMap.containsKey(new  Integer(pageNr)) )
               {
                        result= (String) alarmsIDSTRForPageNrPositivRequestMap.get(new  Integer(pageNr));
                }
        }catch (Exception ex)
        {  
            System.out.println("! Exception in AlarmListImplDefault.getFirstAlarmIdStrCallForPageNrForPositivRequest()"+ex.toString());
        }
 return result;
 }

  public void setFirstAlarmIdStrCallForPageNrForNegativRequest( int pageNr , String alarmIdStr)
 {
        try
        {
            // Same storage rule as the positive map but kept separately, so forward and backward
            // paging can record different start ids for the same page.
            alarmsIDSTRForPageNrNegativRequestMap.put(new  Integer(pageNr), alarmIdStr);
        }catch (Exception ex)
        {  
            System.out.println("! Exception in AlarmListImplDefault.setFirstAlarmIdStrCallForPageNrForNegativRequest()"+ex.toString());
        }
        
 }
public String getFirstAlarmIdStrCallForPageNrForNegativRequest( int pageNr )
 {
        // An unknown page returns "" rather than "0".
        String result="";
        try
        {
                 // page 0 always starts at alarm id "0"
           if ( pageNr==0) result="0";
                else if (alarmsIDSTRForPageNrNegativRequestMap.containsKey(new  Integer(pageNr)) )
                    {
                             result= (String) alarmsIDSTRForPageNrNegativRequestMap.get(new  Integer(pageNr));
                     }
        }catch (Exception ex)
        {  
            System.out.println("! Exception in AlarmListImplDefault.getFirstAlarmIdStrCallForPageNrForNegativRequest()"+ex.toString());
        }
 return result;
 }
    
        
/*----------------------------------------*
Managing default  read specific tools
*---------------------------------------*/
public void updateDefReadIndexesForPageNrAndNbrOfDisplayableLines( int pageNr , int nbrOfDisplayableLines)
{
        try
        {
                // Both indexes are reset first so that, if an exception interrupts the
                // computation, callers see -1 rather than values left over from the previous page.
                alarmListDefToReadStartIndex=-1;
                alarmListDefToReadEndIndex=-1;
                
                // Last index of the page, inclusive. Example with 10 displayable lines: page 2
                // gives (2+1)*10-1 = 29.
                alarmListDefToReadEndIndex=(pageNr+1)*nbrOfDisplayableLines-1;
                // Clamp to the last existing entry; with alarmListReadCfgDefSize 25 the 29 above
                // becomes 24.
                if (alarmListDefToReadEndIndex>=(alarmListReadCfgDefSize)) 
                            alarmListDefToReadEndIndex=alarmListReadCfgDefSize-1;
                // An empty or not yet parsed list (size 0 or -1) would give -1 or -2 here, so the
                // end is raised to 0.
                if (alarmListDefToReadEndIndex<0)  alarmListDefToReadEndIndex=0;
                
                // First index of the page: page 2 with 10 lines gives 20, so the range is 20..24
                // for a size of 25. The start is not clamped against the size, so page 3 gives
                // start 30 with end 24, and the start can exceed the end.
                alarmListDefToReadStartIndex=pageNr*nbrOfDisplayableLines;
                if (alarmListDefToReadStartIndex<0) alarmListDefToReadStartIndex=0;           
        }catch (Exception ex)
        {  
           System.out.println("! Exception in AlarmListImplDefault.updateDefReadIndexesForPageNrAndNbrOfDisplayableLines()"+ex.toString());
        }
 
}
 
  public int getDefMaxPageNrForNbrOfDisplayableLines( int nbrOfDisplayableLines)
{
        int result=0;
        try
        {
                // Highest zero-based page nr, rounding partial pages up: size 25 with 10 lines
                // gives ceil(2.5)-1 = 2, and size 20 gives 1. A size or line count of 0 or less
                // leaves the result at 0.
                if( ((alarmListReadCfgDefSize)>0) && (nbrOfDisplayableLines>0))
                    result = ((int) Math.ceil((alarmListReadCfgDefSize)/(double)nbrOfDisplayableLines)) -1;
                
        }catch (Exception ex)
        {  
           System.out.println("! Exception in AlarmListImplDefault.getDefMaxPageNrForNbrOfDisplayableLines()"+ex.toString());
        }
 return result;
 }

/*----------------------------------------*
Managing  History read specific tools
*---------------------------------------*/
 public void updateHisReadIndexesForPageNrAndNbrOfDisplayableLines( int pageNr , int nbrOfDisplayableLines)
{
          try
        {               
                alarmListHisToReadStartIndex=-1;
                alarmListHisToReadEndIndex=-1;
              
               // Same arithmetic as the default range, but bounded by alarmListReadCfgHistLevel.
               // Example with 10 lines, page 1 and level 15: end 19 is clamped to 14, start is 10.
               alarmListHisToReadEndIndex=(pageNr+1)*nbrOfDisplayableLines-1;
                
                // While the level is still -1 this clamps the end to -2, and the next line then
                // raises it to 0.
                if (alarmListHisToReadEndIndex>=this.alarmListReadCfgHistLevel) alarmListHisToReadEndIndex=(this.alarmListReadCfgHistLevel)-1;
                if (alarmListHisToReadEndIndex<0)  alarmListHisToReadEndIndex=0;
                alarmListHisToReadStartIndex=pageNr*nbrOfDisplayableLines;
                
                if (alarmListHisToReadStartIndex<0) alarmListHisToReadStartIndex=0;              
        }catch (Exception ex)
        {  
           System.out.println("! Exception in AlarmListImplDefault.updateHisReadIndexesForPageNrAndNbrOfDisplayableLines()"+ex.toString());
        }
 
}
 
public int getHisMaxPageNrForNbrOfDisplayableLines( int nbrOfDisplayableLines)
{
        int result=0;
        try
        {
          // Example: a level of 40 with 10 lines gives ceil(4.0)-1 = 3, so pages 0 to 3 exist.
          if( (this.alarmListReadCfgHistLevel>0) && (nbrOfDisplayableLines>0))
                        result = ((int) Math.ceil((this.alarmListReadCfgHistLevel)/(double)nbrOfDisplayableLines)) -1;
        }catch (Exception ex)
        {  
           System.out.println("! Exception in AlarmListImplDefault.getHisMaxPageNrForNbrOfDisplayableLines()"+ex.toString());
        }
 return result;
 }

 /*-----------------
low leve general methods
----------------------*/
 public boolean CheckNUpdateStatusOrPageNrChanged( int macroPageNr)
 {
 // True when the page changed or the read status changed since the previous call; both comparisons
 // also store the new value, so a second call with the same page and status returns false.
 boolean result=false;
 // this.alarmListLastMacroPageNr is the page seen on the previous
 // call. It must be compared before it is overwritten below, so the flag records forward (higher
 // page) or backward paging.
 if(this.alarmListLastMacroPageNr!=macroPageNr) { 
     {        
             // Cleared first so that only a strictly higher page nr sets forward paging.
             alarmListLbkInPositivWay=false;
         // alarm Page need to be updated
         if (macroPageNr>this.alarmListLastMacroPageNr) alarmListLbkInPositivWay=true;
             this.alarmListLastMacroPageNr=macroPageNr;            
              result=true;
        }  
  }   
  // Without a list nr the status is not refreshed, so only a page change can make the result true.
  if(this.alarmListNr.length()>0) 
      {
              // Called for its effect on alarmListReadStatus, which is compared on the next line.
              this.readNUpdateAlarmListStatus();
              // The status comparison is added even when the page already changed, so the status
              // is refreshed and saved on every call.
              result=result ||  (this.alarmListLastReadStatus!=this.alarmListReadStatus) ;
              // Saves the status so the next call compares against this one.
              this.alarmListLastReadStatus=this.alarmListReadStatus;
       }
  else 
      System.out.println("ERROR in AlarmListImplDefault.CheckNUpdateStatusOrPageNrChanged() the alarmListNr is empty");
 // page 0 is always read in increasing order
            if  ( macroPageNr==0)   alarmListLbkInPositivWay=true; 
 
 // Page 0 forces alarmListLbkInPositivWay to true after the change test above, so returning to
 // page 0 from a higher page still reads forward.
 return result;
 }
 
 
public int parseNUpdateAlarmListStaStr( String alarmListStaStr )
{
 int result = -1;
 try
 {  
           // A blank string leaves alarmListReadStatus unchanged, and so does a non-numeric one,
           // whose parse error is caught in the inner block.
           if (alarmListStaStr.trim().length()>0) {
              try
              {
               // Trimmed, so " 3 " parses to 3.
               alarmListReadStatus= Integer.parseInt(alarmListStaStr.trim());
              }catch (Exception ex1){
                    System.out.println("! ERROR in AlarmList.parseNUpdateAlarmListStaStr() while converting integer status token in string to parse "+alarmListStaStr);
              } 
             }
            else
            { System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListStaStr() the alarmListNr is empty ") ;
            } 
              // Reached after both the blank case and a failed conversion, so 1 means only that no
              // unexpected exception escaped, not that a status was stored.
              result=1;
   } catch (Exception ex){
         System.out.println("! Exception in AlarmListImplDefault.parseNUpdateAlarmListStaStr()"+ex.toString());
   }
 return result;
}  
 
/*--------------------------------*/
// Tool to manage TxtForAlarmNr
/*--------------------------------*/

public String getAlarmDefTextInt(int alarmIndexOrNr)
{
        String result="";
        try
        {
                // CSV mode bypasses the cache entirely and queries the parameters on every call.
                if (this.alarmsTxtFromCSV)
                {
                    result=this.getAlarmDefTextIntFromCSV(alarmIndexOrNr);
                }
                else 
                {
                        // Cache miss: the abstract reader is asked to fetch this text, and the key
                        // is checked again afterwards because the fetch may not store it.
                        if (!this.alarmsDefReadTexts.containsKey(new Integer(alarmIndexOrNr)))
                        {
                                 this.readNUpdateAlarmDefTextInt(alarmIndexOrNr);
                        }   
                          // Still missing after the fetch gives "", so an unknown number returns
                          // an empty string rather than null.
                          if (alarmsDefReadTexts.containsKey(new Integer(alarmIndexOrNr)))
                          {
                                 result = (String) this.alarmsDefReadTexts.get(new Integer(alarmIndexOrNr));
                          }
                 }
        }catch (Exception ex)
        {  
            System.out.println("! Exception in AlarmListImplDefault.getAlarmDefTextInt()"+ex.toString());
        }
        return result;
}

public String getAlarmDefTextIntFromCSV(int alarmIndexOrNr)
{
        String result="";
        try
        {        
                 // Key is the list name, the separator constant and the decimal number, in that
                 // order.
                 result = this.alarmListName+defines.MACROALRSTXTCSV_TOKENSEP+Integer.toString(alarmIndexOrNr);
                 // If getParameter throws, result still holds the composed key from the line
                 // above, so the caller gets the key instead of "".
                 result=defines.myApp.getParameter(result);
        }catch (Exception ex)
        {  
            System.out.println("! Exception in AlarmListImplDefault.getAlarmDefTextIntFromCSV()"+ex.toString());
        }
        return result;
}

public String getAlarmDefTextStrFromCSV(String stringKey)
{
        String result="";
        try
        {        
                 // The key is used as given, with no list-name prefix, unlike the integer variant.
                 result = stringKey;
                 // As in the integer variant, an exception here leaves the key itself as the
                 // returned value.
                 result=defines.myApp.getParameter(result);
        }catch (Exception ex)
        {  
            System.out.println("! Exception in AlarmListImplDefault.getAlarmDefTextStrFromCSV()"+ex.toString());
        }
        return result;
}

public String getAlarmDefTextStr(String stringKey)
{
        String result="";
        try
        {        
                if (alarmsTxtFromCSV)
                {
                        result=this.getAlarmDefTextStrFromCSV(stringKey);
                }
                else 
                {
                          // String keys share alarmsDefReadTexts with the Integer keys of
                          // getAlarmDefTextInt, but the two never collide because they are
                          // different key types.
                          if (!alarmsDefReadTexts.containsKey(stringKey))  
                                 this.readNUpdateAlarmDefTextStr(stringKey);
                          if (alarmsDefReadTexts.containsKey(stringKey))
                              result = (String) alarmsDefReadTexts.get(stringKey);
                 }
        }catch (Exception ex)
        {  
            System.out.println("! Exception in AlarmListImplDefault.getAlarmDefTextStr()"+ex.toString());
        }
        return result;
}

/*--------------------------------*/
// general data getting method Read Method
/*--------------------------------*/

/***
 *   reads the history alarm list between the current history read indexes
 */
public  Vector readAlarmHisOnListVForHisToReadIndexes(  int nbrOfDisplayableLines)
{
        // An empty list nr or a failing read both return this empty Vector, so callers cannot tell
        // "no alarms" from "not read".
        Vector result=new Vector();
           if (this.alarmListNr.length()>0)
          {
        try
        {
                // Uses the indexes stored by
                // updateHisReadIndexesForPageNrAndNbrOfDisplayableLines; calling this before that
                // update passes -1 and -1 to the subclass.
                result=this.readAlarmHisOnListVForIndexes(this.alarmListHisToReadStartIndex,this.alarmListHisToReadEndIndex,nbrOfDisplayableLines);
        }catch (Exception ex)
        {  
            System.out.println("Exception in AlarmListImplDefault.readAlarmHisOnListVForHisToReadIndexes "+ex.toString());
        }
          } 
        return result;
                
}

/***
 *   reads the history alarm list between the current history read indexes
 */
public  Properties readAlarmHisOnListForHisToReadIndexes()
{
        Properties result=new Properties();
          if (this.alarmListNr.length()>0)
          {
        try
        {
               // Same precondition as the Vector variant: the history indexes must have been
               // updated for the wanted page first.
               result=this.readAlarmHisOnListForIndexes(this.alarmListHisToReadStartIndex,this.alarmListHisToReadEndIndex);
       }catch (Exception ex)
        {  
            System.out.println("Exception in AlarmListImplDefault.readAlarmHisOnListForHisToReadIndexes "+ex.toString());
        }
          } 
        return result;
                
}

/***
 *   reads the alarm list between the current default read indexes
 */
public  Properties readAlarmDefOnListForDefToReadIndexes()
{
        // Empty Properties is returned when there is no list nr or the subclass read throws.
        Properties result=new Properties();
          if (this.alarmListNr.length()>0)
          {
        try
        {
            // Passes the range from updateDefReadIndexesForPageNrAndNbrOfDisplayableLines, so that
            // update should run first for the current page.
            result=this.readAlarmDefOnListForIndexes(this.alarmListDefToReadStartIndex,this.alarmListDefToReadEndIndex);
        }catch (Exception ex)
        {  
            System.out.println("Exception in AlarmListImplDefault.readAlarmDefOnListForDefToReadIndexes "+ex.toString());
        }
          } 
        return result;
                
}

/***
 *   reads the alarm list between the current default read indexes
 */
public  Vector readAlarmDefOnListVForDefToReadIndexes(  int nbrOfDisplayableLines,String alarmIdStrStart, String unAcknowledgeOnlyS)
{
        // Same empty-result rule as the Properties variant.
        Vector result=new Vector();
           if (this.alarmListNr.length()>0)
          {
        try
        {
                // The start alarm id and the unacknowledged-only flag are passed through
                // unchanged; only the index pair comes from stored state.
                result=this.readAlarmDefOnListVForIndexes(this.alarmListDefToReadStartIndex,this.alarmListDefToReadEndIndex,nbrOfDisplayableLines,alarmIdStrStart,unAcknowledgeOnlyS);
        }catch (Exception ex)
        {  
            System.out.println("Exception in AlarmListImplDefault.readAlarmDefOnListVForDefToReadIndexes "+ex.toString());
        }
          } 
        return result;
                
}

/*--------------------------------*/
// general data getting method Parse Method
/*--------------------------------*/

   public int parseNUpdateAlarmListCfgStr( String alarmListCfgStr )
   {
    // Returns 1 when the fields were walked, -1 when the response check rejects the string or an
    // unexpected exception escapes. Example: "2;Main;1;0;1;100;0;50;40;20" sets version "2", name
    // "Main", history true, autoMode 0, delMode 1, defSize 100, defTextBase 0, histSize 50,
    // histLevel 40 and blockSize 20.
    int result = -1;
    String token="";
    try
    {  
        /* semicolon separated content:
        version;name;withHistory;autoMode;delMode;defSize;defTextBase;histSize;histLevel;blockSize
        */
     if (this.checkAlarmingReqResponseOK(alarmListCfgStr.trim())==-1)
         {
            // Nothing is parsed on rejection, so every alarmListReadCfg field keeps its previous
            // value.
            System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() cgi request error string "+alarmListCfgStr+" so tries open cgi request again");
            result=-1;
            return result;
        }
           
           // StringTokenizer skips empty tokens, so "2;Main;;0" yields three tokens and every
           // later field shifts one position left; the check above gets the trimmed string, but
           // the untrimmed one is tokenized here.
           StringTokenizer currentTokenizerST=new StringTokenizer(alarmListCfgStr,";");
           // Version and name are stored as they arrive, without trimming.
           if (currentTokenizerST.hasMoreTokens()) this.alarmListReadCfgVersion=currentTokenizerST.nextToken();
           else
               System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read version string found no token in string to parse "+alarmListCfgStr );
           // A missing token only logs; the field keeps its previous value and the remaining
           // fields are still attempted, although none can follow.
           if (currentTokenizerST.hasMoreTokens()) this.alarmListReadCfgAlarmListName=currentTokenizerST.nextToken();
           else
               System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgAlarmListName found no token in string to parse "+alarmListCfgStr );
          
           String withHistoryDefault="";
           if (currentTokenizerST.hasMoreTokens())
           {
                 withHistoryDefault= currentTokenizerST.nextToken();
                 // Only the exact token "1" enables history; " 1" or "true" disable it because
                 // this token is not trimmed.
                 if (withHistoryDefault.compareTo("1")==0) alarmListReadCfgWithhistory=true;
                 else alarmListReadCfgWithhistory=false;
           }
           else 
               System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgWithhistory found no token in string to parse "+alarmListCfgStr );
           String autoModeDefault="";
           if (currentTokenizerST.hasMoreTokens())
           {
               autoModeDefault=currentTokenizerST.nextToken();
               // Each numeric field follows the same pattern: a blank token logs an error, a
               // non-numeric one logs the exception, and in both cases the field keeps its prior
               // value, -1 on a first parse.
               if (autoModeDefault.trim().length()>0) {
                 try
                  {
                           // Trimming before parsing tolerates spaces around the separators, such
                           // as "2; Main; 1; 0".
                           alarmListReadCfgAutoMode =Integer.parseInt(autoModeDefault.trim());
                   }catch (Exception ex1){
                        System.out.println("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgAutoMode token in string to parse "+alarmListCfgStr + ex1.toString());
                    }
               }  
               else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgAutoMode found no token in string to parse "+alarmListCfgStr );
              
           }
           else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgAutoMode found no token in string to parse "+alarmListCfgStr );
            String  delModeDefault="";
           if (currentTokenizerST.hasMoreTokens())
           {
               delModeDefault=currentTokenizerST.nextToken();
               if (delModeDefault.trim().length()>0) {
                 try
                  {
                           alarmListReadCfgDelMode =Integer.parseInt(delModeDefault.trim());
                   }catch (Exception ex1){
                        System.out.println("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDelMode token in string to parse "+alarmListCfgStr +ex1.toString());
                    }
               }  
               else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDelMode found no token in string to parse "+alarmListCfgStr );
        
           }
           else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDelMode found no token in string to parse "+alarmListCfgStr );
          String defSizeDefault="";
           if (currentTokenizerST.hasMoreTokens())
           {
              defSizeDefault=currentTokenizerST.nextToken();
               if (defSizeDefault.trim().length()>0) {
                 try
                  {
                           // This value later bounds the default read indexes and the default page
                           // count.
                           alarmListReadCfgDefSize =Integer.parseInt(defSizeDefault.trim());
                   }catch (Exception ex1){
                        System.out.println("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDefSize token in string to parse "+alarmListCfgStr + ex1.toString());
                    }
               }  
               else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse "+alarmListCfgStr );
        
           }
           else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse "+alarmListCfgStr );
        
           String defTextBaseDefault="";
           if (currentTokenizerST.hasMoreTokens())
           {
               defTextBaseDefault=currentTokenizerST.nextToken();
               if (defTextBaseDefault.trim().length()>0){   
                  try
                  {
                           alarmListReadCfgDefTextBase =Integer.parseInt(defTextBaseDefault.trim());
                   }catch (Exception ex1){
                        System.out.println("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDefTextBase token in string to parse "+alarmListCfgStr +ex1.toString());
                    }
               }  
               else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefTextBase found no token in string to parse "+alarmListCfgStr );
              
           }
           else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefTextBase found no token in string to parse "+alarmListCfgStr );
           String histSizeDefault="";
           if (currentTokenizerST.hasMoreTokens())
           {
              histSizeDefault=currentTokenizerST.nextToken();
               if (histSizeDefault.trim().length()>0) {
                 try
                  {
                           alarmListReadCfgHistSize =Integer.parseInt(histSizeDefault.trim());
                   }catch (Exception ex1){
                        System.out.println("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistSize token in string to parse "+alarmListCfgStr + ex1.toString());
                    }
               }  
               else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse "+alarmListCfgStr );
        
           }
           else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse "+alarmListCfgStr );
        
           String histLevelDefault="";
           if (currentTokenizerST.hasMoreTokens())
           {
              histLevelDefault=currentTokenizerST.nextToken();
               if (histLevelDefault.trim().length()>0) {
                 try
                  {
                           // This value later bounds the history read indexes and the history page
                           // count.
                           alarmListReadCfgHistLevel =Integer.parseInt(histLevelDefault.trim());
                   }catch (Exception ex1){
                        System.out.println("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistLevel token in string to parse "+alarmListCfgStr + ex1.toString());
                    }
               }  
               else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse "+alarmListCfgStr );
              
           }
           else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse "+alarmListCfgStr );
            
           String blockSizeDefault="";
           if (currentTokenizerST.hasMoreTokens())
           {
              blockSizeDefault=currentTokenizerST.nextToken();
               if (blockSizeDefault.trim().length()>0) {
                 try
                  {
                        // The last field is also trimmed, which tolerates a trailing newline in
                        // the response.
                        alarmListReadCfgBlockSize =Integer.parseInt(blockSizeDefault.trim());
                   }catch (Exception ex1){
                        System.out.println("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgBlockSize token in string to parse "+alarmListCfgStr+ ex1.toString());
                    }
               }  
               else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse "+alarmListCfgStr );
              
           }
           else System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse "+alarmListCfgStr );
              // Set even if some fields were missing or malformed, since those cases were only
              // logged.
              result=1;
    }
    catch (Exception ex)
   {
         System.out.println("! Exception in AlarmListImplDefault.parseNUpdateAlarmListCfgStr()"+ex.toString());
   }
    return result;
}

 /**
  * Subclass parsers for history responses, filling the given container for the inclusive start to
  * stop range.
  */
 public abstract int parseNUpdateAlarmHisOnListStrForIndexes( String alarmListHisStr ,Properties alarmListHis ,int startIndex ,int stopIndex);

 public abstract int parseNUpdateAlarmHisOnListVStrForIndexes( String alarmListHisStr ,Vector alarmListHisV ,int startIndex ,int stopIndex);

 /**
  * Called by readAlarmHisOnListForHisToReadIndexes with the stored history range.
  */
 public abstract Properties readAlarmHisOnListForIndexes( int startIndex ,int stopIndex);

 /**
  * Called by readAlarmHisOnListVForHisToReadIndexes with the stored history range and the caller's
  * line count.
  */
 public abstract Vector readAlarmHisOnListVForIndexes( int startIndex ,int stopIndex ,int nbrOfDisplayableLines);

 public abstract int parseNUpdateAlarmDefOnListVStrForIndexes( String alarmListDefStr ,Vector alarmListDefV ,int startIndex ,int stopIndex ,String unAcknowledgeOnlyS);

 public abstract int parseNUpdateAlarmDefOnListStrForIndexes( String alarmListDefStr ,Properties alarmListDef ,int startIndex ,int stopIndex);

 /**
  * Called by readAlarmDefOnListVForDefToReadIndexes with the stored default range.
  */
 public abstract Vector readAlarmDefOnListVForIndexes( int startIndex ,int stopIndex ,int nbrOfDisplayableLines ,String alarmIdStrStart ,String unAcknowledgeOnlyS);

 /**
  * Called by readAlarmDefOnListForDefToReadIndexes with the stored default range.
  */
 public abstract Properties readAlarmDefOnListForIndexes( int startIndex ,int stopIndex);

 /**
  * Called on a cache miss by getAlarmDefTextStr; the text is only returned if this stores it in
  * alarmsDefReadTexts under the same String key.
  */
 public abstract int readNUpdateAlarmDefTextStr( String stringKey);

 /**
  * Called on a cache miss by getAlarmDefTextInt; the text must be stored under an Integer key for
  * the lookup that follows to find it.
  */
 public abstract int readNUpdateAlarmDefTextInt( int alarmIndexOrNr);

 /**
  * Called by CheckNUpdateStatusOrPageNrChanged before it compares alarmListReadStatus with the
  * previous value.
  */
 public abstract int readNUpdateAlarmListStatus();

 public abstract int readNUpdateAlarmListCfg();

 public abstract void makeAckDelAction( String alarmIdStr ,String action);

}
