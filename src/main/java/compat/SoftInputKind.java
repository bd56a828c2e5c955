package compat;

public final class SoftInputKind
{
	public static final int DIALOG = 1;
	public static final int INPUT_FIELD = 2;

	// Provider 1 types into a field in the game view; every other provider uses the dialog.
	public static int fromProvider(int provider)
	{
		return provider == 1 ? INPUT_FIELD : DIALOG;
	}
}
