/*
 * Builds request strings for Panasonic AW commands in the form cmdType?cmd=command[separator
 * data]&res=N. getMessageString assembles the fixed parts and, only when dataDigits is above 0,
 * asks getDataString for the value text and getDataSeparator for the joining text. Subclasses
 * choose the path prefix and separator, and override getDataString to change how values are
 * encoded. The static intToHexString and intToString helpers do the fixed-width hex and decimal
 * formatting for them.
 */
package com.tallarix.camera.generic.panasonic.protocol.messagegenerator;

import com.tallarix.camera.generic.visca.protocol.messagehandler.MessageHandlerException;

import java.text.NumberFormat;

/**
 * Base implementation of Panasonic Command which constructs and returns the correct
 * command as a string, taking into account the supplied data value, if any.
 * This implementation aims to provide most functionality for creating command strings,
 * with subclasses having to deal with variance from the standard.
 * This class requires a command type, command and response value.
 * Implementing classes will supply a data separator value.
 * 
 */
public abstract class PanasonicStdCommandGenerator implements IPanasonicMessageStringGenerator {

	/**
	 * Path prefixes for the ptz and cam command sets; each starts the request string.
	 */
	public static final String AW_PTZ = "aw_ptz";
	public static final String AW_CAM = "aw_cam";
		
	/**
	 * The first prefix joins the path to the command text; the second follows any data and comes
	 * before the res value.
	 */
	protected final static String CMD_PREFIX = "?cmd=";
	protected final static String RES_PREFIX = "&res=";
	
	protected final static int DEFAULT_RES = 1;
	
	/**
	 * One decimal digit by default; NO_DATA (0) suppresses the data field entirely.
	 */
	protected final static int DEFAULT_DATA_DIGITS = 1;
	protected final static int NO_DATA = 0;
	
	/**
	 * Returns the specified int value as a hexadecimal string in uppercase with the requested number
	 * of digits.
	 * For example (123, 3) would produce 07B.
	 * @param intVal
	 * @param hexDigits
	 * @return hexadecimal string of intVal with at least hexDigits digits with leading zeroes
	 * @throws MessageHandlerException if the conversion is not valid.
	 */
	protected static String intToHexString(int intVal, int hexDigits) throws MessageHandlerException {
		// A negative input gives the 32-bit two's complement form, eight digits long, so it only
		// passes when hexDigits is 8 or more.
		String strVal = Integer.toHexString(intVal).toUpperCase();
		StringBuilder sb = new StringBuilder();
		int pos = hexDigits;
		// The post-decrement adds hexDigits minus length zeros: for 7B and 3 digits it compares
		// 3>2, appends one 0, then stops at 2>2.
		while (pos -- > strVal.length()) {
			sb.append("0");
		}
		sb.append(strVal);
		String retStr = sb.toString();
		// Values too long for the width are refused rather than truncated; with hexDigits 0, every
		// value is refused.
		if (retStr.length() > hexDigits) {
			throw new MessageHandlerException("Invalid data value " + intVal + " can't be formatted to a " + hexDigits +  " digit hex string - " + retStr);
		}
		return retStr;
	}
	
	/**
	 * Returns the specified int value as a string with the requested number
	 * of digits - pads with leading zeroes or truncates to the specified length.
	 * @param intVal
	 * @param dataDigits
	 * @return decimal string of intVal with dataDigits digits
	 */
	protected static String intToString(int intVal, int dataDigits) {
		// Digits and grouping follow the default locale; grouping only shows at widths of four
		// digits or more.
		NumberFormat format = NumberFormat.getIntegerInstance();
    	format.setMinimumIntegerDigits(dataDigits);
    	// Limiting the maximum digits drops leading digits: 123 with 2 digits gives 23, while 5
    	// gives 05.
    	format.setMaximumIntegerDigits(dataDigits);
	    return format.format(intVal);
	}
	
	
	/**
	 * The returned text goes between the command and the data, and is only used when data is
	 * included.
	 */
	protected abstract String getDataSeparator();
	
	/**
	 * All four are set once in the constructor; dataDigits also decides whether data is sent at
	 * all.
	 */
	private final int res;
	private final String cmdType;
	private final String command;
	private final int dataDigits;
	
	/**
	 * Output the data digits count for this command, this only applies to integer data
	 * values - any other type value will simply be output.
	 * The data digits gives the number length for numerical values - values with more
	 * digits are truncated to that length.
	 * 
	 * @return the dataDigits
	 */
	protected int getDataDigits() {
		return dataDigits;
	}
	
	/**
	 * Construct the Panasonic command - this deals with a single response value
	 * @param cmdType - one of aw_cam or aw_ptz
	 * @param command - the required command
	 * @param dataDigits - If set to greater than 0 then the data digits gives the number length 
	 * for numerical values - values with more digits are truncated to that length.
	 * If dataDigits is set to 0 then no data value is output.
	 */
	public PanasonicStdCommandGenerator(String cmdType, String command, int dataDigits) {
		this(cmdType, command, dataDigits, DEFAULT_RES);
	}

	/**
	 * Construct the Panasonic command - this deals with a configurable response value
	 * @param cmdType - one of aw_cam or aw_ptz
	 * @param command - the required command
	 * @param dataDigits - If set to greater than 0 then the data digits gives the number length 
	 * @param res - 
	 */
	public PanasonicStdCommandGenerator(String cmdType, String command, int dataDigits, int res) {
		this.cmdType = cmdType;
		this.command = command;
		this.dataDigits = dataDigits;
		this.res = res;
	}

	/**
	 * Generate the data string for the supplied value - types supported are String and Integer
	 * @param value
	 * @return
	 * @throws MessageHandlerException states an invalid data type is provided
	 */
	protected String getDataString(Object value) throws MessageHandlerException {
		if (value instanceof Integer) {
			Integer intData = (Integer)value;
			// Formatted in decimal to exactly getDataDigits() digits.
			return intToString(intData, getDataDigits());
		}
		else if (value instanceof String) {
			// Strings pass through unchanged and with no length check, which is how multi-value
			// data such as comma-separated numbers is sent.
			return (String)value;
		}
		else {
			throw new MessageHandlerException("Default implementation of getDataString passed data of class " + value.getClass() + " which is not supported.");
		}
	}
	
	/**
	 * Construct the correct command string for the specified data.
	 * If data is provided for a command that takes no data arguments then no action is taken.
	 * @param value
	 * @return
	 * @throws MessageHandlerException if an invalid type and value is supplied.
	 */
	public String getMessageString(Object value) throws MessageHandlerException {
		StringBuilder sb = new StringBuilder();
		
		sb.append(cmdType);
		sb.append(CMD_PREFIX);
		sb.append(command);
		// The value is read only here, so inquiries built with NO_DATA accept any value, including
		// null.
		if (getDataDigits() > 0) {
			// The data is converted before the separator is appended; if the conversion throws, no
			// string is returned.
			String dataStr = getDataString(value);
			sb.append(getDataSeparator());
			sb.append(dataStr);
		}
		sb.append(RES_PREFIX);
		// For a cam command ABC with one digit and value 7 the result is aw_cam?cmd=ABC:7&res=1.
		sb.append(res);
		
		return sb.toString();
	}
	
}
