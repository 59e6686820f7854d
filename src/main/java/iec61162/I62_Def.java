/*
 * Integer result codes of the sentence parser: I62_OK (0) means success, and I62_DATA reports
 * refused sentences with I62_SENTENCE_ERROR, I62_BAD_CHECKSUM or I62_FMT_NOT_SUPPORT.
 */
package iec61162;

public class I62_Def {

	/**
	 * As a Java int, 0xFFFFFFFF is -1.
	 */
	public static final int I62_ERROR               = 0xFFFFFFFF;

    // error code
    public static final int I62_OK                  = 0,
                            I62_FMT_NOT_SUPPORT     = 1,
                            I62_FMT_NOT_ENABLE      = 2,
                            I62_TEMPORARILY_ERROR   = 3,
                            I62_CANNOT_QUERY        = 4,
                            I62_ACCESS_DENIED       = 5,
                            I62_BAD_CHECKSUM       = 6,
                            I62_PROC_ISSUE          = 7,
                            I62_RESERVED_8          = 8,
                            I62_RESERVED_9          = 9,
                            I62_CANNOT_REQUESTED    = 10,
                            I62_SENTENCE_ERROR      = 11,
                            I62_OTHER_REASON        = 49;

}
