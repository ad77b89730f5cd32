package base;

/**
 * Called by base_TimeManager when a timer set with TimeCall fires; nIndex is the caller's flag.
 */
public interface timemethod {
	public void OnTime(int nIndex);
}
