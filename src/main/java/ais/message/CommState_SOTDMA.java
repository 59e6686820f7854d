/*
 * Holds the decoded SOTDMA communication-state fields and prints each on its own line through
 * Ais_Utility.printf_debug.
 */
package ais.message;

import ais.Ais_Utility;

public class CommState_SOTDMA
{
    public void dump()
    {
        printf_debug("SoTdma.SyncState = %d\r\n", SyncState);
        printf_debug("SoTdma.TimeOut = %d\r\n", TimeOut);
        printf_debug("SoTdma.SubMessage = %d\r\n", SubMessage);
    }

    public byte SyncState;
    public byte TimeOut;
    public short SubMessage;

    private static void printf_debug(String format, Object... args)
    {
        Ais_Utility.printf_debug(format, args);
    }

}
