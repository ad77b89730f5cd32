/*
 * A container display object that keeps child objects sorted by zorder, draws them inside its own
 * clipped rectangle, and routes key and touch input to them topmost first. Button children listed
 * in the left-right, up-down or auto queues form a focus ring: KeyPressed moves m_pNowChoice by
 * queue order or by nearest position, ObjectTouched moves it by touch, and both report through the
 * overridable OnBtnChoice, OnBtnClick and OnOtherKey hooks. Each frame, OnFrame purges children
 * marked deleted, checkFreshArea tells base_screen which areas need repainting and narrows its
 * shared check rectangle, and Draw paints background color, static bitmap and children in
 * ascending zorder.
 */
package base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

public class base_dlg extends base_view implements dismethod{
	private boolean						m_bStatic = false;
	private ArrayList<dismethod>		m_szDisObject = new ArrayList<dismethod>();		//要繪製的物件列表
	public boolean						m_bShow = true;
	/**
	 * Show state recorded by the last checkFreshArea, compared with m_bShow to detect the dialog
	 * opening or closing.
	 */
	private boolean 					m_bCShow = false;
	private boolean						m_bBKColor = false;
	private int							m_nBKColor;
	public boolean						m_bRemove = false;
	/**
	 * Compared with m_nZ in checkFreshArea; any difference makes the dialog repaint its whole
	 * area.
	 */
	private int m_nCZorder;
	public int							m_nZ;
	
	/**
	 * Clip bounds last computed by Draw or checkFreshArea: the dialog rectangle intersected with
	 * the canvas clip or with base_screen's check rectangle.
	 */
	protected int						m_nCheckLeft;
	protected int						m_nCheckTop;
	protected int						m_nCheckRight;
	protected int						m_nCheckBottom;
	
	public btnmethod[] 	m_szLRBtnQueue = null;		//左右作用，順序必須由左到右
	public btnmethod[] 	m_szUDBtnQueue = null;		//上下作用，順序必須由上到下
	public btnmethod[] 	m_szAutoBtnQueue = null;	//自動偵測按鈕控制項		//會自動使用上下左右
	private btnmethod 	m_pNowChoice = null;		//目前所選擇的按鈕
	private int 		m_nLRIndex = 0;		//左右狀態指標
	private int 		m_nUDIndex = 0;				//上下狀態指標
	private base_sprite m_pBKImg;					//背景圖
	public int			m_nForceDraw = -1;			//強制繪圖次數 -1為不強制
	/**
	 * When set, Draw and checkFreshArea handle only this object and skip every other child while
	 * it is shown and not deleted, unless a full redraw is pending.
	 */
	private dismethod	m_pForceDraw = null;		//強制繪圖物件
	private boolean		m_bForceDrawAll = false;	//繪出下層物件
	
	/**
	 * Canvas onto the offscreen m_pStaticBKImg; only FreshStaticBK creates it, and DrawStaticObj
	 * paints static children through it.
	 */
	public Canvas		m_pStaticGraphics = null;
	private Bitmap		m_pStaticBKImg;
	/**
	 * Asset path stored by setBKImg(String) and loaded by FreshStaticBK.
	 */
	private String		m_sStaticBKSrc;
	
	public boolean			m_bAlwaysFrame = false;			//當靜態一直畫的時候要打開的
	private Paint			m_pDlgPaint = new Paint();
	/**
	 * Dialog rectangle mapped through the parent view; Draw, isOver and checkFreshArea each
	 * overwrite it, and DestroyRefresh and checkFreshArea treat it as the area last shown.
	 */
	private Rect			m_pDrawRect = new Rect();
	private base_input		m_pgetKeyFromInput;			//只從這裡面接收輸入
	private boolean			m_bGetKeyFlag = true;			//是否同時接受第一個輸入裝置的輸入
	public boolean			m_bCanClick = false;
	private boolean			m_bPressed = false;			//是否被壓住
	public String			m_sBtnChoiceSound = null;		//選取時的聲音
	public String			m_sBtnClickSound = null;		//點擊時的聲音 
	
	/**
	 * Set when the background color changes or ForceDarwAll is called; makes the next
	 * checkFreshArea repaint the whole area even if position and visibility are unchanged.
	 */
	private boolean		m_bNeedRefresh = false;
	
	/**
	 * Centers the dialog in the image view: if IMGINVIEW_WIDTH were 800 and nWidth 300, x would be
	 * (800-300)/2 = 250. The queues start empty rather than null so the key handlers can read
	 * their length; zorder stays 0.
	 */
	public base_dlg(int nWidth, int nHeight) {
		super(	(int)((base_define.IMGINVIEW_WIDTH - nWidth )/2.0f), 
				(int)((base_define.IMGINVIEW_HEIGHT - nHeight)/2.0f),
				nWidth, nHeight);
		m_szLRBtnQueue = new btnmethod[0];
		m_szUDBtnQueue = new btnmethod[0];
		m_szAutoBtnQueue = new btnmethod[0];
	}
	
	/**
	 * Same centering, plus an explicit zorder, which a parent reads through getZorder when
	 * inserting this dialog.
	 */
	public base_dlg(int nWidth, int nHeight, int nZorder) {
		super(	(int)((base_define.IMGINVIEW_WIDTH - nWidth )/2.0f), 
				(int)((base_define.IMGINVIEW_HEIGHT - nHeight)/2.0f),
				nWidth, nHeight);
		m_szLRBtnQueue = new btnmethod[0];
		m_szUDBtnQueue = new btnmethod[0];
		m_szAutoBtnQueue = new btnmethod[0];
		setZorder(nZorder);
	}
	
	/**
	 * Places the dialog at an explicit position; getDrawRect later shifts it by the parent view's
	 * offset.
	 */
	public base_dlg(int nX, int nY, int nWidth, int nHeight) {
		super(nX, nY, nWidth, nHeight);		
		m_szLRBtnQueue = new btnmethod[0];
		m_szUDBtnQueue = new btnmethod[0];
		m_szAutoBtnQueue = new btnmethod[0];
	}
	
	public base_dlg(int nX, int nY, int nWidth, int nHeight, int nZorder) {
		super(nX, nY, nWidth, nHeight);		
		m_szLRBtnQueue = new btnmethod[0];
		m_szUDBtnQueue = new btnmethod[0];
		m_szAutoBtnQueue = new btnmethod[0];
		setZorder(nZorder);
	}
	
	/**
	 * Scans the left-right queue circularly, starting at the remembered m_nLRIndex, for the
	 * current choice and returns its index or -1. For example, with four buttons and m_nLRIndex 2
	 * it checks 2, 3, 0, 1 and then gives up. The element at m_nLRIndex is read before any length
	 * check, so callers test for an empty queue first.
	 */
	private int findLRIndex() {
		int nIdx = m_nLRIndex;
		do {
			if(m_szLRBtnQueue[nIdx] == m_pNowChoice) {
				break;
			}
			nIdx = (nIdx+1)%m_szLRBtnQueue.length;
			if(nIdx == m_nLRIndex) {
				nIdx = -1;
				break;
			}
		}while(true);
		return nIdx;
	}
	
	/**
	 * Same circular search over the up-down queue, starting at m_nUDIndex.
	 */
	private int findUDIndex() {
		int nIdx = m_nUDIndex;
		do {
			if(m_szUDBtnQueue[nIdx] == m_pNowChoice) {
				break;
			}
			nIdx = (nIdx+1)%m_szUDBtnQueue.length;
			if(nIdx == m_nUDIndex) {
				nIdx = -1;
				break;
			}
		}while(true);
		return nIdx;
	}
	
	/**
	 * Tells ObjectTouched whether a child takes part in button focus: true if it appears in any of
	 * the three queues, compared with equals; a null queue is skipped.
	 */
	private boolean isInBtnQueues(dismethod pObj) {
		if(m_szAutoBtnQueue != null) {
			for(int i=0;i<m_szAutoBtnQueue.length;i++) {
				if(m_szAutoBtnQueue[i].equals(pObj)) {
					return true;
				}
			}			
		}
		if(m_szLRBtnQueue != null) {
			for(int i=0;i<m_szLRBtnQueue.length;i++) {
				if(m_szLRBtnQueue[i].equals(pObj)) {
					return true;
				}
			}			
		}
		if(m_szUDBtnQueue != null) {
			for(int i=0;i<m_szUDBtnQueue.length;i++) {
				if(m_szUDBtnQueue[i].equals(pObj)) {
					return true;
				}
			}			
		}
		return false;
	}
	
	/**
	 * A button's own sound in slot 0 wins over the dialog default; a non-null empty string plays
	 * nothing and also suppresses the default.
	 */
	private void playChoiceSound(btnmethod pBtn) {	
		if(pBtn.getSound(0) != null) {
			if(!pBtn.getSound(0).equals("")) {
				base_soundmanager.PlaySound(pBtn.getSound(0));	
			}
		}
		else if(m_sBtnChoiceSound != null) {
			base_soundmanager.PlaySound(m_sBtnChoiceSound);				
		}
	}	
	
	/**
	 * Same precedence for the click sound, using slot 1 and m_sBtnClickSound.
	 */
	private void playClickSound(btnmethod pBtn) {	
		if(pBtn.getSound(1) != null) {
			if(!pBtn.getSound(1).equals("")) {
				base_soundmanager.PlaySound(pBtn.getSound(1));	
			}
		}
		else if(m_sBtnClickSound != null) {
			base_soundmanager.PlaySound(m_sBtnClickSound);				
		}
	}
	
	/**
	 * Inserts before the first child with a strictly greater zorder, so children with equal zorder
	 * keep the order they were added in. For example, adding zorder 3 to [1,3,3,5] puts it at
	 * index 3, just ahead of the 5.
	 */
	public void AddDisObject(base_disobject ob) {
		//列表內依zorder排列，zorder越大的排在越後面，繪製時先畫Zorder小的再畫Zorder大的
		ob.m_pView = this;
		dismethod pOther;
		for(int i=0;i<m_szDisObject.size();i++) {
			pOther = m_szDisObject.get(i);
			if(ob.getZorder() < pOther.getZorder()) {	//表示應該排在她前面
				m_szDisObject.add(i,ob);	//插入	//然後跳出
				return;
			}
		}
		m_szDisObject.add(ob);								//直接加入
	}
	
	/**
	 * Nested dialogs are sorted by the same rule; their zorder is m_nZ, so setZorder must come
	 * before adding to take effect here.
	 */
	public void AddDisObject(base_dlg ob) {
		//列表內依zorder排列，zorder越大的排在越後面，繪製時先畫Zorder小的再畫Zorder大的
		ob.m_pView = this;
		dismethod pOther;
		for(int i=0;i<m_szDisObject.size();i++) {
			pOther = m_szDisObject.get(i);
			if(ob.getZorder() < pOther.getZorder()) {	//表示應該排在她前面
				m_szDisObject.add(i,ob);							//插入	//然後跳出
				return;
			}
		}
		m_szDisObject.add(ob);								//直接加入
	}
	
	public void AddDisObject(base_imgbtn ob) {
		ob.m_pView = this;
		dismethod pOther;
		// The first button added this way becomes the current choice and is highlighted, wherever
		// its zorder places it.
		if(m_pNowChoice == null) {
			m_pNowChoice = ob;
			m_pNowChoice.Choice(true);
		}
		super.AddDisObject(ob);
		for(int i=0;i<m_szDisObject.size();i++) {
			pOther = m_szDisObject.get(i);
			if(ob.getZorder() < pOther.getZorder()) {	//表示應該排在她前面
				m_szDisObject.add(i,ob);
				return;		//插入	//然後跳出
			}
		}
		m_szDisObject.add(ob);		
	}
	
	/**
	 * Text buttons follow the same path as image buttons, including taking focus when none is set.
	 */
	public void AddDisObject(base_textbtn ob) {
		ob.m_pView = this;
		dismethod pOther;
		if(m_pNowChoice == null) {
			m_pNowChoice = ob;
			m_pNowChoice.Choice(true);
		}
		super.AddDisObject(ob);
		for(int i=0;i<m_szDisObject.size();i++) {
			pOther = m_szDisObject.get(i);
			if(ob.getZorder() < pOther.getZorder()) {	//表示應該排在她前面
				m_szDisObject.add(i,ob);
				return;		//插入	//然後跳出
			}
		}
		m_szDisObject.add(ob);		
	}
	
	/**
	 * Stays true while a press is in progress even if m_bCanClick is turned off meanwhile, so the
	 * matching move and up events still reach the press hooks.
	 */
	public boolean CanPress() {
		return m_bCanClick || m_bPressed;
	}
	/**
	 * Marks each child deleted with DelThis and then empties the list itself, so OnFrame will not
	 * see them again. The left-right and up-down queues and the static background are reset;
	 * m_szAutoBtnQueue and m_pNowChoice keep their values.
	 */
	public void DelAllSub() {
		//刪除全部物件
		m_szLRBtnQueue = new btnmethod[0];			//清空
		m_szUDBtnQueue = new btnmethod[0];			//清空
		m_sStaticBKSrc = null;						//清空
		m_pStaticBKImg = null;						//清空
		if(m_szDisObject.isEmpty()) {
			return;
		}
		for(int i=0;i<m_szDisObject.size();i++) {
			m_szDisObject.get(i).DelThis();
		}
		m_szDisObject.removeAll(m_szDisObject);	
	}
	
	/**
	 * Only flags the dialog; a parent base_dlg removes it in its next OnFrame and then calls
	 * OnDestroy.
	 */
	public void DelThis() {
		m_bRemove = true;
	}
	
	/**
	 * Asks base_screen to repaint the area last recorded in m_pDrawRect, skipping an empty or
	 * inverted rectangle.
	 */
	public void DestroyRefresh() {
		if(m_pDrawRect.right > m_pDrawRect.left && m_pDrawRect.bottom > m_pDrawRect.top) {
			base_screen.setFreshArea(m_pDrawRect);
		}
	}
	
	/**
	 * m_pRect is mapped through the parent's getDisView and intersected with the canvas clip so
	 * nothing spills outside the dialog. save and restore bracket the clip, so the caller's canvas
	 * state comes back on both exit paths.
	 */
	public void Draw(Canvas g) {
		dismethod pObj;
		int i;
		
		m_pDrawRect.set(m_pRect);
		if(m_pView != null) {
			m_pView.getDisView(m_pDrawRect);
		}
		g.save();

		Rect clipR = g.getClipBounds();
		m_nCheckLeft = Math.max(m_pDrawRect.left, clipR.left);
		m_nCheckTop = Math.max(m_pDrawRect.top, clipR.top);
		m_nCheckRight = Math.min(m_pDrawRect.right, clipR.right);
		m_nCheckBottom = Math.min(m_pDrawRect.bottom, clipR.bottom);
		g.clipRect(m_nCheckLeft, m_nCheckTop, m_nCheckRight, m_nCheckBottom);		
		if(m_bBKColor) {		
			m_pDlgPaint.setColor(m_nBKColor);
			g.drawRect(m_pDrawRect, m_pDlgPaint);
		}
		// With a force-draw object shown and alive, only the background color and that object are
		// painted; the static bitmap and other children are skipped.
		if(m_pForceDraw != null && !m_bForceDrawAll) {
			if(m_pForceDraw.isShow() && !m_pForceDraw.isDel()) {
				m_pForceDraw.Draw(g);
				g.restore();
				m_bForceDrawAll = false;
				return;
			}
		}
		
		// The static bitmap is scaled into the full draw rectangle, beneath every child.
		if(m_pStaticBKImg != null){g.drawBitmap(m_pStaticBKImg, null, m_pDrawRect, m_pDlgPaint);}
			
		// Ascending list order paints higher zorder later, so it appears on top. A child is
		// painted only if its ForceDrawTime allows it or a full redraw was requested; for a
		// base_dlg child that call also uses up one counted draw.
		for(i=0;i<m_szDisObject.size();i++) {
			pObj = m_szDisObject.get(i);
			if(!pObj.isDel() && pObj.isShow()) {
				if(pObj.ForceDrawTime() ||m_bForceDrawAll) {
					pObj.Draw(g);
				}
			}
		}			
		g.restore();
		// A full-redraw request lasts for one Draw only.
		m_bForceDrawAll = false;
	}
	
	/**
	 * Empty here, so a static base_dlg child reached by DrawStaticObj paints nothing unless a
	 * subclass overrides this.
	 */
	public void DrawStatic(Canvas g) {}
	
	/**
	 * Paints static children into the offscreen bitmap through m_pStaticGraphics, which exists
	 * only after FreshStaticBK; before that the children are handed null.
	 */
	public void DrawStaticObj() {
		dismethod pObj;
		for(int i=0;i<m_szDisObject.size();i++) {
			pObj = m_szDisObject.get(i);
			if(!pObj.isDel() && pObj.isShow()) {
				if(pObj.ForceDrawTime() ||m_bForceDrawAll) {
					if(pObj.isStatic()) {
						pObj.DrawStatic(m_pStaticGraphics);				
					}
				}
			}
		}
	}
	
	/**
	 * Requests one Draw of every child regardless of their countdowns, plus a full-area refresh on
	 * the next checkFreshArea.
	 */
	public void ForceDarwAll(){
		m_bForceDrawAll = true;
		m_bNeedRefresh = true;
	}
	
	/**
	 * Passing null goes back to drawing every child.
	 */
	public void ForceDraw(dismethod pObj) {
		m_pForceDraw = pObj;
	}
	
	/**
	 * -1 means always draw and 0 never; a positive count allows that many more draws. For example,
	 * 3 answers true on three calls (3 to 2, 2 to 1, 1 to 0) and false afterwards.
	 */
	public boolean ForceDrawTime() {
		switch(m_nForceDraw) {
			case -1:
				return true;
			case 0:
				return false;
			default:
				m_nForceDraw--;
				return true;
		}
	}
	
	/**
	 * Rebuilds the offscreen background at the dialog's size with a new m_pStaticGraphics canvas.
	 * With a source path the asset is drawn at the top-left at its own size; if the asset load
	 * itself throws, the stack trace is printed and the previous bitmap and canvas stay in place.
	 * Without a source the bitmap starts blank.
	 */
	public void FreshStaticBK() {
		if(m_sStaticBKSrc!=null && m_sStaticBKSrc.length()>0) {
			//使用來源圖產生新圖
			try {
				Bitmap pTmpImg = base_ResourceManager.getImageFromAssetsFile(m_sStaticBKSrc);
				m_pStaticBKImg = Bitmap.createBitmap(m_nWidth,m_nHeight, Bitmap.Config.ARGB_8888);
				m_pStaticGraphics = new Canvas();
				m_pStaticGraphics.setBitmap(m_pStaticBKImg);
				m_pStaticGraphics.drawBitmap(pTmpImg, 0, 0, m_pDlgPaint);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		else {
			m_pStaticGraphics = new Canvas();
			m_pStaticBKImg = Bitmap.createBitmap(m_nWidth,m_nHeight, Bitmap.Config.ARGB_8888);
			m_pStaticGraphics.setBitmap(m_pStaticBKImg);
		}
	}
	
	/**
	 * Returns true when the key was consumed. Children get the key first, highest zorder first,
	 * and any child returning true ends handling. Otherwise confirm keys click the current choice,
	 * arrows move focus, and other keys go to OnBtnClick with their code, or to OnOtherKey when
	 * nothing is focused.
	 */
	public boolean KeyPressed(final int nKeyCode, base_input pIn) {
		int nIdx;
		dismethod pObj;
		boolean bChanged = false;
		// When an input source is bound, keys from any other source are dropped, except those from
		// the first registered input device while m_bGetKeyFlag is true.
		if(m_pgetKeyFromInput != null && pIn != m_pgetKeyFromInput) {
			if(!m_bGetKeyFlag || pIn != base_inputmanager.m_szInput.get(0)) {
				return false;	//不接受來自別的輸入裝置的資訊
			}
		}
		
		for(int i=m_szDisObject.size()-1;i>=0;i--) {			
			pObj = m_szDisObject.get(i);
			if(pObj.isShow() && !pObj.isDel()){	
				if(pObj.KeyPressed(nKeyCode, pIn)) {
					return true;
				}
			}
		}
		switch(nKeyCode) {
			// Plays the click sound and lets the subclass handle the click; its result becomes
			// KeyPressed's return value.
			case	KeyEvent.KEYCODE_ENTER:
				if(m_pNowChoice == null) {
					return OnOtherKey(nKeyCode, pIn);
				}
				playClickSound(m_pNowChoice);
				return OnBtnClick(m_pNowChoice.getIndex());
			case	KeyEvent.KEYCODE_DPAD_RIGHT:
				{
					if(m_szAutoBtnQueue.length > 0 && m_pNowChoice != null) {
						int nX;
						int nY;
						int nBestX = 0x00FFFFFF;
						int nBestY = 0x00FFFFFF;
						int nBestIdx = -1;
						// Picks the nearest button strictly to the right (nX > 0), preferring the
						// smallest vertical offset and breaking ties by the smaller horizontal
						// gap. For example, from (100,50), a button at (300,50) beats one at
						// (150,60), because 0 < 10 vertically. 0x00FFFFFF acts as "no candidate
						// yet". With no current choice there is nothing to measure from, so the key
						// takes the branch below.
						for(int i=0;i<m_szAutoBtnQueue.length;i++) {
							if(m_szAutoBtnQueue[i].isDel() || !m_szAutoBtnQueue[i].isShow() || m_szAutoBtnQueue[i] == m_pNowChoice) {
								continue;
							}
							nX = m_szAutoBtnQueue[i].getX() - m_pNowChoice.getX();
							nY = Math.abs(m_szAutoBtnQueue[i].getY() - m_pNowChoice.getY());
							if(nY == nBestY) {
								if(nX < nBestX && nX > 0) {
									nBestX = nX;
									nBestIdx = i;
								}
							}
							else if(nY < nBestY && nX > 0) {
								nBestY = nY;
								nBestIdx = i;
								nBestX = nX;
							}
						}
						// If no candidate lies to the right, focus stays put and the code after
						// the switch still re-highlights it and returns true.
						if(nBestIdx > -1) {
							//表示有找到符合的按鈕
							m_pNowChoice.Choice(false);
							bChanged = true;
							m_pNowChoice = m_szAutoBtnQueue[nBestIdx];
						}
					}
					else {
						// With no left-right queue, the arrow is passed on as an ordinary key: to
						// OnBtnClick with its code, or to OnOtherKey when nothing is focused.
						if(m_szLRBtnQueue.length == 0) {
							if(m_pNowChoice == null) {
								return OnOtherKey(nKeyCode, pIn);
							}
							else {
								return OnBtnClick(m_pNowChoice.getIndex(), nKeyCode);				
							}
						}
						nIdx = findLRIndex();		//找到目前索引位置
						if(nIdx == -1) {
							nIdx = m_szLRBtnQueue.length - 1;		//沒找到則從最右邊開始
						}
						else {
							nIdx = (nIdx + 1)%m_szLRBtnQueue.length;				//取得往右邊一個位置
						}
						int nStart = nIdx;											//儲存起始點
						// Walks right, wrapping around, to the first button that is neither
						// deleted nor hidden; the loop stops after one full turn back at nStart.
						do {
							if(!m_szLRBtnQueue[nIdx].isDel() && m_szLRBtnQueue[nIdx].isShow()) {			//如果沒有被移除以及可以顯示的狀態則使用這個
								if(m_pNowChoice != null) {
									m_pNowChoice.Choice(false);				//先取消舊的
								}
								bChanged = true;
								m_pNowChoice = m_szLRBtnQueue[nIdx];		//指定新的
								m_nLRIndex = nIdx;									//儲存目前位置
								break;
							}
							nIdx = (nIdx + 1)%m_szLRBtnQueue.length;			//取得往右邊一個位置
						}while(nStart != nIdx);		//如果一圈了就停下
						if(!bChanged) {		//表示排除了一圈也沒找到
							return OnOtherKey(nKeyCode, pIn);				//在這裡如果有多出來需要的狀況則在實做類別實作
						}
					}
				}
				break;
			case	KeyEvent.KEYCODE_DPAD_LEFT:
				{
					// Mirror of the right-arrow search: the gap is measured leftward, so only
					// buttons with a smaller x qualify, and the current choice, with a gap of 0,
					// is excluded by nX > 0.
					if(m_szAutoBtnQueue.length > 0 && m_pNowChoice != null) {
						int nX;
						int nY;
						int nBestX = 0x00FFFFFF;
						int nBestY = 0x00FFFFFF;
						int nBestIdx = -1;
						for(int i=0;i<m_szAutoBtnQueue.length;i++) {
							if(m_szAutoBtnQueue[i].isDel() || !m_szAutoBtnQueue[i].isShow()) {
								continue;
							}
							nX = m_pNowChoice.getX() - m_szAutoBtnQueue[i].getX();
							nY = Math.abs(m_szAutoBtnQueue[i].getY() - m_pNowChoice.getY());
							if(nY == nBestY) {
								if(nX < nBestX && nX > 0) {
									nBestX = nX;
									nBestIdx = i;
								}
							}
							else if(nY < nBestY && nX > 0) {
								nBestY = nY;
								nBestIdx = i;
								nBestX = nX;
							}
						}
						if(nBestIdx > -1) {
							//表示有找到符合的按鈕
							m_pNowChoice.Choice(false);
							bChanged = true;
							m_pNowChoice = m_szAutoBtnQueue[nBestIdx];
						}
					}
					else {					
						if(m_szLRBtnQueue.length == 0) {
							if(m_pNowChoice == null) {
								return OnOtherKey(nKeyCode, pIn);
							}							
							else {
								return OnBtnClick(m_pNowChoice.getIndex(), nKeyCode);
							}
						}
						nIdx = findLRIndex();		//找到目前索引位置
						if(nIdx == -1) {
							nIdx = 0;							//沒找到則從最左邊開始
						}
						else {
							// Adding length - 1 before the modulo steps back one without going
							// negative: with four buttons, index 0 becomes (3+0)%4 = 3.
							nIdx = (m_szLRBtnQueue.length - 1 + nIdx)%m_szLRBtnQueue.length;		//取得往左邊一個位置
						}
						int nStart = nIdx;										//儲存起始點
						do {
							if(!m_szLRBtnQueue[nIdx].isDel() && m_szLRBtnQueue[nIdx].isShow()) {		//如果沒有被移除以及可以顯示的狀態則使用這個
								if(m_pNowChoice != null) {
									m_pNowChoice.Choice(false);				//先取消舊的
								}
								bChanged = true;
								m_pNowChoice = m_szLRBtnQueue[nIdx];		//指定新的
								m_nLRIndex = nIdx;									//儲存目前位置
								break;
							}
							nIdx = (m_szLRBtnQueue.length - 1 + nIdx)%m_szLRBtnQueue.length;		//取得往左邊一個位置
						}while(nStart != nIdx);		//如果一圈了就停下
						if(!bChanged) {		//表示排除了一圈也沒找到
							return OnOtherKey(nKeyCode, pIn);									//在這裡如果有多出來需要的狀況則在實做類別實作
						}
					}
				}
				break;
			// BUTTON_3 acts like Enter and clicks the current choice.
			case	KeyEvent.KEYCODE_BUTTON_3:
				if(m_pNowChoice == null) {
					return OnOtherKey(nKeyCode, pIn);
				}
				playClickSound(m_pNowChoice);
				return OnBtnClick(m_pNowChoice.getIndex());
			case	KeyEvent.KEYCODE_DPAD_UP:
				{
					// Vertical auto search: only buttons strictly above (smaller y) qualify, the
					// smallest horizontal offset wins, and ties go to the smaller vertical gap.
					// For example, from (100,200), a button at (100,50) beats one at (110,180)
					// because 0 < 10 horizontally.
					if(m_szAutoBtnQueue.length > 0 && m_pNowChoice != null) {
						int nX;
						int nY;
						int nBestX = 0x00FFFFFF;
						int nBestY = 0x00FFFFFF;
						int nBestIdx = -1;
						for(int i=0;i<m_szAutoBtnQueue.length;i++) {
							if(m_szAutoBtnQueue[i].isDel() || !m_szAutoBtnQueue[i].isShow()) {
								continue;
							}
							nX = Math.abs(m_pNowChoice.getX() - m_szAutoBtnQueue[i].getX());
							nY = m_pNowChoice.getY() - m_szAutoBtnQueue[i].getY();
							if(nX == nBestX) {
								if(nY < nBestY && nY > 0) {
									nBestY = nY;
									nBestIdx = i;
								}
							}
							else if(nX < nBestX && nY > 0) {
								nBestX = nX;
								nBestIdx = i;
								nBestY = nY;
							}
						}
						if(nBestIdx > -1) {
							//表示有找到符合的按鈕
							m_pNowChoice.Choice(false);
							bChanged = true;
							m_pNowChoice = m_szAutoBtnQueue[nBestIdx];
						}
					}
					else {
						if(m_szUDBtnQueue.length==0) {
							if(m_pNowChoice == null) {
								return OnOtherKey(nKeyCode, pIn);						
							}
							else {
								return OnBtnClick(m_pNowChoice.getIndex(), nKeyCode);	
							}			
						}
						nIdx = findUDIndex();		//找到目前索引位置
						if(nIdx == -1) {
							nIdx = 0;							//沒找到則從最上邊開始
						}
						else {
							nIdx = (m_szUDBtnQueue.length - 1 + nIdx)%m_szUDBtnQueue.length;				//取得往上邊一個位置
						}
						int nStart = nIdx;													//儲存起始點
						do {
							if(!m_szUDBtnQueue[nIdx].isDel() && m_szUDBtnQueue[nIdx].isShow()) {						//如果沒有被移除以及可以顯示的狀態則使用這個
								if(m_pNowChoice != null) {
									m_pNowChoice.Choice(false);								//先取消舊的
								}
								bChanged = true;
								m_pNowChoice = m_szUDBtnQueue[nIdx];						//指定新的
								m_nUDIndex = nIdx;											//儲存目前位置
								break;
							}
							
							nIdx = (m_szUDBtnQueue.length - 1 + nIdx)%m_szUDBtnQueue.length;	//取得往上邊一個位置
						}while(nStart != nIdx);		//如果一圈了就停下
						if(!bChanged) {		//表示排除了一圈也沒找到
							return OnOtherKey(nKeyCode, pIn);		//在這裡如果有多出來需要的狀況則在實做類別實作
						}
					}
				}
				break;
			// Center and BUTTON_10 also click, as Enter does.
			case	KeyEvent.KEYCODE_DPAD_CENTER:
			case	KeyEvent.KEYCODE_BUTTON_10:
				if(m_pNowChoice == null) {
					return OnOtherKey(nKeyCode, pIn);
				}
				playClickSound(m_pNowChoice);
				return OnBtnClick(m_pNowChoice.getIndex());
			case	KeyEvent.KEYCODE_DPAD_DOWN:
				{
					// Same search as the up arrow, but only buttons strictly below (larger y)
					// qualify.
					if(m_szAutoBtnQueue.length > 0 && m_pNowChoice != null) {
						int nX;
						int nY;
						int nBestX = 0x00FFFFFF;
						int nBestY = 0x00FFFFFF;
						int nBestIdx = -1;
						for(int i=0;i<m_szAutoBtnQueue.length;i++) {
							if(m_szAutoBtnQueue[i].isDel() || !m_szAutoBtnQueue[i].isShow()) {
								continue;
							}
							nX = Math.abs(m_pNowChoice.getX() - m_szAutoBtnQueue[i].getX());
							nY = m_szAutoBtnQueue[i].getY() - m_pNowChoice.getY();
							if(nX == nBestX) {
								if(nY < nBestY && nY > 0) {
									nBestY = nY;
									nBestIdx = i;
								}
							}
							else if(nX < nBestX && nY > 0) {
								nBestX = nX;
								nBestIdx = i;
								nBestY = nY;
							}
						}
						if(nBestIdx > -1) {
							//表示有找到符合的按鈕
							m_pNowChoice.Choice(false);
							bChanged = true;
							m_pNowChoice = m_szAutoBtnQueue[nBestIdx];
						}
					}
					else {
						if(m_szUDBtnQueue.length == 0) {
							if(m_pNowChoice == null) {
								return OnOtherKey(nKeyCode, pIn);						
							}
							else {
								return OnBtnClick(m_pNowChoice.getIndex(), nKeyCode);	
							}			
						}
						nIdx = findUDIndex();		//找到目前索引位置
						if(nIdx == -1) {
							nIdx = m_szUDBtnQueue.length - 1;		//沒找到則從最下邊開始
						}
						else {
							nIdx = (nIdx + 1)%m_szUDBtnQueue.length;				//取得往下邊一個位置
						}
						int nStart = nIdx;											//儲存起始點
						do {
							if(!m_szUDBtnQueue[nIdx].isDel() && m_szUDBtnQueue[nIdx].isShow()) {			//如果沒有被移除以及可以顯示的狀態則使用這個
								if(m_pNowChoice != null) {
									m_pNowChoice.Choice(false);				//先取消舊的
								}
								bChanged = true;
								m_pNowChoice = m_szUDBtnQueue[nIdx];		//指定新的
								m_nUDIndex = nIdx;									//儲存目前位置
								break;
							}
							nIdx = (nIdx + 1)%m_szUDBtnQueue.length;				//取得往下邊一個位置
						}while(nStart != nIdx);		//如果一圈了就停下
						if(!bChanged) {		//表示排除了一圈也沒找到
							return OnOtherKey(nKeyCode, pIn);									//在這裡如果有多出來需要的狀況則在實做類別實作
						}
					}
				}
				break;
			// Any other key goes to the subclass with its code while a button is focused.
			default:
				if(m_pNowChoice == null) {
					return OnOtherKey(nKeyCode, pIn);
				}
				return OnBtnClick(m_pNowChoice.getIndex(), nKeyCode);
				
		}		
		// Reached only after an arrow key. The current choice is highlighted and the choice sound
		// played even when focus did not move, but OnBtnChoice fires only on a real change.
		if(m_pNowChoice != null) {
			m_pNowChoice.Choice(true);
			playChoiceSound(m_pNowChoice);
			if(bChanged) {
				OnBtnChoice(m_pNowChoice.getIndex());	//需要在實作類別中實現
			}
		}
		return true;	//有處理，停止傳遞訊息
	}
	
	/**
	 * Touches go topmost first. A nested dialog handles the event itself; a queued button takes
	 * focus on a down inside it and is clicked on an up only if it is still the current choice,
	 * was pressed, and the touch is still over it. Other children are passed over.
	 */
	public boolean ObjectTouched(float fX, float fY, int ePoint, long whenTime) {
		dismethod pObj;
		boolean bDlgFlag = false;
		for(int i=m_szDisObject.size()-1;i>=0;i--) {
			if(m_szDisObject.get(i).isDlg()) {
				if(m_szDisObject.get(i).ObjectTouched(fX, fY, ePoint, whenTime)) {
					return true;
				}
			}
			else if(isInBtnQueues(m_szDisObject.get(i))) {
				pObj = m_szDisObject.get(i);
				switch(ePoint) {
					case MotionEvent.ACTION_DOWN:
						if(pObj.isOver((int)fX,(int)fY)) {
							((base_disobject)pObj).m_bPressed = true;
							if(m_pNowChoice != null) {
								m_pNowChoice.Choice(false);
							}
							((btnmethod)pObj).Choice(true);
							m_pNowChoice = (btnmethod)pObj;
							OnBtnChoice(m_pNowChoice.getIndex());
							return true;
						}
						break;
					case MotionEvent.ACTION_UP:
						if(m_pNowChoice!= null)
						{
							if(m_pNowChoice.equals(pObj)) {
								if(!((base_disobject)pObj).m_bPressed) {
									// A current choice that was never pressed keeps its flag
									// untouched and the scan moves on to lower children.
									continue;
								}
								// Once the pressed current choice is released, the event counts as
								// handled even if the touch left it or OnBtnClick returned false.
								bDlgFlag = true;
								if(pObj.isOver((int)fX,(int)fY)) {
									playClickSound(m_pNowChoice);
									if(OnBtnClick(m_pNowChoice.getIndex())) {	//需要在實作類別中實現
										((base_disobject)pObj).m_bPressed = false;
										return true;
									}
								}
							}
						}
						((base_disobject)pObj).m_bPressed = false;
						break;
				}
			}
		}
		if(bDlgFlag) {	//是不是按按鈕
			return true;
		}
		// When no button took the touch, the dialog itself responds only if pressable, passing
		// down, move and up to the onPress hooks.
		if(!CanPress()) {		//本身能不能被按
			return false;
		}
		switch(ePoint) {
			case MotionEvent.ACTION_DOWN:
				// A press starts only inside the dialog's rectangle; the following moves and the
				// up are tracked wherever they land.
				if(isOver((int)fX, (int)fY)) {
					m_bPressed = true;
					onPressDown(fX, fY, whenTime);
					return true;
				}
				break;	
			case MotionEvent.ACTION_MOVE:
				if(m_bPressed){
					onPressMove(fX, fY, whenTime);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if(m_bPressed) {
					onPressUp(fX, fY, whenTime);
					m_bPressed = false;
					return true;
				}
				break;
		}		
		return false;
	}
	
	/**
	 * Called whenever focus moves to a button by arrow key, touch or SelectBtn; receives that
	 * button's getIndex value.
	 */
	protected void OnBtnChoice(int nIndex) {}			//在自己的dlg中實現，讓按鍵選定時可以做一些動作
	
	/**
	 * Its result becomes KeyPressed's return for confirm keys; on the touch path a true result
	 * ends the scan at once.
	 */
	protected boolean OnBtnClick(int nIndex) {			//在自己的dlg中實現，讓dlg可以接收操作
		return false;
	}
		
	/**
	 * Receives arrow keys when the matching queue is empty, and any other key while a button is
	 * focused.
	 */
	protected boolean OnBtnClick(int nIndex, int nKeyCode) {			//在自己的dlg中實現，讓dlg可以處理其他鍵
		return false;
	}
	
	public void OnDestroy() {}
	
	/**
	 * Deleted children are removed from the end backwards so removals do not shift indices still
	 * to visit; the force-draw target is cleared if it goes, and OnDestroy runs after removal.
	 * Survivors then get OnFrame in ascending zorder.
	 */
	public void OnFrame() {
		int i;
		dismethod pObj;
		for(i=m_szDisObject.size()-1;i>=0;i--) {
			pObj = m_szDisObject.get(i);
			if(pObj.isDel())
			{
				m_szDisObject.remove(i);
				if(pObj == m_pForceDraw) {
					m_pForceDraw = null;
				}
				pObj.OnDestroy();
			}
		}
		for(i=0;i<m_szDisObject.size();i++) {
			pObj = m_szDisObject.get(i);
			pObj.OnFrame();
		}
	}
		
	/**
	 * Receives keys that reached no button: no current choice, or an arrow whose queue held no
	 * visible, undeleted button.
	 */
	protected boolean OnOtherKey(int nKeyCode, base_input pIn) {			//在自己的dlg中實現，讓dlg可以處理其他鍵
		return false;
	}
	
	/**
	 * Empty press hooks for subclasses, called from ObjectTouched when the dialog itself is
	 * pressable.
	 */
	public void onPressDown(float fX, float fY, long whenTime) {}
	public void onPressMove(float fX, float fY, long whenTime) {}
	public void onPressUp(float fX, float fY, long whenTime) {}
	
	/**
	 * Call after changing a child's zorder: removes it and reinserts it by the same rule as
	 * AddDisObject, ahead of the first child with a larger zorder.
	 */
	public void RefreshZorder(base_disobject ob) {
		//列表內依zorder排列，zorder越大的排在後面，繪製時先畫Zorder小的再畫Zorder大的
		dismethod pOther;
		m_szDisObject.remove(ob);
		for(int i=0;i<m_szDisObject.size();i++) {
			pOther = m_szDisObject.get(i);
			if(ob.getZorder() < pOther.getZorder()) {	//表示應該排在她前面
				m_szDisObject.add(i,ob);	//插入	//然後跳出
				return;
			}
		}
		m_szDisObject.add(ob);								//直接加入
	}
	
	public void RefreshZorder(base_dlg ob) {
		//列表內依zorder排列，zorder越大的排在後面，繪製時先畫Zorder小的再畫Zorder大的
		dismethod pOther;
		m_szDisObject.remove(ob);
		for(int i=0;i<m_szDisObject.size();i++) {
			pOther = m_szDisObject.get(i);
			if(ob.getZorder() < pOther.getZorder()) {	//表示應該排在她前面
				m_szDisObject.add(i,ob);	//插入	//然後跳出
				return;
			}
		}
		m_szDisObject.add(ob);								//直接加入
	}
	
	/**
	 * Marks the child removed and defers to base_view; the child leaves this dialog's list in the
	 * next OnFrame.
	 */
	public void RemoveDisObject(base_disobject ob) {
		ob.m_bRemove = true;
		super.RemoveDisObject(ob);
	}
	
	public void RemoveDisObject(base_dlg ob) {
		ob.m_bRemove = true;
		super.RemoveDisObject(ob);
	}
	
	/**
	 * Moves focus without sound. Both queue indices reset to 0 so the next arrow search scans from
	 * the start of its queue; null clears focus without calling OnBtnChoice.
	 */
	public void SelectBtn(btnmethod pBtn) {
		if(m_pNowChoice != null) {
			m_pNowChoice.Choice(false);
		}
		m_pNowChoice = pBtn;
		if(pBtn != null) {
			m_pNowChoice.Choice(true);
			m_nLRIndex = 0;
			m_nUDIndex = 0;
			OnBtnChoice(pBtn.getIndex());
		}
	}
	
	//==========================================
	//繪圖方法更新設定
	public void checkFreshArea() {
		// A hidden dialog that was hidden last time needs nothing; one just hidden repaints its
		// old area; a shown dialog that opened, moved, changed zorder or needs a refresh repaints
		// both its old and new areas.
		if(!m_bShow && !m_bCShow) {	//現在不顯示
			return;		//沒需求
		}
		if(!m_bShow && m_bCShow) {		//現在是不顯示，但上一次是打開
			base_screen.setFreshArea(m_pDrawRect);		//刷新上次打開的地方
			m_bCShow = m_bShow;			//儲存
		}
		else {
			Rect pR = getDrawRect();
			if(m_bShow && (!m_bCShow || !base_define.EqualRect(m_pDrawRect,pR) || m_bNeedRefresh || m_nZ != m_nCZorder)) {		//現在是開的，然後上一次不一樣
				base_screen.setFreshArea(m_pDrawRect);		//刷新上次打開的地方
				base_screen.setFreshArea(pR);				//刷新這次打開的地方
				m_pDrawRect.set(pR);						//儲存這次
				m_bCShow = m_bShow;
				m_bNeedRefresh = false;
			}	
			else {
				//與上一次狀態相同
				if(m_bShow)  {		//需要再細分下去
					//設定目前的顯示區
					int nViewX = 0;
					int nViewY = 0;
					if(m_pView != null) {
						nViewX = m_pView.getDisViewX(0);
						nViewY = m_pView.getDisViewY(0);
					}
					m_nCheckLeft = Math.max(m_pRect.left+nViewX,base_screen.m_nCheckLeft);
					m_nCheckTop =	Math.max(m_pRect.top+nViewY,base_screen.m_nCheckTop);
					m_nCheckRight =	Math.min(m_nCheckLeft+m_pRect.right - m_pRect.left,base_screen.m_nCheckRight);
					m_nCheckBottom =	Math.min(m_nCheckTop+m_pRect.bottom - m_pRect.top,base_screen.m_nCheckBottom);
					base_screen.m_nCheckLeft =	m_nCheckLeft;
					base_screen.m_nCheckTop =	m_nCheckTop;
					base_screen.m_nCheckRight =	m_nCheckRight;
					base_screen.m_nCheckBottom =	m_nCheckBottom;
					
					// A shown force-draw object is the only child checked, matching Draw.
					if(m_pForceDraw != null && !m_bForceDrawAll) {
						if(m_pForceDraw.isShow() && !m_pForceDraw.isDel()) {
							//設定目前的顯示區
							m_nCheckLeft = Math.max(m_pRect.left+nViewX,base_screen.m_nCheckLeft);
							m_nCheckTop =	Math.max(m_pRect.top+nViewY,base_screen.m_nCheckTop);
							m_nCheckRight =	Math.min(base_screen.m_nCheckLeft+m_pRect.right - m_pRect.left,base_screen.m_nCheckRight);
							m_nCheckBottom =	Math.min(base_screen.m_nCheckTop+m_pRect.bottom - m_pRect.top,base_screen.m_nCheckBottom);
							base_screen.m_nCheckLeft =	m_nCheckLeft;
							base_screen.m_nCheckTop =	m_nCheckTop;
							base_screen.m_nCheckRight =	m_nCheckRight;
							base_screen.m_nCheckBottom =	m_nCheckBottom;
							
							m_pForceDraw.checkFreshArea();
							return;
						}
					}
					
					dismethod	pChild;	
					boolean		bPrevIsDlg = false;
					if(m_pStaticBKImg!=null) {
						pR.set(
								m_pRect.left+nViewX, m_pRect.top+nViewY, m_pRect.left+nViewX+m_pStaticBKImg.getWidth(), 
								m_pRect.top+nViewY+m_pStaticBKImg.getHeight());
					}
					// A nested dialog narrows base_screen's check rectangle to itself, so after
					// one the rectangle is restored to this dialog's bounds before the next child
					// is checked.
					for(int i=0;i<m_szDisObject.size();i++) {		//從少到大
						pChild = m_szDisObject.get(i);
						if(pChild.ForceDrawTime() ||m_bForceDrawAll){
							if(bPrevIsDlg) {
								//之前一個是dlg
								//所以每個物件必須記住上次的裁減區
								base_screen.m_nCheckLeft =	m_nCheckLeft;
								base_screen.m_nCheckTop =	m_nCheckTop;
								base_screen.m_nCheckRight =	m_nCheckRight;
								base_screen.m_nCheckBottom =	m_nCheckBottom;
							}
							
							bPrevIsDlg = pChild.isDlg();
							pChild.checkFreshArea();	
						}
					}
				}
			}
		}
	}			
	
	/**
	 * Returns a new rectangle shifted by the parent view offset, leaving m_pDrawRect untouched:
	 * m_pRect (10,10,110,60) with offset (5,0) gives (15,10,115,60).
	 */
	public Rect getDrawRect() {
		int nViewX = 0;
		int nViewY = 0;
		if(m_pView != null) {
			nViewX = m_pView.getDisViewX(0);
			nViewY = m_pView.getDisViewY(0);
		}
		return new Rect(	
				m_pRect.left + nViewX, 
				m_pRect.top + nViewY, 
				m_pRect.right + nViewX, 
				m_pRect.bottom + nViewY);
	}
	
	public dismethod getForceDraw() {
		return m_pForceDraw;
	}
	
	public base_view getView(){
		return m_pView;
	}
	public int getZorder() {
		return m_nZ;
	}
	
	public boolean isDel() {
		return m_bRemove;
	}
	
	public boolean isDlg() {
		return true;
	}
	
	public boolean isFrame() {
		return m_bAlwaysFrame;
	}
	
	/**
	 * Hit test against the rectangle mapped through the parent view; overwrites m_pDrawRect as a
	 * side effect.
	 */
	public boolean isOver(int nX, int nY) {
		m_pDrawRect.set(m_pRect);
		if(m_pView != null){
			m_pView.getDisView(m_pDrawRect);
		}
		return m_pDrawRect.contains(nX, nY);
	}
	
	public boolean isPressed() {
		return m_bPressed;
	}
	
	public boolean isShow() {
		return m_bShow;
	}
	
	public boolean isStatic() {
		return m_bStatic;
	}
	
	/**
	 * Turns the background color off, flagging a refresh only if it was on.
	 */
	public void setBKColor() {
		if(m_bBKColor) {
			m_bBKColor = false;
			m_bNeedRefresh = true;
		}
	}
	
	/**
	 * Repeating the current color does not trigger a refresh.
	 */
	public void setBKColor(int RGB) {
		if(!m_bBKColor || m_nBKColor != RGB) {
			m_bBKColor = true;
			m_nBKColor = RGB;
			m_bNeedRefresh = true;
		}
	}
	
	/**
	 * The previous sprite is only marked deleted and leaves on a later OnFrame; the new one is
	 * drawn as an ordinary child in zorder order.
	 */
	public void setBKImg(base_sprite pBKImg)
	{
		if(m_pBKImg!= null) {
			m_pBKImg.DelThis();
		}
		m_pBKImg = pBKImg;
		AddDisObject(m_pBKImg);
	}
	
	/**
	 * Only stores the path; FreshStaticBK loads it.
	 */
	public void setBKImg(String sSrc) {
		m_sStaticBKSrc = sSrc;
	}
	
	public void setZorder(int nZ) {
		m_nZ = nZ;
	}
	
	/**
	 * Binds key input to pIn; with bFlg true the first device in base_inputmanager is still
	 * accepted. Passing null lifts the restriction.
	 */
	public void setgetKeyInput(base_input pIn, boolean bFlg) {
		m_pgetKeyFromInput = pIn;
		m_bGetKeyFlag = bFlg;
	}	
}
