package sprite;

import android.graphics.Bitmap;

import base.base_img;
import base.base_rectbtn;
import base.base_sprite;
import base.base_view;

/**
 * SetImage and SetView must be called before any instance is built, because the constructor reads
 * the bitmap width and adds the markers to the view.
 */
public class CornerBtn extends base_rectbtn {
	private static Bitmap m_pImage;
	private int m_nCount;
	public static int m_nSpeed;
	private int m_nDir;
	private int m_nD;
	private base_img[] m_szOtherBtn;
	public static base_view m_pView;
	
	public static void SetView(base_view pView){
		m_pView = pView;
	}
	
	/*=========================================
	*	Four corner markers are placed at the corners of the
	*	nW x nH area and stay hidden until the button is chosen.
	=========================================*/
	public CornerBtn(int nX, int nY, int nZ, int nW, int nH, int nIndex){
		super(nX, nY, nZ, null, nIndex);
		// The nW x nH area is also what a touch must land in.
		m_nWidth = nW;
		m_nHeight = nH;
		
		setChoiceSrc(new base_img(0, 0, new base_sprite(m_pImage)));
		getChoiceSrc().m_bShow = false;
		
		// The image width is the inset on both axes. A 16 px image in a 100 x 60 area puts the
		// right markers at nX + 84 and the lower ones at nY + 44.
		int nXflag = m_pImage.getWidth();
		
		m_szOtherBtn = new base_img[4];
		m_szOtherBtn[0] = new base_img(nX, nY, nZ, new base_sprite(m_pImage));
		m_szOtherBtn[1] = new base_img(nX + nW - nXflag, nY, nZ, new base_sprite(m_pImage));
		m_szOtherBtn[2] = new base_img(nX, nY + nH - nXflag, nZ, new base_sprite(m_pImage));
		m_szOtherBtn[3] = new base_img(nX + nW - nXflag, nY + nH - nXflag, nZ, new base_sprite(m_pImage));
		m_szOtherBtn[1].setTransform(base_sprite.TRANS_MIRROR);
		m_szOtherBtn[2].setTransform(base_sprite.TRANS_MIRROR_ROT180);
		m_szOtherBtn[3].setTransform(base_sprite.TRANS_ROT180);
		m_pView.AddDisObject(m_szOtherBtn[0]);
		m_pView.AddDisObject(m_szOtherBtn[1]);
		m_pView.AddDisObject(m_szOtherBtn[2]);
		m_pView.AddDisObject(m_szOtherBtn[3]);
		m_szOtherBtn[0].m_bShow = false;
		m_szOtherBtn[1].m_bShow = false;
		m_szOtherBtn[2].m_bShow = false;
		m_szOtherBtn[3].m_bShow = false;
		
		// Speed is static, so building any button resets it to 1 for every button.
		SetSpeed(1);
	}
	
	public void Show(boolean bShow){
		for(int i = 0; i < m_szOtherBtn.length; i++){
			m_szOtherBtn[i].m_bShow = bShow;
		} 
	}

	public static void SetSpeed(int nSpeed){
		m_nSpeed = nSpeed;
	}
	
	public static void SetImage(Bitmap pImage){
		m_pImage = pImage;
	}
	
	/**
	 * A second call finds the array already null, and the resulting exception is caught and
	 * ignored.
	 */
	public void DelThis(){
		super.DelThis();
		try
		{
			m_szOtherBtn[0].DelThis();
			m_szOtherBtn[1].DelThis();
			m_szOtherBtn[2].DelThis();
			m_szOtherBtn[3].DelThis();
			m_szOtherBtn[0] = null;
			m_szOtherBtn[1] = null;
			m_szOtherBtn[2] = null;
			m_szOtherBtn[3] = null;
			m_szOtherBtn = null;
		}catch(Exception e){;}
	}	
	
	public void OnFrame(){
		if(m_bShow){
			super.OnFrame();
			Move();
		}
	}
	
	/*=======================================================
	*	Shows the corner markers while chosen, hides them otherwise.
	=======================================================*/
	public void Choice(boolean bChos){
		super.Choice(bChos);
		if(bChos){
			if(m_szOtherBtn != null){
				m_szOtherBtn[0].m_bShow = true;
				m_szOtherBtn[1].m_bShow = true;
				m_szOtherBtn[2].m_bShow = true;
				m_szOtherBtn[3].m_bShow = true;
			}
		}
		else{
			// Unchoosing only hides the markers. They keep their offset and cycle phase, because
			// Move does nothing while unchosen, and they resume from there when chosen again.
			if(m_szOtherBtn != null){
				m_szOtherBtn[0].m_bShow = false;
				m_szOtherBtn[1].m_bShow = false;
				m_szOtherBtn[2].m_bShow = false;
				m_szOtherBtn[3].m_bShow = false;
			}
		}
	}
	
	/*=============================================
	*	While chosen, the corner markers move inward for four
	*	frames, then outward for four frames, and so on.
	=============================================*/
	public void Move(){
		if(isChoice()){
			m_nCount++;
			// Any count mod 1 is 0, so a step happens every frame.
			if(m_nCount%1 == 0)
			{
				if(m_nDir == 0){
					if(m_szOtherBtn != null){
						m_szOtherBtn[0].m_nX += m_nSpeed;
						m_szOtherBtn[0].m_nY += m_nSpeed;
						m_szOtherBtn[1].m_nX -= m_nSpeed;
						m_szOtherBtn[1].m_nY += m_nSpeed;
						m_szOtherBtn[2].m_nX += m_nSpeed;
						m_szOtherBtn[2].m_nY -= m_nSpeed;
						m_szOtherBtn[3].m_nX -= m_nSpeed;
						m_szOtherBtn[3].m_nY -= m_nSpeed;
					}
					// There are four steps each way. At speed 1 each marker moves 4 px inward,
					// then 4 px back, in an 8-frame cycle.
					m_nD++;
					if(m_nD > 3){
						m_nD = 0;
						m_nDir = 1;
					}
				}
				else{
					if(m_szOtherBtn != null){
						m_szOtherBtn[0].m_nX -= m_nSpeed;
						m_szOtherBtn[0].m_nY -= m_nSpeed;
						m_szOtherBtn[1].m_nX += m_nSpeed;
						m_szOtherBtn[1].m_nY -= m_nSpeed;
						m_szOtherBtn[2].m_nX -= m_nSpeed;
						m_szOtherBtn[2].m_nY += m_nSpeed;
						m_szOtherBtn[3].m_nX += m_nSpeed;
						m_szOtherBtn[3].m_nY += m_nSpeed;
					}
					m_nD++;
					if(m_nD > 3){
						m_nD = 0;
						m_nDir = 0;
					}
				}
			}
		}
	}
}
