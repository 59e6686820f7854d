/*
 * Holds both kinds of communication state, created up front. ITdmaFlag decides which one dump
 * prints: 0 picks SOTDMA and any other value picks ITDMA.
 */
package ais.message;

public class CommunicationState
{
    public void dump()
    {
        if (ITdmaFlag == 0)
        {
            SOTDMA.dump();
        }
        else
        {
            ITDMA.dump();
        }
    }

    public int ITdmaFlag = 0;
    public CommState_ITDMA ITDMA = new CommState_ITDMA();
    public CommState_SOTDMA SOTDMA = new CommState_SOTDMA();
}
