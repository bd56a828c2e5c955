/*
 * Opens the soft input by calling showSoftInput from a separate thread, as the engine would, and
 * checks what the field shows, what reaches the engine's recorded text and shown flag, and how
 * each provider closes. The after-hook puts the provider back to the dialog so one test's choice
 * does not carry into the next.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoftInputTest
{
	@After
	public void dialogProvider()
	{
		SoftInputProvider.select(0);
	}

	private static UnityPlayer open(String text, int keyboardType, boolean secure, int characterLimit) throws Exception
	{
		UnityPlayer player = Host.start().get().mUnityPlayer;
		// showSoftInput blocks until the UI thread opens the input, so it runs off the main looper
		// while Host keeps idling it.
		Host.onEngineThread(() -> { player.showSoftInput(text, keyboardType, false, false, secure, false, "name", characterLimit, false, false); return null; });
		return player;
	}

	@Test
	public void typedTextReachesTheEngineWhenTheDialogIsConfirmed() throws Exception
	{
		UnityPlayer player = open("Ragdoll", 0, false, 0);
		DefaultSoftInput input = (DefaultSoftInput)player.mSoftInput;
		assertTrue(input.dialog.isShowing());
		assertTrue(player.engine.softInputShown);
		assertEquals("Ragdoll", input.editText.getText().toString());
		assertEquals("name", input.editText.getHint().toString());

		input.editText.setText("Ragdoll Fall");
		((LinearLayout)input.editText.getParent()).getChildAt(1).performClick();
		Host.idle();
		assertFalse(input.dialog.isShowing());
		assertEquals("Ragdoll Fall", player.engine.softInputText);
		assertFalse(player.engine.softInputShown);
	}

	@Test
	public void optionsShapeTheField() throws Exception
	{
		// Type 7 is the email variation, so secure adds nothing, and limit 4 cuts abcdef to abcd.
		SoftInput input = open("", 7, true, 4).mSoftInput;
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, input.editText.getInputType());
		input.editText.setText("abcdef");
		assertEquals("abcd", input.editText.getText().toString());

		input = open("", 0, true, 0).mSoftInput;
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, input.editText.getInputType());
		// Index 10 maps to plain text and gets no-suggestions since autocorrection is off; 11 is
		// the decimal number type.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, open("", 10, false, 0).mSoftInput.editText.getInputType());
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, open("", 11, false, 0).mSoftInput.editText.getInputType());
	}

	@Test
	public void alternateProviderTypesInTheGameViewAndConfirmsWithDone() throws Exception
	{
		// Provider 1 selects the alternative input; the after-hook resets it.
		SoftInputProvider.select(1);
		UnityPlayer player = open("", 0, false, 0);
		AlternateSoftInput input = (AlternateSoftInput)player.mSoftInput;
		// The field is added to the player itself and focused, and Done removes it again.
		assertSame(player, input.editText.getParent());
		assertTrue(input.editText.hasFocus());

		input.editText.setText("42");
		// Done reaches SoftInput.onEditorAction through the field's listener.
		input.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertNull(input.editText.getParent());
		assertEquals("42", player.engine.softInputText);
		assertFalse(player.engine.softInputShown);
	}

	@Test
	public void engineReplacesAndClosesTheKeyboard() throws Exception
	{
		UnityPlayer player = open("", 0, false, 0);
		// A second show while one is open still leaves the engine told the input is shown.
		Host.onEngineThread(() -> { player.showSoftInput("", 0, false, false, false, false, "", 0, false, false); return null; });
		assertTrue(player.engine.softInputShown);
		DefaultSoftInput input = (DefaultSoftInput)player.mSoftInput;
		player.hideSoftInput();
		Host.idle();
		assertFalse(input.dialog.isShowing());
		assertNull(player.mSoftInput);
		assertFalse(player.engine.softInputShown);
		// Hiding sends no text to the engine, unlike confirming.
		assertNull(player.engine.softInputText);
	}
}
