/*
 * Shows a number that rises from its start point, slows down, and deletes itself. Both
 * constructors add it to GameNormal's current instance, which must exist.
 */
package sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import base.base_imgNumber;
import base.base_sprite;

import game.GameNormal;

public class MoveNum extends base_imgNumber {

	public static int SPEED_SLOW = 10 ;		 
	public static int SPEED_NORMAL = 12 ; 	
	public static int SPEED_FAST = 14 ;
	int m_nFlag ;
	int m_nAddSpeed = 0;
	
	public MoveNum(int x, int y, int nValue, int nStartSpeed, base_sprite pSrc) {
		super(x, y, 10, pSrc);

		setNum("a"+nValue);
		setAlign(Paint.Align.CENTER);
		m_nSpacimg = -5;
		m_nAddSpeed = nStartSpeed ;
		
		GameNormal.m_pThis.AddDisObject(this);
	}
	public MoveNum(int x, int y, int nValue, base_sprite pSrc) {
		super(x, y, 10, pSrc);

		setNum("a"+nValue);
		setAlign(Paint.Align.CENTER);
		m_nSpacimg = -5;
		m_nAddSpeed = SPEED_FAST ;
		
		GameNormal.m_pThis.AddDisObject(this);
	}
	
	public void Draw(Canvas g){
		super.Draw(g);
	}

	public void OnFrame(){
		super.OnFrame();
		
		// Each speed is used for two frames. From 14, the number rises 210 pixels over 28 frames.
		// A start speed of zero or less never reaches 0, so it is never deleted.
		m_nY -= m_nAddSpeed;
		m_nFlag ++ ;
		if( m_nFlag % 2 ==0)
		{
			m_nAddSpeed -- ;
		}
		
		
		if(m_nAddSpeed == 0){
			DelThis();
		}
	}
}
