/*
 * Declares what a trending macro extension must supply: rebuilding curve points and curve lists,
 * reacting to scroll, zoom and user clicks, and saving or clearing curve buffers. Implementations
 * receive their parent and a repaint source through the two setters. They paint through
 * doRepaintTrendingMacroExt, which returns a boolean.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public interface TrendingMacroExt {
	
    /**
     * Interface methods are implicitly public and abstract, so the mixed modifiers on these
     * declarations change nothing.
     */
    public  void autoUpdateMONXMinMaxContainers();
	
	public abstract void checkUpdateXScroll();
	public abstract void checkUpdateActiveTrendsLineColUpdate();
	public abstract void checkUpdateXZoom();
	public abstract void splitActiveTrendsStringInInfosVector(String trendsstr);
	public abstract void parseMacroTrendSourceNames(String sourcesNames,Vector curvesVector);
	public abstract void updateMONAvailableCurvesPoints();
	public abstract void updateActiveCurvesPoints(Color gridColor,int border,int thickness);
	public abstract void checkUpdateAvailableCurvesAction();		
	public abstract boolean clearAvailableCurvesBuffers();
	public abstract boolean saveAvailableCurvesBuffersToFile();
	public abstract long getMacroTrendsTimeStampForX(int xpixel);
	public abstract void updateMacroONTrendPredefinedcontainersNames();
	public abstract void updateMacroOFTTrendPredefinedcontainersNames();
	public abstract void macroTrendUserClicUpdateInfo(int x,int y);
	public void updateAvailableCurvesLists();
	public  boolean needsAutoYAxeDescr();
	public void setMyTrendingMacroRepaintInfoSource(InfoSourceNDestination inSourceNDest);
	public void setMyIGraphicP(IGraphicP inIGraphicParent);
	public boolean doRepaintTrendingMacroExt(Graphics g,int rOffX,int rOffY, 
			int macroWidth,int macroHeight,int border,int thickness );
	public boolean isMacroOnlineTrend();
	public boolean isMacroOfflineTrend();
	
	
			
}
