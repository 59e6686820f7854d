/*
 * Rebuilds text sentences from raw byte chunks on its own looper thread and hands each finished
 * one to an upper handler. After start, run prepares a Looper and creates mHandler. Each message
 * copies arg1 bytes of the byte array in obj into the Fifo_Byte queue, then drains that queue byte
 * by byte through getSentence. setQueueSize and setUpperHandler must be called before data
 * arrives, and mHandler stays null until run has executed.
 */
package com.LANBELIO.AmecAIS;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ext.AndroidLog;
import ext.AndroidMsg;
import ext.Fifo_Byte;

import iec61162.StringQueue;

public class InputDataThread extends Thread {
	
	private static final String LOGTAG = "InputDataThread";
	/**
	 * Receives every finished sentence, so it must be set before the first one completes.
	 */
	private Handler mUpperHandler;
	private Fifo_Byte mQueue;
	private boolean isRunning;
	private StringQueue mSentenceQueue;
	private byte[] mSentenceBuf;
	private static int mSentenceLen;
	/**
	 * Text of the sentence being built; it is empty between sentences.
	 */
	private static String mSentenceTemp;
	private static final int I62_BUF_SIZE = 128;
	
	public Handler mHandler;
	
	public InputDataThread(){
		mSentenceBuf = new byte[I62_BUF_SIZE];
		mSentenceQueue = new StringQueue();
		
		mSentenceTemp = new String();
		mSentenceLen = 0;
	}
	
	public void setQueueSize(int size){
		mQueue = new Fifo_Byte(size);
	}
	
	public void setUpperHandler(Handler uh){
		mUpperHandler = uh;
	}
	
	public void run(){
		isRunning = true;
		Looper.prepare();
		
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				int size = msg.arg1;
				byte[] buf = new byte[size];
				// obj must be a byte array holding at least arg1 bytes; copying it lets the sender
				// reuse its own buffer.
				System.arraycopy(msg.obj, 0, buf, 0, size);
				try {
					mQueue.add(buf);
					trimDelimiter();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		
		Looper.loop();
	}
	
	public void stopThread(){
		// Quitting the looper makes Looper.loop return, so run ends and the thread finishes.
		isRunning = false;
		if(mHandler != null){
			mHandler.getLooper().quit();
		}
	}
	
	/**
	 * Each finished sentence goes to the upper handler as MSGID_SENTENCE, with its length in arg1.
	 */
	private void getNewSentence(String temp)
	{
    	Message msg = new Message();
		msg.what = AndroidMsg.MSGID_SENTENCE;
		msg.obj = temp;
		msg.arg1 = temp.length();
		mUpperHandler.sendMessage(msg);
	}
	private void getNewSentenceByte(byte[] temp, int templen)
	{
    	Message msg = new Message();
		msg.what = AndroidMsg.MSGID_SENTENCE;
		msg.obj = temp;
		msg.arg1 = temp.toString().length();
	}
	
	public void getSentence(byte rxByte)
	{
		byte[] tempbyte = new byte[1];
		tempbyte[0] = rxByte;
		// Example: for "!AIVDM,...\r\n" the '!' first flushes any leftover text. Each later byte
		// is appended until '\n' sends the whole line, CR and LF included.
		if (rxByte == '$' || rxByte == '!' || rxByte == '\\' )
		{
			// '$', '!' or backslash starts a new sentence
			
			if (mSentenceTemp.length() != 0)
			{
				getNewSentence(mSentenceTemp);
				mSentenceTemp = new String();
			}
			mSentenceTemp = mSentenceTemp + new String(tempbyte);
			if( mSentenceLen > 0)
			{
				getNewSentenceByte(mSentenceBuf, mSentenceLen);
				mSentenceBuf = new byte[I62_BUF_SIZE];
				mSentenceLen = 0;
			}
			mSentenceBuf[mSentenceLen++] = rxByte;

		}
		else
		{
			mSentenceTemp = mSentenceTemp + new String(tempbyte);
			mSentenceBuf[mSentenceLen++] = rxByte;
			if (rxByte == '\n')
			{
				getNewSentence(mSentenceTemp);
				mSentenceTemp = new String();
				
				byte[] tempstream = mSentenceBuf.clone();
				getNewSentenceByte(tempstream, mSentenceLen);
				mSentenceBuf = new byte[I62_BUF_SIZE];
				mSentenceLen = 0;
			}
			else
			{
				// The byte copy holds at most I62_BUF_SIZE bytes, so at 128 bytes without a
				// newline it starts again, while the text copy keeps growing.
				if (I62_BUF_SIZE <= mSentenceLen)
				{
					byte[] tempstream = mSentenceBuf.clone();
					getNewSentenceByte(tempstream, mSentenceLen);
					mSentenceBuf = new byte[I62_BUF_SIZE];
					mSentenceLen = 0;
				}
			}   	
		}
	}	
	private void trimDelimiter(){
		byte buf = 0;
		while(!mQueue.isEmpty()){
			try {
				buf = mQueue.remove();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(isValidData(buf))
				getSentence(buf);
		}
	}
	
	private void appendLog(String msg){
		// Sends the text under the same id used for sentences, with its length in arg1 and -1 in
		// arg2.
		Message m = mUpperHandler.obtainMessage(AndroidMsg.MSGID_SENTENCE, msg.length(), -1, msg);
		m.sendToTarget();
	}
	
	/**
	 * Java bytes are signed, so this keeps only 0 to 127 and drops every byte with its high bit
	 * set, which reads as negative.
	 */
	private boolean isValidData(byte buf){
		return (buf >= 0 && buf <= 127);
	}
	
	private void writeLog(char type, String msg){
    	AndroidLog.writeDebugMsg(type, LOGTAG, msg);
    }
}
