/*
 * Base for on-screen text entry: it owns an EditText, maps the engine's keyboard options onto its
 * input type, hint, length limit and initial text, and sends the text back through the player when
 * the IME's Done action fires. Subclasses decide how the field is shown and removed; confirm
 * reports the text and then calls their dismiss.
 */
package com.unity3d.player;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

abstract class SoftInput implements TextView.OnEditorActionListener
{
	// Unity's TouchScreenKeyboardType, in its order, as Android input types.
	private static final int[] keyboardTypes = {InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT,
		InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
		InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE,
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
		InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_TEXT,
		InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL};

	final UnityPlayer player;
	final EditText editText;
	SoftInputCloseListener closeListener = null;

	SoftInput(Context context, UnityPlayer player)
	{
		this.player = player;
		editText = new EditText(context);
		editText.setOnEditorActionListener(this);
	}

	// alert and the last two options have no counterpart in this player.
	final void configure(String text, int keyboardType, boolean autocorrection, boolean multiline, boolean secure,
		boolean alert, String placeholder, int characterLimit, boolean option1, boolean option2)
	{
		// Out-of-range types fall back to plain text. Only a result equal to plain text gets the
		// extra flags: type 7 keeps its email variation and ignores secure, while type 0 with
		// secure set becomes text, password and no-suggestions.
		int type = keyboardType >= 0 && keyboardType < keyboardTypes.length ? keyboardTypes[keyboardType] : InputType.TYPE_CLASS_TEXT;
		if(type == InputType.TYPE_CLASS_TEXT)
		{
			// Autocorrection off adds no-suggestions rather than nothing, so type 10 with every
			// option false becomes text plus no-suggestions.
			type |= (autocorrection ? InputType.TYPE_TEXT_FLAG_AUTO_CORRECT : InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
				| (multiline ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0)
				| (secure ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0);
		}
		editText.setInputType(type);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setHint(placeholder);
		// A limit of zero or below leaves the filters untouched; a positive one replaces them, so
		// with 4 the text abcdef is cut to abcd.
		if(characterLimit > 0)
		{
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(characterLimit)});
		}
		// The filter is set first so the initial text is cut to the limit too; the cursor then
		// goes to its end.
		editText.setText(text);
		editText.setSelection(editText.getText().length());
	}

	abstract void show();

	abstract void dismiss();

	// Hands the typed text to the engine and closes the keyboard.
	final void confirm()
	{
		// Passed as kind 1 and not canceled; the text is read before dismiss runs.
		player.reportSoftInputStr(editText.getText().toString(), 1, false);
		dismiss();
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		// Returning false lets the view apply its default handling to any other action.
		if(actionId != EditorInfo.IME_ACTION_DONE)
		{
			return false;
		}
		confirm();
		return true;
	}
}
