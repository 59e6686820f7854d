/*
 * Listens on a UDP port and forwards each received datagram to a handler as an
 * MSGID_SERVER_RESPONSE message, with the bytes in obj and the length in arg1. setListenPort must
 * bind the socket before start.
 */
package com.LANBELIO.AmecAIS;

import android.os.Handler;
import android.os.Message;

import ext.AndroidLog;
import ext.AndroidMsg;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;

public class ServerScanThread extends Thread {
	
	private static final String LOGTAG = "ServerScanThread";
	
	private static final int PKT_BUF_SIZE = 1024;
	
	private DatagramSocket mDataSocket = null;
	/**
	 * Volatile, so a stopThread call from another thread is seen by the receive loop.
	 */
	private volatile boolean isRunning = false;
    private Socket mSocket;
    private Handler mAisHandler = null;
	
	public ServerScanThread(){
    	
    }
	
	public void setSuperHandler(Handler sh){
		mAisHandler = sh;
	}
	
	public void setListenPort(int port){
		try {
			mDataSocket = new DatagramSocket(port);
			writeLog('d',"create datagram success");
		} catch (IOException e) {
			writeLog('d',"create datagram fail");
			e.printStackTrace();
		}		
	}
	
    private void processPacket(byte[] pBuf, int len){
    	// Use the handler of AisService to process UDP packet
    	Message msg = new Message();
    	msg.what = AndroidMsg.MSGID_SERVER_RESPONSE;
    	msg.obj = pBuf;
    	msg.arg1 = len;
    	if(mAisHandler == null){
    		return;
    	}
    	mAisHandler.sendMessage(msg);
    }
    
	private void receive(){
		// A new buffer per packet keeps the handler's array from being overwritten by the next
		// receive. Datagrams over 1024 bytes are cut to that size.
		byte pBuf[] = new byte[PKT_BUF_SIZE];
		DatagramPacket pkt = new DatagramPacket(pBuf, PKT_BUF_SIZE);
		
		try {
			mDataSocket.receive(pkt);
			processPacket(pBuf,pkt.getLength());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void run(){
		isRunning = true;
		while(isRunning){
			receive();
		}
	}
	
    /**
     * receive blocks until a packet arrives, and closing the socket makes it throw. Calling
     * stopThread and then cancel therefore lets run exit without waiting for more traffic.
     */
    public void cancel() {
    	if(mDataSocket == null)
    		return;
    	mDataSocket.close();
    }
	
	public void stopThread(){
		isRunning = false;
	}
	
    private void writeLog(char type, String msg){
    	AndroidLog.writeDebugMsg(type, LOGTAG, msg);
    }
};
