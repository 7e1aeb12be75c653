/*
 * Builds an overlay where the user types a short message, picks a font from one vertical pager and
 * a color from another, and previews the result on a single label. Tapping the white box (tag 101)
 * opens an Android text dialog whose done button writes into oldStr and the label. Page changes
 * update fontIndex and colorIndex and restyle the label through the lookup lists rgblist and
 * pathlist. Each list has a dummy first entry, so page index i reads entry i+1. Cancel and done
 * both detach the layer and re-enable bl; done first hands the text and style back to it.
 */
package com.welvevel.android_make_fortunecookie.setp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welvevel.android_make_fortunecookie_layer.BlessingDecration;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TextBox;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.ArrayList;

public class ExitTypeFace extends BaseLayer implements PageControl.IPageControlCallback, TextBox.ITextBoxCallback, OnMKSpriteTouchListener {
	protected ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	private MKSprite bgSprite;
	private MKSprite textSprite;
	private MKSprite fontSprite;
	private MKSprite colorSprite;
	private MKSprite lablebg;
	private MKSprite windosbg;
	private Label label;
	private Button cancelButton;
	private Button doneButton;
	private ArrayList<Sprite> zitilist = new ArrayList<Sprite>();
	private ArrayList<Sprite> colorlist = new ArrayList<Sprite>();
	/**
	 * Eleven entries: a dummy at 0, then the ten colors matching the ten color pages; read as
	 * get(index+1), where each array holds red, green and blue.
	 */
	private ArrayList<Integer[]> rgblist=new ArrayList<Integer[]>();
	/**
	 * Nine entries: a dummy at 0, then the eight font files matching the eight font pages, read as
	 * get(index+1).
	 */
	private ArrayList<String> pathlist=new ArrayList<String>();
	/**
	 * Both indices start at 0 and change only when a pager reports a page change, so they keep 0
	 * until the user scrolls.
	 */
	private int fontIndex=0;
	private int colorIndex=0;
	private BlessingDecration bl;
	/**
	 * Keeps the last dialog entry so the dialog reopens prefilled with it.
	 */
	private String oldStr="";
	public ExitTypeFace(BlessingDecration bl) {
		this.bl=bl;
		initColorRGB();
	    initView();
	}
	private void initColorRGB(){
		rgblist.add(new Integer[]{});
		Integer[] i1={104,104,112};
		rgblist.add(i1);
		Integer[] i2={241,241,247};
		rgblist.add(i2);
		Integer[] i3={242,0,242};
		rgblist.add(i3);
		Integer[] i4={215,108,7};
		rgblist.add(i4);
		Integer[] i5={66,221,84};
		rgblist.add(i5);
		Integer[] i6={0,255,255};
		rgblist.add(i6);
		Integer[] i7={0,0,217};
		rgblist.add(i7);
		Integer[] i8={213,53,69};
		rgblist.add(i8);
		Integer[] i9={213,213,0};
		rgblist.add(i9);
		Integer[] i10={0,0,0};
		rgblist.add(i10);
		
		pathlist.add("");
		pathlist.add("TimesNewRoman_Bold_Italic.ttf");
		pathlist.add("MarkerFelt.ttc");
		pathlist.add("VerdanaBold_Italic.ttf");
		pathlist.add("Georgia.ttf");
		pathlist.add("TimesNewRoman_Bold.ttf");
		pathlist.add("ArialRounded_Bold.ttf");
		pathlist.add("Georgia_Bold.ttf");
		pathlist.add("VerdanaBold_Italic.ttf");
	}
	private void initView() {
		
		bgSprite = new MKSprite(mTextureManagerUtil.createTexture("images/ui/bg960.png", cacheList));
		bgSprite.setPosition(400, 240);
		addChild(bgSprite);

		textSprite = new MKSprite(mTextureManagerUtil.createTexture("images/typecolor/text.png", cacheList));
		textSprite.setPosition(150, 420);
		addChild(textSprite);

		fontSprite = new MKSprite(mTextureManagerUtil.createTexture("images/typecolor/ft.png", cacheList));
		fontSprite.setPosition(180, 350);
		addChild(fontSprite);
		
		colorSprite = new MKSprite(mTextureManagerUtil.createTexture("images/typecolor/color.png", cacheList));
		colorSprite.setPosition(485, 350);
		addChild(colorSprite);
		
		lablebg = new MKSprite(mTextureManagerUtil.createTexture("images/ui/baikuang.png", cacheList));
		lablebg.setPosition(420, 420);
		lablebg.setOnMKSpriteTouchListener(this);
		// The tag is what onClickUpSprite checks to open the text dialog.
		lablebg.setTag(101);
		addChild(lablebg, 1);
		
		// Starts as a single space, the same text the dialog restores when the entry is empty.
		label = Label.make(" ", 28,1);
		label.setAnchor(0,0.5f);
		label.setPosition(210, 420);
		label.setColor(new WYColor3B(0,0,0));
		label.setAlignment(0);
		addChild(label,3);
		
		cancelButton = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_btn_edit_cancel.png", cacheList)), null, null, null, this, "cancelClick");
		cancelButton.setPosition(690, 150);
		addChild(cancelButton,10);
		
		doneButton = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/ui/ui02_btn_edit_done.png", cacheList)), null, null, null, this, "doneClick");
		doneButton.setPosition(690, 270);
		addChild(doneButton,10);
		
		
		
		windosbg = new MKSprite(mTextureManagerUtil.createTexture("images/ui/kuang.png", cacheList));
		windosbg.setPosition(320, 200);
		addChild(windosbg,1);
		
		
		// These counts must match the lookup lists: eight font images against eight font paths,
		// ten color images against ten colors.
		for(int i=0;i<8;i++){
			Sprite pageziti=Sprite.make(Texture2D.make("images/typecolor/t"+i+".png"));
			zitilist.add(pageziti);
		}
		for(int i=0;i<10;i++){
			Sprite pagecolor=Sprite.make(Texture2D.make("images/typecolor/c"+i+".png"));
			colorlist.add(pagecolor);
		}
		
		
		PageControl pageControl = PageControl.make();
		pageControl.setContentSize(300,230);
		// Only the part of the pager inside this rectangle is drawn, so the neighbouring pages
		// stay hidden behind the window frame.
		pageControl.setClipRect(WYRect.make(85, 100, 345, 200));
		pageControl.setPageSpacing(ResolutionIndependent.resolveDp(25));
		// Pages are added from the last image to the first, so the index the callbacks report runs
		// in the opposite order to the image file numbers.
		for(int i=zitilist.size()-1;i>=0;i--){
			pageControl.addPage(zitilist.get(i));
		}
		
		pageControl.setInitialPage(1);
		pageControl.setCallback(this);
		pageControl.setVertical(true);
		pageControl.setPosition(110, 70);
		pageControl.setInterceptTouch(false);
		addChild(pageControl,5);
		
		PageControl pageControl_color = PageControl.make();
		pageControl_color.setContentSize(100,230);
		pageControl_color.setClipRect(WYRect.make(415, 100, 100, 200));
		pageControl_color.setPageSpacing(ResolutionIndependent.resolveDp(25));
		for(int i=colorlist.size()-1;i>=0;i--){
			pageControl_color.addPage(colorlist.get(i));
		}
		
		pageControl_color.setInitialPage(1);
		pageControl_color.setCallback(new PageControl.IPageControlCallback() {
			@Override
			public void onPagePositionChanged(int pageIndex, int index, float offsetY) {
			}
			@Override
			public void onPageClicked(int pageIndex, int index) {
			}
			@Override
			public void onPageChanged(int previousPage, int index) {
				colorIndex=index;
				// The offset skips the dummy entry; for example, index 2 reads rgblist.get(3) =
				// {242,0,242}.
				label.setColor(WYColor3B.make(rgblist.get(index+1)[0],rgblist.get(index+1)[1],rgblist.get(index+1)[2]));
			}
		});
		pageControl_color.setVertical(true);
		pageControl_color.setPosition(440, 70);
		pageControl_color.setInterceptTouch(false);
		addChild(pageControl_color,5);
		
		
	}

	private void inputTitleDialog(){
		((Activity)Director.getInstance().getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText inputServer = new EditText(context);
				inputServer.setFocusable(true);
				inputServer.setText(oldStr);
				// Limits the entry to 21 characters.
				inputServer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(21) });
				
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("input").setView(inputServer).setNegativeButton("cancel", null);
				builder.setPositiveButton("done", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String inputName = inputServer.getText().toString();
						oldStr=inputName;
						// An empty entry puts the label back to a single space; any other text is
						// shown as typed.
						if(oldStr==""||oldStr.equals("")){
							label.setText(" ");
						}else{
							label.setText(inputName);
						}
						
					}
				});
				builder.show();
				
			}
		});
	}
	
	public void cancelClick() {
		getParent().removeChild(this, false);
		bl.setEnabled(true);
	}

	public void doneClick() {
		getParent().removeChild(this, false);
		// Passes the text, both page indices, the chosen RGB triple and the font path, all using
		// the same +1 offset as the previews.
		bl.inputCallBack(label.getText(),fontIndex,colorIndex,rgblist.get(colorIndex+1),"images/fonts/"+pathlist.get(fontIndex+1));
		bl.setEnabled(true);
	}

	@Override
	public void onPagePositionChanged(int pageIndex, int index, float offsetY) {
		
	}
	@Override
	public void onPageClicked(int pageIndex, int index) {
		
	}
	@Override
	public void onPageChanged(int previousPage, int index) {
		// For example, index 0 gives "images/fonts/TimesNewRoman_Bold_Italic.ttf"; setFontPath
		// runs before fontIndex is stored.
		label.setFontPath("images/fonts/"+pathlist.get(index+1), false);
		fontIndex=index;
	}
	@Override
	public void onBeginEditing(int textBoxId) {
		
	}
	@Override
	public void onEndEditing(int textBoxId) {
		
	}
	@Override
	public void onTextChanged(int textBoxId) {
		
	}
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		if(tag==101){
			inputTitleDialog();
		}
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
		
	}
}
