package base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * 文档文字显示类，不提供增删 删选功能
 */
public class base_textdoc extends base_disobject {

	private String m_sSrc = null;
	private boolean m_bFresh = false; // 是否需要刷新
	private Paint m_pPaint = new Paint();
	private Paint m_pBKPaint = new Paint();
	private int m_nWidth = 0;
	private int m_nHeight = 0;
	private boolean m_bBKflg = false; // 背景色 true 为开启背景色显示 {默认false}

	public int m_nRowspace = 0; // 行间距

	private int m_nRoto; // 旋转角度
	private String[] m_sLines; // 分行文本
	private boolean m_bRotoflg = false; // 文本是否旋转 true 为文本旋转显示

	protected int nTmpX, nTmpY;
	protected Rect pTmpR;

	/**
	 * 构造函数 默认文本框为无背景色显示
	 *
	 * @param nX
	 *                X坐标
	 * @param nY
	 *                Y坐标
	 * @param nW
	 *                矩形宽
	 * @param nH
	 *                矩形高
	 * @param nZ
	 *                zOrder
	 * @param sSrc
	 *                文本字符串
	 */
	public base_textdoc(int nX, int nY, int nW, int nH, int nZ, String sSrc) {
		super();
		this.setPos(nX, nY);
		this.setZorder(nZ);
		pTmpR = new Rect(0, 0, 0, 0);
		this.m_nWidth = nW;
		this.m_nHeight = nH;
		// setSrc runs the line split, which reads m_nWidth and the paint, so it must come after
		// the width is stored.
		setSrc(sSrc);
	}

	/**
	 * 构造函数 默认文本框为无背景色显示 zOrd 为 0
	 *
	 * @param nX
	 *                X坐标
	 * @param nY
	 *                Y坐标
	 * @param nW
	 *                矩形宽
	 * @param nH
	 *                矩形高
	 * @param sSrc
	 *                文本字符串
	 */
	public base_textdoc(int nX, int nY, int nW, int nH, String sSrc) {
		super();
		this.setPos(nX, nY);

		pTmpR = new Rect(0, 0, 0, 0);
		this.m_nWidth = nW;
		this.m_nHeight = nH;
		setSrc(sSrc);
	}

	/**
	 * Splits m_sSrc first at '\n', then wraps each piece so its measured width fits m_nWidth. The
	 * first pass only counts pieces to size the array. The second pass must repeat the same
	 * arithmetic or the fill will not match the allocated length. Breaks use the paint's size and
	 * typeface at call time; setSize and setStyle recompute them.
	 */
	private void splitLines() {
		// Marks the text area for repaint at the next checkFreshArea.
		m_bFresh = true;
		int startPos = 0;
		int stopPos = 0;
		int i = 0;
		if (!m_sSrc.equals("")) {

			// 先按回车分行
			startPos = 0;
			stopPos = m_sSrc.indexOf('\n', 0);
			// Count newlines; n newlines give n+1 pieces, e.g. "a\nb\n" gives "a", "b" and "".
			while (stopPos > -1) {
				i++;
				stopPos = m_sSrc.indexOf('\n', stopPos + 1);
			}
			m_sLines = new String[i + 1]; // startPos - stopPos
			// 之间为要分的字

			i = 0;
			stopPos = m_sSrc.indexOf('\n', 0);
			while (stopPos > -1) {
				m_sLines[i] = m_sSrc.substring(startPos, stopPos);
				i++;
				startPos = stopPos + 1;
				stopPos = m_sSrc.indexOf('\n', stopPos + 1);
			}
			m_sLines[i] = m_sSrc.substring(startPos, m_sSrc.length());

		} else {
			m_sLines = new String[1];
			m_sLines[0] = "";
		}

		// 再按宽度把每个line再分行
		float fTmp[];
		// 每个字的width
		int nSum;
		int j;
		int splitWidth; // 超过width部分
		int charLen;
		int nCounter = 0;

		// 先检测分裂次数，便于开数组
		for (i = 0; i < m_sLines.length; i++) { // 检测每个行

			charLen = m_sLines[i].length();
			fTmp = new float[charLen];
			m_pPaint.getTextWidths(m_sLines[i], fTmp);
			// 统计这行的宽度是否大于设置宽度
			nSum = 0;
			for (j = 0; j < charLen; j++) {
				// nSum is an int, so each += truncates: widths 5.6 and 5.6 add up to 10, not 11.2.
				nSum += fTmp[j];
			}
			splitWidth = nSum;
			startPos = 0;
			j = charLen - 1;
			while (splitWidth > m_nWidth) { // 需要分裂

				// Drop characters from the end until the rest fits; afterwards indices
				// startPos..j are the ones still counted. A piece keeps at least its first
				// character, even one wider than the box.
				while ((splitWidth > m_nWidth) && j > startPos) {
					splitWidth -= fTmp[j];
					j--;
				}

				nCounter++;
				// 分裂
				startPos = j + 1;
				j = charLen - 1;
				// The width left for the next piece is the total minus what was just kept.
				nSum -= splitWidth;
				splitWidth = nSum;
			}
			// Each source line yields at least one entry, even when it is empty.
			nCounter++;
		}

		// 开始分行
		String sTmp[] = m_sLines;
		m_sLines = new String[nCounter];
		nCounter = 0;
		for (i = 0; i < sTmp.length; i++) { // 检测每个行

			charLen = sTmp[i].length();
			fTmp = new float[charLen];
			m_pPaint.getTextWidths(sTmp[i], fTmp);
			// 统计这行的宽度是否大于设置宽度
			nSum = 0;
			startPos = 0;
			for (j = 0; j < charLen; j++) {
				nSum += fTmp[j];
			}
			splitWidth = nSum;
			j = charLen - 1;
			while (splitWidth > m_nWidth) { // 需要分裂

				while ((splitWidth > m_nWidth) && j > startPos) {
					splitWidth -= fTmp[j];
					j--;
				}
				m_sLines[nCounter] = sTmp[i].substring(startPos, j + 1);
				nCounter++;

				// 分裂
				startPos = j + 1;
				j = charLen - 1;
				nSum -= splitWidth;
				splitWidth = nSum;
			}
			m_sLines[nCounter] = sTmp[i].substring(startPos,
					sTmp[i].length());
			nCounter++;
		}

	}

	/**
	 * 销毁刷新
	 *
	 * @return void
	 */
	public void DestroyRefresh() {
		// 加入绘制前清空
		if ((m_pDrawRect.right > m_pDrawRect.left)
				&& (m_pDrawRect.bottom > m_pDrawRect.top)) {
			// Only a non-empty last drawn area is handed to the screen to clear.
			base_screen.setFreshArea(m_pDrawRect);
		}

	}

	/**
	 * 绘制
	 *
	 * @param pCanvas
	 *                画布
	 *
	 * @return void
	 */
	public void Draw(Canvas pCanvas) {
		if (m_bShow) {
			// 裁剪
			pTmpR.left = m_nX;
			pTmpR.top = m_nY;

			// 检测是否在一个view里面
			if (m_pView != null) {
				pTmpR.left = m_pView.getDisViewX(m_nX);
				pTmpR.top = m_pView.getDisViewY(m_nY);
			}

			pTmpR.right = m_nWidth + pTmpR.left;
			pTmpR.bottom = m_nHeight + pTmpR.top;

			// save and restore keep the rotation and clip from reaching objects drawn later on the
			// same canvas.
			pCanvas.save();

			if (m_bRotoflg == true) {
				// Turns by -m_nRoto degrees about the box centre. The clip below is applied in the
				// rotated space, so it turns with the text.
				pCanvas.rotate(-m_nRoto,
						pTmpR.left + (pTmpR.right - pTmpR.left) / 2, pTmpR.top
								+ (pTmpR.bottom - pTmpR.top) / 2);
			}

			pCanvas.clipRect(pTmpR);

			if (m_bBKflg == true) {
				pCanvas.drawRect(pTmpR, m_pBKPaint); // 设置背景色 m_pBKPaint
			}

			Rect r = new Rect(0, 0, 0, 0);
			// 绘制文本
			// Y坐标
			int nTmpTop = pTmpR.top;
			for (int i = 0; i < m_sLines.length; i++) {

				// Text bounds are relative to the baseline, so r.top is negative. Drawing at
				// nTmpTop - r.top + 1 puts the glyph tops one pixel below nTmpTop, e.g. r.top -12
				// at nTmpTop 40 puts the baseline at 53.
				m_pPaint.getTextBounds(m_sLines[i], 0, m_sLines[i].length(), r);
				switch (m_pPaint.getTextAlign()) {
				case CENTER:
					// With CENTER align the x given is the middle of the box.
					pCanvas.drawText(m_sLines[i], pTmpR.left + m_nWidth / 2,
							nTmpTop - r.top + 1, m_pPaint);
					break;
				case LEFT:
					pCanvas.drawText(m_sLines[i], pTmpR.left,
							nTmpTop - r.top + 1, m_pPaint);
					break;
				case RIGHT:
					pCanvas.drawText(m_sLines[i], pTmpR.right, nTmpTop - r.top
							+ 1, m_pPaint);
					break;
				}

				// Each line advances by its own glyph height, so lines with taller glyphs take
				// more room; m_nRowspace adds pixels between lines.
				nTmpTop += r.bottom - r.top + m_nRowspace;
			}

			pCanvas.restore();
		}

	}

	/**
	 * 绘制静态区域(不涉及,须重写的函数)
	 *
	 * @param g
	 *                画布
	 * @return void
	 */
	public void DrawStatic(Canvas g) {

	}

	/*
	 * (non-Javadoc)
	 *
	 * @class: base_textdoc
	 *
	 * @see base.base_disobject#KeyPressed(int, base.base_input) 按键
	 */
	public boolean KeyPressed(int nKeyCode, base_input pIn) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @class: base_textdoc
	 *
	 * @see base.base_disobject#ObjectTouched(float, float, int, long)
	 *
	 * 触摸处理
	 */
	public boolean ObjectTouched(float fX, float fY, int nAction, long l) {
		boolean bRret = false;

		// A press starts only when ACTION_DOWN lands inside the box. After that, MOVE and UP go to
		// this object wherever the finger is, and UP ends the press. Returning true reports the
		// event as handled.
		if (CanPress()) {

			switch (nAction) {
			case android.view.MotionEvent.ACTION_DOWN:
				if (isOver((int) fX, (int) fY)) {
					m_bPressed = true;
					onPressDown(fX, fY, l);
					bRret = true;
				}
				break;
			case android.view.MotionEvent.ACTION_MOVE:
				if (m_bPressed) {
					onPressMove(fX, fY, l);
					bRret = true;
				}
				break;
			case android.view.MotionEvent.ACTION_UP:
				if (m_bPressed) {
					onPressUp(fX, fY, l);
					m_bPressed = false;
					bRret = true;
				}
				break;
			}
		}
		return bRret;
	}

	/**
	 * 销毁
	 *
	 * @return void
	 */
	public void OnDestroy() {

	}

	/**
	 * 每帧处理的逻辑
	 *
	 * @return void
	 */
	public void OnFrame() {

	}

	/*
	 * (non-Javadoc)
	 *
	 * @class: base_textdoc
	 *
	 * @see base.base_disobject#checkFreshArea() 刷新
	 */
	public void checkFreshArea() {
		if (m_bShow || m_bCShow) {
			Rect pR = getDrawRect();
			// First appearance: only the new area needs repainting, since there is no old one.
			if (m_bCShow == false && m_bShow == true) {
				// 出现
				base_screen.setFreshArea(pR);
				m_pDrawRect.set(pR);
				m_bCShow = m_bShow;
			} else if ((m_bShow && !base_define.EqualRect(m_pDrawRect, pR))
					|| m_bShow != m_bCShow || m_nZ != m_nCZorder || m_bFresh) {
				// Repaint both the old and the new area when the box moved, was hidden or shown,
				// changed z-order or changed content. A hide reaches here with m_bShow false, so
				// the old area gets cleared.
				base_screen.setFreshArea(m_pDrawRect);
				base_screen.setFreshArea(pR);

				m_pDrawRect.set(pR);
				m_bCShow = m_bShow;
				m_bFresh = false;
				m_nCZorder = m_nZ;
			}

		}
	}

	/**
	 * 获取绘制的矩形区域
	 *
	 * @return Rect 返回rect的rgn
	 */
	public Rect getDrawRect() {
		nTmpX = m_nX;
		nTmpY = m_nY;
		if (m_pView != null) {
			nTmpX = m_pView.getDisViewX(nTmpX);
			nTmpY = m_pView.getDisViewY(nTmpY);
		}

		// Same display-space box as Draw and isOver; rotation is not applied.
		Rect pR = new Rect(nTmpX, nTmpY, nTmpX + m_nWidth, nTmpY + m_nHeight);
		return pR;
	}

	/**
	 * 获取旋转角度
	 *
	 * @return int 返回旋转角度
	 */
	public int getRoto() {
		return m_nRoto;
	}

	/**
	 * 获取间距
	 *
	 * @return int 返回间距
	 */
	public int getRowspace() {
		return m_nRowspace;
	}

	/**
	 * 获取文本字符串
	 *
	 * @return String 文本字符串
	 */
	public String getSrc() {
		return m_sSrc;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @class: base_textdoc
	 *
	 * @see base.base_disobject#isOver(int, int) 判断x,y是否在该框框里
	 */
	public boolean isOver(int x, int y) {
		pTmpR.left = m_nX;
		pTmpR.top = m_nY;
		if (m_pView != null) {
			pTmpR.left = m_pView.getDisViewX(m_nX);
			pTmpR.top = m_pView.getDisViewY(m_nY);
		}

		pTmpR.right = m_nWidth + pTmpR.left;
		pTmpR.bottom = m_nHeight + pTmpR.top;

		// The hit test uses the unrotated box even when m_nRoto is not zero. It also overwrites
		// pTmpR, which Draw rebuilds before each use.
		return pTmpR.contains(x, y);

	}

	/**
	 * 设置对齐方式(Align)
	 *
	 * @param paAlign
	 *                对齐类型
	 * @return void
	 */
	public void setAlign(Paint.Align paAlign) {
		if (m_pPaint.getTextAlign() != paAlign) {
			m_pPaint.setTextAlign(paAlign);
			m_bFresh = true;
		}

	}

	/**
	 * 关闭后景色
	 *
	 * @return void
	 */
	public void setBKColor() {
		if (m_bBKflg == true) {
			m_bBKflg = false;
			m_bFresh = true;
		}

	}

	/**
	 * 设置后景色,也开启后景色模式
	 *
	 * @param color
	 *                颜色 例如0xFFFFFFFF
	 * @return void
	 */
	public void setBKColor(int color) {
		// Also reapplies when the style is not FILL, so the background is always drawn filled.
		if (m_bBKflg == false || m_pBKPaint.getColor() != color
				|| m_pBKPaint.getStyle() != Paint.Style.FILL) {
			m_bBKflg = true;
			// 设置新颜色
			m_pBKPaint.setColor(color);
			// 设置模式
			m_pBKPaint.setStyle(Paint.Style.FILL);
			m_bFresh = true;
		}

	}

	/**
	 * 设置字体颜色
	 *
	 * @param color
	 *                颜色 例如0xFFFFFFFF
	 * @return void
	 */
	public void setColor(int color) {
		if (m_pPaint.getColor() != color) {
			m_pPaint.setColor(color);
			m_bFresh = true;
		}
	}

	/**
	 * 设置旋转角度
	 *
	 * @param nRoto
	 *                角度
	 *
	 * @return void
	 */
	public void setRoto(int nRoto) {
		m_nRoto = nRoto;
		m_bRotoflg = (m_nRoto != 0);
		m_bFresh = true;
	}

	/**
	 * 设置行间距
	 *
	 * @param t
	 *                距离 像素单位
	 *
	 * @return void
	 */
	public void setRowspace(int t) {
		if (m_nRowspace != t) {
			m_nRowspace = t;
			m_bFresh = true;
		}

	}

	/**
	 * 设置文字大小
	 *
	 * @param nFontSize
	 *                文字大小，单位像素
	 * @return void
	 */
	public void setSize(int nFontSize) {

		// Compares the float text size with the int, so 12 matches 12.0. The lines are split
		// again at the new size, which also marks the repaint.
		if (m_pPaint.getTextSize() != nFontSize) {
			m_pPaint.setTextSize(nFontSize);
			splitLines();
		}
	}

	/**
	 * 设置文本字符串,须根据width split文并根据 backcolor刷新
	 *
	 * @param sSrc
	 *                文本字符
	 *
	 * @return void
	 */
	public void setSrc(String sSrc) {
		// Re-splits only when the text changes; the same text keeps the current lines.
		if (this.m_sSrc == null || !this.m_sSrc.equals(sSrc)) {
			this.m_sSrc = sSrc;
			splitLines();
		}
	}

	/**
	 * 设置文字模式，例如 setStyle(Typeface.NORMAL);
	 *
	 * @param nFondType
	 *                文字模式
	 *
	 * @return void
	 */
	public void setStyle(int nFondType) {
		// Typeface.create is called on every call, so this always splits the lines again, unlike
		// the other setStyle, which compares references.
		m_pPaint.setTypeface(Typeface.create(Typeface.DEFAULT, nFondType));
		splitLines();
	}

	/**
	 * 设置字体, 样式等应该先取得其实例，外部实例化后传入 默认是 Typeface.DEFAULT
	 *
	 * @param font
	 *                字体
	 * @return void
	 */
	public void setStyle(Typeface font) {

		// Reference comparison: a different Typeface instance counts as a change even if it looks
		// the same.
		if (m_pPaint.getTypeface() != font) {
			m_pPaint.setTypeface(font);
			splitLines();
		}

	}

}
