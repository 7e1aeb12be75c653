/*
 * Rotates one sprite from accelerometer tilt until a threshold angle is passed. While isshake is
 * set, onSensorChanged samples at most once every 80 ms. It turns the tilt into a degree value and
 * rotates the sprite by the change since the previous sample. Once degree exceeds angle, it sets
 * the sprite to -angle, stops further updates and calls the callback.
 */
package com.welvevel.android_make_interface;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Build;

import com.make.framework.input.AccelerometerHandler;
import com.make.framework.sprtite.extend.MKSprite;

public class GrivatyInduction extends AccelerometerHandler{

	public interface SenceCallBack{
		void senceBack(MKSprite sp);
	}
	private SenceCallBack scb;
	public SenceCallBack getScb() {
		return scb;
	}

	public void setScb(SenceCallBack scb) {
		this.scb = scb;
	}

	public boolean isshake=false;
	public boolean isIsshake() {
		return isshake;
	}

	public void setIsshake(boolean isshake) {
		this.isshake = isshake;
	}

	public boolean isIsrotate() {
		return isrotate;
	}

	public void setIsrotate(boolean isrotate) {
		this.isrotate = isrotate;
	}

	public boolean isrotate=true;
	
	public MKSprite senceSprite;
	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public int angle=90;

	public GrivatyInduction(Context context,MKSprite senceSprite) {
		super(context);
		this.senceSprite=senceSprite;
	}
	public GrivatyInduction(Context context,MKSprite senceSprit,SenceCallBack scb) {
		super(context);
		this.senceSprite=senceSprit;
		this.scb=scb;
	}
	
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		super.onSensorChanged(event);
		if (isshake) {
			long curTime = System.currentTimeMillis();
			// only allow one update every 80ms.
			if ((curTime - lastUpdate) > 80) {
				lastUpdate = curTime;
				// Model "GT-P7510" reads the Y axis; every other model reads X.
				if(Build.MODEL.equals("GT-P7510")){
					last_x=getY();
				}else{
					last_x = getX();
				}
				if(last_x<8&&isrotate){//是否头朝,用来控制图片的变换
					// For example, a tilt of 4.0 gives 4.0/5*100 = 80.
					degree=(int) (last_x/5*100);
					// Changes of 2 or less are ignored, which smooths out jitter.
					if(Math.abs(lastDegree-degree)>2){	
						if (senceSprite != null) {
							senceSprite.setRotation((senceSprite.getRotation())
									+ (lastDegree - degree));
						}
						lastDegree = degree;
					}
				}
				// This test uses the last stored degree even when the branch above was skipped.
				// With angle 90, a tilt of 4.6 gives 92, which ends the rotation.
				if(degree>angle){//是否反转 90 角度
					degree = 0;
					lastDegree = 0;
					if (senceSprite != null)
						senceSprite.setRotation(-angle);
					isrotate=false;
					isshake=false;
					if(scb!=null)
					scb.senceBack(senceSprite);
				}
			}
		}
	};
	long lastUpdate = 0;
	float last_x = 0;
	int lastDegree = 0,degree=0;
	
}
