package base;

/**
 * Told by base_inputmanager when an input device is registered or removed.
 */
public interface base_inputCallBack {
	public void OnNewInputReg(base_input pNewInput);

	public void OnNewInputUnReg(base_input pNewInput);
}
