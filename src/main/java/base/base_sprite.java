/*
 * Cuts a source bitmap (loaded directly or from assets) into animation frames and draws the
 * current frame on a Canvas, applying one of eight flip/rotate codes, a free rotation angle and an
 * anchor-aligned reference point. Constructors fix the frame grid and call buildFrames, which
 * fills m_szBitmapFrame; setIncise swaps in a single cut-out and rebuilds. Each Draw rebuilds
 * m_pMatrix from position, view offset, reference point, anchor flags and transform.
 * checkFreshArea compares the current draw rect, frame, visibility and z order with the last drawn
 * state and marks the changed screen areas dirty. Setters raise needRefresh and bump refreshCount
 * so the next check repaints.
 */
package base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;

public class base_sprite extends base_disobject {
	public static final byte TRANS_NONE = 0;//图像不必转变
	public static final byte TRANS_ROT90 = 5;//图像顺时针旋转90度
	public static final byte TRANS_ROT180 = 3;//图像旋转180度
	public static final byte TRANS_ROT270 = 6;//图像顺时针旋转270度

	public static final byte TRANS_MIRROR = 2;//图像左右镜像
	public static final byte TRANS_MIRROR_ROT90 = 7;//图像左右镜像,并且顺时针旋转90度
	public static final byte TRANS_MIRROR_ROT180 = 1;//图像左右镜像,并且旋转180度，等效于上下翻转
	public static final byte TRANS_MIRROR_ROT270 = 4;//图像左右镜像,并且顺时针旋转270度

	//变换操作表
	protected static final byte[][] TRANSFORM_TABLE = {
			{
					TRANS_NONE,
					TRANS_MIRROR_ROT180,
					TRANS_MIRROR,
					TRANS_ROT180,
					TRANS_MIRROR_ROT270,
					TRANS_ROT90,
					TRANS_ROT270,
					TRANS_MIRROR_ROT90,
			},
			{
					TRANS_MIRROR_ROT180,
					TRANS_NONE,
					TRANS_ROT180,
					TRANS_MIRROR,
					TRANS_ROT90,
					TRANS_MIRROR_ROT270,
					TRANS_MIRROR_ROT90,
					TRANS_ROT270
			},
			{
					TRANS_MIRROR,
					TRANS_ROT180,
					TRANS_NONE,
					TRANS_MIRROR_ROT180,
					TRANS_ROT270,
					TRANS_MIRROR_ROT90,
					TRANS_MIRROR_ROT270,
					TRANS_ROT90,
			},
			{
					TRANS_ROT180,
					TRANS_MIRROR,
					TRANS_MIRROR_ROT180,
					TRANS_NONE,
					TRANS_MIRROR_ROT90,
					TRANS_ROT270,
					TRANS_ROT90,
					TRANS_MIRROR_ROT270,
			},
			{
					TRANS_MIRROR_ROT270,
					TRANS_ROT270,
					TRANS_ROT90,
					TRANS_MIRROR_ROT90,
					TRANS_NONE,
					TRANS_MIRROR,
					TRANS_MIRROR_ROT180,
					TRANS_ROT180
			},
			{
					TRANS_ROT90,
					TRANS_MIRROR_ROT90,
					TRANS_MIRROR_ROT270,
					TRANS_ROT270,
					TRANS_MIRROR_ROT180,
					TRANS_ROT180,
					TRANS_NONE,
					TRANS_MIRROR
			},
			{
					TRANS_ROT270,
					TRANS_MIRROR_ROT270,
					TRANS_MIRROR_ROT90,
					TRANS_ROT90,
					TRANS_MIRROR,
					TRANS_NONE,
					TRANS_ROT180,
					TRANS_MIRROR_ROT180
			},
			{
					TRANS_MIRROR_ROT90,
					TRANS_ROT90,
					TRANS_ROT270,
					TRANS_MIRROR_ROT270,
					TRANS_ROT180,
					TRANS_MIRROR_ROT180,
					TRANS_MIRROR,
					TRANS_NONE
			}
	};
	//旋转操作表
	protected static final byte ANTICLOCKWISE_90 = 0;
	protected static final byte DEASIL_90 = 1;
	protected static final byte HORIZONTAL = 2;
	protected static final byte VERTICAL = 3;
	/**
	 * Row is the current transform code and column the operation below, giving the new code; e.g.
	 * from TRANS_NONE (row 0), DEASIL_90 gives 5 (TRANS_ROT90), HORIZONTAL gives 2 (TRANS_MIRROR)
	 * and ANTICLOCKWISE_90 gives 6 (TRANS_ROT270).
	 */
	protected static final byte[][] ROTATE_TABLE = {
			{6, 5, 2, 1},
			{7, 4, 3, 0},
			{4, 7, 0, 3},
			{5, 6, 1, 2},
			{1, 2, 5, 6},
			{0, 3, 4, 7},
			{3, 0, 7, 4},
			{2, 1, 6, 5}
	};

	protected Bitmap m_pBmp;
	private Bitmap[] m_szBitmapFrame;//维护若干个贴图
	private Matrix m_pMatrix = new Matrix();
	private float frameWidth, frameHeight;//帧尺寸
	//決定贴图如何呈现

	private int frameRows = 1;//帧行数
	private int frameCols = 1;//每行多少帧
	private int frame = 0;//当前帧
	private int lastFrame = 0;//上一帧
	private int frameMax = 1;//总帧数
	private int m_nDisWidth;//显示宽
	private int m_nDisHeight;//显示高
	private int m_nCenterX;//参考点x坐标
	private int m_nCenterY;//参考点y坐标
	private int m_nRoto = 0;//顺时针旋转角度
	private int[] frameSequence = null;//指定动画播放顺序
	private byte transform = 0;//决定图像做什么样的变化，可以是水平反转，垂直反转，旋转等
	protected Rect m_pDrawRect = new Rect();//绘画区域
	protected Rect m_pInciseRect = new Rect();//一个矩形用来决定如何剪切源图像

	private boolean inciseEnabled = false;//是否只按m_pInciseRect切出单帧
	private boolean needRefresh = true;//刷新图形标志
	private int centerType = 0;//中心点类别

	/**
	 * Bumped on reference point, frame sequence, incise and transform changes, and wrapped back to
	 * 0 at 134217727 so it never overflows.
	 */
	private int refreshCount;//重新刷新计数器

	public base_sprite(Bitmap pBmp) {
		m_pBmp = pBmp;
		frameRows = 1;
		frameCols = 1;
		frameWidth = m_pBmp.getWidth();
		frameHeight = m_pBmp.getHeight();
		m_bShow = true;
		frameMax = 1;
		buildFrames();
	}

	public base_sprite(Bitmap pBmp, int nFrameW, int nFrameH) {
		m_pBmp = pBmp;
		frameWidth = nFrameW;
		frameHeight = nFrameH;
		// Truncating division drops partial frames: a 100x64 bitmap with 32x32 frames gives 3
		// columns, 2 rows and 6 frames, and the last 4 pixel column is never cut.
		frameRows = (int) (m_pBmp.getHeight() / frameHeight);
		frameCols = (int) (m_pBmp.getWidth() / frameWidth);
		frameMax = frameRows * frameCols;
		m_bShow = true;
		buildFrames();
	}

	public base_sprite(Bitmap pBmp, int row, int line, int nFrameMax) {
		m_pBmp = pBmp;
		frameRows = line;
		frameCols = row;
		// Here row gives the column count and line the row count; integer division truncates, so a
		// 100 wide bitmap with row 3 gets 33 pixel frames.
		frameWidth = m_pBmp.getWidth() / row;
		frameHeight = m_pBmp.getHeight() / line;
		frameMax = Math.min(nFrameMax, frameRows * frameCols);
		m_bShow = true;
		buildFrames();
	}

	public base_sprite(String sPath) {
		m_pBmp = base_ResourceManager.getImageFromAssetsFile(sPath);
		frameRows = 1;
		frameCols = 1;
		frameWidth = m_pBmp.getWidth();
		frameHeight = m_pBmp.getHeight();
		m_bShow = true;
		buildFrames();
	}

	public base_sprite(String sPath, int nFrameW, int nFrameH) {
		m_pBmp = base_ResourceManager.getImageFromAssetsFile(sPath);
		frameWidth = nFrameW;
		frameHeight = nFrameH;
		frameRows = (int) (m_pBmp.getHeight() / frameHeight);
		frameCols = (int) (m_pBmp.getWidth() / frameWidth);
		frameMax = frameRows * frameCols;
		m_bShow = true;
		buildFrames();
	}

	public base_sprite(String sPath, int row, int line, int nFrameMax) {
		m_pBmp = base_ResourceManager.getImageFromAssetsFile(sPath);
		frameRows = line;
		frameCols = row;
		// Float division keeps the fraction (100 / 3 = 33.33), and buildFrames truncates each
		// frame edge separately when cutting.
		frameWidth = (float) (m_pBmp.getWidth()) / row;
		frameHeight = (float) (m_pBmp.getHeight()) / line;

		frameMax = Math.min(nFrameMax, frameRows * frameCols);
		m_bShow = true;
		buildFrames();
	}

	private static Bitmap CreateDrawBitmap(Bitmap pSrc, Rect inciseRect, Matrix pMatrix) {
		// Copies the rectangle out of pSrc through pMatrix without filtering; buildFrames always
		// passes a null matrix.
		Bitmap p = Bitmap.createBitmap(pSrc, inciseRect.left, inciseRect.top, inciseRect.right - inciseRect.left, inciseRect.bottom - inciseRect.top, pMatrix, false);
		return p;
	}

	private void updateMatrix() {
		// Starts from world position, converts it through the view when there is one, then shifts
		// by the reference point so that point lands on the position.
		int dx = m_nX;
		int dy = m_nY;
		if (m_pView != null) {
			dx = m_pView.getDisViewX(dx);
			dy = m_pView.getDisViewY(dy);
		}

		dx -= m_nCenterX;
		dy -= m_nCenterY;

		int fw = (int) (frameWidth);
		int fh = (int) (frameHeight);
		// The quarter-turn codes show the frame with width and height swapped, so anchor offsets
		// must use the swapped size.
		if (transform == TRANS_ROT270 || transform == TRANS_ROT90 || transform == TRANS_MIRROR_ROT90 || transform == TRANS_MIRROR_ROT270) {
			int tmp = fh;
			fh = fw;
			fw = tmp;
		}
		//锚点：8右对齐，1水平居中，32底对齐，2垂直居中
		if ((centerType & base_define.RIGHT) == base_define.RIGHT) {
			dx -= fw;
		}
		if ((centerType & base_define.HCENTER) == base_define.HCENTER) {
			dx -= fw / 2;
		}
		if ((centerType & base_define.BOTTOM) == base_define.BOTTOM) {
			dy -= fh;
		}
		if ((centerType & base_define.VCENTER) == base_define.VCENTER) {
			dy -= fh / 2;
		}
		m_pMatrix.reset();

		// The translation is set first and each transform is prepended, so the transform acts on
		// frame pixels before they are moved to screen. For TRANS_ROT90 on a 40x20 frame, corner
		// (0,20) goes to (0,0) and (40,20) to (0,40): the image fills a 20x40 box whose top-left
		// is at (dx, dy).
		m_pMatrix.setTranslate(dx, dy);
		switch (transform) {
			case TRANS_MIRROR:
				m_pMatrix.preScale(-1, 1, frameWidth / 2, frameHeight / 2);

				break;
			case TRANS_MIRROR_ROT270:
				m_pMatrix.preScale(-1, 1, frameWidth / 2, frameHeight / 2);
				m_pMatrix.preRotate(90);
				m_pMatrix.preTranslate(0, -frameWidth);

				break;
			case TRANS_MIRROR_ROT90:
				m_pMatrix.preScale(-1, 1, frameWidth / 2, frameHeight / 2);
				m_pMatrix.preRotate(-90);
				m_pMatrix.preTranslate(-frameWidth, -frameHeight + frameWidth);

				break;
			case TRANS_ROT180:
				m_pMatrix.preRotate(180, frameWidth / 2, frameHeight / 2);

				break;
			case TRANS_MIRROR_ROT180:
				m_pMatrix.preScale(-1, 1, frameWidth / 2, frameHeight / 2);
				m_pMatrix.preRotate(180, frameWidth / 2, frameHeight / 2);

				break;
			case TRANS_ROT270:
				m_pMatrix.preRotate(270);
				m_pMatrix.preTranslate(-frameWidth, 0);

				break;
			case TRANS_ROT90:
				m_pMatrix.preRotate(90);
				m_pMatrix.preTranslate(0, -frameHeight);

				break;
			case TRANS_NONE:
				break;
		}
	}

	/**
	 * 按切块区域或帧网格从源图像生成各帧贴图
	 */
	private void buildFrames() {
		if (inciseEnabled) {
			m_szBitmapFrame = new Bitmap[1];
			m_szBitmapFrame[0] = CreateDrawBitmap(m_pBmp, m_pInciseRect, null);
		} else {
			m_szBitmapFrame = new Bitmap[frameMax];
			for (int i = 0; i < m_szBitmapFrame.length; i++) {
				// Frames are numbered row by row: with 4 columns of 32 pixels, frame 5 is column
				// 1, row 1, starting at x 32; right and bottom edges are clamped to the bitmap
				// size.
				m_pInciseRect.set((int) (frameWidth * (i % frameCols)), (int) (frameHeight * (i / frameCols)), (int) Math.min(frameWidth * (i % frameCols) + frameWidth, m_pBmp.getWidth()), (int) Math
						.min(frameHeight * (i / frameCols) + frameHeight, m_pBmp.getHeight()));
				// Frames are cut untransformed; the draw matrix turns them when they are drawn.
				m_szBitmapFrame[i] = CreateDrawBitmap(m_pBmp, m_pInciseRect, null);
			}
		}
	}

	public void DestroyRefresh() {
		// Marks the last drawn area dirty so the screen repaints where the sprite was; an empty
		// rect (nothing drawn yet) is skipped.
		if (m_pDrawRect.right > m_pDrawRect.left && m_pDrawRect.bottom > m_pDrawRect.top) {
			base_screen.setFreshArea(m_pDrawRect);
		}
	}

	public void Draw(Canvas g) {
		updateMatrix();
		// The pivot is the reference point plus the anchor offset, in frame coordinates; with no
		// transform that is the point translated onto the sprite's position, so the sprite spins
		// around where it is placed.
		if (m_nRoto != 0) {
			int cx = m_nCenterX;
			int cy = m_nCenterY;
			int fw = (int) frameWidth;
			int fh = (int) frameHeight;
			if ((centerType & base_define.RIGHT) == base_define.RIGHT) {
				cx += fw;
			}
			if ((centerType & base_define.HCENTER) == base_define.HCENTER) {
				cx += fw / 2;
			}
			if ((centerType & base_define.BOTTOM) == base_define.BOTTOM) {
				cy += fh;
			}
			if ((centerType & base_define.VCENTER) == base_define.VCENTER) {
				cy += fh / 2;
			}
			m_pMatrix.preRotate(m_nRoto, cx, cy);
		}
		Draw(g, (byte) 0, frame, m_pMatrix);
	}

	/**
	 * @param g       画布
	 * @param bAction 導致出现本帧的特定行为
	 * @param nFrame  帧
	 */
	public void Draw(Canvas g, byte bAction, int nFrame, Matrix pMatrix) {
		int frameIndex;
		// With a frame sequence, nFrame is a position in the sequence and the entry picks the
		// bitmap; otherwise nFrame is the bitmap index directly.
		if (frameSequence == null || frameSequence.length == 0) {
			frameIndex = nFrame;
		} else {
			frameIndex = frameSequence[nFrame];
		}
		// Incise mode holds its one cut-out at index 0, whatever the frame.
		g.drawBitmap(m_szBitmapFrame[inciseEnabled ? 0 : frameIndex], pMatrix, null);
	}

	public void DrawStatic(Canvas g) {
	}

	public boolean KeyPressed(int nKeyCode, base_input pIn) {
		return false;
	}

	protected int getRefreshCount() {
		return refreshCount;
	}

	public boolean ObjectTouched(float fX, float fY, int nAction, long lT) {
		// Down is claimed only inside isOver; up and move are claimed only after a claimed down,
		// so a drag that starts elsewhere is ignored.
		if (!CanPress() || m_pBmp == null) {
			return false;
		}
		switch (nAction) {
			case MotionEvent.ACTION_DOWN:
				if (isOver((int) fX, (int) fY)) {
					m_bPressed = true;
					onPressDown(fX, fY, lT);
					return true;
				} else {
					return false;
				}
			case MotionEvent.ACTION_UP:
				if (!m_bPressed) {
					return false;
				}
				onPressUp(fX, fY, lT);
				m_bPressed = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!m_bPressed) {
					return false;
				}
				onPressMove(fX, fY, lT);
				return true;
			default:
				return false;
		}
	}

	public void OnDestroy() {
	}

	public void OnFrame() {
	}

	public void ScaleSize(int nW, int nH) {
		// Only stored; getWidth and getHeight report the larger of this and the frame size.
		m_nDisWidth = nW;
		m_nDisHeight = nH;
	}

	public void anticlockwiseRotate90() {
		setTransform(ROTATE_TABLE[getTransform()][ANTICLOCKWISE_90]);
	}

	public void checkFreshArea() {
		// m_bCShow, m_nCZorder, lastFrame and m_pDrawRect hold the state last painted, and each
		// branch syncs them to the current state.
		if (m_bShow || m_bCShow) {
			Rect pR = getDrawRect();
			// First appearance: only the new area needs painting, since nothing was there before.
			if (!m_bCShow && m_bShow) {
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bCShow = m_bShow;
			} else if ((m_bShow && !base_define.EqualRect(m_pDrawRect, pR)) || m_bShow != m_bCShow || frame != lastFrame || m_nZ != m_nCZorder || needRefresh) {
				base_screen.setFreshArea(m_pDrawRect);
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bCShow = m_bShow;
				needRefresh = false;
				m_nCZorder = m_nZ;
				lastFrame = frame;
			}
		}
	}

	public void deasilRotate90() {
		setTransform(ROTATE_TABLE[getTransform()][DEASIL_90]);
	}

	/**
	 * 相对于左上角定义参考像素
	 *
	 * @param nX 要设置的X坐标
	 * @param nY 要设置的Y坐标
	 */
	public void defineReferencePixel(int nX, int nY) {
		if (m_nCenterY != nY || m_nCenterX != nX) {
			m_nCenterY = nY;
			m_nCenterX = nX;
			needRefresh = true;
			refreshCount = (refreshCount + 1) % 134217727;
		}
	}

	public int getCenterX() {
		return m_nCenterX;
	}

	public int getCenterY() {
		return m_nCenterY;
	}

	public Rect getDrawRect() {
		int x = m_nX;
		int y = m_nY;
		if (m_pView != null) {
			x = m_pView.getDisViewX(x);
			y = m_pView.getDisViewY(y);
		}
		Rect pR = getDrawRectp(centerType, x, y, m_nCenterX, m_nCenterY, transform, (byte) 0);
		return pR;
	}

	/**
	 * Mirrors the offset math in updateMatrix. With a 40x20 frame, TRANS_ROT90, HCENTER and
	 * VCENTER, position (100,100) and reference (0,0): size becomes 20x40, x = 100 - 10 = 90, y =
	 * 100 - 20 = 80, giving rect (90,80,110,120).
	 */
	protected Rect getDrawRectp(int nCenterType, int nPX, int nPY, int nCX, int nCY, byte nMirrorType, byte nAction) {
		Rect pR = new Rect();

		int fw = (int) frameWidth;
		int fh = (int) frameHeight;
		int x = nPX - nCX;
		int y = nPY - nCY;
		if (nMirrorType == TRANS_ROT270 || nMirrorType == TRANS_ROT90 || nMirrorType == TRANS_MIRROR_ROT90 || nMirrorType == TRANS_MIRROR_ROT270) {
			int tmp = fh;
			fh = fw;
			fw = tmp;
		}
		if ((nCenterType & base_define.RIGHT) == base_define.RIGHT) {
			x -= fw;
		}
		if ((nCenterType & base_define.HCENTER) == base_define.HCENTER) {
			x -= fw / 2;
		}
		if ((nCenterType & base_define.BOTTOM) == base_define.BOTTOM) {
			y -= fh;
		}
		if ((nCenterType & base_define.VCENTER) == base_define.VCENTER) {
			y -= fh / 2;
		}
		pR.set(x, y, x + fw, y + fh);
		return pR;
	}

	public int getFrame() {
		return frame;
	}

	public float getFrameHeight() {
		return frameHeight;
	}

	public int getFrameMax() {
		return frameMax;
	}

	public int getFrameSequenceLength() {
		// Returns frameMax, which setFrameSequence sets to the sequence length.
		return frameMax;
	}

	public float getFrameWidth() {
		return frameWidth;
	}

	public int getHeight() {
		return Math.max((int) frameHeight, m_nDisHeight);
	}

	public Rect getInciseRect() {
		return m_pInciseRect;
	}

	public int getPosX() {
		return m_nX;
	}

	public int getPosY() {
		return m_nY;
	}

	public int getRefPixelX() {
		return getCenterX();
	}

	public int getRefPixelY() {
		return getCenterY();
	}

	public int getRoto() {
		return m_nRoto;
	}

	public int getTransform() {
		return transform;
	}

	public int getWidth() {
		return Math.max((int) frameWidth, m_nDisWidth);
	}

	public void horizontalMirror() {
		setTransform(ROTATE_TABLE[getTransform()][HORIZONTAL]);
	}

	public boolean isOver(int x, int y) {
		// The rect is built around the origin shifted by the reference point, so x and y are taken
		// relative to the reference pixel, not in screen coordinates. m_pDrawRect keeps the last
		// drawn area for the refresh.
		return new Rect(-m_nCenterX, -m_nCenterY, getWidth() - m_nCenterX, getHeight() - m_nCenterY).contains(x, y);
	}

	public void nextFrame() {
		// Wraps to 0 after the last frame: with frameMax 5, frame 4 goes to 0.
		setFrame((frame + 1) % frameMax);
	}

	public void setCenter() {
		// Sets the reference point to the frame middle, truncated: a 33x21 frame gives (16,10).
		if (m_nCenterX != frameWidth / 2 || m_nCenterY != frameHeight / 2) {
			m_nCenterX = (int) (frameWidth / 2);
			m_nCenterY = (int) (frameHeight / 2);
			needRefresh = true;
			refreshCount = (refreshCount + 1) % 134217727;
		}
	}

	public void setCenter(int nCenterType) {
		// Stores anchor bit flags combined from base_define constants; they are read at the next
		// draw or refresh check.
		this.centerType = nCenterType;
	}

	public void setCenter(int nX, int nY) {
		defineReferencePixel(nX, nY);
	}

	/**
	 * 设置切换帧
	 *
	 * @param nF  帧
	 */
	public void setFrame(int nF) {
		// Clamps into 0 to frameMax - 1: with frameMax 5, setFrame(7) gives 4 and setFrame(-2)
		// gives 0.
		frame = Math.max(0, Math.min(nF, frameMax - 1));
	}

	public void setFrameSequence(int[] nQueue) {
		// nQueue must not be null, since its length is read. Each entry must be a valid index into
		// the cut frames, because Draw uses it directly.
		frameSequence = nQueue;
		frameMax = nQueue.length;
		// -1 never equals a clamped frame, so the next checkFreshArea sees a frame change and
		// repaints.
		lastFrame = -1;
		needRefresh = true;
		refreshCount = (refreshCount + 1) % 134217727;
		setFrame(0);
	}
	/**
	 * 设置该贴图的切块区域等属性
	 *
	 * @param x      切块区域左上角x坐标
	 * @param y      切块区域左上角y坐标
	 * @param width  切块区域宽
	 * @param height 切块区域高
	 */
	public void setIncise(int x, int y, int width, int height) {
		// A zero width or height turns incise off, and the grid is re-cut with the current
		// frameWidth and frameHeight, which an earlier incise may have changed.
		if (width == 0 || height == 0) {
			inciseEnabled = false;
		} else {
			inciseEnabled = true;
			frameWidth = width;
			frameHeight = height;
			m_pInciseRect.set(x, y, x + width, y + height);
		}

		// Frames must be rebuilt here because Draw reads only m_szBitmapFrame, never m_pBmp.
		buildFrames();
		needRefresh = true;
		refreshCount = (refreshCount + 1) % 134217727;
	}
	/**
	 * Null turns incise off, like the zero-size case of the other overload.
	 */
	public void setIncise(Rect pR) {
		if (pR != null) {
			inciseEnabled = true;
			frameWidth = pR.width();
			frameHeight = pR.height();
			m_pInciseRect.set(pR.left, pR.top, pR.right, pR.bottom);
		} else {
			inciseEnabled = false;
		}
		buildFrames();
		needRefresh = true;
		refreshCount = (refreshCount + 1) % 134217727;
	}

	public void setPos(int x, int y) {
		setPosition(x, y);
	}

	public void setPosition(int x, int y) {
		// Sets no refresh flag; checkFreshArea detects a move through the changed draw rect.
		m_nX = x;
		m_nY = y;
	}

	public void setRefPixelPosition(int x, int y) {
		setPosition(x, y);
	}

	/**
	 * 设置旋转角度
	 *
	 * @param nRoto 角度
	 */
	public void setRoto(int nRoto) {
		// Raises needRefresh but leaves refreshCount unchanged, unlike the other setters.
		if (m_nRoto != nRoto) {
			m_nRoto = nRoto;
			needRefresh = true;
		}
	}

	public void setTransform(byte nType) {
		// Setting the same code again triggers no refresh.
		if (transform != nType) {
			transform = nType;
			refreshCount = (refreshCount + 1) % 134217727;
			needRefresh = true;
		}
	}

	public void verticalMirror() {
		setTransform(ROTATE_TABLE[getTransform()][VERTICAL]);
	}
}
