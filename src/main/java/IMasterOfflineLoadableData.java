/**
 * Defines the behaviour for loadable offline data
 */


public interface IMasterOfflineLoadableData {
    /**
     * "0" means no loading; the other strings name the start, loading and stop steps.
     */
    public static final String LOADDATASFALSESTR = "0";
    public static final String LOADDATASSTARTLOADSTR = "STARTLOADDATAS";
    public static final String LOADDATASLOADINGSTR = "LOADINGDATAS";
    public static final String LOADDATASSTOPLOADSTR = "STOPLOADINGDATAS";
    public static final String LOADDATASSTOPINGSTR = "STOPINGLOADDATAS";
    public static final String LOADDATASSTARTLOADINGSTR = "STARTLOADINGDATAS";
    /**
     * Defines all loading process helper states .
     */
    public static final int DATAUNKNOWNSTATE = -1;
    /**
     * States rise from default 0 through start asked, loading, finished and stop asked to stopped
     * at 5; -1 is unknown.
     */
    public static final int DATADEFAULTSTATE = 0;
    public static final int DATALOADSTARTASKED = 1;
    public static final int DATALOADING = 2;
    public static final int DATALOADINGFINNISHED = 3;
    public static final int DATALOADINGSTOPASKED = 4;
    public static final int DATALOADINGSTOPPED = 5;


    /**
     * Both the load step and the data source are passed as untyped Objects.
     */
    int checkNLoadOfflineDatas(Object loadStep, Object dataSource);

    /**
     * Reports how much data is loaded so far; the next methods give the total to load and the most
     * per step.
     */
    int getYetLoadedDatas();

    int loadNextPossibleDatas();

    int getMaxDatasToLoad();

    int getMaxPossibleDatasInLoadStep();

    void updateBarGraphVal();
}
