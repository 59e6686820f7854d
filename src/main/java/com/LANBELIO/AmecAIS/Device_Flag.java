/*
 * A mutable set of flags that all start false: whether WiFi is connected, whether the AIS reports
 * silent mode, and whether VER, SSD and VSD status reports have arrived. Each flag has a plain
 * getter and setter.
 */
package com.LANBELIO.AmecAIS;

public class Device_Flag
{

    //wifi 有无连接,true 表示连接了,false 表示无连接
    private boolean WifiConnected = false;

    //AIS 检测到的silent mode有无激活,true 表示有激活,false 表示无激活
    private boolean SilentModeDetect = false;

    //AIS 设备的状态接收情况
    private boolean ReceivedVER = false;
    private boolean ReceivedSSD = false;
    private boolean ReceivedVSD = false;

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

    /**
     * The received-report flags are read and written under the sentence names, such as
     * getDeviceVER for ReceivedVER.
     */
    public boolean getDeviceVER()
    {
        return this.ReceivedVER;
    }

    public void setDeviceVER(boolean value)
    {
        this.ReceivedVER = value;
    }

    public boolean getDeviceSSD()
    {
        return this.ReceivedSSD;
    }

    public void setDeviceSSD(boolean value)
    {
        this.ReceivedSSD = value;
    }

    public boolean getDeviceVSD()
    {
        return this.ReceivedVSD;
    }

    public void setDeviceVSD(boolean value)
    {
        this.ReceivedVSD = value;
    }

    /**
     * Nothing to set up, because every flag relies on its false initializer.
     */
    public Device_Flag()
    {

    }

}
