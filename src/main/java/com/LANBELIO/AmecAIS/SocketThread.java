/*
 * Reads a connected socket on its own thread and forwards each received chunk to a Handler; it
 * also writes to the same socket. Each read is posted as an MSGID_SOCKET message. If the peer
 * closes or a read fails while the thread should still run, it posts what=1 with arg1=-1 instead.
 */
package com.LANBELIO.AmecAIS;

import android.os.Handler;
import android.os.Message;

import ext.AndroidLog;
import ext.AndroidMsg;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class SocketThread extends Thread 
{
	static private final String	LOGTAG = "SocketThread";

	static private final int PKT_BUF_SIZE = 1024;
	private Socket mSocket;
	private Handler mAisHandler;
	private final InputStream inputStream;
	private final OutputStream outputStream;
	private volatile boolean isRunning = false;

	public SocketThread(Socket mSocket, Handler mAisHandler) 
	{
		this.mSocket = mSocket; 
		this.mAisHandler = mAisHandler;
		InputStream tmpIn = null;
		OutputStream tmpOut = null;

		try 
		{
			tmpIn = mSocket.getInputStream();
			tmpOut = mSocket.getOutputStream();
		} 
		catch (IOException e) 
		{} 

		// If fetching a stream failed, the field stays null.
		inputStream = tmpIn;
		outputStream = tmpOut;
	}

	public void run() 
	{	
		isRunning = true;

		while (isRunning) 
		{
			try
			{
				// 每次讀取使用新的緩衝區，避免Handler處理中的資料被覆蓋
				byte[] buffer = new byte[PKT_BUF_SIZE];
				int bytes = 0;
				Arrays.fill(buffer, (byte)0);
				if ((bytes = inputStream.read(buffer,0,buffer.length)) > 0)//若讀到byte陣列裡有資料
					processInput(buffer, bytes);
				else if( bytes < 0 )//bytes<0代表遠端已關閉	
				{
					AndroidLog.writeDebugMsg('d',LOGTAG,"remote close");

					break;
				}
			} 
			catch (IOException e) 
			{
				AndroidLog.writeDebugMsg('d',LOGTAG,"remote close");

				break;
			}
		}
		// Reported only when the link was not closed by stopThread() or cancel().
		if (isRunning)
			mAisHandler.obtainMessage(1, -1, 0).sendToTarget();
	}
	private void processInput(byte[] buffer, int bytes) //收到訊號的話，將其訊號傳到主程式進行接收解碼
	{
		Message msg = new Message();
		msg.what = AndroidMsg.MSGID_SOCKET;
		// Receivers must use this count, because the rest of the 1024-byte buffer stays zero.
		msg.arg1 = bytes;
		msg.obj = buffer;
		mAisHandler.sendMessage(msg);
	}
	public void write(byte[] buffer)//送出Socket Message
	{
		try 
		{
			outputStream.write(buffer);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	public void cancel() 
	{
		isRunning = false;
		try 
		{
			// Closing the socket unblocks a pending read, and run() then ends without the close
			// message because isRunning is already false.
			mSocket.close();
		} 
		catch (IOException e) 
		{} 
	}	
	public void stopThread() 
	{
		// Only clears the flag; a read already blocked in run() keeps waiting for data or a close.
		isRunning = false;    
	} 

}
