package base;

/**
 * A button that a dialog can choose: base_dlg moves the choice between buttons through this.
 */
public interface btnmethod {
	public void Choice(boolean bChoice);

	public boolean isChoice();

	public int getIndex();

	/**
	 * 0 is the choice sound, any other value the click sound.
	 */
	public String getSound(int nType);

	public int getX();

	public int getY();

	public boolean isDel();

	public boolean isShow();
}
