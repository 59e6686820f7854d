package ais.message;

/**
 * DT_LONG is 0, the same as the ordinal of Ais_DT.LONG.
 */
public class Ais_DataType {
	/** Long Data Type */
	public final static int	DT_LONG	= 0;
}
