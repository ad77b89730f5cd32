/*
 * Wraps a centred image sprite. Looping variants delete themselves when the loop ends, and the
 * moving variant rises until it leaves the top band. Only the first constructor adds the image to
 * GameNormal; for the others, the caller must add it.
 */
package sprite;

import base.base_ResourceManager;
import base.base_define;
import base.base_img;
import base.base_sprite;

import game.GameNormal;

public class MyImg extends base_img {

	public boolean m_bIsMove;
	
	public MyImg(int x, int y, int nDelay, int nLoopCount, base_sprite src) {
		super(x, y, src);
		LoopPlayFrame(nDelay, nLoopCount);
		setCenter(base_define.HCENTER | base_define.VCENTER);
		GameNormal.m_pThis.AddDisObject(this);
	}
	
	public MyImg(int x, int y, int nDelay, int nLoopCount, base_sprite src, int zorder) {
		super(x, y, zorder, src);
		LoopPlayFrame(nDelay, nLoopCount);
		setCenter(base_define.HCENTER | base_define.VCENTER);
	}
	
	public MyImg(int x, int y, int z, base_sprite src) {
		super(x, y, z, src);
		LoopPlayFrame(3, 1);
		setCenter(base_define.HCENTER | base_define.VCENTER);
	}
	
	/**
	 * No loop is started here, so the position check in OnFrame is what removes this image.
	 */
	public MyImg(int x, int y, int z, boolean bMove, base_sprite src) {
		super(x, y, z, src);
		setCenter(base_define.HCENTER | base_define.VCENTER);
		setMove(bMove);
	}
	
	public void setMove(boolean bMove){
		m_bIsMove = bMove;
	}
	
	/**
	 * Every deletion releases both cached images, whichever sprite this instance used.
	 */
	public void DelThis(){
		super.DelThis();
		base_ResourceManager.releaseImageCache("FIGHT_ShowLight.png");
		base_ResourceManager.releaseImageCache("FIGHT_EnemyOpenLight.png");
	}
	
	protected void OnLoopPlayEnd(){
		DelThis();
	}
	
	public void OnFrame(){
		super.OnFrame();
		
		if(m_bIsMove){
			// Starting at y 300, the image reaches 100 after 20 frames, which is not below 100,
			// and is deleted on frame 21 at y 90.
			m_nY -= 10;
			if(m_nY < 100)DelThis();
		}
	}
}
