/*
 * Holds the decoded ITDMA communication-state fields and prints them one per line through
 * Ais_Utility.printf_debug.
 */
package ais.message;

import ais.Ais_Utility;

public class CommState_ITDMA
{
    public void dump()
    {
        printf_debug("ITdma.SyncState = %d\r\n", SyncState);
        printf_debug("ITdma.SlotIncrement = %d\r\n", SlotIncrement);
        printf_debug("ITdma.NoOfSlot = %d\r\n", NoOfSlot);
        printf_debug("ITdma.KeepFlag = %d\r\n", KeepFlag);
    }

    public byte SyncState;
    public short SlotIncrement;
    public byte NoOfSlot;
    public byte KeepFlag;

    /**
     * Passes the varargs through as an array, so the arguments reach Ais_Utility.printf_debug
     * unchanged.
     */
    private static void printf_debug(String format, Object...args)
    {
        Ais_Utility.printf_debug(format, args);
    }

}
