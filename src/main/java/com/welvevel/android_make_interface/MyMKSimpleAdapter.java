/*
 * Builds and refreshes the item buttons of a scrolling shop list. Each button is a background
 * scaled to 0.4 with a thumbnail scaled the same way. When a lock texture is given, a lock icon is
 * added at z-order 1 with tag 1.
 */
package com.welvevel.android_make_interface;

import com.make.framework.app.iap.Category;
import com.make.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyMKSimpleAdapter extends MKSimpleAdapter{


	public MyMKSimpleAdapter(ArrayList<Texture2D> texList, Texture2D lock,Texture2D itemBg,Category category){
		super(texList,lock,itemBg,category);
	}


	@Override
	public Button getView(final int position, Button convertView, Node parent) {
		if(convertView==null){ //创建button
			Sprite s = Sprite.make(texList.get(position));
			s.setScale(0.4f);
			Sprite bg = Sprite.make(itemBg);
			bg.setScale(0.4f);
			s.setPosition(bg.getWidth()/2, bg.getHeight()/2);
			// A click calls onItemClick(int) on the scroll view with this item's position.
			convertView = Button.make(bg, null, null, null, new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[]{position})); //创建button
			convertView.addChild(s, 0); //添加 商品的缩略图

			if(lock!=null) //有 mLockTex的费用图标
			{
				Sprite s_lock = Sprite.make(lock);
				s_lock.setAnchor(0,0);
				s_lock.setPosition(0, 0);
				s_lock.setTag(1); //==lockTag
				convertView.addChild(s_lock, 1); //添加 费用图标
			}
		}
		////////////此部分是防止商品从免费变为收费时的情况
		if( mCategory!=null && convertView.getChild(1)!=null){
			Sprite lock = Sprite.from_3(convertView.getChild(1).getPointer());
			if(!mCategory.isFree(position)){
				lock.setVisible(true);
			}else{
				lock.setVisible(false);
			}
		}
		return convertView;
	}
}
