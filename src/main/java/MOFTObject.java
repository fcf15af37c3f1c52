/**
 * Offline data check that loads nothing and always returns status 0.
 */
public class MOFTObject extends OfflineLoadableDataImplDefault
{

  public int checkNLoadOfflineDatas(Object rootToCheck, Object binFileSource)
   {
     int status = 0;

    return status;
   }
}
