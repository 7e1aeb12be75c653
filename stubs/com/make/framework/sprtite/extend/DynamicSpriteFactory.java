// Stand-in for the studio framework's dynamic sprite factory: counts the resumes that would reload its sprites.
package com.make.framework.sprtite.extend;

public class DynamicSpriteFactory {
	private static DynamicSpriteFactory instance;
	private int resumes;

	public static synchronized DynamicSpriteFactory getInstance() {
		if (instance == null)
			instance = new DynamicSpriteFactory();
		return instance;
	}

	public void resume() {
		resumes++;
	}
}
