// Stand-in for the studio framework's favourites layer: lists the pictures of the favourites folder in a grid, opens
// one in the pop-up (share, album, delete), and deletes after asking.
package com.make.framework.layers;

import android.content.Context;
import android.os.Environment;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.make.framework.widget.MKFavoriteAdapter;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseFavoriteLayer extends BaseLayer implements MKScrollView.OnViewItemClickListener {
	protected ArrayList<String> mFavoirteFileNames = new ArrayList<String>();
	protected ArrayList<Texture2D> texs = new ArrayList<Texture2D>();
	protected MKScrollView mGridView = new MKScrollView();
	protected MKFavoriteAdapter adapter;
	protected BaseLayer bottomLayer = new BaseLayer();
	protected PopLayer popLayer;
	protected float[] pointX, pointY, editPoint;
	protected String[] texts;
	protected String editPath;
	private int shown = -1, deleting = -1;

	public BaseFavoriteLayer() {
		this(null);
	}

	public BaseFavoriteLayer(WYColor4B color) {
		super(color);
		addChild(bottomLayer, 1);
		mGridView.setOnVewItemClick(this);
		initNecessaryInfo();
		if (editPath != null) {
			Button edit = Button.make(Sprite.make(mTextureManagerUtil.createTexture(editPath, null)), null, null, null, this, "editClick");
			edit.setPosition(editPoint[0], editPoint[1]);
			addChild(edit, 10);
		}
	}

	public static File favoriteDir(Context context) {
		File dir = new File(context.getFilesDir(), "favorites");
		dir.mkdirs();
		return dir;
	}

	private void readFavorites() {
		String[] names = favoriteDir(context).list();
		mFavoirteFileNames.clear();
		if (names != null) {
			Arrays.sort(names);
			mFavoirteFileNames.addAll(Arrays.asList(names));
		}
	}

	private File file(int position) {
		return new File(favoriteDir(context), mFavoirteFileNames.get(position));
	}

	public abstract void initNecessaryInfo();

	/** A thumbnail texture of each favourite, then the grid anew. */
	public void initSprites() {
		for (int i = 0; i < mFavoirteFileNames.size(); i++)
			texs.add(Texture2D.makeFile(file(i).getPath()));
		if (adapter != null)
			mGridView.setAdapter(adapter);
	}

	public void editClick() {
		adapter.setEditMode(!adapter.isEditMode());
	}

	@Override
	public void onItemClick(int position, Button convertView) {
		if (adapter.isEditMode()) {
			btn_delete(position);
			return;
		}
		shown = position;
		popLayer.show(texs.get(position));
		bottomLayer.setEnabled(false);
	}

	public void closePop() {
		popLayer.setVisible(false);
		bottomLayer.setEnabled(true);
		shown = -1;
	}

	public void btn_delete(int position) {
		deleting = position;
		Dialog d = MKDialogFactory.getInstance().createDialog(texts[2], texts[3]);
		d.addTwoColumnsButton(btnOk, labelOk, new TargetSelector(this, "comfirmDelete(Object)", new Object[] { d }), btnCancel, labelCancel,
				null);
		d.show(true);
	}

	public void comfirmDelete(Object d) {
		((Dialog) d).dismiss(true);
		if (file(deleting).delete()) {
			mFavoirteFileNames.remove(deleting);
			texs.remove(deleting).release();
			mGridView.setAdapter(adapter);
		}
		closePop();
	}

	public void popDelete() {
		btn_delete(shown);
	}

	public void popShare() {
		Utils.sharePicture(context, file(shown), texts[0], texts[1]);
	}

	public void popAlbum() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		boolean ok = dir.mkdirs() || dir.isDirectory();
		if (ok) {
			try (InputStream in = new FileInputStream(file(shown));
					OutputStream out = new FileOutputStream(new File(dir, mFavoirteFileNames.get(shown)))) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
			} catch (IOException e) {
				ok = false;
			}
		}
		Dialog d = MKDialogFactory.getInstance().createDialog(null, texts[ok ? 4 : 5]);
		d.addButton(btnOk, labelOk, null);
		d.show(true);
	}

	@Override
	public void resume(boolean fromActivity) {
		readFavorites();
	}

	@Override
	protected void destory() {
		mTextureManagerUtil.recycle(texs, false);
	}

	@Override
	public boolean onBack() {
		BaseActivity.leaveTopScene();
		return true;
	}
}
