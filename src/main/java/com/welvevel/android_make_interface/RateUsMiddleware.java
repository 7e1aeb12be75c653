/*
 * Keeps one shared instance bound to the first HomeActivity passed in and forwards showRateUs to
 * it. The getter without arguments returns null until that first call.
 */
package com.welvevel.android_make_interface;

import com.welvevel.android_make_fortunecookie.HomeActivity;

public class RateUsMiddleware {
	private HomeActivity home;
	
	private static RateUsMiddleware rateus;
	
	private RateUsMiddleware(HomeActivity home){
		this.home=home;
	}
	
	public synchronized static RateUsMiddleware getSingleton(HomeActivity home){
		if(rateus==null){
			rateus=new RateUsMiddleware(home);
		}
		
		return rateus;
	}
	
	public synchronized static RateUsMiddleware getSingleton(){
		return rateus;
	}
	
	public void  showRateUs(){
		if(home!=null){
			home.showRateUsDialog();
		}
	}

}
