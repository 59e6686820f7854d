package com.LANBELIO.AmecAIS;

/**
 * Connection and received-status flags for the AIS device.
 */
public class Device_Flag
{

    //wifi 有无连接,true 表示连接了,false 表示无连接
    private boolean WifiConnected = false;

    //AIS 检测到的silent mode有无激活,true 表示有激活,false 表示无激活
    private boolean SilentModeDetect = false;

    //AIS 设备的状态接收情况
    private boolean ReciveVER = false;
    /**
     * Set when the matching device sentence has been received.
     */
    private boolean ReciveSSD = false;
    private boolean ReciveVSD = false;

    public boolean getWifiConnected()
    {
        return this.WifiConnected;
    }

    public void setWifiConnected(boolean value)
    {
        this.WifiConnected = value;
    }

    public boolean getSilentModeDetect()
    {
        return this.SilentModeDetect;
    }

    public void setSilentModeDetect(boolean value)
    {
        this.SilentModeDetect = value;
    }

    public boolean getDeciveVER()
    {
        return this.ReciveVER;
    }

    public void setDeciveVER(boolean value)
    {
        this.ReciveVER = value;
    }

    public boolean getDeciveSSD()
    {
        return this.ReciveSSD;
    }

    public void setDeciveSSD(boolean value)
    {
        this.ReciveSSD = value;
    }

    public boolean getDeciveVSD()
    {
        return this.ReciveVSD;
    }

    public void setDeciveVSD(boolean value)
    {
        this.ReciveVSD = value;
    }

    public Device_Flag()
    {

    }

}
