package base;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A sprite whose frames are grouped into actions, each a sequence of frame numbers, with collision
 * boxes {x, y, width, height} per frame, relative to the frame's top-left corner.
 */
public class base_spriteX extends base_sprite {
	private int[][] m_szSequence;
	private int[][][] m_szCollides;
	private int action;
	/**
	 * Position in the current action's sequence.
	 */
	public int sequenceIndex;

	public base_spriteX(Bitmap pBmp, int nFrameW, int nFrameH, int[][] szSequence, int[][][] szCollides) {
		super(pBmp, nFrameW, nFrameH);
		m_szSequence = szSequence;
		m_szCollides = szCollides;
		setAction((byte) 0);
	}

	public int getAction() {
		return action;
	}

	public void setAction(byte nAction) {
		action = nAction;
		setFrameSequence(m_szSequence[nAction]);
	}

	public int getActionCount() {
		return m_szSequence.length;
	}

	public int getSequenceFrame(int nAction, int nIndex) {
		return m_szSequence[nAction][nIndex];
	}

	@Override
	public void setFrame(int nF) {
		super.setFrame(nF);
		sequenceIndex = getFrame();
	}

	/**
	 * The box as drawn with the transform: mirror bits first (2 flips x, 1 flips y), then 4 swaps
	 * the axes, as the TRANS_ values are built.
	 */
	private Rect getBox(int nFrame, int nBox, int nTransform) {
		int[] b = m_szCollides[nFrame][nBox];
		int x = b[0], y = b[1], w = b[2], h = b[3];
		if ((nTransform & 2) != 0) {
			x = (int) getFrameWidth() - x - w;
		}
		if ((nTransform & 1) != 0) {
			y = (int) getFrameHeight() - y - h;
		}
		if ((nTransform & 4) != 0) {
			return new Rect(y, x, y + h, x + w);
		}
		return new Rect(x, y, x + w, y + h);
	}

	public int getCollidesX(int nFrame, int nBox, base_view pView, int nPos, int nTransform) {
		return (pView == null ? nPos : pView.getDisViewX(nPos)) + getBox(nFrame, nBox, nTransform).left;
	}

	public int getCollidesY(int nFrame, int nBox, base_view pView, int nPos, int nTransform) {
		return (pView == null ? nPos : pView.getDisViewY(nPos)) + getBox(nFrame, nBox, nTransform).top;
	}

	public int getCollidesWidth(int nFrame, int nBox, int nTransform) {
		return getBox(nFrame, nBox, nTransform).width();
	}

	public int getCollidesHeight(int nFrame, int nBox, int nTransform) {
		return getBox(nFrame, nBox, nTransform).height();
	}

	/**
	 * Type 0 asks whether the rectangle overlaps the box; any other type whether the box holds it
	 * whole.
	 */
	public boolean collidesWith(int x, int y, int w, int h, base_view pView, int nTransform, int nPosX, int nPosY,
			int nFrame, int nBox, int nType) {
		Rect pBox = getBox(nFrame, nBox, nTransform);
		pBox.offset(pView == null ? nPosX : pView.getDisViewX(nPosX), pView == null ? nPosY : pView.getDisViewY(nPosY));
		Rect pOther = new Rect(x, y, x + w, y + h);
		return nType == 0 ? Rect.intersects(pBox, pOther) : pBox.contains(pOther);
	}
}
