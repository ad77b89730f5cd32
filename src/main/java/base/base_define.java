/*
 * Holds shared constants and mutable drawing settings, plus the one-time setup. Init hands the
 * application context to the resource and sound managers and initialises the math helper. It then
 * reads the display size and derives the scale and centring offset of an 800 by 480 design area
 * against that size. SYSTEM_FRESH_DELAY is the per-frame step that the timer queue adds to its
 * frame clock.
 */
package base;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;

public final class base_define {
public static final int DRAWTYPE_LINE=1;//画线
public static final int DRAWTYPE_POINT=2;//画点
public static final int DRAWTYPE_CIRCLE=3;//画园 
public static final int DRAWTYPE_RECT=4; //画矩形
	
public final static String VERSION="22.0.8:141128";
public static final int BASE_CLASS_VERSION=22;

/**
 * Alignment values are distinct bits, so they can be combined.
 */
public static final int HCENTER=1;
public static final int VCENTER=2;
public static final int RIGHT=8;
public static final int BOTTOM=32;


public static final int MSG_ONFRAME=101;

public static float IMGINVIEW_WIDTH=800;
public static float IMGINVIEW_HEIGHT=480;


public static final int SCREEN_FIX_NULL=0;
public static final int SCREEN_FIX_FULL=1;//窗口全部展开无空余
public static final int SCREEN_FIX_AUTOSCALE=2;//显示窗口等比例无挤压，过大

public static int SCREEN_FIX_TYPE=SCREEN_FIX_NULL;	


public static int m_nPhysicsWidth=0;
public static int m_nPhysicsHeight=0;
public static boolean SYSTEM_DEBUG=false;
public static boolean SYSTEM_FPS=false;
public static boolean BGM_NOSOUND=false;
public static boolean TOUCH_RECEIVE=false;


	//封装公共数据
public static int SYSTEM_FRESH_DELAY=17;
static float m_nScreenNullDrawX=0;
public static float m_nScreenNullDrawY=0;
public static float m_fScreenScaleWidth=1;
public static float m_fScreenScaleHeight=1;
public static final Bitmap BitmapPatch(Resources Rs,int nSourceID){
	return BitmapFactory.decodeResource(Rs, nSourceID);
}

/**
 * Compares all four edges; a null rectangle throws.
 */
public static final boolean EqualRect(Rect rA,Rect rB){
	return rA.left==rB.left && rA.right==rB.right && rA.top==rB.top && rA.bottom==rB.bottom;
}

public static final void Init(Activity pA){
	base_ResourceManager.Init(pA.getApplicationContext());
	base_math.Init();
	base_soundmanager.Init(pA.getApplicationContext());

Display pD=pA.getWindowManager().getDefaultDisplay();
Point o=new Point();
pD.getSize(o);
	m_nPhysicsWidth=o.x;
	m_nPhysicsHeight=o.y;
	
	// Width and height scale separately: a 1600 by 960 display gives 2 and 2, and a 1280 by 720
	// one gives 1.6 and 1.5.
	m_fScreenScaleWidth=(float)m_nPhysicsWidth/IMGINVIEW_WIDTH;
	m_fScreenScaleHeight=(float)m_nPhysicsHeight/IMGINVIEW_HEIGHT;

	// Offsets that centre the unscaled design area; on a display smaller than that area they turn
	// negative.
	m_nScreenNullDrawX=(m_nPhysicsWidth-IMGINVIEW_WIDTH)/2;
	m_nScreenNullDrawY=(m_nPhysicsHeight-IMGINVIEW_HEIGHT)/2;
	
	
	
	Log.d("HHPP_base", m_nPhysicsWidth+" "+m_nPhysicsHeight+" "+m_fScreenScaleWidth+" "+m_fScreenScaleHeight);
}


protected static int SPX_FILE_VERSON=34;

}
