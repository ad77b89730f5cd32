/*
 * Runs a frame loop on its own thread that updates a z-ordered list of display objects, works out
 * a dirty rectangle, paints into an offscreen bitmap of the logical view size and copies that
 * bitmap to the SurfaceView, either offset or scaled. Each frame runs ObjectOnFrame, then
 * checkFreshAreas when area drawing is on, then DrawDisplayObject. The objects report the areas
 * they need through the static setFreshArea, and the paint is then clipped to that area. Touch and
 * key input go to the objects from the top of the list down, with touch points mapped back into
 * view coordinates. InitSurfaceView must run before the loop, and drawing waits for
 * surfaceCreated. The frame steps that touch the list, except checkFreshAreas, and the input
 * handlers are synchronized on the screen, so input and frame work do not interleave.
 */
package base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class base_screen implements android.view.SurfaceHolder.Callback,Runnable{

	/**
	 * Clamp bounds for setFreshArea; checkFreshAreas sets them to the whole view before the
	 * objects report their areas.
	 */
	protected static int m_nCheckLeft;
	protected static int m_nCheckTop;
	protected static int m_nCheckRight;
	protected static int m_nCheckBottom; 

	/**
	 * Offscreen frame shared by all screens because it is static; InitSurfaceView creates it at
	 * the logical view size, and each frame is painted here before being copied to the surface.
	 */
	private static Bitmap				m_pSCBitmap		= null;
	private static Canvas				m_pCanvas;
	private static Paint				m_pPaint		= null;
	
	/**
	 * Dirty rectangle, empty while left and top sit at the far edges and right and bottom sit at
	 * zero, so the first setFreshArea call sets each edge outright.
	 */
	private static float m_fFreshLeft		= base_define.IMGINVIEW_WIDTH;
	private static float m_fFreshTop		= base_define.IMGINVIEW_HEIGHT;
	private static float m_fFreshRight		= 0;
	private static float m_fFreshBottom		= 0;
	
	private ArrayList<dismethod> 				m_szDisObject 			= new ArrayList<dismethod>();
	private SurfaceHolder 						m_SurfaceHolder			= null;
	private boolean				        		m_bSurfaceReady			= false;
	private long								m_lLastFrameTime		= 1;
	private int									m_nFps					= 1;
	/**
	 * When set, shown and not deleted, this object alone gets frames, area checks and drawing,
	 * unless m_bForceDrawAll asks for one full frame.
	 */
	private dismethod							m_pForceDraw			= null;
	private boolean								m_bForceDrawAll			= false;
	private Paint								m_pBKPaint;
	
	public  boolean								m_bCanClick			= false;
	private boolean								m_bPressed			= false;
	private boolean								m_bAreaDraw			= true;
	public  boolean								m_bFlagFrame		= false;
	/**
	 * Read by run() on each pass; clearing it ends the loop after the current frame.
	 */
	public  volatile boolean    				m_bThread;
	public  Thread              				m_pThread;					
	public  baseView							m_pBaseView;						

	public  boolean								DEBUG_FRESHMATRIX	= false;
	
	Context m_pContext;
	
	
	public base_screen(Context c){
		m_pContext = c;
	}
	
	
	/**
	 * Paints one frame into the offscreen bitmap and posts it. With area drawing, painting is
	 * clipped to the dirty rectangle, which is then reset to empty; an empty rectangle means no
	 * frame is posted and the surface keeps its last image. Any exception stops the loop.
	 */
	private synchronized void DrawDisplayObject() {
		if (m_bSurfaceReady) {
			try {
				if(base_define.SYSTEM_DEBUG){
					m_pCanvas.drawRect(new Rect(0,0, m_pCanvas.getWidth(), m_pCanvas.getHeight()), m_pPaint);
				}
				
				if(m_bAreaDraw){
					// Right not past left, or bottom not past top, means no object reported an
					// area this frame.
					if(m_fFreshRight <= m_fFreshLeft || m_fFreshBottom <= m_fFreshTop){
						m_fFreshLeft	= base_define.IMGINVIEW_WIDTH;
						m_fFreshTop		= base_define.IMGINVIEW_HEIGHT;
						m_fFreshRight	= 0;
						m_fFreshBottom	= 0;
						m_bForceDrawAll = false;
						
						debug_paint(m_pCanvas);
						
						return;
					}
					
					m_pCanvas.save();
					m_pCanvas.clipRect(m_fFreshLeft,m_fFreshTop,m_fFreshRight,m_fFreshBottom);
					
					paint(m_pCanvas);
					
					if(DEBUG_FRESHMATRIX){
						m_pPaint.setColor(Color.RED);
						m_pPaint.setStyle(Paint.Style.STROKE);
						m_pCanvas.drawRect(m_fFreshLeft,m_fFreshTop,m_fFreshRight - 1,m_fFreshBottom - 1,m_pPaint);
					}
					
					m_fFreshLeft	= base_define.IMGINVIEW_WIDTH;
					m_fFreshTop		= base_define.IMGINVIEW_HEIGHT;
					m_fFreshRight	= 0;
					m_fFreshBottom	= 0;
					
					m_pCanvas.restore();
				}else{
					paint(m_pCanvas);
				}
				
				debug_paint(m_pCanvas);
				
				m_bForceDrawAll = false;
				
				if(base_define.SYSTEM_DEBUG){
					m_pPaint.setARGB(255, 255, 255, 255);
					m_pCanvas.drawLine(0, m_pCanvas.getHeight() / 2, m_pCanvas.getWidth(), m_pCanvas.getHeight() / 2, m_pPaint);
					m_pCanvas.drawLine(m_pCanvas.getWidth() / 2, 0, m_pCanvas.getWidth() / 2, m_pCanvas.getHeight(), m_pPaint);
				}
				
				if(base_define.SYSTEM_FPS){
					m_pPaint.setColor(Color.BLACK);
					m_pCanvas.drawRect(new Rect(8, 0, 45, 15), m_pPaint);
					
					m_pPaint.setColor(Color.WHITE);
					m_pCanvas.drawText("fps:" + m_nFps, 10, 10, m_pPaint);
					
					// The value drawn above is from the previous frame; a 25 ms gap between frames
					// gives 1000/25 = 40.
					m_nFps = (int)(1000 / (System.currentTimeMillis() - m_lLastFrameTime));
					m_lLastFrameTime = System.currentTimeMillis();
				}
				
				
				if (m_SurfaceHolder != null) {
					Canvas pC = m_SurfaceHolder.lockCanvas();
					
					if (pC != null) {
						// NULL places the bitmap unscaled at an offset, and FULL scales it by the
						// screen ratios; onTouchEvent undoes the same mapping.
						switch (base_define.SCREEN_FIX_TYPE) {
							case base_define.SCREEN_FIX_NULL:
								pC.drawBitmap(m_pSCBitmap, base_define.m_nScreenNullDrawX, base_define.m_nScreenNullDrawY, null);
								break;
							case base_define.SCREEN_FIX_FULL:
								pC.scale(base_define.m_fScreenScaleWidth,
										base_define.m_fScreenScaleHeight);
								pC.drawBitmap(m_pSCBitmap, 0, 0, null);
								break;
						}
						
						m_SurfaceHolder.unlockCanvasAndPost(pC);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				StopThread();
			}
		}
	}
	
	public void setBKColor(){
		m_pBKPaint	= null;
	}
	
	public void setBKColor(int RGB){
		m_pBKPaint	= new Paint();
		m_pBKPaint.setColor(RGB);
		m_pBKPaint.setStyle(Paint.Style.FILL);
	}
	
	
	/**
	 * Deleted objects are removed back to front so the indexes stay valid, and OnDestroy runs
	 * after removal. Then either the force-draw object alone or every object gets OnFrame,
	 * followed by the subclass OnFrame and the timers.
	 */
	private synchronized void ObjectOnFrame(){
		for(int i = m_szDisObject.size() - 1; i >= 0; i--){
			if(m_szDisObject.get(i).isDel()){
				dismethod pObj = m_szDisObject.get(i);
				m_szDisObject.remove(i);
				pObj.OnDestroy();
			}
		}
		
		if(m_pForceDraw != null && !m_bForceDrawAll && m_pForceDraw.isShow() && !m_pForceDraw.isDel()){
			m_pForceDraw.OnFrame();
		}else{
			Iterator<dismethod> pIte = m_szDisObject.iterator();
			while(pIte.hasNext()){
				dismethod pObj = pIte.next();
				pObj.OnFrame();
			}
		}
		
		OnFrame();
		
		base_TimeManager.TimeOnFrame();
	}
	
	/**
	 * Asks objects to report dirty areas through setFreshArea. Only objects that are not deleted
	 * and are due to draw (ForceDrawTime, or a pending full draw) report, in z order. The clamp
	 * bounds are set back to the whole view before any object that follows a dialog object.
	 */
	private void checkFreshAreas(){
		if(m_bSurfaceReady){
			m_nCheckLeft	= 0;
			m_nCheckTop		= 0;
			m_nCheckRight	= (int)base_define.IMGINVIEW_WIDTH;
			m_nCheckBottom	= (int)base_define.IMGINVIEW_HEIGHT;
			
			if(m_pForceDraw != null && !m_bForceDrawAll && m_pForceDraw.isShow() && !m_pForceDraw.isDel()){
				m_nCheckLeft	= 0;
				m_nCheckTop		= 0;
				m_nCheckRight	= (int)base_define.IMGINVIEW_WIDTH;
				m_nCheckBottom	= (int)base_define.IMGINVIEW_HEIGHT;
				
				m_pForceDraw.checkFreshArea();
			}else{
				boolean bPrevDlg = false;
				
				for(int i = 0; i < m_szDisObject.size(); i++){
					dismethod pObj = m_szDisObject.get(i);
					
					if(!pObj.isDel() && (pObj.ForceDrawTime() || m_bForceDrawAll)){
						if(bPrevDlg){
							m_nCheckLeft	= 0;
							m_nCheckTop		= 0;
							m_nCheckRight	= (int)base_define.IMGINVIEW_WIDTH;
							m_nCheckBottom	= (int)base_define.IMGINVIEW_HEIGHT;
						}
						
						bPrevDlg = pObj.isDlg();
						
						pObj.checkFreshArea();
					}
					
				}
				
			}
		}
	}
	
	/**
	 * Each edge only widens, and each new edge is clamped to the check bounds. Example: with an
	 * empty area, a view 480 wide and a rect from -10 to 100, left becomes max(0,-10)=0 and right
	 * becomes min(480,100)=100.
	 */
	protected static void setFreshArea(Rect p){
		if(p.left < m_fFreshLeft){
			m_fFreshLeft	= Math.max(m_nCheckLeft, p.left);
		}
		if(p.top < m_fFreshTop){
			m_fFreshTop		= Math.max(m_nCheckTop, p.top);
		}
		if(p.right > m_fFreshRight){
			m_fFreshRight	= Math.min(m_nCheckRight, p.right);
		}
		if(p.bottom > m_fFreshBottom){
			m_fFreshBottom	= Math.min(m_nCheckBottom, p.bottom);
		}
	}
	
	
	/**
	 * Inserts before the first object with a greater z order, which keeps the list ascending. An
	 * equal z goes after the existing equals: adding 3 to [1,3,3,5] puts it at index 3. Higher z
	 * is therefore painted later, on top.
	 */
	public synchronized void AddDisObject(dismethod ob){
		for(int i = 0; i < m_szDisObject.size(); i++){
			dismethod pObj = m_szDisObject.get(i);
			if(ob.getZorder() < pObj.getZorder()){
				m_szDisObject.add(i, ob);
				return;
			}
		}
		m_szDisObject.add(ob);
	}

	/**
	 * Unlike StartThread, this starts a new loop thread without checking whether one already runs
	 * and without starting the BGM.
	 */
	public void ContinueThread(){
		m_pThread = new Thread(this);
		m_bThread = true;
		try {
			m_pThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Walks from the top z order down, so the topmost shown object that consumes the key ends the
	 * search.
	 */
	public synchronized boolean DlgKeyPressed(int nKeyCode, base_input pIn){
		for(int i = m_szDisObject.size() - 1; i >= 0; i--){
			dismethod pObj = m_szDisObject.get(i);
			if(pObj.isShow() && !pObj.isDel() && pObj.KeyPressed(nKeyCode, pIn)){
				return true;
			}
		}
		return false;
	}
	
	public synchronized boolean DlgTouched(float fX, float fY, int nAction, long lT){
		for(int i = m_szDisObject.size() -1; i >= 0; i--){
			dismethod pObj = m_szDisObject.get(i);
			if(pObj.isShow() && !pObj.isDel() && pObj.ObjectTouched(fX, fY, nAction, lT)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Makes the next frame update, check and paint every object regardless of ForceDrawTime;
	 * DrawDisplayObject clears the flag afterwards.
	 */
	public void ForceDarwAll() {
		m_bForceDrawAll = true;
	}
	
	public void ForceDraw(dismethod pObj){
		m_pForceDraw	= pObj;
	}
	
	@SuppressLint("NewApi")
	protected void InitSurfaceView(){
		m_pBaseView	= new baseView(m_pContext, this);
		
		m_pBaseView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		m_pBaseView.setFocusableInTouchMode(true);
		m_SurfaceHolder = m_pBaseView.getHolder();
		m_SurfaceHolder.addCallback(this);	
		
		m_pSCBitmap = Bitmap.createBitmap((int)base_define.IMGINVIEW_WIDTH, (int)base_define.IMGINVIEW_HEIGHT,Bitmap.Config.RGB_565);
		m_pCanvas	= new Canvas();
		m_pCanvas.setBitmap(m_pSCBitmap);
		m_pPaint	= new Paint();
		
		m_pBaseView.setFocusable(true);
	}
	
	/**
	 * Called from surfaceDestroyed: drawing stops first, then the loop flag is cleared and the BGM
	 * is stopped.
	 */
	public void Realease(){
		m_bSurfaceReady	= false;
		StopThread();
		m_pBaseView.destroyDrawingCache();
		try {
			// The loop ends its last frame before the surface goes. The wait is bounded, since a
			// caller holding this screen's lock (a key that exits) keeps the loop from ending.
			if (m_pThread != null) {
				m_pThread.join(100);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes ob and reinserts it by the same rule as AddDisObject, after its z order has changed.
	 */
	public synchronized void RefreshZorder(dismethod ob){
		m_szDisObject.remove(ob);
		for(int i = 0; i < m_szDisObject.size(); i++){
			dismethod pObj = m_szDisObject.get(i);
			if(ob.getZorder() < pObj.getZorder()){
				m_szDisObject.add(i, ob);
				return;
			}
		}
		m_szDisObject.add(ob);
	}
	
	/**
	 * Only marks the object; ObjectOnFrame takes it off the list on the loop thread once its
	 * isDel() is true.
	 */
	public void RemoveDisObject(base_disobject ob){
		ob.m_bRemove = true;
	}
	
	public void RemoveDisObject(base_dlg ob){
		ob.m_bRemove = true;
	}
	
	/**
	 * Does nothing while m_bThread is set, so a second call cannot start a second loop.
	 */
	public void StartThread(){
		Log.d("StartThread",""+m_bThread);
		if (!m_bThread) {
			m_bThread = true;
			m_pThread = new Thread(this);
			m_pThread.start();
			base_soundmanager.PlayBGM();
		}
	}
	
	public void StopThread(){
		m_bThread = false;
		base_soundmanager.StopBGM();
	}
	
	
	protected void debug_paint(Canvas pCanvas) {
	}
	
	public dismethod getForceDraw(){
		return m_pForceDraw;
	}
	
	public SurfaceView getSurfaceView(){
		return m_pBaseView;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return base_inputmanager.KeyInput(keyCode, event);
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event){
		return base_inputmanager.KeyInput(keyCode, event);
	}
	
	public void onPressDown(float fX, float fY, long lT){
	}
	public void onPressMove(float fX, float fY, long lT){
	}
	public void onPressUp(float fX, float fY, long lT){
	}
	
	/**
	 * Maps the touch back to view coordinates: with FULL and a scale of 2, a touch at x=300
	 * becomes 150. Objects get the first chance. Otherwise the screen's own press handlers run
	 * only when m_bCanClick is set or a press is already in progress. lT is the time since the
	 * gesture's down event.
	 */
	public synchronized boolean onTouchEvent(MotionEvent event) {
		boolean bTouch	= false;

		int nAction 	= event.getAction();
		float fX		= event.getX();
		float fY		= event.getY();
		long lT			= event.getEventTime() - event.getDownTime();
		
		switch (base_define.SCREEN_FIX_TYPE) {
			case base_define.SCREEN_FIX_NULL:
				fX -= base_define.m_nScreenNullDrawX;
				fY -= base_define.m_nScreenNullDrawY;
				break;
			case base_define.SCREEN_FIX_FULL:
				fX /= base_define.m_fScreenScaleWidth;
				fY /= base_define.m_fScreenScaleHeight;
				break;
		}
		
		if(DlgTouched(fX, fY, nAction, lT)){
			bTouch = true;
		}else if(m_bCanClick || m_bPressed){
			switch(nAction){
				case MotionEvent.ACTION_DOWN:
					m_bPressed	= true;
					onPressDown(fX, fY, lT);
					bTouch = true;
					break;
				case MotionEvent.ACTION_MOVE:
					// A move or up without a down accepted here is ignored, so a gesture that
					// began on an object never reaches onPressMove or onPressUp.
					if(!m_bPressed){
						break;
					}
					onPressMove(fX, fY, lT);
					bTouch = true;
					break;
				case MotionEvent.ACTION_UP:
					if(!m_bPressed){
						break;
					}
					onPressUp(fX, fY, lT);
					m_bPressed	= false;
					bTouch = true;
					break;
			}
		}
		
		return bTouch;
	}
	
	/**
	 * The background fill, if set, covers the whole view; under area drawing, the canvas clip
	 * limits it to the dirty rectangle.
	 */
	public void paint(Canvas pCanvas) {
		if(m_pBKPaint != null)
			pCanvas.drawRect(0, 0, base_define.IMGINVIEW_WIDTH, base_define.IMGINVIEW_HEIGHT, m_pBKPaint);
		
		Iterator<dismethod> pIte	= m_szDisObject.iterator();
		
		if(m_pForceDraw != null && !m_bForceDrawAll && m_pForceDraw.isShow() && !m_pForceDraw.isDel()){
			m_pForceDraw.Draw(pCanvas);
		}else{
			while(pIte.hasNext()){
				dismethod pObj = pIte.next();
				
				if(!pObj.isDel() && pObj.isShow() && (pObj.ForceDrawTime() || m_bForceDrawAll)){
					pObj.Draw(pCanvas);
				}
			}
		}
	}

	public abstract void OnFrame();
	
	

	/**
	 * Paces frames by base_define.SYSTEM_FRESH_DELAY; lStart begins one delay back, so the first
	 * frame runs without waiting.
	 */
	@Override
	public void run() {
		long 	lStart = System.currentTimeMillis() - base_define.SYSTEM_FRESH_DELAY;
		long 	lElapsed;

		while (m_bThread) {
			lElapsed = System.currentTimeMillis() - lStart;

			// Without m_bFlagFrame, every pass updates and draws, and an overrun shortens the
			// sleep. With a delay of 33 and an elapsed time of 40, the sleep is 66-40=26 ms; a
			// result below zero becomes 0.
			if (!m_bFlagFrame) {
				lStart = System.currentTimeMillis();
				if(lElapsed <= base_define.SYSTEM_FRESH_DELAY){
					lElapsed = base_define.SYSTEM_FRESH_DELAY;
				}else{
					lElapsed = base_define.SYSTEM_FRESH_DELAY * 2 - lElapsed;
				}
				ObjectOnFrame();
				if(m_bAreaDraw){
					checkFreshAreas();
				} 
				DrawDisplayObject();
			} else {
				// With m_bFlagFrame, lStart advances on a fixed schedule. The update always runs,
				// but while the loop is behind, drawing is skipped and the sleep is 0, so the
				// logic catches up at the cost of frames.
				lStart += base_define.SYSTEM_FRESH_DELAY;
				ObjectOnFrame();
				if(lElapsed <= base_define.SYSTEM_FRESH_DELAY){
					if(m_bAreaDraw){
						checkFreshAreas();
					}                
					DrawDisplayObject();
					lElapsed = base_define.SYSTEM_FRESH_DELAY;
				}else{
					lElapsed	= 0;
				}
			}

			try {
				Thread.sleep(Math.max(0, lElapsed));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
		public void setAreaDraw(boolean bFlg){
		m_bAreaDraw = bFlg;
	}
	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d("eee~~~", "surfaceChanged:"+m_bThread);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// DrawDisplayObject does nothing until this flag is set.
		m_bSurfaceReady = true;
		
		Log.d("eee~~~", "surfaceCreated");
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Realease();
		Log.d("eee~~~", "surfaceDestroyed");
	}
}
