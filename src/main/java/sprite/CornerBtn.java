/*
 * Runs a rectangular button that, while chosen, shows four corner markers pulsing in and out
 * around its area. SetImage and SetView must both be called before any instance is built, because
 * the constructor reads the shared image and registers the markers with the shared view. Choice
 * shows or hides the markers, and OnFrame drives Move only while the button itself is shown. The
 * image and the pulse speed are static, so every instance shares them.
 */
package sprite;

import android.graphics.Bitmap;

import base.base_img;
import base.base_rectbtn;
import base.base_sprite;
import base.base_view;

public class CornerBtn extends base_rectbtn {
	/**
	 * One image serves every instance; the constructor reads its width and builds all five sprites
	 * from it.
	 */
	private static Bitmap m_pImage;
	private int m_nCount;
	/**
	 * Shared by all instances, so SetSpeed changes every button's pulse step, and each new button
	 * resets it to 1.
	 */
	public static int m_nSpeed;
	private int m_nDir;
	private int m_nStepCount;
	private base_img[] m_szCorner;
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
		
		// The image width is the inset on both axes: with nX 100, nW 200 and a 16-pixel image, the
		// right-hand markers sit at x 284.
		int nInset = m_pImage.getWidth();
		
		m_szCorner = new base_img[4];
		m_szCorner[0] = new base_img(nX, nY, nZ, new base_sprite(m_pImage));
		m_szCorner[1] = new base_img(nX + nW - nInset, nY, nZ, new base_sprite(m_pImage));
		m_szCorner[2] = new base_img(nX, nY + nH - nInset, nZ, new base_sprite(m_pImage));
		m_szCorner[3] = new base_img(nX + nW - nInset, nY + nH - nInset, nZ, new base_sprite(m_pImage));
		// The transforms turn the one corner image to face each of the other three corners.
		m_szCorner[1].setTransform(base_sprite.TRANS_MIRROR);
		m_szCorner[2].setTransform(base_sprite.TRANS_MIRROR_ROT180);
		m_szCorner[3].setTransform(base_sprite.TRANS_ROT180);
		m_pView.AddDisObject(m_szCorner[0]);
		m_pView.AddDisObject(m_szCorner[1]);
		m_pView.AddDisObject(m_szCorner[2]);
		m_pView.AddDisObject(m_szCorner[3]);
		m_szCorner[0].m_bShow = false;
		m_szCorner[1].m_bShow = false;
		m_szCorner[2].m_bShow = false;
		m_szCorner[3].m_bShow = false;
		
		SetSpeed(1);
	}
	
	public void Show(boolean bShow){
		for(int i = 0; i < m_szCorner.length; i++){
			m_szCorner[i].m_bShow = bShow;
		} 
	}

	public static void SetSpeed(int nSpeed){
		m_nSpeed = nSpeed;
	}
	
	public static void SetImage(Bitmap pImage){
		m_pImage = pImage;
	}
	
	public void DelThis(){
		super.DelThis();
		// If DelThis runs a second time, the array is already null, and the try swallows the
		// resulting exception.
		try
		{
			m_szCorner[0].DelThis();
			m_szCorner[1].DelThis();
			m_szCorner[2].DelThis();
			m_szCorner[3].DelThis();
			m_szCorner[0] = null;
			m_szCorner[1] = null;
			m_szCorner[2] = null;
			m_szCorner[3] = null;
			m_szCorner = null;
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
			// The array is null after DelThis, so a deleted button changes only its base state.
			if(m_szCorner != null){
				m_szCorner[0].m_bShow = true;
				m_szCorner[1].m_bShow = true;
				m_szCorner[2].m_bShow = true;
				m_szCorner[3].m_bShow = true;
			}
		}
		else{
			if(m_szCorner != null){
				m_szCorner[0].m_bShow = false;
				m_szCorner[1].m_bShow = false;
				m_szCorner[2].m_bShow = false;
				m_szCorner[3].m_bShow = false;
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
			if(m_nCount%1 == 0)
			{
				// m_nStepCount counts four steps and then flips m_nDir. At speed 1, each marker
				// moves 4 pixels inward and 4 back, ending each eight-frame cycle where it
				// started. Unchoosing keeps the current offset and phase for later.
				if(m_nDir == 0){
					if(m_szCorner != null){
						m_szCorner[0].m_nX += m_nSpeed;
						m_szCorner[0].m_nY += m_nSpeed;
						m_szCorner[1].m_nX -= m_nSpeed;
						m_szCorner[1].m_nY += m_nSpeed;
						m_szCorner[2].m_nX += m_nSpeed;
						m_szCorner[2].m_nY -= m_nSpeed;
						m_szCorner[3].m_nX -= m_nSpeed;
						m_szCorner[3].m_nY -= m_nSpeed;
					}
					m_nStepCount++;
					if(m_nStepCount > 3){
						m_nStepCount = 0;
						m_nDir = 1;
					}
				}
				else{
					if(m_szCorner != null){
						m_szCorner[0].m_nX -= m_nSpeed;
						m_szCorner[0].m_nY -= m_nSpeed;
						m_szCorner[1].m_nX += m_nSpeed;
						m_szCorner[1].m_nY -= m_nSpeed;
						m_szCorner[2].m_nX -= m_nSpeed;
						m_szCorner[2].m_nY += m_nSpeed;
						m_szCorner[3].m_nX += m_nSpeed;
						m_szCorner[3].m_nY += m_nSpeed;
					}
					m_nStepCount++;
					if(m_nStepCount > 3){
						m_nStepCount = 0;
						m_nDir = 0;
					}
				}
			}
		}
	}
}
