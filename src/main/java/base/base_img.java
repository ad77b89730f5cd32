/*
 * Displays one sprite frame at a position, optionally driven by a base_spriteX that groups frames
 * into actions, with a transform code, an anchor, a center offset and an extra rotation. OnFrame
 * runs updateAnim, which advances the frame by elapsed milliseconds or by counted ticks, either in
 * a fixed number of loops or continuously. Draw builds a Matrix in updateMatrix and hands it to
 * the sprite, while checkFreshArea compares the current state with a snapshot of the last drawn
 * state and marks old and new rectangles through base_screen.setFreshArea. The sprite may be
 * created lazily from the m_sSrc path on the first Draw or checkFreshArea. Methods that need this
 * image's own action set it on the shared sprite and restore the sprite's previous action
 * afterwards.
 */
package base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;

public class base_img extends base_disobject {
	/**
	 * Action index on a base_spriteX source; setAction stores it only for such a source and checks
	 * it against getActionCount.
	 */
	private byte action;
	/**
	 * lastAction and lastFrame are what checkFreshArea last painted; a difference forces a
	 * repaint.
	 */
	private byte lastAction;
	/**
	 * Transform code from base_sprite.TRANS_*, also used as the row index into
	 * base_sprite.ROTATE_TABLE.
	 */
	private byte transform;
	/**
	 * Continuous playback: m_nPlayDelay is milliseconds between frames and m_nPlayDelayFrame is
	 * OnFrame ticks between frames; LoopPlay and LoopPlayFrame zero both.
	 */
	public int m_nPlayDelay = 0;
	public int m_nPlayDelayFrame = 0;
	private long lastTime = 0;
	private int tickCount = 0;
	private int loopDelay = 0;
	private int loopFrameDelay = 0;
	private int loopTimes = 0;
	/**
	 * Frames advanced in the current loop pass; LoopPlay sets it to 1 and a finished pass resets
	 * it to 0.
	 */
	private int loopFrameIndex = 0;
	/**
	 * Bitmask of base_define RIGHT, HCENTER, BOTTOM and VCENTER; each set bit shifts the drawn
	 * frame independently.
	 */
	private int centerType = 0;
	private int frame = 0;
	private int lastFrame = 0;
	protected int m_nCenterX = 0;
	protected int m_nCenterY = 0;
	private int m_nRoto = 0;// rotation angle in degrees
	private boolean loopEnded = false;
	/**
	 * Forces one repaint in checkFreshArea, which clears it.
	 */
	private boolean dirty = false;
	private int lastRefreshCount = 0;
	public String m_sSrc = null;
	private base_sprite m_pSrc;
	private Matrix m_pMatrix = new Matrix();
	
	/**
	 * Path-based constructors only store the path; the sprite is built on first Draw or
	 * checkFreshArea.
	 */
	public base_img(int x, int y, int z, String str) {
		m_sSrc = str;
		m_nX = x;
		m_nY = y;
		setZorder(z);
	}
	
	public base_img(int x, int y, int z, base_sprite pS) {
		setPos(x, y);
		setSrc(pS);
		setZorder(z);
	}
	
	/**
	 * Bitmap constructors wrap the bitmap at once and mark dirty so the first checkFreshArea
	 * paints it.
	 */
	public base_img(int x,int y,int z,Bitmap pSrc)
	{
		m_pSrc = new base_sprite(pSrc);
		m_nX = x;
		m_nY = y;
		dirty = true;
		setZorder(z);
	}
	
	public base_img(int x, int y, String str) {
		m_sSrc = str;
		m_nX = x;
		m_nY = y;
		setZorder(0);
	}
	
	public base_img(int x, int y, base_sprite pS) {
		setPos(x, y);
		setSrc(pS);
		setZorder(0);
	}
	
	public base_img(int x,int y,Bitmap pSrc)
	{
		m_pSrc = new base_sprite(pSrc);
		m_nX = x;
		m_nY = y;
		dirty = true;
		setZorder(0);
	}
	
	private void updateAnim() {
		if (m_pSrc == null) {
			return;
		}else
		{
			// The end-of-loop callback fires on the call after the last pass ends, and only when
			// no continuous playback is set.
			if(loopEnded&&m_nPlayDelayFrame==0&&m_nPlayDelay==0)
			{
				loopEnded = false;
				OnLoopPlayEnd();
				return;
			}else
			{
				if(loopTimes<1&&m_nPlayDelayFrame<1&&m_nPlayDelay<1)return;
			}
		}
		// The sprite's action and frame are switched to this image's so getFrameSequenceLength
		// measures this image's sequence; the action is restored at the end.
		byte prevAction = -1;
		if (m_pSrc instanceof base_spriteX) {
			prevAction = (byte) ((base_spriteX) m_pSrc).getAction();
			((base_spriteX) m_pSrc).setAction(action);
			m_pSrc.setFrame(frame);
		}
		if (loopTimes > 0) {
			if (loopDelay > 0) {
				if (System.currentTimeMillis() - lastTime > loopDelay) {
					// With a sequence length of 4, the first pass advances at indexes 1, 2 and 3,
					// and at 4 the counter resets to 0 and loopTimes drops; later passes advance
					// from 0 to 4, four times.
					if (m_pSrc.getFrameSequenceLength() <= loopFrameIndex) {
						loopFrameIndex = 0;
						loopTimes--;
						if (loopTimes < 1) {
							loopEnded = true;
						}
					} else {
						nextFrame();
						loopFrameIndex++;
						lastTime = System.currentTimeMillis();
					}
				}
			}
			// In tick mode with loopFrameDelay 3, tickCount runs 1 to 4 for the first advance,
			// then restarts at 1, so frames advance every third call.
			tickCount++;
			if (loopFrameDelay > 0 && tickCount > loopFrameDelay) {
				if (m_pSrc.getFrameSequenceLength() <= loopFrameIndex) {
					loopFrameIndex = 0;
					loopTimes--;
					if (loopTimes < 1) {
						loopEnded = true;
					}
				} else {
					nextFrame();
					loopFrameIndex++;
					tickCount = 1;
				}
			}
		}else{
			// Both continuous timers may be set at once, and each one advances the frame on its
			// own.
			if (m_nPlayDelay > 0) {
				if (System.currentTimeMillis() - lastTime > m_nPlayDelay) {
					nextFrame();
					lastTime = System.currentTimeMillis();
				}
			}
			if (m_nPlayDelayFrame > 0) {
				tickCount++;
				// With m_nPlayDelayFrame 3, the first advance comes on the third call, then
				// tickCount restarts at 1, so later advances come every second call.
				if (tickCount >= m_nPlayDelayFrame) {
					tickCount = 1;
					nextFrame();
				}
			}
		}
		if (prevAction != -1) {
			((base_spriteX) m_pSrc).setAction(prevAction);
		}
	}
	
	/**
	 * Rebuilds the matrix each time: view-mapped position, minus center offset, minus anchor
	 * shift, then the transform applied in frame space before that translation.
	 */
	private void updateMatrix() {
		m_pMatrix.reset();
		int x = m_nX;
		int y = m_nY;
		if (m_pView != null) {
			x = m_pView.getDisViewX(x);
			y = m_pView.getDisViewY(y);
		}
		x -= m_nCenterX;
		y -= m_nCenterY;
		int w = (int)m_pSrc.getFrameWidth();
		int h = (int)m_pSrc.getFrameHeight();
		// transforms that rotate by 90 or 270 degrees swap width and height
		if (transform == base_sprite.TRANS_ROT270
				|| transform == base_sprite.TRANS_ROT90
				|| transform == base_sprite.TRANS_MIRROR_ROT90
				|| transform == base_sprite.TRANS_MIRROR_ROT270) {
			int tmp = h;
			h = w;
			w = tmp;
		}
		// Anchor shifts use the swapped size, so for a 40 by 20 frame with TRANS_ROT90 and RIGHT,
		// x moves left by 20, the turned width.
		if ((base_define.RIGHT & centerType) == base_define.RIGHT) {
			x -= w;
		}
		if ((base_define.HCENTER & centerType) == base_define.HCENTER) {
			x -= w / 2;
		}
		if ((base_define.BOTTOM & centerType) == base_define.BOTTOM) {
			y -= h;
		}
		if ((base_define.VCENTER & centerType) == base_define.VCENTER) {
			y -= h / 2;
		}
		m_pMatrix.setTranslate(x,y);
		// Pivots and offsets here use the unswapped frame size. In the quarter-turn cases
		// the pre-translation moves the turned frame back to start at the origin. For example, in
		// TRANS_ROT90 a W by H frame ends up spanning 0..H across and 0..W down.
		switch (transform) {
			// A mirror and a 180-degree turn about the same center together flip the frame
			// vertically.
			case base_sprite.TRANS_MIRROR_ROT180:
					m_pMatrix.preScale(-1, 1, m_pSrc.getFrameWidth() / 2, m_pSrc.getFrameHeight() / 2);
					m_pMatrix.preRotate(180, m_pSrc.getFrameWidth() / 2, m_pSrc.getFrameHeight() / 2);
				break;
			case base_sprite.TRANS_MIRROR:
				m_pMatrix.preScale(-1, 1, m_pSrc.getFrameWidth() / 2, m_pSrc.getFrameHeight() / 2);
				break;
			case base_sprite.TRANS_ROT180:
				m_pMatrix.preRotate(180, m_pSrc.getFrameWidth() / 2, m_pSrc.getFrameHeight() / 2);
				break;
			case base_sprite.TRANS_MIRROR_ROT270:
					m_pMatrix.preScale(-1, 1, m_pSrc.getFrameWidth() / 2, m_pSrc.getFrameHeight() / 2);
					m_pMatrix.preRotate(90);
					m_pMatrix.preTranslate(0,-m_pSrc.getFrameWidth());
				break;
			case base_sprite.TRANS_ROT90:
					m_pMatrix.preRotate(90);
					m_pMatrix.preTranslate(0,-m_pSrc.getFrameHeight());
				break;
			case base_sprite.TRANS_ROT270:
					m_pMatrix.preRotate(270);
					m_pMatrix.preTranslate(-m_pSrc.getFrameWidth(),0);
				break;
			case base_sprite.TRANS_MIRROR_ROT90:
					m_pMatrix.preScale(-1, 1, m_pSrc.getFrameWidth() / 2, m_pSrc.getFrameHeight() / 2);
					m_pMatrix.preRotate(-90);
					m_pMatrix.preTranslate(-m_pSrc.getFrameWidth(),-m_pSrc.getFrameHeight()+m_pSrc.getFrameWidth());
				break;
		}
	}

	@Override
	public void DestroyRefresh() {
		// Only a non-empty last drawn rectangle is queued for repaint when the object is removed.
		if (m_pDrawRect.right > m_pDrawRect.left
				&& m_pDrawRect.bottom > m_pDrawRect.top) {
			base_screen.setFreshArea(m_pDrawRect);
		}
	}

	@Override
	public void Draw(Canvas pCanvas) {
		// Static images are drawn only through DrawStatic.
		if (m_bStatic) {
			return;
		}
		if (m_bShow == false) {
			return;
		}
		if (m_pSrc == null) {
			if (m_sSrc == null||m_sSrc.length()<=0) {
				return;
			} else {
				dirty = true;
				m_pSrc = new base_sprite(m_sSrc);
			}
		}
		byte prevAction = -1;
		if (m_pSrc instanceof base_spriteX) {
			prevAction = (byte) ((base_spriteX) m_pSrc).getAction();
			((base_spriteX) m_pSrc).setAction(action);
			m_pSrc.setFrame(frame);
		}
		updateMatrix();
		// Pivot in frame coordinates at the anchor point; with no transform the translation maps
		// it onto the view-mapped position. For example, a 40 by 20 frame with HCENTER|VCENTER and
		// zero offsets turns about (20,10).
		if (m_nRoto!=0){
			int cx = m_nCenterX;
			int cy = m_nCenterY;
			int w = (int)m_pSrc.getFrameWidth();
			int h =(int) m_pSrc.getFrameHeight();
			if ((base_define.RIGHT & centerType) == base_define.RIGHT) {
				cx += w;
			}
			if ((base_define.HCENTER & centerType) == base_define.HCENTER) {
				cx += w / 2;
			}
			if ((base_define.BOTTOM & centerType) == base_define.BOTTOM) {
				cy += h;
			}
			if ((base_define.VCENTER & centerType) == base_define.VCENTER) {
				cy += h / 2;
			}
			m_pMatrix.preRotate(m_nRoto,cx,cy);
		}
		m_pSrc.Draw(pCanvas, prevAction, frame, m_pMatrix);
		if (prevAction != -1) {
			((base_spriteX) m_pSrc).setAction(prevAction);
		}
	}
	
	@Override
	public void DrawStatic(Canvas g) {
		// Reads the bitmap from assets, flips it for three transform codes only, and draws it at
		// position minus center offset, without view mapping or anchor; the cache entry is
		// released after each draw.
		if (m_sSrc == null||m_sSrc.length()==0)return;
		if (m_bShow&&m_bStatic) {
			int x = m_nX - m_nCenterX;
			int y = m_nY - m_nCenterY;
			dirty = true;
			Bitmap pImg = base_ResourceManager.getImageFromAssetsFile(m_sSrc);
			Matrix matrix = new Matrix();
			Bitmap ppb = null;
			switch (transform) {
			case base_sprite.TRANS_NONE:
				break;
			case base_sprite.TRANS_MIRROR_ROT180:
				matrix.setScale(1, -1);
				break;
			case base_sprite.TRANS_MIRROR:
				matrix.setScale(-1,1);
				break;
			case base_sprite.TRANS_MIRROR_ROT90:
				matrix.setScale(-1,-1);
				break;
			default:
				break;
			}
			ppb = Bitmap.createBitmap(pImg, 0, 0,pImg.getWidth(),pImg.getHeight(), matrix, false);
			g.drawBitmap(ppb, x, y, null);
			base_ResourceManager.releaseImageCache(m_sSrc);
		}
	}

	@Override
	public boolean KeyPressed(int nKeyCode, base_input pIn) {
		return false;
	}

	/**
	 * Starts time-based looping; zeroing the continuous delays makes updateAnim take the loop
	 * branch.
	 */
	public void LoopPlay(int nDelay, int LoopTimes) {
		loopEnded = false;
		dirty = true;
		loopDelay = nDelay;
		loopTimes = LoopTimes;
		loopFrameDelay = 0;
		loopFrameIndex = 1;
		lastTime = System.currentTimeMillis();
		tickCount = 0;
		m_nPlayDelayFrame = 0;
		m_nPlayDelay = 0;
	}

	/**
	 * Tick-based counterpart of LoopPlay; loopDelay is zeroed so only the tick path advances
	 * frames.
	 */
	public void LoopPlayFrame(int nFrameDelay, int LoopTimes) {
		loopEnded = false;
		dirty = true;
		loopFrameDelay = nFrameDelay;
		loopTimes = LoopTimes;
		loopDelay = 0;
		loopFrameIndex = 1;
		lastTime = System.currentTimeMillis();
		tickCount = 0;
		m_nPlayDelayFrame = 0;
		m_nPlayDelay = 0;
	}

	@Override
	public boolean ObjectTouched(float fX, float fY, int nAction, long lT) {
		if (CanPress() == false) {
			return false;
		}
		if(m_pSrc==null)return false;
		// A press starts only on a down inside the image; later move and up events go to this
		// object while pressed, wherever they land.
		switch (nAction) {
		case MotionEvent.ACTION_DOWN:
			if (isOver((int) fX, (int) fY)) {
				m_bPressed = true;
				onPressDown(fX, fY, lT);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (m_bPressed == false)
				return false;
			onPressUp(fX, fY, lT);
			m_bPressed = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (m_bPressed == false)
				return false;
			onPressMove(fX, fY, lT);
			return true;
		}
		return false;
	}

	@Override
	public void OnDestroy() {
	}

	@Override
	public void OnFrame() {
		updateAnim();
	}
	
	/**
	 * Override hook called by updateAnim once all LoopPlay passes are done.
	 */
	protected void OnLoopPlayEnd()
	{
		
	}
	
	void anticlockwiseRotate90() {
		// ROTATE_TABLE columns: 0 anticlockwise, 1 clockwise, 2 horizontal mirror, 3 vertical
		// mirror.
		setTransform(base_sprite.ROTATE_TABLE[getTransform()][0]);
	}

	@Override
	public void checkFreshArea() {
		if (m_bStatic) {
			return;
		}
		if (m_bShow || m_bCShow) {
			if (m_pSrc == null) {
				if (m_sSrc == null||m_sSrc.length()<=0) {
					return;
				} else {
					dirty = true;
					m_pSrc = new base_sprite(m_sSrc);
				}
			}
			Rect pR = getDrawRect();
			// On first showing, only the new rectangle needs painting, since nothing was drawn
			// before.
			if (m_bCShow == false && m_bShow == true) {
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bCShow = m_bShow;
				return;
			}
			// Any change in rectangle, visibility, frame, z order, action, sprite refresh count or
			// the dirty flag repaints the old and new areas; hiding repaints once, then m_bCShow
			// becomes false and later calls do nothing.
			if ((m_bShow && base_define.EqualRect(m_pDrawRect, pR) == false)
					|| (m_bShow != m_bCShow) || frame != lastFrame
					|| m_nZ != m_nCZorder || action != lastAction || dirty
					|| m_pSrc.getRefreshCount() != lastRefreshCount) {
				if (m_pDrawRect.right > m_pDrawRect.left
						&& m_pDrawRect.bottom > m_pDrawRect.top) {
					base_screen.setFreshArea(m_pDrawRect);
				}
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				dirty = false;
				m_bCShow = m_bShow;
				m_nCZorder = m_nZ;
				lastRefreshCount = m_pSrc.getRefreshCount();
				lastFrame = frame;
				lastAction = action;
				return;
			}
		}
	}

	public boolean collidesWith(int x, int y, int width, int height,
			int collides, int type) {
		// Only base_spriteX sources have collision boxes; other sources never collide.
		if (m_pSrc instanceof base_spriteX) {
			base_spriteX pV = (base_spriteX) m_pSrc;
			return pV.collidesWith(x, y, width, height, m_pView, getTransform(),m_nX, m_nY,
					pV.getSequenceFrame(action, frame), collides, type);
		}
		return false;
	}
	
	/**
	 * The other image's collision box is computed in screen space and tested against this image's
	 * box; both sources must be base_spriteX.
	 */
	public boolean collidesWith(base_img pImg, int imgCollides, int thiscollides,int type) {
		if (m_pSrc instanceof base_spriteX&&pImg.m_pSrc instanceof base_spriteX) {
			base_spriteX pSrc = (base_spriteX) pImg.m_pSrc;
			int x = pSrc.getCollidesX(pSrc.getSequenceFrame(pImg.action,pImg.frame), imgCollides, pImg.m_pView,pImg.m_nX, pImg.getTransform());
			int y = pSrc.getCollidesY(pSrc.getSequenceFrame(pImg.action,pImg.frame), imgCollides, pImg.m_pView,pImg.m_nY, pImg.getTransform());
			int w = pSrc.getCollidesWidth(pSrc.getSequenceFrame(pImg.action, pImg.frame), imgCollides, pImg.getTransform());
			int h = pSrc.getCollidesHeight(pSrc.getSequenceFrame(pImg.action, pImg.frame), imgCollides, pImg.getTransform());
			base_spriteX pSrc2 = (base_spriteX) m_pSrc;
			return pSrc2.collidesWith(x, y, w, h, m_pView, getTransform(),m_nX, m_nY,
					pSrc2.getSequenceFrame(action, frame), thiscollides, type);
		}
		return false;
	}
	
	/**
	 * Roles are reversed here: this image's box is tested against the given base_spriteX using
	 * that sprite's own action and sequence index.
	 */
	public boolean collidesWith(base_spriteX spx, int spxCollides, int thiscollides,int type) {
		if (m_pSrc instanceof base_spriteX) {
			base_spriteX pSrc = (base_spriteX) m_pSrc;
			int x = pSrc.getCollidesX(pSrc.getSequenceFrame(action, frame), thiscollides, m_pView,m_nX, getTransform());
			int y = pSrc.getCollidesY(pSrc.getSequenceFrame(action, frame), thiscollides, m_pView,m_nY, getTransform());
			int w = pSrc.getCollidesWidth(pSrc.getSequenceFrame(action, frame), thiscollides, getTransform());
			int h = pSrc.getCollidesHeight(pSrc.getSequenceFrame(action, frame), thiscollides, getTransform());
			return spx.collidesWith(x, y, w, h, spx.m_pView, spx.getTransform(),spx.getPosX(), spx.getPosY(),
					spx.getSequenceFrame(spx.getAction(), spx.sequenceIndex), spxCollides, type);
		}
		return false;
	}
	
	public void deasilRotate90() {
		setTransform(base_sprite.ROTATE_TABLE[getTransform()][1]);
	}
	
	public int getAction() {
		return action;
	}

	public Rect getDrawRect() {
		// The sprite's frame is saved and restored so measuring does not disturb the shared
		// sprite, except when the saved frame is -1.
		int nTmpFrame = m_pSrc.getFrame();
		byte prevAction = -1;
		if (m_pSrc instanceof base_spriteX) {
			prevAction = (byte) ((base_spriteX) m_pSrc).getAction();
			((base_spriteX) m_pSrc).setAction(action);
			m_pSrc.setFrame(frame);
		}
		if (nTmpFrame != frame) {
			m_pSrc.setFrame(frame);
		}
		int x = m_nX;
		int y = m_nY;
		if (m_pView != null) {
			x = m_pView.getDisViewX(x);
			y = m_pView.getDisViewY(y);
		}
		Rect pR = m_pSrc.getDrawRectp(centerType, x, y, m_nCenterX,m_nCenterY, transform,action);
		if (prevAction != -1) {
			((base_spriteX) m_pSrc).setAction(prevAction);
		}
		if (nTmpFrame != -1) {
			m_pSrc.setFrame(nTmpFrame);
		}
		return pR;
	}

	public int getFrame() {
		// Returns the sprite frame that the sequence maps to for a base_spriteX, while setFrame
		// stores the sequence index.
		if (m_pSrc instanceof base_spriteX) {
			return ((base_spriteX) m_pSrc).getSequenceFrame(action, frame);
		} else {
			return frame;
		}
	}

	public int getRoto() {
		return m_nRoto;
	}
	
	public base_sprite getSrc(){
		return m_pSrc;
	}
	
	public int getTransform() {
		return transform;
	}

	void horizontalMirror() {
		setTransform(base_sprite.ROTATE_TABLE[getTransform()][2]);
	}
	@Override
	public boolean isOver(int nX, int nY) {
		int x = m_nX;
		int y = m_nY;
		if (m_pView != null) {
			x = m_pView.getDisViewX(x);
			y = m_pView.getDisViewY(y);
		}
		// The hit test is relative to the view-mapped position only; center offset, anchor and
		// transform are not applied.
		return m_pSrc.isOver(nX - x, nY - y);
	}

	public void nextFrame() {
		// Wraps around, so with a frame max of 4, frame 3 goes to 0; a frame max of 0 throws
		// ArithmeticException.
		setFrame((frame + 1) % getSrc().getFrameMax());
	}

	public void setAction(byte action) {
		// Ignored when the source is not a base_spriteX.
		if (m_pSrc instanceof base_spriteX) {
			if (action < 0 || action >= ((base_spriteX) m_pSrc).getActionCount()) {
				throw new IndexOutOfBoundsException();
			}
			this.action = action;
		}
	}
	
	public void setCenter(int nCenterType) {
		centerType = nCenterType;
	}
	
	public void setCenter(int nX, int nY) {
		m_nCenterX = nX;
		m_nCenterY = nY;
	}

	public void setFrame(int nFrame) {
		frame = nFrame;
	}

	@Override
	public void setPos(int nX, int nY) {
		m_nX = nX;
		m_nY = nY;
	}

	public void setRoto(int nRoto) {
		if (m_nRoto != nRoto) {
			m_nRoto = nRoto;
			dirty = true;
		}
	}
	
	public void setSize(int w,int h){
		m_nDisWidth = w;
		m_nDisHeight = h;
	}
	
	public void setSrc(base_sprite src) {
		// A new sprite also clears static mode and restarts the animation timers.
		if (m_pSrc != src) {
			m_pSrc = src;
			dirty = true;
			m_bStatic = false;
			lastTime = System.currentTimeMillis();
			tickCount = 0;
		}
	}
	
	public void setSrc(String src) {
		// Compares references, so an equal but distinct String still drops the sprite and reloads
		// it lazily.
		if (m_sSrc != src) {
			m_pSrc = null;
			dirty = true;
			m_sSrc = src;
			lastTime = System.currentTimeMillis();
			tickCount = 0;
		}
	}
	
	public void setStatic(String src, boolean bStatic) {
		m_bStatic = bStatic;
		// Turning static on drops the sprite so only DrawStatic paints it; turning it off keeps
		// m_sSrc for a lazy reload in Draw.
		if (bStatic) {
			m_pSrc = null;
			m_sSrc = src;
			dirty = true;
		}
	}
	
	public void setTransform(byte nType) {
		if (transform != nType) {
			dirty = true;
			transform = nType;
		}

	}
	
	void verticalMirror() {
		setTransform(base_sprite.ROTATE_TABLE[getTransform()][3]);
	}
}
