// Stand-in for the engine's text box: only its callback type is used.
package com.wiyun.engine.nodes;

public class TextBox extends Node {
	public interface ITextBoxCallback {
		void onBeginEditing(int textBoxId);

		void onEndEditing(int textBoxId);

		void onTextChanged(int textBoxId);
	}
}
