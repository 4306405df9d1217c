package com.tallarix.camera.generic.panasonic.protocol;

public interface IPanasonicCommandResponse
{

	/**
	 * Marks the response as a camera error.
	 */
	public void setCameraError(int errId, String errMsg);
	

	public boolean isCameraError();
	

	public int getErrorCode();

	/*
	 * Returns the raw response string.
	 */
	public String getRespString();


}
